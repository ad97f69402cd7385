/*
 * Prepared-statement creator that, while monitoring is on, records each SQL text in the connection
 * log of the current command before its parent class builds the statement. The on/off flag is read
 * once, when the class loads, from jdbc.connection.ifMonitor with a default of false.
 */
package net.privatra.bsp.monitor.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.monitor.conn.ConnectionMonitor;
import net.privatra.bsp.monitor.mvc.CmdLog;
import net.privatra.bsp.monitor.mvc.ConnLog;
import net.privatra.bsp.monitor.mvc.SqlLog;
import net.privatra.bsp.permit.pep.context.ContextHolder;
import net.privatra.commons.jdbc.core.V3PreparedStatementCreator;
import net.privatra.commons.jdbc.util.PropertyConfigure;

public class PreparedStatementCreatorMonitor extends V3PreparedStatementCreator {
	private String sql;
	
	private static String isMonitor = PropertyConfigure.getString(
			"jdbc.connection.ifMonitor", "false");

	public PreparedStatementCreatorMonitor(String sql, List declaredParameters, List parameters) {
		super(sql, declaredParameters, parameters);
		this.sql = sql;
	}
	
	public PreparedStatement createPreparedStatement(Connection con)
			throws SQLException {
		// Boolean.valueOf accepts "true" in any letter case. With monitoring on, con must be a
		// ConnectionMonitor, and the connection log is looked up under its count as decimal text,
		// e.g. count 3 looks up "3".
		if (Boolean.valueOf(isMonitor).booleanValue()) {
			
			ConnectionMonitor connM = (ConnectionMonitor) con;
			CmdLog cmdlog = (CmdLog) ContextHolder.getCmdLogBean();
			if (cmdlog != null && cmdlog.getLogId() != null) {
				Map map = cmdlog.getConnLogBeanMap();
				ConnLog connLog = (ConnLog) map.get(Long.toString(connM
						.getCount()));
				SqlLog sqlLog = new SqlLog();
				sqlLog.setLogId(PreparedStatementCreatorMonitor.getLogId());
				sqlLog.setSql(sql);
				sqlLog.setFree_memory(Runtime.getRuntime().freeMemory());
				sqlLog.setServerId(System.getProperty("server.uid"));
				connLog.addSqlLogBean(sqlLog);
				
			}
		}

		return super.createPreparedStatement(con);
	}

	/**
	 * Builds 30 random decimal digits, each from 0 to 9 because Math.random() stays below 1.
	 */
	private static String getLogId() {
		StringBuffer logId = new StringBuffer();
		int key = 0;
		for (int i = 0; i < 30; i++) {
			key = (int) (Math.random() * 10);
			logId.append(key);
		}
		return logId.toString();
	}	
}
