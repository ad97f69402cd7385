/*
 * Stores and queries mails in PUB_MAIL_RESOURCE. Every statement is built from COLUMNS: the select
 * adds RESOURCE_ID, CONTENT and an attachment count, while insert and update write the same
 * fifteen columns plus CONTENT, whose SQL value comes from getContentValue so a subclass can put a
 * database expression in place of the bound text. initDao compiles the fixed statements once; the
 * paged queries compile a new statement per call because their ORDER BY and WHERE vary. Results
 * map to MailResource, MailStatus, plain maps or single values.
 */
package net.privatra.bsp.mail.mail.dao.jdbc;

/*
 * Tables and columns used (types as read off MailResource / MailStatus):
 *
 * PUB_MAIL_RESOURCE
 *   RESOURCE_ID        VARCHAR  key (IIncrementDao "mailResourceId")
 *   ACCOUNT_ID         VARCHAR  PUB_MAIL_ACCOUNT.ACCOUNT_ID; " " for IMAP charset rows
 *   SENDER_NAME        VARCHAR
 *   SEND_FROM          VARCHAR
 *   SEND_TO            VARCHAR
 *   SEND_CC            VARCHAR
 *   SUBJECT            VARCHAR  (IMAP charset rows: header charset)
 *   CONTENT            VARCHAR  up to 32700 bytes (CLOB on Oracle; charset rows: body charset)
 *   MAIL_SIZE          INTEGER  bytes
 *   MAIL_TYPE          VARCHAR  0 inbox, 1 outbox, 2 sent, 3 draft, 4 garbage, 5 custom
 *   PRIORITY           VARCHAR
 *   STATUS             VARCHAR  0 unread, 1 read
 *   IS_RETURN_RECEIPT  VARCHAR  1 a read receipt is requested
 *   SEND_TIME          VARCHAR  "yyyyMMdd HH:mm:ss"
 *   IS_SCHEDULE        VARCHAR  1 timed sending pending
 *   SCHEDULE_TIME      VARCHAR  "yyyyMMdd HH:mm:ss"
 *   DESCRIPTION        VARCHAR  failure reason, or the IMAP Message-ID
 * PUB_MAIL_ATTACHMENT_REF (RESOURCE_ID) counted as FILE_COUNT.
 */

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.mail.mail.dao.IMailResourceDao;
import net.privatra.bsp.mail.mail.data.MailResource;
import net.privatra.bsp.mail.mail.data.MailStatus;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 邮件的JDBC数据访问(通用数据库), 邮件内容以普通字符字段保存.
 * update*(value, resourceId): 调用者均按(新值, 邮件ID)的顺序传参.
 */
public class MailResourceJdbcDao extends BaseJdbcDao implements IMailResourceDao {

	private static Log log = LogFactory.getLog(MailResourceJdbcDao.class);

	/** columns written by insert and update, besides RESOURCE_ID and CONTENT */
	private static final String[] COLUMNS = { "ACCOUNT_ID", "SENDER_NAME",
			"SEND_FROM", "SEND_TO", "SEND_CC", "SUBJECT", "MAIL_SIZE",
			"MAIL_TYPE", "PRIORITY", "STATUS", "IS_RETURN_RECEIPT",
			"SEND_TIME", "IS_SCHEDULE", "SCHEDULE_TIME", "DESCRIPTION" };

	/**
	 * Correlated subquery counting the attachment references of the current row; used as the
	 * FILE_COUNT column and again as a filter in the generic queries.
	 */
	private static final String FILE_COUNT_SQL = "(SELECT COUNT(*) FROM PUB_MAIL_ATTACHMENT_REF"
			+ " WHERE PUB_MAIL_ATTACHMENT_REF.RESOURCE_ID=PUB_MAIL_RESOURCE.RESOURCE_ID)";

	/**
	 * Initialised after COLUMNS and FILE_COUNT_SQL because it is declared after them; moving it
	 * above them would build the select while they are still null.
	 */
	private static final String selectSql = getSelectSql();

