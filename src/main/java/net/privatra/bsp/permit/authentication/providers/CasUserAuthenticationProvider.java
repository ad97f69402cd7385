/*
 * Logs in the user whose id the CAS credential carries, leaving the existence check and principal
 * setup to UserAuthenticationProviderSupport.authenticationOf.
 */
package net.privatra.bsp.permit.authentication.providers;

import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.authentication.credential.Credential;
import net.privatra.bsp.permit.authentication.credential.support.CasUserCredential;
import net.privatra.bsp.permit.authentication.exception.AuthenticationException;

/**
 * CAS 用户凭证的验证提供者: 用户已由 CAS 服务器验证(其编号由 CAS 过滤器放入会话), 按系统中同编号的用户登录.
 */
public class CasUserAuthenticationProvider extends UserAuthenticationProviderSupport {

	public boolean support(Class credentialClass) {
		return CasUserCredential.class.isAssignableFrom(credentialClass);
	}

	/**
	 * Callers must check support first, because any other credential type fails the cast with
	 * ClassCastException; a blank or unknown id ends in NonAuthenticationException.
	 */
	public Authentication authenticate(Credential credential) throws AuthenticationException {
		return authenticationOf(((CasUserCredential) credential).getCasUserId());
	}
}
