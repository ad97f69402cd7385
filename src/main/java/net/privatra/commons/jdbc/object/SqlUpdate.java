/*
 * Runs the configured SQL as an update, singly or as a JDBC batch. It goes through the same
 * creator and exception translation as the queries in RdbmsOperation.
 */
package net.privatra.commons.jdbc.object;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;

import javax.sql.DataSource;

import net.privatra.commons.jdbc.core.V3PreparedStatementCreator;

import org.springframework.jdbc.core.PreparedStatementCallback;

/**
 * 执行INSERT/UPDATE/DELETE语句的对象，可直接使用，也可继承。
 */
public class SqlUpdate extends RdbmsOperation {

	public SqlUpdate() {
	}

	public SqlUpdate(DataSource ds, String sql) {
		super(ds, sql);
	}

	/**
	 * @return 影响的行数
	 */
	public int update(Object[] params) {
		try {
			// The returned count is the driver's affected-row count from JdbcTemplate.update.
			return getJdbcTemplate().update(newCreator(getSql(), getDeclaredParameters(), params));
		} catch (org.springframework.dao.DataAccessException e) {
			throw translate(getSql(), e);
		}
	}

	public int update() {
		return update((Object[]) null);
	}

	public int update(String param) {
		return update(new Object[] { param });
	}

	/**
	 * 以JDBC批处理执行，每行一组参数。
	 * @return 每行影响的行数
	 */
	public int[] batchUpdate(final Object[][] rows) {
		// An empty or null batch returns without touching the database or checking the
		// configuration.
		if (rows == null || rows.length == 0) {
			return new int[0];
		}
		try {
			// The creator binds rows[0] when it prepares the statement. The callback then rebinds
			// every row, including row 0, before addBatch, so each row is added exactly once.
			return (int[]) getJdbcTemplate().execute(newCreator(getSql(), getDeclaredParameters(), rows[0]),
					new PreparedStatementCallback() {
						public Object doInPreparedStatement(PreparedStatement ps) throws SQLException {
							for (int i = 0; i < rows.length; i++) {
								V3PreparedStatementCreator.setValues(ps, getDeclaredParameters(),
										rows[i] == null ? null : Arrays.asList(rows[i]));
								ps.addBatch();
							}
							return ps.executeBatch();
						}
					});
		} catch (org.springframework.dao.DataAccessException e) {
			throw translate(getSql(), e);
		}
	}
}
