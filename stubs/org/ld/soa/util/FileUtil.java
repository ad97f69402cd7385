/*
 * A small stand-in for the unavailable org.ld library, written from its callers
 * (UserCmd, StruCmd). Only the members used there.
 */
package org.ld.soa.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * File helpers.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * Writes data to the file at path, replacing it.
	 */
	public static void saveToFile(byte[] data, String path) throws IOException {
		OutputStream out = new FileOutputStream(path);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
