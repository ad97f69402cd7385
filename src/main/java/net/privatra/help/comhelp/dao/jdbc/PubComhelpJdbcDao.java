/*
 * Data access for help definitions in PUB_COMHELP. Prepared statement objects for lookup by id,
 * insert, update and delete are compiled once in initDao, while queries with a free-form condition
 * are built on each call. getSearchCondition turns page parameters into a condition string for
 * queryPageByCondition or queryListByCondition. getGridHelp runs a definition's own HELP_SQL
 * against a chosen data source, binds its LIKE filters as parameters and returns paged results.
 */
package net.privatra.help.comhelp.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.Queryer;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.help.comhelp.dao.IPubComhelpDao;
import net.privatra.help.comhelp.data.PubComhelp;
import net.privatra.help.comhelp.utils.PubComhelpRowMaper;
import net.privatra.help.comhelp.view.PubComhelpView;
import net.privatra.help.utils.HelpUtils;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseJdbcDao;
import net.privatra.waf.ComponentFactory;
import net.privatra.web.taglib.util.Constants;

/**
 * Description: 使用JDBC实现通用帮助定义(PUB_COMHELP)的增删改查，以及按帮助定义执行帮助查询。
 * 条件(condition)为不带WHERE的SQL条件表达式，空串表示全部。
 */
public class PubComhelpJdbcDao extends BaseJdbcDao implements IPubComhelpDao {

	/**
	 * These are the 15 columns in one fixed order; the insert binds its values in this same order,
	 * so adding a column means changing the array in insertPubComhelp and the placeholder count as
	 * well.
	 */
	private static final String COLUMNS = "HELP_ID,HELP_TITLE,HELP_SQL,ID_FIELD,NAME_FIELD,SHOW_FIELD,"
			+ "RETURN_FIELD,SHEARCH_FIELD,SHOW_NAME,HELP_TABLE,HELP_NOTE,DATASOURCE,NOTE,NOTE2,NOTE3";

	/**
	 * Base select without a clause; the finder appends a HELP_ID filter, and getConditionSql
	 * appends a condition and an ordering.
	 */
	private static final String QUERY_SQL = "SELECT " + COLUMNS + " FROM PUB_COMHELP";

	/**
	 * Maps each result row through one PubComhelpRowMaper held by the query object.
	 */
	protected static class PubComhelpQuery extends MappingSqlQuery {

		private final PubComhelpRowMaper rowMapper = new PubComhelpRowMaper();

		protected PubComhelpQuery(DataSource ds, String sql) {
			super(ds, sql);
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return rowMapper.mapRow(rs, rowNum);
		}
	}

	/**
	 * Declares paramCount VARCHAR parameters, so every value is bound as a string; paramCount must
	 * equal the number of ? marks in sql.
	 */
	protected static class PubComhelpUpdate extends SqlUpdate {

		protected PubComhelpUpdate(DataSource ds, String sql, int paramCount) {
			super(ds, sql);
			for (int i = 0; i < paramCount; i++) {
				declareParameter(new SqlParameter(Types.VARCHAR));
			}
		}
	}

	private PubComhelpQuery finder = null;

	private PubComhelpUpdate inserter = null;

	private PubComhelpUpdate updater = null;

	private PubComhelpUpdate deleter = null;

