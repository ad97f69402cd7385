/*
 * Serializable view-layer carrier of a binary record's id and InputStream content, exchanged with
 * Blobs through LobViewUtils.
 */
package net.privatra.bsp.blobclob.view;

import java.io.InputStream;
import java.io.Serializable;

public class BlobView implements Serializable{

	private String id;
    private InputStream memo;
	public String getId() {
		return id;
	}
	public InputStream getMemo() {
		return memo;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMemo(InputStream memo) {
		this.memo = memo;
	}
      
}
