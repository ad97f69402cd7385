/*
 * Reads and writes rows of a menu-system table, and joins it with a menu-item table, through
 * reusable query and update objects. Every SQL string is built once at class load from table names
 * returned by MenuTableUtil. Each nested class binds one string to its declared parameter types
 * and maps result rows to MenuSys objects or, for the join, to Maps. initDao creates and compiles
 * one instance of each, and the public methods reuse those instances. The two search methods
 * instead build a fresh query per call, inserting a WHERE clause from a request-style parameter
 * map just before the ORDER BY.
 */
package net.privatra.bsp.permit.newmenu.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.permit.newmenu.dao.IMenuSysDao;
import net.privatra.bsp.permit.newmenu.data.MenuSys;
import net.privatra.bsp.util.MenuTableUtil;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MenuSysJdbcDao extends BaseJdbcDao implements IMenuSysDao {

	private static Log log = LogFactory.getLog(MenuSysJdbcDao.class);

	/**
	 * These must stay declared above the SQL constants: static fields initialize in textual order,
	 * so if they were moved below, each builder would see null and append the text "null" as the
	 * table name.
	 */
	private static final String MENU_SYS_TABLE = MenuTableUtil.getMenuSysTable();
	private static final String MENU_SYSITEM_TABLE = MenuTableUtil.getMenuSysItemTable();

	/**
	 * Each string is built once, when the class loads, and is then shared by every DAO instance;
	 * changing MenuTableUtil's result afterwards has no effect on them.
	 */
	private static final String insertSql = getInsertSql();
	private static final String deleteSql = getDeleteSql();
	private static final String detailSql = getDetailSql();
	private static final String detailByMenuIdSql = getDetailByMenuIdSql();
	private static final String updateSql = getUpdateSql();
	private static final String querySql = getQuerySql();
	private static final String queryCheckMenuParentSql = getQueryCheckMenuParentSql();
	private static final String childrenSql = getChildrenSql();
	private static final String rootquerySql = getRootquerySql();
	private static final String queryByTypeIdSql = getQueryByTypeIdSql();
	private static final String sysMenusByTypeIdSql=getSysMenusByTypeIdSql();

	/**
	 * Joins the menu-system table with the menu-item table on MENU_ID, filters by one TYPE_ID and
	 * sorts by SEQ, so each row combines placement data with the item's display fields.
	 */
	public static String getSysMenusByTypeIdSql() {
		return new StringBuilder("SELECT MENU_SYS_ID,PARENT_ID,MENU_ALIAS,SEQ,TYPE,FUNCTION_ID,TARGET,OPTIONS,TITLE,VALUE,APP_ID FROM ").append(MENU_SYS_TABLE)
				.append(",").append(MENU_SYSITEM_TABLE)
				.append(" WHERE ").append(MENU_SYS_TABLE).append(".MENU_ID=").append(MENU_SYSITEM_TABLE).append(".MENU_ID AND ").append("TYPE_ID").append("=? ORDER BY ").append("SEQ")
				.toString();
	}
	
	/**
	 * Lists every row of one menu type in SEQ order, selecting the same seven columns the MenuSys
	 * mappers read.
	 */
	public static String getQueryByTypeIdSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("MENU_SYS_ID").append(",");
		sb.append("MENU_ID").append(",");
		sb.append("TYPE_ID").append(",");
		sb.append("MENU_ALIAS").append(",");
		sb.append("PARENT_ID").append(",");
		sb.append("SEQ").append(",");
		sb.append("IS_LEAF");
		sb.append(" FROM ");
		sb.append(MENU_SYS_TABLE);
		sb.append(" WHERE ");
		sb.append("TYPE_ID").append("=? ORDER BY ").append("SEQ");
		return sb.toString();
	}

	/**
	 * Top-level rows are those whose PARENT_ID is the literal string '-1'; the type id is the only
	 * bound parameter.
	 */
	public static String getRootquerySql() {
		String sql = new StringBuilder("SELECT * FROM ").append(MENU_SYS_TABLE).append(" WHERE ").append("TYPE_ID").append(" =? AND ").append("PARENT_ID").append(" = '-1'").toString();
		return sql;
	}

	/**
	 * The seven placeholders follow the column order here, which MenuSysInsert's declared
	 * parameter types and its value array must match position by position.
	 */
	public static String getInsertSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ");
		sb.append(MENU_SYS_TABLE);
		sb.append(" (");
		sb.append("MENU_SYS_ID").append(",");
		sb.append("MENU_ID").append(",");
		sb.append("TYPE_ID").append(",");
		sb.append("MENU_ALIAS").append(",");
		sb.append("PARENT_ID").append(",");
		sb.append("SEQ").append(",");
		sb.append("IS_LEAF");
		sb.append(") VALUES(");
		sb.append("?").append(",");
		sb.append("?").append(",");
		sb.append("?").append(",");
		sb.append("?").append(",");
		sb.append("?").append(",");
		sb.append("?").append(",");
		sb.append("?");
		sb.append(")");
		return sb.toString();
	}

	/**
	 * The key MENU_SYS_ID is the last placeholder, after the six SET columns, so MenuSysUpdate
	 * passes the id last.
	 */
	public static String getUpdateSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE ");
		sb.append(MENU_SYS_TABLE);
		sb.append(" SET ");
		sb.append("MENU_ID").append("=?").append(" , ");
		sb.append("TYPE_ID").append("=?").append(" , ");
		sb.append("MENU_ALIAS").append("=?").append(" , ");
		sb.append("PARENT_ID").append("=?").append(" , ");
		sb.append("SEQ").append("=?").append(" , ");
		sb.append("IS_LEAF").append("=?");
		sb.append(" WHERE ");
		sb.append("MENU_SYS_ID").append("=?");
		return sb.toString();
	}

	/**
	 * Selects only the direct children of one parent, ordered by SEQ; deeper levels need repeated
	 * calls.
	 */
	public static String getChildrenSql() {
		String sqlString = new StringBuilder("SELECT * FROM ").append(MENU_SYS_TABLE).append(" WHERE ").append("PARENT_ID").append("=? ORDER BY ").append("SEQ").toString();
		return sqlString;
	}

	/**
	 * Removes a single row by its key; rows whose PARENT_ID points at it are left in place.
	 */
	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM ");
		sb.append(MENU_SYS_TABLE);
		sb.append(" WHERE ");
		sb.append("MENU_SYS_ID=?");
		return sb.toString();
	}

	/**
	 * Filters on MENU_ID rather than the key, so several rows can match and the result is read as
	 * a list.
	 */
	public static String getDetailByMenuIdSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("MENU_SYS_ID").append(",");
		sb.append("MENU_ID").append(",");
		sb.append("TYPE_ID").append(",");
		sb.append("MENU_ALIAS").append(",");
		sb.append("PARENT_ID").append(",");
		sb.append("SEQ").append(",");
		sb.append("IS_LEAF");
		sb.append(" FROM ");
		sb.append(MENU_SYS_TABLE);
		sb.append(" WHERE ");
		sb.append("MENU_ID").append("=?");
		return sb.toString();
	}

	/**
	 * Looks up one row by its key MENU_SYS_ID.
	 */
	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("MENU_SYS_ID").append(",");
		sb.append("MENU_ID").append(",");
		sb.append("TYPE_ID").append(",");
		sb.append("MENU_ALIAS").append(",");
		sb.append("PARENT_ID").append(",");
		sb.append("SEQ").append(",");
		sb.append("IS_LEAF");
		sb.append(" FROM ");
		sb.append(MENU_SYS_TABLE);
		sb.append(" WHERE ");
		sb.append("MENU_SYS_ID").append("=?");
		return sb.toString();
	}

	/**
	 * Finds rows of one type whose parent no longer exists: PARENT_ID is not '-1' and matches no
	 * MENU_SYS_ID in the subquery's table.
	 */
	public static String getQueryCheckMenuParentSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("MENU_SYS_ID").append(",");
		sb.append("MENU_ID").append(",");
		sb.append("TYPE_ID").append(",");
		sb.append("MENU_ALIAS").append(",");
		sb.append("PARENT_ID").append(",");
		sb.append("SEQ").append(",");
		sb.append("IS_LEAF");
		sb.append(" FROM ");
		sb.append(MENU_SYS_TABLE);
		sb.append(" WHERE ");
		 // The subquery names PUB_MENU_SYS literally rather than using MENU_SYS_TABLE.
		 sb.append(" PARENT_ID NOT IN (SELECT MENU_SYS_ID FROM PUB_MENU_SYS)"); 
		 sb.append(" AND PARENT_ID!='-1'"); 
		 sb.append(" AND TYPE_ID=?"); 
		 sb.append(" ORDER BY SEQ");
		return sb.toString();
	}

	/**
	 * The trailing " ORDER BY SEQ" is located with lastIndexOf by the search methods, which cut it
	 * off, add their WHERE clause, and then put it back.
	 */
	public static String getQuerySql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("MENU_SYS_ID").append(",");
		sb.append("MENU_ID").append(",");
		sb.append("TYPE_ID").append(",");
		sb.append("MENU_ALIAS").append(",");
		sb.append("PARENT_ID").append(",");
		sb.append("SEQ").append(",");
		sb.append("IS_LEAF");
		sb.append(" FROM ");
		sb.append(MENU_SYS_TABLE);
		sb.append(" ORDER BY SEQ");
		return sb.toString();
	}

	// Doubles backslashes and single quotes so a search value stays inside its SQL string literal
	private static String escapeLiteral(String value) {
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Binds queryByTypeIdSql with one VARCHAR type id; getMenuSysByTypeId uses execute for the
	 * list, while load returns a single mapped object via findObject.
	 */
	protected static class MenuSysQueryByTypeId extends MappingSqlQuery {
		protected MenuSysQueryByTypeId(DataSource ds) {
			super(ds, queryByTypeIdSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * getInt returns 0 for a NULL SEQ, so an unset sequence maps to 0; the other columns keep
		 * NULL as null.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MenuSys menuSys = new MenuSys();
			menuSys.setMenuSysId(rs.getString("MENU_SYS_ID"));
			menuSys.setMenuId(rs.getString("MENU_ID"));
			menuSys.setTypeId(rs.getString("TYPE_ID"));
			menuSys.setMenuAlias(rs.getString("MENU_ALIAS"));
			menuSys.setParentId(rs.getString("PARENT_ID"));
			menuSys.setSeq(rs.getInt("SEQ"));
			menuSys.setIsLeaf(rs.getString("IS_LEAF"));
			return menuSys;
		}

		public MenuSys load(String typeId) {
			return (MenuSys) this.findObject(new Object[] { typeId });
		}
	}
	/**
	 * Maps each joined row to a Map with camel-case keys for callers that need plain key-value
	 * data, such as a menu tree; its "menuId" entry holds MENU_SYS_ID, not MENU_ID.
	 */
	protected static class SysMenusByTypeId extends MappingSqlQuery{
		protected SysMenusByTypeId(DataSource ds) {
			super(ds, sysMenusByTypeIdSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Map map = new HashMap();
			map.put("menuId", rs.getString("MENU_SYS_ID"));
			map.put("parentId", rs.getString("PARENT_ID"));
			map.put("text", rs.getString("MENU_ALIAS"));
			map.put("type", rs.getString("TYPE"));
			// SEQ is stored as a String in the map; a NULL SEQ becomes "0" because getInt returns
			// 0.
			map.put("seq", Integer.toString(rs.getInt("SEQ")));
			map.put("functionId", rs.getString("FUNCTION_ID"));
			map.put("target", rs.getString("TARGET"));
			map.put("options", rs.getString("OPTIONS"));
			map.put("title", rs.getString("TITLE"));
			map.put("value", rs.getString("VALUE"));
			map.put("appId", rs.getString("APP_ID"));
			return map;
		}


		public MenuSys load(String typeId) {
			return (MenuSys) this.findObject(new Object[] { typeId });
		}
		
	}

	/**
	 * Has no load method; getMenuSysByMenuId calls execute and returns all rows sharing the
	 * MENU_ID.
	 */
	protected static class QueryMenuSysByMenuId extends MappingSqlQuery {
		protected QueryMenuSysByMenuId(DataSource ds) {
			super(ds, detailByMenuIdSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MenuSys menuSys = new MenuSys();
			menuSys.setMenuSysId(rs.getString("MENU_SYS_ID"));
			menuSys.setMenuId(rs.getString("MENU_ID"));
			menuSys.setTypeId(rs.getString("TYPE_ID"));
			menuSys.setMenuAlias(rs.getString("MENU_ALIAS"));
			menuSys.setParentId(rs.getString("PARENT_ID"));
			menuSys.setSeq(rs.getInt("SEQ"));
			menuSys.setIsLeaf(rs.getString("IS_LEAF"));
			return menuSys;
		}
	}

	/**
	 * Backs getMenuSys: load passes the key as the single VARCHAR parameter and returns the mapped
	 * row through findObject.
	 */
	protected static class MenuSysDetail extends MappingSqlQuery {
		protected MenuSysDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MenuSys menuSys = new MenuSys();
			menuSys.setMenuSysId(rs.getString("MENU_SYS_ID"));
			menuSys.setMenuId(rs.getString("MENU_ID"));
			menuSys.setTypeId(rs.getString("TYPE_ID"));
			menuSys.setMenuAlias(rs.getString("MENU_ALIAS"));
			menuSys.setParentId(rs.getString("PARENT_ID"));
			menuSys.setSeq(rs.getInt("SEQ"));
			menuSys.setIsLeaf(rs.getString("IS_LEAF"));
			return menuSys;
		}

		public MenuSys load(String menuSysId) {
			return (MenuSys) this.findObject(new Object[] { menuSysId });
		}
	}

	/**
	 * Declared types follow insertSql's column order: five VARCHARs, INTEGER for SEQ, CHAR for
	 * IS_LEAF.
	 */
	protected static class MenuSysInsert extends SqlUpdate {
		protected MenuSysInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.INTEGER));
			declareParameter(new SqlParameter(Types.CHAR));

		}

		public int insert(MenuSys menuSys) {
			// SEQ is boxed because the update call takes an Object array; MENU_SYS_ID comes from
			// the object, so the caller must set the key before inserting.
			Object[] objs = { menuSys.getMenuSysId(), menuSys.getMenuId(), menuSys.getTypeId(), menuSys.getMenuAlias(), menuSys.getParentId(), new Integer(menuSys.getSeq()), menuSys.getIsLeaf() };
			return this.update(objs);
		}
	}

	/**
	 * Types follow updateSql's placeholder order: four VARCHAR SET values, INTEGER SEQ, CHAR
	 * IS_LEAF, then the VARCHAR key.
	 */
	protected static class MenuSysUpdate extends SqlUpdate {
		protected MenuSysUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.INTEGER));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int update(MenuSys menuSys) {
			// The key is placed last to fill the WHERE placeholder; all six other columns are
			// overwritten from the object, including ones the caller did not change.
			Object[] objs = { menuSys.getMenuId(), menuSys.getTypeId(), menuSys.getMenuAlias(), menuSys.getParentId(), new Integer(menuSys.getSeq()), menuSys.getIsLeaf(), menuSys.getMenuSysId() };
			return this.update(objs);
		}
	}

	/**
	 * Passes the key as the single VARCHAR and returns the affected row count, which deleteMenuSys
	 * discards.
	 */
	protected static class MenuSysDelete extends SqlUpdate {
		protected MenuSysDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String menuSysId) {
			Object[] objs = { menuSysId };
			return this.update(objs);
		}
	}

	/**
	 * Takes the type id as its only parameter, matching the TYPE_ID placeholder at the end of
	 * queryCheckMenuParentSql.
	 */
	protected static class QueryCheckMenuParent extends MappingSqlQuery {
		protected QueryCheckMenuParent(DataSource ds) {
			super(ds, queryCheckMenuParentSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MenuSys menuSys = new MenuSys();
			menuSys.setMenuSysId(rs.getString("MENU_SYS_ID"));
			menuSys.setMenuId(rs.getString("MENU_ID"));
			menuSys.setTypeId(rs.getString("TYPE_ID"));
			menuSys.setMenuAlias(rs.getString("MENU_ALIAS"));
			menuSys.setParentId(rs.getString("PARENT_ID"));
			menuSys.setSeq(rs.getInt("SEQ"));
			menuSys.setIsLeaf(rs.getString("IS_LEAF"));
			return menuSys;
		}
	}

	/**
	 * Declares no parameters because querySql has no placeholders; the search methods also use new
	 * instances of it as a template and replace the SQL text.
	 */
	protected static class MenuSysQuery extends MappingSqlQuery {
		protected MenuSysQuery(DataSource ds) {
			super(ds, querySql);
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MenuSys menuSys = new MenuSys();
			menuSys.setMenuSysId(rs.getString("MENU_SYS_ID"));
			menuSys.setMenuId(rs.getString("MENU_ID"));
			menuSys.setTypeId(rs.getString("TYPE_ID"));
			menuSys.setMenuAlias(rs.getString("MENU_ALIAS"));
			menuSys.setParentId(rs.getString("PARENT_ID"));
			menuSys.setSeq(rs.getInt("SEQ"));
			menuSys.setIsLeaf(rs.getString("IS_LEAF"));
			return menuSys;
		}
	}

	/**
	 * Maps top-level rows for a type; getRootByTypeId reads the result through findObject.
	 */
	protected static class RootQuery extends MappingSqlQuery {
		protected RootQuery(DataSource ds) {
			super(ds, rootquerySql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MenuSys menuSys = new MenuSys();
			menuSys.setMenuSysId(rs.getString("MENU_SYS_ID"));
			menuSys.setMenuId(rs.getString("MENU_ID"));
			menuSys.setTypeId(rs.getString("TYPE_ID"));
			menuSys.setMenuAlias(rs.getString("MENU_ALIAS"));
			menuSys.setParentId(rs.getString("PARENT_ID"));
			menuSys.setSeq(rs.getInt("SEQ"));
			menuSys.setIsLeaf(rs.getString("IS_LEAF"));
			return menuSys;
		}
	}

	/**
	 * Runs childrenSql with the parent key as the single VARCHAR parameter.
	 */
	protected static class ChildrenQuery extends MappingSqlQuery {
		protected ChildrenQuery(DataSource ds) {
			super(ds, childrenSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MenuSys menuSys = new MenuSys();
			menuSys.setMenuSysId(rs.getString("MENU_SYS_ID"));
			menuSys.setMenuId(rs.getString("MENU_ID"));
			menuSys.setTypeId(rs.getString("TYPE_ID"));
			menuSys.setMenuAlias(rs.getString("MENU_ALIAS"));
			menuSys.setParentId(rs.getString("PARENT_ID"));
			menuSys.setSeq(rs.getInt("SEQ"));
			menuSys.setIsLeaf(rs.getString("IS_LEAF"));
			return menuSys;
		}
	}

	/**
	 * All of these start null and are assigned only in initDao, so every public method except the
	 * two search methods needs initDao to have run first.
	 */
	private MenuSysDelete deleter = null;
	private MenuSysInsert inserter = null;
	private MenuSysDetail finder = null;
	private QueryMenuSysByMenuId queryByMenuId = null;
	private MenuSysUpdate updater = null;
	private ChildrenQuery childrenqueryer = null;
	private RootQuery rootqueryer = null;
	private MenuSysQuery queryer = null;
	private QueryCheckMenuParent queryCheckMenuParent = null;
	private MenuSysQueryByTypeId queryByTypeId = null;
	private SysMenusByTypeId sysMenusByTypeId = null;

	/**
	 * Each null check builds and compiles a query only once, so repeated calls keep the existing
	 * instances; compile must follow construction because the constructors only declare
	 * parameters.
	 */
	protected void initDao() {
		if (queryCheckMenuParent == null) {
			queryCheckMenuParent = new QueryCheckMenuParent(getDataSource());
			queryCheckMenuParent.compile();
		}
		if (this.deleter == null) {
			this.deleter = new MenuSysDelete(this.getDataSource());
			this.deleter.compile();
		}
		if (this.inserter == null) {
			this.inserter = new MenuSysInsert(this.getDataSource());
			this.inserter.compile();
		}
		if (this.finder == null) {
			this.finder = new MenuSysDetail(this.getDataSource());
			this.finder.compile();
		}
		if (this.queryByMenuId == null) {
			this.queryByMenuId = new QueryMenuSysByMenuId(this.getDataSource());
			this.queryByMenuId.compile();
		}
		if (this.updater == null) {
			this.updater = new MenuSysUpdate(this.getDataSource());
			this.updater.compile();
		}
		if (this.childrenqueryer == null) {
			this.childrenqueryer = new ChildrenQuery(this.getDataSource());
			this.childrenqueryer.compile();
		}
		if (this.rootqueryer == null) {
			this.rootqueryer = new RootQuery(this.getDataSource());
			this.rootqueryer.compile();
		}

		if (this.queryer == null) {
			this.queryer = new MenuSysQuery(this.getDataSource());
			this.queryer.compile();
		}
		if (this.queryByTypeId == null) {
			this.queryByTypeId = new MenuSysQueryByTypeId(this.getDataSource());
			this.queryByTypeId.compile();
		}
		if(this.sysMenusByTypeId == null){
			this.sysMenusByTypeId = new SysMenusByTypeId(this.getDataSource());
			this.sysMenusByTypeId.compile();
		}
	}

	/**
	 * The affected row count is discarded, so deleting a key that does not exist passes silently.
	 */
	public void deleteMenuSys(String menuSysId) {
		this.deleter.delete(menuSysId);
	}

	/**
	 * Delegates to the detail query keyed by MENU_SYS_ID.
	 */
	public MenuSys getMenuSys(String menuSysId) {
		return this.finder.load(menuSysId);
	}

	/**
	 * Queries by type id for a row whose PARENT_ID is '-1' and returns that single object.
	 */
	public MenuSys getRootByTypeId(String menuTypeId) {
		return (MenuSys) this.rootqueryer.findObject(new Object[] { menuTypeId });
	}

	/**
	 * Returns the same object it was given; nothing from the database, such as a generated value,
	 * is copied back.
	 */
	public MenuSys insertMenuSys(MenuSys menuSys) {
		this.inserter.insert(menuSys);
		return menuSys;
	}

	/**
	 * Like insertMenuSys, returns the argument unchanged and drops the updated row count.
	 */
	public MenuSys updateMenuSys(MenuSys menuSys) {
		this.updater.update(menuSys);
		return menuSys;
	}

	/**
	 * The map holds String arrays keyed by request-style names; only the first element of each
	 * array is used, and null or empty strings count as no filter.
	 */
	public Page getAllMenuSys(RowSelection rowSelection, Map map) {
		MenuSysQuery queryer = new MenuSysQuery(this.getDataSource());
		String baseSql = queryer.getSql();
		// For querySql, orderBy becomes " ORDER BY SEQ" and sb holds the SELECT ... FROM part, so
		// filters land before the sort clause.
		int orderPos = baseSql.lastIndexOf(" ORDER BY ");
		String orderBy = orderPos >= 0 ? baseSql.substring(orderPos) : "";
		StringBuffer sb = new StringBuffer(orderPos >= 0 ? baseSql.substring(0, orderPos) : baseSql);
		// Slots 0–6 follow the column order MENU_SYS_ID, MENU_ID, TYPE_ID, MENU_ALIAS, PARENT_ID,
		// SEQ, IS_LEAF, and each if block below reads its own slot.
		String[] searchId = new String[7];
		String[] sa0 = (String[]) map.get("menu_sys_idSearch");
		if (sa0 != null)
			searchId[0] = sa0[0];
		String[] sa1 = (String[]) map.get("menu_idSearch");
		if (sa1 != null)
			searchId[1] = sa1[0];
		String[] sa2 = (String[]) map.get("type_idSearch");
		if (sa2 != null)
			searchId[2] = sa2[0];
		String[] sa3 = (String[]) map.get("menu_aliasSearch");
		if (sa3 != null)
			searchId[3] = sa3[0];
		// This key is upper-case, unlike the others; map lookup is case-sensitive, so a lower-case
		// key would not apply the filter.
		String[] sa4 = (String[]) map.get("PARENT_IDSearch");
		if (sa4 != null)
			searchId[4] = sa4[0];
		String[] sa5 = (String[]) map.get("seqSearch");
		if (sa5 != null)
			searchId[5] = sa5[0];
		String[] sa6 = (String[]) map.get("is_leafSearch");
		if (sa6 != null)
			searchId[6] = sa6[0];

		// WHERE is added only if at least one slot is non-empty, so with no filters the SQL stays
		// the base query plus its ORDER BY.
		boolean whFlag = false;
		for (int i = 0; i < searchId.length; i++) {
			if (searchId[i] != null && !(searchId[i].equalsIgnoreCase("")))
				whFlag = true;
		}
		if (whFlag) {
			sb.append(" WHERE ");
		}
		// andFlag makes the first condition appear with no leading AND; for menu_alias "Re" and
		// seq "3", the SQL becomes "... WHERE PUB_MENU_SYS.MENU_ALIAS LIKE '%Re%' AND
		// PUB_MENU_SYS.SEQ ='3' ORDER BY SEQ".
		boolean andFlag = false;
		if (searchId[0] != null && !(searchId[0].equalsIgnoreCase(""))) {
			if (andFlag) {
				sb.append(" AND ");
			}
			// Conditions qualify columns with the literal PUB_MENU_SYS, and each text filter is a
			// substring match wrapped in % on both sides.
			sb.append("PUB_MENU_SYS.MENU_SYS_ID").append(" LIKE '%").append(escapeLiteral(searchId[0])).append("%'");
			andFlag = true;
		}
		if (searchId[1] != null && !(searchId[1].equalsIgnoreCase(""))) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append("PUB_MENU_SYS.MENU_ID").append(" LIKE '%").append(escapeLiteral(searchId[1])).append("%'");
			andFlag = true;
		}
		if (searchId[2] != null && !(searchId[2].equalsIgnoreCase(""))) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append("PUB_MENU_SYS.TYPE_ID").append(" LIKE '%").append(escapeLiteral(searchId[2])).append("%'");
			andFlag = true;
		}
		if (searchId[3] != null && !(searchId[3].equalsIgnoreCase(""))) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append("PUB_MENU_SYS.MENU_ALIAS").append(" LIKE '%").append(escapeLiteral(searchId[3])).append("%'");
			andFlag = true;
		}
		if (searchId[4] != null && !(searchId[4].equalsIgnoreCase(""))) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append("PUB_MENU_SYS.PARENT_ID").append(" LIKE '%").append(escapeLiteral(searchId[4])).append("%'");
			andFlag = true;
		}
		if (searchId[5] != null && !(searchId[5].equalsIgnoreCase(""))) {
			if (andFlag) {
				sb.append(" AND ");
			}
			// SEQ is matched exactly and is written as a quoted literal rather than a number.
			sb.append("PUB_MENU_SYS.SEQ ").append("='").append(escapeLiteral(searchId[5])).append("'");
			andFlag = true;
		}
		if (searchId[6] != null && !(searchId[6].equalsIgnoreCase(""))) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append("PUB_MENU_SYS.IS_LEAF").append(" LIKE '%").append(escapeLiteral(searchId[6])).append("%'");
			andFlag = true;
		}
		// The ORDER BY split off earlier goes back at the end, after any conditions.
		sb.append(orderBy);
		// Rewriting the SQL on this local instance leaves the shared queryer field, used by
		// getAllMenuSys(), unchanged; recompiling is needed after setSql.
		queryer.setSql(sb.toString());
		queryer.setPageAble(true);
		queryer.compile();
		// Returns a Page for the range given by rowSelection.
		return queryer.executePage(rowSelection);
	}

	/**
	 * Builds the same filter as the paged version from the same map keys and returns every
	 * matching row as a List.
	 */
	public List getAllMenuSysNoPage(Map map) {
		MenuSysQuery queryer = new MenuSysQuery(this.getDataSource());
		String baseSql = queryer.getSql();
		int orderPos = baseSql.lastIndexOf(" ORDER BY ");
		String orderBy = orderPos >= 0 ? baseSql.substring(orderPos) : "";
		StringBuffer sb = new StringBuffer(orderPos >= 0 ? baseSql.substring(0, orderPos) : baseSql);
		String[] searchId = new String[7];
		String[] sa0 = (String[]) map.get("menu_sys_idSearch");
		if (sa0 != null)
			searchId[0] = sa0[0];
		String[] sa1 = (String[]) map.get("menu_idSearch");
		if (sa1 != null)
			searchId[1] = sa1[0];
		String[] sa2 = (String[]) map.get("type_idSearch");
		if (sa2 != null)
			searchId[2] = sa2[0];
		String[] sa3 = (String[]) map.get("menu_aliasSearch");
		if (sa3 != null)
			searchId[3] = sa3[0];
		String[] sa4 = (String[]) map.get("PARENT_IDSearch");
		if (sa4 != null)
			searchId[4] = sa4[0];
		String[] sa5 = (String[]) map.get("seqSearch");
		if (sa5 != null)
			searchId[5] = sa5[0];
		String[] sa6 = (String[]) map.get("is_leafSearch");
		if (sa6 != null)
			searchId[6] = sa6[0];

		boolean whFlag = false;
		for (int i = 0; i < searchId.length; i++) {
			if (searchId[i] != null && !(searchId[i].equalsIgnoreCase("")))
				whFlag = true;
		}
		if (whFlag) {
			sb.append(" WHERE ");
		}
		boolean andFlag = false;
		if (searchId[0] != null && !(searchId[0].equalsIgnoreCase(""))) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append("PUB_MENU_SYS.MENU_SYS_ID").append(" LIKE '%").append(escapeLiteral(searchId[0])).append("%'");
			andFlag = true;
		}
		if (searchId[1] != null && !(searchId[1].equalsIgnoreCase(""))) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append("PUB_MENU_SYS.MENU_ID").append(" LIKE '%").append(escapeLiteral(searchId[1])).append("%'");
			andFlag = true;
		}
		if (searchId[2] != null && !(searchId[2].equalsIgnoreCase(""))) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append("PUB_MENU_SYS.TYPE_ID").append(" LIKE '%").append(escapeLiteral(searchId[2])).append("%'");
			andFlag = true;
		}
		if (searchId[3] != null && !(searchId[3].equalsIgnoreCase(""))) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append("PUB_MENU_SYS.MENU_ALIAS").append(" LIKE '%").append(escapeLiteral(searchId[3])).append("%'");
			andFlag = true;
		}
		if (searchId[4] != null && !(searchId[4].equalsIgnoreCase(""))) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append("PUB_MENU_SYS.PARENT_ID").append(" LIKE '%").append(escapeLiteral(searchId[4])).append("%'");
			andFlag = true;
		}
		if (searchId[5] != null && !(searchId[5].equalsIgnoreCase(""))) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append("PUB_MENU_SYS.SEQ ").append("='").append(escapeLiteral(searchId[5])).append("'");
			andFlag = true;
		}
		if (searchId[6] != null && !(searchId[6].equalsIgnoreCase(""))) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append("PUB_MENU_SYS.IS_LEAF").append(" LIKE '%").append(escapeLiteral(searchId[6])).append("%'");
			andFlag = true;
		}
		sb.append(orderBy);
		queryer.setSql(sb.toString());
		queryer.setPageAble(true);
		queryer.compile();
		// Uses execute rather than executePage, so the whole result set is loaded even though
		// pageable is set.
		return queryer.execute();
	}

	/**
	 * Returns only the direct children of menuSysId in SEQ order; an unknown id gives an empty
	 * list.
	 */
	public List getChildren(String menuSysId) {
		return this.childrenqueryer.execute(new Object[] { menuSysId });
	}

	/**
	 * Uses the shared unfiltered query built in initDao, returning every row in SEQ order.
	 */
	public List getAllMenuSys() {
		return this.queryer.execute();
	}

	/**
	 * Passes the type id alone rather than wrapped in an array, unlike the other execute calls
	 * here.
	 */
	public List getMenuSysByTypeId(String typeId) {
		return queryByTypeId.execute(typeId);
	}

	/**
	 * Can return several rows because MENU_ID is not the key.
	 */
	public List getMenuSysByMenuId(String menuId) {
		return this.queryByMenuId.execute(new Object[] { menuId });
	}

	/**
	 * Returns a List of Maps built by SysMenusByTypeId.mapRow, not MenuSys objects, so callers
	 * must read it by map key.
	 */
	public List getSysMenusByTypeIdSql(String typeId){
		this.sysMenusByTypeId.getSql();
		return (List) this.sysMenusByTypeId.execute(typeId);
	}
	
	/**
	 * Lists orphaned rows of one type, for example children left behind after deleteMenuSys
	 * removed their parent.
	 */
	public List getCheckMenuParent(String type_id) {
		return (List) this.queryCheckMenuParent.execute(new Object[] { type_id });
	}
}
