/*
 * Helpers for tag output: HTML-escaping text and writing it to the page's JspWriter.
 */
package net.privatra.web.taglib.util;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * 标签输出工具。
 */
public class ResponseUtils {

	/**
	 * 转义 HTML 中的特殊字符。
	 *
	 * @param value 原文
	 * @return 转义后的文本，原文为 null 时返回 null
	 */
	public static String filter(String value) {
		if (value == null) {
			return null;
		}
		// Escaping only makes the text longer, so 16 spare chars avoid early resizing; "a<b & 'c'"
		// becomes "a&lt;b &amp; &#39;c&#39;".
		StringBuffer sb = new StringBuffer(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 将文本写到页面的当前输出。
	 */
	public static void write(PageContext pageContext, String text) throws JspException {
		try {
			pageContext.getOut().print(text);
		} catch (IOException e) {
			// The IOException is kept as the cause of the JspException.
			throw new JspException("输出标签内容出错: " + e.getMessage(), e);
		}
	}
}
