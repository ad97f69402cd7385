/*
 * Serializable view-layer carrier of a character record's id and Reader content, exchanged with
 * Clobs through LobViewUtils.
 */
package net.privatra.bsp.blobclob.view;

import java.io.Reader;
import java.io.Serializable;

public class ClobView implements Serializable {
	
	private String id;
	private Reader memo;
	public String getId() {
		return id;
	}
	public Reader getMemo() {
		return memo;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMemo(Reader memo) {
		this.memo = memo;
	}
	
		
}
