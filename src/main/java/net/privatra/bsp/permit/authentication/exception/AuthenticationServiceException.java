/*
 * Signals that authentication could not be carried out at all, as distinct from credentials being
 * rejected.
 */
package net.privatra.bsp.permit.authentication.exception;

/**
 * 验证服务本身无法完成验证(如license无效, 没有对应的验证提供者).
 */
public class AuthenticationServiceException extends AuthenticationException {
	private static final long serialVersionUID = 1L;

	public AuthenticationServiceException(String msg) {
		super(msg);
	}
}
