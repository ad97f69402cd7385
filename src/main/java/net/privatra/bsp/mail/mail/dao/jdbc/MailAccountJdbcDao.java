/*
 * Reads and writes mail accounts in PUB_MAIL_ACCOUNT and lists due scheduled mails. Each SQL
 * statement is wrapped in a small query or update class that initDao builds and compiles once, and
 * the public methods just bind arguments to them. mapMailAccount is shared by the single-account
 * lookup and the schedule query, and insert and update share one save routine because both
 * statements take the same fourteen parameters in the same order.
 */
package net.privatra.bsp.mail.mail.dao.jdbc;

/*
 * Table PUB_MAIL_ACCOUNT (one account per user; types as read off MailAccount):
 *   ACCOUNT_ID VARCHAR key (IIncrementDao "mailAccountId"), USER_ID VARCHAR,
 *   POP3_SERVER, SMTP_SERVER, IMAP_SERVER, SERVER_TYPE ("1" POP3, "2" IMAP),
 *   MAIL_USER_ID, MAIL_PASSWORD, MAIL_USER_NAME, MAIL_ADDRESS, IS_AUTO_RECEIVE VARCHAR,
 *   RECEIVE_INTERVAL INTEGER (property interval; INTERVAL is a reserved word),
 *   STATUS, IN_USE VARCHAR.
 * Scheduled mails are read from PUB_MAIL_RESOURCE (see MailResourceJdbcDao).
 */

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.mail.MailDataBean;
import net.privatra.bsp.mail.mail.dao.IMailAccountDao;
import net.privatra.bsp.mail.mail.data.MailAccount;
import net.privatra.bsp.mail.mail.data.MailResource;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 邮件账户的JDBC数据访问. getMailAccount/getServerType按用户ID查询.
 */
public class MailAccountJdbcDao extends BaseJdbcDao implements IMailAccountDao {

	private static Log log = LogFactory.getLog(MailAccountJdbcDao.class);

	/**
	 * Order matters: the insert, the update and MailAccountSave.save all follow this list, with
	 * RECEIVE_INTERVAL eleventh.
	 */
	private static final String COLUMNS = "USER_ID,POP3_SERVER,SMTP_SERVER,IMAP_SERVER,"
			+ "SERVER_TYPE,MAIL_USER_ID,MAIL_PASSWORD,MAIL_USER_NAME,MAIL_ADDRESS,"
			+ "IS_AUTO_RECEIVE,RECEIVE_INTERVAL,STATUS,IN_USE";

	private static final String selectSql = "SELECT ACCOUNT_ID," + COLUMNS
			+ " FROM PUB_MAIL_ACCOUNT WHERE USER_ID=?";

	/**
	 * Fourteen placeholders: the thirteen columns above and then ACCOUNT_ID.
	 */
	private static final String insertSql = "INSERT INTO PUB_MAIL_ACCOUNT (" + COLUMNS
			+ ",ACCOUNT_ID) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * Turns each comma into =?, so the SET clause reads USER_ID=?,POP3_SERVER=? and so on up to
	 * IN_USE=?, followed by WHERE ACCOUNT_ID=?, the same order as the insert.
	 */
	private static final String updateSql = "UPDATE PUB_MAIL_ACCOUNT SET "
			+ COLUMNS.replaceAll(",", "=?,") + "=? WHERE ACCOUNT_ID=?";

	/** due scheduled mails: resource fields and the sender's whole account */
	private static final String scheduleSql = "SELECT PUB_MAIL_ACCOUNT.ACCOUNT_ID,"
			+ COLUMNS.replaceAll("([A-Z0-9_]+)", "PUB_MAIL_ACCOUNT.$1")
			+ ",RESOURCE_ID,MAIL_TYPE,DESCRIPTION,IS_SCHEDULE,SCHEDULE_TIME"
			+ " FROM PUB_MAIL_RESOURCE,PUB_MAIL_ACCOUNT"
			+ " WHERE PUB_MAIL_RESOURCE.ACCOUNT_ID=PUB_MAIL_ACCOUNT.ACCOUNT_ID"
			+ " AND IS_SCHEDULE='1' AND SCHEDULE_TIME<=? ORDER BY SCHEDULE_TIME";

