/*
 * Implements the category DAO over JDBC against PUB_MAIL_ADDRESS_CATEGORY, with one query or
 * update object per statement. The fixed SQL strings are built once at class load, initDao
 * compiles one object for each of them, and the get, insert, update and delete methods delegate to
 * these shared objects, so initDao must run first. The compact per-user listing and the
 * duplicate-name check instead build and compile a new query object on every call, because their
 * SQL text depends on the arguments.
 */
package net.privatra.bsp.mail.address.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.mail.address.dao.IMailAddressCategoryDao;
import net.privatra.bsp.mail.address.data.MailAddressCategory;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MailAddressCategoryJdbcDao extends BaseJdbcDao implements
		IMailAddressCategoryDao {
	private static Log log = LogFactory.getLog(MailAddressCategoryJdbcDao.class);

	private static final String insertSql = getInsertSql();
	
	private static final String deleteSql = getDeleteSql();
	
	private static final String detailSql = getDetailSql();
	
	private static final String updateSql = getUpdateSql();
	
	private static final String queryMailAddressCategoryByUserSql = getQueryMailAddressCategoryByUserSql();
	

	/**
	 * The column order and the placeholder order must match the argument order in
	 * MailAddressCategoryInsert.insert: id, user, name.
	 */
	public static String getInsertSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO PUB_MAIL_ADDRESS_CATEGORY (");
		sb.append("CATEGORY_ID");
		sb.append(",");
		sb.append("USER_ID");
		sb.append(",");
		sb.append("CATEGORY_NAME");
		sb.append(") VALUES(");
		sb.append("?");		//CATEGORY_ID
		sb.append(",");
		sb.append("?");		//USER_ID
		sb.append(",");
		sb.append("?");		//CATEGORY_NAME
		sb.append(")");
		 	return sb.toString();
	}
	
	
	/**
	 * CATEGORY_ID is the last placeholder, so MailAddressCategoryUpdate passes the id after the
	 * user and the name.
	 */
	public static String getUpdateSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE PUB_MAIL_ADDRESS_CATEGORY SET ");
		sb.append("USER_ID=?");	//USER_ID
		sb.append(" , ");
		sb.append("CATEGORY_NAME=?");	//CATEGORY_NAME
		sb.append(" WHERE ");
		sb.append("CATEGORY_ID=?");	//CATEGORY_ID
		return sb.toString();
	}
	
	public static String getDeleteSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM PUB_MAIL_ADDRESS_CATEGORY WHERE ");
		sb.append( "CATEGORY_ID=?");
		return sb.toString();
	}

	public static String getDetailSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("CATEGORY_ID");	//CATEGORY_ID
		sb.append(",");
		sb.append("USER_ID");	//USER_ID
		sb.append(",");
		sb.append("CATEGORY_NAME");	//CATEGORY_NAME
		sb.append(" FROM PUB_MAIL_ADDRESS_CATEGORY WHERE ");
		sb.append( "CATEGORY_ID=?");
		return sb.toString(); 
	}

	/**
	 * Ordered by CATEGORY_ID so a user's categories always list in the same order.
	 */
	public static String getQueryMailAddressCategoryByUserSql(){
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("CATEGORY_ID");	//CATEGORY_ID
		sb.append(",");
		sb.append("USER_ID");	//USER_ID
		sb.append(",");
		sb.append("CATEGORY_NAME");	//CATEGORY_NAME
		sb.append(" FROM PUB_MAIL_ADDRESS_CATEGORY WHERE ");
		sb.append( "USER_ID=?");
		sb.append(" ORDER BY CATEGORY_ID");
		return sb.toString();
	}

	

	/**
	 * 获取详细信息 
	 */
	protected static class MailAddressCategoryDetail extends MappingSqlQuery {

		/**
		 * One VARCHAR parameter, bound to CATEGORY_ID in detailSql.
		 */
		protected MailAddressCategoryDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			}
		
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MailAddressCategory mailaddresscategory = new MailAddressCategory();
			mailaddresscategory.setCategoryId((rs.getString("CATEGORY_ID")));
			mailaddresscategory.setUserId((rs.getString("USER_ID")));
			mailaddresscategory.setCategoryName((rs.getString("CATEGORY_NAME")));
			return  mailaddresscategory;
			}
		/**
		 * Wraps the id in a one-element array for findObject, which expects at most one row for
		 * the key.
		 */
		public MailAddressCategory load(String categoryId){
			return (MailAddressCategory)findObject(new Object[]{categoryId});
		}
	}

	 /**
	 * 增加一条信息
	 */
	protected static class MailAddressCategoryInsert extends SqlUpdate {
		/**
		 * Three VARCHAR parameters, declared in the same order as the placeholders in insertSql.
		 */
		protected MailAddressCategoryInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}	

		/**
		 * Returns the affected row count; insertMailAddressCategory ignores it and returns the
		 * object it was given.
		 */
		public int insert(final MailAddressCategory mailaddresscategory) {
			Object objs[] = new Object[] { 
			mailaddresscategory.getCategoryId(),
			mailaddresscategory.getUserId(),
			mailaddresscategory.getCategoryName()
			};
			return update(objs);
		}
	}
	
	 /**
	 * 更新一条信息
	 */

	protected static class MailAddressCategoryUpdate extends SqlUpdate {
		protected MailAddressCategoryUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * The argument order user, name, id follows SET USER_ID, CATEGORY_NAME and then WHERE
		 * CATEGORY_ID. Because params is an Object[], the call below goes to the inherited
		 * update(Object[]), not back into this method.
		 */
		public int update(final MailAddressCategory mailaddresscategory) {
			Object params[] = new Object[] { 
			mailaddresscategory.getUserId(),
			mailaddresscategory.getCategoryName(),
			mailaddresscategory.getCategoryId()
			};
			return update(params);
		}
	}

	 /**
	 * 删除一条信息
	 */

	protected static class MailAddressCategoryDelete extends SqlUpdate {
		protected MailAddressCategoryDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Returns the number of rows deleted, which is 0 when no category has the id.
		 */
		public int delete(String categoryId) {
			Object params[] = new Object[] { categoryId };
				return update(params);
		}
	}	

	/**
	 * 按条件查询数据
	 */

	protected static class QueryMailAddressCategoryByUser extends MappingSqlQuery {
		protected QueryMailAddressCategoryByUser(DataSource ds) {
			super(ds,queryMailAddressCategoryByUserSql);
			declareParameter(new SqlParameter( Types.VARCHAR));
		}
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MailAddressCategory mailaddresscategory = new MailAddressCategory();
			mailaddresscategory.setCategoryId((rs.getString("CATEGORY_ID")));
			mailaddresscategory.setUserId((rs.getString("USER_ID")));
			mailaddresscategory.setCategoryName((rs.getString("CATEGORY_NAME")));
			return  mailaddresscategory;
		}
		public List query(String userId) {
			return execute(new Object[]{ userId });
		}
	}
	
	
	protected static class QueryMailAddressCategoryByUserC extends MappingSqlQuery {
		protected QueryMailAddressCategoryByUserC(DataSource ds) {
			// The SQL has no ORDER BY and selects only id and name; getMailAddressCategoryByUserC
			// may append an ordering.
			super(ds,"SELECT CATEGORY_ID,CATEGORY_NAME FROM PUB_MAIL_ADDRESS_CATEGORY WHERE USER_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * USER_ID is not selected, so the user id stays unset on these objects.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MailAddressCategory mailaddresscategory = new MailAddressCategory();
			mailaddresscategory.setCategoryId((rs.getString("CATEGORY_ID")));
			mailaddresscategory.setCategoryName((rs.getString("CATEGORY_NAME")));
			return  mailaddresscategory;
		}

		public List query(String userId) {			
			return execute(new Object[]{ userId }); 
		}
	}

	/**
	 * 统计同名分组的数量
	 */
	protected static class ExistMailAddressCategory extends MappingSqlQuery {
		protected ExistMailAddressCategory(DataSource ds) {
			// The base SQL filters only by name; existMailAddressCategory appends the user and id
			// conditions and declares one parameter for each.
			super(ds, "SELECT COUNT(*) AS NAME_COUNT FROM PUB_MAIL_ADDRESS_CATEGORY WHERE CATEGORY_NAME=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * The single COUNT row is read as a String and parsed by existMailAddressCategory.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			String nameCount="";
			nameCount = rs.getString("NAME_COUNT");
			return nameCount;
		}

		public String query(String name) {
			return findObject(name)+"";
		}

		public String query(Object[] params) {
			return findObject(params)+"";
		}

		/**
		 * Must be called once for each placeholder appended to the SQL, in the same order and
		 * before compile.
		 */
		private void addVarcharParameter() {
			declareParameter(new SqlParameter(Types.VARCHAR));
		}
	}

	/**
	 * All null until initDao creates and compiles them; the delegating methods assume they are
	 * set.
	 */
	private MailAddressCategoryDelete deleter = null;
	private MailAddressCategoryInsert inserter = null;
	private MailAddressCategoryDetail finder = null;
	private MailAddressCategoryUpdate updater = null;
	private QueryMailAddressCategoryByUserC qmcc = null;
	private QueryMailAddressCategoryByUser queryMailAddressCategoryByUser = null;
	private ExistMailAddressCategory existMailAddressCategory = null;

	/**
	 * Each object is created and compiled only while its field is still null, so calling initDao
	 * again changes nothing.
	 */
	protected void initDao() {
		if (deleter == null) {
			deleter = new MailAddressCategoryDelete(getDataSource());
			deleter.compile();
		}
		if(inserter==null){
			inserter = new MailAddressCategoryInsert(getDataSource());
			inserter.compile();
		}
		if(finder==null){
			finder = new MailAddressCategoryDetail(getDataSource());
			finder.compile();
		}
		if(updater==null){
			updater = new MailAddressCategoryUpdate(getDataSource());
			updater.compile();
		}
		if(queryMailAddressCategoryByUser==null){
			queryMailAddressCategoryByUser = new QueryMailAddressCategoryByUser(getDataSource());
			queryMailAddressCategoryByUser.compile();
		}
		if(qmcc==null){
			qmcc = new QueryMailAddressCategoryByUserC(getDataSource());
			qmcc.compile();
		}
		if(existMailAddressCategory==null){
			existMailAddressCategory = new ExistMailAddressCategory(getDataSource());
			existMailAddressCategory.compile();
		}

	}

	
	public void deleteMailAddressCategory(String categoryId) {
		deleter.delete(categoryId);
	}

	
	public MailAddressCategory getMailAddressCategory(String categoryId) {
		return (MailAddressCategory)finder.load(categoryId);
	}

	
	public MailAddressCategory insertMailAddressCategory(MailAddressCategory mailaddresscategory) {
		inserter.insert(mailaddresscategory);
			return mailaddresscategory;
	}

	
	public MailAddressCategory updateMailAddressCategory(MailAddressCategory mailaddresscategory) {
		updater.update(mailaddresscategory);
			return mailaddresscategory;
	}

	
	public List getMailAddressCategoryByUser(String userId) {
		// Binds the user id as the only parameter, giving the same rows as query(userId).
		return this.queryMailAddressCategoryByUser.execute(userId);
	}

	
	public List getMailAddressCategoryByUserC(String useId){
		// A new object on each call, shadowing the field, so the appended ORDER BY and the paging
		// flag affect only this query.
		QueryMailAddressCategoryByUserC qmcc = new QueryMailAddressCategoryByUserC(getDataSource());
		StringBuffer sb = new StringBuffer(qmcc.getSql());
		// For example, "u1" gets "order by CATEGORY_ID" appended, while an empty or null id runs
		// unordered.
		if(useId != null && !useId.equalsIgnoreCase("")){
			sb.append(" order by CATEGORY_ID");
		}
		qmcc.setSql(sb.toString());
		qmcc.setPageAble(true);
		qmcc.compile();
		return qmcc.execute(new Object[]{ useId });
	}

	
	/**
	 * For example, name "Friends", user "u1" and id "c7" build "... CATEGORY_NAME=? AND USER_ID=?
	 * AND CATEGORY_ID<>?" with {"Friends","u1","c7"}, so a category being edited does not count
	 * itself. With a null id, as for a new category, every same-named category of that user
	 * counts.
	 */
	public boolean existMailAddressCategory(String name, String id, String userId) {
		String nameCount = "";
		ExistMailAddressCategory queryer = new ExistMailAddressCategory(getDataSource());
		String sql = queryer.getSql();	
		sql = sql + " AND USER_ID=? ";	
		// Declares the USER_ID parameter; the name parameter was declared in the constructor and
		// the id one follows only when the id is present.
		queryer.addVarcharParameter();
		Object[] params;
		if(id != null){
			sql = sql + " AND CATEGORY_ID<>?";
			queryer.addVarcharParameter();
			params = new Object[]{ name, userId, id };
		}else{
			params = new Object[]{ name, userId };
		}
		queryer.setSql(sql);
		// Compiled after setSql and after all parameters are declared, so the SQL and the
		// declarations agree.
		queryer.compile();
		nameCount = queryer.query(params);
		if(nameCount == null){
       		return false;
    	}
		// Any count above 0 means another category of this user already has the name.
		int nameCountInt = Integer.parseInt(nameCount);
		if(nameCountInt>0){
       		return true;
    	}else{
    		return false;
    	}
	}
}
