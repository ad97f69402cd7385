package net.privatra.waf.ext.service.dict;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;

/**
 * 字典服务：属性 dicts 配置 字典名 -&gt; SQL，SQL 的第一列为键、第二列为值，例如
 * <pre>
 * COMMON_PARMS: SELECT PARMS_CODE, PARMS_VALUE FROM PUB_COMMON_PARMS
 * DOC_CONTENT:  SELECT FILE_ID, FILE_NAME FROM PUB_DOC_CONTENT WHERE FILE_ID = ?
 * </pre>
 * 不带参数的 SQL 在第一次使用时读出整个字典；带一个 ? 参数的 SQL 按键逐个读取
 * （用于不断增长的表）。读出的值缓存起来，直到 destroyDict 清除该字典。
 */
public class DictService {

	private DataSource dataSource;

	/* 字典名 -> SQL */
	private Map dicts;

	/* 字典名 -> (键 -> 值) */
	private Map cache = new HashMap();

	/**
	 * @return 字典中键对应的值，没有时为 null
	 */
	public synchronized Object getValueByKey(String dictName, String key) {
		String sql = getSql(dictName);
		Map dict = (Map) cache.get(dictName);
		if (dict == null) {
			dict = new HashMap();
			if (sql.indexOf('?') == -1) {
				load(dict, sql, new Object[0]);
			}
			cache.put(dictName, dict);
		}
		if (!dict.containsKey(key) && sql.indexOf('?') != -1) {
			load(dict, sql, new Object[] { key });
		}
		return dict.get(key);
	}

	/**
	 * @return 值的字符串形式，没有时为 null
	 */
	public String getValueByKeyAsString(String dictName, String key) {
		Object value = getValueByKey(dictName, key);
		return value == null ? null : String.valueOf(value);
	}

	/**
	 * 清除字典的缓存，下次使用时重新读取
	 */
	public synchronized void destroyDict(String dictName) {
		cache.remove(dictName);
	}

	private String getSql(String dictName) {
		String sql = dicts == null ? null : (String) dicts.get(dictName);
		if (sql == null) {
			throw new IllegalArgumentException("没有配置字典" + dictName);
		}
		return sql;
	}

	private void load(final Map dict, String sql, Object[] args) {
		new JdbcTemplate(dataSource).query(sql, args, new RowCallbackHandler() {
			public void processRow(ResultSet rs) throws SQLException {
				dict.put(rs.getString(1), rs.getObject(2));
			}
		});
	}

	public DataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public Map getDicts() {
		return dicts;
	}

	public void setDicts(Map dicts) {
		this.dicts = dicts;
	}
}
