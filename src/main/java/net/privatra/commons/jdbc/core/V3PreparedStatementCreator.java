/*
 * Prepares one statement on a given connection and binds a list of values, one per "?", using the
 * type declared at the same position. RdbmsOperation builds it through newCreator, and
 * SqlUpdate.batchUpdate calls the static setValues again for each batch row.
 */
package net.privatra.commons.jdbc.core;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.SqlTypeValue;
import org.springframework.jdbc.core.StatementCreatorUtils;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * 框架JDBC对象使用的语句工厂：准备语句，并按声明的SqlParameter类型绑定参数值（null值用setNull）。
 */
public class V3PreparedStatementCreator implements PreparedStatementCreator {

	private final String sql;

	private final List declaredParameters;

	private final List parameterValues;

	public V3PreparedStatementCreator(String sql, List declaredParameters, List parameterValues) {
		this.sql = sql;
		this.declaredParameters = declaredParameters;
		this.parameterValues = parameterValues;
	}

	public PreparedStatement createPreparedStatement(Connection con) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		try {
			setValues(ps, declaredParameters, parameterValues);
		} catch (SQLException e) {
			// If binding fails, the statement is closed before the exception is rethrown, because
			// the caller never receives it and so could not close it.
			JdbcUtils.closeStatement(ps);
			throw e;
		}
		return ps;
	}

	/**
	 * 按声明的参数类型绑定values；未声明类型的多余值交由驱动判断类型。
	 */
	public static void setValues(PreparedStatement ps, List declaredParameters, List values)
			throws SQLException {
		// A null value list binds nothing. Positions are 1-based in JDBC, hence i + 1. Declared
		// types beyond the number of values are ignored.
		for (int i = 0; values != null && i < values.size(); i++) {
			// Values past the declared list get TYPE_UNKNOWN and Spring infers the type. For
			// example, with 1 declared type and 3 values, the values at positions 2 and 3 are
			// untyped.
			int sqlType = i < declaredParameters.size()
					? ((SqlParameter) declaredParameters.get(i)).getSqlType()
					: SqlTypeValue.TYPE_UNKNOWN;
			StatementCreatorUtils.setParameterValue(ps, i + 1, sqlType, values.get(i));
		}
	}
}
