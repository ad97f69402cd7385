/*
 * Reads and deletes rows of the PUB_CMD_LOG table of timed bean method calls. It returns single
 * rows, aggregate statistics per bean and method (sum, count, average, max and min of
 * ENDTIME-STARTTIME, plus average CONN_NUMBER), paged listings, and deletions by time range. Fixed
 * SQL text is built once into static strings and wrapped in MappingSqlQuery and SqlUpdate
 * subclasses, which initDao creates and compiles; the public methods rely on initDao having run.
 * Time arguments are text in yyyy-MM-dd HH:mm:ss form, parsed by one shared formatter and bound or
 * inlined as epoch milliseconds.
 */
package net.privatra.bsp.monitor.mvc.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.monitor.mvc.CmdLog;
import net.privatra.bsp.monitor.mvc.dao.ICmdLogDao;
import net.privatra.bsp.monitor.mvc.utils.CmdLogUtils;
import net.privatra.bsp.monitor.mvc.view.CmdLogView;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p> CmdLogJdbcDao.java</p>
 * <p> JdbcDao方式访问数据库</p>
 */
public class CmdLogJdbcDao extends BaseJdbcDao implements ICmdLogDao {
	/**日志Log for log */
	private static Log log = LogFactory.getLog(CmdLogJdbcDao.class);

	/**定义公用的时间处理器 */
	private static SimpleDateFormat dateFormator = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * <p> Description: 获得公用的SimpleDateFormat格式</p>
	 * 
	 * @return 使用的时间Format对象。
	 */
	public static SimpleDateFormat getDateFormator() {
		// Returns the shared instance itself; this class locks on this same object around every
		// parse, because SimpleDateFormat keeps mutable state while parsing.
		return dateFormator;
	}

	/**
	 * Each SQL string is built once when the class loads; the query classes below read these
	 * constants in their constructors.
	 */
	private static final String beanQuerySql = getBeanQuerySql();

	private static final String detailSql = getDedailSql();

	private static final String MoredetailSql = getMoreDetailSql();

	private static final String dropSql = getDropLogsSql();

	private static final String getAllSql = getAllSql();

	private static final String getDedailBySecurityLogIdSql = getDedailBySecurityLogIdSql();

	/**
	 * <p> Description: 删除日志,操作SQl</p>配置信息
	 */
	public static String getDropLogsSql() {
		StringBuffer sb = new StringBuffer();
		sb
				.append("DELETE FROM PUB_CMD_LOG WHERE STARTTIME BETWEEN ? AND ? ");
		return sb.toString();
	}

