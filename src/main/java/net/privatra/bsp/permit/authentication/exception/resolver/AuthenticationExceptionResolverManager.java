/*
 * Single entry point for handling an authentication failure, given the request, the response, the
 * exception and the credential that was being checked.
 */
package net.privatra.bsp.permit.authentication.exception.resolver;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.authentication.credential.Credential;
import net.privatra.bsp.permit.authentication.exception.AuthenticationException;

public interface AuthenticationExceptionResolverManager {
	void resolveException(HttpServletRequest req, HttpServletResponse resp,AuthenticationException e, Credential credential);
}
