/*
 * A small stand-in for the unavailable org.ld library, written from its callers
 * (net.privatra.bsp.permit.pap.cmd.UserCmd). Only the members used there.
 */
package org.ld.dao;

import java.util.List;

import javax.sql.DataSource;

import net.privatra.waf.ComponentFactory;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs plain SQL on the application's DataSource (Spring bean "dataSource").
 */
public final class QuickDao {

	private QuickDao() {
	}

	/**
	 * @return one Map per row: column name (case-insensitive) -> value
	 */
	public static List excuteQuerySql(String sql) {
		DataSource ds = (DataSource) ComponentFactory.getBean("dataSource");
		return new JdbcTemplate(ds).queryForList(sql);
	}
}
