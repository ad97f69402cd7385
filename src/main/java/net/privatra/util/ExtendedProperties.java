package net.privatra.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 属性文件：与 java.util.Properties 相同，但 load(InputStream) 按 UTF-8 读入，
 * 因此属性文件中可以直接写中文（Unicode 转义写法仍然有效）。
 */
public class ExtendedProperties extends Properties {

	/**
	 * load(Reader) keeps the usual Properties syntax, so only the character decoding changes.
	 */
	private static final long serialVersionUID = 1L;

	public synchronized void load(InputStream in) throws IOException {
		load(new InputStreamReader(in, "UTF-8"));
	}
}
