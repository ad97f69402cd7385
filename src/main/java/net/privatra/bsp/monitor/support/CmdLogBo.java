/*
 * Writes a list of CmdLogDataBean records to the CMDLOG table as one JDBC batch in a single
 * transaction, on a connection from the monitor data source. An SQLException is logged as a
 * warning with the record count and is not rethrown.
 */
package net.privatra.bsp.monitor.support;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.monitor.MonitorManager;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CmdLogBo {
	private static Log log = LogFactory.getLog(CmdLogBo.class);

	private static final String insertSql = "INSERT INTO CMDLOG(ID,BEANID,METHOD,STARTTIME,ENDTIME,NOTE)"
			+ "values(?,?,?,?,?,?)";

	public void insert(List dataBeans) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			conn = this.getConnection();
			// Autocommit is off so the whole batch is committed together; an empty list still runs
			// an empty batch and commits.
			conn.setAutoCommit(false);
			pstmt = conn.prepareStatement(insertSql);

			for (int i = 0; i < dataBeans.size(); i++) {
				CmdLogDataBean bean = (CmdLogDataBean) dataBeans.get(i);
				pstmt.setString(1, bean.getId());
				pstmt.setString(2, bean.getBeanId());
				pstmt.setString(3, bean.getMethod());
				pstmt.setLong(4, bean.getStartTime());
				pstmt.setLong(5, bean.getEndTime());
				pstmt.setString(6, bean.getNote());
				pstmt.addBatch();
			}
			pstmt.executeBatch();
			conn.commit();
		} catch (SQLException se) {
			log.warn("有" + dataBeans.size() + "条监控记录丢失" + se);
		} finally {
			// Each close sits in its own try, so a failure on one neither skips the other nor
			// escapes.
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (SQLException e) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
			}

		}
	}

	/**
	 * The bean name comes from the monitor hierarchy; any failure becomes a BaseRuntimeException,
	 * which insert does not catch.
	 */
	private Connection getConnection() {
		try {
			DataSource dataSource = (DataSource) ComponentFactory
					.getBean(MonitorManager.getHierarchy().getDataSource());
			return dataSource.getConnection();
		} catch (Exception e) {
			throw new BaseRuntimeException("获取监控数据源连接错误" + e);
		}
	}
}
