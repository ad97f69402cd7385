/*
 * Stores and reads menu-structure rows, where each row ties a menu to a structure type, a parent
 * row, a sequence number and a leaf flag. SQL strings are built once at class load from table
 * names that MenuTableUtil supplies. Nested MappingSqlQuery and SqlUpdate subclasses bind those
 * strings to typed parameters. initDao creates and compiles one shared instance of each, and most
 * public methods simply delegate to them. Root rows carry PARENT_ID '-1'. The two search methods
 * instead build a fresh query on every call, appending LIKE filters taken from String[] values in
 * a map.
 */
package net.privatra.bsp.permit.newmenu.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.permit.newmenu.dao.IMenuStruDao;
import net.privatra.bsp.permit.newmenu.data.MenuStru;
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

public class MenuStruJdbcDao extends BaseJdbcDao implements IMenuStruDao {

	private static Log log = LogFactory.getLog(MenuStruJdbcDao.class);

	/**
	 * The three table names are static finals, read once when the class loads, so every SQL string
	 * below embeds whatever names MenuTableUtil returned at that moment.
	 */
	private static final String MENU_STRU_TABLE = MenuTableUtil
			.getMenuStruTable();

	private static final String MENU_SYSITEM_TABLE = MenuTableUtil
			.getMenuSysItemTable();

	private static final String MENU_PERITEM_TABLE = MenuTableUtil
			.getMenuPerItemTable();

	
	/**
	 * Static initializers run in text order, so these builders see the table-name constants only
	 * because those are declared above; moving these lines higher would embed the text "null" as
	 * the table name.
	 */
	private static final String insertSql = getInsertSql();
	private static final String deleteSql = getDeleteSql();
	private static final String deleteByTypeIdSql = getDeleteByTypeIdSql();
	private static final String detailSql = getDetailSql();
	private static final String queryRootByStruTypeIdSql = getRootByStruTypeIdSql();
	
	private static final String queryByMenuIdAndIsSysSql = getMenuStruByMenuIdAndIsSys();
	
	private static final String queryByStruTypeIdSql = getQueryByStruTypeIdSql();
	private static final String queryDriectUnderlingSql = getQueryDriectUnderlingSql();
	
	private static final String updateSql = getUpdateSql();
	private static final String querySql = getQuerySql();
    
    private static final String struMenusByTypeIdIsSysSql = getStruMenusByTypeIdIsSysSql();
    private static final String struMenusByTypeIdNotSysSql = getStruMenusByTypeIdNotSysSql();

	/**
	 * Joins structure rows to MENU_SYSITEM_TABLE on MENU_ID, keeps only IS_SYS 'S' rows of one
	 * structure type, and orders them by SEQ. The selected column names are unqualified, so each
	 * must exist in only one of the two joined tables or the database rejects the query as
	 * ambiguous.
	 */
	public static String getStruMenusByTypeIdIsSysSql() {
		return new StringBuilder(
				"SELECT MENU_STRU_ID,PARENT_ID,MENU_ALIAS,SEQ,TYPE,FUNCTION_ID,TARGET,OPTIONS,TITLE,VALUE,APP_ID FROM ").append(
				MENU_STRU_TABLE).append(",").append(MENU_SYSITEM_TABLE)
				.append(" WHERE ").append(MENU_STRU_TABLE).append(".MENU_ID=")
				.append(MENU_SYSITEM_TABLE).append(".MENU_ID AND IS_SYS='S' AND STRU_TYPE_ID=? ORDER BY SEQ")
				.toString();
	}

	/**
	 * Same join as the 'S' query, but against MENU_PERITEM_TABLE and keeping only IS_SYS 'P' rows;
	 * the row mapper shared by both variants relies on the two selecting identical column lists.
	 */
	public static String getStruMenusByTypeIdNotSysSql() {
		return new StringBuilder(
				"SELECT MENU_STRU_ID,PARENT_ID,MENU_ALIAS,SEQ,TYPE,FUNCTION_ID,TARGET,OPTIONS,TITLE,VALUE,APP_ID FROM ").append(
				MENU_STRU_TABLE).append(",").append(MENU_PERITEM_TABLE).append(
				" WHERE ").append(MENU_STRU_TABLE).append(".MENU_ID=").append(
				MENU_PERITEM_TABLE).append(
				".MENU_ID AND IS_SYS='P' AND STRU_TYPE_ID=? ORDER BY SEQ").toString();
	}


