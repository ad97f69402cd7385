/*
 * Stores and reads financial months in the PUB_FIN_MONTH table through five reusable SQL operation
 * objects: insert, update and delete by ID, load by ID, and list the months of one ORGAN_ID and
 * FIN_YEAR ordered by SEQ. The SQL text is built once into static constants when the class loads.
 * Each nested class binds one statement with its declared parameter types. initDao creates and
 * compiles one instance of each against the inherited data source, and the public DAO methods
 * delegate to these shared instances, so initDao must run before any of them. A month's ORGAN_ID
 * and FIN_YEAR reach the table only through the arguments to insert and the list query.
 */
package net.privatra.bsp.finance.periods.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.finance.periods.dao.IFinancialMonthDao;
import net.privatra.bsp.finance.periods.data.FinancialMonth;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FinancialMonthDaoJdbcDao extends BaseJdbcDao implements
		IFinancialMonthDao {

	private static Log log = LogFactory.getLog(FinancialMonthDaoJdbcDao.class);
	/**
	 * The static builder methods run once at class load, in this textual order, so every SQL
	 * constant is set before the nested operation classes read it in their constructors.
	 */
	private static final String insertSql = getInsertSql();
	private static final String deleteSql = getDeleteSql();
	private static final String detailSql = getDetailSql();
	private static final String updateSql = getUpdateSql();
	private static final String monthsOfYearSql = getMonthsOfYearSql();

	/**
	 * Builds the eight columns ID, ORGAN_ID, FIN_YEAR, FIN_MONTH, BEGIN_DATE, END_DATE, SEQ,
	 * IS_CLOSED followed by VALUES(?,?,?,?,?,?,?,?). The count and order of the placeholders must
	 * match the eight parameters declared in FinancialMonthInsert and the array built in its
	 * insert method.
	 */
	public static String getInsertSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO PUB_FIN_MONTH (");
		sb.append("ID");
		sb.append(",");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("FIN_YEAR");
		sb.append(",");
		sb.append("FIN_MONTH");
		sb.append(",");
		sb.append("BEGIN_DATE");
		sb.append(",");
		sb.append("END_DATE");
		sb.append(",");
		sb.append("SEQ");
		sb.append(",");
		sb.append("IS_CLOSED");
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
	 * Yields "UPDATE PUB_FIN_MONTH SET FIN_MONTH=? , BEGIN_DATE=? , END_DATE=? , SEQ=? ,
	 * IS_CLOSED=? WHERE ID=?". ORGAN_ID and FIN_YEAR are not in the SET list, so an update never
	 * moves a month to another organ or year. The ID placeholder comes last.
	 */
	public static String getUpdateSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE PUB_FIN_MONTH SET ");
		sb.append("FIN_MONTH=?");
		sb.append(" , ");
		sb.append("BEGIN_DATE=?");
		sb.append(" , ");
		sb.append("END_DATE=?");
		sb.append(" , ");
		sb.append("SEQ=?");
		sb.append(" , ");
		sb.append("IS_CLOSED=?");
		sb.append(" WHERE ");
		sb.append("ID=?");
		return sb.toString();
	}

	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM PUB_FIN_MONTH WHERE ");
		sb.append("ID=?");
		return sb.toString();
	}

	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("ID");
		sb.append(",");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("FIN_YEAR");
		sb.append(",");
		sb.append("FIN_MONTH");
		sb.append(",");
		sb.append("BEGIN_DATE");
		sb.append(",");
		sb.append("END_DATE");
		sb.append(",");
		sb.append("SEQ");
		sb.append(",");
		sb.append("IS_CLOSED");
		sb.append(" FROM PUB_FIN_MONTH WHERE ");
		sb.append("ID=?");
		return sb.toString();
	}

	/**
	 * Uses the same column list as the detail query but filters on ORGAN_ID and FIN_YEAR. ORDER BY
	 * SEQ makes the returned list follow each month's SEQ value.
	 */
	public static String getMonthsOfYearSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("ID");
		sb.append(",");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("FIN_YEAR");
		sb.append(",");
		sb.append("FIN_MONTH");
		sb.append(",");
		sb.append("BEGIN_DATE");
		sb.append(",");
		sb.append("END_DATE");
		sb.append(",");
		sb.append("SEQ");
		sb.append(",");
		sb.append("IS_CLOSED");
		sb.append(" FROM PUB_FIN_MONTH WHERE ");
		sb.append("ORGAN_ID=? AND FIN_YEAR=? ORDER BY SEQ");
		return sb.toString();
	}

	/**
	 * Looks up a single row by ID. mapRow copies ID, FIN_MONTH, BEGIN_DATE, END_DATE, SEQ and
	 * IS_CLOSED onto a new FinancialMonth and does not read the selected ORGAN_ID and FIN_YEAR
	 * columns.
	 */
	protected static class FinancialMonthDetail extends MappingSqlQuery {
		protected FinancialMonthDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			FinancialMonth mon = new FinancialMonth();
			mon.setId(rs.getString("ID"));
			mon.setFinMonth(rs.getString("FIN_MONTH"));
			mon.setBeginDate(rs.getString("BEGIN_DATE"));
			mon.setEndDate(rs.getString("END_DATE"));
			// getInt returns 0 for a SQL NULL, so a missing SEQ arrives as 0.
			mon.setSeq(rs.getInt("SEQ"));
			mon.setIsClosed(rs.getString("IS_CLOSED"));
			return mon;
		}

		public FinancialMonth load(String id) {
			// Passes the ID as the one bind value and casts the mapped object back to
			// FinancialMonth.
			return (FinancialMonth) findObject(new Object[] { id });
		}

	}

	/**
	 * Binds the eight insert placeholders in column order: VARCHAR for ID and ORGAN_ID, CHAR for
	 * FIN_YEAR, FIN_MONTH and both dates, INTEGER for SEQ and CHAR for IS_CLOSED.
	 */
	protected static class FinancialMonthInsert extends SqlUpdate {
		protected FinancialMonthInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.INTEGER));
			declareParameter(new SqlParameter(Types.CHAR));
		}

		/**
		 * ORGAN_ID and FIN_YEAR come from the arguments, not from the month object. The array
		 * order must stay aligned with the column list of the insert SQL.
		 */
		public int insert(FinancialMonth mon, String organId, String finYear) {
			Object[] objs = new Object[] {
			mon.getId(), organId, finYear, mon.getFinMonth(),
					mon.getBeginDate(), mon.getEndDate(),
					new Integer(mon.getSeq()), mon.getIsClosed() };
			return super.update(objs);
		}
	}

	/**
	 * Declares the five SET parameters in order, then the VARCHAR ID for the WHERE clause.
	 * Reordering the SQL columns requires reordering both this list and the array in update.
	 */
	protected static class FinancialMonthUpdate extends SqlUpdate {
		protected FinancialMonthUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.INTEGER));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int update(FinancialMonth mon) {
			Object[] objs = new Object[] {
					mon.getFinMonth(), mon.getBeginDate(), mon.getEndDate(),
					new Integer(mon.getSeq()), mon.getIsClosed(),
					mon.getId() };
			// The argument is an Object[], not a FinancialMonth, so this call resolves to the
			// inherited array overload rather than back to this method.
			return update(objs);
		}
	}

	protected static class FinancialMonthDelete extends SqlUpdate {
		protected FinancialMonthDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String id) {
			Object[] objs = new Object[] { id };
			return super.update(objs);
		}
	}

	/**
	 * Binds ORGAN_ID as VARCHAR and FIN_YEAR as CHAR, in the order of the WHERE clause. mapRow
	 * fills the same six fields as the detail query.
	 */
	protected static class MonthsOfYearQuery extends MappingSqlQuery {
		protected MonthsOfYearQuery(DataSource ds) {
			super(ds, monthsOfYearSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			FinancialMonth mon = new FinancialMonth();
			mon.setId(rs.getString("ID"));
			mon.setFinMonth(rs.getString("FIN_MONTH"));
			mon.setBeginDate(rs.getString("BEGIN_DATE"));
			mon.setEndDate(rs.getString("END_DATE"));
			mon.setSeq(rs.getInt("SEQ"));
			mon.setIsClosed(rs.getString("IS_CLOSED"));
			return mon;
		}
	}

	/**
	 * These operation objects start null and are created only in initDao. The same instances are
	 * then shared by every call on this DAO.
	 */
	private FinancialMonthDelete deleter = null;
	private FinancialMonthInsert inserter = null;
	private FinancialMonthDetail finder = null;
	private FinancialMonthUpdate updater = null;
	private MonthsOfYearQuery query = null;

	/**
	 * Each operation is created and compiled against the base class's data source after its
	 * constructor has declared all its parameters. The null checks mean a repeated call keeps the
	 * existing instances.
	 */
	protected void initDao() {
		if (deleter == null) {
			deleter = new FinancialMonthDelete(this.getDataSource());
			deleter.compile();
		}
		if (inserter == null) {
			inserter = new FinancialMonthInsert(this.getDataSource());
			inserter.compile();
		}
		if (finder == null) {
			finder = new FinancialMonthDetail(this.getDataSource());
			finder.compile();
		}
		if (updater == null) {
			updater = new FinancialMonthUpdate(this.getDataSource());
			updater.compile();
		}
		if (query == null) {
			query = new MonthsOfYearQuery(this.getDataSource());
			query.compile();
		}
	}

	public void delete(String id) {
		deleter.delete(id);
	}

	public FinancialMonth get(String id) {
		return finder.load(id);
	}

	/**
	 * Runs the insert and returns the caller's own month object. The value reported by the insert
	 * is not used.
	 */
	public FinancialMonth insert(FinancialMonth mon, String organId,
			String finYear) {
		inserter.insert(mon, organId, finYear);
		return mon;
	}

	public FinancialMonth update(FinancialMonth mon) {
		updater.update(mon);
		return mon;
	}

	/**
	 * Binds ORGAN_ID then FIN_YEAR and returns the query's raw List of FinancialMonth objects,
	 * ordered by SEQ.
	 */
	public List getAllMonthsOfFinalcialYear(String organId, String finYear) {
		return query.execute(new Object[] { organId, finYear });
	}

}
