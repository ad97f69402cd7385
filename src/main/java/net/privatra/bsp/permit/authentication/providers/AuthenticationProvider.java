package net.privatra.bsp.permit.authentication.providers;

import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.authentication.credential.Credential;
import net.privatra.bsp.permit.authentication.exception.AuthenticationException;

/**
 * 身份验证提供者: 验证某一类凭证.
 */
public interface AuthenticationProvider {

	/**
	 * @param credentialClass 凭证的类型
	 * @return true代表支持该类型的凭证
	 */
	public boolean support(Class credentialClass);

	/**
	 * 验证凭证, 成功时返回Authentication, 失败时抛出AuthenticationException.
	 */
	public Authentication authenticate(Credential credential) throws AuthenticationException;
}
