/*
 * Reads and writes PUB_ORGAN rows as Organ objects through statement objects that are prepared
 * once, and rebuilds an organ as of a given SCN from PUB_ORGAN together with PUB_ORGAN_HIST.
 * COLUMNS, TYPES and getValues share one column order. The insert, the update and the row mapper
 * getOrgan line up only while all three are edited together. initDao creates and compiles each
 * fixed statement, and the public methods only bind arguments to them, so initDao has to run
 * before any of those methods is called. getAllOrgan builds a new query on each call because its
 * WHERE clause depends on which filters are given.
 */
package net.privatra.bsp.organization.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.organization.dao.IOrganDao;
import net.privatra.bsp.organization.domain.support.Organ;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 组织（PUB_ORGAN）的数据访问；历史版本从PUB_ORGAN与PUB_ORGAN_HIST中按SCN查找。
 */
public class OrganJdbcDao extends BaseJdbcDao implements IOrganDao {
	private static Log log = LogFactory.getLog(OrganJdbcDao.class);

	/** 字段，顺序与insert的参数一致（ORGAN_ID在前） */
	static final String COLUMNS = "ORGAN_ID,ORGAN_CODE,ORGAN_NAME,SHORT_NAME,ORGAN_TYPE,WORKPLACE_ID,"
			+ "BEGIN_DATE,END_DATE,SCN,IN_USE";

	/** 与COLUMNS对应的参数类型 */
	static final int[] TYPES = { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
			Types.VARCHAR, Types.CHAR, Types.CHAR, Types.INTEGER, Types.CHAR };

	private static final String querySql = "SELECT " + COLUMNS + " FROM PUB_ORGAN";
	private static final String detailSql = querySql + " WHERE ORGAN_ID=?";
	private static final String deleteSql = "DELETE FROM PUB_ORGAN WHERE ORGAN_ID=?";
	private static final String updateSql = "UPDATE PUB_ORGAN SET ORGAN_CODE=?,ORGAN_NAME=?,SHORT_NAME=?,"
			+ "ORGAN_TYPE=?,WORKPLACE_ID=?,BEGIN_DATE=?,END_DATE=?,SCN=?,IN_USE=? WHERE ORGAN_ID=?";
	/**
	 * Joins the PUB_ORGAN and PUB_ORGAN_HIST versions of the same query with UNION. It binds eight
	 * arguments: organId, scn, scn, scn for each branch, matching the parameters declared in
	 * initDao and the array built in getHistOrgan.
	 */
	private static final String histSql = getVersionSql("PUB_ORGAN") + " UNION " + getVersionSql("PUB_ORGAN_HIST");
	/**
	 * A child row matches only when its path equals the bound prefix followed by its own STRU_ID,
	 * so deeper levels are left out. Example: binding 'A#B#' matches the row C only if its
	 * STRU_PATH is 'A#B#C'.
	 */
	private static final String directUnderlingSql = "SELECT O.ORGAN_ID,O.ORGAN_CODE,O.ORGAN_NAME,O.SHORT_NAME,"
			+ "O.ORGAN_TYPE,O.WORKPLACE_ID,O.BEGIN_DATE,O.END_DATE,O.SCN,O.IN_USE FROM PUB_ORGAN O,PUB_STRU S"
			+ " WHERE S.ORGAN_ID=O.ORGAN_ID AND S.STRU_PATH=CONCAT(?,S.STRU_ID) AND S.IN_USE='1'"
			+ " ORDER BY S.STRU_ORDER";

