package net.privatra.bsp.permit.encoding;

/**
 * 用户密码的编码器.
 */
public interface IBspEncoder {

	/**
	 * @param rawPassword 明文密码
	 * @return 保存到PUB_USERS.PASSWORD的编码后密码
	 */
	public String encodePassword(String rawPassword);

	/**
	 * @param encodedPassword 保存的编码后密码
	 * @param rawPassword 输入的明文密码
	 * @return 两者一致时为true
	 */
	public boolean isPasswordValid(String encodedPassword, String rawPassword);

	/**
	 * @param encodedPassword 保存的编码后密码
	 * @return 明文密码(同步到AD时使用)
	 */
	public String decodePassword(String encodedPassword);
}
