/*
 * Stores PUB_ORGAN_PARMS_T rows as OrganParmsT objects. For a definition whose DATA_RES is '2', it
 * also runs the table lookup that the definition describes and lists the values found. The non-key
 * columns in COLUMNS, their types in TYPES and getValues share one order, and the insert, update
 * and select texts are generated from that order. PARMS_NAME is added separately as the key: first
 * in the insert and last in the update. initDao compiles the fixed statements once. The paged list
 * and the lookup queries are built anew on each call because their SQL depends on the arguments.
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

import net.privatra.bsp.organization.dao.IOrganParmsTDao;
import net.privatra.bsp.organization.domain.support.OrganParmsT;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 机构参数类型（PUB_ORGAN_PARMS_T）的数据访问。
 */
public class OrganParmsTJdbcDao extends BaseJdbcDao implements IOrganParmsTDao {
	private static Log log = LogFactory.getLog(OrganParmsTJdbcDao.class);

	/** 除主键外的字段，顺序与insert/update的参数一致 */
	private static final String[] COLUMNS = { "PARMS_VALUE", "DATA_RES", "ENUM_NAME", "ENUM_VAULE", "RES_TABLE",
			"RES_TABLE_NAME", "VALUE_COL", "VALUE_COL_DES", "NAME_COL", "NAME_COL_DES", "IS_WHERE",
			"FILTER_FIELD", "NOTE" };

	/** 与COLUMNS对应的参数类型 */
	private static final int[] TYPES = { Types.VARCHAR, Types.CHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
			Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.CHAR, Types.VARCHAR,
			Types.VARCHAR };

	/**
	 * These initializers call the SQL builders, which read COLUMNS. They work because COLUMNS is
	 * declared earlier and static fields initialize in text order.
	 */
	private static final String insertSql = getInsertSql();
	private static final String deleteSql = "DELETE FROM PUB_ORGAN_PARMS_T WHERE PARMS_NAME=?";
	private static final String querySql = getQuerySql();
	private static final String detailSql = querySql + " WHERE PARMS_NAME=?";
	private static final String updateSql = getUpdateSql();

	public static String getInsertSql() {
		StringBuffer sb = new StringBuffer();
		// Produces PARMS_NAME plus the thirteen COLUMNS and fourteen placeholders: one for the key
		// written with VALUES(?, and thirteen added by the second loop.
		sb.append("INSERT INTO PUB_ORGAN_PARMS_T (PARMS_NAME");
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

	public static String getUpdateSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE PUB_ORGAN_PARMS_T SET ");
		for (int i = 0; i < COLUMNS.length; i++) {
			// The separator goes only between items, so no comma is left dangling before WHERE.
			if (i > 0) {
				sb.append(" , ");
			}
			sb.append(COLUMNS[i]).append("=?");
		}
		// The key comes after all thirteen SET values, so the bound array is getValues followed by
		// PARMS_NAME, as OrganParmsTUpdate arranges it.
		sb.append(" WHERE PARMS_NAME=?");
		return sb.toString();
	}

	public static String getQuerySql() {
		StringBuffer sb = new StringBuffer();
		// The key comes first, then the columns. mapRow reads by name, so this order does not
		// affect mapping.
		sb.append("SELECT PARMS_NAME");
		for (int i = 0; i < COLUMNS.length; i++) {
			sb.append(",").append(COLUMNS[i]);
		}
		sb.append(" FROM PUB_ORGAN_PARMS_T");
		return sb.toString();
	}

	/**
	 * 除主键外各字段的值，顺序同COLUMNS。
	 */
	protected static Object[] getValues(OrganParmsT t) {
		// The key is left out here. insert places it first and update places it last.
		return new Object[] { t.getParmsValue(), t.getDataRes(), t.getEnumName(), t.getEnumVaule(),
				t.getResTable(), t.getResTableName(), t.getValueCol(), t.getValueColDes(), t.getNameCol(),
				t.getNameColDes(), t.getIsWhere(), t.getFilterField(), t.getNote() };
	}