	/**
	 * The four statement objects stay null until this runs, so the CRUD methods below depend on
	 * it. The null checks make a repeated call harmless, and each object is compiled only after
	 * its parameters are declared.
	 */
	protected void initDao() {
		if (finder == null) {
			finder = new PubComhelpQuery(getDataSource(), QUERY_SQL + " WHERE HELP_ID=?");
			finder.declareParameter(new SqlParameter(Types.VARCHAR));
			finder.compile();
		}
		if (inserter == null) {
			inserter = new PubComhelpUpdate(getDataSource(), "INSERT INTO PUB_COMHELP (" + COLUMNS
					+ ") VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 15);
			inserter.compile();
		}
		if (updater == null) {
			// HELP_ID is the last placeholder here, which is why updatePubComhelp passes
			// getHelpId() last.
			updater = new PubComhelpUpdate(getDataSource(), "UPDATE PUB_COMHELP SET HELP_TITLE=?,HELP_SQL=?,"
					+ "ID_FIELD=?,NAME_FIELD=?,SHOW_FIELD=?,RETURN_FIELD=?,SHEARCH_FIELD=?,SHOW_NAME=?,"
					+ "HELP_TABLE=?,HELP_NOTE=?,DATASOURCE=?,NOTE=?,NOTE2=?,NOTE3=? WHERE HELP_ID=?", 15);
			updater.compile();
		}
		if (deleter == null) {
			deleter = new PubComhelpUpdate(getDataSource(), "DELETE FROM PUB_COMHELP WHERE HELP_ID=?", 1);
			deleter.compile();
		}
	}

	public int deletePubComhelp(String helpId) {
		return deleter.update(helpId);
	}

	/**
	 * Builds one single-value row per id and runs them as one batch. Negative counts, which JDBC
	 * uses when a driver gives no row count, add 0: counts {1,-2,0} give 1.
	 */
	public int batchdeletePubComhelp(String[] helpId) {
		Object[][] rows = new Object[helpId.length][];
		for (int i = 0; i < helpId.length; i++) {
			rows[i] = new Object[] { helpId[i] };
		}
		int[] counts = deleter.batchUpdate(rows);
		int total = 0;
		for (int i = 0; i < counts.length; i++) {
			total += counts[i] > 0 ? counts[i] : 0;
		}
		return total;
	}

	/**
	 * @return 帮助定义，不存在时为null
	 */
	public PubComhelp getPubComhelp(String helpId) {
		return (PubComhelp) finder.findObject(helpId);
	}

	public Page getAllPubComhelp(RowSelection rowSel, Map params) {
		return queryPageByCondition(getSearchCondition(params), rowSel);
	}

	public List getAllPubComhelpNoPage(Map params) {
		return queryListByCondition(getSearchCondition(params));
	}

	public PubComhelp insertPubComhelp(PubComhelp pubComhelp) {
		inserter.update(new Object[] { pubComhelp.getHelpId(), pubComhelp.getHelpTitle(),
				pubComhelp.getHelpSql(), pubComhelp.getIdField(), pubComhelp.getNameField(),
				pubComhelp.getShowField(), pubComhelp.getReturnField(), pubComhelp.getShearchField(),
				pubComhelp.getShowName(), pubComhelp.getHelpTable(), pubComhelp.getHelpNote(),
				pubComhelp.getDatasource(), pubComhelp.getNote(), pubComhelp.getNote2(),
				pubComhelp.getNote3() });
		return pubComhelp;
	}

	/**
	 * Returns true when at least one row matched the HELP_ID.
	 */
	public boolean updatePubComhelp(PubComhelp pubComhelp) {
		return updater.update(new Object[] { pubComhelp.getHelpTitle(), pubComhelp.getHelpSql(),
				pubComhelp.getIdField(), pubComhelp.getNameField(), pubComhelp.getShowField(),
				pubComhelp.getReturnField(), pubComhelp.getShearchField(), pubComhelp.getShowName(),
				pubComhelp.getHelpTable(), pubComhelp.getHelpNote(), pubComhelp.getDatasource(),
				pubComhelp.getNote(), pubComhelp.getNote2(), pubComhelp.getNote3(),
				pubComhelp.getHelpId() }) > 0;
	}

	/**
	 * @return 满足条件的第一条记录，没有时为null
	 */
	public PubComhelp findByCondition(String condition) {
		// Loads every matching row and then takes the first, in HELP_ID order from
		// getConditionSql.
		List list = queryListByCondition(condition);
		return list.isEmpty() ? null : (PubComhelp) list.get(0);
	}

	/**
	 * 由查询页面参数(值为String[])生成条件：help_idSearch、help_titleSearch，模糊匹配。
	 */
	public String getSearchCondition(Map map) {
		// Example: help_idSearch {"A'1"} alone gives HELP_ID LIKE '%A''1%'. Both parameters
		// present are joined with AND. With neither present the result is "", which selects all
		// rows.
		StringBuffer sb = new StringBuffer();
		appendLike(sb, "HELP_ID", firstValue(map, "help_idSearch"));
		appendLike(sb, "HELP_TITLE", firstValue(map, "help_titleSearch"));
		return sb.toString();
	}

	public Page queryPageByCondition(String condition, RowSelection rowSel) {
		// The SQL varies with the condition, so a new query object is compiled per call; paging
		// must be switched on before compile.
		PubComhelpQuery queryer = new PubComhelpQuery(getDataSource(), getConditionSql(condition));
		queryer.setPageAble(true);
		queryer.compile();
		return queryer.executePage(rowSel);
	}

	public List queryListByCondition(String condition) {
		PubComhelpQuery queryer = new PubComhelpQuery(getDataSource(), getConditionSql(condition));
		queryer.compile();
		return queryer.execute();
	}

	/**
	 * 执行帮助定义中的HELP_SQL(参数已替换)，加上搜索列条件和表格排序，分页返回每行一个Map。
	 * 
	 * @param params PubCommonHelp(帮助定义视图)、DATASOURCE(数据源Bean名，空时用本DAO的数据源)、
	 *        SHEARCH_LIST(搜索列，每项含property、value)，以及页面参数(排序列与排序方式)
	 */
	public Page getGridHelp(RowSelection rowSel, Map params) {
		PubComhelpView view = (PubComhelpView) params.get("PubCommonHelp");
		// Element 0 of the split is used as the query body and element 1 goes to getOrderBySql.
		String[] sqls = HelpUtils.splitSql(view.getHelpSql());
		// A blank HELP_TABLE gives no prefix; " T " gives "T.", which is put before every search
		// column.
		String prefix = view.getHelpTable() == null || "".equals(view.getHelpTable().trim()) ? ""
				: view.getHelpTable().trim() + ".";

		StringBuffer where = new StringBuffer();
		List values = new ArrayList();
		List searchList = (List) params.get("SHEARCH_LIST");
		// A null SHEARCH_LIST adds no filter, and blank values are skipped. Each kept entry adds
		// its own ? mark: property NAME with value " ab " adds "T.NAME LIKE ?" bound to "%ab%".
		for (int i = 0; searchList != null && i < searchList.size(); i++) {
			Map search = (Map) searchList.get(i);
			String value = (String) search.get("value");
			if (value != null && !"".equals(value.trim())) {
				if (where.length() > 0) {
					where.append(" AND ");
				}
				where.append(prefix).append(search.get("property")).append(" LIKE ?");
				values.add("%" + value.trim() + "%");
			}
		}
		String sql = HelpUtils.appendWhere(sqls[0], where.toString())
				+ HelpUtils.getOrderBySql(sqls[1], firstValue(params, Constants.GRIDINFOSORTNAME),
						firstValue(params, Constants.GRIDINFOSORTTYPE));

		String dataSourceName = (String) params.get("DATASOURCE");
		// A blank DATASOURCE uses this DAO's own data source; otherwise the trimmed name is looked
		// up as a bean.
		DataSource ds = dataSourceName == null || "".equals(dataSourceName.trim()) ? getDataSource()
				: (DataSource) ComponentFactory.getBean(dataSourceName.trim());
		Queryer queryer = new Queryer();
		queryer.setDataSource(ds);
		queryer.setSql(sql);
		queryer.setPageAble(true);
		queryer.compile();
		// values were added in the same order as their ? marks, so positions line up.
		return queryer.executePage(rowSel, values.toArray());
	}

	private static String getConditionSql(String condition) {
		// A null or blank condition selects every row, still ordered by HELP_ID.
		if (condition == null || "".equals(condition.trim())) {
			return QUERY_SQL + " ORDER BY HELP_ID";
		}
		return QUERY_SQL + " WHERE " + condition + " ORDER BY HELP_ID";
	}

	// 查询值写成SQL字面量，单引号加倍
	private static void appendLike(StringBuffer sb, String column, String value) {
		if (value == null) {
			return;
		}
		if (sb.length() > 0) {
			sb.append(" AND ");
		}
		// Backslashes are doubled first, then single quotes, so "a'b" becomes '%a''b%'.
		sb.append(column).append(" LIKE '%").append(value.replace("\\", "\\\\").replace("'", "''")).append("%'");
	}

	/** @return 页面参数的第一个值，没有或为空串时为null */
	private static String firstValue(Map map, String key) {
		// A String[] gives its first element, and a plain String is also accepted. An empty array
		// or any other type gives null. {" x "} gives "x", and {""} gives null.
		Object value = map.get(key);
		if (value instanceof String[] && ((String[]) value).length > 0) {
			value = ((String[]) value)[0];
		}
		if (!(value instanceof String) || "".equals(((String) value).trim())) {
			return null;
		}
		return ((String) value).trim();
	}
}
