/*
 * Maps PUB_STRU rows to Stru objects and answers tree queries by comparing STRU_PATH with a
 * parent's path plus '#'. Equality with that prefix plus the row's own STRU_ID selects direct
 * children, and LIKE on the prefix plus '%' selects all descendants. Most lookups first load the
 * parent with getStru to read its path and CORPORATION_ID, then bind those into a query that
 * initDao prepared once. The SCN variants resolve both the parent and its children through version
 * queries over the two tables. The paged searches build their SQL per call and share one private
 * method that puts the path and corporation arguments ahead of the filters their overloads
 * collected. COLUMNS, TYPES and getValues must keep one order for insert, update and getStru to
 * line up.
 */
package net.privatra.bsp.organization.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.organization.dao.IStruDao;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 组织结构成员（PUB_STRU）的数据访问。
 * <p>
 * STRU_PATH为从根起各成员STRU_ID以“#”相连的路径（根的路径就是自身的STRU_ID），
 * 直属下级的路径为“上级路径#自身STRU_ID”；PARENT_ID、CORPORATION_ID、DEPARTMENT_ID、PRINCIPAL_ID为组织主键。
 * IN_USE为'0'的记录是保留记录方式撤销的成员。历史版本从PUB_STRU与PUB_STRU_HIST中按SCN查找。
 */
public class StruJdbcDao extends BaseJdbcDao implements IStruDao {
	private static Log log = LogFactory.getLog(StruJdbcDao.class);

	/** 字段，顺序与insert的参数一致（STRU_ID在前） */
	static final String COLUMNS = "STRU_ID,ORGAN_ID,ORGAN_ALIAS,STRU_TYPE,PARENT_ID,PRINCIPAL_ID,CORPORATION_ID,"
			+ "STRU_LEVEL,STRU_PATH,STRU_ORDER,GLOBAL_ORDER,BEGIN_DATE,END_DATE,SCN,IS_LEAF,IN_USE,DEPARTMENT_ID";

	/** 与COLUMNS对应的参数类型 */
	static final int[] TYPES = { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
			Types.VARCHAR, Types.VARCHAR, Types.INTEGER, Types.VARCHAR, Types.INTEGER, Types.INTEGER, Types.CHAR,
			Types.CHAR, Types.INTEGER, Types.CHAR, Types.CHAR, Types.VARCHAR };

	/**
	 * Prefixes every column with S., so the select stays unambiguous when PUB_ORGAN O, which also
	 * has ORGAN_ID, is joined in. The literal 'S.' covers the first name and replaceAll covers the
	 * rest. Example: 'STRU_ID,ORGAN_ID' becomes 'S.STRU_ID,S.ORGAN_ID'.
	 */
	private static final String querySql = "SELECT S." + COLUMNS.replaceAll(",", ",S.") + " FROM PUB_STRU S";
	private static final String updateSql = "UPDATE PUB_STRU SET ORGAN_ID=?,ORGAN_ALIAS=?,STRU_TYPE=?,PARENT_ID=?,"
			+ "PRINCIPAL_ID=?,CORPORATION_ID=?,STRU_LEVEL=?,STRU_PATH=?,STRU_ORDER=?,GLOBAL_ORDER=?,BEGIN_DATE=?,"
			+ "END_DATE=?,SCN=?,IS_LEAF=?,IN_USE=?,DEPARTMENT_ID=? WHERE STRU_ID=?";
	/** 直属下级，参数为“上级路径#” */
	private static final String DIRECT = " WHERE S.STRU_PATH=CONCAT(?,S.STRU_ID)";
	/** 全部下级，参数为“上级路径#%” */
	private static final String UNDERLING = " WHERE S.STRU_PATH LIKE ?";
	/**
	 * Starts with AND, so it must follow DIRECT, UNDERLING or another fragment that has already
	 * opened the WHERE clause.
	 */
	private static final String IN_USE = " AND S.IN_USE='1'";
	/**
	 * Takes one argument, the parent path plus '#'. The two variants built in initDao append
	 * either ORDER BY alone or a CORPORATION_ID filter followed by ORDER BY.
	 */
	private static final String simpleSql = "SELECT S.STRU_ID,S.ORGAN_ID,S.IS_LEAF,O.ORGAN_TYPE,O.ORGAN_CODE,"
			+ "O.ORGAN_NAME FROM PUB_STRU S,PUB_ORGAN O" + DIRECT + IN_USE + " AND S.ORGAN_ID=O.ORGAN_ID";
	/**
	 * The argument ends in '#%', so the parent's own row never matches; only its descendants do.
	 * LIKE '1%' keeps organs whose ORGAN_TYPE starts with 1.
	 */
	private static final String corporationSql = "SELECT S.STRU_ID,O.ORGAN_CODE,O.ORGAN_NAME FROM PUB_STRU S,"
			+ "PUB_ORGAN O" + UNDERLING + IN_USE + " AND S.ORGAN_ID=O.ORGAN_ID AND O.ORGAN_TYPE LIKE '1%'"
			+ " ORDER BY O.ORGAN_CODE";
	/**
	 * Selects OrganJdbcDao's columns with an O. prefix so that OrganQuery maps each row as an
	 * Organ. The two arguments are the descendant pattern, then the organ-type pattern.
	 */
	private static final String organByPathSql = "SELECT O." + OrganJdbcDao.COLUMNS.replaceAll(",", ",O.")
			+ " FROM PUB_STRU S,PUB_ORGAN O" + UNDERLING + IN_USE
			+ " AND S.ORGAN_ID=O.ORGAN_ID AND O.ORGAN_TYPE LIKE ?";
	private static final String nameSql = "SELECT O.ORGAN_NAME FROM PUB_STRU S,PUB_ORGAN O"
			+ " WHERE S.ORGAN_ID=O.ORGAN_ID AND S.STRU_ID=?";

