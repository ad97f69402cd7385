/*
 * Handles an authentication failure for certain credential types. support reports whether this
 * resolver accepts a credential class. resolveException then handles the exception, with the
 * request, response and credential available.
 */
package net.privatra.bsp.permit.authentication.exception.resolver;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.authentication.credential.Credential;
import net.privatra.bsp.permit.authentication.exception.AuthenticationException;

public interface AuthenticationExceptionResolver {
	/**
	 * 是否支持指定的credentials的认证失败异常的处理
	 * 
	 * @param credentialsType
	 *            凭证
	 * @return true代表支持
	 */
	boolean support(Class credentialsType);

	void resolveException(HttpServletRequest req, HttpServletResponse resp,
			AuthenticationException e, Credential credential);

}
