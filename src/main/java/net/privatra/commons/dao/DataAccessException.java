/*
 * Unchecked exception for data access failures; the JDBC objects wrap Spring's exceptions in it
 * and keep the Spring exception as the cause.
 */
package net.privatra.commons.dao;

import net.privatra.commons.exception.BaseRuntimeException;

/**
 * 数据访问异常。框架的JDBC对象把Spring的数据访问异常转换为本异常（或其子类），原异常作为cause保留。
 */
public class DataAccessException extends BaseRuntimeException {

	private static final long serialVersionUID = 1L;

	public DataAccessException(String message) {
		super(message);
	}

	public DataAccessException(String message, Throwable cause) {
		super(message, cause);
	}
}
