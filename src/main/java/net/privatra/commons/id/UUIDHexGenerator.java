/*
 * Builds identifiers from random UUIDs with the hyphens removed, which leaves 32 hex characters.
 */
package net.privatra.commons.id;

import java.util.UUID;

/**
 * 生成32位十六进制的唯一标识。
 */
public class UUIDHexGenerator {

	public String generate() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
