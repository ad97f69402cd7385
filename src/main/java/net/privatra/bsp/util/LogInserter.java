/*
 * Stores batches of collected logs: security logs one at a time through the securityLogDomain
 * bean, and command and connection logs as one JDBC batch each. For the two tables, each list
 * element becomes an Object[] whose order matches the placeholders of its SQL. newUpdate declares
 * one parameter type per column before compiling the statement.
 */
package net.privatra.bsp.util;

import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.monitor.MonitorManager;
import net.privatra.bsp.monitor.mvc.CmdLog;
import net.privatra.bsp.monitor.mvc.ConnLog;
import net.privatra.bsp.permit.audit.log.data.SecurityLog;
import net.privatra.bsp.permit.audit.log.domain.ISecurityLog;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 保存 SecurityLogThread 积累的日志：安全审计日志交给组件 securityLogDomain，
 * 命令日志写入 PUB_CMD_LOG，数据库连接日志写入 PUB_CONN_LOG（监控数据源见 Hierarchy.getDataSource）。
 */
public class LogInserter {

	private static Log log = LogFactory.getLog(LogInserter.class);

	private static final String insertCmdLogSql = "INSERT INTO PUB_CMD_LOG (LOG_ID, BEAN_ID, METHOD, BEAN_CLASS, "
			+ "STARTTIME, ENDTIME, SECURITY_LOG_ID, CONN_NUMBER) VALUES (?,?,?,?,?,?,?,?)";

	private static final String insertConnLogSql = "INSERT INTO PUB_CONN_LOG (LOG_ID, CMD_LOG_ID, SECURITY_LOG_ID, "
			+ "STARTTIME, ENDTIME, ISOLATION_LEVEL) VALUES (?,?,?,?,?,?)";

	/**
	 * @param list SecurityLog 列表
	 */
	public static void insertSercurityLog(List list) {
		// A null list is ignored here; the other two insert methods have no such check and need a
		// non-null list.
		if (list == null)
			return;
		ISecurityLog domain = (ISecurityLog) ComponentFactory.getBean("securityLogDomain");
		for (int i = 0; i < list.size(); i++) {
			// Each insert is a separate call, so an exception from one entry stops the loop and no
			// later entry is tried.
			domain.insert((SecurityLog) list.get(i));
		}
	}

	/**
	 * @param list CmdLog 列表
	 */
	public static void insertCmdLog(List list) {
		Object[][] rows = new Object[list.size()][];
		for (int i = 0; i < rows.length; i++) {
			CmdLog c = (CmdLog) list.get(i);
			// The array positions follow the column list of insertCmdLogSql: the times are boxed
			// as Long for NUMERIC and the connection count as Integer.
			rows[i] = new Object[] { c.getLogId(), c.getBeanId(), c.getMethod(),
					c.getBeanClass(), new Long(c.getStartTime()), new Long(c.getEndTime()),
					c.getSecurityLogId(), new Integer(c.getConnNumber()) };
		}
		// The eight types line up with the eight placeholders and with the array built above, so
		// changing one means changing all three.
		SqlUpdate insert = newUpdate(insertCmdLogSql, new int[] { Types.VARCHAR,
				Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.NUMERIC,
				Types.NUMERIC, Types.VARCHAR, Types.INTEGER });
		// All rows go to the database in one batch call; an empty list still looks up the data
		// source and compiles the statement.
		insert.batchUpdate(rows);
		if (log.isDebugEnabled())
			log.debug("保存命令日志" + rows.length + "条");
	}

	/**
	 * @param list ConnLog 列表
	 */
	public static void insertConnLog(List list) {
		Object[][] rows = new Object[list.size()][];
		for (int i = 0; i < rows.length; i++) {
			ConnLog c = (ConnLog) list.get(i);
			// The values follow the column order of insertConnLogSql, with ISOLATION_LEVEL last as
			// an Integer.
			rows[i] = new Object[] { c.getLogId(), c.getCmdLogId(),
					c.getSecurityLogId(), new Long(c.getStartTime()),
					new Long(c.getEndTime()), new Integer(c.getIsolationLevel()) };
		}
		SqlUpdate insert = newUpdate(insertConnLogSql, new int[] { Types.VARCHAR,
				Types.VARCHAR, Types.VARCHAR, Types.NUMERIC, Types.NUMERIC,
				Types.INTEGER });
		insert.batchUpdate(rows);
		if (log.isDebugEnabled())
			log.debug("保存连接日志" + rows.length + "条");
	}

	private static SqlUpdate newUpdate(String sql, int[] types) {
		// The data source bean name comes from the monitor hierarchy and is looked up on each
		// call, so every insert builds and compiles a new SqlUpdate.
		DataSource ds = (DataSource) ComponentFactory.getBean(MonitorManager
				.getHierarchy().getDataSource());
		SqlUpdate update = new SqlUpdate(ds, sql);
		for (int i = 0; i < types.length; i++) {
			update.declareParameter(new SqlParameter(types[i]));
		}
		update.compile();
		return update;
	}
}