    // ~ insert sql,update sql,delete sql,query sql
	public static String getInsertSql() {
		// Placeholder order is MENU_STRU_ID, MENU_ID, STRU_TYPE_ID, IS_SYS, MENU_ALIAS, PARENT_ID,
		// SEQ, IS_LEAF. MenuStruInsert declares its types and fills its value array in exactly
		// this order, so the three must change together.
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ");
		sb.append(MENU_STRU_TABLE);
		sb.append("(");
		sb.append("MENU_STRU_ID");
		sb.append(",");
		sb.append("MENU_ID");
		sb.append(",");
		sb.append("STRU_TYPE_ID");
		sb.append(",");
		sb.append("IS_SYS");
		sb.append(",");
		sb.append("MENU_ALIAS");
		sb.append(",");
		sb.append("PARENT_ID");
		sb.append(",");
		sb.append("SEQ");
		sb.append(",");
		sb.append("IS_LEAF");
		sb.append(") VALUES(");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(")");
		return sb.toString();
	}

	public static String getUpdateSql() {
	    // Seven columns are set and MENU_STRU_ID is the last placeholder, which is why
	    // MenuStruUpdate puts the id at the end of both its types and its values.
	    StringBuffer sb = new StringBuffer();
		sb.append("UPDATE ");
		sb.append(MENU_STRU_TABLE);
		sb.append(" SET ");
		sb.append("MENU_ID=?");
		sb.append(" , ");
		sb.append("STRU_TYPE_ID=?");
		sb.append(" , ");
		sb.append("IS_SYS=?");
		sb.append(" , ");
		sb.append("MENU_ALIAS=?");
		sb.append(" , ");
		sb.append("PARENT_ID=?");
		sb.append(" , ");
		sb.append("SEQ=?");
		sb.append(" , ");
		sb.append("IS_LEAF=?");
		sb.append(" WHERE ");
		sb.append("MENU_STRU_ID=?");
		return sb.toString();
	}

