/*
 * Generic query that turns each row into a column-name map using Spring's ColumnMapRowMapper. It
 * has only a no-argument constructor, so setDataSource and setSql must be called before execute.
 */
package net.privatra.commons.jdbc.object;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.ColumnMapRowMapper;

/**
 * 通用查询：execute返回每行一个Map（列名到值，列名不区分大小写），如同JdbcTemplate.queryForList。
 */
public class Queryer extends MappingSqlQuery {

	/**
	 * A single mapper is reused for every row, which works because the mapper keeps no per-row
	 * state.
	 */
	private final ColumnMapRowMapper columnMapper = new ColumnMapRowMapper();

	protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
		return columnMapper.mapRow(rs, rowNum);
	}
}
