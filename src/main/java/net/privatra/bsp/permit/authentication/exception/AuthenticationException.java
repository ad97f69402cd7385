/*
 * Unchecked root of the authentication failures the providers throw, so callers can catch this one
 * type; the two-argument form keeps the underlying cause.
 */
package net.privatra.bsp.permit.authentication.exception;

import net.privatra.commons.exception.BaseRuntimeException;

/**
 * 身份验证失败的异常基类(运行时异常).
 */
public class AuthenticationException extends BaseRuntimeException {
	private static final long serialVersionUID = 1L;

	public AuthenticationException(String msg) {
		super(msg);
	}

	public AuthenticationException(String msg, Throwable t) {
		super(msg, t);
	}
}
