/*
 * Wraps every connection taken from the delegate data source, with or without credentials, in a
 * new ConnectionMonitor before handing it to the caller.
 */
package net.privatra.bsp.monitor.conn;

import java.sql.Connection;
import java.sql.SQLException;

import org.springframework.jdbc.datasource.DelegatingDataSource;

/**
 * 数据源包装：打开的连接都包装为 ConnectionMonitor（jdbc.connection.ifMonitor=true 时
 * PreparedStatementCreatorMonitor 把每个连接当作它），登记为活动连接（ActiveConnQueryCommand 列出、
 * ActiveConnKillCommand 关闭），关闭时注销；命令外打开的连接没有命令名和 URL。
 */
public class MonitorDataSource extends DelegatingDataSource {

	public Connection getConnection() throws SQLException {
		return monitor(super.getConnection());
	}

	public Connection getConnection(String username, String password) throws SQLException {
		return monitor(super.getConnection(username, password));
	}

	/**
	 * Each call creates a new wrapper, even if the delegate hands out the same physical connection
	 * again.
	 */
	private static Connection monitor(Connection conn) {
		return new ConnectionMonitor(conn);
	}
}
