/*
 * Stores and reads per-user parameter rows through prebuilt parameterized SQL. Each row is
 * identified by the pair of user id and parameter name, and carries a value and a note. Static
 * builders turn the table name into fixed statement strings when the class loads. Each nested
 * class wraps one statement and declares its bound parameter types; the query classes also map a
 * row into a UserParms by column name. initDao creates and compiles the wrappers that the public
 * methods delegate to. Besides lookup by the key pair, getUserParmsByParmsValue finds every row
 * holding a given value, across users and parameter names.
 */
package net.privatra.bsp.permit.newmenu.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.permit.newmenu.dao.IUserParmsDao;
import net.privatra.bsp.permit.newmenu.data.UserParms;
import net.privatra.bsp.util.MenuTableUtil;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JDBC implementation of the user parameters DAO.
 */
public class UserParmsJdbcDao extends BaseJdbcDao implements IUserParmsDao {
	
	private static Log log = LogFactory.getLog(UserParmsJdbcDao.class);
	/**
	 * This field must stay above the SQL fields, because static fields initialize in textual order
	 * and each builder appends this table name. Declared later, it would still be null and would
	 * appear as "null" in the SQL.
	 */
	private static final String USER_PARMS_TABLE = MenuTableUtil.getUserParmsTable();
	private static final String insertSql=getInsertSql();
	private static final String deleteSql=getDeleteSql();
	private static final String detailSql=getDetailSql();
	private static final String queryByParmsValueSql=getQueryByParmsValueSql();
	private static final String updateSql=getUpdateSql();
	private static final String querySql=getQuerySql();
	
	/**
	 * Query for the reverse lookup. It binds one VARCHAR against PARMS_VALUE and maps every
	 * matching row, so a value shared by several users or parameter names yields several results.
	 */
	protected static class QueryUserParmsByParmsValue extends  MappingSqlQuery{

		protected QueryUserParmsByParmsValue (DataSource ds){
			super(ds,queryByParmsValueSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}
		
		protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
	
			UserParms userParms = new UserParms();
	
			userParms.setUserId(rs.getString("USER_ID"));
			userParms.setParmsName(rs.getString("PARMS_NAME"));
			userParms.setParmsValue(rs.getString("PARMS_VALUE"));
			userParms.setNote(rs.getString("NOTE"));
	
			return userParms;
		}	

	}
	
	/**
	 * All four columns are bound as strings in the order USER_ID, PARMS_NAME, PARMS_VALUE, NOTE,
	 * and UserParmsInsert.insert supplies them in that order.
	 */
	public static String getInsertSql() {
			StringBuffer sb = new StringBuffer();
	        sb.append("INSERT INTO ");
	        sb.append(USER_PARMS_TABLE);
			sb.append(" (");
			sb.append("USER_ID");
			sb.append(",");
			sb.append("PARMS_NAME");
			sb.append(",");
			sb.append("PARMS_VALUE");
			sb.append(",");
			sb.append("NOTE");
			sb.append(") VALUES(");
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
	 * Only PARMS_VALUE and NOTE can change here. The key pair sits in the WHERE clause, so
	 * renaming a parameter or moving it to another user needs a delete followed by an insert.
	 */
	public static String getUpdateSql() {
		StringBuffer sb = new StringBuffer();
        sb.append("UPDATE ");
        sb.append(USER_PARMS_TABLE);
		sb.append(" SET ");
		sb.append("PARMS_VALUE"+"=?");
		sb.append(" , ");
		sb.append("NOTE"+"=?");
		sb.append(" WHERE ");
		sb.append("USER_ID"+"=?");
		sb.append(" AND ");
		sb.append("PARMS_NAME"+"=?");
		return sb.toString();
	}
	
	/**
	 * Both key columns are required, so a call removes only the rows matching that exact user and
	 * parameter name.
	 */
	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();
        sb.append("DELETE FROM ");
        sb.append(USER_PARMS_TABLE);
		sb.append(" WHERE ");
		sb.append("USER_ID"+"=?");
		sb.append(" AND ");
		sb.append("PARMS_NAME"+"=?");
		return sb.toString();
	}
	
