package net.privatra.bsp.mail;

import java.io.IOException;

/**
 * 内存中的邮件内容（正文或附件）。字符串按内容类型中 charset 指定的编码转换为字节。
 */
public class ByteArrayDataSource extends javax.mail.util.ByteArrayDataSource {

	/**
	 * @param data 字符串内容
	 * @param type 内容类型，如 "text/html; charset=GBK"
	 */
	public ByteArrayDataSource(String data, String type) throws IOException {
		super(data, type);
	}

	/**
	 * @param data 字节内容
	 * @param type 内容类型
	 */
	public ByteArrayDataSource(byte[] data, String type) {
		super(data, type);
	}
}
