/*
 * Stores the sessions currently logged in, in PUB_ONLINE. It also supplies pieces that
 * OnlineHistJdbcDao shares: the ten-column list, the mapping from a result row to Online, the
 * matching parameter order, and the builder for search conditions. OnlineQuery and OnlineUpdate
 * declare a given number of VARCHAR parameters, so every statement binds strings only. initDao
 * compiles the fixed statements once into fields used by the public methods, while the paged
 * search compiles a new query per call.
 */
package net.privatra.bsp.permit.audit.online.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.permit.audit.online.dao.IOnlineDao;
import net.privatra.bsp.permit.audit.online.data.Online;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Description: 使用JDBC实现在线用户(PUB_ONLINE)的增删查
 */
public class OnlineJdbcDao extends BaseJdbcDao implements IOnlineDao {

	private static Log log = LogFactory.getLog(OnlineJdbcDao.class);

	/**
	 * Package-visible and reused by the history DAO. getParams and the ten-placeholder inserts
	 * depend on this order, while getOnline reads columns by name.
	 */
	static final String COLUMNS = "SESSION_ID,USER_ID,USER_NAME,CORPORATION_ID,CORPORATION_NAME,"
			+ "LOGIN_TIME,LOGOFF_TIME,REMOTEADDR,REMOTEHOST,REMOTEPORT";

	/**
	 * Reads by column name, so it works with any select that includes all ten columns, regardless
	 * of their order.
	 */
	static Online getOnline(ResultSet rs) throws SQLException {
		Online online = new Online();
		online.setSessionId(rs.getString("SESSION_ID"));
		online.setUserId(rs.getString("USER_ID"));
		online.setUserName(rs.getString("USER_NAME"));
		online.setCorporationId(rs.getString("CORPORATION_ID"));
		online.setCorporationName(rs.getString("CORPORATION_NAME"));
		online.setLoginTime(rs.getString("LOGIN_TIME"));
		online.setLogoffTime(rs.getString("LOGOFF_TIME"));
		online.setRemoteaddr(rs.getString("REMOTEADDR"));
		online.setRemotehost(rs.getString("REMOTEHOST"));
		online.setRemoteport(rs.getString("REMOTEPORT"));
		return online;
	}

	static Object[] getParams(Online online) {
		return new Object[] { online.getSessionId(), online.getUserId(), online.getUserName(),
				online.getCorporationId(), online.getCorporationName(), online.getLoginTime(),
				online.getLogoffTime(), online.getRemoteaddr(), online.getRemotehost(),
				online.getRemoteport() };
	}

	/**
	 * 在sb后追加查询条件：struPath(法人的STRU_PATH，含下级机构)、userId、userName(模糊匹配)，
	 * 值为String[]，取第一个。表别名为O。
	 */
	static void appendConditions(StringBuffer sb, List params, Map condition) {
		String path = getValue(condition, "struPath");
		if (path != null) {
			// The subquery matches the structure node itself and its descendants: a path of A#B
			// adds A#B and A#B#%, which matches A#B#C but not A#BC.
			sb.append(" AND O.CORPORATION_ID IN (SELECT STRU_ID FROM PUB_STRU WHERE STRU_PATH=? OR STRU_PATH LIKE ?)");
			params.add(path);
			params.add(path + "#%");
		}
		String userId = getValue(condition, "userId");
		if (userId != null) {
			sb.append(" AND O.USER_ID LIKE ?");
			// The user id is upper-cased before matching, while the user name below is matched as
			// entered.
			params.add("%" + userId.toUpperCase() + "%");
		}
		String userName = getValue(condition, "userName");
		if (userName != null) {
			sb.append(" AND O.USER_NAME LIKE ?");
			params.add("%" + userName + "%");
		}
	}

	/** @return 条件的第一个值，没有或为空串时为null */
	static String getValue(Map condition, String key) {
		// Values are expected as String[]. A missing key, an empty array, a null element or a
		// blank first element each yield null, so the caller skips that condition; otherwise the
		// trimmed first value is returned.
		String[] values = (String[]) condition.get(key);
		if (values == null || values.length == 0 || values[0] == null || "".equals(values[0].trim())) {
			return null;
		}
		return values[0].trim();
	}

	protected static class OnlineQuery extends MappingSqlQuery {

