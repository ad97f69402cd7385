/*
 * Identifies the database behind a DataSource by asking its metadata for the product name and
 * mapping known prefixes to short type names. The result is kept in the static dbName, so the
 * first name found answers every later call, whatever DataSource is passed. Each public dbTypeIs
 * method compares that name, trimmed, with one type ignoring case, and returns false when it is
 * unknown.
 */
package net.privatra.bsp.util;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import javax.sql.DataSource;

import net.privatra.commons.dao.DataAccessException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.datasource.DataSourceUtils;

public class DBUtils {
	private static Log logger = LogFactory.getLog(DBUtils.class);
	/**
	 * Stays null until a lookup yields a product name; while it is null, each call opens a
	 * connection and tries again.
	 */
	private static String dbName = null;
	private static final String DBTYPE_DB2 = "DB2";
	private static final String DBTYPE_SYBASE = "Sybase";
	private static final String DBTYPE_ORACLE = "Oracle";
	private static final String DBTYPE_SQLSERVER = "SqlServer";
	private static final String DBTYPE_MYSQL = "MySQL";
	/**
	 * 获取数据库类型
	 */
	@SuppressWarnings("deprecation")
	private static String getDatabaseProductName(DataSource ds) {
		if (dbName != null) {
			return dbName;
		}
		Connection con = null;
		try {
			con = DataSourceUtils.getConnection(ds);
		} catch (DataAccessException ex) {
			logger.error("获取数据库连接失败", ex);
		}
		// If getting the connection failed, dbName is returned unchanged, which is still null.
		if (con != null) {
			try {
				DatabaseMetaData dbmd = con.getMetaData();// 保存数据库的信息
				if (dbmd != null) {
					dbName = dbmd.getDatabaseProductName();
					// Any product name that matches none of these branches stays as reported, so
					// it matches no dbTypeIs check.
					if (dbName != null && dbName.startsWith("DB2/")) {
						dbName = DBTYPE_DB2;
					} else if (dbName != null
							&& dbName.startsWith("Oracle")) {
						dbName = DBTYPE_ORACLE;
					} else if (dbName != null
							&& dbName.startsWith("Microsoft SQL Server")) {
						dbName = DBTYPE_SQLSERVER;
					} else if (dbName != null
							&& (dbName.equals("Adaptive Server Enterprise") || dbName
									.equals("Adaptive Server Anywhere"))) {
						dbName = DBTYPE_SYBASE;
					} else if (dbName != null
							&& dbName.startsWith("MySQL")) {
						dbName = DBTYPE_MYSQL;
					} 
				} else {
					logger.warn("获取数据库类型出错");
				}
			} catch (SQLException se) {
				logger.error("获取数据库类型出错", se);
			} finally {
				// The connection is released even when reading the metadata fails.
				DataSourceUtils.releaseConnection(con, ds);
			}
		}
		return dbName;
	}
	/**
	 * 获取数据库名称
	 */
	private static String getDbType(DataSource ds) {
		String dbType = null;
		try {
			dbType = getDatabaseProductName(ds);
		} catch (Exception e) {
		}
		// Null, from a failed connection or an exception, becomes the empty string, so the
		// equalsIgnoreCase calls never see null.
		if (dbType == null) {
			dbType = "";
		} else {
			dbType = dbType.trim();
		}
		return dbType;
	}
	/**
	 * 判断当前BSP使用的数据库是否为DB2
	 * 
	 * @return boolean
	 */
	public static boolean dbTypeIsDB2(DataSource ds) {
		return getDbType(ds).equalsIgnoreCase(DBTYPE_DB2);
	}
	/**
	 * 判断当前BSP使用的数据库是否为Oracle
	 * 
	 * @return boolean
	 */
	public static boolean dbTypeIsORACLE(DataSource ds) {
		return getDbType(ds).equalsIgnoreCase(DBTYPE_ORACLE);
	}
	/**
	 * 判断当前BSP使用的数据库是否为Sybase
	 * 
	 * @return boolean
	 */
	public static boolean dbTypeIsSYBASE(DataSource ds) {
		return getDbType(ds).equalsIgnoreCase(DBTYPE_SYBASE);
	}
	/**
	 * 判断当前BSP使用的数据库是否为SQLSERVER
	 * 
	 * @return boolean
	 */
	public static boolean dbTypeIsSQLSERVER(DataSource ds) {
		return getDbType(ds).equalsIgnoreCase(DBTYPE_SQLSERVER);
	}
	/**
	 * 判断当前BSP使用的数据库是否为MYSQL
	 * 
	 * @return boolean
	 */
	public static boolean dbTypeIsMYSQL(DataSource ds) {
		return getDbType(ds).equalsIgnoreCase(DBTYPE_MYSQL);
	}
}
