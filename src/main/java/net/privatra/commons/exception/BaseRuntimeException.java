/*
 * Root of the framework's unchecked exceptions. Its four constructors pass the message and cause
 * straight to RuntimeException, so code that throws it needs no throws clause.
 */
package net.privatra.commons.exception;

/**
 * 框架的运行时异常基类，业务代码抛出时无需声明。
 */
public class BaseRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BaseRuntimeException() {
		super();
	}

	public BaseRuntimeException(String message) {
		super(message);
	}

	public BaseRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public BaseRuntimeException(Throwable cause) {
		super(cause);
	}
}
