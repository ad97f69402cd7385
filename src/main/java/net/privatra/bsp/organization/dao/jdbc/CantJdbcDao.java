/*
 * Stores and reads PUB_CANT rows, turning each into a Cant through the shared getCant(ResultSet)
 * helper. The SQL text is built into static strings when the class loads. initDao wraps each
 * string in a reusable query or update object, declares its parameter types and compiles it, and
 * the public methods then only pass arguments to those objects. Lookups filter by exact CANT_CODE,
 * by SUPER_CODE for direct children, or by a CANT_CODE prefix. Sorted child lists and child counts
 * instead build a fresh query object on every call.
 */
package net.privatra.bsp.organization.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.organization.dao.ICantDao;
import net.privatra.bsp.organization.domain.support.Cant;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlFunction;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CantJdbcDao extends BaseJdbcDao implements ICantDao {
	private static Log log = LogFactory.getLog(CantJdbcDao.class);
	/**
	 * The static builders below fill these while the class loads, before any nested query object
	 * can be constructed with them.
	 */
	private static final String insertSql = getInsertSql();
	private static final String deleteSql = getDeleteSql();
	private static final String detailSql = getDetailSql();
	private static final String updateSql = getUpdateSql();

	private static final String getListByCodeSql = "SELECT * FROM PUB_CANT WHERE CANT_CODE LIKE ?";

	private static final String directSubListSql = getDirectSubListSql();
	
	private static final String allCantListsql = getAllCantListSql();

	/**
	 * Columns and placeholders must stay aligned: eight columns, eight '?', and CantInsert
	 * declares eight parameter types and passes eight values in this same order.
	 */
	public static String getInsertSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO PUB_CANT (");
		sb.append("CANT_CODE");
		sb.append(",");
		sb.append("CANT_NAME");
		sb.append(",");
		sb.append("SHORT_NAME");
		sb.append(",");
		sb.append("CANT_TYPE");
		sb.append(",");
		sb.append("SUPER_CODE");
		sb.append(",");
		sb.append("COUNTRY_CODE");
		sb.append(",");
		sb.append("CANT_NOTE");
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
		sb.append(",");
		sb.append("?");
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Seven SET columns come first and CANT_CODE in the WHERE clause last, so the key is the
	 * eighth parameter here, unlike the insert, where it comes first.
	 */
	public static String getUpdateSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE PUB_CANT SET ");
		sb.append("CANT_NAME=?");
		sb.append(" , ");
		sb.append("SHORT_NAME=?");
		sb.append(" , ");
		sb.append("CANT_TYPE=?");
		sb.append(" , ");
		sb.append("SUPER_CODE=?");
		sb.append(" , ");
		sb.append("COUNTRY_CODE=?");
		sb.append(" , ");
		sb.append("CANT_NOTE=?");
		sb.append(" , ");
		sb.append("IN_USE=?");
		sb.append(" WHERE ");
		sb.append("CANT_CODE=?");
		return sb.toString();
	}

	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM PUB_CANT WHERE ");
		sb.append("CANT_CODE=?");
		return sb.toString();
	}

	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("CANT_CODE");
		sb.append(",");
		sb.append("CANT_NAME");
		sb.append(",");
		sb.append("SHORT_NAME");
		sb.append(",");
		sb.append("CANT_TYPE");
		sb.append(",");
		sb.append("SUPER_CODE");
		sb.append(",");
		sb.append("COUNTRY_CODE");
		sb.append(",");
		sb.append("CANT_NOTE");
		sb.append(",");
		sb.append("IN_USE");
		sb.append(" FROM PUB_CANT WHERE ");
		sb.append("CANT_CODE=?");
		return sb.toString();
	}

	/**
	 * Uses the detail column list but filters on SUPER_CODE, so only rows whose parent is the
	 * given code come back, not deeper descendants. The sorted variant appends ORDER BY to this
	 * text, so it must keep ending with the WHERE clause.
	 */
	public static String getDirectSubListSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("CANT_CODE");
		sb.append(",");
		sb.append("CANT_NAME");
		sb.append(",");
		sb.append("SHORT_NAME");
		sb.append(",");
		sb.append("CANT_TYPE");
		sb.append(",");
		sb.append("SUPER_CODE");
		sb.append(",");
		sb.append("COUNTRY_CODE");
		sb.append(",");
		sb.append("CANT_NOTE");
		sb.append(",");
		sb.append("IN_USE");
		sb.append(" FROM PUB_CANT WHERE ");
		sb.append("SUPER_CODE=?");
		return sb.toString();
	}

	public static String getAllCantListSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("CANT_CODE");
		sb.append(",");
		sb.append("CANT_NAME");
		sb.append(",");
		sb.append("SHORT_NAME");
		sb.append(",");
		sb.append("CANT_TYPE");
		sb.append(",");
		sb.append("SUPER_CODE");
		sb.append(",");
		sb.append("COUNTRY_CODE");
		sb.append(",");
		sb.append("CANT_NOTE");
		sb.append(",");
		sb.append("IN_USE");
		// There is no WHERE clause, so every row of PUB_CANT is returned.
		sb.append(" FROM PUB_CANT  ");
		return sb.toString();
	}

	/**
	 * Row mapper for every Cant query here. It reads columns by name, so each SELECT feeding it
	 * must supply all eight columns; the by-code query's SELECT * does. Any failure while reading
	 * becomes an unchecked RuntimeException with a fixed message.
	 */
	protected static Cant getCant(ResultSet rs) {
		Cant cant = new Cant();
		try {
			cant.setCantCode(rs.getString("CANT_CODE"));
			cant.setCantName(rs.getString("CANT_NAME"));
			cant.setShortName(rs.getString("SHORT_NAME"));
			cant.setCantTypeCode(rs.getString("CANT_TYPE"));
			cant.setSuperCode(rs.getString("SUPER_CODE"));
			cant.setCountryCode(rs.getString("COUNTRY_CODE"));
			cant.setCantNote(rs.getString("CANT_NOTE"));
			cant.setInUse(rs.getString("IN_USE"));
			return cant;
		} catch (Exception e) {
			throw new RuntimeException("行政区划数据转换出现错误，操作无法继续");
		}
	}

	/**
	 * Single-row lookup by CANT_CODE; load wraps the code in a one-element array matching the
	 * single VARCHAR parameter.
	 */
	protected static class CantDetail extends MappingSqlQuery {
		protected CantDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return getCant(rs);
		}

		public Cant load(String cantCode) {
			return (Cant) findObject(new Object[] { cantCode });
		}
	}

	protected static class CantInsert extends SqlUpdate {
		protected CantInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			// IN_USE is the only CHAR parameter, and the declaration order must match the
			// placeholder order in insertSql.
			declareParameter(new SqlParameter(java.sql.Types.CHAR));
		}

		public int insert(Cant cant) {
			Object[] objs = new Object[] { cant.getCantCode(),
					cant.getCantName(), cant.getShortName(),
					cant.getCantTypeCode(), cant.getSuperCode(),
					cant.getCountryCode(), cant.getCantNote(), cant.getInUse() };
			return update(objs);
		}
	}

	protected static class CantUpdate extends SqlUpdate {
		protected CantUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			// The seventh position is IN_USE, declared CHAR, and the eighth is the CANT_CODE key
			// of the WHERE clause.
			declareParameter(new SqlParameter(java.sql.Types.CHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		public int update(Cant cant) {
			Object[] objs = new Object[] { cant.getCantName(),
					cant.getShortName(), cant.getCantTypeCode(),
					cant.getSuperCode(), cant.getCountryCode(),
					cant.getCantNote(), cant.getInUse(), cant.getCantCode() };
			return update(objs);
		}
	}

	protected static class CantDelete extends SqlUpdate {
		protected CantDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		public int delete(String cantCode) {
			Object[] objs = new Object[] { cantCode };
			return update(objs);
		}
	}

	protected static class DirectSubList extends MappingSqlQuery {
		protected DirectSubList(DataSource ds) {
			super(ds, directSubListSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return getCant(rs);
		}
	}

	/**
	 * Built with no SQL because the ORDER BY suffix is known only per call. getDiectSubList sets
	 * the text with setSql before compiling.
	 */
	protected static class DirectSubListOrder extends MappingSqlQuery {
		protected DirectSubListOrder(DataSource ds) {
			super(ds, null);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return getCant(rs);
		}
	}

	protected static class Query extends MappingSqlQuery {
		protected Query(DataSource ds) {
			super(ds, allCantListsql);
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return getCant(rs);
		}
	}
	
	protected static class QueryByCode extends MappingSqlQuery {
		protected QueryByCode(DataSource ds) {
			super(ds, getListByCodeSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return getCant(rs);
		}
	}	

	/**
	 * These executors stay null until initDao creates and compiles them, and the public methods
	 * use them without checks, so initDao must have run first.
	 */
	private CantDelete deleter = null;

	private CantInsert inserter = null;

	private CantDetail finder = null;

	private CantUpdate updater = null;

	private DirectSubList direcSub = null;

	private Query queryer = null;
	
	private QueryByCode queryByCode = null;

	/**
	 * Each branch builds only an executor that is still null, so a repeated call keeps the already
	 * compiled objects.
	 */
	protected void initDao() {
		if (deleter == null) {
			deleter = new CantDelete(getDataSource());
			deleter.compile();
		}

		if (inserter == null) {
			inserter = new CantInsert(getDataSource());
			inserter.compile();
		}

		if (finder == null) {
			finder = new CantDetail(getDataSource());
			finder.compile();
		}

		if (updater == null) {
			updater = new CantUpdate(getDataSource());
			updater.compile();
		}

		if (direcSub == null) {
			direcSub = new DirectSubList(getDataSource());
			direcSub.compile();
		}
		
		if (queryer == null) {
			queryer = new Query(getDataSource());
			queryer.compile();
		}
		
		if (queryByCode == null) {
			queryByCode = new QueryByCode(getDataSource());
			queryByCode.compile();
		}		
	}

	public final List getDiectSubList(String cantId) {
		return direcSub.execute(cantId);
	}

	public final List getDiectSubList(String cantId, String sortName,
			String sortType) {
		// A new query object is created and compiled on every call, because its SQL depends on the
		// sort arguments.
		DirectSubListOrder direcSubOrder = new DirectSubListOrder(
				getDataSource());
		// only plain column names and asc/desc are put into the order clause
		String orderBy = "";
		// Example: sortName "CANT_NAME" with sortType "desc" gives " order by CANT_NAME desc", and
		// with sortType "up" only " order by CANT_NAME". A sortName containing a space or
		// semicolon fails the pattern, and the list comes back unsorted.
		if (sortName != null && sortName.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
			orderBy = " order by " + sortName;
			if ("asc".equalsIgnoreCase(sortType)
					|| "desc".equalsIgnoreCase(sortType)) {
				orderBy += " " + sortType;
			}
		}
		direcSubOrder.setSql(directSubListSql + orderBy);
		direcSubOrder.compile();
		return direcSubOrder.execute(cantId);
	}

	public final void deleteCant(String cantCode) {
		deleter.delete(cantCode);
	}

	public final Cant getCant(String cantCode) {
		return finder.load(cantCode);
	}

	/**
	 * The update count is discarded, and the same Cant instance is returned unchanged.
	 */
	public final Cant insertCant(Cant cant) {
		inserter.insert(cant);
		return cant;
	}

	/**
	 * A code matching no row is not reported; the caller gets the argument back.
	 */
	public final Cant updateCant(Cant cant) {
		updater.update(cant);
		return cant;
	}

	public final List getAllCantList() {
		return queryer.execute();
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.organization.dao.ICantDao#getListByCode(java.lang.String)
	 */
	public List getListByCode(String cantCode) {
		// Appending "%" turns the code into a LIKE prefix: "3201" becomes "3201%", which matches
		// 3201 itself and every code starting with it. StringBuffer appends a null code as the
		// text "null", giving "null%".
		StringBuffer sb = new StringBuffer();
		sb.append(cantCode);
		sb.append("%");
		return queryByCode.execute(new Object[]{sb.toString()});
	}

	/* (non-Javadoc)
	 * @see net.privatra.bsp.organization.dao.ICantDao#childrenCount(java.lang.String)
	 */
	public int childrenCount(String cantCode) {
		// Builds a new SqlFunction per call that counts rows whose SUPER_CODE equals the argument,
		// so only direct children are counted.
		SqlFunction function = new SqlFunction(this.getDataSource(),
				"SELECT COUNT(1) FROM PUB_CANT WHERE SUPER_CODE=?",
				new int[]{java.sql.Types.VARCHAR},
				java.sql.Types.INTEGER);
		return function.run(new Object[]{cantCode});
	}
	

}