	/**
	 * @return INSERT INTO table (COLUMNS) VALUES(?,...)，PUB_STRU与PUB_STRU_HIST共用
	 */
	static String getInsertSql(String table) {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO ").append(table).append(" (").append(COLUMNS).append(") VALUES(?");
		// VALUES(? supplies the first placeholder and the loop adds the other sixteen, giving one
		// per column of the seventeen.
		for (int i = 1; i < TYPES.length; i++) {
			sb.append(",?");
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * 成员在指定SCN时的状态：两表中满足条件、SCN不大于给定值且没有更晚（仍不大于给定值）记录的行。
	 * 参数：条件的一个参数, scn, scn, scn，两表各一遍。
	 */
	private static String getVersionSql(String condition) {
		StringBuffer sb = new StringBuffer();
		String[] tables = { "PUB_STRU", "PUB_STRU_HIST" };
		for (int i = 0; i < tables.length; i++) {
			if (i > 0) {
				sb.append(" UNION ");
			}
			sb.append("SELECT ").append(COLUMNS).append(" FROM ").append(tables[i]).append(" H WHERE ");
			// The condition must use alias H and hold exactly one placeholder, because
			// compileVersion declares one VARCHAR before the three SCN integers in each branch.
			sb.append(condition).append(" AND H.SCN<=?");
			// The NOT EXISTS tests match only on STRU_ID, not on the caller's condition, so any
			// newer row of the same member up to the target SCN hides an older one that does meet
			// the condition.
			sb.append(" AND NOT EXISTS (SELECT 1 FROM PUB_STRU X WHERE X.STRU_ID=H.STRU_ID AND X.SCN>H.SCN AND X.SCN<=?)");
			sb.append(" AND NOT EXISTS (SELECT 1 FROM PUB_STRU_HIST Y WHERE Y.STRU_ID=H.STRU_ID AND Y.SCN>H.SCN AND Y.SCN<=?)");
		}
		return sb.toString();
	}

	/**
	 * @return 与COLUMNS顺序一致的值
	 */
	static Object[] getValues(Stru stru) {
		// Index i must match COLUMNS and TYPES. The four int fields are boxed because they are
		// bound as INTEGER.
		return new Object[] { stru.getStruId(), stru.getOrganId(), stru.getOrganAlias(), stru.getStruTypeId(),
				stru.getParentId(), stru.getPrincipalId(), stru.getCorporationId(),
				Integer.valueOf(stru.getStruLevel()), stru.getStruPath(), Integer.valueOf(stru.getStruOrder()),
				Integer.valueOf(stru.getGlobalOrder()), stru.getBeginDate(), stru.getEndDate(),
				Integer.valueOf(stru.getScn()), stru.getIsLeaf(), stru.getInUse(), stru.getDepartmentId() };
	}

	protected static Stru getStru(ResultSet rs, boolean hist) throws SQLException {
		Stru stru = new Stru();
		// hist comes from the StruQuery. It is true only for the two version queries, histFinder
		// and histDirect.
		stru.setHist(hist);
		stru.setStruId(rs.getString("STRU_ID"));
		stru.setOrganId(rs.getString("ORGAN_ID"));
		stru.setOrganAlias(rs.getString("ORGAN_ALIAS"));
		stru.setStruTypeId(rs.getString("STRU_TYPE"));
		stru.setParentId(rs.getString("PARENT_ID"));
		stru.setPrincipalId(rs.getString("PRINCIPAL_ID"));
		stru.setCorporationId(rs.getString("CORPORATION_ID"));
		stru.setStruLevel(rs.getInt("STRU_LEVEL"));
		stru.setStruPath(rs.getString("STRU_PATH"));
		stru.setStruOrder(rs.getInt("STRU_ORDER"));
		stru.setGlobalOrder(rs.getInt("GLOBAL_ORDER"));
		stru.setBeginDate(rs.getString("BEGIN_DATE"));
		stru.setEndDate(rs.getString("END_DATE"));
		stru.setScn(rs.getInt("SCN"));
		stru.setIsLeaf(rs.getString("IS_LEAF"));
		stru.setInUse(rs.getString("IN_USE"));
		stru.setDepartmentId(rs.getString("DEPARTMENT_ID"));
		return stru;
	}

	protected static class StruQuery extends MappingSqlQuery {
		private boolean hist;

		protected StruQuery(DataSource ds, String sql, boolean hist) {
			super(ds, sql);
			this.hist = hist;
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return getStru(rs, hist);
		}
	}

	/**
	 * 直属下级的简要信息：struId, organId, organType, organCode, organName, isLeaf。
	 */
	protected static class SimpleQuery extends MappingSqlQuery {
		protected SimpleQuery(DataSource ds, String sql) {
			super(ds, sql);
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			HashMap map = new HashMap();
			map.put("struId", rs.getString("STRU_ID"));
			map.put("organId", rs.getString("ORGAN_ID"));
			map.put("organType", rs.getString("ORGAN_TYPE"));
			map.put("organCode", rs.getString("ORGAN_CODE"));
			map.put("organName", rs.getString("ORGAN_NAME"));
			map.put("isLeaf", rs.getString("IS_LEAF"));
			return map;
		}
	}

	/**
	 * 法人下级：struId, organCode, organName。
	 */
	protected static class CorporationQuery extends MappingSqlQuery {
		protected CorporationQuery(DataSource ds) {
			super(ds, corporationSql);
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			HashMap map = new HashMap();
			map.put("struId", rs.getString("STRU_ID"));
			map.put("organCode", rs.getString("ORGAN_CODE"));
			map.put("organName", rs.getString("ORGAN_NAME"));
			return map;
		}
	}

	protected static class NameQuery extends MappingSqlQuery {
		protected NameQuery(DataSource ds) {
			super(ds, nameSql);
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			// Each row maps to a plain String holding ORGAN_NAME, not to a Stru.
			return rs.getString(1);
		}
	}

	protected static class StruInsert extends SqlUpdate {
		protected StruInsert(DataSource ds) {
			super(ds, getInsertSql("PUB_STRU"));
			// Declares all seventeen TYPES in column order, matching the getValues array that
			// insert passes unchanged.
			for (int i = 0; i < TYPES.length; i++) {
				declareParameter(new SqlParameter(TYPES[i]));
			}
		}

		public int insert(Stru stru) {
			return update(getValues(stru));
		}
	}

	protected static class StruUpdate extends SqlUpdate {
		protected StruUpdate(DataSource ds) {
			super(ds, updateSql);
			// TYPES[0] is the STRU_ID type, which moves to the WHERE clause. The VARCHAR declared
			// after the loop binds it.
			for (int i = 1; i < TYPES.length; i++) {
				declareParameter(new SqlParameter(TYPES[i]));
			}
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int update(Stru stru) {
			Object[] values = getValues(stru);
			Object[] objs = new Object[values.length];
			// For seventeen values, objs[0..15] receive values[1..16] and objs[16] receives
			// STRU_ID.
			System.arraycopy(values, 1, objs, 0, values.length - 1);
			objs[values.length - 1] = stru.getStruId();
			return update(objs);
		}
	}

	private StruInsert inserter = null;
	private StruUpdate updater = null;
	private SqlUpdate deleter = null;
	private SqlUpdate typeDeleter = null;
	private StruQuery finder = null;
	private StruQuery histFinder = null;
	private StruQuery histDirect = null;
	private StruQuery direct = null;
	private StruQuery allDirect = null;
	private StruQuery underling = null;
	private StruQuery underlingOfCorp = null;
	private StruQuery byOrgan = null;
	private StruQuery allByOrgan = null;
	private StruQuery byOrganStruType = null;
	private StruQuery nonUsedByOrgan = null;
	private StruQuery byPrincipal = null;
	private StruQuery inUseByPrincipal = null;
	private StruQuery principalOfStruType = null;
	private StruQuery ofDepartment = null;
	private SimpleQuery simpleDirect = null;
	private SimpleQuery simpleDirectOfCorp = null;
	private CorporationQuery corporations = null;
	/**
	 * Borrows OrganJdbcDao's row mapper, so this query returns Organ objects rather than Stru.
	 */
	private OrganJdbcDao.OrganQuery organByPath = null;
	private NameQuery name = null;

	protected void initDao() {
		// inserter serves as the flag for the whole set: every statement below is created in one
		// pass, so a non-null inserter means initDao has already run.
		if (inserter != null) {
			return;
		}
		inserter = new StruInsert(getDataSource());
		inserter.compile();
		updater = new StruUpdate(getDataSource());
		updater.compile();
		deleter = new SqlUpdate(getDataSource(), "DELETE FROM PUB_STRU WHERE STRU_ID=?");
		deleter.declareParameter(new SqlParameter(Types.VARCHAR));
		deleter.compile();
		typeDeleter = new SqlUpdate(getDataSource(), "DELETE FROM PUB_STRU WHERE STRU_TYPE=?");
		typeDeleter.declareParameter(new SqlParameter(Types.VARCHAR));
		typeDeleter.compile();

		// The count passed to compile is the number of placeholders, each declared as VARCHAR.
		finder = compile(new StruQuery(getDataSource(), querySql + " WHERE S.STRU_ID=?", false), 1);
		histFinder = compileVersion(new StruQuery(getDataSource(), getVersionSql("H.STRU_ID=?"), true));
		// Picks, for each member, its latest version at or before scn, then keeps it only if its
		// path is the parent prefix plus its STRU_ID and it is in use. A child whose latest
		// version by then is out of use or under another path is dropped, because that newer row
		// blocks its older matching row.
		histDirect = compileVersion(new StruQuery(getDataSource(),
				getVersionSql("H.STRU_PATH=CONCAT(?,H.STRU_ID) AND H.IN_USE='1'") + " ORDER BY STRU_ORDER", true));
		direct = compile(new StruQuery(getDataSource(), querySql + DIRECT + IN_USE + " ORDER BY S.STRU_ORDER",
				false), 1);
		allDirect = compile(new StruQuery(getDataSource(), querySql + DIRECT + " ORDER BY S.STRU_ORDER", false), 1);
		underling = compile(new StruQuery(getDataSource(), querySql + UNDERLING + IN_USE
				+ " ORDER BY S.STRU_LEVEL,S.STRU_ORDER", false), 1);
		// Takes two arguments: the descendant pattern, then CORPORATION_ID.
		underlingOfCorp = compile(new StruQuery(getDataSource(), querySql + UNDERLING + IN_USE
				+ " AND S.CORPORATION_ID=? ORDER BY S.STRU_LEVEL,S.STRU_ORDER", false), 2);
		String byOrganSql = querySql + " WHERE S.ORGAN_ID=?";
		// Lists by organ are sorted by structure type first, then by level.
		String organOrder = " ORDER BY S.STRU_TYPE,S.STRU_LEVEL";
		byOrgan = compile(new StruQuery(getDataSource(), byOrganSql + IN_USE + organOrder, false), 1);
		allByOrgan = compile(new StruQuery(getDataSource(), byOrganSql + organOrder, false), 1);
		byOrganStruType = compile(new StruQuery(getDataSource(), byOrganSql + " AND S.STRU_TYPE=?" + IN_USE
				+ organOrder, false), 2);
		// Selects withdrawn rows explicitly with IN_USE='0', unlike byOrganStruType, which keeps
		// only '1'.
		nonUsedByOrgan = compile(new StruQuery(getDataSource(), byOrganSql
				+ " AND S.STRU_TYPE=? AND S.IN_USE='0'" + organOrder, false), 2);
		String byPrincipalSql = querySql + " WHERE S.PRINCIPAL_ID=?";
		byPrincipal = compile(new StruQuery(getDataSource(), byPrincipalSql + organOrder, false), 1);
		inUseByPrincipal = compile(new StruQuery(getDataSource(), byPrincipalSql + IN_USE + organOrder, false), 1);
		principalOfStruType = compile(new StruQuery(getDataSource(), byPrincipalSql + " AND S.STRU_TYPE=?" + IN_USE,
				false), 2);
		ofDepartment = compile(new StruQuery(getDataSource(), querySql + " WHERE S.DEPARTMENT_ID=?" + IN_USE
				+ " ORDER BY S.STRU_LEVEL,S.STRU_ORDER", false), 1);
		// The casts are needed because the shared compile overload returns MappingSqlQuery. They
		// hold because it returns the same object it was given.
		simpleDirect = (SimpleQuery) compile(new SimpleQuery(getDataSource(), simpleSql + " ORDER BY S.STRU_ORDER"), 1);
		simpleDirectOfCorp = (SimpleQuery) compile(new SimpleQuery(getDataSource(), simpleSql
				+ " AND S.CORPORATION_ID=? ORDER BY S.STRU_ORDER"), 2);
		corporations = (CorporationQuery) compile(new CorporationQuery(getDataSource()), 1);
		// Two VARCHAR arguments: the path pattern ending in '#%' and the organ-type prefix ending
		// in '%'.
		organByPath = (OrganJdbcDao.OrganQuery) compile(new OrganJdbcDao.OrganQuery(getDataSource(),
				organByPathSql), 2);
		name = (NameQuery) compile(new NameQuery(getDataSource()), 1);
	}

	/**
	 * 声明count个VARCHAR参数并编译。
	 */
	private static StruQuery compile(StruQuery query, int count) {
		return (StruQuery) compile((MappingSqlQuery) query, count);
	}

	private static MappingSqlQuery compile(MappingSqlQuery query, int count) {
		// Declares only VARCHAR parameters. That fits every query prepared this way, since none of
		// them binds a number.
		for (int i = 0; i < count; i++) {
			query.declareParameter(new SqlParameter(Types.VARCHAR));
		}
		query.compile();
		return query;
	}

	/**
	 * 按getVersionSql的参数（条件参数, scn, scn, scn，两遍）声明并编译。
	 */
	private static StruQuery compileVersion(StruQuery query) {
		// Declares one VARCHAR and three INTEGERs per UNION branch, the layout that versionParams
		// fills.
		for (int i = 0; i < 2; i++) {
			query.declareParameter(new SqlParameter(Types.VARCHAR));
			query.declareParameter(new SqlParameter(Types.INTEGER));
			query.declareParameter(new SqlParameter(Types.INTEGER));
			query.declareParameter(new SqlParameter(Types.INTEGER));
		}
		query.compile();
		return query;
	}

	private static Object[] versionParams(String param, int scn) {
		Integer s = Integer.valueOf(scn);
		// Repeats the condition argument and the SCN for the second branch. Example: 'K' with scn
		// 12 gives {'K',12,12,12,'K',12,12,12}.
		return new Object[] { param, s, s, s, param, s, s, s };
	}

	public void deleteStru(String struId) {
		deleter.update(new Object[] { struId });
	}

	/**
	 * 删除某组织结构类型的全部成员记录（StruImpl.delLeaf传入的是组织结构类型）。
	 */
	public void deleteStruLeaf(String struType) {
		typeDeleter.update(new Object[] { struType });
	}

	public Stru getStru(String struId) {
		return (Stru) finder.findObject(new Object[] { struId });
	}

	/**
	 * 成员在指定SCN（版本）时的状态。
	 *
	 * @return 该SCN时尚不存在时为null
	 */
	public Stru getHistStru(String struId, int scn) {
		List list = histFinder.execute(versionParams(struId, scn));
		// Uses the first row only. An empty list means no version of the member exists at or
		// before scn.
		return list.isEmpty() ? null : (Stru) list.get(0);
	}

	public Stru insertStru(Stru stru) {
		inserter.insert(stru);
		return stru;
	}

	public Stru updateStru(Stru stru) {
		updater.update(stru);
		return stru;
	}

	/**
	 * 在用的直属下级，按结构排序。
	 */
	public List findDirectUnderling(String struId) {
		Stru parent = getStru(struId);
		// Without this check, a missing parent would end up in findDirectUnderling(Stru) as a null
		// argument.
		return parent == null ? new ArrayList() : findDirectUnderling(parent);
	}

	public List findDirectUnderling(Stru pstru) {
		// Binds the parent path plus '#'. DIRECT then matches rows whose path equals that prefix
		// followed by their own STRU_ID.
		return direct.execute(new Object[] { pstru.getStruPath() + "#" });
	}

	public List findSimpleDirectUnderling(String struId) {
		Stru parent = getStru(struId);
		if (parent == null) {
			return new ArrayList();
		}
		return simpleDirect.execute(new Object[] { parent.getStruPath() + "#" });
	}

	/**
	 * 与上级属于同一法人的在用直属下级（不含下级法人）的简要信息。
	 */
	public List findSimpleDirectUnderlingOfSameCorporation(String struId) {
		Stru parent = getStru(struId);
		if (parent == null) {
			return new ArrayList();
		}
		// The second argument is the parent's CORPORATION_ID. Children recorded under another
		// corporation fail that equality and are left out.
		return simpleDirectOfCorp.execute(new Object[] { parent.getStruPath() + "#", parent.getCorporationId() });
	}

	/**
	 * 指定SCN（版本）时在用的直属下级。
	 */
	public List findDirectUnderling(String struId, int scn) {
		// The parent is resolved as of scn too, so the version query uses its path at that version
		// rather than its current path.
		Stru parent = getHistStru(struId, scn);
		if (parent == null) {
			return new ArrayList();
		}
		return histDirect.execute(versionParams(parent.getStruPath() + "#", scn));
	}

	/**
	 * 在用的全部下级（不含自身），按层次、结构排序。
	 *
	 * @param includeSubCorporation false时只取与该成员属于同一法人的下级
	 */
	public List findUnderling(String struId, boolean includeSubCorporation) {
		Stru parent = getStru(struId);
		if (parent == null) {
			return new ArrayList();
		}
		if (includeSubCorporation) {
			// '#%' leaves out the parent itself. Path A#B gives the pattern A#B#%, which matches
			// A#B#C and A#B#C#D but not A#B.
			return underling.execute(new Object[] { parent.getStruPath() + "#%" });
		}
		return underlingOfCorp.execute(new Object[] { parent.getStruPath() + "#%", parent.getCorporationId() });
	}

	/**
	 * 组织在用的结构记录。
	 */
	public List getListByOrganId(String organId) {
		return byOrgan.execute(new Object[] { organId });
	}

	/**
	 * 组织的全部结构记录，包括已撤销（保留记录）的。
	 */
	public List getAllByOrganId(String organId) {
		return allByOrgan.execute(new Object[] { organId });
	}

	/**
	 * 负责人为该组织的全部结构记录。
	 */
	public List getMyUnderling(String organId) {
		return byPrincipal.execute(new Object[] { organId });
	}

	/**
	 * 负责人为该组织的在用结构记录。
	 */
	public List getInUseEmployeeUnderling(String organId) {
		return inUseByPrincipal.execute(new Object[] { organId });
	}

	/**
	 * 在指定组织结构类型中负责人为该组织的在用结构记录。
	 */
	public List getEmployeePrincipal(String organId, String struType) {
		return principalOfStruType.execute(new Object[] { organId, struType });
	}

	/**
	 * @return 成员的组织名称，成员不存在时为null
	 */
	public String getNameByStruId(String struId) {
		List list = name.execute(new Object[] { struId });
		// Takes the first name if the join returns more than one row.
		return list.isEmpty() ? null : (String) list.get(0);
	}

	/**
	 * 同getUnderLingOfDepartment。
	 */
	public List getUnderlingOfDepartment(String departmentId) {
		return getUnderLingOfDepartment(departmentId);
	}

	/**
	 * 所属部门（DEPARTMENT_ID）为该组织的在用成员。
	 */
	public List getUnderLingOfDepartment(String departmentId) {
		return ofDepartment.execute(new Object[] { departmentId });
	}

	/**
	 * 全部直属下级，包括已撤销（保留记录）的。
	 */
	public List findAllDirectUnderling(String struId) {
		Stru parent = getStru(struId);
		// Unlike findDirectUnderling, the allDirect query has no IN_USE filter, so withdrawn
		// children are included.
		return parent == null ? new ArrayList() : allDirect.execute(new Object[] { parent.getStruPath() + "#" });
	}

	public List findAllDirectUnderling1(String struId) {
		return findAllDirectUnderling(struId);
	}

	/**
	 * 组织在指定组织结构类型中已撤销（保留记录）的结构记录。
	 */
	public List getNonUsedListByOrganId(String organId, String struType) {
		return nonUsedByOrgan.execute(new Object[] { organId, struType });
	}

	/**
	 * @return 成员在树中的结点标识，即STRU_PATH；成员不存在时为null
	 */
	public String getNodeId(String struId) {
		Stru stru = getStru(struId);
		return stru == null ? null : stru.getStruPath();
	}

	/**
	 * 在用下级中的法人（组织类型以1开头），按组织编码排序；每项为struId, organCode, organName的HashMap。
	 */
	public List getUnderlingAllCorporation(String struId) {
		Stru parent = getStru(struId);
		if (parent == null) {
			return new ArrayList();
		}
		// The '#%' pattern limits results to descendants and leaves out the parent.
		return corporations.execute(new Object[] { parent.getStruPath() + "#%" });
	}

	/**
	 * 某路径之下在用的、组织类型以organType开头的下级组织（Organ）。
	 * 调用者（StruImpl）先传组织类型、后传路径。
	 */
	public List getUnderlingOrganListByPathAndOrganType(String organType, String struPath) {
		// The array holds the path pattern first and the type prefix second, the reverse of the
		// method's parameters, as organByPathSql expects.
		return organByPath.execute(new Object[] { struPath + "#%", organType + "%" });
	}

	/**
	 * 分页查询在用下级（不含自身），组织主键、编码、名称、类型为空时不限，否则模糊匹配。
	 * condition中g_columnName为排序字段，g_descend为"true"或"desc"时倒序。
	 */
	public Page findUnderlingPage(String struId, boolean includeSubCorporation, String organId, String organCode,
			String organName, String organType, RowSelection rowSelection, Map condition) {
		StringBuffer where = new StringBuffer();
		List params = new ArrayList();
		String[] columns = { "O.ORGAN_ID", "O.ORGAN_CODE", "O.ORGAN_NAME", "O.ORGAN_TYPE" };
		String[] values = { organId, organCode, organName, organType };
		for (int i = 0; i < columns.length; i++) {
			// Each non-empty filter becomes a LIKE with % on both sides. Example: organCode '12'
			// matches '0123'.
			if (values[i] != null && !"".equals(values[i])) {
				where.append(" AND ").append(columns[i]).append(" LIKE ?");
				params.add("%" + values[i] + "%");
			}
		}
		String orderBy = null;
		String column = condition == null ? null : getString(condition.get("g_columnName"));
		// Only a value shaped like a column name is used for sorting: a letter or underscore
		// first, then letters, digits, underscores or dots. Anything else leaves orderBy null, and
		// the default level and order sort applies.
		if (column != null && column.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
			String descend = getString(condition.get("g_descend"));
			// 'true' or 'desc' in any letter case adds DESC; any other value, including null,
			// sorts ascending.
			orderBy = column + ("true".equalsIgnoreCase(descend) || "desc".equalsIgnoreCase(descend) ? " DESC" : "");
		}
		return findUnderlingPage(struId, includeSubCorporation, where, params, orderBy, rowSelection);
	}

	/**
	 * 分页查询在用下级（不含自身）。
	 *
	 * @param organTypes 要查询的组织类型，null、空或只有"0"时不限
	 * @param exceptOrganTypes 不查询的组织类型，可为null
	 * @param isExact true时类型精确匹配，否则按前缀匹配
	 */
	public Page findUnderlingPage(String struId, boolean includeSubCorporation, String organCode, String organName,
			String[] organTypes, RowSelection rowSelection, String[] exceptOrganTypes, boolean isExact) {
		StringBuffer where = new StringBuffer();
		List params = new ArrayList();
		if (organCode != null && !"".equals(organCode)) {
			where.append(" AND O.ORGAN_CODE LIKE ?");
			params.add("%" + organCode + "%");
		}
		if (organName != null && !"".equals(organName)) {
			where.append(" AND O.ORGAN_NAME LIKE ?");
			params.add("%" + organName + "%");
		}
		// isExact sets the operator and suffix for both the include and the except lists. Exact
		// mode gives ORGAN_TYPE=?, and prefix mode binds the type plus '%'.
		String match = isExact ? "=?" : " LIKE ?";
		String suffix = isExact ? "" : "%";
		// The types are ORed inside one pair of parentheses, and a single '0' means no
		// restriction. Example: {'1','2'} in prefix mode gives AND (O.ORGAN_TYPE LIKE ? OR
		// O.ORGAN_TYPE LIKE ?) binding '1%' and '2%'.
		if (organTypes != null && organTypes.length > 0 && !(organTypes.length == 1 && "0".equals(organTypes[0]))) {
			where.append(" AND (");
			for (int i = 0; i < organTypes.length; i++) {
				where.append(i > 0 ? " OR " : "").append("O.ORGAN_TYPE").append(match);
				params.add(organTypes[i] + suffix);
			}
			where.append(")");
		}
		// Each excluded type adds its own AND NOT clause after the include group.
		for (int i = 0; exceptOrganTypes != null && i < exceptOrganTypes.length; i++) {
			where.append(" AND NOT O.ORGAN_TYPE").append(match);
			params.add(exceptOrganTypes[i] + suffix);
		}
		return findUnderlingPage(struId, includeSubCorporation, where, params, null, rowSelection);
	}

	private Page findUnderlingPage(String struId, boolean includeSubCorporation, StringBuffer where, List params,
			String orderBy, RowSelection rowSelection) {
		Stru parent = getStru(struId);
		if (parent == null) {
			// A missing member yields an empty Page built with 0, before any SQL is built.
			return new Page(new ArrayList(), 0);
		}
		StringBuffer sb = new StringBuffer(querySql);
		// querySql ends with FROM PUB_STRU S, so appending ',PUB_ORGAN O' joins the organs before
		// UNDERLING opens the WHERE clause.
		sb.append(",PUB_ORGAN O").append(UNDERLING).append(IN_USE).append(" AND S.ORGAN_ID=O.ORGAN_ID");
		// The path pattern goes to index 0, and the corporation to index 1 when needed, because
		// those placeholders come before the caller's filter placeholders in the SQL. The caller's
		// list is changed in place.
		params.add(0, parent.getStruPath() + "#%");
		if (!includeSubCorporation) {
			sb.append(" AND S.CORPORATION_ID=?");
			params.add(1, parent.getCorporationId());
		}
		sb.append(where);
		// orderBy is written into the SQL as text, not bound, so it follows the filters directly.
		sb.append(" ORDER BY ").append(orderBy == null ? "S.STRU_LEVEL,S.STRU_ORDER" : orderBy);
		StruQuery queryer = new StruQuery(getDataSource(), sb.toString(), false);
		// One VARCHAR is declared per argument, counted after the path and corporation values have
		// been added.
		for (int i = 0; i < params.size(); i++) {
			queryer.declareParameter(new SqlParameter(Types.VARCHAR));
		}
		queryer.setPageAble(true);
		queryer.compile();
		return queryer.executePage(rowSelection, params.toArray());
	}

	/**
	 * 组织在指定组织结构类型中在用的结构记录。
	 */
	public List getListByOrganIdStruType(String organId, String struType) {
		return byOrganStruType.execute(new Object[] { organId, struType });
	}

	private static String getString(Object value) {
		// A String[] yields its first element, and an empty array yields null. Any other
		// non-String value fails the cast with ClassCastException.
		if (value instanceof String[]) {
			String[] values = (String[]) value;
			return values.length == 0 ? null : values[0];
		}
		return (String) value;
	}
}