	/**
	 * Reads by column name, so it serves both the plain select and the joined schedule query whose
	 * account columns are table-qualified; getInt gives 0 when RECEIVE_INTERVAL is NULL.
	 */
	private static MailAccount mapMailAccount(ResultSet rs) throws SQLException {
		MailAccount a = new MailAccount();
		a.setAccountId(rs.getString("ACCOUNT_ID"));
		a.setUserId(rs.getString("USER_ID"));
		a.setPop3Server(rs.getString("POP3_SERVER"));
		a.setSmtpServer(rs.getString("SMTP_SERVER"));
		a.setImapServer(rs.getString("IMAP_SERVER"));
		a.setServerType(rs.getString("SERVER_TYPE"));
		a.setMailUserId(rs.getString("MAIL_USER_ID"));
		a.setMailPassword(rs.getString("MAIL_PASSWORD"));
		a.setMailUserName(rs.getString("MAIL_USER_NAME"));
		a.setMailAddress(rs.getString("MAIL_ADDRESS"));
		a.setIsAutoReceive(rs.getString("IS_AUTO_RECEIVE"));
		a.setInterval(rs.getInt("RECEIVE_INTERVAL"));
		a.setStatus(rs.getString("STATUS"));
		a.setInUse(rs.getString("IN_USE"));
		return a;
	}

	protected static class MailAccountDetail extends MappingSqlQuery {
		protected MailAccountDetail(DataSource ds) {
			super(ds, selectSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return mapMailAccount(rs);
		}

		/**
		 * Looks up by USER_ID, not ACCOUNT_ID; getServerType treats a null result as the user
		 * having no account.
		 */
		public MailAccount load(String userId) {
			return (MailAccount) findObject(new Object[] { userId });
		}
	}

	/** insert and update: the same 13 columns, then ACCOUNT_ID */
	protected static class MailAccountSave extends SqlUpdate {
		protected MailAccountSave(DataSource ds, String sql) {
			super(ds, sql);
			// Parameter 10 (0-based) is RECEIVE_INTERVAL and is declared INTEGER; the rest,
			// ACCOUNT_ID last, are VARCHAR.
			for (int i = 0; i < 14; i++) {
				declareParameter(new SqlParameter(i == 10 ? Types.INTEGER : Types.VARCHAR));
			}
		}

		public int save(MailAccount a) {
			// Values must stay in COLUMNS order with the account id last, because both insertSql
			// and updateSql expect it there.
			return update(new Object[] { a.getUserId(), a.getPop3Server(),
					a.getSmtpServer(), a.getImapServer(), a.getServerType(),
					a.getMailUserId(), a.getMailPassword(), a.getMailUserName(),
					a.getMailAddress(), a.getIsAutoReceive(), Integer.valueOf(a.getInterval()),
					a.getStatus(), a.getInUse(), a.getAccountId() });
		}
	}

