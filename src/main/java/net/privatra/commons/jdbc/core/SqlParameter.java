/*
 * Immutable holder of one placeholder's JDBC type code, which is looked up by position when values
 * are bound.
 */
package net.privatra.commons.jdbc.core;

/**
 * SQL语句中一个"?"参数的声明，sqlType取自java.sql.Types。
 */
public class SqlParameter {

	private final int sqlType;

	public SqlParameter(int sqlType) {
		this.sqlType = sqlType;
	}

	public int getSqlType() {
		return sqlType;
	}
}
