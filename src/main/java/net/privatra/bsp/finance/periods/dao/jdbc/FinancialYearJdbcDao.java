/*
 * Stores and reads financial years in PUB_FIN_YEAR through six SQL operation objects: insert,
 * update and delete by ID, load by ID, load by ORGAN_ID and FIN_YEAR together, and list all years
 * of one ORGAN_ID with the highest FIN_YEAR first. The SQL text is built once into static
 * constants at class load. Each nested class binds one statement with its parameter types. initDao
 * creates and compiles one instance of each against the inherited data source, and the public
 * methods delegate to those shared instances, so initDao must run before any of them. Unlike a
 * month, a year object carries its own ORGAN_ID and FIN_YEAR, and update rewrites both.
 */
package net.privatra.bsp.finance.periods.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.finance.periods.dao.IFinancialYearDao;
import net.privatra.bsp.finance.periods.data.FinancialYear;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FinancialYearJdbcDao extends BaseJdbcDao implements
		IFinancialYearDao {

	private static Log log = LogFactory.getLog(FinancialYearJdbcDao.class);
	/**
	 * The builders run in this textual order at class load, so each constant is ready before any
	 * nested operation is constructed in initDao.
	 */
	private static final String insertSql = getInsertSql();
	private static final String deleteSql = getDeleteSql();
	private static final String detailSql = getDetailSql();
	private static final String updateSql = getUpdateSql();
	private static final String allFinancialYearSql = getAllFinancialYearSql();
	private static final String organYearSql = getOrganYearSql();

	/**
	 * Produces six columns, ID, ORGAN_ID, FIN_YEAR, BEGIN_DATE, END_DATE and PERIOD_NUM, with six
	 * placeholders. These are matched one for one by the parameters of FinancialYearInsert and the
	 * array in its insert method.
	 */
	public static String getInsertSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO PUB_FIN_YEAR (");
		sb.append("ID");
		sb.append(",");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("FIN_YEAR");
		sb.append(",");
		sb.append("BEGIN_DATE");
		sb.append(",");
		sb.append("END_DATE");
		sb.append(",");
		sb.append("PERIOD_NUM");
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
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Rewrites every column except ID, including ORGAN_ID and FIN_YEAR. ID is the sixth and last
	 * placeholder, bound by the last declared parameter of FinancialYearUpdate.
	 */
	public static String getUpdateSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE PUB_FIN_YEAR SET ");
		sb.append("ORGAN_ID=?");
		sb.append(" , ");
		sb.append("FIN_YEAR=?");
		sb.append(" , ");
		sb.append("BEGIN_DATE=?");
		sb.append(" , ");
		sb.append("END_DATE=?");
		sb.append(" , ");
		sb.append("PERIOD_NUM=?");
		sb.append(" WHERE ");
		sb.append("ID=?");
		return sb.toString();
	}

	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM PUB_FIN_YEAR WHERE ");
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
		sb.append("BEGIN_DATE");
		sb.append(",");
		sb.append("END_DATE");
		sb.append(",");
		sb.append("PERIOD_NUM");
		sb.append(" FROM PUB_FIN_YEAR WHERE ");
		sb.append("ID=?");
		return sb.toString();
	}

	/**
	 * Filters on both ORGAN_ID and FIN_YEAR and has no ORDER BY, because OrganYear reads a single
	 * object from its result.
	 */
	public static String getOrganYearSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("ID");
		sb.append(",");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("FIN_YEAR");
		sb.append(",");
		sb.append("BEGIN_DATE");
		sb.append(",");
		sb.append("END_DATE");
		sb.append(",");
		sb.append("PERIOD_NUM");
		sb.append(" FROM PUB_FIN_YEAR WHERE ");
		sb.append("ORGAN_ID=? AND FIN_YEAR=?");
		return sb.toString();
	}

	/**
	 * Filters only on ORGAN_ID and sorts by FIN_YEAR descending, so the list returned by
	 * getAllFinancialYearList starts with the highest FIN_YEAR value.
	 */
	public static String getAllFinancialYearSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("ID");
		sb.append(",");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("FIN_YEAR");
		sb.append(",");
		sb.append("BEGIN_DATE");
		sb.append(",");
		sb.append("END_DATE");
		sb.append(",");
		sb.append("PERIOD_NUM");
		sb.append(" FROM PUB_FIN_YEAR WHERE ");
		sb.append("ORGAN_ID=? ORDER BY FIN_YEAR DESC");
		return sb.toString();
	}

	/**
	 * Loads one year by ID and copies all six selected columns. PERIOD_NUM is read with getInt, so
	 * a SQL NULL becomes 0.
	 */
	protected static class FinancialYearDetail extends MappingSqlQuery {
		protected FinancialYearDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			FinancialYear fy = new FinancialYear();
			fy.setId(rs.getString("ID"));
			fy.setOrganId(rs.getString("ORGAN_ID"));
			fy.setFinYear(rs.getString("FIN_YEAR"));
			fy.setBeginDate(rs.getString("BEGIN_DATE"));
			fy.setEndDate(rs.getString("END_DATE"));
			fy.setPeriodNum(rs.getInt("PERIOD_NUM"));
			return fy;
		}

		public FinancialYear load(String id) {
			return (FinancialYear) findObject(new Object[] { id });
		}

	}

	/**
	 * Looks up a year by ORGAN_ID (VARCHAR) and FIN_YEAR (CHAR). load passes the two values in
	 * that order to match the WHERE clause and casts the single mapped object to FinancialYear.
	 */
	protected static class OrganYear extends MappingSqlQuery {
		protected OrganYear(DataSource ds) {
			super(ds, organYearSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			FinancialYear fy = new FinancialYear();
			fy.setId(rs.getString("ID"));
			fy.setOrganId(rs.getString("ORGAN_ID"));
			fy.setFinYear(rs.getString("FIN_YEAR"));
			fy.setBeginDate(rs.getString("BEGIN_DATE"));
			fy.setEndDate(rs.getString("END_DATE"));
			fy.setPeriodNum(rs.getInt("PERIOD_NUM"));
			return fy;
		}

		public FinancialYear load(String organId, String finYear) {
			return (FinancialYear) findObject(new Object[] { organId, finYear });
		}

	}

	/**
	 * Has no load helper of its own. The DAO calls execute with the ORGAN_ID directly, and each
	 * row maps to a FinancialYear with the same six fields as the other queries.
	 */
	protected static class AllFinancialYearQuery extends MappingSqlQuery {
		protected AllFinancialYearQuery(DataSource ds) {
			super(ds, allFinancialYearSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			FinancialYear fy = new FinancialYear();
			fy.setId(rs.getString("ID"));
			fy.setOrganId(rs.getString("ORGAN_ID"));
			fy.setFinYear(rs.getString("FIN_YEAR"));
			fy.setBeginDate(rs.getString("BEGIN_DATE"));
			fy.setEndDate(rs.getString("END_DATE"));
			fy.setPeriodNum(rs.getInt("PERIOD_NUM"));
			return fy;
		}

	}

	/**
	 * The declared types follow the column order: VARCHAR for ID and ORGAN_ID, CHAR for FIN_YEAR
	 * and both dates, and INTEGER for PERIOD_NUM.
	 */
	protected static class FinancialYearInsert extends SqlUpdate {
		protected FinancialYearInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.INTEGER));
		}

		/**
		 * Takes all six values from the year object, including ORGAN_ID and FIN_YEAR. The
		 * primitive PERIOD_NUM is boxed into an Integer for the Object array.
		 */
		public int insert(FinancialYear fy) {
			Object[] objs = new Object[] {
			fy.getId(), fy.getOrganId(), fy.getFinYear(), fy.getBeginDate(),
					fy.getEndDate(), new Integer(fy.getPeriodNum()) };
			return super.update(objs);
		}
	}

	/**
	 * Declares the types in SET order: VARCHAR ORGAN_ID, CHAR FIN_YEAR and both dates, INTEGER
	 * PERIOD_NUM, then the VARCHAR ID for the WHERE clause.
	 */
	protected static class FinancialYearUpdate extends SqlUpdate {
		protected FinancialYearUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.CHAR));
			declareParameter(new SqlParameter(Types.INTEGER));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int update(FinancialYear year) {
			Object[] objs = new Object[] {
			year.getOrganId(), year.getFinYear(), year.getBeginDate(),
					year.getEndDate(), new Integer(year.getPeriodNum()),
					year.getId() };
			// The Object[] argument selects the inherited update overload, so this does not
			// recurse into update(FinancialYear).
			return update(objs);
		}
	}

	protected static class FinancialYearDelete extends SqlUpdate {
		protected FinancialYearDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String id) {
			Object[] objs = new Object[] { id };
			return super.update(objs);
		}
	}

	/**
	 * The six operations stay null until initDao runs. Every public method assumes they have been
	 * set.
	 */
	private FinancialYearDelete deleter = null;
	private FinancialYearInsert inserter = null;
	private FinancialYearDetail finder = null;
	private FinancialYearUpdate updater = null;
	private AllFinancialYearQuery query = null;
	private OrganYear organYear = null;

	/**
	 * Creates and compiles each operation once against the base class's data source. The null
	 * checks keep the existing instances if initDao is called again.
	 */
	protected void initDao() {
		if (deleter == null) {
			deleter = new FinancialYearDelete(this.getDataSource());
			deleter.compile();
		}
		if (inserter == null) {
			inserter = new FinancialYearInsert(this.getDataSource());
			inserter.compile();
		}
		if (finder == null) {
			finder = new FinancialYearDetail(this.getDataSource());
			finder.compile();
		}
		if (updater == null) {
			updater = new FinancialYearUpdate(this.getDataSource());
			updater.compile();
		}
		if (query == null) {
			query = new AllFinancialYearQuery(this.getDataSource());
			query.compile();
		}
		if (organYear == null) {
			organYear = new OrganYear(this.getDataSource());
			organYear.compile();
		}
	}

	public void delete(String id) {
		deleter.delete(id);
	}

	public FinancialYear get(String id) {
		return finder.load(id);
	}

	/**
	 * Runs the insert and returns the same object it was given. The value the insert reports is
	 * not used.
	 */
	public FinancialYear insert(FinancialYear year) {
		inserter.insert(year);
		return year;
	}

	/**
	 * Rewrites the row whose ID matches year.getId() and returns the argument itself.
	 */
	public FinancialYear update(FinancialYear year) {
		updater.update(year);
		return year;
	}

	public List getAllFinancialYearList(String organId) {
		// Passes the single ORGAN_ID as the only bind value, matching the one parameter the
		// all-years query declares.
		return query.execute(organId);
	}

	/**
	 * This two-argument overload selects the row by the ORGAN_ID and FIN_YEAR pair instead of the
	 * ID. It delegates to OrganYear.load with the values in that order.
	 */
	public FinancialYear get(String organId, String finYear) {
		return organYear.load(organId, finYear);
	}

}