	/**
	 * <p> Description: 综合查询sql</p>
	 */
	public static String getAllSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT LOG_ID, ");
		sb.append("BEAN_ID");
		sb.append(",METHOD ,");
		// Has no WHERE or ORDER BY; getAll appends both per call.
		sb.append("BEAN_CLASS , STARTTIME,ENDTIME, SECURITY_LOG_ID, CONN_NUMBER FROM PUB_CMD_LOG");
		return sb.toString();
	}

	/**
	 * <p> Description: 综合查询视图sql</p>
	 */
	public static String getMoreDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("BEAN_ID");
		sb.append(",");
		sb.append("METHOD ,BEAN_CLASS ");
		sb.append(",");
		// ENDTIME-STARTTIME is each call's duration in the stored units, and every aggregate is
		// taken per BEAN_ID, METHOD and BEAN_CLASS group.
		sb.append("SUM(ENDTIME-STARTTIME) SUM1 ");
		sb.append(",");
		sb.append("COUNT(1) COUNT1 ");
		sb.append(",");
		sb.append("AVG(ENDTIME-STARTTIME) AVG1 ");
		sb.append(",");
		sb.append("MAX(ENDTIME-STARTTIME) MAX1 ");
		sb.append(",");
		sb.append("MIN(ENDTIME-STARTTIME) MIN1 ");
		sb.append(", AVG(CONN_NUMBER) AVG_CONN_NUMBER1 ");
		sb.append("FROM PUB_CMD_LOG WHERE ");
		// Unlike getBeanQuerySql, there is no BEAN_CLASS or time filter. BeanInfoDetail passes
		// values without added wildcards, so LIKE behaves as an exact match unless a value itself
		// holds % or _.
		sb.append("BEAN_ID LIKE ? AND ");
		sb.append("METHOD LIKE ? ");
		sb.append("GROUP BY ");
		sb.append("BEAN_ID");
		sb.append(",");
		sb.append("METHOD, BEAN_CLASS");
		return sb.toString();
	}

	/**
	 * <p> Description: 获取bean查询表达式</p>配置信息
	 */
	public static String getBeanQuerySql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("BEAN_ID");
		sb.append(",");
		sb.append("METHOD ,BEAN_CLASS ");
		sb.append(",");
		sb.append("SUM(ENDTIME-STARTTIME) SUM1 ");
		sb.append(",");
		sb.append("COUNT(1) COUNT1 ");
		sb.append(",");
		sb.append("AVG(ENDTIME-STARTTIME) AVG1 ");
		sb.append(",");
		sb.append("MAX(ENDTIME-STARTTIME) MAX1 ");
		sb.append(",");
		sb.append("MIN(ENDTIME-STARTTIME) MIN1 ");
		sb.append(", AVG(CONN_NUMBER) AVG_CONN_NUMBER1 ");
		sb.append("FROM PUB_CMD_LOG WHERE ");
		sb.append("BEAN_ID LIKE ? AND ");
		sb.append("METHOD LIKE ? AND ");
		sb.append("BEAN_CLASS LIKE ? AND ");
		// A call is kept only if it both starts at or after the lower bound and ends at or before
		// the upper bound, so calls crossing either edge are excluded.
		sb.append("STARTTIME>=? AND ");
		sb.append("ENDTIME<=? ");
		sb.append("GROUP BY ");
		sb.append("BEAN_ID");
		sb.append(",");
		sb.append("METHOD, BEAN_CLASS");
		return sb.toString();
	}

	/**
	 * <p> Description: 获取详细命令表达式</p>配置信息
	 */
	private static String getDedailSql() {
		// 返回构建的查询命令
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT LOG_ID, ");
		sb.append("BEAN_ID");
		sb.append(",");
		sb.append("METHOD");
		sb.append(", BEAN_CLASS , STARTTIME,ENDTIME, SECURITY_LOG_ID, CONN_NUMBER");
		// Matched with LIKE against the logId exactly as given.
		sb.append(" FROM PUB_CMD_LOG WHERE LOG_ID LIKE ? ");
		return sb.toString();
	}

	/**
	 * <p> Description: 通过安全登录日志主键获取详细命令表达式</p>
	 */
	private static String getDedailBySecurityLogIdSql() {
		// 返回构建的查询命令
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT LOG_ID, ");
		sb.append("BEAN_ID");
		sb.append(",");
		sb.append("METHOD");
		sb.append(", BEAN_CLASS , STARTTIME,ENDTIME, SECURITY_LOG_ID, CONN_NUMBER");
		// Same columns as getDedailSql, so getCmdData can map rows from either query.
		sb.append(" FROM PUB_CMD_LOG where SECURITY_LOG_ID LIKE ? ");
		return sb.toString();
	}

	/**
	 * <p> Description: 获取查询结果 CmdLogView 对象</p>
	 * 
	 * @param rs
	 *            结果集
	 * 
	 * @return CmdLogView
	 * @throws SQLException
	 *             Lookup fail
	 */
	public static CmdLogView getCmdView(ResultSet rs) throws SQLException {
		CmdLogView cmdview = new CmdLogView();
		cmdview.setBeanClass(rs.getString("BEAN_CLASS"));
		cmdview.setBeanId(rs.getString("BEAN_ID"));
		cmdview.setMethod(rs.getString("METHOD"));
		// Aggregates are read as strings, so their number formatting is whatever the driver
		// returns.
		cmdview.setTotalTime(rs.getString("SUM1"));
		cmdview.setExcuteTimes(rs.getString("COUNT1"));
		cmdview.setAvgTime(rs.getString("AVG1"));
		cmdview.setMaxTime(rs.getString("MAX1"));
		cmdview.setMinTime(rs.getString("MIN1"));
		cmdview.setAvgConnNumber(rs.getString("AVG_CONN_NUMBER1"));
		return cmdview;
	}

	/**
	 * <p> Description: 获取查询结果 CmdLog 对象</p>
	 * 
	 * @param rs
	 *            结果集
	 * 
	 * @return CmdLog
	 * @throws SQLException
	 *             Lookup fail
	 */
	public static CmdLog getCmdData(ResultSet rs) throws SQLException {
		CmdLog cmddata = new CmdLog();
		cmddata.setLogId(rs.getString("LOG_ID"));
		cmddata.setBeanId(rs.getString("BEAN_ID"));
		cmddata.setBeanClass(rs.getString("BEAN_CLASS"));
		cmddata.setMethod(rs.getString("METHOD"));
		cmddata.setConnNumber(rs.getString("CONN_NUMBER"));
		// getLong turns a SQL NULL time into 0.
		cmddata.setStartTime(rs.getLong("STARTTIME"));
		cmddata.setEndTime(rs.getLong("ENDTIME"));
		cmddata.setSecurityLogId(rs.getString("SECURITY_LOG_ID"));
		return cmddata;
	}

	/**
	 * <p> Description: 继承MappingSqlQuery</p>
	 * @see net.privatra.commons.jdbc.object.MappingSqlQuery
	 */
	protected static class CmdLogQuery extends MappingSqlQuery {
		/**
		 * Default Constructor
		 * @param ds 数据源
		 */
		protected CmdLogQuery(DataSource ds) {
			super(ds, beanQuerySql);
			// The five declarations match the five placeholders of beanQuerySql in order: three
			// VARCHAR LIKE patterns, then the NUMERIC start and end times.
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.NUMERIC));
			declareParameter(new SqlParameter(Types.NUMERIC));
		}

		/**
		 * <p> Description:mapRow 结果集转对象</p>
		 * @param rs 结果集
		 * @param rowNum 每行的序号
		 * @return CmdLogView
		 * @throws SQLException SQL异常
		 * @see net.privatra.commons.jdbc.object.MappingSqlQuery#mapRow(ResultSet,int)
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return getCmdView(rs);
		}

		/**
		 * <p> Description: 分页查询所有日志</p>
		 * @param rs 翻页信息
		 * @param objects 参数
		 * @return Page 分页对象
		 */
		public Page getAll(RowSelection rs, Object[] objects) {
			// The values in objects must follow the same order as the declared parameters.
			return executePage(rs, objects);
		}
	}

	/**
	 * <p> Description: 查询分页查询</p>
	 */
	protected static class CmdLogQueryPage extends MappingSqlQuery {
		/**
		 * <p> Description: Default Constructor</p>
		 * @param ds 数据源
		 */
		protected CmdLogQueryPage(DataSource ds) {
			// No parameters are declared, because getAll writes every filter value straight into
			// the SQL text.
			super(ds, getAllSql);
		}

		/**
		 * <p> Description: 行映射</p>
		 * @param rs 结果集
		 * @param rowNum 每行的序号
		 * @return  mapRow
		 * @throws SQLException SQLException
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return getCmdData(rs);
		}
	}

	/**
	 * <p> Description: 删除日志类对象</p>
	 */
	protected static class DropLogs extends SqlUpdate {

		/**
		 * <p> Description: Default Constructor</p>
		 * @param ds 数据源
		 */
		protected DropLogs(DataSource ds) {
			super(ds, dropSql);
			declareParameter(new SqlParameter(Types.NUMERIC));
			declareParameter(new SqlParameter(Types.NUMERIC));
		}

		/**
		 * <p> Description: 删除日志. 根据起止时间.</p>
		 * @param StartTime 起始时间
		 * @param EndTime 结束时间
		 * @return 删除的记录数
		 */
		public int delete(long StartTime, long EndTime) {
			// Start comes first and end second, matching BETWEEN ? AND ?.
			Object[] objs = { new Long(StartTime), new Long(EndTime) };
			return super.update(objs);
		}
	}

	/**
	 * <p> Description: 日志命令的详细信息</p>
	 */
	protected static class CmdDetail extends MappingSqlQuery {

		/**
		 * <p> Description: Construct Begin</p>
		 * @param ds 数据源
		 */
		protected CmdDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * <p> Description: 行映射</p>
		 * @param rs 结果集
		 * @param rowNum 行索引
		 * @return 行映射结果
		 * @throws SQLException SQL异常
		 * @see net.privatra.commons.jdbc.object.MappingSqlQuery#mapRow(java.sql.ResultSet,int)
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return getCmdData(rs);
		}

		/**
		 * <p> Description: 通过 logId获取到日志的详细信息</p>
		 * @param LogId 日志编号
		 * @return CmdLog
		 */
		public CmdLog load(String LogId) {
			// detail and detailAll treat a null result as no matching row.
			return (CmdLog) findObject(new Object[] { LogId });
		}
	}

	/**
	 * <p> Description: 日志命令的详细视图信息</p>
	 */
	protected static class BeanInfoDetail extends MappingSqlQuery {
		/**
		 * <p> Description: Construct Begin</p>
		 * @param ds 数据源
		 */
		protected BeanInfoDetail(DataSource ds) {
			super(ds, MoredetailSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Description: 行映射
		 * @param rs 结果集
		 * @param rowNum 结果行序号
		 * @return CmdLogView
		 * @throws SQLException SQL异常
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return getCmdView(rs);
		}

		/**
		 * <p> Description: 按beanId和方法名装载统计视图。</p>
		 * @param BeanId beanId
		 * @param method method 方法
		 * @return CmdLogView
		 */
		public CmdLogView load(String BeanId,String method) {
			// Both values are bound as given to the two LIKE placeholders, bean id first.
			return (CmdLogView) findObject(new Object[] { BeanId,method });
		}
	}
	
	/**
	 * <p> Description: 日志命令的详细信息</p>
	 */
	protected static class CmdDetailBySecurityLogId extends MappingSqlQuery {

		/**
		 * Construct Begin
		 * @param ds 数据源
		 */
		protected CmdDetailBySecurityLogId(DataSource ds) {
			super(ds, getDedailBySecurityLogIdSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * @param rs 结果集
		 * @param rowNum 结果行序号
		 * @return 结果集
		 * @throws SQLException SQL异常
		 * @see net.privatra.commons.jdbc.object.MappingSqlQuery#mapRow(java.sql.ResultSet,int)
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return getCmdData(rs);
		}

		/**
		 * <p> Description: 按安全登录日志主键装载命令日志。</p>
		 * @param LogId 日志ID
		 * @return CmdLog
		 */
		public CmdLog load(String LogId) {
			return (CmdLog) findObject(new Object[] { LogId });
		}
	}

	/**
	 * Each query object stays null until initDao builds it.
	 */
	private CmdLogQuery queryer = null;

	private CmdDetail finder = null;

	/**
	 * Static so the static detailInfo can use it; the first instance whose initDao runs creates
	 * it, and later instances reuse that object.
	 */
	private static BeanInfoDetail beanInfofinder = null;

	private DropLogs droper = null;
	
	private CmdDetailBySecurityLogId finderBySecurityLogId = null;

	/**
	 * <p> Description: 初始化并编译各查询对象</p>
	 * @see net.privatra.util.domain.BaseJdbcDao#initDao()
	 */
	protected void initDao() {
		// 查询操作
		if (queryer == null) {
			// The null checks make repeated initDao calls build and compile each query only once.
			queryer = new CmdLogQuery(getDataSource());
			queryer.compile();
		}

		// 详细查询
		if (finder == null) {
			finder = new CmdDetail(getDataSource());
			finder.compile();
		}

		// 查询bean的详细信息
		if (beanInfofinder == null) {
			beanInfofinder = new BeanInfoDetail(getDataSource());
			beanInfofinder.compile();
		}

		// 删除sql
		if (droper == null) {
			droper = new DropLogs(getDataSource());
			droper.compile();
		}
		
		//通过安全登录表主键获取命令明细
		if (finderBySecurityLogId == null) {
			finderBySecurityLogId = new CmdDetailBySecurityLogId(getDataSource());
			finderBySecurityLogId.compile();
		}
	}

	/**
	 * <p> Description: 继承自 ICmdLogDao：树状监控所使用的bean 层级明细</p>
	 * @see ICmdLogDao#getAllCmdBeanInfoLog(RowSelection,Map)
	 */
	public Page getAllCmdBeanInfoLog(RowSelection rowSelection, Map condMap) {
		// The paging flag is set on the shared queryer object on every call.
		queryer.setPageAble(true);
		String[] beanId = (String[]) condMap.get("beanIdSearch");
		String[] method = (String[]) condMap.get("methodSearch");
		String[] beanClass = (String[]) condMap.get("beanClassSearch");
		String[] endTime = (String[]) condMap.get("endTimeSearch");
		String[] startTime = (String[]) condMap.get("startTimeSearch");
		Date startDate = new Date();
		Date endDate = new Date();
		// 默认参数
		if (beanId == null) {
			// A missing beanId, method or beanClass becomes the empty string, which later yields
			// the pattern %% and matches any non-null value; only element 0 of each array is used.
			beanId = new String[] { "" };
		}
		if (method == null) {
			method = new String[] { "" };
		}
		if (beanClass == null) {
			beanClass = new String[] { "" };
		}
		if (startTime == null ||startTime[0].equals("")  ) {
			// A missing or empty start or end time falls back to a fixed wide bound, so the time
			// filter then admits nearly every row.
			startTime = new String[] { "2005-01-01 00:00:00" };
		}
		if (endTime == null || endTime[0].equals("") ) {
			endTime = new String[] { "2099-12-31 23:59:59" };
		}
		// 解析时间范围
		try {
			// Locks the shared formatter so concurrent calls here, in delete and in getAll do not
			// share parse state.
			synchronized (dateFormator) {
			startDate = dateFormator.parse(startTime[0]);
			endDate = dateFormator.parse(endTime[0]);
			}
		} catch (ParseException e) {
			log
					.error(
							"时间数据格式不正确，默认格式：yyyy-MM-dd hh:mm:ss",
							e);
			// The ParseException is logged and rethrown unchecked with the cause kept, so a
			// malformed time stops the query.
			throw new RuntimeException("时间数据格式不正确，默认格式：yyyy-MM-dd hh:mm:ss",e);
		}
		// Text values are wrapped in % on both sides for substring matching, for example beanId
		// "order" becomes %order%; times go in as epoch milliseconds, in the order of
		// beanQuerySql.
		return queryer
				.getAll(rowSelection, new Object[] {
						new String("%"+beanId[0]+"%"),
						new String("%"+method[0]+"%"),
						new String("%"+beanClass[0]+"%"),
						new Long(startDate.getTime()),
						new Long(endDate.getTime()) });
	}

	/**
	 * <p> Description: 继承自 ICmdLogDao：树状监控所使用的bean 层级明细</p>
	 * @see ICmdLogDao#detail(String)
	 */
	public CmdLog detail(String logId) {
		// Returns null when no row has this LOG_ID.
		CmdLog cmdlog = finder.load(logId);
		return cmdlog;
	}

	/**
	 * <p> Description: 继承自 ICmdLogDao：树状监控所使用的bean 层级明细</p>
	 * @see ICmdLogDao#detailAll(String)
	 */
	public CmdLogView detailAll(String logId) {
		// Loads the single row, then fetches the aggregate statistics for its bean and method and
		// merges both through CmdLogUtils; with no row, an empty view is returned.
		CmdLog cmdlog = detail(logId);
		if(cmdlog == null) {
			return new CmdLogView();
		}
		CmdLogView CmdlogView = detailInfo(cmdlog.getBeanId(),cmdlog.getMethod());
		return CmdLogUtils.getCmdLogView(cmdlog, CmdlogView);
	}
	
	/**
	 * <p> Description: 按beanId和方法名查询统计视图</p>
     * @param beanId bean的名称
	 * @param method 方法名
	 * @return CmdLogView
	 */
	public static CmdLogView detailInfo(String beanId,String method) {
		// Works only after some instance's initDao has created beanInfofinder.
		CmdLogView CmdlogView = beanInfofinder.load(beanId,method);
		return CmdlogView;
	}

	/**
	 * <p> Description: 继承自 ICmdLogDao：树状监控所使用的bean 层级明细</p>
	 * @see ICmdLogDao#delete(String,String)
	 */
	public int delete(String startTime, String endTime) {
		/**
		 * 删除日志操作：根据条件startTime 和 endTime 从命令表PUB_CMD_LOG中删除日志
		 */
		try {
			Date start, end;
			// Both strings are parsed before any delete, so a malformed value removes nothing.
			synchronized (dateFormator) { start = dateFormator.parse(startTime); end = dateFormator.parse(endTime); }
			return droper.delete(start.getTime(), end.getTime());
		} catch (ParseException e) {
			log
					.error(
							"时间数据格式不正确，默认格式：yyyy-MM-dd hh:mm:ss",
							e);
			throw new RuntimeException("时间数据格式不正确，默认格式：yyyy-MM-dd hh:mm:ss",e);
		}
	}

	/**
	 * <p> Description: 继承自 ICmdLogDao：树状监控所使用的bean 层级明细</p>
	 * @see ICmdLogDao#getAll(RowSelection,Map)
	 */
	public Page getAll(RowSelection rowSelection, Map map) {
		// A fresh query is built per call because its SQL text depends on which filters are
		// present; it is compiled only after the text is complete.
		CmdLogQueryPage query = new CmdLogQueryPage(getDataSource());
		StringBuffer sb = new StringBuffer(query.getSql());
		boolean wflag = false;
		// Flags by index: 0 start, 1 end, 2 beanId, 3 beanClass, 4 method, 5 connNumber; wflag
		// records whether any filter is present.
		boolean[] and = new boolean[6];
		String[] startTime = (String[]) map.get("startTimeSearch");
		if (startTime != null && !startTime[0].equals("")) {
			wflag = true;
			and[0] = true;
		}

		String[] endTime = (String[]) map.get("endTimeSearch");
		if (endTime != null && !endTime[0].equals("")) {
			wflag = true;
			and[1] = true;
		}

		String[] beanId = (String[]) map.get("beanIdSearch");
		if (beanId != null && !beanId[0].equals("")) {
			wflag = true;
			and[2] = true;
		}

		String[] beanClass = (String[]) map.get("beanClassSearch");
		if (beanClass != null && !beanClass[0].equals("")) {
			wflag = true;
			and[3] = true;
		}

		String[] method = (String[]) map.get("methodSearch");
		if (method != null && !method[0].equals("")) {
			wflag = true;
			and[4] = true;
		}

		String[] connNumber = (String[]) map.get("connNumberSearch");
		if (connNumber != null && !connNumber[0].equals("")) {
			wflag = true;
			and[5] = true;
		}

		if (wflag) {

			// Each clause adds a trailing AND only when a later flag is set. For example, with
			// only beanId x and connNumber 3 set, the text becomes WHERE BEAN_ID LIKE '%x%' AND
			// CONN_NUMBER > 3.
			sb.append(" WHERE ");

			// start & end
			if (and[0] || and[1]) {
				try {
					if (and[0])
						synchronized (dateFormator) { sb.append(" STARTTIME >= " + dateFormator.parse(startTime[0]).getTime()); }
					if (and[0] && and[1])
						sb.append(" AND");
					if (and[1])
						synchronized (dateFormator) { sb.append(" ENDTIME <= " + dateFormator.parse(endTime[0]).getTime()); }
					if (and[2] || and[3] || and[4] || and[5])
						sb.append(" AND ");
				} catch (ParseException e) {
					log.error("请输入正确的时间格式,例如: 2005-12-15 08:34:00", e);
					throw new RuntimeException(
							"请输入正确的时间格式,例如: 2005-12-15 08:34:00", e);
				}
			}

			// beanId（反斜杠和单引号转义）
			if (and[2]) {
				// Each backslash is doubled and then each single quote is doubled before the value
				// is placed inside the quoted pattern; for example O'Brien becomes O''Brien and
				// a\b becomes a\\b.
				sb.append(" BEAN_ID LIKE '%" + beanId[0].replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "''") + "%'");
				if (and[3] || and[4] || and[5])
					sb.append(" AND ");
			}

			// beanClass
			if (and[3]) {
				sb.append(" BEAN_CLASS LIKE '%" + beanClass[0].replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "''") + "%'");
				if (and[4] || and[5])
					sb.append(" AND ");
			}

			// method
			if (and[4]) {
				sb.append(" METHOD LIKE '%" + method[0].replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "''") + "%'");
				if (and[5])
					sb.append(" AND ");
			}

			// connNumber
			if (and[5]) {
				try {
					// The count is parsed with Integer.parseInt, and the filter keeps rows
					// strictly greater than it; text that is not an integer is logged and rethrown
					// unchecked.
					sb.append(" CONN_NUMBER > "
							+ Integer.parseInt(connNumber[0]) + " ");
				} catch (NumberFormatException e) {
					log.error("查询条件数据连接次数必须是0或者正整数！输入数据为："
							+ connNumber[0], e);
					throw new RuntimeException("查询条件数据连接次数必须是0或者正整数！输入数据为："
							+ connNumber[0], e);
				}
			}
			
		}

		// 排序（只接受列名和 ASC/DESC）
		String sortName = (String) map.get("sortName");
		String sortType = (String) map.get("sortType");

		if (sortType != null && sortName != null) {
			// ORDER BY is added only when sortName consists of letters, digits, underscores and
			// dots. sortType is appended only if it equals ASC or DESC ignoring case; otherwise
			// the default order direction applies.
			if (!sortName.equals("") && sortName.matches("[A-Za-z0-9_.]+")) {
				sb.append(" ORDER BY ").append(sortName + " ");
				if (!sortType.equals("")
						&& (sortType.equalsIgnoreCase("ASC") || sortType.equalsIgnoreCase("DESC")))
					sb.append(sortType);
			}
		}

		// 返回分页查询结果
		query.setSql(sb.toString());
		// The SQL must be replaced before compile so the compiled statement uses the filtered
		// text.
		query.setPageAble(true);
		query.compile();
		// No arguments are passed because every filter value is already in the SQL text.
		return query.executePage(rowSelection);
	}

	/**
	 * <p> Description: 继承自 ICmdLogDao：树状监控所使用的bean 层级明细</p>
	 * @see ICmdLogDao#detailBySecurityLogId(String)
	 */
	public CmdLogView detailBySecurityLogId(String securityLogId) {
		// The id is bound as given to a LIKE comparison on SECURITY_LOG_ID; a null result yields
		// an empty view.
		CmdLog cmdLog = finderBySecurityLogId.load(securityLogId);
		if(cmdLog == null) {
			return new CmdLogView();
		}
        // As in detailAll, the row is combined with the aggregate statistics for its bean and
        // method.
        CmdLogView CmdlogView = detailInfo(cmdLog.getBeanId(),cmdLog.getMethod());
        return CmdLogUtils.getCmdLogView(cmdLog, CmdlogView);
	}
}
