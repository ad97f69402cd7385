/*
 * Base for the JDBC objects: it holds a DataSource, one SQL string and the declared parameter
 * types, and runs statements through a JdbcTemplate that is built lazily. Subclasses call query or
 * build a creator with newCreator, then pass Spring exceptions through translate. The choice
 * between the monitoring creator and V3PreparedStatementCreator is made once for the whole class
 * from PropertyConfigure.
 */
package net.privatra.commons.jdbc.object;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.commons.dao.DataAccessException;
import net.privatra.commons.dao.DataIntegrityViolationException;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.core.V3PreparedStatementCreator;
import net.privatra.commons.jdbc.util.PropertyConfigure;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.ResultSetExtractor;

/**
 * 框架JDBC对象（SqlUpdate、MappingSqlQuery等）的公共基类：保存DataSource、SQL与参数声明，
 * 通过Spring的JdbcTemplate执行（因而加入Spring事务），并把Spring的数据访问异常转换为
 * net.privatra.commons.dao下的异常。
 * jdbc.connection.ifMonitor=true时用PreparedStatementCreatorMonitor创建语句，否则用V3PreparedStatementCreator。
 */
public abstract class RdbmsOperation {

	private static final Log log = LogFactory.getLog(RdbmsOperation.class);

	private static final String MONITOR_CREATOR = "net.privatra.bsp.monitor.sql.PreparedStatementCreatorMonitor";

	/**
	 * Resolved once when the class loads, so changing jdbc.connection.ifMonitor afterwards has no
	 * effect; null means the plain V3PreparedStatementCreator is used.
	 */
	private static final Constructor monitorCreator = findMonitorCreator();

	private DataSource dataSource;

	private JdbcTemplate jdbcTemplate;

	private String sql;

	/**
	 * Types are matched by position and the live list is handed to subclasses, so declareParameter
	 * must be called in placeholder order.
	 */
	private final List declaredParameters = new ArrayList();

	protected RdbmsOperation() {
	}

	protected RdbmsOperation(DataSource ds, String sql) {
		setDataSource(ds);
		setSql(sql);
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
		// Dropping the template makes the next getJdbcTemplate build a new one over this
		// DataSource.
		this.jdbcTemplate = null;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public String getSql() {
		return sql;
	}

	public void declareParameter(SqlParameter param) {
		declaredParameters.add(param);
	}

	/**
	 * 检查配置是否完整。SQL、参数在编译后仍可修改，执行时才生成语句。
	 */
	public void compile() {
		if (dataSource == null || sql == null) {
			throw new DataAccessException(getClass().getName() + ": dataSource和sql不能为空");
		}
	}

	protected List getDeclaredParameters() {
		return declaredParameters;
	}

	protected JdbcTemplate getJdbcTemplate() {
		if (jdbcTemplate == null) {
			// compile throws before any template is built if dataSource or sql is missing. Once
			// built, the template is reused until setDataSource is called again.
			compile();
			jdbcTemplate = new JdbcTemplate(dataSource);
		}
		return jdbcTemplate;
	}

	/**
	 * 按配置创建语句工厂。
	 */
	protected PreparedStatementCreator newCreator(String sql, List params, Object[] args) {
		// A null argument array becomes an empty list, so no values are bound. The monitor class
		// gets the same three arguments through its (String, List, List) constructor.
		List values = args == null ? Collections.EMPTY_LIST : Arrays.asList(args);
		if (monitorCreator != null) {
			try {
				return (PreparedStatementCreator) monitorCreator.newInstance(new Object[] { sql, params, values });
			} catch (Exception e) {
				throw new DataAccessException("创建监控语句工厂出错", e);
			}
		}
		return new V3PreparedStatementCreator(sql, params, values);
	}

	/**
	 * 执行查询，异常转换为框架的DataAccessException。
	 */
	protected Object query(String sql, List params, Object[] args, ResultSetExtractor rse) {
		try {
			return getJdbcTemplate().query(newCreator(sql, params, args), rse);
		} catch (org.springframework.dao.DataAccessException e) {
			throw translate(sql, e);
		}
	}

	protected static DataAccessException translate(String sql, org.springframework.dao.DataAccessException e) {
		String msg = "SQL [" + sql + "]: " + e.getMessage();
		// Integrity violations map to the framework subclass and every other Spring exception to
		// the base type. Both messages start with the SQL text.
		if (e instanceof org.springframework.dao.DataIntegrityViolationException) {
			return new DataIntegrityViolationException(msg, e);
		}
		return new DataAccessException(msg, e);
	}

	private static Constructor findMonitorCreator() {
		if (!Boolean.valueOf(PropertyConfigure.getString("jdbc.connection.ifMonitor", "false")).booleanValue()) {
			return null;
		}
		try {
			// Any failure, such as the class being absent from the classpath, is logged and gives
			// null, so statements fall back to the plain creator.
			return Class.forName(MONITOR_CREATOR).getConstructor(new Class[] { String.class, List.class, List.class });
		} catch (Exception e) {
			log.error("jdbc.connection.ifMonitor=true，但无法加载" + MONITOR_CREATOR, e);
			return null;
		}
	}
}
