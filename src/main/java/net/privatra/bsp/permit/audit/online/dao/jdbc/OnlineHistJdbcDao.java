/*
 * Keeps the history of login sessions in PUB_ONLINE_HIST. It reuses OnlineJdbcDao's column list,
 * row mapping, parameter order and condition builder, so both tables share one layout. Fixed
 * statements are compiled once in initDao and stored in fields that the public methods call; the
 * paged search builds and compiles a new query per call. End-of-range times go through endOf, so a
 * date-only or minute-only bound still includes every login inside that day or minute.
 */
package net.privatra.bsp.permit.audit.online.dao.jdbc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.audit.online.dao.IOnlineHistDao;
import net.privatra.bsp.permit.audit.online.dao.jdbc.OnlineJdbcDao.OnlineQuery;
import net.privatra.bsp.permit.audit.online.dao.jdbc.OnlineJdbcDao.OnlineUpdate;
import net.privatra.bsp.permit.audit.online.data.Online;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseJdbcDao;

/**
 * Description: 使用JDBC实现在线用户历史(PUB_ONLINE_HIST)的增删查。
 * 时间为"yyyyMMdd HH:mm:ss"格式的字符串，按LOGIN_TIME比较。
 */
public class OnlineHistJdbcDao extends BaseJdbcDao implements IOnlineHistDao {

	private static final String COLUMNS = OnlineJdbcDao.COLUMNS;

	/**
	 * 截止时间可只写到日或分钟，补足为该日/该分钟的最后时刻。
	 */
	private static String endOf(String time) {
		String max = "99999999 99:99:99";
		return time.length() < max.length() ? time + max.substring(time.length()) : time;
	}

	private OnlineQuery finder = null;

	private OnlineQuery queryerByUser = null;

	private OnlineUpdate inserter = null;

	private OnlineUpdate deleter = null;

	private OnlineUpdate deleterBetween = null;

	protected void initDao() {
		if (finder == null) {
			finder = new OnlineQuery(getDataSource(), "SELECT " + COLUMNS
					+ " FROM PUB_ONLINE_HIST WHERE SESSION_ID=?", 1);
			finder.compile();
		}
		if (queryerByUser == null) {
			// Newest login first, which getLatestOnlineHistSession relies on.
			queryerByUser = new OnlineQuery(getDataSource(), "SELECT " + COLUMNS
					+ " FROM PUB_ONLINE_HIST WHERE USER_ID=? ORDER BY LOGIN_TIME DESC", 1);
			queryerByUser.compile();
		}
		if (inserter == null) {
			// Ten placeholders, one per name in COLUMNS, in the order getParams returns values.
			inserter = new OnlineUpdate(getDataSource(), "INSERT INTO PUB_ONLINE_HIST (" + COLUMNS
					+ ") VALUES(?,?,?,?,?,?,?,?,?,?)", 10);
			inserter.compile();
		}
		if (deleter == null) {
			deleter = new OnlineUpdate(getDataSource(), "DELETE FROM PUB_ONLINE_HIST WHERE SESSION_ID=?", 1);
			deleter.compile();
		}
		if (deleterBetween == null) {
			deleterBetween = new OnlineUpdate(getDataSource(),
					"DELETE FROM PUB_ONLINE_HIST WHERE LOGIN_TIME>=? AND LOGIN_TIME<=?", 2);
			deleterBetween.compile();
		}
	}

	public Online get(String sessionId) {
		return (Online) finder.findObject(sessionId);
	}

	/**
	 * @return 该用户的历史会话，最近登录的在前
	 */
	public List getOnlineHistSessionList(String usercode) {
		return queryerByUser.execute(usercode);
	}

	public void delete(String sessionId) {
		deleter.update(sessionId);
	}

	/**
	 * 分页查询在线用户历史，按登录时间倒序。
	 * 
	 * @param condition 查询条件：struPath、userId、userName、beginTime、endTime(登录时间范围)
	 */
	public Page getOnlineHist(RowSelection rowSelection, Map condition) {
		StringBuffer sb = new StringBuffer("SELECT " + COLUMNS + " FROM PUB_ONLINE_HIST O WHERE 1=1");
		List params = new ArrayList();
		// Parameters are added in the same order their placeholders are appended: the struPath and
		// user conditions first, then the begin and end times. The 1=1 lets every condition start
		// with AND.
		OnlineJdbcDao.appendConditions(sb, params, condition);
		String beginTime = OnlineJdbcDao.getValue(condition, "beginTime");
		if (beginTime != null) {
			sb.append(" AND O.LOGIN_TIME>=?");
			params.add(beginTime);
		}
		String endTime = OnlineJdbcDao.getValue(condition, "endTime");
		if (endTime != null) {
			sb.append(" AND O.LOGIN_TIME<=?");
			params.add(endOf(endTime));
		}
		sb.append(" ORDER BY O.LOGIN_TIME DESC");
		OnlineQuery queryer = new OnlineQuery(getDataSource(), sb.toString(), params.size());
		queryer.setPageAble(true);
		queryer.compile();
		return queryer.executePage(rowSelection, params.toArray());
	}

	public Online insert(Online data) {
		inserter.update(OnlineJdbcDao.getParams(data));
		return data;
	}

	/**
	 * 删除登录时间在begindate与enddate之间(含)的历史记录。
	 */
	public void deleteBetween(String begindate, String enddate) {
		// enddate is padded by endOf and must not be null. begindate is used as given, and a
		// shorter prefix sorts before any full time, so a date-only begin covers that whole day.
		deleterBetween.update(new Object[] { begindate, endOf(enddate) });
	}

	/**
	 * @return 该用户最近一次登录的历史会话，没有时为null
	 */
	public Online getLatestOnlineHistSession(String usercode) {
		// Takes the first row of a page requested with RowSelection(0, 1) from the newest-first
		// query; an empty page gives null.
		List list = queryerByUser.executePage(new RowSelection(0, 1), new Object[] { usercode }).getDatas();
		return list.isEmpty() ? null : (Online) list.get(0);
	}

	/**
	 * @param paras 每行一条记录，列顺序同PUB_ONLINE_HIST的插入语句
	 *        (SESSION_ID,USER_ID,USER_NAME,CORPORATION_ID,CORPORATION_NAME,LOGIN_TIME,LOGOFF_TIME,REMOTEADDR,REMOTEHOST,REMOTEPORT)
	 */
	public int[] batchInsert(Object[][] paras) {
		return inserter.batchUpdate(paras);
	}
}
