/*
 * Reads and writes workplace rows, with every SQL statement generated from the COLUMNS array so
 * that the insert, update and select statements and the getValues order stay aligned. Each
 * operation is a nested SqlUpdate or MappingSqlQuery subclass. initDao creates and compiles one of
 * each, once, and the public methods delegate to those instances, so initDao must have run first.
 * Listing all workplaces is the exception: it builds and compiles a fresh query from listSql on
 * each call. Every parameter is bound as VARCHAR.
 */
package net.privatra.bsp.organization.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.organization.dao.IWorkplaceDao;
import net.privatra.bsp.organization.domain.support.Workplace;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 工作地点（PUB_WORKPLACE）的数据访问。
 */
public class WorkplaceJdbcDao extends BaseJdbcDao implements IWorkplaceDao {
	private static Log log = LogFactory.getLog(WorkplaceJdbcDao.class);

	/** 除主键外的字段，顺序与insert/update的参数一致 */
	private static final String[] COLUMNS = { "WORKPLACE_CODE", "WORKPLACE_NAME", "SHORT_NAME", "CANT_CODE",
			"LINKMAN", "TEL", "FAX", "EMAIL", "WWW", "POST_CODE", "POST_ADDRESS", "ENGLISH_ADDRESS",
			"AM_START_TIME", "AM_END_TIME", "PM_START_TIME", "PM_END_TIME" };

	/**
	 * These static initializers run in textual order, so COLUMNS must stay declared above them; if
	 * moved below, it would still be null here and class initialization would fail.
	 */
	private static final String insertSql = getInsertSql();
	private static final String deleteSql = "DELETE FROM PUB_WORKPLACE WHERE WORKPLACE_ID=?";
	private static final String detailSql = getDetailSql();
	/**
	 * Cuts detailSql just before its WHERE and appends an ordering, giving SELECT WORKPLACE_ID,...
	 * FROM PUB_WORKPLACE ORDER BY WORKPLACE_CODE; detailSql must therefore be initialized first.
	 */
	private static final String listSql = detailSql.substring(0, detailSql.indexOf(" WHERE"))
			+ " ORDER BY WORKPLACE_CODE";
	private static final String updateSql = getUpdateSql();

	/**
	 * With the 16 entries of COLUMNS this yields 17 columns and 17 placeholders, WORKPLACE_ID
	 * first, matching the array that WorkplaceInsert.insert builds.
	 */
	public static String getInsertSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO PUB_WORKPLACE (WORKPLACE_ID");
		for (int i = 0; i < COLUMNS.length; i++) {
			sb.append(",").append(COLUMNS[i]);
		}
		sb.append(") VALUES(?");
		for (int i = 0; i < COLUMNS.length; i++) {
			sb.append(",?");
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Sets the 16 columns in COLUMNS order and puts the WORKPLACE_ID placeholder last, so the 17th
	 * bound value must be the id.
	 */
	public static String getUpdateSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE PUB_WORKPLACE SET ");
		for (int i = 0; i < COLUMNS.length; i++) {
			if (i > 0) {
				sb.append(" , ");
			}
			sb.append(COLUMNS[i]).append("=?");
		}
		sb.append(" WHERE WORKPLACE_ID=?");
		return sb.toString();
	}

	/**
	 * Selects the id plus every column in COLUMNS. mapRow reads them back by name, so a new column
	 * needs both a COLUMNS entry and a setter call there.
	 */
	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT WORKPLACE_ID");
		for (int i = 0; i < COLUMNS.length; i++) {
			sb.append(",").append(COLUMNS[i]);
		}
		sb.append(" FROM PUB_WORKPLACE WHERE WORKPLACE_ID=?");
		return sb.toString();
	}

	/**
	 * 除主键外各字段的值，顺序同COLUMNS。
	 */
	protected static Object[] getValues(Workplace w) {
		return new Object[] { w.getWorkplaceCode(), w.getWorkplaceName(), w.getShortName(), w.getCantCode(),
				w.getLinkman(), w.getTel(), w.getFax(), w.getEmail(), w.getWww(), w.getPostCode(),
				w.getPostAddress(), w.getEnglishAddress(), w.getAmStartTime(), w.getAmEndTime(),
				w.getPmStartTime(), w.getPmEndTime() };
	}

