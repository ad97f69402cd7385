/*
 * Encodes passwords reversibly through one shared instance. encodePassword and decodePassword both
 * go through crypt, which builds a new Cipher on each call. isPasswordValid re-encodes the raw
 * input and compares the strings instead of decoding the stored value.
 */
package net.privatra.bsp.permit.encoding;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * BSP的密码编码器.
 * <p>
 * 密码须可还原(AD同步时要把明文密码写入AD, 见decodePassword的调用者), 所以不用摘要:
 * 明文密码的UTF-8字节用固定密钥做AES/ECB/PKCS5Padding加密, 结果写成小写十六进制串.
 * 同一明文总是得到同一密文, 15字节以内的密码得到32位十六进制串(与PUB_USERS中预置的密码同形).
 * isPasswordValid比较输入密码的编码结果与保存的值. 种子数据中的超级管理员密码也按此方式编码.
 * </p>
 */
public class BspPasswordEncoder implements IBspEncoder {

	private static final String ALGORITHM = "AES";

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	// 128位固定密钥
	private static final byte[] KEY = "BSP-PASSWORD-KEY".getBytes(StandardCharsets.US_ASCII);

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private static final IBspEncoder encoder = new BspPasswordEncoder();

	public static IBspEncoder getBspEncoder() {
		return encoder;
	}

	public String encodePassword(String rawPassword) {
		byte[] bytes = crypt(Cipher.ENCRYPT_MODE, rawPassword.getBytes(StandardCharsets.UTF_8));
		// The output has two hex digits per ciphertext byte. PKCS5 padding rounds up to 16-byte
		// blocks and adds a full block when the input is already a multiple, so a 16-byte UTF-8
		// password encodes to 64 hex digits.
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// The & 0x0F drops the sign bits that >> copies from a negative byte: for byte -1 both
			// nibbles become 15, giving "ff".
			out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
			out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
		}
		return new String(out);
	}

	public boolean isPasswordValid(String encodedPassword, String rawPassword) {
		if (encodedPassword == null || rawPassword == null) {
			return false;
		}
		// Ignoring case lets stored values in upper-case hex still match; a null on either side
		// returns false before any encoding.
		return encodedPassword.equalsIgnoreCase(encodePassword(rawPassword));
	}

	public String decodePassword(String encodedPassword) {
		// Each pair of hex digits becomes one byte; an odd trailing digit is ignored, and a
		// non-hex pair throws NumberFormatException.
		byte[] bytes = new byte[encodedPassword.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(encodedPassword.substring(i * 2, i * 2 + 2), 16);
		}
		return new String(crypt(Cipher.DECRYPT_MODE, bytes), StandardCharsets.UTF_8);
	}

	private static byte[] crypt(int mode, byte[] input) {
		try {
			// A new Cipher per call means the shared instance keeps no cipher state between
			// callers; padding or key errors surface as IllegalArgumentException.
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(mode, new SecretKeySpec(KEY, ALGORITHM));
			return cipher.doFinal(input);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("密码编码或解码失败", e);
		}
	}
}
