/*
 * Reads and writes rows of the PUB_PARMS table through JDBC. Every SQL string is built once into
 * static fields when the class loads. The nested query and update classes read those fields in
 * their constructors and declare one parameter type for each placeholder, in placeholder order.
 * initDao creates and compiles the five reusable operations, and the single-row methods use them
 * directly, so initDao must run before them. loadParms, loadSysParms and getAllParms each build
 * and compile a fresh query on every call.
 */
package net.privatra.bsp.sys.parms.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.sys.parms.dao.IParmsDao;
import net.privatra.bsp.sys.parms.data.Parms;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ParmsJdbcDao extends BaseJdbcDao implements IParmsDao {

	private static Log log = LogFactory.getLog(ParmsJdbcDao.class);

	/**
	 * These strings are filled at class load from the builder methods below and are never
	 * reassigned.
	 */
	private static final String insertSql = getInsertSql();
	private static final String deleteSql = getDeleteSql();
	private static final String detailSql = getDetailSql();
	private static final String updateSql = getUpdateSql();
	private static final String queryByKeySql = getQueryByKeySql();
	private static final String queryAllParms = getQueryAllParms();
	private static final String querySysParms = getQuerySysParms();
	/**
	 * Method getQueryAllParms.
	 * @return String
	 */
	public static String getQueryAllParms() {
		StringBuffer sb = new StringBuffer();

		sb.append("SELECT ");
		sb.append("PK_ID");
		sb.append(",");
		sb.append("PARM_KEY");
		sb.append(",");
		sb.append("PARM_VALUE");
		sb.append(",");
		sb.append("STRU_ID");
		sb.append(",");
		sb.append("NOTE");
		sb.append(",");
		sb.append("IS_SYS");
		sb.append(",");
		sb.append("IN_USE");
		sb.append(" FROM ");
		sb.append("PUB_PARMS");

		return sb.toString();
	}
	/**
	 * Method getQuerySysParms.
	 * @return String
	 */
	public static String getQuerySysParms() {
		StringBuffer sb = new StringBuffer();

		sb.append("SELECT ");
		sb.append("PK_ID");
		sb.append(",");
		sb.append("PARM_KEY");
		sb.append(",");
		sb.append("PARM_VALUE");
		sb.append(",");
		sb.append("STRU_ID");
		sb.append(",");
		sb.append("NOTE");
		sb.append(",");
		sb.append("IS_SYS");
		sb.append(",");
		sb.append("IN_USE");
		sb.append(" FROM ");
		sb.append("PUB_PARMS");
		sb.append(" WHERE ");
		sb.append(" ");
		sb.append("STRU_ID");
		sb.append(" = ");
		sb.append("'");
		sb.append("-1");
		sb.append("'");

		return sb.toString();
	}

	/**
	 * Method getQueryByKeySql.
	 * @return String
	 */
	public static String getQueryByKeySql() {
		StringBuffer sb = new StringBuffer();

		sb.append("SELECT ");
		sb.append("PK_ID");
		sb.append(",");
		sb.append("PARM_KEY");
		sb.append(",");
		sb.append("PARM_VALUE");
		sb.append(",");
		sb.append("STRU_ID");
		sb.append(",");
		sb.append("NOTE");
		sb.append(",");
		sb.append("IS_SYS");
		sb.append(",");
		sb.append("IN_USE");
		sb.append(" FROM ");
		sb.append("PUB_PARMS");
		sb.append(" WHERE ");
		sb.append("PARM_KEY");
		sb.append("=");
		sb.append("?");
		sb.append(" and ");
		sb.append(" ");
		sb.append("STRU_ID");
		sb.append(" = ");
		sb.append("?");

		return sb.toString();
	}

	/**
	 * Method getInsertSql.
	 * @return String
	 */
	public static String getInsertSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ");
		sb.append("PUB_PARMS");
		sb.append(" (");
		sb.append("PK_ID");
		sb.append(",");
		sb.append("PARM_KEY");
		sb.append(",");
		sb.append("PARM_VALUE");
		sb.append(",");
		sb.append("STRU_ID");
		sb.append(",");
		sb.append("NOTE");
		sb.append(",");
		sb.append("IS_SYS");
		sb.append(",");
		sb.append("IN_USE");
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
		sb.append(")");

		return sb.toString();
	}

	/**
	 * Method getUpdateSql.
	 * @return String
	 */
	public static String getUpdateSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE ");
		sb.append("PUB_PARMS");
		sb.append(" SET ");
		sb.append("PARM_KEY");
		sb.append("=");
		sb.append("?");
		sb.append(" , ");
		sb.append("PARM_VALUE");
		sb.append("=");
		sb.append("?");
		sb.append(" , ");
		sb.append("STRU_ID");
		sb.append("=");
		sb.append("?");
		sb.append(" , ");
		sb.append("NOTE");
		sb.append("=");
		sb.append("?");
		sb.append(" , ");
		sb.append("IS_SYS");
		sb.append("=");
		sb.append("?");
		sb.append(" , ");
		sb.append("IN_USE");
		sb.append("=");
		sb.append("?");
		sb.append(" WHERE ");
		sb.append("PK_ID");
		sb.append("=");
		sb.append("?");

		return sb.toString();
	}

	/**
	 * Method getDeleteSql.
	 * @return String
	 */
	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();

		sb.append("DELETE FROM ");
		sb.append("PUB_PARMS");
		sb.append(" WHERE ");
		sb.append("PK_ID");
		sb.append("=");
		sb.append("?");

		return sb.toString();
	}

	/**
	 * Method getDetailSql.
	 * @return String
	 */
	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();

		sb.append("SELECT ");
		sb.append("PK_ID");
		sb.append(",");
		sb.append("PARM_KEY");
		sb.append(",");
		sb.append("PARM_VALUE");
		sb.append(",");
		sb.append("STRU_ID");
		sb.append(",");
		sb.append("NOTE");
		sb.append(",");
		sb.append("IS_SYS");
		sb.append(",");
		sb.append("IN_USE");
		sb.append(" FROM ");
		sb.append("PUB_PARMS");
		sb.append(" WHERE ");
		sb.append("PK_ID");
		sb.append("=");
		sb.append("?");

		return sb.toString();
	}

	/**
	 * Maps the columns by name into a Parms, so the column order in the SELECT does not affect the
	 * mapping.
	 */
	protected static class ParmsDetail extends MappingSqlQuery {
		protected ParmsDetail(DataSource ds) {
			super(ds, ParmsJdbcDao.detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/* (non-Javadoc)
		 * @see net.privatra.commons.jdbc.object.MappingSqlQuery#mapRow(java.sql.ResultSet, int)
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Parms parms = new Parms();
			parms.setPkId(rs.getString("pk_id"));
			parms.setKey(rs.getString("parm_key"));
			parms.setValue(rs.getString("parm_value"));
			parms.setStruId(rs.getString("stru_id"));
			parms.setNote(rs.getString("note"));
			parms.setIsSys(rs.getString("is_sys"));
			parms.setInUse(rs.getString("in_use"));

			return parms;
		}

		/**
		 * findObject gets the single mapped row for this primary key, and the result is cast to
		 * Parms.
		 */
		public Parms load(String pkId) {
			return (Parms) findObject(new Object[] { pkId });
		}

	}

	/**
	 * The seven declarations line up with the insert placeholders, with IS_SYS and IN_USE bound as
	 * CHAR and the rest as VARCHAR. Adding a column needs a matching change here, in getInsertSql
	 * and in insert.
	 */
	protected static class ParmsInsert extends SqlUpdate {
		protected ParmsInsert(DataSource ds) {

			super(ds, ParmsJdbcDao.insertSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.CHAR));
		}

		/**
		 * Returns the JDBC update count. The values are taken from the Parms in column order.
		 */
		public int insert(Parms parms) {
			Object[] objs ={parms.getPkId(),
							parms.getKey(),
							parms.getValue(),
							parms.getStruId(),
							parms.getNote(),
							parms.getIsSys(),
							parms.getInUse()};

			return update(objs);

		}
	}

	/**
	 * The declaration order is PARM_KEY, PARM_VALUE, STRU_ID and NOTE as VARCHAR, then IS_SYS and
	 * IN_USE as CHAR, then PK_ID as VARCHAR. This mirrors the SET list followed by the WHERE
	 * clause.
	 */
	protected static class ParmsUpdate extends SqlUpdate {
		protected ParmsUpdate(DataSource ds) {
			super(ds, ParmsJdbcDao.updateSql);

			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int update(Parms parms) {

			Object[] objs = {parms.getKey(),
							 parms.getValue(),
							 parms.getStruId(),
							 parms.getNote(),
							 parms.getIsSys(),
							 parms.getInUse(),
							 parms.getPkId()};

			return update(objs);

		}
	}

	/**
	 * Binds a single VARCHAR primary key and returns the number of rows deleted.
	 */
	protected static class ParmsDelete extends SqlUpdate {
		protected ParmsDelete(DataSource ds) {
			super(ds, ParmsJdbcDao.deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String pkId) {
			Object[] objs = { pkId };
			return update(objs);
		}
	}

	/**
	 * Declares two VARCHAR parameters, for the key and then the STRU_ID, and maps the matching row
	 * the same way as ParmsDetail.
	 */
	protected static class ParmsDetailByKey extends MappingSqlQuery {
		protected ParmsDetailByKey(DataSource ds) {
			super(ds, ParmsJdbcDao.queryByKeySql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/* (non-Javadoc)
		 * @see net.privatra.commons.jdbc.object.MappingSqlQuery#mapRow(java.sql.ResultSet, int)
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Parms parms = new Parms();
			parms.setPkId(rs.getString("pk_id"));
			parms.setKey(rs.getString("parm_key"));
			parms.setValue(rs.getString("parm_value"));
			parms.setStruId(rs.getString("stru_id"));
			parms.setNote(rs.getString("note"));
			parms.setIsSys(rs.getString("is_sys"));
			parms.setInUse(rs.getString("in_use"));

			return parms;
		}

		public Parms load(String key, String struId) {
			return (Parms) findObject(new Object[] { key, struId });
		}

	}

	/**
	 * Declares no parameters. It is used unsorted by loadParms and, with ORDER BY added, paged by
	 * getAllParms.
	 */
	protected static class QueryAllParms extends MappingSqlQuery {
		protected QueryAllParms(DataSource ds) {
			super(ds, ParmsJdbcDao.queryAllParms);
		}

		/* (non-Javadoc)
		 * @see net.privatra.commons.jdbc.object.MappingSqlQuery#mapRow(java.sql.ResultSet, int)
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Parms parms = new Parms();
			parms.setPkId(rs.getString("pk_id"));
			parms.setKey(rs.getString("parm_key"));
			parms.setValue(rs.getString("parm_value"));
			parms.setStruId(rs.getString("stru_id"));
			parms.setNote(rs.getString("note"));
			parms.setIsSys(rs.getString("is_sys"));
			parms.setInUse(rs.getString("in_use"));

			return parms;
		}

		public List load() {
			return  execute();
		}

	}
	/**
	 * Declares no parameters because the '-1' filter is written into its SQL.
	 */
	protected static class QuerySysParms extends MappingSqlQuery {
		protected QuerySysParms(DataSource ds) {
			super(ds, ParmsJdbcDao.querySysParms);
		}

		/* (non-Javadoc)
		 * @see net.privatra.commons.jdbc.object.MappingSqlQuery#mapRow(java.sql.ResultSet, int)
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Parms parms = new Parms();
			parms.setPkId(rs.getString("pk_id"));
			parms.setKey(rs.getString("parm_key"));
			parms.setValue(rs.getString("parm_value"));
			parms.setStruId(rs.getString("stru_id"));
			parms.setNote(rs.getString("note"));
			parms.setIsSys(rs.getString("is_sys"));
			parms.setInUse(rs.getString("in_use"));

			return parms;
		}

		public List load() {
			return  execute();
		}

	}

	/**
	 * These fields stay null until initDao fills them, and the single-row methods below call them
	 * without checking.
	 */
	private ParmsDelete deleter = null;
	private ParmsInsert inserter = null;
	private ParmsDetail finder = null;
	private ParmsUpdate updater = null;
	private ParmsDetailByKey finderByKey = null;


	/**
	 * Compiles the query and update objects that are not yet created.
	 */
	protected void initDao() {

		if (deleter == null) {
			deleter = new ParmsDelete(getDataSource());
			deleter.compile();

		}
		if (inserter == null) {
			inserter = new ParmsInsert(getDataSource());
			inserter.compile();
		}
		if (finder == null) {
			finder = new ParmsDetail(getDataSource());
			finder.compile();
		}
		if (updater == null) {
			updater = new ParmsUpdate(getDataSource());
			updater.compile();
		}
		if (finderByKey == null) {
			finderByKey =new ParmsDetailByKey(getDataSource());
			finderByKey.compile();
		}

	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.sys.parms.dao.IParmsDao#deleteParms(java.lang.String)
	 */
	public  void deleteParms(String pkId) {
		deleter.delete(pkId);
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.sys.parms.dao.IParmsDao#getParms(java.lang.String)
	 */
	public  Parms getParms(String pkId) {
		return finder.load(pkId);
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.sys.parms.dao.IParmsDao#insertParms(Parms)
	 */
	public  Parms insertParms(Parms parms) {
		 // The update count is ignored and the same Parms instance that was passed in is returned.
		 inserter.insert(parms);
		 return parms;
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.sys.parms.dao.IParmsDao#updateParms(Parms)
	 */
	public  Parms updateParms(Parms parms) {
		 // Returns the caller's object unchanged, whatever number of rows the update touched.
		 updater.update(parms);
		 return parms;
	}

	/**
	 * @see net.privatra.bsp.sys.parms.dao.IParmsDao#getParmsViewByKey(String, String)
	 */
	public Parms getParmsViewByKey(String key, String struId) {
		return finderByKey.load(key,struId);
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.sys.parms.dao.IParmsDao#loadParms()
	 */
	public Map loadParms() {

		// A new query is compiled on each call instead of being kept in a field like the
		// single-row operations.
		QueryAllParms queryAllParms = new QueryAllParms(getDataSource());
		queryAllParms.compile();

		List list = queryAllParms.load();
		Map map = new HashMap();
		// A null result gives back an empty map instead of failing.
		if( list == null ){
			log.debug("===========List是 null");
			return map;
		}
		for (int i = 0; i < list.size(); i++) {
				Parms parm = (Parms) list.get(i);

				// Groups the rows by STRU_ID. For example, rows A and B with stru '1' and row C
				// with stru '-1' give {'1': [A, B], '-1': [C]}. Within a list, rows keep the order
				// the database returned them in.
				if (map.containsKey(parm.getStruId())){
					List list1 = (List)map.get(parm.getStruId());
					list1.add(parm);
					map.put(parm.getStruId(),list1);
				}else
				{
				  List list2 = new ArrayList();
				  list2.add(parm);
				  map.put(parm.getStruId(),list2);
				}

			}
			return map;
	}

	public Map loadSysParms(){
		QuerySysParms querySysParms = new QuerySysParms(getDataSource());
		querySysParms.compile();
		List list = querySysParms.load();
		Map map = new HashMap();
		if( list == null ){
			log.debug("++++++++++++++sysajflkjasdlfkjas;ldfkj");
			return map;
		}

		for (int i=0; i<list.size(); i++) {
			Parms parm = (Parms)list.get(i);

			// Keys come from rows with STRU_ID '-1', and if a key repeats, the later row's value
			// replaces the earlier one. For example, rows (k, x) then (k, y) leave k mapped to y.
			map.put(parm.getKey(),parm.getValue());
		}
		log.debug("==================map="+map);
		return  map;
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.sys.parms.dao.IParmsDao#getAllParms(net.privatra.util.RowSelection)
	 */
	public Page getAllParms(RowSelection rowSelection) {
		QueryAllParms queryAllParms = new QueryAllParms(getDataSource());
		// ORDER BY is appended on this instance only, so the shared static string used by
		// loadParms stays unsorted. The change is made before compile so that the compiled query
		// includes it.
		queryAllParms.setSql(queryAllParms.getSql() + " ORDER BY PARM_KEY");
		queryAllParms.setPageAble(true);
		queryAllParms.compile();
		// Paging is switched on before compile, and the given RowSelection decides which slice of
		// the sorted rows comes back as a Page.
		return queryAllParms.executePage(rowSelection);
	}

}
