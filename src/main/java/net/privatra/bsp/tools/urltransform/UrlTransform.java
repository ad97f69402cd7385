/*
 * Rebuilds the PUB_URLS table from PUB_RESOURCES through JDBC, using the settings in
 * config.properties in the working directory. main fixes the order: connect, delete all PUB_URLS
 * rows, load resources, read the URL_ID counter row, build one URL bean per semicolon-separated
 * name, insert them, then move the counter forward. The connection, the settings and idTable are
 * static and shared by every step. transformUrls needs both pubResoucesList and idTable filled
 * first, because getUrlId reads idTable.
 */
package net.privatra.bsp.tools.urltransform;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class UrlTransform {
	private static Properties properties = null;
	private static Connection conn = null;
	public static final String FILE_NAME = "config.properties";
	/**
	 * Built by transformUrls; its size later sets how far the counter advances.
	 */
	private List pubUrlsList = null;
	private List pubResoucesList = null;
	/**
	 * Slots follow the column order ID_VALUE, IS_PREFIX, ID_PREFIX, ID_LENGTH, IS_SUFFIX,
	 * ID_SUFFIX.
	 */
	private static String[] idTable = new String[6];

	public static void main(String[] args) {
		long start = System.currentTimeMillis();
		System.out.println("\n\n***************转换数据开始***************\n\n");

		UrlTransform urlTransform = new UrlTransform();
		// Counts the PUB_RESOURCES rows read, not the URL rows made from them.
		int i = 0;
		try {
			urlTransform.getPropertiesFile();
			urlTransform.getConn(properties);
			// With auto-commit off, the delete joins the same transaction as the inserts, and the
			// commit inside insertPubUrls covers both.
			conn.setAutoCommit(false);
			urlTransform.deletePubUrls();
			i = urlTransform.getPubResourcesList().size();
			urlTransform.getPubIdTable();
			urlTransform.transformUrls();
			urlTransform.insertPubUrls();
			urlTransform.updatePubIdTable();

		} catch (Exception e) {
			e.printStackTrace();

			// Any exception from a step ends up here, including the RuntimeException thrown when
			// the counter row is missing.
			try {
				conn.rollback();
				conn.setAutoCommit(true);
				System.out.println("** 数据库回滚！！");
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			urlTransform.closeDB(conn, null, null);
			return;
		} finally {
			// This finally block runs even after the return in the catch block, so the connection
			// may be closed two or three times; JDBC treats closing a closed connection as a
			// no-op.
			urlTransform.closeDB(conn, null, null);
			System.out.println("-- 关闭数据库连接完毕！！\n");
		}

		urlTransform.closeDB(conn, null, null);
		System.out.println("程序共转换了 " + i + " 条数据！！\n");
		System.out.println("***************转换数据结束***************\n\n");
		// Dividing by 1000.0 keeps the fraction, so 2350 ms prints as 2.35.
		System.out.println("系统执行消耗时间共计："
				+ (System.currentTimeMillis() - start) / 1000.0 + "秒\n\n");
		System.out.println("转换数据成功！！！\n\n");

	}

	/**
	 * 修改最大号表
	 */
	private void updatePubIdTable() {
		PreparedStatement ps = null;
		try {
			System.out.println("-- 修改最大号表数据开始... ...");
			ps = conn.prepareStatement(getUpdatePubIdTableSql());
			// Ids handed out were ID_VALUE plus 0 to n-1, so storing ID_VALUE plus n gives the
			// next unused number; with 100 and 3 URLs, ids 100 to 102 are used and 103 is stored.
			// This runs after insertPubUrls has turned auto-commit back on.
			ps.setString(1,
					String.valueOf(pubUrlsList.size() + Integer
							.parseInt(idTable[0])));
			ps.execute();
			System.out.println("-- 修改最大号表数据完毕！！\n");
		} catch (SQLException se) {
			System.out.println("** 修改最大号表数据出错！！" + se);
			se.printStackTrace();
		} finally {
			closeDB(null, ps, null);
		}
	}

	private String getUpdatePubIdTableSql() {
		return "UPDATE PUB_IDTABLE SET ID_VALUE=? WHERE ID_ID='URL_ID'";
	}

	/**
	 * 查询最大号表
	 */
	private void getPubIdTable() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			System.out.println("-- 查询最大号表数据开始... ...");
			ps = conn.prepareStatement(getQueryPubIdTableSql());
			rs = ps.executeQuery();
			// If several rows match, the last one's values are kept.
			while (rs.next()) {
				idTable[0] = rs.getString("ID_VALUE");
				idTable[1] = rs.getString("IS_PREFIX");
				idTable[2] = rs.getString("ID_PREFIX");
				idTable[3] = rs.getString("ID_LENGTH");
				idTable[4] = rs.getString("IS_SUFFIX");
				idTable[5] = rs.getString("ID_SUFFIX");
			}

			// The RuntimeException carries no message and is not an SQLException, so it escapes
			// this method's catch and reaches main's.
			if (idTable[0] == null) {
				System.out.println("** 没有找到最大号表中ID_ID='URL_ID'的记录,请插入！！");
				throw new RuntimeException();
			}

			System.out.println("-- 查询最大号表数据完毕！！\n");
		} catch (SQLException se) {
			System.out.println("** 查询最大号表数据出错！！" + se);
			se.printStackTrace();
		} finally {
			closeDB(null, ps, rs);
		}
	}

	private String getQueryPubIdTableSql() {
		return "SELECT * FROM PUB_IDTABLE WHERE ID_ID='URL_ID'";
	}

	/**
	 * 增入记录
	 */
	private void insertPubUrls() {
		System.out.println("-- 插入PUB_URLS表数据开始... ...");
		PubUrlsBean pubUrlsBean = null;

		PreparedStatement ps = null;
		try {
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(getInsertPubUrlsSql());
			for (int i = 0; i < pubUrlsList.size(); i++) {
				pubUrlsBean = (PubUrlsBean) pubUrlsList.get(i);

				ps.setString(1, pubUrlsBean.getUrlId());
				ps.setString(2, pubUrlsBean.getUrlName());
				ps.setString(3, pubUrlsBean.getResourceId());
				ps.setString(4, pubUrlsBean.getFunctionId());
				ps.setString(5, pubUrlsBean.getUrlNote());

				ps.execute();
			}

			// Commits the delete and every insert together; if any insert fails, the catch rolls
			// all of them back and rethrows to main.
			conn.commit();
			conn.setAutoCommit(true);
			System.out.println("-- 插入PUB_URLS表数据完毕！！\n");

		} catch (SQLException se) {
			System.out.println("** 插入PUB_URLS表数据出错！！" + se);
			se.printStackTrace();
			try {
				conn.rollback();
				conn.setAutoCommit(true);
				System.out.println("** 数据库回滚！！");
			} catch (Exception e) {
				e.printStackTrace();
			}
			throw new RuntimeException(se);
		} finally {
			closeDB(null, ps, null);
		}
	}

	/**
	 * Builds an id ID_LENGTH characters long: optional prefix, zero padding, ID_VALUE plus i, then
	 * optional suffix. With ID_VALUE "100", prefix on with "U", length "8", suffix off, and i=5,
	 * len is 8-1-3=4, giving "U0000105". If the number is longer than the space left, len goes to
	 * zero or below, no zeros are added, and the id runs longer than ID_LENGTH.
	 */
	private String getUrlId(int i) {
		StringBuffer sb = new StringBuffer();
		int len = Integer.parseInt(idTable[3]);

		if (idTable[1].equals("1")) {
			len = len - idTable[2].length();
			sb.append(idTable[2]);
		}
		// The suffix length is taken off here but the suffix itself is appended last, after the
		// number.
		if (idTable[4].equals("1")) {
			len = len - idTable[5].length();
		}

		String firstNum = String.valueOf(Integer.parseInt(idTable[0]) + i);

		len = len - firstNum.length();
		for (int m = 0; m < len; m++) {
			sb.append("0");
		}

		sb.append(firstNum);

		if (idTable[4].equals("1")) {
			sb.append(idTable[5]);
		}

		return sb.toString();
	}

	/**
	 * 数据转换
	 */
	private void transformUrls() {
		System.out.println("-- 数据转换开始... ...");
		PubUrlsBean pubUrlsBean = null;
		// num is not reset per resource, so ids run on without gaps across all resources in
		// RESOURCE_ID order.
		int num = 0;
		pubUrlsList = new ArrayList();
		for (int i = 0; i < pubResoucesList.size(); i++) {
			PubResourcesBean prbean = (PubResourcesBean) pubResoucesList.get(i);
			String urlName = prbean.getUrlNames();
			if (urlName == null) {
				continue;
			}
			String resourceId = prbean.getResourceId();
			String functionId = prbean.getFunctionId();

			// String.split drops trailing empty parts, so "a;b;" gives two URLs, but "a;;b" gives
			// three, one of them empty.
			String[] urlNames = urlName.split(";");
			for (int j = 0; j < urlNames.length; j++) {
				String urlId = getUrlId(num);
				pubUrlsBean = new PubUrlsBean();

				pubUrlsBean.setUrlId(urlId);
				pubUrlsBean.setUrlName(urlNames[j]);
				pubUrlsBean.setResourceId(resourceId);
				pubUrlsBean.setFunctionId(functionId);

				pubUrlsList.add(pubUrlsBean);
				num++;
			}
		}
		System.out.println("-- 数据转换完毕！！\n");
	}

	/**
	 * 获取PUB_RESOURCES表数据
	 */
	private List getPubResourcesList() {
		System.out.println("-- 获取PUB_RESOURCES表数据开始... ...");
		PubResourcesBean bean = null;
		pubResoucesList = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {

			ps = conn.prepareStatement(getSelectPubResourcesSql());
			rs = ps.executeQuery();
			while (rs.next()) {
				bean = new PubResourcesBean();
				// Columns are read by position, so this relies on the column order of SELECT * on
				// PUB_RESOURCES.
				bean.setResourceId(rs.getString(1));
				bean.setResourceName(rs.getString(2));
				bean.setResourceAlias(rs.getString(3));
				bean.setUrlNames(rs.getString(4));
				bean.setSecurityLevel(rs.getString(5));
				bean.setFunctionId(rs.getString(6));
				bean.setIsDefault(rs.getString(7));
				bean.setIsAudit(rs.getString(8));
				pubResoucesList.add(bean);
			}

		} catch (SQLException e) {
			System.out.println("** 获取PUB_RESOURCES表数据出错！！" + e);
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			closeDB(null, ps, rs);
		}
		System.out.println("-- 获取PUB_RESOURCES表数据结束！！\n");
		return pubResoucesList;
	}

	private String getSelectPubResourcesSql() {
		return "SELECT * FROM PUB_RESOURCES ORDER BY RESOURCE_ID";
	}

	private String getDelPubUrlsSql() {
		return "DELETE FROM PUB_URLS";
	}

	private String getInsertPubUrlsSql() {
		StringBuffer sb = new StringBuffer();

		sb.append("INSERT INTO PUB_URLS (URL_ID, URL_NAME, RESOURCE_ID, ");
		sb.append("FUNCTION_ID, URL_NOTE) VALUES (?,?,?,?,?)");

		return sb.toString();
	}

	/**
	 * 删除表中记录
	 */
	private void deletePubUrls() {
		System.out.println("-- 删除PUB_URLS表数据开始... ...");
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(getDelPubUrlsSql());
			ps.execute();
		} catch (SQLException se) {
			// The error is only printed, so the run goes on and inserts on top of whatever rows
			// remain.
			System.out.println("** 删除PUB_URLS表数据出错！！" + se);
			se.printStackTrace();
		} finally {
			closeDB(null, ps, null);
		}
		System.out.println("-- 删除PUB_URLS表数据完毕！！\n");
	}

	public void getPropertiesFile() {
		properties = new Properties();
		try {
			String absolutePath = null;
			String dir = System.getProperty("user.dir");
			File f = new File(dir);
			// The file is looked up in the directory the program was started from.
			f = new File(dir + "/" + FILE_NAME);
			absolutePath = f.getAbsolutePath();
			URL url = f.toURI().toURL();
			properties.load(url.openStream());
		} catch (IOException e) {
			System.out.println("** 读取config.properties文件出错！!" + e);
			e.printStackTrace();
			// Exits with status 0 even though the settings could not be read.
			System.exit(0);
		}
	}

	private void getConn(Properties pro) {
		// hide the password when printing the parameters
		Properties shown = new Properties();
		// The masking is done on a copy, so pro keeps the real password for the connect call
		// below.
		shown.putAll(pro);
		if (shown.containsKey("password")) {
			shown.setProperty("password", "******");
		}
		System.out.println("-- 参数：" + shown + "\n");
		String driverClassName = pro.getProperty("driverClass");
		String url = pro.getProperty("url");
		String userName = pro.getProperty("userName");
		String password = pro.getProperty("password");

		try {
			// Loads the driver class by the name given in driverClass; a missing or bad name lands
			// in the catch and ends the program.
			Class.forName(driverClassName).newInstance();
			conn = DriverManager.getConnection(url, userName, password);
		} catch (Exception e) {
			System.out.println("** 连接数据库出错！！" + e);
			e.printStackTrace();
			closeDB(conn, null, null);
			System.exit(0);
		}
		System.out.println("-- 连接数据库完毕！！\n");
	}

	/**
	 * Closes the result set, then the statement, then the connection, each in its own try so that
	 * one failure does not stop the others; null arguments are skipped.
	 */
	private void closeDB(Connection c, PreparedStatement p, ResultSet r) {
		try {
			if (r != null)
				r.close();
		} catch (SQLException e) {
			System.out.println("** 关闭ResultSet出错！！" + e);
			e.printStackTrace();
		}
		try {
			if (p != null)
				p.close();
		} catch (SQLException e) {
			System.out.println("** 关闭PreparedStatement出错！！" + e);
			e.printStackTrace();
		}
		try {
			if (c != null)
				c.close();
		} catch (SQLException e) {
			System.out.println("** 关闭Connection出错！！" + e);
			e.printStackTrace();
		}
	}
}
