/*
 * Reads and writes menu structure type rows (id, name and structure id) in a table whose name
 * comes from MenuTableUtil. Each SQL string is built once when the class loads, and each is
 * wrapped by a nested query or update object that binds its placeholders and maps result rows to
 * MenuStruType. initDao creates and compiles these objects on the data source. The public methods
 * then just delegate to them, so initDao must have run first, or the fields are still null and any
 * call throws NullPointerException.
 */
package net.privatra.bsp.permit.newmenu.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.sql.DataSource;

import net.privatra.bsp.permit.newmenu.dao.IMenuStruTypeDao;
import net.privatra.bsp.permit.newmenu.data.MenuStruType;
import net.privatra.bsp.util.MenuTableUtil;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MenuStruTypeJdbcDao extends BaseJdbcDao implements
		IMenuStruTypeDao {
	
	private static Log log = LogFactory.getLog(MenuStruTypeJdbcDao.class);
	
	/**
	 * Static fields initialise in textual order, so this must stay above the SQL fields: the
	 * builders below read it, and if it were declared later they would append "null" as the table
	 * name.
	 */
	private static final String MENU_STRU_TYPE_TABLE = MenuTableUtil.getMenuStruTypeTable() ;
	private static final String insertSql = getInsertSql();
	private static final String deleteSql = getDeleteSql();
	private static final String detailSql = getDetailSql();
	private static final String updateSql = getUpdateSql();
	private static final String querySql = getQuerySql();
	private static final String queryByStruIdSql = getQueryByStruIdSql();
	
	/**
	 * Builds a three-placeholder insert whose column order (id, name, structure id) is the order
	 * MenuStruTypeInsert.insert supplies its values in.
	 */
	public static String getInsertSql()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ");
		sb.append(MENU_STRU_TYPE_TABLE);
		sb.append(" (");
		sb.append("STRU_TYPE_ID");
		sb.append(",");
		sb.append("STRU_TYPE_NAME");
		sb.append(",");
		sb.append("STRU_ID");
		sb.append(") VALUES(");
		sb.append("?");sb.append(",");sb.append("?");sb.append(",");sb.append("?");
        sb.append(")");
        
		return sb.toString();
	}
	
	/**
	 * The placeholders run name, structure id, then id for the WHERE clause, so any binder must
	 * pass the id last, as MenuStruTypeUpdate.update does.
	 */
	public static String getUpdateSql()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE ");
		sb.append(MENU_STRU_TYPE_TABLE);
		sb.append(" SET ");
		sb.append("STRU_TYPE_NAME");
		sb.append("=?");
		sb.append(" , ");
		sb.append("STRU_ID");
		sb.append("=?");
		sb.append(" WHERE ");
		sb.append("STRU_TYPE_ID");
		sb.append("=?");
		
		return sb.toString();
	}
	
	/**
	 * Deletes by STRU_TYPE_ID through a single placeholder.
	 */
	public static String getDeleteSql()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM ");
		sb.append(MENU_STRU_TYPE_TABLE);
		sb.append(" WHERE ");
		sb.append("STRU_TYPE_ID");
		sb.append("=?");
		
		return sb.toString();
	}
	
	public static String getDetailSql()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("SELECT ");
		sb.append("STRU_TYPE_ID");
		sb.append(",");
		sb.append("STRU_TYPE_NAME");
		sb.append(",");
		sb.append("STRU_ID");
		sb.append(" FROM ");
		sb.append(MENU_STRU_TYPE_TABLE);
		sb.append(" WHERE ");
		sb.append("STRU_TYPE_ID");
		sb.append("=?");
		
		return sb.toString();
	}
	/**
	 * Same select list as getDetailSql, but it filters on STRU_ID, which this code does not treat
	 * as unique.
	 */
	public static String getQueryByStruIdSql()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("SELECT ");
		sb.append("STRU_TYPE_ID");
		sb.append(",");
		sb.append("STRU_TYPE_NAME");
		sb.append(",");
		sb.append("STRU_ID");
		sb.append(" FROM ");
		sb.append(MENU_STRU_TYPE_TABLE);
		sb.append(" WHERE ");
		sb.append("STRU_ID");
		sb.append("=?");
		
		return sb.toString();
	}
	/**
	 * Has no WHERE clause and no placeholders, so it selects every row in the table.
	 */
	public static String getQuerySql()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("SELECT ");
		sb.append("STRU_TYPE_ID");
		sb.append(",");
		sb.append("STRU_TYPE_NAME");
		sb.append(",");
		sb.append("STRU_ID");
		sb.append(" FROM ");
		sb.append(MENU_STRU_TYPE_TABLE);
		
		return sb.toString();
	}
	
	protected static class MenuStruTypeDetail extends MappingSqlQuery {
		protected MenuStruTypeDetail(DataSource ds) {
			super(ds, detailSql);
			// Declares one VARCHAR for the single STRU_TYPE_ID placeholder in detailSql.
			declareParameter(new SqlParameter(Types.VARCHAR));
		}
		/**
		 * Reads columns by name, so these strings must match the select list built in
		 * getDetailSql.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MenuStruType menuStruType = new MenuStruType();
			menuStruType.setStruTypeId(rs.getString("STRU_TYPE_ID"));
			menuStruType.setStruTypeName(rs.getString("STRU_TYPE_NAME"));
			menuStruType.setStruId(rs.getString("STRU_ID"));
			return menuStruType;
		}
		
		public MenuStruType load(String struTypeId) {
			return (MenuStruType)findObject(new Object[] { struTypeId });
		}
    }
	
	protected static class MenuStruTypeQueryByStruId extends MappingSqlQuery {
		protected MenuStruTypeQueryByStruId(DataSource ds) {
			super(ds, queryByStruIdSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MenuStruType menuStruType = new MenuStruType();
			menuStruType.setStruTypeId(rs.getString("STRU_TYPE_ID"));
			menuStruType.setStruTypeName(rs.getString("STRU_TYPE_NAME"));
			menuStruType.setStruId(rs.getString("STRU_ID"));
			return menuStruType;
		}
		
		/**
		 * Despite the argument's name, the value is bound to the STRU_ID placeholder of
		 * queryByStruIdSql, and only one mapped object comes back.
		 */
		public MenuStruType load(String struTypeId) {
			return (MenuStruType)findObject(new Object[] { struTypeId });
		}
	}
	
	protected static class MenuStruTypeInsert extends SqlUpdate {
        protected MenuStruTypeInsert(DataSource ds) {
        	super(ds, insertSql);
        	declareParameter(new SqlParameter(Types.VARCHAR));
        	declareParameter(new SqlParameter(Types.VARCHAR));
        	declareParameter(new SqlParameter(Types.VARCHAR));
	    }
		
		/**
		 * Values follow the insert's column order: id, name, structure id. The returned count is
		 * the number of rows the driver reports as inserted.
		 */
		public int insert(MenuStruType menuStruType) {
			Object[] objs = { 
					menuStruType.getStruTypeId(), 
					menuStruType.getStruTypeName(), 
					menuStruType.getStruId() };
            return update(objs);
        }
	}
	
	protected static class MenuStruTypeUpdate extends SqlUpdate {
		protected MenuStruTypeUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}
		
		/**
		 * The values are reordered to name, structure id, id so they line up with the SET columns
		 * and then the WHERE key. Passing the id first would update the wrong rows.
		 */
		public int update(MenuStruType menuStruType) {
			Object[] objs = { 
					menuStruType.getStruTypeName(), 
					menuStruType.getStruId(), 
					menuStruType.getStruTypeId() };
			return update(objs);
		}
	}
	
	protected static class MenuStruTypeDelete extends SqlUpdate {
        protected MenuStruTypeDelete(DataSource ds) {
        	super(ds, deleteSql);
        	declareParameter(new SqlParameter(Types.VARCHAR));
	    }
		
		public int delete(String struTypeId) {
			Object[] objs = { struTypeId };
            return update(objs);
        }
	}
	
	protected static class MenuStruTypeQuery extends MappingSqlQuery {
		protected MenuStruTypeQuery(DataSource ds) {
			// No parameters are declared because querySql has no placeholders.
			super(ds, querySql);
		}
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MenuStruType menuStruType = new MenuStruType();
			menuStruType.setStruTypeId(rs.getString("STRU_TYPE_ID"));
			menuStruType.setStruTypeName(rs.getString("STRU_TYPE_NAME"));
			menuStruType.setStruId(rs.getString("STRU_ID"));
            return menuStruType;
        }
	}
	
	
	/**
	 * Each field stays null until initDao assigns it. After that it holds one compiled object that
	 * is reused for every call.
	 */
	private MenuStruTypeDelete deleter = null;
    private MenuStruTypeInsert inserter = null;
    private MenuStruTypeDetail finder = null;
    private MenuStruTypeUpdate updater = null;
    private MenuStruTypeQueryByStruId queryByStruId = null;

	@Override
	protected void initDao() {
		if (deleter == null) {
			deleter = new MenuStruTypeDelete(getDataSource());
			deleter.compile();
		}
		if (inserter == null) {
			inserter = new MenuStruTypeInsert(getDataSource());
			inserter.compile();
		}
		if (finder == null) {
			finder = new MenuStruTypeDetail(getDataSource());
			finder.compile();
		}
		if (updater == null) {
			updater = new MenuStruTypeUpdate(getDataSource());
			updater.compile();
		}
		if (queryByStruId == null) {
			queryByStruId = new MenuStruTypeQueryByStruId(getDataSource());
			queryByStruId.compile();
		}
	}

	public void deleteMenuStruType(String struTypeId) {
		// Ignores the affected-row count, so deleting an id that matches no row is silent.
		deleter.delete(struTypeId);
	}

	public MenuStruType getMenuStruType(String struTypeId) {
		return finder.load(struTypeId);
	}

	/**
	 * Returns the same object it was given, unchanged. The insert count from inserter is
	 * discarded.
	 */
	public MenuStruType insertMenuStruType(MenuStruType menuStruType) {
		inserter.insert(menuStruType);
		return menuStruType;
	}

	public MenuStruType updateMenuStruType(MenuStruType menuStruType) {
		// If no row has this STRU_TYPE_ID, zero rows change and the caller still gets its object
		// back with no signal.
		updater.update(menuStruType);
		return menuStruType;
	}
	
	public MenuStruType getMenuStruTypeByStruId(String struId) {
		// Looks up by structure id through queryByStruId rather than by the type's own id.
		return queryByStruId.load(struId);
	}
}