	protected static class OrganParmsTQuery extends MappingSqlQuery {
		protected OrganParmsTQuery(DataSource ds, String sql) {
			super(ds, sql);
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			OrganParmsT t = new OrganParmsT();
			t.setParmsName(rs.getString("PARMS_NAME"));
			t.setParmsValue(rs.getString("PARMS_VALUE"));
			t.setDataRes(rs.getString("DATA_RES"));
			t.setEnumName(rs.getString("ENUM_NAME"));
			t.setEnumVaule(rs.getString("ENUM_VAULE"));
			t.setResTable(rs.getString("RES_TABLE"));
			t.setResTableName(rs.getString("RES_TABLE_NAME"));
			t.setValueCol(rs.getString("VALUE_COL"));
			t.setValueColDes(rs.getString("VALUE_COL_DES"));
			t.setNameCol(rs.getString("NAME_COL"));
			t.setNameColDes(rs.getString("NAME_COL_DES"));
			t.setIsWhere(rs.getString("IS_WHERE"));
			t.setFilterField(rs.getString("FILTER_FIELD"));
			t.setNote(rs.getString("NOTE"));
			return t;
		}
	}

	/**
	 * 用户定义的数据表查询（第一列为取值，第二列为显示名称），每行为objectId、objectName的HashMap。
	 */
	protected static class DataResList extends MappingSqlQuery {
		protected DataResList(DataSource ds, String sql) {
			super(ds, sql);
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			HashMap map = new HashMap();
			// Reads by position because the column names come from the caller's SQL. Only the
			// first two columns are used, and any further columns are ignored.
			map.put("objectId", rs.getString(1));
			map.put("objectName", rs.getString(2));
			return map;
		}
	}

	/**
	 * 数据表的一行：定义的参数名称，parmsValue与valueCol为取值字段的值，nameCol为显示字段的值。
	 */
	protected static class DataResQuery extends MappingSqlQuery {
		private String parmsName;

		protected DataResQuery(DataSource ds, String sql, String parmsName) {
			super(ds, sql);
			this.parmsName = parmsName;
		}

		/**
		 * The lookup rows have no PARMS_NAME column, so the name given to the constructor is set
		 * on each row. DATA_RES is set to '2', the same code getAllDataRes requires of the
		 * definition. Column 1 fills both parmsValue and valueCol.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			OrganParmsT t = new OrganParmsT();
			t.setParmsName(parmsName);
			t.setDataRes("2");
			t.setParmsValue(rs.getString(1));
			t.setValueCol(rs.getString(1));
			t.setNameCol(rs.getString(2));
			return t;
		}
	}

	protected static class OrganParmsTInsert extends SqlUpdate {
		protected OrganParmsTInsert(DataSource ds) {
			super(ds, insertSql);
			// The key parameter is declared before the thirteen column parameters, matching the
			// objs array that insert builds.
			declareParameter(new SqlParameter(Types.VARCHAR));
			for (int i = 0; i < TYPES.length; i++) {
				declareParameter(new SqlParameter(TYPES[i]));
			}
		}

		public int insert(OrganParmsT t) {
			Object[] values = getValues(t);
			// Example: thirteen values become fourteen arguments, with parmsName at index 0 and
			// the values at indices 1..13.
			Object[] objs = new Object[values.length + 1];
			objs[0] = t.getParmsName();
			System.arraycopy(values, 0, objs, 1, values.length);
			return update(objs);
		}
	}

	protected static class OrganParmsTUpdate extends SqlUpdate {
		protected OrganParmsTUpdate(DataSource ds) {
			super(ds, updateSql);
			for (int i = 0; i < TYPES.length; i++) {
				declareParameter(new SqlParameter(TYPES[i]));
			}
			// This trailing VARCHAR binds WHERE PARMS_NAME=?, after the thirteen SET parameters.
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int update(OrganParmsT t) {
			Object[] values = getValues(t);
			Object[] objs = new Object[values.length + 1];
			System.arraycopy(values, 0, objs, 0, values.length);
			// The key goes in the last slot, index 13 for thirteen values.
			objs[values.length] = t.getParmsName();
			return update(objs);
		}
	}

	private SqlUpdate deleter = null;
	private OrganParmsTInsert inserter = null;
	private OrganParmsTQuery finder = null;
	private OrganParmsTUpdate updater = null;

	protected void initDao() {
		// Each statement is created only while its field is still null, so a repeated call leaves
		// the compiled objects in place.
		if (deleter == null) {
			deleter = new SqlUpdate(getDataSource(), deleteSql);
			deleter.declareParameter(new SqlParameter(Types.VARCHAR));
			deleter.compile();
		}
		if (inserter == null) {
			inserter = new OrganParmsTInsert(getDataSource());
			inserter.compile();
		}
		if (finder == null) {
			finder = new OrganParmsTQuery(getDataSource(), detailSql);
			finder.declareParameter(new SqlParameter(Types.VARCHAR));
			finder.compile();
		}
		if (updater == null) {
			updater = new OrganParmsTUpdate(getDataSource());
			updater.compile();
		}
	}

	/**
	 * 执行参数定义拼出的数据表查询，用于检查来源表及字段是否存在。
	 *
	 * @param sql SELECT 取值字段,显示字段 FROM 来源表 [WHERE 过滤条件]
	 * @return HashMap(objectId, objectName)的列表
	 */
	public List getOrganParmsTListBySql(String sql) {
		// A new query is built and compiled on each call. No parameters are declared and none are
		// bound, so the SQL text is run as given.
		DataResList lister = new DataResList(getDataSource(), sql);
		lister.compile();
		return lister.execute();
	}

