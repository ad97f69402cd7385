/*
 * Holds a character record: a string id plus a Reader of content; the constructor draws a fresh id
 * from a UUIDGenerator, and setId may overwrite it.
 */
package net.privatra.bsp.blobclob.data;

import java.io.Reader;

import net.privatra.bsp.blobclob.utils.id.IdentifierGenerator;
import net.privatra.bsp.blobclob.utils.id.UUIDGenerator;

public class Clobs {
	
	private String id;
	private Reader memo;
	
	public Clobs(){
		
		IdentifierGenerator gen=new UUIDGenerator();
		this.id=gen.getNextSeqId();
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Reader getMemo() {
		return memo;
	}
	public void setMemo(Reader memo) {
		this.memo = memo;
	}

}
