/*
 * Unchecked failure for a user who lacks permission for the requested resource.
 */
package net.privatra.bsp.permit.exception;

import net.privatra.commons.exception.BaseRuntimeException;

/**
 * 用户无权访问所请求的资源.
 */
public class AccessDeniedException extends BaseRuntimeException {
	private static final long serialVersionUID = 1L;

	public AccessDeniedException(String msg) {
		super(msg);
	}
}
