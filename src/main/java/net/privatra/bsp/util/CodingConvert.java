/*
 * Re-reads text through a pair of charsets: each method encodes the string with its first charset
 * and decodes the bytes with the second. A null input is treated as empty, and if either step
 * throws, the empty string is returned.
 */
package net.privatra.bsp.util;

public class CodingConvert {
	/**
	 * utf转iso编码
	 */
	public static String UtfToIso(String uniStr) {
		String gbStr = "";
		if (uniStr == null) {
			uniStr = "";
		}
		try {
			// Each UTF-8 byte becomes one char, so a three-byte Chinese character turns into three
			// chars; IsoToUtf reverses this.
			byte[] tempByte = uniStr.getBytes("UTF-8");
			gbStr = new String(tempByte, "iso-8859-1");
		} catch (Exception ex) {

		}
		return gbStr;
	}

	/**
	 * iso 转utf编码
	 */
	public static String IsoToUtf(String gbStr) {
		String utfStr = "";
		if (gbStr == null) {
			gbStr = "";
		}
		try {
			// ISO-8859-1 maps chars 0 to 255 one-to-one onto bytes, so this undoes UtfToIso; chars
			// above 255 do not survive getBytes.
			byte[] tempByte = gbStr.getBytes("iso-8859-1");
			utfStr = new String(tempByte, "UTF-8");

		} catch (Exception ex) {

		}
		return utfStr;
	}

	/**
	 * utf 转GB编码
	 */
	public static String UtfToGb(String uniStr) {
		String gbStr = "";
		if (uniStr == null) {
			uniStr = "";
		}
		try {
			byte[] tempByte = uniStr.getBytes("UTF-8");
			gbStr = new String(tempByte, "GB2312");
		} catch (Exception ex) {

		}
		return gbStr;
	}

	/**
	 * gb转utf编码
	 */
	public static String GbToUtf(String gbStr) {
		String utfStr = "";
		if (gbStr == null) {
			gbStr = "";
		}
		try {
			byte[] tempByte = gbStr.getBytes("GB2312");
			utfStr = new String(tempByte, "UTF-8");

		} catch (Exception ex) {

		}
		return utfStr;
	}

	/**
	 * Gb转iso编码
	 */
	public static String GbToIso(String gbStr) {
		String utfStr = "";
		if (gbStr == null) {
			gbStr = "";
		}
		try {
			byte[] tempByte = gbStr.getBytes("GB2312");
			utfStr = new String(tempByte, "iso-8859-1");

		} catch (Exception ex) {

		}
		return utfStr;
	}

	/**
	 * iso转gb编码
	 */
	public static String IsoToGb(String gbStr) {
		String utfStr = "";
		if (gbStr == null) {
			gbStr = "";
		}
		try {
			byte[] tempByte = gbStr.getBytes("iso-8859-1");
			utfStr = new String(tempByte, "GB2312");

		} catch (Exception ex) {

		}
		return utfStr;
	}
}