		/**
		 * paramCount must equal the number of placeholders in sql; each one is declared as
		 * VARCHAR.
		 */
		protected OnlineQuery(DataSource ds, String sql, int paramCount) {
			super(ds, sql);
			for (int i = 0; i < paramCount; i++) {
				declareParameter(new SqlParameter(Types.VARCHAR));
			}
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return OnlineJdbcDao.getOnline(rs);
		}
	}

	protected static class OnlineUpdate extends SqlUpdate {

		protected OnlineUpdate(DataSource ds, String sql, int paramCount) {
			super(ds, sql);
			for (int i = 0; i < paramCount; i++) {
				declareParameter(new SqlParameter(Types.VARCHAR));
			}
		}
	}

	private OnlineQuery finder = null;

	private OnlineQuery queryerByUser = null;

	private OnlineUpdate inserter = null;

	private OnlineUpdate deleter = null;

	private OnlineUpdate deleterByUser = null;

	private OnlineUpdate allDeleter = null;

	protected void initDao() {
		if (finder == null) {
			finder = new OnlineQuery(getDataSource(), "SELECT " + COLUMNS
					+ " FROM PUB_ONLINE WHERE SESSION_ID=?", 1);
			finder.compile();
		}
		if (queryerByUser == null) {
			// Ordered oldest login first, unlike the newest-first history query.
			queryerByUser = new OnlineQuery(getDataSource(), "SELECT " + COLUMNS
					+ " FROM PUB_ONLINE WHERE USER_ID=? ORDER BY LOGIN_TIME", 1);
			queryerByUser.compile();
		}
		if (inserter == null) {
			inserter = new OnlineUpdate(getDataSource(), "INSERT INTO PUB_ONLINE (" + COLUMNS
					+ ") VALUES(?,?,?,?,?,?,?,?,?,?)", 10);
			inserter.compile();
		}
		if (deleter == null) {
			deleter = new OnlineUpdate(getDataSource(), "DELETE FROM PUB_ONLINE WHERE SESSION_ID=?", 1);
			deleter.compile();
		}
		if (deleterByUser == null) {
			deleterByUser = new OnlineUpdate(getDataSource(), "DELETE FROM PUB_ONLINE WHERE USER_ID=?", 1);
			deleterByUser.compile();
		}
		if (allDeleter == null) {
			// Declares no parameters, so update() is called with none.
			allDeleter = new OnlineUpdate(getDataSource(), "DELETE FROM PUB_ONLINE", 0);
			allDeleter.compile();
		}
	}

	public Online get(String sessionId) {
		return (Online) finder.findObject(sessionId);
	}

	public List getOnlineSessionList(String usercode) {
		return queryerByUser.execute(usercode);
	}

	/**
	 * Returns how many session rows were removed for the user.
	 */
	public int deleteOnlineSessionOfUser(String usercode) {
		return deleterByUser.update(usercode);
	}

	public void delete(String sessionId) {
		deleter.update(sessionId);
	}

	/**
	 * 分页查询在线会话，按登录时间倒序。
	 * 
	 * @param condition 查询条件：struPath、userId、userName
	 */
	public Page getOnlineSession(RowSelection rowSelection, Map condition) {
		StringBuffer sb = new StringBuffer("SELECT " + COLUMNS + " FROM PUB_ONLINE O WHERE 1=1");
		List params = new ArrayList();
		appendConditions(sb, params, condition);
		sb.append(" ORDER BY O.LOGIN_TIME DESC");
		// The parameter count comes from the conditions actually added, so it matches the
		// placeholders appended to sb.
		OnlineQuery queryer = new OnlineQuery(getDataSource(), sb.toString(), params.size());
		queryer.setPageAble(true);
		queryer.compile();
		return queryer.executePage(rowSelection, params.toArray());
	}

	public Online insert(Online data) {
		inserter.update(getParams(data));
		return data;
	}

	/**
	 * @param sessionIds 每行一个会话ID
	 */
	public void batchDelete(Object[][] sessionIds) {
		// Each row carries exactly one element, the session id, for the deleter's single
		// placeholder.
		deleter.batchUpdate(sessionIds);
	}

	public void deleteAllSession() {
		// Removes every row in PUB_ONLINE and logs the count.
		int count = allDeleter.update();
		log.info("清除在线用户记录" + count + "条");
	}
}