	protected static class WorkplaceDetail extends MappingSqlQuery {
		protected WorkplaceDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Declares no parameters; used only with listSql, which has no placeholders.
		 */
		protected WorkplaceDetail(DataSource ds, String sql) {
			super(ds, sql);
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Workplace w = new Workplace();
			w.setWorkplaceId(rs.getString("WORKPLACE_ID"));
			w.setWorkplaceCode(rs.getString("WORKPLACE_CODE"));
			w.setWorkplaceName(rs.getString("WORKPLACE_NAME"));
			w.setShortName(rs.getString("SHORT_NAME"));
			w.setCantCode(rs.getString("CANT_CODE"));
			w.setLinkman(rs.getString("LINKMAN"));
			w.setTel(rs.getString("TEL"));
			w.setFax(rs.getString("FAX"));
			w.setEmail(rs.getString("EMAIL"));
			w.setWww(rs.getString("WWW"));
			w.setPostCode(rs.getString("POST_CODE"));
			w.setPostAddress(rs.getString("POST_ADDRESS"));
			w.setEnglishAddress(rs.getString("ENGLISH_ADDRESS"));
			w.setAmStartTime(rs.getString("AM_START_TIME"));
			w.setAmEndTime(rs.getString("AM_END_TIME"));
			w.setPmStartTime(rs.getString("PM_START_TIME"));
			w.setPmEndTime(rs.getString("PM_END_TIME"));
			return w;
		}

		/**
		 * Binds the id as the single VARCHAR parameter declared by the one-argument constructor.
		 */
		public Workplace load(String workplaceId) {
			return (Workplace) findObject(new Object[] { workplaceId });
		}
	}

	protected static class WorkplaceInsert extends SqlUpdate {
		protected WorkplaceInsert(DataSource ds) {
			super(ds, insertSql);
			// Uses <= so that one more parameter than COLUMNS has is declared, covering
			// WORKPLACE_ID.
			for (int i = 0; i <= COLUMNS.length; i++) {
				declareParameter(new SqlParameter(Types.VARCHAR));
			}
		}

		public int insert(Workplace workplace) {
			Object[] values = getValues(workplace);
			// Puts the id in slot 0 and shifts the 16 column values to slots 1 to 16, the order of
			// insertSql.
			Object[] objs = new Object[values.length + 1];
			objs[0] = workplace.getWorkplaceId();
			System.arraycopy(values, 0, objs, 1, values.length);
			return update(objs);
		}
	}

	protected static class WorkplaceUpdate extends SqlUpdate {
		protected WorkplaceUpdate(DataSource ds) {
			super(ds, updateSql);
			for (int i = 0; i <= COLUMNS.length; i++) {
				declareParameter(new SqlParameter(Types.VARCHAR));
			}
		}

		public int update(Workplace workplace) {
			Object[] values = getValues(workplace);
			Object[] objs = new Object[values.length + 1];
			// Values fill slots 0 to 15 and the id goes in slot 16, matching the trailing WHERE
			// placeholder of updateSql.
			System.arraycopy(values, 0, objs, 0, values.length);
			objs[values.length] = workplace.getWorkplaceId();
			return update(objs);
		}
	}

	protected static class WorkplaceDelete extends SqlUpdate {
		protected WorkplaceDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String workplaceId) {
			return update(new Object[] { workplaceId });
		}
	}

	private WorkplaceDelete deleter = null;
	private WorkplaceInsert inserter = null;
	private WorkplaceDetail finder = null;
	private WorkplaceUpdate updater = null;

	/**
	 * Each field is built only when still null, so repeated calls keep the existing compiled
	 * statements.
	 */
	protected void initDao() {
		if (deleter == null) {
			deleter = new WorkplaceDelete(getDataSource());
			deleter.compile();
		}
		if (inserter == null) {
			inserter = new WorkplaceInsert(getDataSource());
			inserter.compile();
		}
		if (finder == null) {
			finder = new WorkplaceDetail(getDataSource());
			finder.compile();
		}
		if (updater == null) {
			updater = new WorkplaceUpdate(getDataSource());
			updater.compile();
		}
	}

	public final void deleteWorkplace(String workplaceId) {
		deleter.delete(workplaceId);
	}

	public final Workplace getWorkplace(String workplaceId) {
		return finder.load(workplaceId);
	}

	/**
	 * Returns the same object it was given; the affected-row count from the insert is not passed
	 * on.
	 */
	public final Workplace insertWorkplace(Workplace workplace) {
		inserter.insert(workplace);
		return workplace;
	}

	public final Workplace updateWorkplace(Workplace workplace) {
		updater.update(workplace);
		return workplace;
	}

	/**
	 * Builds and compiles a new query on each call instead of reusing a field. The result is a
	 * list of Workplace objects ordered by workplace code.
	 */
	public final List getAllWorkplace() {
		WorkplaceDetail query = new WorkplaceDetail(getDataSource(), listSql);
		query.compile();
		return query.execute();
	}
}
