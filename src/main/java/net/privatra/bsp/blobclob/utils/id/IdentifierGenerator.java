/*
 * Supplies string primary keys, one per getNextSeqId call.
 */
package net.privatra.bsp.blobclob.utils.id;

public interface IdentifierGenerator {

	/**
	 * 得到下一个主键ID
	 */
	public String getNextSeqId();

}
