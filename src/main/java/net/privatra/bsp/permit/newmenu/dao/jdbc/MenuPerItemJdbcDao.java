/*
 * Stores and loads menu permission items in one database table over JDBC. The table name and the
 * insert, update, delete, detail and list SQL are all built once, when the class loads. Nested
 * statement classes bind that SQL to a DataSource and map result rows to MenuPerItem. initDao
 * builds and compiles the delete, insert, detail and update statements. The public DAO methods
 * only delegate to them, so initDao must run before any of those methods, or the statement fields
 * are still null.
 */
package net.privatra.bsp.permit.newmenu.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.sql.DataSource;

import net.privatra.bsp.permit.newmenu.dao.IMenuPerItemDao;
import net.privatra.bsp.permit.newmenu.data.MenuPerItem;
import net.privatra.bsp.util.MenuTableUtil;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 功能、操作权限菜单的JDBC实现
 * 
 *
 */
public class MenuPerItemJdbcDao extends BaseJdbcDao implements
		IMenuPerItemDao {
	// 日志
	private static Log log = LogFactory.getLog(MenuPerItemJdbcDao.class);
	
	/**
	 * Static initializers run in textual order, so this field must stay above the SQL strings. If
	 * it moved below them, the builders would read null and produce text like "INSERT INTO null(".
	 */
	private static final String MENU_PERITEM_TABLE = MenuTableUtil.getMenuPerItemTable();
	
	/**
	 * Each string is built once from the table name above and reused by every statement object.
	 */
	private static final String insertSql = getInsertSql();
	private static final String deleteSql = getDeleteSql();
	private static final String detailSql = getDetailSql();
	private static final String updateSql = getUpdateSql();
	private static final String querySql = getQuerySql();

	/**
	 * 插入sql
	 * @return sql
	 */
	public static String getInsertSql() {
		// Lists nine columns and nine placeholders in one fixed order: MENU_ID, TEXT, TITLE, TYPE,
		// VALUE, TARGET, OPTIONS, FUNCTION_ID, APP_ID. MenuPerItemInsert's declared parameter
		// types and its value array must follow the same order.
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ");
		sb.append(MENU_PERITEM_TABLE);
		sb.append("(");
		//MENU_ID
		sb.append("MENU_ID");
		sb.append(",");
		//TEXT
		sb.append("TEXT");
		sb.append(",");
		//TITLE
		sb.append("TITLE");
		sb.append(",");
		//TYPE
		sb.append("TYPE");
		sb.append(",");
		//VALUE
		sb.append("VALUE");
		sb.append(",");
		//TARGET
		sb.append("TARGET");
		sb.append(",");
		//OPTIONS
		sb.append("OPTIONS");
		sb.append(",");
		//FUNCTION_ID
		sb.append("FUNCTION_ID");
		sb.append(",");
		//APP_ID
		sb.append("APP_ID");
		sb.append(") VALUES(");
		//MENU_ID
		sb.append("?");
		sb.append(",");
		//TEXT
		sb.append("?");
		sb.append(",");
		//TITLE
		sb.append("?");
		sb.append(",");
		//TYPE
		sb.append("?");
		sb.append(",");
		//VALUE
		sb.append("?");
		sb.append(",");
		//TARGET
		sb.append("?");
		sb.append(",");
		//OPTIONS
		sb.append("?");
		sb.append(",");
		//FUNCTION_ID
		sb.append("?");
		sb.append(",");
		//APP_ID
		sb.append("?");
		sb.append(")");
		return sb.toString();
	}
	
	/**
	 * 更新sql
	 * @return sql
	 */
	public static String getUpdateSql() {
		// Sets the eight non-key columns and puts MENU_ID last, in the WHERE clause. The update
		// value array therefore ends with getMenuId rather than starting with it.
		StringBuffer sb = new StringBuffer();
		//update 语句
		sb.append("UPDATE ");
		sb.append(MENU_PERITEM_TABLE);
		sb.append(" SET ");
		//TEXT
		sb.append("TEXT=?");
		sb.append(" , ");
		//TITLE
		sb.append("TITLE=?");
		sb.append(" , ");
		//TYPE
		sb.append("TYPE=?");
		sb.append(" , ");
		//VALUE
		sb.append("VALUE=?");
		sb.append(" , ");
		//TARGET
		sb.append("TARGET=?");
		sb.append(" , ");
		//OPTIONS
		sb.append("OPTIONS=?");
		sb.append(" , ");
		//FUNCTION_ID
		sb.append("FUNCTION_ID=?");
		sb.append(" , ");
		//APP_ID
		sb.append("APP_ID=?");
		sb.append(" WHERE ");
		//MENU_ID
		sb.append("MENU_ID=?");
		return sb.toString();
	}
	
	/**
	 * 删除sql
	 * @return sql
	 */
	public static String getDeleteSql() {
		// Removes rows by MENU_ID only, with one placeholder.
		StringBuffer sb = new StringBuffer();
		//delete 语句
		sb.append("DELETE FROM ");
		sb.append(MENU_PERITEM_TABLE);
		sb.append("  WHERE ");
		//MENU_ID
		sb.append("MENU_ID=?");
		return sb.toString();
	}
	
	/**
	 * 按MENU_ID查询单条sql
	 * @return sql
	 */
	public static String getDetailSql() {
		// Uses the same nine-column list as the list query, plus a MENU_ID filter, so one row
		// mapping fits both.
		StringBuffer sb = new StringBuffer();
		//select 语句
		sb.append("SELECT ");
		//MENU_ID
		sb.append("MENU_ID");
		sb.append(",");
		//TEXT
		sb.append("TEXT");
		sb.append(",");
		//TITLE
		sb.append("TITLE");
		sb.append(",");
		//TYPE
		sb.append("TYPE");
		sb.append(",");
		//VALUE
		sb.append("VALUE");
		sb.append(",");
		//TARGET
		sb.append("TARGET");
		sb.append(",");
		//OPTIONS
		sb.append("OPTIONS");
		sb.append(",");
		//FUNCTION_ID
		sb.append("FUNCTION_ID");
		sb.append(",");
		//APP_ID
		sb.append("APP_ID");
		sb.append(" FROM ");
		sb.append(MENU_PERITEM_TABLE);
		sb.append("  WHERE ");
		//MENU_ID
		sb.append("MENU_ID=?");
		return sb.toString();
	}
	
	/**
	 * 列表sql
	 * @return sql
	 */
	public static String getQuerySql() {
		// Has no WHERE clause and no placeholders, so a statement built on it declares no
		// parameters.
		StringBuffer sb = new StringBuffer();
		//select 语句
		sb.append("SELECT ");
		//MENU_ID
		sb.append("MENU_ID");
		sb.append(",");
		//TEXT
		sb.append("TEXT");
		sb.append(",");
		//TITLE
		sb.append("TITLE");
		sb.append(",");
		//TYPE
		sb.append("TYPE");
		sb.append(",");
		//VALUE
		sb.append("VALUE");
		sb.append(",");
		//TARGET
		sb.append("TARGET");
		sb.append(",");
		//OPTIONS
		sb.append("OPTIONS");
		sb.append(",");
		//FUNCTION_ID
		sb.append("FUNCTION_ID");
		sb.append(",");
		//APP_ID
		sb.append("APP_ID");
		sb.append(" FROM ");
		sb.append(MENU_PERITEM_TABLE);
		return sb.toString();
	}
	
	/**
	 * 查询具体
	 */
	protected static class MenuPerItemDetail extends MappingSqlQuery {

		protected MenuPerItemDetail(DataSource ds) {
			super(ds, detailSql);
			// Binds the single MENU_ID placeholder of the detail SQL.
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Reads each column by name, so the column order in the SELECT does not affect the
		 * mapping.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MenuPerItem menuPerItem = new MenuPerItem();
			//MENU_ID
			menuPerItem.setMenuId(rs.getString("MENU_ID"));
			//TEXT
			menuPerItem.setText(rs.getString("TEXT"));
			//TITLE
			menuPerItem.setTitle(rs.getString("TITLE"));
			//TYPE
			menuPerItem.setType(rs.getString("TYPE"));
			//VALUE
			menuPerItem.setValue(rs.getString("VALUE"));
			//TARGET
			menuPerItem.setTarget(rs.getString("TARGET"));
			//OPTIONS
			menuPerItem.setOptions(rs.getString("OPTIONS"));
			//FUNCTION_ID
			menuPerItem.setFunctionId(rs.getString("FUNCTION_ID"));
			//APP_ID
			menuPerItem.setAppId(rs.getString("APP_ID"));
			return menuPerItem;
		}

		public MenuPerItem load(String menuId ) {
			// Wraps menuId in a one-element array to match the single declared parameter.
			return (MenuPerItem) findObject(new Object[]{menuId});
		}
	}

	/**
	 * 插入
	 */
	protected static class MenuPerItemInsert extends SqlUpdate {
		
		protected MenuPerItemInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			// This fourth slot is TYPE, the only column bound as CHAR. The other eight are bound
			// as VARCHAR.
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}
		
		/**
		 * 插入
		 * @param menuPerItem
		 * @return
		 */
		public int insert(MenuPerItem menuPerItem) {
			// Values follow the column order of the insert SQL. A swapped pair here would write
			// each value into the other's column.
			Object[] objs = {
					//MENU_ID
				 	menuPerItem.getMenuId(),
				 	//TEXT
				 	menuPerItem.getText(),
				 	//TITLE
				 	menuPerItem.getTitle(),
				 	//TYPE
				 	menuPerItem.getType(),
				 	//VALUE
				 	menuPerItem.getValue(),
				 	//TARGET
				 	menuPerItem.getTarget(),
				 	//OPTIONS
				 	menuPerItem.getOptions(),
				 	//FUNCTION_ID
				 	menuPerItem.getFunctionId(),
				 	//APP_ID
				 	menuPerItem.getAppId()
    			};
			// Returns the affected-row count reported for the insert.
			return update(objs);
		}
	}

	/**
	 * 更新
	 */
	protected static class MenuPerItemUpdate extends SqlUpdate {
		protected MenuPerItemUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			// In the update SQL, TYPE is the third placeholder because MENU_ID moves to the end.
			// The CHAR type therefore sits third here, not fourth as in the insert.
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * 更新
		 * @param menuPerItem
		 * @return
		 */
		public int update(MenuPerItem menuPerItem) {
			// MENU_ID comes last so it binds to the WHERE placeholder. Example: an item with id
			// "m1" updates only the row where MENU_ID = 'm1'.
			Object[] objs = {
    				//TEXT
				 	menuPerItem.getText(),
				 	//TITLE
				 	menuPerItem.getTitle(),
				 	//TYPE
				 	menuPerItem.getType(),
				 	//VALUE
				 	menuPerItem.getValue(),
				 	//TARGET
				 	menuPerItem.getTarget(),
				 	//OPTIONS
				 	menuPerItem.getOptions(),
				 	//FUNCTION_ID
				 	menuPerItem.getFunctionId(),
				 	//APP_ID
				 	menuPerItem.getAppId(),
				 	//MENU_ID
    				menuPerItem.getMenuId()};
			// Returns the row count. It is 0 when no row has this MENU_ID.
			return update(objs);
		}

	}

	/**
	 * 删除
	 */
	protected static class MenuPerItemDelete extends SqlUpdate {
		protected MenuPerItemDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String menuId ) {
			// Uses a one-element array for the single MENU_ID placeholder. It returns 0 when no
			// row matches.
			Object[] objs = {menuId};
			return update(objs);
		}

	}

	/**
	 * 获取列表
	 */
	protected static class MenuPerItemQuery extends MappingSqlQuery {
		
		protected MenuPerItemQuery(DataSource ds) {
			// Declares no parameters, matching the unfiltered list SQL. Rows are mapped the same
			// way as in MenuPerItemDetail.
			super(ds, querySql);
		}
		
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MenuPerItem menuPerItem = new MenuPerItem();
			//MENU_ID
			menuPerItem.setMenuId(rs.getString("MENU_ID"));
			//TEXT
			menuPerItem.setText(rs.getString("TEXT"));
			//TITLE
			menuPerItem.setTitle(rs.getString("TITLE"));
			//TYPE
			menuPerItem.setType(rs.getString("TYPE"));
			//VALUE
			menuPerItem.setValue(rs.getString("VALUE"));
			//TARGET
			menuPerItem.setTarget(rs.getString("TARGET"));
			//OPTIONS
			menuPerItem.setOptions(rs.getString("OPTIONS"));
			//FUNCTION_ID
			menuPerItem.setFunctionId(rs.getString("FUNCTION_ID"));
			//APP_ID
			menuPerItem.setAppId(rs.getString("APP_ID"));
			return menuPerItem;
		}
	}

	
	/**
	 * These fields stay null until initDao assigns them.
	 */
	private MenuPerItemDelete deleter = null;
	private MenuPerItemInsert inserter = null;
	private MenuPerItemDetail finder = null;
	private MenuPerItemUpdate updater = null;
	
	/**
	 * Builds each statement only if it is still null, so a second call keeps the existing
	 * instances. Each one is compiled right after its parameters are declared in its constructor.
	 */
	protected void initDao() {
		if (deleter == null) {
			deleter = new MenuPerItemDelete(getDataSource());
			deleter.compile();
		}
		if (inserter == null) {
			inserter = new MenuPerItemInsert(getDataSource());
			inserter.compile();
		}
		if (finder == null) {
			finder = new MenuPerItemDetail(getDataSource());
			finder.compile();
		}
		if (updater == null) {
			updater = new MenuPerItemUpdate(getDataSource());
			updater.compile();
		}
	}

	/**
	 * 按id删除
	 */
	public void deleteMenuPerItem(String menuId) {
		// Delegates to the compiled delete statement. The affected-row count is not returned.
		deleter.delete(menuId);
	}
	
	/**
	 * 通过menuId获取对象
	 */	
	public MenuPerItem getMenuPerItem(String menuId) {
		// Returns whatever the detail query's findObject yields for this id.
		return finder.load(menuId);
	}	
	
	/**
	 * 保存
	 */		
	public MenuPerItem insertMenuPerItem(MenuPerItem menuPerItem){
		// The row count from insert is dropped, and the same instance that was passed in is
		// returned.
		inserter.insert(menuPerItem);
		return menuPerItem;
	}
	
	/**
	 * 更新
	 */
	public MenuPerItem updateMenuPerItem(MenuPerItem menuPerItem){
		// As with insert, the method returns the argument itself rather than a reloaded row.
		updater.update(menuPerItem);
		return menuPerItem;		
	}

}