	public void deleteOrganParmsT(String parmsName) {
		deleter.update(new Object[] { parmsName });
	}

	public OrganParmsT getOrganParmsT(String parmsName) {
		return (OrganParmsT) finder.findObject(new Object[] { parmsName });
	}

	/**
	 * 分页取参数定义，按参数名称排序。condition中的parmsName（String或String[]）按名称模糊查询。
	 */
	public Page getAllOrganParmsT(RowSelection rs, Map condition) {
		OrganParmsTQuery queryer = new OrganParmsTQuery(getDataSource(), querySql);
		// condition may be null. A String[] value contributes only its first element, through
		// getString.
		String parmsName = condition == null ? null : getString(condition.get("parmsName"));
		Object[] params = null;
		StringBuffer sb = new StringBuffer(querySql);
		if (parmsName != null && !"".equals(parmsName)) {
			sb.append(" WHERE PARMS_NAME LIKE ?");
			queryer.declareParameter(new SqlParameter(Types.VARCHAR));
			// Wrapping the name in % makes it a substring match. Example: 'abc' binds '%abc%'.
			// When no name is given, params stays null.
			params = new Object[] { "%" + parmsName + "%" };
		}
		sb.append(" ORDER BY PARMS_NAME");
		queryer.setSql(sb.toString());
		// Paging is switched on before compile. The row range comes from the RowSelection
		// argument, which is named rs here even though it is not a ResultSet.
		queryer.setPageAble(true);
		queryer.compile();
		return queryer.executePage(rs, params);
	}

	public OrganParmsT insertOrganParmsT(OrganParmsT organParmsT) {
		inserter.insert(organParmsT);
		return organParmsT;
	}

	public OrganParmsT updateOrganParmsT(OrganParmsT organParmsT) {
		updater.update(organParmsT);
		return organParmsT;
	}

	/**
	 * 分页取“数据表”类参数（DATA_RES=2）的可选值：按定义执行
	 * SELECT 取值字段,显示字段 FROM 来源表 [WHERE 过滤条件]。
	 *
	 * @param parmsName 参数名称
	 * @return 没有该定义或定义不是数据表时为空页
	 */
	public Page getAllDataRes(RowSelection rowSelection, Map condition, String parmsName) {
		OrganParmsT t = getOrganParmsT(parmsName);
		// A missing definition, or any DATA_RES other than '2', returns an empty Page built with 0
		// and runs no query.
		if (t == null || !"2".equals(t.getDataRes())) {
			return new Page(new ArrayList(), 0);
		}
		StringBuffer sb = new StringBuffer();
		// The select list is VALUE_COL then NAME_COL, which DataResQuery reads as columns 1 and 2.
		sb.append("SELECT ").append(t.getValueCol()).append(",").append(t.getNameCol());
		sb.append(" FROM ").append(t.getResTable());
		// Only IS_WHERE equal to '1' adds a filter. FILTER_FIELD is appended as the whole
		// condition text, and nothing is bound.
		if ("1".equals(t.getIsWhere())) {
			sb.append(" WHERE ").append(t.getFilterField());
		}
		DataResQuery queryer = new DataResQuery(getDataSource(), sb.toString(), parmsName);
		queryer.setPageAble(true);
		queryer.compile();
		return queryer.executePage(rowSelection);
	}

	private static String getString(Object value) {
		// A String[] yields its first element, and an empty array yields null. Any other value is
		// cast to String, so a non-String value throws ClassCastException.
		if (value instanceof String[]) {
			String[] values = (String[]) value;
			return values.length == 0 ? null : values[0];
		}
		return (String) value;
	}
}
