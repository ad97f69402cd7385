/*
 * Stores and reads mail blacklist rows in PUB_MAIL_BLACKLIST, each holding a blacklist id, an
 * owning user id, a name and an email. The SQL strings are built once at class load and handed to
 * nested query and update objects, which initDao creates and compiles once against the data
 * source; the public methods then delegate to those shared objects. The single-row insert, update,
 * delete and detail lookups bind every value as a VARCHAR parameter. The paged per-user listing
 * assembles its SQL text on each call, and the email count builds a fresh function object each
 * time. initDao must run before the delegating methods, since those fields start out null.
 */
package net.privatra.bsp.mail.address.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.mail.address.dao.IMailBlacklistDao;
import net.privatra.bsp.mail.address.data.MailBlacklist;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlFunction;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * jdbc Implementation of MailBlacklistDao interface.
 */
public class MailBlacklistJdbcDao extends BaseJdbcDao implements IMailBlacklistDao {
  //~ Static fields/initializers ===============================================

  private static Log log = LogFactory.getLog(MailBlacklistJdbcDao.class);
  /**
   * Filled from the static getters during class initialisation, so the nested classes can read
   * these constants in their constructors before any DAO instance exists.
   */
  private static final String insertSql = getInsertSql();
  private static final String deleteSql = getDeleteSql();
  private static final String detailSql = getDetailSql();
  private static final String updateSql = getUpdateSql();

  //~ Methods ==================================================================

  public static String getInsertSql() {
    StringBuffer sb = new StringBuffer();
    sb.append("INSERT INTO PUB_MAIL_BLACKLIST (");
    sb.append("BLACKLIST_ID");
    sb.append(",");
    sb.append("USER_ID");
    sb.append(",");
    sb.append("BLACKLIST_NAME");
    sb.append(",");
    sb.append("BLACKLIST_EMAIL");
    sb.append(") VALUES(");
    sb.append("?");
    sb.append(",");
    sb.append("?");
    sb.append(",");
    sb.append("?");
    sb.append(",");
    sb.append("?");
    sb.append(")");
    return sb.toString();
  }

  /**
   * The SET columns come before the WHERE key, so the blacklist id binds fourth, not first.
   */
  public static String getUpdateSql() {
    StringBuffer sb = new StringBuffer();
    sb.append("UPDATE PUB_MAIL_BLACKLIST SET ");
    sb.append("USER_ID");
    sb.append("=?");
    sb.append(" , ");
    sb.append("BLACKLIST_NAME");
    sb.append("=?");
    sb.append(" , ");
    sb.append("BLACKLIST_EMAIL");
    sb.append("=?");
    sb.append(" WHERE ");
    sb.append("BLACKLIST_ID");
    sb.append("=?");
    return sb.toString();
  }

  public static String getDeleteSql() {
    StringBuffer sb = new StringBuffer();
    sb.append("DELETE FROM PUB_MAIL_BLACKLIST WHERE ");
    sb.append("BLACKLIST_ID");
    sb.append("=?");
    return sb.toString();
  }

  /**
   * Selects the same four column labels that MailBlacklistDetail.mapRow reads by name.
   */
  public static String getDetailSql() {
    StringBuffer sb = new StringBuffer();
    sb.append("SELECT ");
    sb.append("BLACKLIST_ID");
    sb.append(",");
    sb.append("USER_ID");
    sb.append(",");
    sb.append("BLACKLIST_NAME");
    sb.append(",");
    sb.append("BLACKLIST_EMAIL");
    sb.append(" FROM PUB_MAIL_BLACKLIST WHERE ");
    sb.append("BLACKLIST_ID");
    sb.append("=?");
    return sb.toString();
  }

//~ Inner Classes ============================================================
protected static class MailBlacklistDetail extends MappingSqlQuery {
  protected MailBlacklistDetail(DataSource ds) {
    super(ds,detailSql);
    // This single parameter binds the blacklist id in the WHERE clause.
    declareParameter(new SqlParameter(Types.VARCHAR));
  }

  protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
  	MailBlacklist mailblacklist = new MailBlacklist();
    mailblacklist.setBlacklistId(rs.getString("BLACKLIST_ID"));
    mailblacklist.setUserId(rs.getString("USER_ID"));
    mailblacklist.setBlacklistName(rs.getString("BLACKLIST_NAME"));
    mailblacklist.setBlacklistEmail(rs.getString("BLACKLIST_EMAIL"));
    return mailblacklist;
  }