	protected static class MailAccountDelete extends SqlUpdate {
		protected MailAccountDelete(DataSource ds) {
			super(ds, "DELETE FROM PUB_MAIL_ACCOUNT WHERE ACCOUNT_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}
	}

	/** 更新全部账户的服务器设置 */
	protected static class MailAccountServerUpdate extends SqlUpdate {
		protected MailAccountServerUpdate(DataSource ds) {
			// No WHERE clause: one call rewrites the server settings of every account.
			super(ds, "UPDATE PUB_MAIL_ACCOUNT SET POP3_SERVER=?,SMTP_SERVER=?,IMAP_SERVER=?,SERVER_TYPE=?");
			for (int i = 0; i < 4; i++) {
				declareParameter(new SqlParameter(Types.VARCHAR));
			}
		}
	}

	protected static class ScheduleMailQuery extends MappingSqlQuery {
		protected ScheduleMailQuery(DataSource ds) {
			// scheduleSql prefixes every account column with PUB_MAIL_ACCOUNT because columns such
			// as ACCOUNT_ID and STATUS also exist in PUB_MAIL_RESOURCE; the one parameter is the
			// current time as a string.
			super(ds, scheduleSql);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		/**
		 * Each row yields a MailDataBean pairing a partly filled MailResource (only id, account,
		 * type, description and schedule fields) with the sender's full account.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			MailResource r = new MailResource();
			r.setResourceId(rs.getString("RESOURCE_ID"));
			r.setAccountId(rs.getString("ACCOUNT_ID"));
			r.setMailType(rs.getString("MAIL_TYPE"));
			r.setDescription(rs.getString("DESCRIPTION"));
			r.setIsSchedule(rs.getString("IS_SCHEDULE"));
			r.setScheduleTime(rs.getString("SCHEDULE_TIME"));
			MailDataBean bean = new MailDataBean();
			bean.setMailAccount(mapMailAccount(rs));
			bean.setMailResource(r);
			return bean;
		}
	}

	private MailAccountDetail finder = null;
	private MailAccountSave inserter = null;
	private MailAccountSave updater = null;
	private MailAccountDelete deleter = null;
	private MailAccountServerUpdate serverUpdater = null;
	private ScheduleMailQuery scheduleQuery = null;

	/**
	 * Each statement object is built and compiled only while still null, so repeated
	 * initialisation reuses the existing ones.
	 */
	protected void initDao() {
		if (finder == null) {
			finder = new MailAccountDetail(getDataSource());
			finder.compile();
		}
		if (inserter == null) {
			inserter = new MailAccountSave(getDataSource(), insertSql);
			inserter.compile();
		}
		if (updater == null) {
			updater = new MailAccountSave(getDataSource(), updateSql);
			updater.compile();
		}
		if (deleter == null) {
			deleter = new MailAccountDelete(getDataSource());
			deleter.compile();
		}
		if (serverUpdater == null) {
			serverUpdater = new MailAccountServerUpdate(getDataSource());
			serverUpdater.compile();
		}
		if (scheduleQuery == null) {
			scheduleQuery = new ScheduleMailQuery(getDataSource());
			scheduleQuery.compile();
		}
	}

	public void deleteMailAccount(String accountId) {
		deleter.update(new Object[] { accountId });
	}

	/** @param userId 用户ID(不是账户ID) */
	public MailAccount getMailAccount(String userId) {
		return finder.load(userId);
	}

	public MailAccount insertMailAccount(MailAccount mailAccount) {
		inserter.save(mailAccount);
		return mailAccount;
	}

	public MailAccount updateMailAccount(MailAccount mailAccount) {
		updater.save(mailAccount);
		return mailAccount;
	}

	/**
	 * @param map pop3Server, smtpServer, imapServer, serverType
	 * @return 更新的账户数
	 */
	public int updateServer(Map map) {
		// Missing keys bind as null, which sets that column to NULL for every account.
		return serverUpdater.update(new Object[] { map.get("pop3Server"),
				map.get("smtpServer"), map.get("imapServer"), map.get("serverType") });
	}

	/**
	 * 到期的定时邮件(SCHEDULE_TIME不晚于现在), List of MailDataBean
	 */
	public List getScheduleMailDataBeans() {
		// The pattern must match how SCHEDULE_TIME is stored: with fixed-width fields the string
		// comparison SCHEDULE_TIME<=? orders the same as time, so rows due at or before now come
		// back, earliest first.
		String now = new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new Date());
		return scheduleQuery.execute(new Object[] { now });
	}

	/**
	 * @param userId 用户ID
	 * @return "1" POP3, "2" IMAP; 用户没有账户时为""
	 */
	public String getServerType(String userId) {
		MailAccount mailAccount = getMailAccount(userId);
		// Reuses getMailAccount, so the lookup is by user id.
		return mailAccount == null ? "" : mailAccount.getServerType();
	}
}
