/*
 * Maps rows of PUB_COMMON_SINGLE_PARMS, one per ORGAN_ID, to CommonSingleParms beans over plain
 * JDBC. Static builders produce five SQL strings when the class loads. Five nested query objects
 * each bind one of those strings and declare VARCHAR parameters in placeholder order. initDao
 * creates and compiles one instance of each, and the public DAO methods delegate to them, so
 * initDao must run before any of those methods. The two update paths write separate columns: one
 * sets the edit and show file ids, the other sets only SINGEL_STYLE.
 */
package net.privatra.bsp.lc.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.sql.DataSource;

import net.privatra.bsp.lc.data.CommonSingleParms;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommonSingleParmsJdbcDao extends BaseJdbcDao implements ICommonSingleParmsDao {

	/** The log. */
	private static Log log = LogFactory.getLog(CommonSingleParmsJdbcDao.class);

	
	/** The Constant insertSql. */
	private static final String insertSql = getInsertSql();
	/** The Constant deleteSql. */
	private static final String deleteSql = getDeleteSql();
	/** The Constant detailSql. */
	private static final String detailSql = getDetailSql();
	/** The Constant updateSql. */
	private static final String updateSql = getUpdateSql();
	
	private static final String updateStyleSql = getUpdateStyleSql();


	/**
	 * Gets the insertSql.
	 * 
	 * @return the insertSql
	 */
	public static String getInsertSql() {

		// Columns and the four placeholders follow one order: ORGAN_ID, EDIT_FILE_ID,
		// SHOW_FILE_ID, SINGEL_STYLE. CommonSingleParmsInsert.insert must build its argument array
		// in that same order.
		StringBuffer sb = new StringBuffer();

		sb.append("INSERT INTO PUB_COMMON_SINGLE_PARMS (");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("EDIT_FILE_ID");
		sb.append(",");
		sb.append("SHOW_FILE_ID");
		sb.append(",");
		sb.append("SINGEL_STYLE");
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
	 * Gets the update sql().
	 * 
	 * @return the updateSql
	 */
	public static String getUpdateSql() {
		// Yields UPDATE PUB_COMMON_SINGLE_PARMS SET EDIT_FILE_ID=? , SHOW_FILE_ID=? WHERE
		// ORGAN_ID=?, leaving SINGEL_STYLE as it is.
		StringBuffer sb = new StringBuffer();

		sb.append("UPDATE PUB_COMMON_SINGLE_PARMS SET ");
		sb.append("EDIT_FILE_ID=?");
		sb.append(" , ");
		sb.append("SHOW_FILE_ID=?");	
		sb.append(" WHERE ");

		sb.append("ORGAN_ID=?");

		return sb.toString();
	}
	
	/**
	 * Writes only SINGEL_STYLE for one ORGAN_ID, so the file ids written by the other update are
	 * kept.
	 */
	public static String getUpdateStyleSql() {
		StringBuffer sb = new StringBuffer();

		sb.append("UPDATE PUB_COMMON_SINGLE_PARMS SET ");
		sb.append("SINGEL_STYLE=?");		
		sb.append(" WHERE ");

		sb.append("ORGAN_ID=?");

		return sb.toString();
	}

	/**
	 * Gets the delete sql().
	 * 
	 * @return the deleteSql
	 */
	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();

		sb.append("DELETE FROM PUB_COMMON_SINGLE_PARMS WHERE ");

		sb.append("ORGAN_ID=?");

		return sb.toString();
	}

	/**
	 * Gets the detail sql.
	 * 
	 * @return the detailSql
	 */
	public static String getDetailSql() {

		// The selected column names must match the labels that mapRow reads from the result set.
		StringBuffer sb = new StringBuffer();

		sb.append("SELECT ");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("EDIT_FILE_ID");
		sb.append(",");
		sb.append("SHOW_FILE_ID");
		sb.append(",");
		sb.append("SINGEL_STYLE");
		sb.append(" FROM PUB_COMMON_SINGLE_PARMS WHERE ");

		sb.append("ORGAN_ID=?");

		return sb.toString();
	}

	

	protected static class CommonSingleParmsDetail extends MappingSqlQuery
	{

		protected CommonSingleParmsDetail(DataSource ds)
		{
			super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Copies all four columns as strings; the bean's two document fields are left unset here.
		 */
		protected Object mapRow(ResultSet rs, int rownum) throws SQLException
		{

			CommonSingleParms commonsingleparms = new CommonSingleParms();
			commonsingleparms.setOrganId(rs.getString("ORGAN_ID"));
			commonsingleparms.setEditFileId(rs.getString("EDIT_FILE_ID"));
			commonsingleparms.setShowFileId(rs.getString("SHOW_FILE_ID"));
			commonsingleparms.setSingelStyle(rs.getString("SINGEL_STYLE"));
		
			
			return commonsingleparms;
		}

		public CommonSingleParms load(String organId)
		{
			// Wraps the id in a one-element argument array and casts whatever findObject maps; the
			// service treats a null result as no stored row.
			return (CommonSingleParms) findObject(new Object[] { organId });
		}
	}

	protected static class CommonSingleParmsInsert extends SqlUpdate
	{

		protected CommonSingleParmsInsert(DataSource ds)
		{
			super(ds, insertSql);

			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));						
		}

		/**
		 * 插入信息
		 */
		public int insert(CommonSingleParms commonsingleparms)
		{
			// The order must match the insertSql placeholders; because all four are VARCHAR,
			// swapped entries would land in the wrong columns without an error.
			Object[] objs = new Object[] {
					commonsingleparms.getOrganId(), 
					commonsingleparms.getEditFileId(), 
					commonsingleparms.getShowFileId(), 
					commonsingleparms.getSingelStyle()
					};

			return update(objs);
		}
	} 

	protected static class CommonSingleParmsUpdate extends SqlUpdate
	{

		protected CommonSingleParmsUpdate(DataSource ds)
		{
			super(ds, updateSql);

			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));		
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * 更新信息
		 */
		public int update(CommonSingleParms commonsingleparms)
		{

		
			// ORGAN_ID comes last because it binds the WHERE placeholder that follows the two SET
			// placeholders.
			Object[] objs = new Object[] {
					commonsingleparms.getEditFileId(), 
					commonsingleparms.getShowFileId(),
					commonsingleparms.getOrganId()
					
					};
			// The argument is an Object array, so this calls the inherited update(Object[])
			// overload, not this method again.
			return update(objs);

		}
	}
	
	protected static class CommonSingleParmsStyleUpdate extends SqlUpdate
	{

		protected CommonSingleParmsStyleUpdate(DataSource ds)
		{
			super(ds, updateStyleSql);

			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));				
			
		}

		/**
		 * 更新样式信息
		 */
		public int update(CommonSingleParms commonsingleparms)
		{
			
				// Style first, then ORGAN_ID for the WHERE clause, matching updateStyleSql.
				Object[] objs = new Object[] {
						commonsingleparms.getSingelStyle(),
						commonsingleparms.getOrganId()			
						};
				return update(objs);		
		}
	}
	
	protected static class CommonSingleParmsDelete extends SqlUpdate
	{

		protected CommonSingleParmsDelete(DataSource ds)
		{
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * 删除信息
		 */
		public int delete(String organId)
		{
			Object[] objs = new Object[] { organId };
			return update(objs);
		}
	}
	
	private CommonSingleParmsDelete deleter=null;
	private CommonSingleParmsInsert inserter=null;
	private CommonSingleParmsDetail finder=null;
	private CommonSingleParmsUpdate updater=null;
	private CommonSingleParmsStyleUpdate updaterStyle=null;
	/**
	 * The null guards make repeated calls harmless: an existing query object is kept, and each new
	 * one is compiled right after construction against the data source from BaseJdbcDao.
	 */
	protected void initDao() {
		if(deleter==null){
			deleter=new CommonSingleParmsDelete(this.getDataSource());
			deleter.compile();	
		}
		if(inserter==null){
			inserter=new CommonSingleParmsInsert(this.getDataSource());
			inserter.compile();				
		}
		if(finder==null){
			finder=new CommonSingleParmsDetail(this.getDataSource());
			finder.compile();								
		}
		if(updater==null){
			updater=new CommonSingleParmsUpdate(this.getDataSource());
			updater.compile();	
		}
		if(updaterStyle==null){
			updaterStyle=new CommonSingleParmsStyleUpdate(this.getDataSource());
			updaterStyle.compile();				
		}
	}
	
	public void deleteCommonSingleParms(String organId)
	{
		deleter.delete(organId);
	}

	public CommonSingleParms getCommonSingleParms(String organId)
	{
		return finder.load(organId);
	}

	
	public CommonSingleParms insertCommonSingleParms(CommonSingleParms commonsingleparms)
	{
		// The row count from the insert is not used, and the caller gets back the same bean it
		// passed in.
		inserter.insert(commonsingleparms);
		return commonsingleparms;
	}

	public CommonSingleParms updateCommonSingleParms(CommonSingleParms commonsingleparms)
	{
		updater.update(commonsingleparms);
		return commonsingleparms;
	}
	
	public CommonSingleParms updateStyleCommonSingleParms(CommonSingleParms commonsingleparms)
	{
		updaterStyle.update(commonsingleparms);
		return commonsingleparms;
	}

}
