package net.privatra.util;

import java.util.StringTokenizer;

/**
 * 字符串工具。
 */
public final class StringUtils {

	private StringUtils() {
	}

	/**
	 * @return s 为 null 或 "" 时为 true
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * 按分隔符拆分字符串，delim 中的每个字符都是分隔符，空的片段被略去。
	 * @return 拆分后的片段，s 为 null 时为空数组
	 */
	public static String[] split(String s, String delim) {
		if (s == null) {
			return new String[0];
		}
		StringTokenizer st = new StringTokenizer(s, delim);
		String[] parts = new String[st.countTokens()];
		for (int i = 0; i < parts.length; i++) {
			parts[i] = st.nextToken();
		}
		return parts;
	}
}