  public MailBlacklist load(String blacklistId) {
    // Wraps the id in a one-element array for findObject and casts the mapped row back to
    // MailBlacklist.
    return(MailBlacklist) findObject(new Object[] { blacklistId });
  }
}

protected static class MailBlacklistInsert extends SqlUpdate {
  protected MailBlacklistInsert(DataSource ds) {
    super(ds,insertSql);
    declareParameter(new SqlParameter(Types.VARCHAR));
    declareParameter(new SqlParameter(Types.VARCHAR));
    declareParameter(new SqlParameter(Types.VARCHAR));
    declareParameter(new SqlParameter(Types.VARCHAR));
  }

  public int insert(MailBlacklist mailblacklist) {
    // Array positions must match the placeholders of insertSql: id, user id, name, email.
    Object[] objs = new Object[4];
    objs[0] = mailblacklist.getBlacklistId();
    objs[1] = mailblacklist.getUserId();
    objs[2] = mailblacklist.getBlacklistName();
    objs[3] = mailblacklist.getBlacklistEmail();
    return update(objs);
  }
}

protected static class MailBlacklistUpdate extends SqlUpdate {
  protected MailBlacklistUpdate(DataSource ds) {
    super(ds,updateSql);
    declareParameter(new SqlParameter(Types.VARCHAR));
    declareParameter(new SqlParameter(Types.VARCHAR));
    declareParameter(new SqlParameter(Types.VARCHAR));
    declareParameter(new SqlParameter(Types.VARCHAR));
  }

  public int update(MailBlacklist mailblacklist) {
    Object[] objs = new Object[4];
    // The id goes last because updateSql lists the three SET columns first; putting it first would
    // write the id into USER_ID and match on the email.
    objs[0] = mailblacklist.getUserId();
    objs[1] = mailblacklist.getBlacklistName();
    objs[2] = mailblacklist.getBlacklistEmail();
    objs[3] = mailblacklist.getBlacklistId();
    return update(objs);
  }
}

protected static class MailBlacklistDelete extends SqlUpdate {
  protected MailBlacklistDelete(DataSource ds) {
    super(ds,deleteSql);
    declareParameter(new SqlParameter(Types.VARCHAR));
  }