	/**
	 * Produces SELECT RESOURCE_ID, the fifteen COLUMNS, CONTENT and the count as FILE_COUNT FROM
	 * PUB_MAIL_RESOURCE, with no WHERE; callers append their own.
	 */
	public static String getSelectSql() {
		StringBuffer sb = new StringBuffer("SELECT RESOURCE_ID");
		for (int i = 0; i < COLUMNS.length; i++) {
			sb.append(",").append(COLUMNS[i]);
		}
		sb.append(",CONTENT,").append(FILE_COUNT_SQL).append(" FILE_COUNT");
		sb.append(" FROM PUB_MAIL_RESOURCE");
		return sb.toString();
	}

	/**
	 * @param content the SQL value of CONTENT: "?" or a database function
	 */
	public static String getInsertSql(String content) {
		// VALUES gets one ? for RESOURCE_ID, fifteen for COLUMNS and then content as given, so
		// with ? there are seventeen placeholders and with a function only sixteen.
		StringBuffer sb = new StringBuffer("INSERT INTO PUB_MAIL_RESOURCE (RESOURCE_ID");
		for (int i = 0; i < COLUMNS.length; i++) {
			sb.append(",").append(COLUMNS[i]);
		}
		sb.append(",CONTENT) VALUES(?");
		for (int i = 0; i < COLUMNS.length; i++) {
			sb.append(",?");
		}
		sb.append(",").append(content).append(")");
		return sb.toString();
	}

	/**
	 * SET lists the fifteen columns as =?, then CONTENT, with the key last in WHERE, which is why
	 * MailResourceUpdate declares and binds the key after everything else.
	 */
	public static String getUpdateSql(String content) {
		StringBuffer sb = new StringBuffer("UPDATE PUB_MAIL_RESOURCE SET ");
		for (int i = 0; i < COLUMNS.length; i++) {
			sb.append(COLUMNS[i]).append("=?,");
		}
		sb.append("CONTENT=").append(content).append(" WHERE RESOURCE_ID=?");
		return sb.toString();
	}

	/**
	 * Declares one parameter per COLUMNS entry in order; only MAIL_SIZE is INTEGER.
	 */
	private static void declareColumns(SqlUpdate update) {
		for (int i = 0; i < COLUMNS.length; i++) {
			update.declareParameter(new SqlParameter(
					"MAIL_SIZE".equals(COLUMNS[i]) ? Types.INTEGER : Types.VARCHAR));
		}
	}

	/**
	 * Builds the bind list in statement order: first (the key for insert), the fifteen column
	 * values, the content when it is bound, and last (the key for update); a null first or last is
	 * left out.
	 */
	private static Object[] getValues(MailResource m, Object first, Object last, boolean bindContent) {
		// Must stay in the same order as COLUMNS, since parameters are matched by position.
		Object[] columns = { m.getAccountId(), m.getSenderName(), m.getSendFrom(),
				m.getSendTo(), m.getSendCc(), m.getSubject(), Integer.valueOf(m.getSize()),
				m.getMailType(), m.getPriority(), m.getStatus(), m.getIsReturnReceipt(),
				m.getSendTime(), m.getIsSchedule(), m.getScheduleTime(), m.getDescription() };
		List values = new ArrayList();
		if (first != null) {
			values.add(first);
		}
		values.addAll(Arrays.asList(columns));
		if (bindContent) {
			values.add(m.getContent());
		}
		if (last != null) {
			values.add(last);
		}
		return values.toArray();
	}

