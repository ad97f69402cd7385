/*
 * Unchecked exception for a repeated submission whose message carries a fixed Chinese prefix.
 */
package net.privatra.bsp.util;

import net.privatra.commons.exception.BaseRuntimeException;

public class RepeatSubmitException extends BaseRuntimeException {

	public RepeatSubmitException() {
		super();
	}

	public RepeatSubmitException(String msg) {
		super(msg);
	}

	public RepeatSubmitException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * The prefix is added on every call; StringBuilder appends a null superclass message as the
	 * text null.
	 */
	@Override
	public String getMessage() {
		return new StringBuilder("重复提交:").append(super.getMessage()).toString();
	}

}
