/*
 * Reads and writes menu item rows in the menu item table through JDBC, building all SQL text once
 * in static fields when the class loads. Four reusable operation objects, for single-row insert,
 * update, delete and lookup by MENU_ID, are created and compiled in initDao. The public single-row
 * methods just delegate to them, so initDao must have run first. The two list methods instead
 * build a fresh query object per call, append LIKE filters taken from a request-style parameter
 * map, and return either a page or a plain list. Every read maps all nine columns into a
 * MenuSysItem the same way.
 */
package net.privatra.bsp.permit.newmenu.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.permit.newmenu.dao.IMenuSysItemDao;
import net.privatra.bsp.permit.newmenu.data.MenuSysItem;
import net.privatra.bsp.util.MenuTableUtil;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Gets its data source from BaseJdbcDao; the four operation fields below are filled by initDao and
 * shared by every later call.
 */
public class MenuSysItemJdbcDao extends BaseJdbcDao implements IMenuSysItemDao {

	private static Log log = LogFactory.getLog(MenuSysItemJdbcDao.class);

	/**
	 * 菜单项表名称
	 */
	private static final String MENU_SYSITEM_TABLE = MenuTableUtil
			.getMenuSysItemTable();

	/**
	 * 插入语句，用于属性初始化
	 */
	private static final String insertSql = getInsertSql();

	/**
	 * 删除语句，用于属性初始化
	 */
	private static final String deleteSql = getDeleteSql();

	/**
	 * 查找对象，用于属性初始化
	 */
	private static final String detailSql = getDetailSql();

	/**
	 * 更新语句，用于属性初始化
	 */
	private static final String updateSql = getUpdateSql();

	/**
	 * 查找全部，用于属性初始化
	 */
	private static final String querySql = getQuerySql();