	protected static MailResource mapMailResource(ResultSet rs) throws SQLException {
		MailResource m = new MailResource();
		m.setResourceId(rs.getString("RESOURCE_ID"));
		m.setAccountId(rs.getString("ACCOUNT_ID"));
		m.setSenderName(rs.getString("SENDER_NAME"));
		m.setSendFrom(rs.getString("SEND_FROM"));
		m.setSendTo(rs.getString("SEND_TO"));
		m.setSendCc(rs.getString("SEND_CC"));
		m.setSubject(rs.getString("SUBJECT"));
		m.setContent(rs.getString("CONTENT"));
		m.setSize(rs.getInt("MAIL_SIZE"));
		m.setMailType(rs.getString("MAIL_TYPE"));
		m.setPriority(rs.getString("PRIORITY"));
		m.setStatus(rs.getString("STATUS"));
		m.setIsReturnReceipt(rs.getString("IS_RETURN_RECEIPT"));
		m.setSendTime(rs.getString("SEND_TIME"));
		m.setIsSchedule(rs.getString("IS_SCHEDULE"));
		m.setScheduleTime(rs.getString("SCHEDULE_TIME"));
		m.setDescription(rs.getString("DESCRIPTION"));
		// FILE_COUNT is the alias given to the attachment subquery in selectSql, so every query
		// built on selectSql supplies it.
		m.setFileCount(rs.getInt("FILE_COUNT"));
		return m;
	}

	protected static class MailResourceQuery extends MappingSqlQuery {
		/**
		 * where is appended to selectSql as is, so it must begin with a space; every parameter is
		 * declared VARCHAR.
		 */
		protected MailResourceQuery(DataSource ds, String where, int params) {
			super(ds, selectSql + where);
			for (int i = 0; i < params; i++) {
				declareParameter(new SqlParameter(Types.VARCHAR));
			}
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return mapMailResource(rs);
		}
	}

	protected static class MailResourceInsert extends SqlUpdate {
		private boolean bindContent;

		protected MailResourceInsert(DataSource ds, String content) {
			super(ds, getInsertSql(content));
			// Only the literal ? counts as bound content; any other value is an SQL expression and
			// takes no parameter.
			bindContent = "?".equals(content);
			// Declaration order follows getInsertSql: key, columns, then content if bound.
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareColumns(this);
			if (bindContent) {
				declareParameter(new SqlParameter(Types.VARCHAR));
			}
		}

		public int insert(MailResource m) {
			return update(getValues(m, m.getResourceId(), null, bindContent));
		}
	}

	protected static class MailResourceUpdate extends SqlUpdate {
		private boolean bindContent;

		protected MailResourceUpdate(DataSource ds, String content) {
			super(ds, getUpdateSql(content));
			bindContent = "?".equals(content);
			// Declaration order follows getUpdateSql: columns, content if bound, key last.
			declareColumns(this);
			if (bindContent) {
				declareParameter(new SqlParameter(Types.VARCHAR));
			}
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int update(MailResource m) {
			return update(getValues(m, null, m.getResourceId(), bindContent));
		}
	}

	/** UPDATE/DELETE of one row by RESOURCE_ID, with 0 or 1 value before the key */
	protected static class MailResourceChange extends SqlUpdate {
		/**
		 * params counts every placeholder, the key included: 2 for SET X=? plus the key, 1 for a
		 * delete or a fixed SET.
		 */
		protected MailResourceChange(DataSource ds, String sql, int params) {
			super(ds, sql);
			for (int i = 0; i < params; i++) {
				declareParameter(new SqlParameter(Types.VARCHAR));
			}
		}
	}

	/** one value per row (a count, a sum or a single column) */
	protected static class ValueQuery extends MappingSqlQuery {
		protected ValueQuery(DataSource ds, String sql, int params) {
			super(ds, sql);
			for (int i = 0; i < params; i++) {
				declareParameter(new SqlParameter(Types.VARCHAR));
			}
		}