	public static String getQueryByParmsValueSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("USER_ID");
		sb.append(",");
        sb.append("PARMS_NAME");
        sb.append(",");
        sb.append("PARMS_VALUE");
        sb.append(",");
        sb.append("NOTE");
        sb.append(" FROM ");
        sb.append(USER_PARMS_TABLE);
        sb.append(" WHERE ");
        sb.append("PARMS_VALUE"+"=?");
		return sb.toString();
	}
	
	/**
	 * Looks up a row by the composite key. Parameters bind user id first, then parameter name,
	 * matching the two VARCHAR declarations in UserParmsDetail.
	 */
	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("USER_ID");
		sb.append(",");
        sb.append("PARMS_NAME");
        sb.append(",");
        sb.append("PARMS_VALUE");
        sb.append(",");
        sb.append("NOTE");
        sb.append(" FROM ");
        sb.append(USER_PARMS_TABLE);
        sb.append(" WHERE ");
        sb.append("USER_ID"+"=?");
        sb.append(" AND ");
        sb.append("PARMS_NAME"+"=?");
		return sb.toString();
	}

	public static String getQuerySql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("USER_ID");
		sb.append(",");
        sb.append("PARMS_NAME");
        sb.append(",");
        sb.append("PARMS_VALUE");
        sb.append(",");
        sb.append("NOTE");
        sb.append(" FROM ");
        sb.append(USER_PARMS_TABLE);
		return sb.toString();	
	}
	
	protected static class UserParmsDetail extends  MappingSqlQuery{

		protected UserParmsDetail (DataSource ds){
			super(ds,detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}
		
		protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
	
			UserParms userParms = new UserParms();
	
			userParms.setUserId(rs.getString("USER_ID"));
			userParms.setParmsName(rs.getString("PARMS_NAME"));
			userParms.setParmsValue(rs.getString("PARMS_VALUE"));
			userParms.setNote(rs.getString("NOTE"));
	
			return userParms;
		}	
	
		/**
		 * Argument order matters: userId fills USER_ID and parmsName fills PARMS_NAME. Both are
		 * plain strings, so swapping them still compiles but searches the wrong columns.
		 */
		public UserParms load(String userId,String parmsName){
			return (UserParms)findObject(new Object[]{userId,parmsName});
			
		}
	}
	
	protected static class UserParmsInsert extends SqlUpdate{
		protected UserParmsInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}
	
		/**
		 * The array follows insertSql's column order. The int returned is the update's row count.
		 */
		public int insert(UserParms userParms) {
			Object objs[] = {userParms.getUserId(),userParms.getParmsName(),userParms.getParmsValue(),userParms.getNote()};
			return update(objs);
		}
	
	}

	protected static class UserParmsUpdate extends SqlUpdate{
		protected UserParmsUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}
	
		/**
		 * The two new values come first and the key pair last, matching updateSql's SET-then-WHERE
		 * placeholder order. If no row has this key pair, nothing changes.
		 */
		public int update(UserParms userParms) {
			Object objs[] = {userParms.getParmsValue(),userParms.getNote(),userParms.getUserId(),userParms.getParmsName()};
			return update(objs);
		}
	
	}

	protected static class UserParmsDelete extends SqlUpdate{
		protected UserParmsDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}
	
		/**
		 * Binds userId, then parmsName, to the two WHERE placeholders of deleteSql.
		 */
		public int delete(String userId,String parmsName) {
			Object objs[] = {userId,parmsName};
			return update(objs);
		}
	
	}

	protected static class UserParmsQuery extends MappingSqlQuery{
		protected UserParmsQuery(DataSource ds) {
			super(ds, querySql);
		}
	
		protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
	
			UserParms userParms = new UserParms();
	
			userParms.setUserId(rs.getString("USER_ID"));
			userParms.setParmsName(rs.getString("PARMS_NAME"));
			userParms.setParmsValue(rs.getString("PARMS_VALUE"));
			userParms.setNote(rs.getString("NOTE"));
	
			return userParms;
		}
	
	}
	/**
	 * Each field holds one compiled query object and is null until initDao builds it. The public
	 * methods dereference these fields directly, so initDao must run first.
	 */
	private UserParmsDelete deleter = null;
	private UserParmsInsert inserter = null;
	private UserParmsDetail finder = null;
	private QueryUserParmsByParmsValue queryByParmsValue = null;
	private UserParmsUpdate updater = null;
	
	protected void initDao() {
		// The null checks let initDao run more than once without rebuilding anything. Every object
		// is built from the same DataSource and compiled before the public methods use it.
		if (deleter == null) {
			deleter = new UserParmsDelete(this.getDataSource());
			deleter.compile();
		}
		if (inserter == null) {
			inserter = new UserParmsInsert(this.getDataSource());
			inserter.compile();
		}
		if (queryByParmsValue == null) {
			queryByParmsValue = new QueryUserParmsByParmsValue(this.getDataSource());
			queryByParmsValue.compile();
		}
		if (finder == null) {
			finder = new UserParmsDetail(this.getDataSource());
			finder.compile();
		}
		if (updater == null) {
			updater = new UserParmsUpdate(this.getDataSource());
			updater.compile();
		}
	}

	public void deleteUserParms(String userId,String parmsName){
		deleter.delete(userId,parmsName);
	}

	public UserParms getUserParms(String userId,String parmsName){
		return finder.load(userId,parmsName);
	}	
	
	/**
	 * Returns the argument itself; the affected-row count from insert is dropped.
	 */
	public UserParms insertUserParms(UserParms userParms){
		inserter.insert(userParms);
		return userParms;
	}
	
	/**
	 * If no row matches the key pair, nothing is updated. Because the row count is discarded, the
	 * caller still receives its object back with no sign of the miss.
	 */
	public UserParms updateUserParms(UserParms userParms){
		updater.update(userParms);
		return userParms;
		
	}

	/**
	 * Binds parmsValue as the single parameter of the reverse-lookup query. The result holds one
	 * mapped object per matching row.
	 */
	public List getUserParmsByParmsValue(String parmsValue){
		return queryByParmsValue.execute(new Object[]{parmsValue});
	}

}
