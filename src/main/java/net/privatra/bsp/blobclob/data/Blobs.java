/*
 * Holds a binary record: a string id plus an InputStream of content; each new instance takes its
 * id from a UUIDGenerator, and setId can later replace it.
 */
package net.privatra.bsp.blobclob.data;

import java.io.InputStream;

import net.privatra.bsp.blobclob.utils.id.IdentifierGenerator;
import net.privatra.bsp.blobclob.utils.id.UUIDGenerator;

public class Blobs {

	private String id;
    private InputStream memo;
    
	public Blobs() {
		IdentifierGenerator gen=new UUIDGenerator();
		id=gen.getNextSeqId();
	}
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
