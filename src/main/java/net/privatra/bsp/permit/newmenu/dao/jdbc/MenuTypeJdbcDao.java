/*
 * Stores and reads menu type rows, each with an id, a name and a one-character current flag, in
 * one table through prebuilt parameterized SQL. Static builders turn the table name into fixed
 * statement strings when the class loads. Each nested class wraps one statement and declares its
 * bound parameter types; the query classes also map a row into a MenuType by column name. initDao
 * creates and compiles one instance of each wrapper, and the public DAO methods delegate to those
 * instances. Marking a type current takes two calls: clearCurrent resets the flag on every row,
 * then setCurrent sets it on one type id.
 */
package net.privatra.bsp.permit.newmenu.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.permit.newmenu.dao.IMenuTypeDao;
import net.privatra.bsp.permit.newmenu.data.MenuType;
import net.privatra.bsp.util.MenuTableUtil;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JDBC implementation of the menu type DAO.
 */
public class MenuTypeJdbcDao extends BaseJdbcDao implements IMenuTypeDao {

	private static Log log = LogFactory.getLog(MenuTypeJdbcDao.class);
	/**
	 * Static fields initialize in textual order, so this field must stay above the SQL fields.
	 * Each builder reads MENU_TYPE_TABLE, and if it were declared below them, StringBuffer.append
	 * would write "null" as the table name.
	 */
	private static final String MENU_TYPE_TABLE = MenuTableUtil
			.getMenuTypeTable();
	/**
	 * The eight statements are built once at class load and shared by every instance. Each is a
	 * fixed string with ? placeholders, so values reach the database only as bound parameters.
	 */
	private static final String insertSql = getInsertSql();
	private static final String deleteSql = getDeleteSql();
	private static final String detailSql = getDetailSql();
	private static final String updateSql = getUpdateSql();
	private static final String querySql = getQuerySql();
	private static final String clearCurrentSql = getClearCurrentSql();
	private static final String setCurrentSql = getSetCurrentSql();
	private static final String getCurrentSql = getGetCurrentSql();