	/**
	 * @return INSERT INTO table (COLUMNS) VALUES(?,...)，PUB_ORGAN与PUB_ORGAN_HIST共用
	 */
	static String getInsertSql(String table) {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ").append(table).append(" (").append(COLUMNS).append(") VALUES(?");
		// The loop starts at 1 because VALUES(? already wrote the first placeholder. With ten
		// TYPES this gives ten placeholders, one per column in COLUMNS.
		for (int i = 1; i < TYPES.length; i++) {
			sb.append(",?");
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * 某一表中组织在指定SCN时的状态：SCN不大于给定值，且两表中都没有更晚（仍不大于给定值）的记录。
	 * 参数：organId, scn, scn, scn。
	 */
	private static String getVersionSql(String table) {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ").append(COLUMNS).append(" FROM ").append(table).append(" H");
		// H.SCN<=? keeps versions at or before the target. Each NOT EXISTS drops a version when
		// its table holds a newer row that is still not after the target. Example: versions at SCN
		// 3 and 7 with target 5. Version 7 fails the first test, and version 3 survives because no
		// row lies in 4..5.
		sb.append(" WHERE H.ORGAN_ID=? AND H.SCN<=?");
		sb.append(" AND NOT EXISTS (SELECT 1 FROM PUB_ORGAN X WHERE X.ORGAN_ID=H.ORGAN_ID AND X.SCN>H.SCN AND X.SCN<=?)");
		sb.append(" AND NOT EXISTS (SELECT 1 FROM PUB_ORGAN_HIST Y WHERE Y.ORGAN_ID=H.ORGAN_ID AND Y.SCN>H.SCN AND Y.SCN<=?)");
		return sb.toString();
	}

	/**
	 * @return 与COLUMNS顺序一致的值
	 */
	static Object[] getValues(Organ organ) {
		// Index i here must match COLUMNS and TYPES index i. SCN is boxed to Integer because it is
		// bound as an INTEGER parameter.
		return new Object[] { organ.getOrganId(), organ.getOrganCode(), organ.getOrganName(), organ.getShortName(),
				organ.getType(), organ.getWorkplaceId(), organ.getBeginDate(), organ.getEndDate(),
				Integer.valueOf(organ.getScn()), organ.getInUse() };
	}

	/**
	 * Reads every column by name rather than position. StruJdbcDao's O.-prefixed join can
	 * therefore be mapped through this method too.
	 */
	protected static Organ getOrgan(ResultSet rs) throws SQLException {
		Organ organ = new Organ();
		organ.setOrganId(rs.getString("ORGAN_ID"));
		organ.setOrganCode(rs.getString("ORGAN_CODE"));
		organ.setOrganName(rs.getString("ORGAN_NAME"));
		organ.setShortName(rs.getString("SHORT_NAME"));
		organ.setType(rs.getString("ORGAN_TYPE"));
		organ.setWorkplaceId(rs.getString("WORKPLACE_ID"));
		organ.setBeginDate(rs.getString("BEGIN_DATE"));
		organ.setEndDate(rs.getString("END_DATE"));
		organ.setScn(rs.getInt("SCN"));
		organ.setInUse(rs.getString("IN_USE"));
		return organ;
	}

	protected static class OrganQuery extends MappingSqlQuery {
		protected OrganQuery(DataSource ds, String sql) {
			super(ds, sql);
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return getOrgan(rs);
		}
	}

	protected static class OrganInsert extends SqlUpdate {
		protected OrganInsert(DataSource ds, String table) {
			// Declares one parameter per TYPES entry in COLUMNS order, matching the array from
			// getValues that insert passes.
			super(ds, getInsertSql(table));
			for (int i = 0; i < TYPES.length; i++) {
				declareParameter(new SqlParameter(TYPES[i]));
			}
		}

		public int insert(Organ organ) {
			return update(getValues(organ));
		}
	}

	protected static class OrganUpdate extends SqlUpdate {
		protected OrganUpdate(DataSource ds) {
			super(ds, updateSql);
			// Skips TYPES[0], the ORGAN_ID type, because updateSql sets the other nine columns
			// first and takes ORGAN_ID last in its WHERE clause. The VARCHAR declared after the
			// loop binds that trailing key.
			for (int i = 1; i < TYPES.length; i++) {
				declareParameter(new SqlParameter(TYPES[i]));
			}
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int update(Organ organ) {
			Object[] values = getValues(organ);
			Object[] objs = new Object[values.length];
			// Shifts the values left by one to drop ORGAN_ID from the front, then puts the id in
			// the last slot. For ten values, objs[0..8] are values[1..9] and objs[9] is the id.
			System.arraycopy(values, 1, objs, 0, values.length - 1);
			objs[values.length - 1] = organ.getOrganId();
			return update(objs);
		}
	}

	private SqlUpdate deleter = null;
	private OrganInsert inserter = null;
	private OrganQuery finder = null;
	private OrganUpdate updater = null;
	private OrganQuery histFinder = null;
	private OrganQuery directUnderling = null;

	/**
	 * Each statement is built only while its field is still null, so calling this method again
	 * keeps the existing objects.
	 */
	protected void initDao() {
		if (deleter == null) {
			deleter = new SqlUpdate(getDataSource(), deleteSql);
			deleter.declareParameter(new SqlParameter(Types.VARCHAR));
			deleter.compile();
		}
		if (inserter == null) {
			inserter = new OrganInsert(getDataSource(), "PUB_ORGAN");
			inserter.compile();
		}
		if (finder == null) {
			finder = new OrganQuery(getDataSource(), detailSql);
			finder.declareParameter(new SqlParameter(Types.VARCHAR));
			finder.compile();
		}
		if (updater == null) {
			updater = new OrganUpdate(getDataSource());
			updater.compile();
		}
		if (histFinder == null) {
			histFinder = new OrganQuery(getDataSource(), histSql);
			// Declares organId, scn, scn, scn once for each UNION branch, which gives the eight
			// parameters that histSql expects.
			for (int i = 0; i < 2; i++) {
				histFinder.declareParameter(new SqlParameter(Types.VARCHAR));
				histFinder.declareParameter(new SqlParameter(Types.INTEGER));
				histFinder.declareParameter(new SqlParameter(Types.INTEGER));
				histFinder.declareParameter(new SqlParameter(Types.INTEGER));
			}
			histFinder.compile();
		}
		if (directUnderling == null) {
			directUnderling = new OrganQuery(getDataSource(), directUnderlingSql);
			directUnderling.declareParameter(new SqlParameter(Types.VARCHAR));
			directUnderling.compile();
		}
	}

	public final void deleteOrgan(String organId) {
		deleter.update(new Object[] { organId });
	}

	public final Organ getOrgan(String organId) {
		return (Organ) finder.findObject(new Object[] { organId });
	}

	/**
	 * 组织在指定SCN（版本）时的状态。
	 *
	 * @return 该SCN时尚不存在时为null
	 */
	public final Organ getHistOrgan(String organId, int scn) {
		Integer s = Integer.valueOf(scn);
		List list = histFinder.execute(new Object[] { organId, s, s, s, organId, s, s, s });
		// Uses only the first row of the UNION result.
		return list.isEmpty() ? null : (Organ) list.get(0);
	}

	public final Organ insertOrgan(Organ organ) {
		// Returns the argument itself; the affected-row count from insert is not passed on.
		inserter.insert(organ);
		return organ;
	}

	public final Organ updateOrgan(Organ organ) {
		updater.update(organ);
		return organ;
	}

	/**
	 * 按给定条件（为空时不限）精确查询组织，按组织编码排序。
	 * 调用者（OrganImpl.find）按 organId, organCode, organName, organType 的顺序传入。
	 */
	public List getAllOrgan(String organId, String organCode, String organName, String organType) {
		String[] columns = { "ORGAN_ID", "ORGAN_CODE", "ORGAN_NAME", "ORGAN_TYPE" };
		String[] values = { organId, organCode, organName, organType };
		// The SQL given here is replaced through setSql before compile. Parameters are declared
		// only for the filters that are actually present.
		OrganQuery queryer = new OrganQuery(getDataSource(), querySql);
		StringBuffer sb = new StringBuffer(querySql);
		List params = new ArrayList();
		for (int i = 0; i < columns.length; i++) {
			// Null and empty string both mean no filter. The first kept filter opens WHERE and
			// later ones add AND. Example: with only organCode and organType given, the clause is
			// WHERE ORGAN_CODE=? AND ORGAN_TYPE=? with two bound values.
			if (values[i] != null && !"".equals(values[i])) {
				sb.append(params.isEmpty() ? " WHERE " : " AND ").append(columns[i]).append("=?");
				queryer.declareParameter(new SqlParameter(Types.VARCHAR));
				params.add(values[i]);
			}
		}
		sb.append(" ORDER BY ORGAN_CODE");
		queryer.setSql(sb.toString());
		queryer.compile();
		return queryer.execute(params.toArray());
	}

	/**
	 * 组织结构成员的在用直属下级的组织（不经组织类型的扩展构件），按结构排序。
	 */
	public List findDirectUnderling(Stru stru) {
		// Appending '#' turns the member's path into the prefix that directUnderlingSql joins with
		// each child's STRU_ID.
		return directUnderling.execute(new Object[] { stru.getStruPath() + "#" });
	}
}