  public int delete(String blacklistId) {
    Object[] objs = new Object[1];
    objs[0] = blacklistId;
    return update(objs);
  }
 }

  /**
   * 取得指定用户的黑名单列表
   */
  protected static class QueryMailBlackList extends MappingSqlQuery {
    /**
     * The base text ends right after an opening quote on USER_ID and declares no parameters;
     * queryMailBlackList appends the escaped user id, the closing quote and an optional ORDER BY
     * before compiling.
     */
    protected QueryMailBlackList(DataSource ds) {
      super(ds,
            "select BLACKLIST_ID"
            + ","
            + "USER_ID"
            + ","
            + "BLACKLIST_NAME"
            + ","
            + "BLACKLIST_EMAIL"
            + " from PUB_MAIL_BLACKLIST where "
            + "USER_ID" + "='" );
    }

    protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
      MailBlacklist mb = new MailBlacklist();
      mb.setBlacklistId(rs.getString("BLACKLIST_ID"));
      mb.setUserId(rs.getString("USER_ID"));
      mb.setBlacklistName(rs.getString("BLACKLIST_NAME"));
      mb.setBlacklistEmail(rs.getString("BLACKLIST_EMAIL"));
      return mb;
    }

    /**
     * queryMailBlackList turns paging on with setPageAble(true) before calling this.
     */
    public Page getAll(RowSelection rowSelection) {
    	return executePage(rowSelection);
    }
  }

  /**
   * 取得指定用户的黑名单邮箱地址列表
   */
  protected static class QueryMailBlackAllList extends MappingSqlQuery {
    /**
     * Returns only the email column, one String per row, for the user id bound as its one VARCHAR
     * parameter.
     */
    protected QueryMailBlackAllList(DataSource ds) {
      super(ds,
            "select BLACKLIST_EMAIL from PUB_MAIL_BLACKLIST where USER_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
    }

    protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
      String email = rs.getString("BLACKLIST_EMAIL");
      return email;
    }
    public List query(String userId) {
    	return execute(userId);
    }
  }

 //~ Instance fields ==========================================================

  private MailBlacklistDelete deleter = null;
  private MailBlacklistInsert inserter = null;
  private MailBlacklistDetail finder = null;
  private MailBlacklistUpdate updater = null;
  private QueryMailBlackList qmb = null;
  private QueryMailBlackAllList queryMailBlackAllList = null;

  //~ Methods ==================================================================

  protected void initDao() {
    // Each null check creates and compiles an object only the first time, so repeated initDao
    // calls reuse the existing instances.
    if(deleter == null) {
      deleter = new MailBlacklistDelete(getDataSource());
      deleter.compile();
    }

    if(inserter == null) {
      inserter = new MailBlacklistInsert(getDataSource());
      inserter.compile();
    }

    if(finder == null) {
      finder = new MailBlacklistDetail(getDataSource());
      finder.compile();
    }

    if(updater == null) {
      updater = new MailBlacklistUpdate(getDataSource());
      updater.compile();
    }
    // This shared instance keeps the base text; the paged listing builds and extends its own local
    // instance instead.
    if(qmb == null) {
      qmb = new QueryMailBlackList(getDataSource());
      qmb.compile();
    }
    if(queryMailBlackAllList == null) {
    	queryMailBlackAllList = new QueryMailBlackAllList(getDataSource());
    	queryMailBlackAllList.compile();
    }
  }


  /**
   * The affected-row count from delete is discarded.
   */
  public void deleteMailBlacklist(String blacklistId) {
      deleter.delete(blacklistId);
  }

  public MailBlacklist getMailBlacklist(String blacklistId) {
    return finder.load(blacklistId);
  }

  /**
   * The id is taken from the argument as given, the row count is dropped, and the same object is
   * returned unchanged.
   */
  public MailBlacklist insertMailBlacklist(MailBlacklist mailblacklist) {
    inserter.insert(mailblacklist);
    return mailblacklist;
  }

  public MailBlacklist updateMailBlacklist(MailBlacklist mailblacklist) {
    updater.update(mailblacklist);
    return mailblacklist;
  }

  public Page queryMailBlackList(RowSelection rowSelection,Map map) {
	// A new instance is built on each call because its SQL text is extended below; the shared qmb
	// field is left untouched.
	QueryMailBlackList qmb = new QueryMailBlackList(getDataSource());
	StringBuffer sb = new StringBuffer(qmb.getSql());
    Object strWhere =  map.get("sortName");
    Object strOrder =  map.get("sortType");
    String userId = String.valueOf(map.get("userId"));
    // With a user id, the clause is closed here: for ab'c it ends USER_ID='ab''c', and each single
    // backslash is doubled.
    if (userId != null && !userId.equalsIgnoreCase("")) {
      // 用户ID直接拼入SQL字面量，反斜杠和单引号需转义
      sb.append(userId.replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "''") + "'");
      // ORDER BY is added only when sortName and sortType are both present and non-empty, and only
      // inside the user-id branch. The values are appended as given: BLACKLIST_NAME with DESC
      // gives ORDER BY BLACKLIST_NAME DESC.
      if ((strWhere == null || strOrder == null || strWhere.equals("") || strOrder.equals(""))) {
          	
      }else{
            sb.append(" ORDER BY ").append(strWhere+" ").append(strOrder);
      }
  }
    // The text must be set before compile so that the compiled statement includes the appended
    // clause.
    qmb.setSql(sb.toString());
  	qmb.setPageAble(true);
  	qmb.compile();
  	return  qmb.getAll(rowSelection);
  }


  /**
   * Counts the rows whose email equals name; the value is bound as a parameter, not concatenated.
   */
  public int getBlackAcount(String name) {
	  String sql="SELECT COUNT(BLACKLIST_EMAIL) AS COUNT "
          + "FROM PUB_MAIL_BLACKLIST WHERE "
          + "BLACKLIST_EMAIL=?";

	  SqlFunction sqlFunction = new SqlFunction();
	  sqlFunction.setDataSource(getDataSource());
	  sqlFunction.setSql(sql);
	  sqlFunction.declareParameter(new SqlParameter(Types.VARCHAR));
	  sqlFunction.compile();
	  Object obj = sqlFunction.execute(new Object[] { name });

    // The result is treated as a List whose first element is parsed through its string form. A
    // null or empty result or a count of 0 returns 1; one or more matching rows return 0.
    if ((obj==null||((List)obj).isEmpty())
        ||Integer.parseInt(String.valueOf(((List)obj).get(0))) == 0){
      return 1;
    }
    return 0;
  }


 public List queryMailBlackList(String userId) {
	// Replaces the shared field with a new instance on each call, then runs the query for the
	// given user id.
	queryMailBlackAllList = new QueryMailBlackAllList(getDataSource());
	List list = queryMailBlackAllList.query(userId);
	return list;
 }
}
