/*
 * Appends go straight into the buffer passed in, and append returns this so calls can be chained.
 */
package net.privatra.web.taglib.util;

/**
 * 对 StringBuffer 的简单包装，用于拼接标签输出的 HTML。
 */
public class StringBufferTool {
	private StringBuffer buffer;

	public StringBufferTool(StringBuffer buffer) {
		this.buffer = buffer;
	}

	public StringBufferTool append(String str) {
		buffer.append(str);
		return this;
	}

	public String toString() {
		return buffer.toString();
	}
}
