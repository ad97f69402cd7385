/*
 * Stores and reads rows of the PUB_COMMON_PARMS table, whose four text columns are PARMS_CODE,
 * PARMS_NAME, PARMS_VALUE and NOTE. The SQL strings are built once into static constants. The
 * nested query and update classes bind those strings to a DataSource with one VARCHAR parameter
 * per placeholder. initDao creates and compiles the delete, insert, detail and update objects, and
 * the single-record methods delegate to them, so initDao must run before those methods. The search
 * methods instead build a fresh CommonParmsQuery on each call, append LIKE filters taken from a
 * map to the base SELECT, then compile it and return a page or a full list.
 */
package net.privatra.bsp.base.common.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.base.common.dao.ICommonParmsDao;
import net.privatra.bsp.base.common.data.CommonParms;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommonParmsJdbcDao extends BaseJdbcDao implements
		ICommonParmsDao {
	private static Log log = LogFactory.getLog(CommonParmsJdbcDao.class);

	/**
	 * Built at class load from the static builders below and read by the nested classes'
	 * constructors.
	 */
	private static final String insertSql = CommonParmsJdbcDao
			.getInsertSql();

	private static final String deleteSql = CommonParmsJdbcDao
			.getDeleteSql();

	private static final String detailSql = CommonParmsJdbcDao
			.getDetailSql();

	private static final String updateSql = CommonParmsJdbcDao
			.getUpdateSql();

	private static final String querySql = CommonParmsJdbcDao
			.getQuerySql();

	/**
	 * The column order here fixes the order of the four placeholders: code, name, value, note.
	 * CommonParmsInsert.insert must supply its values in the same order.
	 */
	public static String getInsertSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO PUB_COMMON_PARMS (");
		sb.append("PARMS_CODE");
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
	 * The placeholders run name, value, note, then the key code last in the WHERE clause, matching
	 * the array order in CommonParmsUpdate.update.
	 */
	public static String getUpdateSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE PUB_COMMON_PARMS SET ");
		sb.append("PARMS_NAME=?");
		sb.append(" , ");
		sb.append("PARMS_VALUE=?");
		sb.append(" , ");
		sb.append("NOTE=?");
		sb.append(" WHERE ");
		sb.append("PARMS_CODE=?");
		return sb.toString();
	}

	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM PUB_COMMON_PARMS WHERE ");
		sb.append("PARMS_CODE=?");
		return sb.toString();
	}

	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("PARMS_CODE");
		sb.append(",");
		sb.append("PARMS_NAME");
		sb.append(",");
		sb.append("PARMS_VALUE");
		sb.append(",");
		sb.append("NOTE");
		sb.append(" FROM PUB_COMMON_PARMS WHERE ");
		sb.append("PARMS_CODE=?");
		return sb.toString();
	}

	/**
	 * Has no WHERE clause, so the search methods can append their own filters.
	 */
	public static String getQuerySql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("PARMS_CODE");
		sb.append(",");
		sb.append("PARMS_NAME");
		sb.append(",");
		sb.append("PARMS_VALUE");
		sb.append(",");
		sb.append("NOTE");
		sb.append(" FROM PUB_COMMON_PARMS");
		return sb.toString();
	}

	/**
	 *<code>CommonParmsDetail</code> is a MappingSqlQuery
	 * which maps a ResultSet to CommonParms
	 */
	protected static class CommonParmsDetail extends MappingSqlQuery {

		/**
		 * One VARCHAR parameter binds the PARMS_CODE placeholder of detailSql.
		 */
		protected CommonParmsDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Copies each column by name into a new CommonParms. CommonParmsQuery maps rows the same
		 * way.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			CommonParms commonParms = new CommonParms();

			commonParms.setParmsCode(rs.getString("PARMS_CODE"));

			commonParms.setParmsName(rs.getString("PARMS_NAME"));

			commonParms.setParmsValue(rs.getString("PARMS_VALUE"));

			commonParms.setNote(rs.getString("NOTE"));

			return commonParms;
		}

		/**
		 * Runs the detail query with the single code argument and casts the mapped row back to
		 * CommonParms.
		 */
		public CommonParms load(String parmsCode) {
			return (CommonParms) findObject(new Object[] { parmsCode });
		}
	}

	/**
	 *<code>CommonParmsInsert</code> is a SqlUpdate
	 * which insert a CommonParms
	 */
	protected static class CommonParmsInsert extends SqlUpdate {

		/**
		 * Four VARCHAR parameters, one for each placeholder of insertSql.
		 */
		protected CommonParmsInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * The array order must match the column order of insertSql. The method returns the count
		 * reported by update.
		 */
		public int insert(CommonParms commonParms) {
			Object[] objs = { commonParms.getParmsCode(),
					commonParms.getParmsName(),
					commonParms.getParmsValue(), commonParms.getNote() };
			return update(objs);
		}
	}

	/**
	 *<code>CommonParmsUpdate</code> is a SqlUpdate
	 * which update a CommonParms
	 */
	protected static class CommonParmsUpdate extends SqlUpdate {

		protected CommonParmsUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * The code goes last because it fills the WHERE placeholder of updateSql.
		 */
		public int update(CommonParms commonParms) {
			Object[] objs = { commonParms.getParmsName(),
					commonParms.getParmsValue(), commonParms.getNote(),
					commonParms.getParmsCode() };
			return update(objs);
		}
	}

	/**
	 *<code>CommonParmsDelete</code> is a SqlUpdate
	 * which delete a CommonParms
	 */
	protected static class CommonParmsDelete extends SqlUpdate {

		protected CommonParmsDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String parmsCode) {
			Object[] objs = { parmsCode };
			return update(objs);
		}
	}

	/**
	 *<code>CommonParmsQuery</code> is a MappingSqlQuery
	 * which query CommonParms
	 */
	protected static class CommonParmsQuery extends MappingSqlQuery {

		/**
		 * No parameters are declared because the search methods write the filter values into the
		 * SQL text instead of binding them.
		 */
		protected CommonParmsQuery(DataSource ds) {
			super(ds, querySql);
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			CommonParms commonParms = new CommonParms();

			commonParms.setParmsCode(rs.getString("PARMS_CODE"));

			commonParms.setParmsName(rs.getString("PARMS_NAME"));

			commonParms.setParmsValue(rs.getString("PARMS_VALUE"));

			commonParms.setNote(rs.getString("NOTE"));

			return commonParms;
		}
	}

	/**
	 * Created and compiled in initDao, then reused by every call to the single-record methods.
	 */
	private CommonParmsDelete deleter = null;
	private CommonParmsInsert inserter = null;
	private CommonParmsDetail finder = null;
	private CommonParmsUpdate updater = null;

	/**
	 * Each object is built only while still null, so repeated calls keep the existing compiled
	 * instances. Each one is compiled before any method uses it.
	 */
	protected void initDao() {
		if (deleter == null) {
			deleter = new CommonParmsDelete(getDataSource());
			deleter.compile();
		}
		if (inserter == null) {
			inserter = new CommonParmsInsert(getDataSource());
			inserter.compile();
		}
		if (finder == null) {
			finder = new CommonParmsDetail(getDataSource());
			finder.compile();
		}
		if (updater == null) {
			updater = new CommonParmsUpdate(getDataSource());
			updater.compile();
		}
	}

	public void deleteCommonParms(String parmsCode) {
		deleter.delete(parmsCode);
	}

	public CommonParms getCommonParms(String parmsCode) {
		return finder.load(parmsCode);
	}

	/**
	 * Returns the argument itself, not a row read back from the table, and the insert count is not
	 * used.
	 */
	public CommonParms insertCommonParms(CommonParms commonParms) {
		inserter.insert(commonParms);
		return commonParms;
	}

	/**
	 * Like insert, returns the argument unchanged and does not use the update count.
	 */
	public CommonParms updateCommonParms(CommonParms commonParms) {
		updater.update(commonParms);
		return commonParms;
	}

	// Doubles backslashes and single quotes so a search value cannot leave the SQL literal
	private static String escapeSql(String value) {
		// Example: O'Brien becomes O''Brien, and a\b becomes a\\b.
		return value.replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "''");
	}

	/**
	 * Builds the search SQL from up to four filters, then runs it one page at a time through
	 * rowSelection. Example: parms_nameSearch ["rate"] and noteSearch ["x"] give "... FROM
	 * PUB_COMMON_PARMS WHERE PUB_COMMON_PARMS.PARMS_NAME like '%rate%' AND PUB_COMMON_PARMS.NOTE
	 * like '%x%'".
	 */
	public Page getAllCommonParms(RowSelection rowSelection, Map map) {
		// A new query object per call, because its SQL text is changed for this search only. The
		// shared compiled objects stay untouched.
		CommonParmsQuery queryer = new CommonParmsQuery(getDataSource());

		StringBuffer sb = new StringBuffer(queryer.getSql());

		// Slots 0 to 3 hold the code, name, value and note filters. Each map entry is a String
		// array, and only its first element is used.
		String[] searchId = new String[4];
		String[] sa0 = (String[]) map.get("parms_codeSearch");
		if (sa0 != null) {
			searchId[0] = sa0[0];
		}
		String[] sa1 = (String[]) map.get("parms_nameSearch");
		if (sa1 != null) {
			searchId[1] = sa1[0];
		}
		String[] sa2 = (String[]) map.get("parms_valueSearch");
		if (sa2 != null) {
			searchId[2] = sa2[0];
		}
		String[] sa3 = (String[]) map.get("noteSearch");
		if (sa3 != null) {
			searchId[3] = sa3[0];
		}

		// WHERE is added only if at least one filter is non-null and non-empty, so a map with no
		// filters returns every row.
		boolean whFlag = false;
		for (int i = 0; i < searchId.length; i++) {
			if (searchId[i] != null && !searchId[i].equalsIgnoreCase("")) {
				whFlag = true;
				break;
			}
		}

		if (whFlag) {
			sb.append(" WHERE ");
		}
		// andFlag records that a condition is already written, so each later condition is joined
		// with AND and the first one is not.
		boolean andFlag = false;
		if (searchId[0] != null && !searchId[0].equalsIgnoreCase("")) {
			if (andFlag) {
				sb.append(" AND ");
			}
			// The escaped value is wrapped in % on both sides, so it matches anywhere within the
			// column.
			sb.append("PUB_COMMON_PARMS.PARMS_CODE like '%").append(escapeSql(searchId[0]))
					.append("%'");
			andFlag = true;
		}
		if (searchId[1] != null && !searchId[1].equalsIgnoreCase("")) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append("PUB_COMMON_PARMS.PARMS_NAME like '%").append(escapeSql(searchId[1]))
					.append("%'");
			andFlag = true;
		}
		if (searchId[2] != null && !searchId[2].equalsIgnoreCase("")) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append("PUB_COMMON_PARMS.PARMS_VALUE like '%").append(escapeSql(searchId[2]))
					.append("%'");
			andFlag = true;
		}
		if (searchId[3] != null && !searchId[3].equalsIgnoreCase("")) {
			if (andFlag) {
				sb.append(" AND ");
			}
			// The note filter comes last, so andFlag does not need to be set after it.
			sb.append("PUB_COMMON_PARMS.NOTE like '%").append(escapeSql(searchId[3]))
					.append("%'");
		}
		// The SQL text is set before compile, which fixes it for execution.
		queryer.setSql(sb.toString());
		queryer.setPageAble(true);
		queryer.compile();
		return queryer.executePage(rowSelection);
	}
	
	/**
	 * Builds the same filtered SQL as getAllCommonParms, then returns every matching row as a List
	 * through execute instead of a Page.
	 */
	public List getAllCommonParmsNoPage(Map map) {
		CommonParmsQuery queryer = new CommonParmsQuery(getDataSource());

		StringBuffer sb = new StringBuffer(queryer.getSql());

		String[] searchId = new String[4];
		String[] sa0 = (String[]) map.get("parms_codeSearch");
		if (sa0 != null) {
			searchId[0] = sa0[0];
		}
		String[] sa1 = (String[]) map.get("parms_nameSearch");
		if (sa1 != null) {
			searchId[1] = sa1[0];
		}
		String[] sa2 = (String[]) map.get("parms_valueSearch");
		if (sa2 != null) {
			searchId[2] = sa2[0];
		}
		String[] sa3 = (String[]) map.get("noteSearch");
		if (sa3 != null) {
			searchId[3] = sa3[0];
		}

		boolean whFlag = false;
		for (int i = 0; i < searchId.length; i++) {
			if (searchId[i] != null && !searchId[i].equalsIgnoreCase("")) {
				whFlag = true;
				break;
			}
		}

		if (whFlag) {
			sb.append(" WHERE ");
		}
		boolean andFlag = false;
		if (searchId[0] != null && !searchId[0].equalsIgnoreCase("")) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append("PUB_COMMON_PARMS.PARMS_CODE like '%").append(escapeSql(searchId[0]))
					.append("%'");
			andFlag = true;
		}
		if (searchId[1] != null && !searchId[1].equalsIgnoreCase("")) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append("PUB_COMMON_PARMS.PARMS_NAME like '%").append(escapeSql(searchId[1]))
					.append("%'");
			andFlag = true;
		}
		if (searchId[2] != null && !searchId[2].equalsIgnoreCase("")) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append("PUB_COMMON_PARMS.PARMS_VALUE like '%").append(escapeSql(searchId[2]))
					.append("%'");
			andFlag = true;
		}
		if (searchId[3] != null && !searchId[3].equalsIgnoreCase("")) {
			if (andFlag) {
				sb.append(" AND ");
			}
			sb.append("PUB_COMMON_PARMS.NOTE like '%").append(escapeSql(searchId[3]))
					.append("%'");
		}
		queryer.setSql(sb.toString());
		queryer.setPageAble(true);
		queryer.compile();
		return queryer.execute();
	}

}
