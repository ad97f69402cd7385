/*
 * Each call creates a new UUIDHexGenerator and returns the hex identifier it generates.
 */
package net.privatra.bsp.blobclob.utils.id;

import net.privatra.commons.id.UUIDHexGenerator;

/**
 * 以32位十六进制 UUID 作为主键。
 */
public class UUIDGenerator implements IdentifierGenerator {

	public String getNextSeqId() {
		return new UUIDHexGenerator().generate();
	}
}