	/**
	 * 返回插入语句
	 * 
	 * @return String
	 */
	public static String getInsertSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ");
		// MENU_SYSITEM_TABLE is declared above insertSql and the other SQL fields, and static
		// initializers run in textual order, so the table name is already set here; declaring it
		// after them would put null into every statement as the table name.
		sb.append(MENU_SYSITEM_TABLE);
		sb.append(" (");
		sb.append("MENU_ID");
		sb.append(",");
		sb.append("TEXT");
		sb.append(",");
		sb.append("TITLE");
		sb.append(",");
		sb.append("TYPE");
		sb.append(",");
		sb.append("VALUE");
		sb.append(",");
		sb.append("TARGET");
		sb.append(",");
		sb.append("OPTIONS");
		sb.append(",");
		sb.append("FUNCTION_ID");
		sb.append(",");
		sb.append("APP_ID");
		// The nine placeholders follow the column order above; MenuSysItemInsert declares its
		// parameter types and fills its argument array in this same order.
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
		sb.append(",");
		sb.append("?");
		sb.append(")");
		return sb.toString();
	}

	/**
	 * 返回更新语句
	 * 
	 * @return String
	 */
	public static String getUpdateSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE ");
		sb.append(MENU_SYSITEM_TABLE);
		sb.append(" SET ");
		sb.append("TEXT=?");
		sb.append(" , ");
		sb.append("TITLE=?");
		sb.append(" , ");
		sb.append("TYPE=?");
		sb.append(" , ");
		sb.append("VALUE=?");
		sb.append(" , ");
		sb.append("TARGET=?");
		sb.append(" , ");
		sb.append("OPTIONS=?");
		sb.append(" , ");
		sb.append("FUNCTION_ID=?");
		sb.append(" , ");
		sb.append("APP_ID=?");
		// MENU_ID is bound last, after the eight SET values, so MenuSysItemUpdate puts the id at
		// the end of its argument array.
		sb.append(" WHERE ");
		sb.append("MENU_ID=?");
		return sb.toString();
	}

	/**
	 * 返回删除语句
	 * 
	 * @return String
	 */
	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM ");
		sb.append(MENU_SYSITEM_TABLE);
		sb.append(" WHERE ");
		sb.append("MENU_ID=?");
		return sb.toString();
	}

	/**
	 * 返回细节查询语句，用于根据主键值查找菜单项
	 * 
	 * @return String
	 */
	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("MENU_ID");
		sb.append(",");
		sb.append("TEXT");
		sb.append(",");
		sb.append("TITLE");
		sb.append(",");
		sb.append("TYPE");
		sb.append(",");
		sb.append("VALUE");
		sb.append(",");
		sb.append("TARGET");
		sb.append(",");
		sb.append("OPTIONS");
		sb.append(",");
		sb.append("FUNCTION_ID");
		sb.append(",");
		sb.append("APP_ID");
		sb.append(" FROM ");
		sb.append(MENU_SYSITEM_TABLE);
		sb.append(" WHERE ");
		sb.append("MENU_ID=?");
		return sb.toString();
	}

	/**
	 * 返回查询SQL,用于查询多条菜单项
	 * 
	 * @return String
	 */
	public static String getQuerySql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("MENU_ID");
		sb.append(",");
		sb.append("TEXT");
		sb.append(",");
		sb.append("TITLE");
		sb.append(",");
		sb.append("TYPE");
		sb.append(",");
		sb.append("VALUE");
		sb.append(",");
		sb.append("TARGET");
		sb.append(",");
		sb.append("OPTIONS");
		sb.append(",");
		sb.append("FUNCTION_ID");
		sb.append(",");
		sb.append("APP_ID");
		sb.append(" FROM ");
		sb.append(MENU_SYSITEM_TABLE);
		// No WHERE or ORDER BY here; the two list methods append them to this text on each call.
		return sb.toString();
	}

	/**
	 * 菜单项信息查询.
	 */
	protected static class MenuSysItemDetail extends MappingSqlQuery {

		protected MenuSysItemDetail(DataSource ds) {
			super(ds, detailSql);
			// One VARCHAR parameter binds the MENU_ID in the WHERE clause of detailSql.
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
			MenuSysItem menuSysItem = new MenuSysItem();
			// Columns are read by name, so the mapping does not depend on the SELECT column order.
			menuSysItem.setMenuId(rs.getString("MENU_ID"));
			menuSysItem.setText(rs.getString("TEXT"));
			menuSysItem.setTitle(rs.getString("TITLE"));
			menuSysItem.setType(rs.getString("TYPE"));
			menuSysItem.setValue(rs.getString("VALUE"));
			menuSysItem.setTarget(rs.getString("TARGET"));
			menuSysItem.setOptions(rs.getString("OPTIONS"));
			menuSysItem.setFunctionId(rs.getString("FUNCTION_ID"));
			menuSysItem.setAppId(rs.getString("APP_ID"));

			return menuSysItem;
		}

		public MenuSysItem load(String menuSysItemId) {
			// The id is wrapped as the single positional argument matching the one declared
			// parameter.
			return (MenuSysItem) findObject(new Object[] { menuSysItemId });
		}
	}

	/**
	 * 菜单项插入.
	 */
	protected static class MenuSysItemInsert extends SqlUpdate {

		protected MenuSysItemInsert(DataSource ds) {
			super(ds, insertSql);

			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			// Fourth parameter is TYPE, declared as CHAR; the rest are VARCHAR, matching the
			// column order of insertSql.
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int insert(MenuSysItem menuSysItem) {
			// Array order must match the column list of insertSql: MENU_ID first, APP_ID last.
			Object[] objs = new Object[] { menuSysItem.getMenuId(),
					menuSysItem.getText(), menuSysItem.getTitle(),
					menuSysItem.getType(), menuSysItem.getValue(),
					menuSysItem.getTarget(), menuSysItem.getOptions(),
					menuSysItem.getFunctionId(), menuSysItem.getAppId() };
			// Returns the affected row count.
			return update(objs);
		}

	}

	/**
	 * 菜单项数据更新.
	 */
	protected static class MenuSysItemUpdate extends SqlUpdate {

		protected MenuSysItemUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			// Third parameter is TYPE as CHAR; the ninth binds MENU_ID in the WHERE clause.
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int update(MenuSysItem item) {
			// MENU_ID goes last to fill the WHERE placeholder; if no row has that id, zero rows
			// change.
			Object[] objs = new Object[] { item.getText(), item.getTitle(),
					item.getType(), item.getValue(), item.getTarget(),
					item.getOptions(), item.getFunctionId(), item.getAppId(),
					item.getMenuId() };
			return update(objs);
		}
	}

	/**
	 * 菜单项删除.
	 */
	protected static class MenuSysItemDelete extends SqlUpdate {

		protected MenuSysItemDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));

		}

		public int delete(String menuSysItemId) {
			Object[] objs = new Object[] { menuSysItemId };
			return update(objs);
		}

	}

	/**
	 * 多条记录查询.
	 */
	protected static class MenuSysItemQuery extends MappingSqlQuery {

		/**
		 * 定义数据库查询类
		 * 
		 * @param ds
		 *            数据库连接
		 */
		protected MenuSysItemQuery(DataSource ds) {
			// No parameters are declared, since the list methods put their filter values into the
			// SQL text instead of binding them.
			super(ds, querySql);
		}

		protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
			MenuSysItem menuSysItem = new MenuSysItem();
			menuSysItem.setMenuId(rs.getString("MENU_ID"));
			menuSysItem.setText(rs.getString("TEXT"));
			menuSysItem.setTitle(rs.getString("TITLE"));
			menuSysItem.setType(rs.getString("TYPE"));
			menuSysItem.setValue(rs.getString("VALUE"));
			menuSysItem.setTarget(rs.getString("TARGET"));
			menuSysItem.setOptions(rs.getString("OPTIONS"));
			menuSysItem.setFunctionId(rs.getString("FUNCTION_ID"));
			menuSysItem.setAppId(rs.getString("APP_ID"));

			return menuSysItem;
		}
	}

	/**
	 * Created and compiled once by initDao, then reused by every call; null until then, so the
	 * single-row public methods need initDao to have run.
	 */
	private MenuSysItemDelete deleter = null;

	private MenuSysItemInsert inserter = null;

	private MenuSysItemDetail finder = null;

	private MenuSysItemUpdate updater = null;

	/**
	 * 初始化方法
	 */
	protected void initDao() {
		// Each null check means a repeated initDao call keeps the objects already built; each new
		// object is compiled right after construction, before any public method uses it.
		if (deleter == null) {
			this.deleter = new MenuSysItemDelete(getDataSource());
			deleter.compile();
		}
		if (inserter == null) {
			this.inserter = new MenuSysItemInsert(getDataSource());
			inserter.compile();
		}
		if (finder == null) {
			this.finder = new MenuSysItemDetail(getDataSource());
			finder.compile();
		}
		if (updater == null) {
			this.updater = new MenuSysItemUpdate(getDataSource());
			updater.compile();
		}
	}

	/**
	 * 删除菜单项
	 * 
	 * @param menuSysItemId
	 *            要删除的菜单项主键
	 */
	public void deleteMenuSysItem(String menuSysItemId) {
		deleter.delete(menuSysItemId);
	}

	/**
	 * 根据主键查找菜单项
	 * 
	 * @param menuSysItemId
	 *            菜单项主键
	 * @return MenuSysItem 找到的菜单项
	 */
	public MenuSysItem getMenuSysItem(String menuSysItemId) {
		return finder.load(menuSysItemId);
	}

	/**
	 * 保存菜单项
	 * 
	 * @param menuSysItem
	 *            要保存的菜单项
	 * @return MenuSysItem 保存的菜单项
	 */
	public MenuSysItem insertMenuSysItem(MenuSysItem menuSysItem) {
		// The affected-row count from insert is dropped; the same object passed in is returned.
		inserter.insert(menuSysItem);
		return menuSysItem;
	}

	/**
	 * 更新菜单项.
	 * 
	 * @param menuSysItem
	 *            要更新的菜单项.
	 */
	public MenuSysItem updateMenuSysItem(MenuSysItem menuSysItem) {
		// If no row matches MENU_ID the update changes zero rows, and this still returns the item
		// without error.
		updater.update(menuSysItem);
		return menuSysItem;
	}

	/**
	 * 获得所有的菜单项.
	 * 
	 * @param rowSelection
	 *            RowSelection 页面参数,包括起始记录和分页大小
	 * @param map
	 *            查询及排序条件
	 * @return Page 分页信息.
	 */
	public Page getAllMenuSysItem(RowSelection rowSelection, Map map) {
		// A fresh query object is built on each call, since its SQL text is extended with this
		// call's filters and sort.
		MenuSysItemQuery queryer = new MenuSysItemQuery(this.getDataSource());
		StringBuffer sb = new StringBuffer(queryer.getSql());
		String[] searchValues = new String[3];
		// Each search entry is read as a String array and only its first element is used; a
		// non-array value fails the cast and an empty array fails the index.
		String[] items = (String[]) map.get("textSearch");
		if (items != null)
			searchValues[0] = items[0];
		items = (String[]) map.get("typeSearch");
		if (items != null)
			searchValues[1] = items[0];
		items = (String[]) map.get("valueSearch");
		if (items != null)
			searchValues[2] = items[0];
		// WHERE is added only if at least one of the three values is non-empty; a whitespace-only
		// value counts as present.
		boolean whFlag = false;
		for (int i = 0; i < searchValues.length; i++) {
			if (searchValues[i] != null
					&& !searchValues[i].equalsIgnoreCase("")) {
				whFlag = true;
				break;
			}
		}
		if (whFlag)
			sb.append(" WHERE ");
		// andFlag makes every condition after the first start with AND; for text a and value b the
		// tail becomes WHERE PUB_MENU_SYSITEM.TEXT LIKE '%a%' AND PUB_MENU_SYSITEM.VALUE LIKE
		// '%b%'.
		boolean andFlag = false;
		// 菜单文本查询
		if (searchValues[0] != null && !searchValues[0].equalsIgnoreCase("")) {
			if (andFlag)
				sb.append(" AND ");
			// Backslashes are doubled first and single quotes second, so the quotes added by the
			// second step are not touched again; O'Neil becomes O''Neil inside the literal.
			sb.append("PUB_MENU_SYSITEM.TEXT LIKE '%").append(searchValues[0].replace("\\", "\\\\").replace("'", "''"))
					.append("%'");
			andFlag = true;
		}
		// 菜单类型查询
		if (searchValues[1] != null && !searchValues[1].equalsIgnoreCase("")) {
			if (andFlag)
				sb.append(" AND ");
			sb.append("PUB_MENU_SYSITEM.TYPE LIKE '%").append(searchValues[1].replace("\\", "\\\\").replace("'", "''"))
					.append("%'");
			andFlag = true;
		}
		// 值查询
		if (searchValues[2] != null && !searchValues[2].equalsIgnoreCase("")) {
			if (andFlag)
				sb.append(" AND ");
			sb.append("PUB_MENU_SYSITEM.VALUE LIKE '%").append(searchValues[2].replace("\\", "\\\\").replace("'", "''"))
					.append("%'");
			andFlag = true;
		}
		// 排序，只接受列名和 ASC/DESC
		String sidx = (String) map.get("sortName");
		// The sort column is appended only when its trimmed value is made of letters, digits,
		// underscores and dots, for example PUB_MENU_SYSITEM.TEXT; otherwise no ORDER BY is added
		// at all.
		if (sidx != null && sidx.trim().matches("[A-Za-z0-9_.]+")) {
			String sord = (String) map.get("sortType");
			sb.append(" ORDER BY ");
			sb.append(sidx);
			sb.append(" ");
			// sortType is appended only if it is ASC or DESC, ignoring case and surrounding
			// spaces; otherwise the clause ends with the column and the database's default order
			// applies.
			if (sord != null && (sord.trim().equalsIgnoreCase("ASC")
					|| sord.trim().equalsIgnoreCase("DESC")))
				sb.append(sord);
		}
		// The query text is replaced only after all filters and sorting are appended, and before
		// compile.
		queryer.setSql(sb.toString());

		queryer.setPageAble(true);
		queryer.compile();
		// rowSelection carries the start record and page size used to cut the result into a Page.
		return queryer.executePage(rowSelection);
	}

	/**
	 * Same filter building as getAllMenuSysItem but with no ORDER BY, and the rows come back as a
	 * List from execute rather than a Page.
	 */
	public List getAllMenuSysItemNoPage(Map parameter) {
		MenuSysItemQuery queryer = new MenuSysItemQuery(this.getDataSource());
		StringBuffer sb = new StringBuffer(queryer.getSql());
		String[] searchValues = new String[3];
		// Reads the same three keys as getAllMenuSysItem, using only the first array element of
		// each.
		String[] items = (String[]) parameter.get("textSearch");
		if (items != null)
			searchValues[0] = items[0];
		items = (String[]) parameter.get("typeSearch");
		if (items != null)
			searchValues[1] = items[0];
		items = (String[]) parameter.get("valueSearch");
		if (items != null)
			searchValues[2] = items[0];
		boolean whFlag = false;
		for (int i = 0; i < searchValues.length; i++) {
			if (searchValues[i] != null
					&& !searchValues[i].equalsIgnoreCase("")) {
				whFlag = true;
				break;
			}
		}
		if (whFlag)
			sb.append(" WHERE ");
		boolean andFlag = false;
		// 菜单文本查询
		if (searchValues[0] != null && !searchValues[0].equalsIgnoreCase("")) {
			if (andFlag)
				sb.append(" AND ");
			sb.append("PUB_MENU_SYSITEM.TEXT LIKE '%").append(searchValues[0].replace("\\", "\\\\").replace("'", "''"))
					.append("%'");
			andFlag = true;
		}
		// 菜单类型查询
		if (searchValues[1] != null && !searchValues[1].equalsIgnoreCase("")) {
			if (andFlag)
				sb.append(" AND ");
			sb.append("PUB_MENU_SYSITEM.TYPE LIKE '%").append(searchValues[1].replace("\\", "\\\\").replace("'", "''"))
					.append("%'");
			andFlag = true;
		}
		// 值查询
		if (searchValues[2] != null && !searchValues[2].equalsIgnoreCase("")) {
			if (andFlag)
				sb.append(" AND ");
			sb.append("PUB_MENU_SYSITEM.VALUE LIKE '%").append(searchValues[2].replace("\\", "\\\\").replace("'", "''"))
					.append("%'");
			andFlag = true;
		}
		queryer.setSql(sb.toString());

		queryer.setPageAble(true);
		queryer.compile();
		// Each element of the returned list is a MenuSysItem built by MenuSysItemQuery.mapRow.
		return queryer.execute();
	}
}
