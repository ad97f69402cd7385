/*
 * Subclass that RdbmsOperation.translate throws when Spring reports an integrity violation, so
 * callers can catch that case apart from other failures.
 */
package net.privatra.commons.dao;

/**
 * 违反数据完整性约束（主键重复、外键引用等）时抛出。
 */
public class DataIntegrityViolationException extends DataAccessException {

	private static final long serialVersionUID = 1L;

	public DataIntegrityViolationException(String message, Throwable cause) {
		super(message, cause);
	}
}