		/**
		 * Reads the first column as a string whatever its SQL type, so counts and sums come back
		 * as text.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return rs.getString(1);
		}

		public int getInt(Object[] params) {
			List list = execute(params);
			// Only the first row counts. No rows or a NULL value, such as SUM over an account with
			// no mails, gives 0; otherwise BigDecimal parses the text and the fraction is dropped,
			// so 12.0 gives 12.
			return list.isEmpty() || list.get(0) == null ? 0
					: new BigDecimal((String) list.get(0)).intValue();
		}
	}

	protected static class MailStatusQuery extends MappingSqlQuery {
		protected MailStatusQuery(DataSource ds) {
			// Groups an account's mails by MAIL_TYPE; UNREAD_NUM counts rows with STATUS 0 and
			// TOTAL_SIZE sums MAIL_SIZE, so a mailbox with no mails yields no row at all.
			super(ds, "SELECT MAIL_TYPE,COUNT(*) TOTAL_NUM,"
					+ "SUM(CASE WHEN STATUS='0' THEN 1 ELSE 0 END) UNREAD_NUM,"
					+ "SUM(MAIL_SIZE) TOTAL_SIZE FROM PUB_MAIL_RESOURCE"
					+ " WHERE ACCOUNT_ID=? GROUP BY MAIL_TYPE");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MailStatus status = new MailStatus();
			status.setMailType(rs.getInt("MAIL_TYPE"));
			status.setTotalNum(rs.getInt("TOTAL_NUM"));
			status.setUnReadNum(rs.getInt("UNREAD_NUM"));
			status.setTotalSize(rs.getInt("TOTAL_SIZE"));
			return status;
		}
	}

	protected static class MailCharsetQuery extends MappingSqlQuery {
		protected MailCharsetQuery(DataSource ds) {
			// Charset rows are marked by an ACCOUNT_ID of a single space and found by the message
			// id in DESCRIPTION; their SUBJECT and CONTENT hold the header and body charsets.
			super(ds, "SELECT RESOURCE_ID,SUBJECT,CONTENT FROM PUB_MAIL_RESOURCE"
					+ " WHERE DESCRIPTION=? AND ACCOUNT_ID=' '");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Map map = new HashMap();
			map.put("resourceId", rs.getString("RESOURCE_ID"));
			map.put("headerCharset", rs.getString("SUBJECT"));
			map.put("bodyCharset", rs.getString("CONTENT"));
			return map;
		}
	}

	private MailResourceInsert inserter = null;
	private MailResourceUpdate updater = null;
	private MailResourceChange deleter = null;
	private MailResourceQuery finder = null;
	private MailResourceQuery inBoxUnRead = null;
	private MailResourceChange mailTypeUpdater = null;
	private MailResourceChange statusUpdater = null;
	private MailResourceChange returnReceiptUpdater = null;
	private MailResourceChange scheduleUpdater = null;
	private MailResourceChange descriptionUpdater = null;
	private MailResourceChange receiptUpdater = null;
	private ValueQuery usedSize = null;
	private ValueQuery noReadNumber = null;
	private ValueQuery scheduleMail = null;
	private ValueQuery scheduleTime = null;
	private MailStatusQuery mailStatus = null;
	private MailCharsetQuery mailCharset = null;

	/**
	 * SQL value of CONTENT in insert and update; "?" binds the text.
	 */
	protected String getContentValue() {
		return "?";
	}

	/**
	 * Appends WHERE RESOURCE_ID=? to the SET clause and compiles; params must include that key.
	 */
	private MailResourceChange change(String set, int params) {
		MailResourceChange change = new MailResourceChange(getDataSource(),
				"UPDATE PUB_MAIL_RESOURCE SET " + set + " WHERE RESOURCE_ID=?", params);
		change.compile();
		return change;
	}

	private ValueQuery value(String sql, int params) {
		ValueQuery query = new ValueQuery(getDataSource(), sql, params);
		query.compile();
		return query;
	}

