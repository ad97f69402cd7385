/*
 * Stores and reads PUB_APP rows over JDBC for IPubAppDao. The SQL text is built once into static
 * strings at class load and wrapped in operation objects that declare VARCHAR parameters and map
 * result rows to PubApp. initDao creates and compiles the delete, insert, detail and update
 * objects, and the matching public methods delegate to them, so initDao must run with a data
 * source before any of those methods is called. The two search methods instead build a fresh query
 * on each call, appending a WHERE clause made from up to three search values in the map, then
 * return the rows as a Page or a List.
 */
package net.privatra.bsp.permit.app.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.permit.app.dao.IPubAppDao;
import net.privatra.bsp.permit.app.data.PubApp;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PubAppJdbcDao extends BaseJdbcDao implements IPubAppDao {
	/**
	 * Logger for this class
	 */
	private static Log log = LogFactory
			.getLog(PubAppJdbcDao.class);

	/**
	 * Static initializers run in textual order, but each builder method is self-contained, so all
	 * five strings are ready before any nested operation class reads them.
	 */
	private static final String insertSql = getInsertSql();

	private static final String deleteSql = getDeleteSql();

	private static final String detailSql = getDetailSql();

	private static final String updateSql = getUpdateSql();

	private static final String querySql = getQuerySql();

	/**
	 * The column list and the placeholder list must keep the same order and count (nine each),
	 * because PubAppInsert binds its values by position in exactly this order.
	 */
	public static String getInsertSql() {
	  StringBuffer sb = new StringBuffer();
	  sb.append("INSERT INTO PUB_APP (");
	  sb.append("APP_ID");
		sb.append(",");
	  sb.append("APP_NAME");
		sb.append(",");
	  sb.append("CORPORATION_ID");
		sb.append(",");
	  sb.append("TP");
		sb.append(",");
	  sb.append("IP");
		sb.append(",");
	  sb.append("PORT");
		sb.append(",");
	  sb.append("CONTEXT");
		sb.append(",");
	  sb.append("DOMAINNAME");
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
	 * The eight SET placeholders come first and APP_ID comes last, which is the order
	 * PubAppUpdate.update supplies its values in; adding a column means changing both places.
	 */
	public static String getUpdateSql() {
	  StringBuffer sb = new StringBuffer();
	  sb.append("UPDATE PUB_APP SET ");
	  sb.append("APP_NAME=?");
	  sb.append(" , ");
	  sb.append("CORPORATION_ID=?");
	  sb.append(" , ");
	  sb.append("TP=?");
	  sb.append(" , ");
	  sb.append("IP=?");
	  sb.append(" , ");
	  sb.append("PORT=?");
	  sb.append(" , ");
	  sb.append("CONTEXT=?");
	  sb.append(" , ");
	  sb.append("DOMAINNAME=?");
	  sb.append(" , ");
	  sb.append("NOTE=?");
	  sb.append(" WHERE ");
	  sb.append("APP_ID=?");
	  return sb.toString();
	}


	public static String getDeleteSql() {
	  StringBuffer sb = new StringBuffer();
	  sb.append("DELETE FROM PUB_APP WHERE ");
	  sb.append("APP_ID=?");
	  return sb.toString();

	}

	/**
	 * Same columns as getQuerySql plus an APP_ID filter; both mapRow methods read these columns by
	 * name, so a renamed column must change there too.
	 */
	public static String getDetailSql() {
	  StringBuffer sb = new StringBuffer();
	  sb.append("SELECT ");
	  sb.append("APP_ID");
	  sb.append(",");
	  sb.append("APP_NAME");
	  sb.append(",");
	  sb.append("CORPORATION_ID");
	  sb.append(",");
	  sb.append("TP");
	  sb.append(",");
	  sb.append("IP");
	  sb.append(",");
	  sb.append("PORT");
	  sb.append(",");
	  sb.append("CONTEXT");
	  sb.append(",");
	  sb.append("DOMAINNAME");
	  sb.append(",");
	  sb.append("NOTE");
	  sb.append(" FROM PUB_APP WHERE ");
	  sb.append("APP_ID=?");
	  return sb.toString();
	}

	/**
	 * Base statement with no WHERE clause; the search methods append their criteria directly to
	 * this text.
	 */
	public static String getQuerySql() {
		  StringBuffer sb = new StringBuffer();
		  sb.append("SELECT ");
		  sb.append("APP_ID");
		  sb.append(",");
		  sb.append("APP_NAME");
		  sb.append(",");
		  sb.append("CORPORATION_ID");
		  sb.append(",");
		  sb.append("TP");
		  sb.append(",");
		  sb.append("IP");
		  sb.append(",");
		  sb.append("PORT");
		  sb.append(",");
		  sb.append("CONTEXT");
		  sb.append(",");
		  sb.append("DOMAINNAME");
		  sb.append(",");
		  sb.append("NOTE");
		  sb.append(" FROM PUB_APP");
		  return sb.toString();
	}

	/**
	 * Lookup by key: one VARCHAR parameter is bound to the APP_ID placeholder, and each row
	 * becomes a PubApp with every column read as a string.
	 */
	protected static class PubAppDetail extends MappingSqlQuery {
		protected PubAppDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}
		protected Object mapRow(ResultSet rs, int rownum)
				throws SQLException {
			PubApp vo = new PubApp();
			vo.setAppId(rs.getString("APP_ID"));
			vo.setAppName(rs.getString("APP_NAME"));
			vo.setCorporationId(rs.getString("CORPORATION_ID"));
			vo.setTp(rs.getString("TP"));
			vo.setIp(rs.getString("IP"));
			vo.setPort(rs.getString("PORT"));
			vo.setContext(rs.getString("CONTEXT"));
			vo.setDomainname(rs.getString("DOMAINNAME"));
			vo.setNote(rs.getString("NOTE"));
	        return vo;
		}
		/**
		 * Wraps the key in a one-element array for findObject and casts the mapped row back to
		 * PubApp.
		 */
		public PubApp load(String appId) {
			return (PubApp)findObject(new Object[] { appId });
		}
	}

	/**
	 * Nine VARCHAR declarations, one for each placeholder in insertSql.
	 */
	protected static class PubAppInsert extends SqlUpdate {
		protected PubAppInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}
		/**
		 * Values are listed in the insert column order; the returned int is whatever update
		 * reports for the statement.
		 */
		public int insert(PubApp s) {
			Object[] objs = new Object[] {
		    s.getAppId(),
		    s.getAppName(),
		    s.getCorporationId(),
		    s.getTp(),
		    s.getIp(),
		    s.getPort(),
		    s.getContext(),
		    s.getDomainname(),
		    s.getNote(),
		    };
		    return update(objs);
		}
	}

	protected static class PubAppUpdate extends SqlUpdate {
		protected PubAppUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}
		/**
		 * APP_ID goes last to fill the WHERE placeholder, after the eight SET values in column
		 * order.
		 */
		public int update(PubApp s) {
			Object[] objs = new Object[] {
		    s.getAppName(),
		    s.getCorporationId(),
		    s.getTp(),
		    s.getIp(),
		    s.getPort(),
		    s.getContext(),
		    s.getDomainname(),
		    s.getNote(),		    
		    s.getAppId(),
		    };
		    return update(objs);
		  }
	}

	protected static class PubAppDelete extends SqlUpdate {
		protected PubAppDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		/**
		 * Binds the key to the single APP_ID placeholder; the affected count is returned, but
		 * deletePubApp discards it.
		 */
		public int delete(String appId) {
			Object[] objs = new Object[] { appId };
			return update(objs);

		}
	}

	/**
	 * Declares no parameters because the search methods put their criteria into the SQL as
	 * literals instead of binding them.
	 */
	protected static class PubAppQuery extends MappingSqlQuery {
		protected PubAppQuery(DataSource ds) {
			super(ds, querySql);
		}

		protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
			PubApp vo = new PubApp();
			vo.setAppId(rs.getString("APP_ID"));
			vo.setAppName(rs.getString("APP_NAME"));
			vo.setCorporationId(rs.getString("CORPORATION_ID"));
			vo.setTp(rs.getString("TP"));
			vo.setIp(rs.getString("IP"));
			vo.setPort(rs.getString("PORT"));
			vo.setContext(rs.getString("CONTEXT"));
			vo.setDomainname(rs.getString("DOMAINNAME"));
			vo.setNote(rs.getString("NOTE"));
			return vo;
		}

	}

	/**
	 * Created by initDao and reused on every call; they stay null until initDao runs, so calling a
	 * CRUD method before that throws NullPointerException.
	 */
	private PubAppDelete deleter = null;
	private PubAppInsert inserter = null;
	private PubAppDetail finder = null;
	private PubAppUpdate updater = null;

	/**
	 * Each null check keeps a later call from replacing an operation already built; compile is
	 * called once, after each constructor has declared its parameters.
	 */
	protected void initDao() {
		if (deleter == null) {
			deleter = new PubAppDelete(getDataSource());
			deleter.compile();
		}
		if (inserter == null) {
			inserter = new PubAppInsert(getDataSource());
			inserter.compile();
		}
		if (finder == null) {
			finder = new PubAppDetail(getDataSource());
			finder.compile();
		}
		if (updater == null) {
			updater = new PubAppUpdate(getDataSource());
			updater.compile();
		}
	}

	public void deletePubApp(String appId) {
		deleter.delete(appId);
	}

	public PubApp getPubApp(String appId) {
		return finder.load(appId);
	}

	/**
	 * Returns the same object it was given; the row count from insert is not checked.
	 */
	public PubApp insertPubApp(PubApp s) {
		inserter.insert(s);
		return s;
	}

	public PubApp updatePubApp(PubApp s) {
		updater.update(s);
		return s;
	}

	/**
	 * 分页查询所有对象
	 * @param rowSelection 分页对象
	 * @param map 页面查询定义Object
	 * @return Page 查询出来的数据
	 * */
	public net.privatra.util.Page getAllPubApp(RowSelection rowSelection, Map map) {
		// A new query object is created per call because the SQL text depends on the criteria and
		// is set on this instance only.
		PubAppQuery queryer = new PubAppQuery(getDataSource());
		StringBuffer sb = new StringBuffer(queryer.getSql());
    // Slots 0, 1 and 2 hold the name, corporation and IP criteria; each map value is a String
    // array, and only its first element is used.
    String[] searchId = new String[3];
	  String[] appName = (String[])map.get("app_nameSearch");
	  if(appName!=null)
	  {
		  searchId[0]=appName[0];
	  }
	  String[] corporationId = (String[])map.get("corporation_idSearch");
	  if(corporationId!=null)
	  {
		  searchId[1]=corporationId[0];
	  }
	  String[] ip = (String[])map.get("ipSearch");
	  if(ip!=null)
	  {
		  searchId[2]=ip[0];
	  }
		// WHERE is added only when at least one slot is neither null nor empty, so a map without
		// these keys yields the unfiltered base query.
		boolean whFlag = false;
		for (int i = 0; i < searchId.length; i++) {
			if(searchId[i]!=null && !searchId[i].equalsIgnoreCase("")){
			  whFlag=true;
			  break;
			}
		}
    if(whFlag)
    {
      sb.append(" WHERE ");
    }
    // andFlag records whether a condition has already been written, so AND appears only between
    // conditions.
    boolean andFlag = false;
	  if(!(null==searchId[0]) &&!searchId[0].equalsIgnoreCase("")){
	  	if(andFlag)
	    {
	  		sb.append(" AND ");
	  	}
	  	// Backslashes and single quotes are each doubled before the value is wrapped in a LIKE
	  	// pattern; for example, app_nameSearch {"a'b"} with ipSearch {"10."} gives WHERE
	  	// PUB_APP.APP_NAME like '%a''b%' AND PUB_APP.IP like '%10.%'.
	  	sb.append("PUB_APP.APP_NAME like '%").append(searchId[0].replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "''")).append("%'");
      andFlag=true;
	  }
	  if(!(null==searchId[1]) &&!searchId[1].equalsIgnoreCase("")){
	  	if(andFlag)
	    {
	  		sb.append(" AND ");
	  	}
	  	// The corporation value matches exactly rather than by pattern, after the same doubling of
	  	// quotes and backslashes.
	  	sb.append("PUB_APP.CORPORATION_ID = '").append(searchId[1].replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "''")).append("'");
      andFlag=true;
	  }
	  if(!(null==searchId[2]) &&!searchId[2].equalsIgnoreCase("")){
	  	if(andFlag)
	    {
	  		sb.append(" AND ");
	  	}
	  	// The IP condition is written last, so andFlag is not updated after it.
	  	sb.append("PUB_APP.IP like '%").append(searchId[2].replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "''")).append("%'");
	  }
		// The finished text replaces the base SQL before compile, with paging switched on;
		// executePage then receives rowSelection to shape the returned Page.
		queryer.setSql(sb.toString());
	  queryer.setPageAble(true);
	  queryer.compile();
    return queryer.executePage(rowSelection);
	}
	/**
	 * 查询所有对象
	 * @param map 页面查询定义Object
	 * @return List 查询出来的数据
	 * */
	public List getAllPubAppNoPage(Map map) {
		// Builds the same criteria in the same way as getAllPubApp; only the final call differs.
		PubAppQuery queryer = new PubAppQuery(getDataSource());
		StringBuffer sb = new StringBuffer(queryer.getSql());
    String[] searchId = new String[3];
	  String[] appName = (String[])map.get("app_nameSearch");
	  if(appName!=null)
	  {
		  searchId[0]=appName[0];
	  }
	  String[] corporationId = (String[])map.get("corporation_idSearch");
	  if(corporationId!=null)
	  {
		  searchId[1]=corporationId[0];
	  }
	  String[] ip = (String[])map.get("ipSearch");
	  if(ip!=null)
	  {
		  searchId[2]=ip[0];
	  }
		boolean whFlag = false;
		for (int i = 0; i < searchId.length; i++) {
			if(searchId[i]!=null && !searchId[i].equalsIgnoreCase("")){
			  whFlag=true;
			  break;
			}
		}
    if(whFlag)
    {
      sb.append(" WHERE ");
    }
    boolean andFlag = false;
	  if(!(null==searchId[0]) &&!searchId[0].equalsIgnoreCase("")){
	  	if(andFlag)
	    {
	  		sb.append(" AND ");
	  	}
	  	sb.append("PUB_APP.APP_NAME like '%").append(searchId[0].replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "''")).append("%'");
      andFlag=true;
	  }
	  if(!(null==searchId[1]) &&!searchId[1].equalsIgnoreCase("")){
	  	if(andFlag)
	    {
	  		sb.append(" AND ");
	  	}
	  	sb.append("PUB_APP.CORPORATION_ID ='").append(searchId[1].replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "''")).append("'");
      andFlag=true;
	  }
	  if(!(null==searchId[2]) &&!searchId[2].equalsIgnoreCase("")){
	  	if(andFlag)
	    {
	  		sb.append(" AND ");
	  	}
	  	sb.append("PUB_APP.IP like '%").append(searchId[2].replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "''")).append("%'");
	  }
		queryer.setSql(sb.toString());
	  queryer.setPageAble(true);
	  queryer.compile();
    // Runs with no parameters and returns the mapped PubApp objects as a List instead of a Page.
    return queryer.execute();
	}
}
