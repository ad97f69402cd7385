package net.privatra.bsp.permit.authentication;

import net.privatra.bsp.permit.authentication.credential.Credential;
import net.privatra.bsp.permit.authentication.exception.AuthenticationException;

/**
 * Implementations either return an Authentication or throw AuthenticationException; they never
 * return null.
 */
public interface AuthenticationManager {
	/**
	 * 身份判别实现方法
	 * @param credential 判别主体
	 * @return Authentication 返回权限主体信息
	 * @throws AuthenticationException 判别失败异常
	 */
	Authentication authenticate(Credential credential) throws AuthenticationException;
}
