/*
 * Command-line migration that rebuilds the new menu tables from the old PUB_MENU table over one
 * JDBC connection. main fixes the call order: load config.properties from the working directory,
 * connect, turn off auto-commit, empty PUB_MENU_SYS, PUB_MENU_SYSITEM and PUB_MENU_TYPE, read
 * every old row, read the id counter from PUB_IDTABLE, convert the rows into two lists of new
 * beans, insert them, then advance the counter. The connection, the configuration and the counter
 * row are static and shared by all steps. The three lists are instance fields that each step fills
 * for the next.
 */
package net.privatra.bsp.tools.menutransform;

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

public class MenuTransform {

	public final static String FILE_NAME = "config.properties";

	/**
	 * Set by getConn and used by every later step, in main's order, on this one connection.
	 */
	private static Connection conn = null;
	// 老菜单数据容器
	private List pubMenuList = null;
	// 包含新菜单数据的容器
	private List pubMenuSysList = null;
	// 包含新菜单数据的容器
	private List pubMenuSysItemList = null;
	// 配置文件
	private static Properties properties = null;
	// pub_idtable表
	private static String[] idTable = new String[6];

	public static void main(String[] args) {

		long start = System.currentTimeMillis();
		System.out.println("\n\n***************转换数据开始***************\n\n");
		MenuTransform menuTransform = new MenuTransform();
		int i = 0;
		try {
			// 取得配置信息
			menuTransform.getPropertiesFile();
			// 连接数据库
			menuTransform.getConn(properties);
			// With auto-commit off, the deletes that follow stay pending until the next commit,
			// which comes in getTypeId.
			conn.setAutoCommit(false);
			// 删除新菜单数据
			menuTransform.deleteNewMenu();
			// 获取老菜单中的数据
			i = menuTransform.getPubMenuList().size();
			// 获取pub_idtable中菜单最大号
			menuTransform.getPubIdTable();
			// 转换菜单
			menuTransform.transformMenu();
			// 向数据库中插入新菜单信息
			menuTransform.insertNewMenu();
			// 修改pub_idtable表中最大号
			menuTransform.updatePubIdTable();

		} catch (Exception e) {
			// Exceptions thrown by the steps reach here, such as the RuntimeException from
			// getPubIdTable when no counter row exists, or the one insertNewMenu rethrows. Only
			// work not yet committed is rolled back.
			e.printStackTrace();
			try {
				conn.rollback();
				conn.setAutoCommit(true);
				System.out.println("** 数据库回滚！！");
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			menuTransform.closeDB(conn, null, null);
			return;
		} finally {
			menuTransform.closeDB(conn, null, null);
			System.out.println("-- 关闭数据库连接完毕！！\n");
		}
		menuTransform.closeDB(conn, null, null);
		System.out.println("程序共转换了 " + i + " 条数据！！\n");
		System.out.println("***************转换数据结束***************\n\n");
		System.out.println("系统执行消耗时间共计："
						+ ((System.currentTimeMillis() - start) / 1000.0) + "秒\n\n");
		System.out.println("转换数据成功！！！\n\n");

	}

	// 修改pub_idtable表中最大号
	private void updatePubIdTable() {
		PreparedStatement ps = null;
		try {
			System.out.println("-- 修改最大号表数据开始... ...");
			ps = conn.prepareStatement(getUpdatePubIdTableSql());
			// The stored value is the next unused number: with a base of 100 and 30 old rows,
			// menuId handed out 100 to 129, so 130 is written. Auto-commit is back on after
			// insertNewMenu, so this update takes effect as soon as it runs. An SQLException is
			// only logged, and main still reports success.
			ps.setString(1, String.valueOf(pubMenuList.size()
					+ Integer.parseInt(idTable[0])));
			ps.execute();
			System.out.println("-- 修改最大号表数据完毕！！\n");
		} catch (SQLException se) {
			System.out.println("** 修改最大号表数据出错！！" + se);
			se.printStackTrace();
			return;
		} finally {
			closeDB(null, ps, null);
		}

	}

	// 修改pub_idtable表中最大号sql
	private String getUpdatePubIdTableSql() {
		// Both counter rows get the same value, so the two id sequences continue from one point.
		return "UPDATE PUB_IDTABLE SET ID_VALUE=? WHERE ID_ID IN ('MENU_SYS_ID','MENU_ID')";
	}

	// 连接数据库
	private void getConn(Properties pro) {
		// 输出参数时不显示密码
		Properties shown = (Properties) pro.clone();
		// The printed copy drops the password, and the clone leaves the original Properties intact
		// for the connection below.
		shown.remove("password");
		System.out.println("-- 参数：" + shown + "\n");
		String driverClassName = pro.getProperty("driverClass");
		String url = pro.getProperty("url");
		String userName = pro.getProperty("userName");
		String password = pro.getProperty("password");
		try {
			// Loads the driver named by driverClass. Any failure here or in getConnection ends the
			// process.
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

	// 关闭连接
	private void closeDB(Connection c, PreparedStatement p, ResultSet r) {
		// Each resource is closed in its own try, so a failure closing one does not stop the next
		// from closing. Null arguments are skipped, which lets callers close just a statement.
		try {
			if (r != null) {
				r.close();
			}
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

	// 转换菜单
	private void transformMenu() {
		System.out.println("-- 将老菜单数据转换为新菜单开始... ...");
		PubMenuBean pubmenuBean = null;
		PubMenuBean childPubmenuBean = null;
		pubMenuSysList = new ArrayList();
		pubMenuSysItemList = new ArrayList();
		PubMenuSysBean pubMenuSysBean = null;
		PubMenuSysItemBean pubMenuSysItemBean = null;
		// A shallow copy that holds the same bean objects as pubMenuList, so setting a parent on
		// an element of childList changes the bean that the second loop reads.
		ArrayList childList = (ArrayList) ((ArrayList) this.pubMenuList)
				.clone();

		// 得到新菜单号
		for (int i = 0; i < pubMenuList.size(); i++) {
			pubmenuBean = (PubMenuBean) pubMenuList.get(i);
			// New ids follow list position, which is old id order from the ORDER BY ID query, not
			// the old id values themselves. Each row then scans all rows and gives every child
			// whose parent equals its old id its new id as parent, so the pass costs n squared
			// comparisons.
			pubmenuBean.setNewId(menuId(i));
			int parentId = pubmenuBean.getId();
			for (int j = 0; j < childList.size(); j++) {
				childPubmenuBean = (PubMenuBean) childList.get(j);
				if (childPubmenuBean.getParent() == parentId) {
					childPubmenuBean.setNewParent(pubmenuBean.getNewId());
				}
			}
		}
		// Called once, after the new ids exist. It also inserts the menu type row whose id every
		// new PUB_MENU_SYS row carries.
		String typeId = getTypeId();
		// 将老菜单转换为新菜单
		for (int i = 0; i < pubMenuList.size(); i++) {
			pubmenuBean = (PubMenuBean) pubMenuList.get(i);

			// 得到新菜单pub_menu_sys表中的数据
			pubMenuSysBean = new PubMenuSysBean();
			pubMenuSysBean.setMenuId(pubmenuBean.getNewId());
			pubMenuSysBean.setMenuSysId(pubmenuBean.getNewId());
			pubMenuSysBean.setTypeId(typeId);
			pubMenuSysBean.setMenuAlias(pubmenuBean.getText());
			// The first row by old id becomes the root with parent "-1", whatever parent it had in
			// the old table.
			if (i == 0) {
				pubMenuSysBean.setParentId("-1");
			} else {
				pubMenuSysBean.setParentId(pubmenuBean.getNewParent());
			}
			// 临时处理，叶子节点标记暂置为空
			pubMenuSysBean.setIsLeaf("");
			pubMenuSysBean.setSeq(pubmenuBean.getSeq());

			// 将pub_menu_sys表中的数据加入到容器中
			pubMenuSysList.add(pubMenuSysBean);

			// 得到新菜单pub_menu_sysitem表中的数据
			pubMenuSysItemBean = new PubMenuSysItemBean();
			pubMenuSysItemBean.setMenuId(pubmenuBean.getNewId());
			pubMenuSysItemBean.setText(pubmenuBean.getText());
			pubMenuSysItemBean.setTitle(pubmenuBean.getTitle());
			String type = pubmenuBean.getType();
			if(type == null || type.trim().equals("")){
				type = "0";
			}
			pubMenuSysItemBean.setType(type);
			pubMenuSysItemBean.setValue(pubmenuBean.getFunction1());
			pubMenuSysItemBean.setTarget(pubmenuBean.getTarget());
			pubMenuSysItemBean.setOptions(pubmenuBean.getOptions());
			pubMenuSysItemBean.setFunctionId(pubmenuBean.getFunction2());

			// 将pub_menu_sysitem表中数据加入到容器中
			pubMenuSysItemList.add(pubMenuSysItemBean);

		}
		System.out.println("-- 将老菜单数据转换为新菜单完毕！！\n");
	}

	// 形成新的类型ID
	private String getTypeId() {
		String typeId = properties.getProperty("typeId");
		// A missing or blank typeId setting falls back to "01".
		if(typeId == null || "".equals(typeId.trim())){
			typeId = "01";
		}

		PreparedStatement ps = null;
		try {
			System.out.println("-- 向PUB_MENU_TYPE表插入数据开始... ...");
			conn.setAutoCommit(false);
			ps = conn.prepareStatement(getInsertPubMenuTypeSql());
			
			ps.setString(1, typeId.trim());
			ps.setString(2, "默认");
			ps.setString(3, "1");
			ps.execute();
			
			// This commit also makes the earlier deletes from deleteNewMenu permanent, since they
			// ran on the same connection with auto-commit off. An SQLException is only logged, and
			// the type id is returned anyway.
			conn.commit();
			conn.setAutoCommit(true);
			System.out.println("-- 向PUB_MENU_TYPE表插入数据完毕！！");
		} catch (SQLException se) {
			System.out.println("** 向PUB_MENU_TYPE表插入数据出错！！" + se);
			se.printStackTrace();
		} finally {
			closeDB(null, ps, null);
		}
		return typeId;
	}

	// 获取pub_idtable表数据
	private void getPubIdTable() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			System.out.println("-- 查询最大号表数据开始... ...");
			ps = conn.prepareStatement(getQueryPubIdTableSql());
			rs = ps.executeQuery();
			// Every matching row overwrites the array, so the values kept are those of the last
			// row returned.
			while (rs.next()) {
				idTable[0] = rs.getString("ID_VALUE"); // 值
				idTable[1] = rs.getString("IS_PREFIX");// 是否要前缀
				idTable[2] = rs.getString("ID_PREFIX");// 前缀
				idTable[3] = rs.getString("ID_LENGTH");// 长度
				idTable[4] = rs.getString("IS_SUFFIX");// 是否要后缀
				idTable[5] = rs.getString("ID_SUFFIX");// 后缀
			}

			// An empty result leaves the first slot null. The RuntimeException thrown here is not
			// an SQLException, so it passes the catch below and reaches main.
			if (idTable[0] == null) {
				System.out
						.println("** 没有找到最大号表中ID_ID='MENU_SYS_ID'的记录,请插入！！");
				throw new RuntimeException();

			}
			System.out.println("-- 查询最大号表数据完毕！！\n");
		} catch (SQLException se) {
			System.out.println("** 查询最大号表数据出错！！" + se);
			se.printStackTrace();
			return;
		} finally {
			closeDB(null, ps, rs);
		}

	}

	// 最大号表sql (the larger of MENU_SYS_ID and MENU_ID comes last: the program may still hand out ids below either)
	private String getQueryPubIdTableSql() {
		return "SELECT * FROM PUB_IDTABLE WHERE ID_ID IN ('MENU_SYS_ID','MENU_ID') ORDER BY ID_VALUE";
	}

	// 菜单表主键(新)
	private String menuId(int i) {
		StringBuffer sb = new StringBuffer();
		// Builds prefix, zero padding, number and suffix, padded to ID_LENGTH in total. Example:
		// base 100, prefix flag "1" with prefix "M", length 8, suffix flag "0" and i = 5 give len
		// 8 - 1 - 3 = 4, and the id "M0000105". If the parts already exceed the length, no zeros
		// are added and the id comes out longer.
		int len = Integer.parseInt(idTable[3]);
		if (idTable[1].equals("1")) {
			len -= idTable[2].length();
			sb.append(idTable[2]);
		}
		if (idTable[4].equals("1")) {
			len -= idTable[5].length();
		}

		String menuId = String.valueOf(Integer.parseInt(idTable[0]) + i);
		len -= menuId.length();

		for (int m = 0; m < len; m++) {
			sb.append("0");

		}
		sb.append(menuId);
		if (idTable[4].equals("1")) {
			sb.append(idTable[5]);
		}

		return sb.toString();
	}

	// 得到老菜单数据pub_menu
	private List getPubMenuList() {
		System.out.println("-- 获取PUB_MENU表数据开始... ...");
		PubMenuBean bean = null;
		pubMenuList = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// Rows arrive in old id order, which fixes both the new id assignment and which row
			// becomes the root.
			ps = conn.prepareStatement(getSelectPubMenuSql());
			rs = ps.executeQuery();
			while (rs.next()) {
				bean = new PubMenuBean();
				// getInt returns 0 for SQL NULL, so an old row with a null id or parent is stored
				// with 0.
				bean.setId(rs.getInt("id"));
				bean.setText(rs.getString("text"));
				bean.setTitle(rs.getString("title"));
				bean.setType(rs.getString("type"));
				bean.setFunction1(rs.getString("function1"));
				bean.setTarget(rs.getString("target"));
				bean.setParent(rs.getInt("parent"));
				bean.setSeq(rs.getInt("seq"));
				bean.setOptions(rs.getString("options"));
				bean.setFunction2(rs.getString("function2"));
				pubMenuList.add(bean);
			}
		} catch (SQLException e) {
			System.out.println("** 获取PUB_MENU表出错！！" + e);
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			closeDB(null, ps, rs);
		}
		System.out.println("-- 获取PUB_MENU表数据结束！！\n");
		return pubMenuList;
	}

	// 删除新的菜单数据
	private void deleteNewMenu() {
		System.out.println("-- 删除PUB_MENU_SYS/PUB_MENU_SYSITEM/PUB_MENU_TYPE表数据开始... ...");
		PreparedStatement ps = null;
		// The three tables are emptied in full. An SQLException is only logged, so main goes on
		// with whatever rows remain.
		try {
			ps = conn.prepareStatement(getDelPubMenuSysSql());
			ps.execute();
			closeDB(null, ps, null);
			ps = conn.prepareStatement(getDelPubMenuSysItemSql());
			ps.execute();
			closeDB(null, ps, null);
			ps = conn.prepareStatement(getDelPubMenuTypeSql());
			ps.execute();
		} catch (SQLException se) {
			System.out.println("** 删除PUB_MENU_SYS/PUB_MENU_SYSITEM/PUB_MENU_TYPE表数据出错！！" + se);
			se.printStackTrace();
		} finally {
			closeDB(null, ps, null);
		}
		System.out.println("-- 删除PUB_MENU_SYS/PUB_MENU_SYSITEM/PUB_MENU_TYPE表数据完毕！！\n");

	}

	// 向新的菜单数据插入信息
	private void insertNewMenu() {
		System.out.println("-- 向PUB_MENU_SYS/PUB_MENU_SYSITEM表插入数据开始... ...");
		PubMenuSysBean pubMenuSysBean = null;
		PubMenuSysItemBean pubMenuSysItemBean = null;
		PreparedStatement ps = null;
		try {

			conn.setAutoCommit(false);
			// All item rows are inserted before any PUB_MENU_SYS row, and both batches are
			// committed together, so a failure in either rolls back every insert made here.
			ps = conn.prepareStatement(getInsertPubMenuSysItemSql());
			for (int i = 0; i < pubMenuSysItemList.size(); i++) {
				pubMenuSysItemBean = (PubMenuSysItemBean) pubMenuSysItemList
						.get(i);
				ps.setString(1, pubMenuSysItemBean.getMenuId());
				ps.setString(2, pubMenuSysItemBean.getText());
				ps.setString(3, pubMenuSysItemBean.getTitle());
				ps.setString(4, pubMenuSysItemBean.getType());
				ps.setString(5, pubMenuSysItemBean.getValue());
				ps.setString(6, pubMenuSysItemBean.getTarget());
				ps.setString(7, pubMenuSysItemBean.getOptions());
				ps.setString(8, pubMenuSysItemBean.getFunctionId());
				ps.execute();
			}
			closeDB(null, ps, null);
			ps = conn.prepareStatement(getInsertPubMenuSysSql());
			for (int i = 0; i < pubMenuSysList.size(); i++) {
				pubMenuSysBean = (PubMenuSysBean) pubMenuSysList.get(i);
				ps.setString(1, pubMenuSysBean.getMenuSysId());
				ps.setString(2, pubMenuSysBean.getMenuId());
				ps.setString(3, pubMenuSysBean.getTypeId());
				ps.setString(4, pubMenuSysBean.getMenuAlias());
				ps.setString(5, pubMenuSysBean.getParentId());
				ps.setInt(6, pubMenuSysBean.getSeq());
				ps.setString(7, pubMenuSysBean.getIsLeaf());
				ps.execute();
			}
			conn.commit();
			conn.setAutoCommit(true);
			System.out.println("-- 向PUB_MENU_SYS/PUB_MENU_SYSITEM表插入数据完毕！！\n");
		} catch (SQLException se) {
			System.out.println("** 向PUB_MENU_SYS/PUB_MENU_SYSITEM表插入数据出错！！" + se);
			se.printStackTrace();
			try {
				conn.rollback();
				conn.setAutoCommit(true);
				System.out.println("** 数据库回滚！！");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Rethrown after the rollback, so main skips updatePubIdTable and the counter stays
			// unchanged.
			throw new RuntimeException(se);
		} finally {
			closeDB(null, ps, null);
		}
	}

	// 查询老菜单数据sql
	private String getSelectPubMenuSql() {
		return "SELECT * FROM PUB_MENU ORDER BY ID";
	}

	// 删除新的菜单数据sql
	private String getDelPubMenuSysSql() {
		return "DELETE FROM PUB_MENU_SYS";
	}

	// 删除新的菜单项数据sql
	private String getDelPubMenuSysItemSql() {
		return "DELETE FROM PUB_MENU_SYSITEM";
	}

	// 删除菜单类型表中数据sql
	private String getDelPubMenuTypeSql() {
		return "DELETE FROM PUB_MENU_TYPE";
	}
	
	// 向类型表中插入数据sql
	private String getInsertPubMenuTypeSql() {
		return "INSERT INTO PUB_MENU_TYPE(TYPE_ID, TYPE_NAME, IS_CURRENT) VALUES (?,?,?) ";
	}

	// 向pub_menu_sys表中插入新的菜单数据sql
	private String getInsertPubMenuSysSql() {
		return "INSERT INTO PUB_MENU_SYS(MENU_SYS_ID,MENU_ID,TYPE_ID,MENU_ALIAS,PARENT_ID,SEQ,IS_LEAF) VALUES(?,?,?,?,?,?,?)";
	}

	// 向pub_menu_sysitem表中插入新的菜单数据sql
	private String getInsertPubMenuSysItemSql() {
		return "INSERT INTO PUB_MENU_SYSITEM(MENU_ID,TEXT,TITLE,TYPE,VALUE,TARGET,OPTIONS,FUNCTION_ID) VALUES(?,?,?,?,?,?,?,?)";
	}

	// 读取配置文件
	public void getPropertiesFile() {

		properties = new Properties();

		try {
			// The file is looked up in the JVM's working directory, not on the classpath. The keys
			// read later are driverClass, url, userName, password and typeId. A read failure ends
			// the process.
			String dir = System.getProperty("user.dir");
			File f = new File(dir);
			f = new File(dir + "/" + FILE_NAME);
			URL url = f.toURI().toURL();
			properties.load(url.openStream());
		} catch (IOException e) {
			System.out.println("** 读取" + FILE_NAME + "文件出错！!" + e);
			e.printStackTrace();
			System.exit(0);
		}

	}

}