	/**
	 * Every statement is created only while its field is still null, so a second call keeps the
	 * compiled ones.
	 */
	protected void initDao() {
		if (inserter == null) {
			inserter = new MailResourceInsert(getDataSource(), getContentValue());
			inserter.compile();
		}
		if (updater == null) {
			updater = new MailResourceUpdate(getDataSource(), getContentValue());
			updater.compile();
		}
		if (deleter == null) {
			deleter = new MailResourceChange(getDataSource(),
					"DELETE FROM PUB_MAIL_RESOURCE WHERE RESOURCE_ID=?", 1);
			deleter.compile();
		}
		if (finder == null) {
			finder = new MailResourceQuery(getDataSource(), " WHERE RESOURCE_ID=?", 1);
			finder.compile();
		}
		if (inBoxUnRead == null) {
			inBoxUnRead = new MailResourceQuery(getDataSource(), " WHERE ACCOUNT_ID=?"
					+ " AND MAIL_TYPE='0' AND STATUS='0' ORDER BY SEND_TIME DESC", 1);
			inBoxUnRead.compile();
		}
		// Only mailTypeUpdater is tested; the six update statements are always created together,
		// so its being set stands for all of them.
		if (mailTypeUpdater == null) {
			mailTypeUpdater = change("MAIL_TYPE=?", 2);
			statusUpdater = change("STATUS=?", 2);
			returnReceiptUpdater = change("IS_RETURN_RECEIPT=?", 2);
			scheduleUpdater = change("IS_SCHEDULE=?", 2);
			descriptionUpdater = change("DESCRIPTION=?", 2);
			receiptUpdater = change("IS_RETURN_RECEIPT='0'", 1);
		}
		// The same grouping: usedSize stands for the four value queries created with it.
		if (usedSize == null) {
			usedSize = value("SELECT SUM(MAIL_SIZE) FROM PUB_MAIL_RESOURCE WHERE ACCOUNT_ID=?", 1);
			noReadNumber = value("SELECT COUNT(*) FROM PUB_MAIL_RESOURCE"
					+ " WHERE ACCOUNT_ID=? AND MAIL_TYPE=? AND STATUS='0'", 2);
			scheduleMail = value("SELECT RESOURCE_ID FROM PUB_MAIL_RESOURCE"
					+ " WHERE DESCRIPTION=? AND IS_SCHEDULE='1'", 1);
			scheduleTime = value("SELECT SCHEDULE_TIME FROM PUB_MAIL_RESOURCE"
					+ " WHERE DESCRIPTION=? AND IS_SCHEDULE='1'", 1);
		}
		if (mailStatus == null) {
			mailStatus = new MailStatusQuery(getDataSource());
			mailStatus.compile();
		}
		if (mailCharset == null) {
			mailCharset = new MailCharsetQuery(getDataSource());
			mailCharset.compile();
		}
	}

	public void deleteMailResource(String resourceId) {
		deleter.update(new Object[] { resourceId });
	}

	public MailResource getMailResource(String resourceId) {
		return (MailResource) finder.findObject(new Object[] { resourceId });
	}

	public MailResource insertMailResource(MailResource mailResource) {
		inserter.insert(mailResource);
		return mailResource;
	}

	public MailResource updateMailResource(MailResource mailResource) {
		updater.update(mailResource);
		return mailResource;
	}

	// 排序（只接受列名和 ASC/DESC），默认按发送时间倒序
	private static String getOrderBy(Map map) {
		String sortName = (String) map.get("sortName");
		String sortType = (String) map.get("sortType");
		// sortName is pasted into the SQL, so only letters, digits, underscore and dot pass;
		// anything else, such as a name containing a space, falls back to newest first.
		if (sortName == null || !sortName.matches("[A-Za-z0-9_.]+")) {
			return " ORDER BY SEND_TIME DESC";
		}
		if (sortType == null || !(sortType.equalsIgnoreCase("ASC") || sortType.equalsIgnoreCase("DESC"))) {
			// An unknown direction is dropped, leaving the database's default ascending order.
			sortType = "";
		}
		return " ORDER BY " + sortName + " " + sortType;
	}

	/**
	 * 分页查询一个邮箱(mailType)的邮件; mailStatus为"0"时只查未读邮件.
	 */
	public Page queryMailResources(RowSelection rowSelection, Map map) {
		String where = " WHERE ACCOUNT_ID=? AND MAIL_TYPE=?";
		// Only the exact string 0 narrows the list to unread mails; any other mailStatus, null
		// included, lists the whole box.
		if ("0".equals(map.get("mailStatus"))) {
			where += " AND STATUS='0'";
		}
		// Built and compiled per call because the ORDER BY depends on the request; the two
		// parameters are accountId then mailType from the map.
		MailResourceQuery query = new MailResourceQuery(getDataSource(), where + getOrderBy(map), 2);
		query.setPageAble(true);
		query.compile();
		return query.executePage(rowSelection, new Object[] { map.get("accountId"), map.get("mailType") });
	}