	public static String getDeleteByTypeIdSql() {
		// Removes every row of a structure type except the root, whose PARENT_ID is the string
		// '-1'. Clearing a type therefore leaves its root in place for getMenuStruRootByTypeId.
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM ");
		sb.append(MENU_STRU_TABLE);
		sb.append(" WHERE ");
		sb.append("STRU_TYPE_ID=?");
		sb.append(" AND PARENT_ID!='-1'");
		return sb.toString();
	}

	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM ");
		sb.append(MENU_STRU_TABLE);
		sb.append(" WHERE ");
		sb.append("MENU_STRU_ID=?");
		return sb.toString();
	}

	/**
	 * Selects the direct children of one parent id, ordered by SEQ so that siblings come back in
	 * display order.
	 */
	public static String getQueryDriectUnderlingSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("MENU_STRU_ID");
		sb.append(",");
		sb.append("MENU_ID");
		sb.append(",");
		sb.append("STRU_TYPE_ID");
		sb.append(",");
		sb.append("IS_SYS");
		sb.append(",");
		sb.append("MENU_ALIAS");
		sb.append(",");
		sb.append("PARENT_ID");
		sb.append(",");
		sb.append("SEQ");
		sb.append(",");
		sb.append("IS_LEAF");
		sb.append(" FROM ");
		sb.append(MENU_STRU_TABLE);
		sb.append(" WHERE ");
		sb.append(" PARENT_ID=?");
		sb.append(" ORDER BY SEQ ");
		return sb.toString();
	}

	/**
	 * Has no ORDER BY, so the database decides the order of the rows for a type.
	 */
	public static String getQueryByStruTypeIdSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("MENU_STRU_ID");
		sb.append(",");
		sb.append("MENU_ID");
		sb.append(",");
		sb.append("STRU_TYPE_ID");
		sb.append(",");
		sb.append("IS_SYS");
		sb.append(",");
		sb.append("MENU_ALIAS");
		sb.append(",");
		sb.append("PARENT_ID");
		sb.append(",");
		sb.append("SEQ");
		sb.append(",");
		sb.append("IS_LEAF");
		sb.append(" FROM ");
		sb.append(MENU_STRU_TABLE);
		sb.append(" WHERE ");
		sb.append("STRU_TYPE_ID=?");
		return sb.toString();
	}
	
	/**
	 * Both conditions are exact matches: MENU_ID is bound as VARCHAR and IS_SYS as CHAR by
	 * QueryByMenuIdAndIsSys.
	 */
	public static String getMenuStruByMenuIdAndIsSys(){
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("MENU_STRU_ID");
		sb.append(",");
		sb.append("MENU_ID");
		sb.append(",");
		sb.append("STRU_TYPE_ID");
		sb.append(",");
		sb.append("IS_SYS");
		sb.append(",");
		sb.append("MENU_ALIAS");
		sb.append(",");
		sb.append("PARENT_ID");
		sb.append(",");
		sb.append("SEQ");
		sb.append(",");
		sb.append("IS_LEAF");
		sb.append(" FROM ");
		sb.append(MENU_STRU_TABLE);
		sb.append(" WHERE ");
		sb.append("MENU_ID=?");
		sb.append(" AND IS_SYS=?");
		return sb.toString();
	}

	/**
	 * Selects the root row of a type, marked by PARENT_ID '-1'. load expects a single such row per
	 * type.
	 */
	public static String getRootByStruTypeIdSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("MENU_STRU_ID");
		sb.append(",");
		sb.append("MENU_ID");
		sb.append(",");
		sb.append("STRU_TYPE_ID");
		sb.append(",");
		sb.append("IS_SYS");
		sb.append(",");
		sb.append("MENU_ALIAS");
		sb.append(",");
		sb.append("PARENT_ID");
		sb.append(",");
		sb.append("SEQ");
		sb.append(",");
		sb.append("IS_LEAF");
		sb.append(" FROM ");
		sb.append(MENU_STRU_TABLE);
		sb.append(" WHERE ");
		sb.append("STRU_TYPE_ID=?");
		sb.append(" AND PARENT_ID='-1'");
		return sb.toString();
	}
	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("MENU_STRU_ID");
		sb.append(",");
		sb.append("MENU_ID");
		sb.append(",");
		sb.append("STRU_TYPE_ID");
		sb.append(",");
		sb.append("IS_SYS");
		sb.append(",");
		sb.append("MENU_ALIAS");
		sb.append(",");
		sb.append("PARENT_ID");
		sb.append(",");
		sb.append("SEQ");
		sb.append(",");
		sb.append("IS_LEAF");
		sb.append(" FROM ");
		sb.append(MENU_STRU_TABLE);
		sb.append(" WHERE ");
		sb.append("MENU_STRU_ID=?");
		return sb.toString();
	}

	/**
	 * Has no WHERE clause, so the search methods can append " WHERE " and their predicates
	 * straight onto this text.
	 */
	public static String getQuerySql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("MENU_STRU_ID");
		sb.append(",");
		sb.append("MENU_ID");
		sb.append(",");
		sb.append("STRU_TYPE_ID");
		sb.append(",");
		sb.append("IS_SYS");
		sb.append(",");
		sb.append("MENU_ALIAS");
		sb.append(",");
		sb.append("PARENT_ID");
		sb.append(",");
		sb.append("SEQ");
		sb.append(",");
		sb.append("IS_LEAF");
		sb.append(" FROM ");
		sb.append(MENU_STRU_TABLE);
		return sb.toString();
	}

	/**
	 * Doubles backslashes and single quotes so a value can sit inside a quoted SQL literal.
	 */
	private static String escapeQuotes(String value) {
		// Example: O'Brien becomes O''Brien and a\b becomes a\\b, so the value stays inside the
		// '%...%' literal built by the search methods. A null value throws NullPointerException,
		// which is why the callers check each value for null first.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	// ~ 内部子类
	/**
	 * 查询菜单的直接下层
	 */
	protected static class MenuStruDirectUnderling extends MappingSqlQuery {
		/**
		 * Declares the single VARCHAR parameter bound to PARENT_ID.
		 */
		protected MenuStruDirectUnderling(DataSource ds) {
			super(ds, queryDriectUnderlingSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}
		/**
		 * Copies all eight selected columns into a MenuStru. SEQ is read with getInt, so an SQL
		 * NULL comes back as 0, following the JDBC rule.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MenuStru menuStru = new MenuStru();
			menuStru.setMenuStruId(rs.getString("MENU_STRU_ID"));
			menuStru.setMenuId(rs.getString("MENU_ID"));
			menuStru.setStruTypeId(rs.getString("STRU_TYPE_ID"));
			menuStru.setIsSys(rs.getString("IS_SYS"));
			menuStru.setMenuAlias(rs.getString("MENU_ALIAS"));
			menuStru.setParentId(rs.getString("PARENT_ID"));
			menuStru.setSeq(rs.getInt("SEQ"));
			menuStru.setIsLeaf(rs.getString("IS_LEAF"));
			return menuStru;
		}
	}

	protected static class QueryByStruTypeId extends MappingSqlQuery {
		protected QueryByStruTypeId(DataSource ds) {
			super(ds, queryByStruTypeIdSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MenuStru menuStru = new MenuStru();
			menuStru.setMenuStruId(rs.getString("MENU_STRU_ID"));
			menuStru.setMenuId(rs.getString("MENU_ID"));
			menuStru.setStruTypeId(rs.getString("STRU_TYPE_ID"));
			menuStru.setIsSys(rs.getString("IS_SYS"));
			menuStru.setMenuAlias(rs.getString("MENU_ALIAS"));
			menuStru.setParentId(rs.getString("PARENT_ID"));
			menuStru.setSeq(rs.getInt("SEQ"));
			menuStru.setIsLeaf(rs.getString("IS_LEAF"));
			return menuStru;
		}
	}
	
	protected static class QueryByMenuIdAndIsSys extends MappingSqlQuery {
		protected QueryByMenuIdAndIsSys(DataSource ds) {
			super(ds, queryByMenuIdAndIsSysSql);
			// Declaration order must match the placeholders: MENU_ID first as VARCHAR, then IS_SYS
			// as CHAR.
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MenuStru menuStru = new MenuStru();
			menuStru.setMenuStruId(rs.getString("MENU_STRU_ID"));
			menuStru.setMenuId(rs.getString("MENU_ID"));
			menuStru.setStruTypeId(rs.getString("STRU_TYPE_ID"));
			menuStru.setIsSys(rs.getString("IS_SYS"));
			menuStru.setMenuAlias(rs.getString("MENU_ALIAS"));
			menuStru.setParentId(rs.getString("PARENT_ID"));
			menuStru.setSeq(rs.getInt("SEQ"));
			menuStru.setIsLeaf(rs.getString("IS_LEAF"));
			return menuStru;
		}
	}

	protected static class QueryRootByStruTypeId extends MappingSqlQuery {

		protected QueryRootByStruTypeId(DataSource ds) {
			super(ds, queryRootByStruTypeIdSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MenuStru menuStru = new MenuStru();
			menuStru.setMenuStruId(rs.getString("MENU_STRU_ID"));
			menuStru.setMenuId(rs.getString("MENU_ID"));
			menuStru.setStruTypeId(rs.getString("STRU_TYPE_ID"));
			menuStru.setIsSys(rs.getString("IS_SYS"));
			menuStru.setMenuAlias(rs.getString("MENU_ALIAS"));
			menuStru.setParentId(rs.getString("PARENT_ID"));
			menuStru.setSeq(rs.getInt("SEQ"));
			menuStru.setIsLeaf(rs.getString("IS_LEAF"));
			return menuStru;
		}

		/**
		 * Wraps the type id in the one-element argument array that findObject binds to
		 * STRU_TYPE_ID.
		 */
		public MenuStru load(String struTypeId) {
			return (MenuStru) findObject(new Object[] { struTypeId });
		}
	}

	protected static class StruMenusByTypeIdIsSys extends MappingSqlQuery {

		protected StruMenusByTypeIdIsSys(DataSource ds) {
			super(ds, struMenusByTypeIdIsSysSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		@SuppressWarnings("unchecked")
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			// Builds a Map instead of a MenuStru. The "menuId" key holds MENU_STRU_ID, not
			// MENU_ID, "text" holds MENU_ALIAS, and "seq" is the integer rendered as a string
			// (NULL gives "0").
			Map map = new HashMap();
			map.put("menuId", rs.getString("MENU_STRU_ID"));
			map.put("parentId", rs.getString("PARENT_ID"));
			map.put("text", rs.getString("MENU_ALIAS"));
			map.put("type", rs.getString("TYPE"));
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
			return (MenuSys) findObject(new Object[] { typeId });
		}
	}

	protected static class StruMenusByTypeIdNotSys extends MappingSqlQuery {

		protected StruMenusByTypeIdNotSys(DataSource ds) {
			super(ds, struMenusByTypeIdNotSysSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		@SuppressWarnings("unchecked")
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			// Uses the same keys and conversions as the 'S' mapper, so rows from both queries can
			// be merged into one list by getStruMenusByTypeIdSql.
			Map map = new HashMap();
			map.put("menuId", rs.getString("MENU_STRU_ID"));
			map.put("parentId", rs.getString("PARENT_ID"));
			map.put("text", rs.getString("MENU_ALIAS"));
			map.put("type", rs.getString("TYPE"));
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
			return (MenuSys) findObject(new Object[] { typeId });
		}
	}

	protected static class MenuStruDetail extends MappingSqlQuery {
		protected MenuStruDetail(DataSource ds) {
        	super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MenuStru menuStru = new MenuStru();
			menuStru.setMenuStruId(rs.getString("MENU_STRU_ID"));
			menuStru.setMenuId(rs.getString("MENU_ID"));
			menuStru.setStruTypeId(rs.getString("STRU_TYPE_ID"));
			menuStru.setIsSys(rs.getString("IS_SYS"));
			menuStru.setMenuAlias(rs.getString("MENU_ALIAS"));
			menuStru.setParentId(rs.getString("PARENT_ID"));
			menuStru.setSeq(rs.getInt("SEQ"));
			menuStru.setIsLeaf(rs.getString("IS_LEAF"));
			return menuStru;
		}

		/**
		 * Looks up one row by MENU_STRU_ID, the table's key in the update and delete statements.
		 */
		public MenuStru load(String menuStruId) {
			return (MenuStru) findObject(new Object[] { menuStruId });
		}
	}

	protected static class MenuStruInsert extends SqlUpdate {
		protected MenuStruInsert(DataSource ds) {
        	super(ds, insertSql);
			// The types follow the insert column order: the three ids are VARCHAR, IS_SYS is CHAR,
			// alias and parent are VARCHAR, SEQ is INTEGER, and IS_LEAF is CHAR.
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.INTEGER));
			declareParameter(new SqlParameter(Types.CHAR));
		}

		public int insert(MenuStru menuStru) {
			// The -1 is always replaced by the row count that update returns, normally 1 for one
			// inserted row.
			int count = -1;
			// The int seq is boxed into an Integer so it can sit in the Object array bound to the
			// INTEGER placeholder.
			Object[] objs = new Object[] { menuStru.getMenuStruId(),
					menuStru.getMenuId(), menuStru.getStruTypeId(),
					menuStru.getIsSys(), menuStru.getMenuAlias(),
					menuStru.getParentId(), new Integer(menuStru.getSeq()),
					menuStru.getIsLeaf() };
			count = update(objs);
			return count;
		}
	}

	protected static class MenuStruUpdate extends SqlUpdate {
		protected MenuStruUpdate(DataSource ds) {
        	super(ds, updateSql);
        	
			// The order is MENU_ID, STRU_TYPE_ID, IS_SYS (CHAR), MENU_ALIAS, PARENT_ID, SEQ
			// (INTEGER), IS_LEAF (CHAR), then the MENU_STRU_ID key for the WHERE clause.
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.INTEGER));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Returns the number of rows changed; 0 means no row had that MENU_STRU_ID.
		 */
		public int update(MenuStru menuStru) {
			int count = -1;
			Object[] objs = new Object[] { menuStru.getMenuId(),
					menuStru.getStruTypeId(), menuStru.getIsSys(),
					menuStru.getMenuAlias(), menuStru.getParentId(),
					new Integer(menuStru.getSeq()), menuStru.getIsLeaf(),
					menuStru.getMenuStruId() };
			count = update(objs);
			return count;
		}
	}

	protected static class MenuStruDeleteByTypeId extends SqlUpdate {
		protected MenuStruDeleteByTypeId(DataSource ds) {
        	super(ds, deleteByTypeIdSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Binds its argument to the STRU_TYPE_ID placeholder of deleteByTypeIdSql, whatever the
		 * parameter is called. It returns how many non-root rows were removed.
		 */
		public int delete(String menuStruId) {
			int count = -1;
			Object[] objs = new Object[] { menuStruId };
			count = update(objs);
			return count;
		}
	}
	
	protected static class MenuStruDelete extends SqlUpdate {
		protected MenuStruDelete(DataSource ds) {
        	super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Returns the number of rows removed by MENU_STRU_ID: 1 for an existing row, 0 otherwise.
		 */
		public int delete(String menuStruId) {
			int count = -1;
			Object[] objs = new Object[] { menuStruId };
			count = update(objs);
			return count;
		}
	}

	/**
	 * Declares no parameters, because the search methods splice their filter values into the SQL
	 * text rather than using placeholders.
	 */
	protected static class MenuStruQuery extends MappingSqlQuery {
		protected MenuStruQuery(DataSource ds) {
        	super(ds, querySql);
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MenuStru menuStru = new MenuStru();
			menuStru.setMenuStruId(rs.getString("MENU_STRU_ID"));
			menuStru.setMenuId(rs.getString("MENU_ID"));
			menuStru.setStruTypeId(rs.getString("STRU_TYPE_ID"));
			menuStru.setIsSys(rs.getString("IS_SYS"));
			menuStru.setMenuAlias(rs.getString("MENU_ALIAS"));
			menuStru.setParentId(rs.getString("PARENT_ID"));
			menuStru.setSeq(rs.getInt("SEQ"));
			menuStru.setIsLeaf(rs.getString("IS_LEAF"));
			return menuStru;
		}
	}

	/**
	 * Each query object stays null until initDao builds it; a public method called before that
	 * throws NullPointerException.
	 */
	private MenuStruDelete deleter = null;

    private MenuStruDeleteByTypeId deleterByTypeId = null;
	private MenuStruInsert inserter = null;

	private MenuStruDetail finder = null;

    private QueryRootByStruTypeId queryRootByStruTypeId = null;
    private MenuStruUpdate updater = null;

    private QueryByStruTypeId queryByStruTypeId = null;

    private MenuStruDirectUnderling queryDirectUnderling = null;
    
    private StruMenusByTypeIdIsSys struMenusByTypeIdIsSys = null;
    
    private StruMenusByTypeIdNotSys struMenusByTypeIdNotSys = null;
    
    private QueryByMenuIdAndIsSys queryByMenuIdAndIsSys = null;
	/**
	 * Creates and compiles each query object only when its field is still null, so running this
	 * again reuses the compiled instances. It must have run before any public method that
	 * delegates to these fields.
	 */
	protected void initDao() {
		
		if (queryByMenuIdAndIsSys == null){
			queryByMenuIdAndIsSys = new QueryByMenuIdAndIsSys(getDataSource());
			queryByMenuIdAndIsSys.compile();
		}
		
		if (deleter == null) {
			deleter = new MenuStruDelete(this.getDataSource());
			deleter.compile();
		}

		if (deleterByTypeId == null) {
			deleterByTypeId = new MenuStruDeleteByTypeId(this.getDataSource());
			deleterByTypeId.compile();
		}

		if (inserter == null) {
			inserter = new MenuStruInsert(this.getDataSource());
			inserter.compile();
		}

		if (finder == null) {
			finder = new MenuStruDetail(this.getDataSource());
			finder.compile();
		}

		if (queryRootByStruTypeId == null) {
			queryRootByStruTypeId = new QueryRootByStruTypeId(this.getDataSource());
			queryRootByStruTypeId.compile();
		}

		if (updater == null) {
			updater = new MenuStruUpdate(this.getDataSource());
			updater.compile();
		}

		if (queryByStruTypeId == null) {
			queryByStruTypeId = new QueryByStruTypeId(this.getDataSource());
			queryByStruTypeId.compile();
		}

		if (queryDirectUnderling == null) {
			queryDirectUnderling = new MenuStruDirectUnderling(this.getDataSource());
			queryDirectUnderling.compile();
		}

		if(struMenusByTypeIdIsSys == null) {
			struMenusByTypeIdIsSys = new StruMenusByTypeIdIsSys(getDataSource());
			struMenusByTypeIdIsSys.compile();
		}

		if(struMenusByTypeIdNotSys == null) {
			struMenusByTypeIdNotSys = new StruMenusByTypeIdNotSys(getDataSource());
			struMenusByTypeIdNotSys.compile();
		}
	}

	/**
	 * The deleted-row count is discarded, so deleting an unknown id does nothing and reports
	 * nothing.
	 */
	public void deleteMenuStru(String menuStruId) {
		deleter.delete(menuStruId);
	}

	public MenuStru getMenuStru(String menuStruId) {
		return finder.load(menuStruId);
	}

	/**
	 * Returns the same object it was given, unchanged; the row count from the insert is ignored.
	 */
	public MenuStru insertMenuStru(MenuStru menuStru) {
		inserter.insert(menuStru);
		return menuStru;
	}

	/**
	 * Returns the argument as passed. If no row has its MENU_STRU_ID, nothing is written and no
	 * error is raised.
	 */
	public MenuStru updateMenuStru(MenuStru menuStru) {
		updater.update(menuStru);
		return menuStru;
	}

	public Page getAllMenuStru(RowSelection rowSelection, Map map) {
		// A new query is built on every call because the WHERE text depends on which filters are
		// set; the object is compiled only after its SQL is final.
		MenuStruQuery queryer = new MenuStruQuery(this.getDataSource());
	    StringBuffer sb = new StringBuffer(queryer.getSql());
		
		// Slots 0 to 7 hold the filters in this order: structure id, menu id, type id, IS_SYS,
		// alias, parent id, seq, leaf flag.
		String[] searchId = new String[8];
		boolean andFlag = false;
		
		// Only the first element of each String[] is used. A missing key leaves its slot null,
		// while an empty array throws ArrayIndexOutOfBoundsException.
		String[] menu_stru_idSearch = (String[])map.get("menu_stru_idSearch");		
		if(menu_stru_idSearch != null)
			searchId[0] = menu_stru_idSearch[0];
		String[] menu_idSearch = (String[])map.get("menu_idSearch");		
		if(menu_idSearch != null)
			searchId[1] = menu_idSearch[0];
		String[] stru_type_idSearch = (String[])map.get("stru_type_idSearch");		
		if(stru_type_idSearch != null)
			searchId[2] = stru_type_idSearch[0];
		String[] is_sysSearch = (String[])map.get("is_sysSearch");		
		if(is_sysSearch != null)
			searchId[3] = is_sysSearch[0];
		String[] menu_aliasSearch = (String[])map.get("menu_aliasSearch");		
		if(menu_aliasSearch != null)
			searchId[4] = menu_aliasSearch[0];
		String[] parent_menu_idSearch = (String[])map.get("parent_menu_idSearch");		
		if(parent_menu_idSearch != null)
			searchId[5] = parent_menu_idSearch[0];
		String[] seqSearch = (String[])map.get("seqSearch");		
		if(seqSearch != null)
			searchId[6] = seqSearch[0];
		String[] is_leafSearch = (String[])map.get("is_leafSearch");		
		if(is_leafSearch != null)
			searchId[7] = is_leafSearch[0];
		
		// A WHERE clause is added only if at least one slot is neither null nor empty; with no
		// filters the query returns every row.
		boolean whFlag = false;
		for(int i=0,count=searchId.length;i<count;i++) {
			if(searchId[i] != null && !searchId[i].equalsIgnoreCase("")) {
				whFlag = true;
				break;
			}
		}
		
		if(whFlag)
			sb.append(" WHERE ");
		
		// andFlag puts " AND " before every predicate after the first. For example, alias "Ad"
		// with seq "3" yields WHERE PUB_MENU_STRU.MENU_ALIAS LIKE '%Ad%' AND PUB_MENU_STRU.SEQ =3.
		if(searchId[0] != null && !searchId[0].equalsIgnoreCase("")){
			if(andFlag)
				sb.append(" AND ");
		    sb.append("PUB_MENU_STRU.MENU_STRU_ID LIKE '%").append(escapeQuotes(searchId[0])).append("%'");
		    andFlag = true;
		}
		if(searchId[1] != null && !searchId[1].equalsIgnoreCase("")){
			if(andFlag)
				sb.append(" AND ");
		    sb.append("PUB_MENU_STRU.MENU_ID LIKE '%").append(escapeQuotes(searchId[1])).append("%'");
		    andFlag = true;
		}
		if(searchId[2] != null && !searchId[2].equalsIgnoreCase("")){
			if(andFlag)
				sb.append(" AND ");
		    sb.append("PUB_MENU_STRU.STRU_TYPE_ID LIKE '%").append(escapeQuotes(searchId[2])).append("%'");
		    andFlag = true;
		}
		if(searchId[3] != null && !searchId[3].equalsIgnoreCase("")){
			if(andFlag)
				sb.append(" AND ");
		    sb.append("PUB_MENU_STRU.IS_SYS LIKE '%").append(escapeQuotes(searchId[3])).append("%'");
		    andFlag = true;
		}
		if(searchId[4] != null && !searchId[4].equalsIgnoreCase("")){
			if(andFlag)
				sb.append(" AND ");
		    sb.append("PUB_MENU_STRU.MENU_ALIAS LIKE '%").append(escapeQuotes(searchId[4])).append("%'");
		    andFlag = true;
		}
		if(searchId[5] != null && !searchId[5].equalsIgnoreCase("")){
			if(andFlag)
				sb.append(" AND ");
		    sb.append("PUB_MENU_STRU.PARENT_ID LIKE '%").append(escapeQuotes(searchId[5])).append("%'");
		    andFlag = true;
		}
		if(searchId[6] != null && !searchId[6].equalsIgnoreCase("")){
			if(andFlag)
				sb.append(" AND ");
		    // SEQ is matched exactly, not by LIKE. The trimmed text is parsed, so " 3 " gives 3,
		    // while a non-numeric value throws NumberFormatException before any SQL runs.
		    sb.append("PUB_MENU_STRU.SEQ =").append(Integer.parseInt(searchId[6].trim()));
		    andFlag = true;
		}
		if(searchId[7] != null && !searchId[7].equalsIgnoreCase("")){
			if(andFlag)
				sb.append(" AND ");
		    // As the last predicate, this one needs no andFlag update.
		    sb.append("PUB_MENU_STRU.IS_LEAF LIKE '%").append(escapeQuotes(searchId[7])).append("%'");
		}
		
		queryer.setSql(sb.toString());

		// executePage applies the caller's RowSelection to the compiled query and returns the Page
		// result.
		queryer.setPageAble(true);
		queryer.compile();
		return queryer.executePage(rowSelection);
	}

	/**
	 * Applies the same eight filters as getAllMenuStru but returns every matching row as a List
	 * through execute.
	 */
	public List getAllMenuStruNoPage(Map map) {
		MenuStruQuery queryer = new MenuStruQuery(this.getDataSource());
	    StringBuffer sb = new StringBuffer(queryer.getSql());
		
		String[] searchId = new String[8];
		boolean andFlag = false;
		
		String[] menu_stru_idSearch = (String[])map.get("menu_stru_idSearch");		
		if(menu_stru_idSearch != null)
			searchId[0] = menu_stru_idSearch[0];
		String[] menu_idSearch = (String[])map.get("menu_idSearch");		
		if(menu_idSearch != null)
			searchId[1] = menu_idSearch[0];
		String[] stru_type_idSearch = (String[])map.get("stru_type_idSearch");		
		if(stru_type_idSearch != null)
			searchId[2] = stru_type_idSearch[0];
		String[] is_sysSearch = (String[])map.get("is_sysSearch");		
		if(is_sysSearch != null)
			searchId[3] = is_sysSearch[0];
		String[] menu_aliasSearch = (String[])map.get("menu_aliasSearch");		
		if(menu_aliasSearch != null)
			searchId[4] = menu_aliasSearch[0];
		String[] parent_menu_idSearch = (String[])map.get("parent_menu_idSearch");		
		if(parent_menu_idSearch != null)
			searchId[5] = parent_menu_idSearch[0];
		String[] seqSearch = (String[])map.get("seqSearch");		
		if(seqSearch != null)
			searchId[6] = seqSearch[0];
		String[] is_leafSearch = (String[])map.get("is_leafSearch");		
		if(is_leafSearch != null)
			searchId[7] = is_leafSearch[0];
		
		boolean whFlag = false;
		for(int i=0,count=searchId.length;i<count;i++) {
			if(searchId[i] != null && !searchId[i].equalsIgnoreCase("")) {
				whFlag = true;
				break;
			}
		}
		
		if(whFlag)
			sb.append(" WHERE ");
		
		// The predicates are joined with " AND " exactly as in the paged search, and each value
		// passes through escapeQuotes first.
		if(searchId[0] != null && !searchId[0].equalsIgnoreCase("")){
			if(andFlag)
				sb.append(" AND ");
		    sb.append("PUB_MENU_STRU.MENU_STRU_ID LIKE '%").append(escapeQuotes(searchId[0])).append("%'");
		    andFlag = true;
		}
		if(searchId[1] != null && !searchId[1].equalsIgnoreCase("")){
			if(andFlag)
				sb.append(" AND ");
		    sb.append("PUB_MENU_STRU.MENU_ID LIKE '%").append(escapeQuotes(searchId[1])).append("%'");
		    andFlag = true;
		}
		if(searchId[2] != null && !searchId[2].equalsIgnoreCase("")){
			if(andFlag)
				sb.append(" AND ");
		    sb.append("PUB_MENU_STRU.STRU_TYPE_ID LIKE '%").append(escapeQuotes(searchId[2])).append("%'");
		    andFlag = true;
		}
		if(searchId[3] != null && !searchId[3].equalsIgnoreCase("")){
			if(andFlag)
				sb.append(" AND ");
		    sb.append("PUB_MENU_STRU.IS_SYS LIKE '%").append(escapeQuotes(searchId[3])).append("%'");
		    andFlag = true;
		}
		if(searchId[4] != null && !searchId[4].equalsIgnoreCase("")){
			if(andFlag)
				sb.append(" AND ");
		    sb.append("PUB_MENU_STRU.MENU_ALIAS LIKE '%").append(escapeQuotes(searchId[4])).append("%'");
		    andFlag = true;
		}
		if(searchId[5] != null && !searchId[5].equalsIgnoreCase("")){
			if(andFlag)
				sb.append(" AND ");
		    sb.append("PUB_MENU_STRU.PARENT_ID LIKE '%").append(escapeQuotes(searchId[5])).append("%'");
		    andFlag = true;
		}
		if(searchId[6] != null && !searchId[6].equalsIgnoreCase("")){
			if(andFlag)
				sb.append(" AND ");
		    // Parsing the trimmed seq text means only a number reaches the SQL; other text throws
		    // NumberFormatException.
		    sb.append("PUB_MENU_STRU.SEQ =").append(Integer.parseInt(searchId[6].trim()));
		    andFlag = true;
		}
		if(searchId[7] != null && !searchId[7].equalsIgnoreCase("")){
			if(andFlag)
				sb.append(" AND ");
		    sb.append("PUB_MENU_STRU.IS_LEAF LIKE '%").append(escapeQuotes(searchId[7])).append("%'");
		}
		
		queryer.setSql(sb.toString());

		queryer.setPageAble(true);
		queryer.compile();
		return queryer.execute();
	}

	/**
	 * Returns all rows of the type, both root and children, in whatever order the database
	 * chooses.
	 */
	public List getMenuStruByTypeId(String stryTypeId) {
		return queryByStruTypeId.execute(stryTypeId);
	}

	/**
	 * Returns only the direct children of parentId, ordered by SEQ; an unknown parent gives an
	 * empty list.
	 */
	public List getChildren(String parentId) {
		return queryDirectUnderling.execute(new Object[] { parentId });
	}

	/**
	 * Leaves the root row with PARENT_ID '-1' in place and deletes every other row of the type.
	 */
	public void deleteMenuStruByTypeId(String struTypeId) {
		deleterByTypeId.delete(struTypeId);
	}

	/**
	 * Returns the type's root row, the one whose PARENT_ID is '-1'.
	 */
	public MenuStru getMenuStruRootByTypeId(String struTypeId) {
		return queryRootByStruTypeId.load(struTypeId);
	}
	
	/**
	 * 根据类型id得到所有的Menus
	 */
	public List getStruMenusByTypeIdSql(String typeId) {
		// The 'S' rows come first and the 'P' rows after, each block sorted by SEQ on its own. The
		// joined list is therefore not sorted overall: 'S' seqs 1 and 3 plus a 'P' seq 2 give 1,
		// 3, 2.
		List list = new ArrayList();
		list.addAll(struMenusByTypeIdIsSys.execute(typeId));
		list.addAll(struMenusByTypeIdNotSys.execute(typeId));
		return list;
	}

	/**
	 * isSys is bound as CHAR and compared exactly, so it should be one of the stored flags, such
	 * as 'S' or 'P' used by the join queries.
	 */
	public List getMenuStruByMenuIdAndIsSys(String menuId, String isSys) {
		return queryByMenuIdAndIsSys.execute(new Object[]{menuId,isSys});
	}
}
