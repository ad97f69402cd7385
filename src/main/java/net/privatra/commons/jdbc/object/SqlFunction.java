/*
 * Query whose first column is the result: mapRow takes column 1 of each row. run goes through
 * findObject and converts the single value to an int.
 */
package net.privatra.commons.jdbc.object;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import net.privatra.commons.jdbc.core.SqlParameter;

/**
 * 返回单行单列结果的查询，如 SELECT COUNT(1) ...。
 * run返回第一列的int值（结果为空或NULL时为0），execute返回各行第一列值的List。
 */
public class SqlFunction extends MappingSqlQuery {

	public SqlFunction() {
	}

	public SqlFunction(DataSource ds, String sql) {
		super(ds, sql);
	}

	/**
	 * @param paramTypes 参数的java.sql.Types类型
	 * @param resultType 结果列类型；run总是转换为int
	 */
	public SqlFunction(DataSource ds, String sql, int[] paramTypes, int resultType) {
		super(ds, sql);
		for (int i = 0; i < paramTypes.length; i++) {
			declareParameter(new SqlParameter(paramTypes[i]));
		}
	}

	protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
		return rs.getObject(1);
	}

	public int run() {
		return run((Object[]) null);
	}

	public int run(int param) {
		return run(new Object[] { Integer.valueOf(param) });
	}

	public int run(Object[] params) {
		// findObject throws when there is more than one row. No row or an SQL NULL gives 0, and
		// any Number is narrowed with intValue, so 2.9 becomes 2.
		Object value = findObject(params);
		return value == null ? 0 : ((Number) value).intValue();
	}
}
