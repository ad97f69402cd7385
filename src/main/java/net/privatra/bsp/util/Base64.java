package net.privatra.bsp.util;

/**
 * Base64 解码（证书、签名等文本形式的数据），忽略换行等非编码字符。
 */
public final class Base64 {

	private Base64() {
	}

	/**
	 * @param data Base64 编码的字节
	 * @return 解码后的字节
	 */
	public static byte[] decode(byte[] data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
