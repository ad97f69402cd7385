package net.privatra.bsp.monitor.conn;

import java.sql.Connection;
import java.sql.SQLException;

import net.privatra.waf.mvc.CommandContext;

import org.springframework.jdbc.datasource.DelegatingDataSource;

/**
 * 数据源包装：命令执行中打开的连接包装为 ConnectionMonitor，登记为活动连接
 * （ActiveConnQueryCommand 列出、ActiveConnKillCommand 关闭），关闭时注销。
 */
public class MonitorDataSource extends DelegatingDataSource {

	public Connection getConnection() throws SQLException {
		return monitor(super.getConnection());
	}

	public Connection getConnection(String username, String password) throws SQLException {
		return monitor(super.getConnection(username, password));
	}

	private static Connection monitor(Connection conn) {
		return CommandContext.getContext().getCommand() == null ? conn : new ConnectionMonitor(conn);
	}
}
