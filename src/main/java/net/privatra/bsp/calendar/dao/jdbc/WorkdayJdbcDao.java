/*
 * Reads and writes per-organ calendar rows in PUB_ORGAN_WORKDAY, where SOLAR_DATE and ORGAN_ID
 * identify a day and IS_WORKDAY holds '1' for a workday or '0' for a non-workday. SQL text is
 * built once into static final strings. Each nested class binds one of these statements, declares
 * its parameter types in placeholder order, and maps result rows into Workday objects. initDao
 * creates and compiles one instance of each class into the instance fields, and the public methods
 * delegate to those objects, so initDao must run before any public method. The year methods turn a
 * year into a LIKE prefix, the navigation methods find the nearest workday or non-workday before
 * or after a date, and the Nth-workday methods page through an ordered list of workdays.
 */
package net.privatra.bsp.calendar.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.sql.DataSource;

import net.privatra.bsp.calendar.dao.IWorkdayDao;
import net.privatra.bsp.calendar.data.Workday;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkdayJdbcDao extends BaseJdbcDao implements IWorkdayDao {

	private static ThreadLocal serialNum = new ThreadLocal();
	private static Log log = LogFactory.getLog(WorkdayJdbcDao.class);

	/**
	 * Built when the class initializes, before any nested query object can read it; the builder
	 * methods use no instance state, so they are safe to call from a static initializer.
	 */
	private static final String insertSql = WorkdayJdbcDao.getInsertSql();

	private static final String deleteSql = WorkdayJdbcDao.getDeleteSql();

	private static final String detailSql = WorkdayJdbcDao.getDetailSql();

	private static final String updateSql = WorkdayJdbcDao.getUpdateSql();

	private static final String querySql = WorkdayJdbcDao.getQuerySql();

	private static final String detailOfYearOrganSql = WorkdayJdbcDao
			.getDetailOfYearOrganSql();

	private static final String delOfYearOrganSql = WorkdayJdbcDao
			.getDelOfYearOrganSql();

	/**
	 * Yields one row per stored date of the organ, not one per year; getHasYears reduces these
	 * rows to distinct years.
	 */
	private static final String hasYearsSql = "SELECT SOLAR_DATE FROM PUB_ORGAN_WORKDAY WHERE ORGAN_ID=? ";

	/**
	 * Counts only rows flagged '1'. BETWEEN includes both bounds, so when the first and last day
	 * of the range are both workdays, both are counted.
	 */
	private static final String countWorkDaySql = "SELECT COUNT(SOLAR_DATE) AS COUNT FROM PUB_ORGAN_WORKDAY WHERE IS_WORKDAY='1' AND ORGAN_ID=? AND SOLAR_DATE BETWEEN ? AND ?";
	//下一组班日
	private static final String nextWorkDaySql = "SELECT SOLAR_DATE,ORGAN_ID,LUNAR_DATE,IS_WORKDAY,WEEK,NOTE FROM PUB_ORGAN_WORKDAY WHERE SOLAR_DATE IN (SELECT MIN(SOLAR_DATE) FROM PUB_ORGAN_WORKDAY WHERE ORGAN_ID=? AND IS_WORKDAY='1' AND SOLAR_DATE>?) AND ORGAN_ID=?";
	//下一休班日
	private static final String nextNworkDaySql = "SELECT SOLAR_DATE,ORGAN_ID,LUNAR_DATE,IS_WORKDAY,WEEK,NOTE FROM PUB_ORGAN_WORKDAY WHERE SOLAR_DATE IN (SELECT MIN(SOLAR_DATE) FROM PUB_ORGAN_WORKDAY WHERE ORGAN_ID=? AND IS_WORKDAY='0' AND SOLAR_DATE>?) AND ORGAN_ID=?";
	//上一组班日
	private static final String preWorkDaySql = "SELECT SOLAR_DATE,ORGAN_ID,LUNAR_DATE,IS_WORKDAY,WEEK,NOTE FROM PUB_ORGAN_WORKDAY WHERE SOLAR_DATE IN (SELECT MAX(SOLAR_DATE) FROM PUB_ORGAN_WORKDAY WHERE ORGAN_ID=? AND IS_WORKDAY='1' AND SOLAR_DATE<?) AND ORGAN_ID=?";
	//上一休班日
	private static final String preNworkDaySql = "SELECT SOLAR_DATE,ORGAN_ID,LUNAR_DATE,IS_WORKDAY,WEEK,NOTE FROM PUB_ORGAN_WORKDAY WHERE SOLAR_DATE IN (SELECT MAX(SOLAR_DATE) FROM PUB_ORGAN_WORKDAY WHERE ORGAN_ID=? AND IS_WORKDAY='0' AND SOLAR_DATE<?) AND ORGAN_ID=?";

	/**
	 * Takes the organ first and then the two inclusive range bounds; SELECT * still works with the
	 * mapper, because mapRow reads the six columns by name.
	 */
	private static final String periodSql = "SELECT * FROM PUB_ORGAN_WORKDAY WHERE ORGAN_ID=? AND SOLAR_DATE BETWEEN ? AND ?";
	//包括本天的下一组班日
	private static final String nextWorkDayIncludeSelfSql = "SELECT SOLAR_DATE,ORGAN_ID,LUNAR_DATE,IS_WORKDAY,WEEK,NOTE FROM PUB_ORGAN_WORKDAY WHERE SOLAR_DATE IN (SELECT MIN(SOLAR_DATE) FROM PUB_ORGAN_WORKDAY WHERE ORGAN_ID=? AND IS_WORKDAY='1' AND SOLAR_DATE>=?) AND ORGAN_ID=?";
	//某日开始算n天后的班日
	private static final String workDayAfterNWorkDaySql = "SELECT SOLAR_DATE,ORGAN_ID,LUNAR_DATE,IS_WORKDAY,WEEK,NOTE FROM PUB_ORGAN_WORKDAY WHERE IS_WORKDAY='1' AND SOLAR_DATE>? AND ORGAN_ID=? ORDER BY SOLAR_DATE";
	//某日开始算n天前的班日
	private static final String workDayBeforeNWorkDaySql = "SELECT SOLAR_DATE,ORGAN_ID,LUNAR_DATE,IS_WORKDAY,WEEK,NOTE FROM PUB_ORGAN_WORKDAY WHERE IS_WORKDAY='1' AND SOLAR_DATE<? AND ORGAN_ID=? ORDER BY SOLAR_DATE DESC";

	/**
	 * The column list and placeholder count must stay aligned with the six parameters declared in
	 * WorkdayInsert and with the array built in its insert method.
	 */
	public static String getInsertSql() {

		StringBuffer sb = new StringBuffer();

		sb.append("INSERT INTO PUB_ORGAN_WORKDAY (");

		sb.append("SOLAR_DATE");
		sb.append(",");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("LUNAR_DATE");
		sb.append(",");
		sb.append("IS_WORKDAY");
		sb.append(",");
		sb.append("WEEK");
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

		sb.append(")");

		return sb.toString();
	}

	/**
	 * Sets the four non-key columns and locates the row by the SOLAR_DATE and ORGAN_ID pair;
	 * WorkdayUpdate binds the key values last to match this order.
	 */
	public static String getUpdateSql() {
		StringBuffer sb = new StringBuffer();

		sb.append("UPDATE PUB_ORGAN_WORKDAY SET ");

		sb.append("LUNAR_DATE=?");
		sb.append(" , ");
		sb.append("IS_WORKDAY=?");
		sb.append(" , ");
		sb.append("WEEK=?");
		sb.append(" , ");
		sb.append("NOTE=?");

		sb.append(" WHERE ");

		sb.append("SOLAR_DATE=?");

		sb.append(" AND ");

		sb.append("ORGAN_ID=?");

		return sb.toString();
	}

	/**
	 * Matches SOLAR_DATE exactly, unlike the LIKE-based year statements below.
	 */
	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();

		sb.append("DELETE FROM PUB_ORGAN_WORKDAY WHERE ");

		sb.append("SOLAR_DATE=?");

		sb.append(" AND ");

		sb.append("ORGAN_ID=?");

		return sb.toString();
	}

	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();

		sb.append("SELECT ");

		sb.append("SOLAR_DATE");
		sb.append(",");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("LUNAR_DATE");
		sb.append(",");
		sb.append("IS_WORKDAY");
		sb.append(",");
		sb.append("WEEK");
		sb.append(",");
		sb.append("NOTE");
		sb.append(" FROM PUB_ORGAN_WORKDAY WHERE ");

		sb.append("SOLAR_DATE=?");

		sb.append(" AND ");

		sb.append("ORGAN_ID=?");

		return sb.toString();
	}

	public static String getQuerySql() {
		StringBuffer sb = new StringBuffer();

		sb.append("SELECT ");

		sb.append("SOLAR_DATE");
		sb.append(",");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("LUNAR_DATE");
		sb.append(",");
		sb.append("IS_WORKDAY");
		sb.append(",");
		sb.append("WEEK");
		sb.append(",");
		sb.append("NOTE");
		sb.append(" FROM PUB_ORGAN_WORKDAY");

		return sb.toString();
	}

	/**
	 * Uses LIKE on SOLAR_DATE so that getList can pass a year followed by '%' and match every date
	 * of the organ whose text begins with that year.
	 */
	public static String getDetailOfYearOrganSql() {
		StringBuffer sb = new StringBuffer();

		sb.append("SELECT ");

		sb.append("SOLAR_DATE");
		sb.append(",");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("LUNAR_DATE");
		sb.append(",");
		sb.append("IS_WORKDAY");
		sb.append(",");
		sb.append("WEEK");
		sb.append(",");
		sb.append("NOTE");
		sb.append(" FROM PUB_ORGAN_WORKDAY WHERE ");

		sb.append("SOLAR_DATE LIKE ");
		sb.append("?");

		sb.append(" AND ");

		sb.append("ORGAN_ID=?");

		return sb.toString();
	}

	/**
	 * Uses the same LIKE prefix match as getDetailOfYearOrganSql, so delList removes every row of
	 * the organ whose SOLAR_DATE text starts with the given year.
	 */
	public static String getDelOfYearOrganSql() {
		StringBuffer sb = new StringBuffer();

		sb.append("DELETE FROM PUB_ORGAN_WORKDAY WHERE ");

		sb.append("SOLAR_DATE LIKE ");
		sb.append("?");

		sb.append(" AND ");

		sb.append("ORGAN_ID=?");

		return sb.toString();
	}

	/**
	 * Selects all rows of one organ; the organ id is the only placeholder.
	 */
	public static String getDetailAll() {
		StringBuffer sb = new StringBuffer();

		sb.append("SELECT ");

		sb.append("SOLAR_DATE");
		sb.append(",");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("LUNAR_DATE");
		sb.append(",");
		sb.append("IS_WORKDAY");
		sb.append(",");
		sb.append("WEEK");
		sb.append(",");
		sb.append("NOTE");
		sb.append(" FROM PUB_ORGAN_WORKDAY WHERE ");

		sb.append("ORGAN_ID=?");

		return sb.toString();
	}

	/**
	 * Returns every workday after the given date, not only the nearest one; the date placeholder
	 * comes before the organ id.
	 */
	public static String getNextWorkDaySql() {
		StringBuffer sb = new StringBuffer();

		sb.append("SELECT ");

		sb.append("SOLAR_DATE");
		sb.append(",");
		sb.append("ORGAN_ID");
		sb.append(",");
		sb.append("LUNAR_DATE");
		sb.append(",");
		sb.append("IS_WORKDAY");
		sb.append(",");
		sb.append("WEEK");
		sb.append(",");
		sb.append("NOTE");
		sb.append(" FROM PUB_ORGAN_WORKDAY WHERE ");

		sb.append("IS_WORKDAY='1' AND ");

		sb.append("SOLAR_DATE > ");
		sb.append("?");

		sb.append(" AND ");

		sb.append("ORGAN_ID=?");

		return sb.toString();
	}

	/**
	 * 用来查询出一条信息
	 */

	protected static class WorkdayDetail extends MappingSqlQuery {

		/**
		 * Parameter types are declared in placeholder order: SOLAR_DATE as CHAR, then ORGAN_ID as
		 * VARCHAR.
		 */
		protected WorkdayDetail(DataSource ds) {

			super(ds, detailSql);

			declareParameter(new SqlParameter(Types.CHAR));

			declareParameter(new SqlParameter(Types.VARCHAR));

		}

		/**
		 * Copies the six columns into a new Workday. WEEK is read with getInt, so a SQL NULL
		 * becomes 0.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Workday pubOrganWorkday = new Workday();
			pubOrganWorkday.setSolarDate(rs.getString("SOLAR_DATE"));
			pubOrganWorkday.setOrganId(rs.getString("ORGAN_ID"));
			pubOrganWorkday.setLunarDate(rs.getString("LUNAR_DATE"));
			pubOrganWorkday.setIsWorkday(rs.getString("IS_WORKDAY"));
			pubOrganWorkday.setWeek(rs.getInt("WEEK"));
			pubOrganWorkday.setNote(rs.getString("NOTE"));
			return pubOrganWorkday;
		}

		/**
		 * findObject expects the key pair to select a single row, and the argument order must
		 * match the declared parameters.
		 */
		public Workday load(String solarDate, String organId) {
			return (Workday) findObject(new Object[] { solarDate, organId });
		}

	}

	/**
	 * 用来向数据库里插入一条信息
	 */

	protected static class WorkdayInsert extends SqlUpdate {

		/**
		 * The six declarations mirror the column order of insertSql: date, organ, lunar date,
		 * flag, week as INTEGER, and note.
		 */
		protected WorkdayInsert(DataSource ds) {

			super(ds, insertSql);

			declareParameter(new SqlParameter(Types.CHAR));

			declareParameter(new SqlParameter(Types.VARCHAR));

			declareParameter(new SqlParameter(Types.CHAR));

			declareParameter(new SqlParameter(Types.CHAR));

			declareParameter(new SqlParameter(Types.INTEGER));

			declareParameter(new SqlParameter(Types.VARCHAR));

		}

		/**
		 * WEEK is boxed into an Integer to match the INTEGER declaration. The returned value is
		 * the JDBC count of inserted rows.
		 */
		public int insert(Workday pubOrganWorkday) {
			Object[] objs = new Object[] { pubOrganWorkday.getSolarDate(),
					pubOrganWorkday.getOrganId(),
					pubOrganWorkday.getLunarDate(),
					pubOrganWorkday.getIsWorkday(),
					new Integer(pubOrganWorkday.getWeek()),
					pubOrganWorkday.getNote() };
			return update(objs);
		}

	}

	/**
	 * 用来更新一条信息
	 */

	protected static class WorkdayUpdate extends SqlUpdate {

		/**
		 * The key parameters come last here, because updateSql places SOLAR_DATE and ORGAN_ID in
		 * its WHERE clause after the four SET columns.
		 */
		protected WorkdayUpdate(DataSource ds) {

			super(ds, updateSql);

			declareParameter(new SqlParameter(Types.CHAR));

			declareParameter(new SqlParameter(Types.CHAR));

			declareParameter(new SqlParameter(Types.INTEGER));

			declareParameter(new SqlParameter(Types.VARCHAR));

			declareParameter(new SqlParameter(Types.CHAR));

			declareParameter(new SqlParameter(Types.VARCHAR));

		}

		/**
		 * Returns the affected-row count; zero means that no row had this date and organ.
		 */
		public int update(Workday pubOrganWorkday) {
			Object[] objs = new Object[] { pubOrganWorkday.getLunarDate(),
					pubOrganWorkday.getIsWorkday(),
					new Integer(pubOrganWorkday.getWeek()),
					pubOrganWorkday.getNote(), pubOrganWorkday.getSolarDate(),
					pubOrganWorkday.getOrganId() };
			return update(objs);
		}

	}

	/**
	 * 用来删除一条信息
	 */

	protected static class WorkdayDelete extends SqlUpdate {

		protected WorkdayDelete(DataSource ds) {

			super(ds, deleteSql);

			declareParameter(new SqlParameter(Types.CHAR));

			declareParameter(new SqlParameter(Types.VARCHAR));

		}

		/**
		 * Returns the number of rows deleted for the exact date and organ pair.
		 */
		public int delete(String solarDate_s, String organId) {
			Object[] objs = new Object[] { solarDate_s, organId };
			return update(objs);
		}

	}

	
	
	/**
	 * Runs detailOfYearOrganSql, whose first parameter is a LIKE pattern rather than a full date.
	 * getList calls execute on this object, so all matching rows come back as a list.
	 */
	protected static class DetailOfYearOrgan extends MappingSqlQuery {

		protected DetailOfYearOrgan(DataSource ds) {

			super(ds, detailOfYearOrganSql);

			declareParameter(new SqlParameter(Types.CHAR));

			declareParameter(new SqlParameter(Types.VARCHAR));

		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Workday pubOrganWorkday = new Workday();
			pubOrganWorkday.setSolarDate(rs.getString("SOLAR_DATE"));
			pubOrganWorkday.setOrganId(rs.getString("ORGAN_ID"));
			pubOrganWorkday.setLunarDate(rs.getString("LUNAR_DATE"));
			pubOrganWorkday.setIsWorkday(rs.getString("IS_WORKDAY"));
			pubOrganWorkday.setWeek(rs.getInt("WEEK"));
			pubOrganWorkday.setNote(rs.getString("NOTE"));
			return pubOrganWorkday;
		}

		public Workday load(String solarDate_s, String organId) {
			return (Workday) findObject(new Object[] { solarDate_s, organId });
		}

	}

	/**
	 * Runs querySql without parameters and maps every row of the table, whatever its organ.
	 */
	protected static class WorkdayQuery extends MappingSqlQuery {

		protected WorkdayQuery(DataSource ds) {

			super(ds, querySql);

		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Workday pubOrganWorkday = new Workday();
			pubOrganWorkday.setSolarDate(rs.getString("SOLAR_DATE"));
			pubOrganWorkday.setOrganId(rs.getString("ORGAN_ID"));
			pubOrganWorkday.setLunarDate(rs.getString("LUNAR_DATE"));
			pubOrganWorkday.setIsWorkday(rs.getString("IS_WORKDAY"));
			pubOrganWorkday.setWeek(rs.getInt("WEEK"));
			pubOrganWorkday.setNote(rs.getString("NOTE"));
			return pubOrganWorkday;
		}
	}

	/**
	 * Binds a LIKE pattern first and the organ id second, as delOfYearOrganSql expects.
	 */
	protected static class DelOfYearOrgan extends SqlUpdate {

		protected DelOfYearOrgan(DataSource ds) {

			super(ds, delOfYearOrganSql);

			declareParameter(new SqlParameter(Types.CHAR));

			declareParameter(new SqlParameter(Types.VARCHAR));

		}

		public int delete(String solarDate_s, String organId) {
			Object[] objs = new Object[] { solarDate_s, organId };
			return update(objs);
		}

	}

	/**
	 * 查询机构已有日历数据的年份
	 */
	protected static class HasYears extends MappingSqlQuery {

		protected HasYears(DataSource ds) {

			super(ds, hasYearsSql);

			declareParameter(new SqlParameter(Types.VARCHAR));

		}

		/**
		 * Takes the first four characters of SOLAR_DATE as the year, so the stored text must begin
		 * with the year. A shorter value throws StringIndexOutOfBoundsException, and a NULL value
		 * throws NullPointerException.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			String solarDate = rs.getString("SOLAR_DATE");
			String year = solarDate.substring(0, 4);
			return year;
		}

		public String load(String organId) {
			return (String) findObject(new Object[] { organId });
		}

	}

	/**
	 * The parameters follow countWorkDaySql: the organ id, then the begin and end dates of the
	 * inclusive range.
	 */
	protected static class CountWorkDay extends MappingSqlQuery {

		protected CountWorkDay(DataSource ds) {

			super(ds, countWorkDaySql);

			declareParameter(new SqlParameter(Types.VARCHAR));

			declareParameter(new SqlParameter(Types.CHAR));

			declareParameter(new SqlParameter(Types.CHAR));

		}

		/**
		 * COUNT is read as text; getCountWorkDay converts it with Integer.parseInt.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			String count = rs.getString("COUNT");
			return count;
		}

		public String load(String organId, String begin_date,
				String end_date) {
			return (String) findObject(new Object[] { organId, begin_date,
					end_date });
		}

	}

	/**
	 * The organ id appears twice in nextWorkDaySql, once in the MIN subquery and once in the outer
	 * filter, which is why there are three declared parameters. The subquery picks the smallest
	 * workday date strictly after the given one. If no such date exists, MIN is NULL and the outer
	 * IN matches no row.
	 */
	protected static class NextWorkDay extends MappingSqlQuery {

		protected NextWorkDay(DataSource ds) {

			super(ds, WorkdayJdbcDao.nextWorkDaySql);

			declareParameter(new SqlParameter(Types.VARCHAR));

			declareParameter(new SqlParameter(Types.CHAR));

			declareParameter(new SqlParameter(Types.VARCHAR));

		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Workday pubOrganWorkday = new Workday();
			pubOrganWorkday.setSolarDate(rs.getString("SOLAR_DATE"));
			pubOrganWorkday.setOrganId(rs.getString("ORGAN_ID"));
			pubOrganWorkday.setLunarDate(rs.getString("LUNAR_DATE"));
			pubOrganWorkday.setIsWorkday(rs.getString("IS_WORKDAY"));
			pubOrganWorkday.setWeek(rs.getInt("WEEK"));
			pubOrganWorkday.setNote(rs.getString("NOTE"));
			return pubOrganWorkday;
		}

		/**
		 * Binds organId, date and organId in that order to fill both organ placeholders. For a
		 * date D, the given day D is skipped even when it is itself a workday.
		 */
		public Workday load(String organId, String date) {
			return (Workday) findObject(new Object[] { organId, date, organId });
		}

	}

	/**
	 * Has the same shape as NextWorkDay, but the subquery filters IS_WORKDAY='0', so it yields the
	 * nearest non-workday strictly after the date.
	 */
	protected static class NextNworkDay extends MappingSqlQuery {

		protected NextNworkDay(DataSource ds) {

			super(ds, WorkdayJdbcDao.nextNworkDaySql);

			declareParameter(new SqlParameter(Types.VARCHAR));

			declareParameter(new SqlParameter(Types.CHAR));

			declareParameter(new SqlParameter(Types.VARCHAR));

		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Workday pubOrganWorkday = new Workday();
			pubOrganWorkday.setSolarDate(rs.getString("SOLAR_DATE"));
			pubOrganWorkday.setOrganId(rs.getString("ORGAN_ID"));
			pubOrganWorkday.setLunarDate(rs.getString("LUNAR_DATE"));
			pubOrganWorkday.setIsWorkday(rs.getString("IS_WORKDAY"));
			pubOrganWorkday.setWeek(rs.getInt("WEEK"));
			pubOrganWorkday.setNote(rs.getString("NOTE"));
			return pubOrganWorkday;
		}

		public Workday load(String organId, String date) {
			return (Workday) findObject(new Object[] { organId, date, organId });
		}

	}

	/**
	 * Uses MAX over workday dates strictly before the given one, which yields the nearest earlier
	 * workday of the organ.
	 */
	protected static class PreWorkDay extends MappingSqlQuery {

		protected PreWorkDay(DataSource ds) {

			super(ds, WorkdayJdbcDao.preWorkDaySql);

			declareParameter(new SqlParameter(Types.VARCHAR));

			declareParameter(new SqlParameter(Types.CHAR));

			declareParameter(new SqlParameter(Types.VARCHAR));

		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Workday pubOrganWorkday = new Workday();
			pubOrganWorkday.setSolarDate(rs.getString("SOLAR_DATE"));
			pubOrganWorkday.setOrganId(rs.getString("ORGAN_ID"));
			pubOrganWorkday.setLunarDate(rs.getString("LUNAR_DATE"));
			pubOrganWorkday.setIsWorkday(rs.getString("IS_WORKDAY"));
			pubOrganWorkday.setWeek(rs.getInt("WEEK"));
			pubOrganWorkday.setNote(rs.getString("NOTE"));
			return pubOrganWorkday;
		}

		public Workday load(String organId, String date) {
			return (Workday) findObject(new Object[] { organId, date, organId });
		}

	}

	/**
	 * Uses MAX over earlier dates flagged '0', which yields the nearest earlier non-workday.
	 */
	protected static class PreNworkDay extends MappingSqlQuery {

		protected PreNworkDay(DataSource ds) {

			super(ds, WorkdayJdbcDao.preNworkDaySql);

			declareParameter(new SqlParameter(Types.VARCHAR));

			declareParameter(new SqlParameter(Types.CHAR));

			declareParameter(new SqlParameter(Types.VARCHAR));

		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Workday pubOrganWorkday = new Workday();
			pubOrganWorkday.setSolarDate(rs.getString("SOLAR_DATE"));
			pubOrganWorkday.setOrganId(rs.getString("ORGAN_ID"));
			pubOrganWorkday.setLunarDate(rs.getString("LUNAR_DATE"));
			pubOrganWorkday.setIsWorkday(rs.getString("IS_WORKDAY"));
			pubOrganWorkday.setWeek(rs.getInt("WEEK"));
			pubOrganWorkday.setNote(rs.getString("NOTE"));
			return pubOrganWorkday;
		}

		public Workday load(String organId, String date) {
			return (Workday) findObject(new Object[] { organId, date, organId });
		}

	}

	/**
	 * Has no load helper; getListForPeriod calls execute and receives every row of the organ
	 * inside the inclusive range.
	 */
	protected static class ListForPeriod extends MappingSqlQuery {

		protected ListForPeriod(DataSource ds) {

			super(ds, WorkdayJdbcDao.periodSql);

			declareParameter(new SqlParameter(Types.VARCHAR));

			declareParameter(new SqlParameter(Types.CHAR));

			declareParameter(new SqlParameter(Types.CHAR));

		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Workday pubOrganWorkday = new Workday();
			pubOrganWorkday.setSolarDate(rs.getString("SOLAR_DATE"));
			pubOrganWorkday.setOrganId(rs.getString("ORGAN_ID"));
			pubOrganWorkday.setLunarDate(rs.getString("LUNAR_DATE"));
			pubOrganWorkday.setIsWorkday(rs.getString("IS_WORKDAY"));
			pubOrganWorkday.setWeek(rs.getInt("WEEK"));
			pubOrganWorkday.setNote(rs.getString("NOTE"));
			return pubOrganWorkday;
		}

	}
	
	/**
	 * Differs from NextWorkDay only by using >= in the subquery, so when the given date is itself
	 * a workday, that same day is returned.
	 */
	protected static class NextWorkDayIncludeSelf extends MappingSqlQuery {

		protected NextWorkDayIncludeSelf(DataSource ds) {

			super(ds, nextWorkDayIncludeSelfSql);

			declareParameter(new SqlParameter(Types.VARCHAR));

			declareParameter(new SqlParameter(Types.CHAR));

			declareParameter(new SqlParameter(Types.VARCHAR));

		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Workday pubOrganWorkday = new Workday();
			pubOrganWorkday.setSolarDate(rs.getString("SOLAR_DATE"));
			pubOrganWorkday.setOrganId(rs.getString("ORGAN_ID"));
			pubOrganWorkday.setLunarDate(rs.getString("LUNAR_DATE"));
			pubOrganWorkday.setIsWorkday(rs.getString("IS_WORKDAY"));
			pubOrganWorkday.setWeek(rs.getInt("WEEK"));
			pubOrganWorkday.setNote(rs.getString("NOTE"));
			return pubOrganWorkday;
		}

		public Workday load(String organId, String date) {
			return (Workday) findObject(new Object[] { organId, date, organId });
		}

	}
	
	/**
	 * Its statement lists all workdays after the start date in ascending order, so fetching a
	 * one-row page from it picks the Nth workday.
	 */
	protected static class WorkDayAfterNWorkDay extends MappingSqlQuery {

		protected WorkDayAfterNWorkDay(DataSource ds) {

			super(ds, workDayAfterNWorkDaySql);

			declareParameter(new SqlParameter(Types.VARCHAR));

			declareParameter(new SqlParameter(Types.VARCHAR));

		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Workday pubOrganWorkday = new Workday();
			pubOrganWorkday.setSolarDate(rs.getString("SOLAR_DATE"));
			pubOrganWorkday.setOrganId(rs.getString("ORGAN_ID"));
			pubOrganWorkday.setLunarDate(rs.getString("LUNAR_DATE"));
			pubOrganWorkday.setIsWorkday(rs.getString("IS_WORKDAY"));
			pubOrganWorkday.setWeek(rs.getInt("WEEK"));
			pubOrganWorkday.setNote(rs.getString("NOTE"));
			return pubOrganWorkday;
		}
		
		/**
		 * executePage applies the row selection. The date is bound before the organ id because
		 * workDayAfterNWorkDaySql tests SOLAR_DATE first.
		 */
		public Page get(RowSelection rowSelection,String beginDate, String organId) {
			return executePage(rowSelection, new Object[] { beginDate, organId });
		}

	}
	
	/**
	 * The descending order makes the first row the closest earlier workday, so the Nth row counts
	 * backwards from the start date.
	 */
	protected static class WorkDayBeforeNWorkDay extends MappingSqlQuery {

		protected WorkDayBeforeNWorkDay(DataSource ds) {

			super(ds, workDayBeforeNWorkDaySql);

			declareParameter(new SqlParameter(Types.VARCHAR));

			declareParameter(new SqlParameter(Types.VARCHAR));

		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Workday pubOrganWorkday = new Workday();
			pubOrganWorkday.setSolarDate(rs.getString("SOLAR_DATE"));
			pubOrganWorkday.setOrganId(rs.getString("ORGAN_ID"));
			pubOrganWorkday.setLunarDate(rs.getString("LUNAR_DATE"));
			pubOrganWorkday.setIsWorkday(rs.getString("IS_WORKDAY"));
			pubOrganWorkday.setWeek(rs.getInt("WEEK"));
			pubOrganWorkday.setNote(rs.getString("NOTE"));
			return pubOrganWorkday;
		}
		
		public Page get(RowSelection rowSelection,String beginDate, String organId) {
			return executePage(rowSelection, new Object[] { beginDate, organId });
		}

	}

	/**
	 * Each statement object is held per DAO instance and starts null until initDao creates it; the
	 * public methods use these fields without null checks.
	 */
	private WorkdayDelete deleter = null;

	private WorkdayInsert inserter = null;

	private WorkdayDetail finder = null;

	private WorkdayUpdate updater = null;

	private DetailOfYearOrgan detailOfYearOrgan = null;

	private DelOfYearOrgan delOfYearOrgan = null;

	private HasYears hasYears = null;

	private CountWorkDay countWorkDay = null;

	private NextWorkDay nextWorkDay = null;
	
	private NextNworkDay nextNworkDay = null;
	
	private PreWorkDay preWorkDay = null;
	
	private PreNworkDay preNworkDay = null;

	private ListForPeriod listForPeriod = null;
	
	private NextWorkDayIncludeSelf nextWorkDayIncludeSelf = null;
	
	private WorkDayAfterNWorkDay workDayAfterNWorkDay = null;
	
	private WorkDayBeforeNWorkDay workDayBeforeNWorkDay = null;

	/**
	 * Creates each statement object once with the DAO's DataSource and compiles it before use. The
	 * null checks let a repeated call keep the existing objects. getDataSource() must already
	 * return the DataSource when this runs.
	 */
	protected void initDao() {

		if (deleter == null) {
			deleter = new WorkdayDelete(getDataSource());
			deleter.compile();
		}

		if (inserter == null) {
			inserter = new WorkdayInsert(getDataSource());
			inserter.compile();
		}

		if (finder == null) {
			finder = new WorkdayDetail(getDataSource());
			finder.compile();
		}

		if (updater == null) {
			updater = new WorkdayUpdate(getDataSource());
			updater.compile();
		}

		if (detailOfYearOrgan == null) {
			detailOfYearOrgan = new DetailOfYearOrgan(getDataSource());
			detailOfYearOrgan.compile();
		}

		if (delOfYearOrgan == null) {
			delOfYearOrgan = new DelOfYearOrgan(getDataSource());
			delOfYearOrgan.compile();
		}

		if (hasYears == null) {
			hasYears = new HasYears(getDataSource());
			hasYears.compile();
		}

		if (countWorkDay == null) {
			countWorkDay = new CountWorkDay(getDataSource());
			countWorkDay.compile();
		}

		if (nextWorkDay == null) {
			nextWorkDay = new NextWorkDay(getDataSource());
			nextWorkDay.compile();
		}
		
		if (nextNworkDay==null){
			nextNworkDay=new NextNworkDay(getDataSource());
			nextNworkDay.compile();
		}
		if (preWorkDay == null) {
			preWorkDay = new PreWorkDay(getDataSource());
			preWorkDay.compile();
		}
		
		if (preNworkDay==null){
			preNworkDay=new PreNworkDay(getDataSource());
			preNworkDay.compile();
		}
		if (listForPeriod == null) {
			listForPeriod = new ListForPeriod(getDataSource());
			listForPeriod.compile();
		}
		
		if (nextWorkDayIncludeSelf==null){
			nextWorkDayIncludeSelf=new NextWorkDayIncludeSelf(getDataSource());
			nextWorkDayIncludeSelf.compile();
		}
		
		if (workDayAfterNWorkDay==null){
			workDayAfterNWorkDay=new WorkDayAfterNWorkDay(getDataSource());
			workDayAfterNWorkDay.compile();
		}
		
		if (workDayBeforeNWorkDay==null){
			workDayBeforeNWorkDay=new WorkDayBeforeNWorkDay(getDataSource());
			workDayBeforeNWorkDay.compile();
		}

	}

	/**
	 * Passes its first argument to the exact-match delete, so it removes the row whose SOLAR_DATE
	 * text equals that argument for the organ.
	 */
	public void deleteWorkday(String year, String organId) {
		deleter.delete(year, organId);
	}

	public Workday getWorkday(String solarDate, String organId) {
		return finder.load(solarDate, organId);
	}

	/**
	 * Discards the insert count and hands back the same object it received.
	 */
	public Workday insertWorkday(Workday pubOrganWorkday) {
		inserter.insert(pubOrganWorkday);

		return pubOrganWorkday;

	}

	/**
	 * As with insertWorkday, the caller gets its own object back whether or not a row matched the
	 * key.
	 */
	public Workday updateWorkday(Workday pubOrganWorkday) {
		updater.update(pubOrganWorkday);
		return pubOrganWorkday;
	}

	/**
	 * Appends '%' to the year to form a LIKE prefix: a year Y becomes "Y%" and matches every
	 * SOLAR_DATE of the organ whose text starts with Y. StringBuffer appends a null year as the
	 * text null.
	 */
	public List getList(String organId, String year) {
		StringBuffer sb = new StringBuffer();
		sb.append(year);
		sb.append("%");
		String solarDate = sb.toString();
		List list = detailOfYearOrgan.execute(new Object[] { solarDate,
				organId });
		return list;
	}

	/**
	 * Builds the same "year%" prefix as getList, so it deletes exactly the rows that getList would
	 * return for these arguments.
	 */
	public void delList(String organId, String year) {
		StringBuffer sb = new StringBuffer();
		sb.append(year);
		sb.append("%");
		String solarDate = sb.toString();
		delOfYearOrgan.delete(solarDate, organId);
	}

	/**
	 * An aggregate query without GROUP BY returns one row, so s holds the number of workdays in
	 * the range; parseInt turns that text into an int.
	 */
	public int getCountWorkDay(String organId, String begin_date, String end_date) {
		String s = countWorkDay.load(organId, begin_date, end_date);
		int count = Integer.parseInt(s);
		return count;
	}

	/**
	 * Nearest workday strictly after the date, or whatever findObject yields when the outer query
	 * matches no row.
	 */
	public Workday getNextWorkDay(String organId, String date) {
		Workday workDay = nextWorkDay.load(organId, date);
		return workDay;
	}
	
	/**
	 * Nearest non-workday strictly after the date.
	 */
	public Workday getNextNworkDay(String organId, String date) {
		Workday workDay = nextNworkDay.load(organId, date);
		return workDay;
	}
	
	/**
	 * Nearest workday strictly before the date.
	 */
	public Workday getPreWorkDay(String organId, String date) {
		Workday workDay = preWorkDay.load(organId, date);
		return workDay;
	}
	
	/**
	 * Nearest non-workday strictly before the date.
	 */
	public Workday getPreNworkDay(String organId, String date) {
		Workday workDay = preNworkDay.load(organId, date);
		return workDay;
	}

	/**
	 * The query yields one year string per stored date, so a year appears once for each of its
	 * days; the TreeSet removes duplicates and sorts the years. For example, three rows of year A
	 * and two of year B become [A, B]. Years of equal length sort in numeric order as text, so the
	 * list runs from oldest to newest.
	 */
	public List getHasYears(String organId) {
		List list = hasYears.execute(new Object[] { organId });
		TreeSet set = new TreeSet();
		for (int i = 0; i < list.size(); i++) {
			String year = (String) list.get(i);
			set.add(year);
		}
		List outList = new ArrayList(set);
		return outList;
	}

	/**
	 * The argument order of organ, begin and end matches periodSql, and both range ends are
	 * included.
	 */
	public List getListForPeriod(String organId, String beginDay, String endDay) {
		List list = listForPeriod.execute(new Object[] { organId,
				beginDay, endDay });
		return list;
	}

	/**
	 * Returns the given date itself when it is a workday, otherwise the next workday after it.
	 */
	public Workday getNextWorkDayIncludeSelf(String organId, String date) {
		return nextWorkDayIncludeSelf.load(organId, date);
	}

	/**
	 * Requests a one-row page after skipping day - 1 rows of the ascending workday list. For day =
	 * 3 the selection is (2, 1), which gives the third workday strictly after beginDay. If fewer
	 * than day workdays follow, the page is empty and null is returned.
	 */
	public Workday getWorkDayAfterNWorkDay(String organId, String beginDay,
			int day) {
		RowSelection rowSelection = new RowSelection(day - 1, 1);
		Page page = workDayAfterNWorkDay.get(rowSelection, beginDay, organId);
		if (page.getDatas().isEmpty()) {
			return null;
		}
		return (Workday) page.getDatas().get(0);
	}

	/**
	 * Pages over the descending list in the same way: day = 1 gives the nearest workday before
	 * beginDay and day = 2 the one before that. It returns null when the stored calendar has too
	 * few earlier workdays.
	 */
	public Workday getWorkDayBeforeNWorkDay(String organId, String beginDay,
			int day) {
		RowSelection rowSelection = new RowSelection(day - 1, 1);
		Page page = workDayBeforeNWorkDay.get(rowSelection, beginDay, organId);
		if (page.getDatas().isEmpty()) {
			return null;
		}
		return (Workday) page.getDatas().get(0);
	}

}