	/**
	 * Selects all columns of rows whose IS_CURRENT flag is the character '1'. The flag is stored
	 * as text, matching the '0' and '1' literals in the clear and set statements.
	 */
	private static String getGetCurrentSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM ");
		sb.append(MENU_TYPE_TABLE);
		sb.append(" WHERE IS_CURRENT = '1'");
		return sb.toString();
	}

	/**
	 * This statement has no WHERE clause, so it resets the flag on every row of the table. Run
	 * before setCurrent, it leaves only the newly chosen type flagged.
	 */
	public static String getClearCurrentSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE ");
		sb.append(MENU_TYPE_TABLE);
		sb.append(" SET IS_CURRENT = '0'");
		return sb.toString();
	}

	/**
	 * For a table named T this yields UPDATE T SET IS_CURRENT = '1' WHERE TYPE_ID=?, with the type
	 * id as its only bound value.
	 */
	public static String getSetCurrentSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE ");
		sb.append(MENU_TYPE_TABLE);
		sb.append(" SET IS_CURRENT = '1'");
		sb.append(" WHERE ");
		sb.append("TYPE_ID" + "=?");
		return sb.toString();
	}

	/**
	 * The column order here fixes the binding order: TYPE_ID, TYPE_NAME, IS_CURRENT.
	 * MenuTypeInsert declares these as VARCHAR, VARCHAR, CHAR and fills them in that same order.
	 */
	public static String getInsertSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ");
		sb.append(MENU_TYPE_TABLE);
		sb.append(" (");
		sb.append("TYPE_ID");
		sb.append(",");
		sb.append("TYPE_NAME");
		sb.append(",");
		sb.append("IS_CURRENT");
		sb.append(") VALUES(");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(",");
		sb.append("?");
		sb.append(")");
		return sb.toString();
	}

	/**
	 * The placeholders run TYPE_NAME, IS_CURRENT, then the key TYPE_ID last. MenuTypeUpdate must
	 * supply its values in this order, not in the insert's column order.
	 */
	public static String getUpdateSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE ");
		sb.append(MENU_TYPE_TABLE);
		sb.append(" SET ");
		sb.append("TYPE_NAME" + "=?");
		sb.append(" , ");
		sb.append("IS_CURRENT" + "=?");
		sb.append(" WHERE ");
		sb.append("TYPE_ID" + "=?");
		return sb.toString();
	}

	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM ");
		sb.append(MENU_TYPE_TABLE);
		sb.append(" WHERE ");
		sb.append("TYPE_ID" + "=?");
		return sb.toString();
	}

	/**
	 * Columns are listed explicitly, unlike the current-row query's SELECT *, so the three names
	 * read in mapRow are the only columns returned.
	 */
	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("TYPE_ID");
		sb.append(",");
		sb.append("TYPE_NAME");
		sb.append(",");
		sb.append("IS_CURRENT");
		sb.append(" FROM ");
		sb.append(MENU_TYPE_TABLE);
		sb.append(" WHERE ");
		sb.append("TYPE_ID" + "=?");
		return sb.toString();
	}

	public static String getQuerySql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("TYPE_ID");
		sb.append(",");
		sb.append("TYPE_NAME");
		sb.append(",");
		sb.append("IS_CURRENT");
		sb.append(" FROM ");
		sb.append(MENU_TYPE_TABLE);
		return sb.toString();
	}

	/**
	 * Maps each result row into a new MenuType by column name. load binds the type id to the one
	 * declared VARCHAR parameter and casts whatever findObject returns.
	 */
	protected static class MenuTypeDetail extends MappingSqlQuery {
		protected MenuTypeDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rownum) throws SQLException {

			MenuType menuType = new MenuType();

			menuType.setTypeId(rs.getString("TYPE_ID"));
			menuType.setTypeName(rs.getString("TYPE_NAME"));
			menuType.setIsCurrent(rs.getString("IS_CURRENT"));

			return menuType;
		}

		public MenuType load(String typeId) {

			return (MenuType) findObject(new Object[] { typeId });

		}
	}

	/**
	 * Declares no parameters, so load passes an empty array and only the IS_CURRENT = '1' filter
	 * selects the row.
	 */
	protected static class GetCurrent extends MappingSqlQuery {
		protected GetCurrent(DataSource ds) {
			super(ds, getCurrentSql);
		}

		protected Object mapRow(ResultSet rs, int rownum) throws SQLException {

			MenuType menuType = new MenuType();

			menuType.setTypeId(rs.getString("TYPE_ID"));
			menuType.setTypeName(rs.getString("TYPE_NAME"));
			menuType.setIsCurrent(rs.getString("IS_CURRENT"));

			return menuType;
		}

		public MenuType load() {

			return (MenuType) findObject(new Object[] {});

		}
	}

	protected static class MenuTypeInsert extends SqlUpdate {
		protected MenuTypeInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
		}

		/**
		 * The array order must match the placeholder order of insertSql. The returned int is the
		 * row count from update.
		 */
		public int insert(MenuType menuType) {
			Object objs[] = { menuType.getTypeId(), menuType.getTypeName(),
					menuType.getIsCurrent() };
			return update(objs);
		}

	}

	protected static class MenuTypeUpdate extends SqlUpdate {
		protected MenuTypeUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * The id goes last because updateSql's WHERE placeholder follows the two SET placeholders.
		 * Reordering the array to match the insert would bind values to the wrong columns.
		 */
		public int update(MenuType menuType) {
			Object objs[] = { menuType.getTypeName(), menuType.getIsCurrent(),
					menuType.getTypeId() };
			return update(objs);
		}

	}

	protected static class ClearCurrent extends SqlUpdate {
		protected ClearCurrent(DataSource ds) {
			super(ds, clearCurrentSql);
		}

		public int update(MenuType menuType) {
			Object objs[] = { menuType.getTypeName(), menuType.getIsCurrent(),
					menuType.getTypeId() };
			return update(objs);
		}

	}

	protected static class SetCurrent extends SqlUpdate {
		protected SetCurrent(DataSource ds) {
			super(ds, setCurrentSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int update(MenuType menuType) {
			Object objs[] = { menuType.getTypeName(), menuType.getIsCurrent(),
					menuType.getTypeId() };
			return update(objs);
		}

	}

	protected static class MenuTypeDelete extends SqlUpdate {
		protected MenuTypeDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String typeId) {
			Object objs[] = { typeId };
			return update(objs);
		}

	}

	/**
	 * Reads every row of the table with no filter or ORDER BY, so getAllMenuType returns rows in
	 * whatever order the database yields.
	 */
	protected static class MenuTypeQuery extends MappingSqlQuery {
		protected MenuTypeQuery(DataSource ds) {
			super(ds, querySql);
		}

		protected Object mapRow(ResultSet rs, int rownum) throws SQLException {

			MenuType menuType = new MenuType();

			menuType.setTypeId(rs.getString("TYPE_ID"));
			menuType.setTypeName(rs.getString("TYPE_NAME"));
			menuType.setIsCurrent(rs.getString("IS_CURRENT"));

			return menuType;
		}

	}

	/**
	 * Each operation has one field holding its compiled query object. All start null and are
	 * filled by initDao, so the public methods below can only be used after it has run.
	 */
	private MenuTypeDelete deleter = null;

	private MenuTypeInsert inserter = null;

	private MenuTypeDetail finder = null;

	private MenuTypeUpdate updater = null;

	private MenuTypeQuery queryer = null;

	private ClearCurrent currentClearer = null;

	private SetCurrent currentseter = null;

	private GetCurrent currentGetter = null;

	@Override
	protected void initDao() {
		// The null checks make initDao idempotent: a second call keeps the objects already built
		// rather than compiling new ones. Each object takes the DataSource from getDataSource at
		// this point and is compiled before use.
		if (deleter == null) {
			deleter = new MenuTypeDelete(this.getDataSource());
			deleter.compile();
		}

		if (inserter == null) {
			inserter = new MenuTypeInsert(this.getDataSource());
			inserter.compile();
		}

		if (finder == null) {
			finder = new MenuTypeDetail(this.getDataSource());
			finder.compile();
		}

		if (updater == null) {
			updater = new MenuTypeUpdate(this.getDataSource());
			updater.compile();
		}

		if (queryer == null) {
			queryer = new MenuTypeQuery(this.getDataSource());
			queryer.compile();
		}
		if (currentClearer == null) {
			currentClearer = new ClearCurrent(this.getDataSource());
			currentClearer.compile();
		}
		if (currentseter == null) {
			currentseter = new SetCurrent(this.getDataSource());
			currentseter.compile();
		}
		if (currentGetter == null) {
			currentGetter = new GetCurrent(this.getDataSource());
			currentGetter.compile();
		}
	}

	/**
	 * An id that matches no row deletes nothing and raises no error here, because the affected-row
	 * count is ignored.
	 */
	public void deleteMenuType(String typeId) {
		deleter.delete(typeId);
	}

	public MenuType getMenuType(String typeId) {
		return finder.load(typeId);
	}

	public MenuType getCurrent() {
		return currentGetter.load();
	}

	/**
	 * The row count from insert is discarded, and the caller gets back the same MenuType object it
	 * passed in.
	 */
	public MenuType insertMenuType(MenuType menuType) {
		inserter.insert(menuType);
		return menuType;
	}

	public MenuType updateMenuType(MenuType menuType) {
		updater.update(menuType);
		return menuType;
	}

	public List getAllMenuType() {
		return queryer.execute();
	}

	/**
	 * Resets IS_CURRENT on every row. Call setCurrent afterwards to move the current flag to one
	 * type.
	 */
	public void clearCurrent() {
		currentClearer.update();
	}

	public void setCurrent(String menuTypeId) {
		currentseter.update(menuTypeId);
	}
}
