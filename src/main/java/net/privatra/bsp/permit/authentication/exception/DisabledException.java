/*
 * Authentication failure raised for an account that may not log in.
 */
package net.privatra.bsp.permit.authentication.exception;

/**
 * 账号不允许登录.
 */
public class DisabledException extends AuthenticationException {
	private static final long serialVersionUID = 1L;

	public DisabledException(String msg) {
		super(msg);
	}
}