	/**
	 * @param where 以" AND "开始的查询条件, 由MailResourceGeneryQueryCmd拼成
	 * @param files 附件条件, 可为空
	 */
	private Page generyQuery(RowSelection rowSelection, Map map, String where, String files) {
		MailResourceQuery query = new MailResourceQuery(getDataSource(),
				" WHERE PUB_MAIL_RESOURCE.ACCOUNT_ID=?" + where + files + getOrderBy(map), 1);
		query.setPageAble(true);
		query.compile();
		return query.executePage(rowSelection, new Object[] { map.get("accountId") });
	}

	/** 查询含有附件的邮件 */
	public Page mailResourcesGeneryQuery(RowSelection rowSelection, Map map, String where) {
		// files reuses FILE_COUNT_SQL as a condition, so only mails with at least one attachment
		// reference match.
		return generyQuery(rowSelection, map, where, " AND " + FILE_COUNT_SQL + ">0");
	}

	/** 查询不含附件的邮件 */
	public Page mailResourcesGeneryQueryU(RowSelection rowSelection, Map map, String where) {
		return generyQuery(rowSelection, map, where, " AND " + FILE_COUNT_SQL + "=0");
	}

	/** 查询全部邮件 */
	public Page mailResourcesGeneryQueryAll(RowSelection rowSelection, Map map, String where) {
		return generyQuery(rowSelection, map, where, "");
	}

	/**
	 * Value first, resource id second, matching SET MAIL_TYPE=? WHERE RESOURCE_ID=?; the other
	 * single-column updaters below follow the same order.
	 */
	public void updateMailType(String mailType, String resourceId) {
		mailTypeUpdater.update(new Object[] { mailType, resourceId });
	}

	public void updateStatus(String status, String resourceId) {
		statusUpdater.update(new Object[] { status, resourceId });
	}

	public void updateIsReturnReceipt(String isReturnReceipt, String resourceId) {
		returnReceiptUpdater.update(new Object[] { isReturnReceipt, resourceId });
	}

	public void updateIsSchedule(String isSchedule, String resourceId) {
		scheduleUpdater.update(new Object[] { isSchedule, resourceId });
	}

	public void updateDescription(String description, String resourceId) {
		descriptionUpdater.update(new Object[] { description, resourceId });
	}

	/** 回执已发送: 不再请求回执 */
	public void updateReceipt(String resourceId) {
		// Sets IS_RETURN_RECEIPT to 0 with no value parameter, only the id.
		receiptUpdater.update(new Object[] { resourceId });
	}

	public int getMailBoxUsedSize(String accountId) {
		// An account with no mails sums to NULL, which getInt turns into 0.
		return usedSize.getInt(new Object[] { accountId });
	}

	public int getNoReadMailNumber(String accountId, String mailType) {
		return noReadNumber.getInt(new Object[] { accountId, mailType });
	}

	public List queryInBoxUnRead(String accountId) {
		// Unread inbox mails (type 0, status 0) of the account, newest SEND_TIME first.
		return inBoxUnRead.execute(new Object[] { accountId });
	}

	/** List of MailStatus, one per MAIL_TYPE present */
	public List queryMailStatus(String accountId) {
		return mailStatus.execute(new Object[] { accountId });
	}

	/** RESOURCE_IDs of the timed-sending rows of an IMAP message */
	public List queryScheduleMail(String messageId) {
		// Matches DESCRIPTION to the message id and keeps only rows with IS_SCHEDULE 1; one
		// RESOURCE_ID string per row.
		return scheduleMail.execute(new Object[] { messageId });
	}

	/** SCHEDULE_TIMEs of the timed-sending rows of an IMAP message */
	public List queryScheduleTime(String messageId) {
		return scheduleTime.execute(new Object[] { messageId });
	}

	/** List of Map{resourceId, headerCharset, bodyCharset} of an IMAP message */
	public List queryMailCharset(String messageId) {
		return mailCharset.execute(new Object[] { messageId });
	}

}
