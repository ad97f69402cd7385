/*
 * Runs the configured SQL and turns each row into an object through the subclass's mapRow. All
 * queries go through RdbmsOperation.query with a ResultSetExtractor built by rows, which can skip
 * and limit rows in Java. executePage runs the query twice with the same parameters: once wrapped
 * in a count, then once for the page. The page SQL is chosen by the database type of the
 * template's DataSource, and the two paging values are appended to the user parameters by the
 * withPaging pair.
 */
package net.privatra.commons.jdbc.object;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.util.DBUtils;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.SqlTypeValue;

/**
 * 查询对象：子类实现mapRow把每行映射为一个对象。
 * executePage按数据库类型分页（MySQL用LIMIT，Oracle用ROWNUM，DB2用ROW_NUMBER，其它数据库在Java中跳行），
 * 总数由 select count(*) from (sql) t 得到。
 */
public abstract class MappingSqlQuery extends RdbmsOperation {

	private boolean pageAble;

	public MappingSqlQuery() {
	}

	public MappingSqlQuery(DataSource ds, String sql) {
		super(ds, sql);
	}

	protected abstract Object mapRow(ResultSet rs, int rowNum) throws SQLException;

	/**
	 * 标明此查询用于分页。executePage不依赖此标志，未设置时同样可用。
	 */
	public void setPageAble(boolean pageAble) {
		this.pageAble = pageAble;
	}

	public List execute() {
		return execute((Object[]) null);
	}

	public List execute(int param) {
		return execute(new Object[] { Integer.valueOf(param) });
	}

	public List execute(String param) {
		return execute(new Object[] { param });
	}

	public List execute(Object[] params) {
		// rows(0, -1) maps every row with no skip and no limit.
		return (List) query(getSql(), getDeclaredParameters(), params, rows(0, -1));
	}

	/**
	 * @return 唯一的一行；没有结果时为null；多于一行时抛出DataAccessException
	 */
	public Object findObject(Object[] params) {
		List list = execute(params);
		// Every row is mapped before the count is checked, so a query that matches many rows is
		// fully read before this throws.
		if (list.size() > 1) {
			throw new DataAccessException("SQL [" + getSql() + "]: 期望1行结果，实际" + list.size() + "行");
		}
		return list.isEmpty() ? null : list.get(0);
	}

	public Object findObject(String param) {
		return findObject(new Object[] { param });
	}

	public Page executePage(RowSelection rowSelection) {
		return executePage(rowSelection, null);
	}

	public Page executePage(RowSelection rowSelection, Object[] params) {
		String sql = getSql();
		List declared = getDeclaredParameters();
		// The user SQL becomes a derived table aliased t, so it must be valid as a subquery. The
		// count falls back to 0 if the count query returns no row.
		Integer total = (Integer) query("select count(*) from (" + sql + ") t", declared, params,
				new ResultSetExtractor() {
					public Object extractData(ResultSet rs) throws SQLException {
						return Integer.valueOf(rs.next() ? rs.getInt(1) : 0);
					}
				});
		// Example: firstRow 20 and maxRows 10 give LIMIT 20,10 on MySQL, rownum <= 30 and rownum_
		// > 20 on Oracle, rownum_ > 20 and rownum_ <= 30 on DB2, and a Java skip of 20 then 10
		// mapped rows elsewhere.
		int first = rowSelection.getFirstRow() == null ? 0 : rowSelection.getFirstRow().intValue();
		int max = rowSelection.getMaxRows() == null ? -1 : rowSelection.getMaxRows().intValue();
		List datas;
		DataSource ds = getJdbcTemplate().getDataSource();
		// With no limit, the whole result is read and only the first rows are skipped in Java,
		// whatever the database type.
		if (max < 0) {
			datas = (List) query(sql, declared, params, rows(first, -1));
		} else if (DBUtils.dbTypeIsMYSQL(ds)) {
			datas = (List) query(sql + " LIMIT ?,?", withPaging(declared, params), withPaging(params, first, max),
					rows(0, -1));
		} else if (DBUtils.dbTypeIsORACLE(ds)) {
			datas = (List) query("select * from (select row_.*, rownum rownum_ from (" + sql
					+ ") row_ where rownum <= ?) where rownum_ > ?", withPaging(declared, params),
					withPaging(params, first + max, first), rows(0, -1));
		} else if (DBUtils.dbTypeIsDB2(ds)) {
			datas = (List) query("select * from (select row_.*, row_number() over() as rownum_ from (" + sql
					+ ") as row_) as page_ where rownum_ > ? and rownum_ <= ?", withPaging(declared, params),
					withPaging(params, first, first + max), rows(0, -1));
		} else {
			datas = (List) query(sql, declared, params, rows(first, max));
		}
		return new Page(datas, total.intValue());
	}

	/**
	 * 跳过前skip行，最多映射max行（max小于0表示不限）。
	 */
	private ResultSetExtractor rows(final int skip, final int max) {
		// The rowNum passed to mapRow is the position within the returned list, not within the
		// result set. After a skip of 20, the first mapped row gets 0.
		return new ResultSetExtractor() {
			public Object extractData(ResultSet rs) throws SQLException {
				List list = new ArrayList();
				for (int i = 0; rs.next(); i++) {
					if (i < skip) {
						continue;
					}
					if (max >= 0 && list.size() >= max) {
						break;
					}
					list.add(mapRow(rs, list.size()));
				}
				return list;
			}
		};
	}

	/**
	 * 每个参数值一个类型声明（未声明的按未知类型），再加上两个分页参数。
	 */
	private static List withPaging(List declared, Object[] params) {
		// Missing types are padded so that the two INTEGER types land right after the user
		// parameters. With 1 declared type and 3 values the list is [declared, unknown, unknown,
		// INTEGER, INTEGER].
		List list = new ArrayList();
		for (int i = 0; params != null && i < params.length; i++) {
			list.add(i < declared.size() ? declared.get(i) : new SqlParameter(SqlTypeValue.TYPE_UNKNOWN));
		}
		list.add(new SqlParameter(Types.INTEGER));
		list.add(new SqlParameter(Types.INTEGER));
		return list;
	}

	/**
	 * The two paging numbers go at the end of the user parameters in the order the page SQL's
	 * placeholders expect. A null params array gives just [a, b].
	 */
	private static Object[] withPaging(Object[] params, int a, int b) {
		int n = params == null ? 0 : params.length;
		Object[] all = new Object[n + 2];
		if (n > 0) {
			System.arraycopy(params, 0, all, 0, n);
		}
		all[n] = Integer.valueOf(a);
		all[n + 1] = Integer.valueOf(b);
		return all;
	}
}
