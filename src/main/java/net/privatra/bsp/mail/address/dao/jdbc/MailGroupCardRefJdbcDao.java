/*
 * Maintains link rows in PUB_MAIL_GROUP_CARD_REF, each tying a group id to a card id under its own
 * id. A listing joins each link to PUB_MAIL_ADDRESS to bring in the card's name and email. The SQL
 * strings are built once at class load and passed to nested update and query objects, which
 * initDao creates and compiles once; each public method then delegates to one of them. Links can
 * be removed singly by id, or in bulk by group id or by card id. initDao must run before any
 * public method, since those fields start out null.
 */
package net.privatra.bsp.mail.address.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.mail.address.dao.IMailGroupCardRefDao;
import net.privatra.bsp.mail.address.data.MailGroupCardRef;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * jdbc Implementation of MailGroupCardRefDao interface.
 */
public class MailGroupCardRefJdbcDao extends BaseJdbcDao implements IMailGroupCardRefDao {
  //~ Static fields/initializers ===============================================

  private static Log log = LogFactory.getLog(MailGroupCardRefJdbcDao.class);
  private static final String insertSql = getInsertSql();
  private static final String deleteSql = getDeleteSql();
  private static final String detailSql = getDetailSql();
  private static final String updateSql = getUpdateSql();
  /**
   * Computed in declaration order during class initialisation, before any nested constructor reads
   * them.
   */
  private static final String deleteMailGroupCardRefByGroupIdSql = getDeleteMailGroupCardRefByGroupIdSql();
  private static final String queryMailGroupInfoByGroupIdSql = getQueryMailGroupInfoByGroupIdSql();
  private static final String deleteMailGroupCardRefByCardIdSql = getDeleteMailGroupCardRefByCardIdSql();
  //~ Methods ==================================================================

  public static String getInsertSql() {
    StringBuffer sb = new StringBuffer();
    sb.append("INSERT INTO PUB_MAIL_GROUP_CARD_REF (");
    sb.append("ID");
    sb.append(",");
    sb.append("GROUP_ID");
    sb.append(",");
    sb.append("CARD_ID");
    sb.append(") VALUES(");
    sb.append("?");
    sb.append(",");
    sb.append("?");
    sb.append(",");
    sb.append("?");
    sb.append(")");
    return sb.toString();
  }

  /**
   * Removes every link for one card, whatever group it sits in.
   */
  private static String getDeleteMailGroupCardRefByCardIdSql(){
    StringBuffer sb = new StringBuffer();
    sb.append("DELETE FROM PUB_MAIL_GROUP_CARD_REF WHERE ");
    sb.append("CARD_ID");
    sb.append("=?");
    return sb.toString();
  }

  /**
   * The LEFT JOIN keeps links whose card has no PUB_MAIL_ADDRESS row; ADDRESS_NAME and
   * ADDRESS_EMAIL are then null. Rows come back sorted by link id.
   */
  private static String getQueryMailGroupInfoByGroupIdSql(){
    StringBuffer sb = new StringBuffer();
    sb.append("SELECT ");
    sb.append("ID");
    sb.append(",");
    sb.append("GROUP_ID");
    sb.append(",");
    sb.append("CARD_ID");
    sb.append(",");
    sb.append("ADDRESS_NAME");
    sb.append(",");
    sb.append("ADDRESS_EMAIL");
    sb.append(" FROM PUB_MAIL_GROUP_CARD_REF REF LEFT JOIN PUB_MAIL_ADDRESS ADDRESS ON REF.CARD_ID=ADDRESS.ADDRESS_ID WHERE ");
    sb.append("GROUP_ID");
    sb.append("=? ");
    sb.append(" ORDER BY ID ");
    return sb.toString();
  }

  private static String getDeleteMailGroupCardRefByGroupIdSql() {
    StringBuffer sb = new StringBuffer();
    sb.append("DELETE FROM PUB_MAIL_GROUP_CARD_REF WHERE ");
    sb.append("GROUP_ID");
    sb.append("=?");
    return sb.toString();
  }

  /**
   * The SET columns come first and the key last, so the link id binds third.
   */
  public static String getUpdateSql() {
    StringBuffer sb = new StringBuffer();
    sb.append("UPDATE PUB_MAIL_GROUP_CARD_REF SET ");
    sb.append("GROUP_ID");
    sb.append("=?");
    sb.append(" , ");
    sb.append("CARD_ID");
    sb.append("=?");
    sb.append(" WHERE ");
    sb.append("ID");
    sb.append("=?");
    return sb.toString();
  }

  public static String getDeleteSql() {
    StringBuffer sb = new StringBuffer();
    sb.append("DELETE FROM PUB_MAIL_GROUP_CARD_REF WHERE ");
    sb.append("ID");
    sb.append("=?");
    return sb.toString();
  }

  /**
   * Fetches no address columns, so cardName and cardEmail stay unset on objects from
   * getMailGroupCardRef.
   */
  public static String getDetailSql() {
    StringBuffer sb = new StringBuffer();
    sb.append("SELECT ");
    sb.append("ID");
    sb.append(",");
    sb.append("GROUP_ID");
    sb.append(",");
    sb.append("CARD_ID");
    sb.append(" FROM PUB_MAIL_GROUP_CARD_REF WHERE ");
    sb.append("ID");
    sb.append("=?");
    return sb.toString();
  }

//~ Inner Classes ============================================================
protected static class MailGroupCardRefDetail extends MappingSqlQuery {
  protected MailGroupCardRefDetail(DataSource ds) {
    super(ds,detailSql);
    declareParameter(new SqlParameter(Types.VARCHAR));
  }

  protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
	MailGroupCardRef mailgroupcardref = new MailGroupCardRef();
    mailgroupcardref.setId(rs.getString("ID"));
    mailgroupcardref.setGroupId(rs.getString("GROUP_ID"));
    mailgroupcardref.setCardId(rs.getString("CARD_ID"));
    return mailgroupcardref;
  }

  public MailGroupCardRef load(String id) {
    // Wraps the id in a one-element array for findObject and casts the mapped row.
    return(MailGroupCardRef)findObject(new Object[] { id });
  }
}

protected static class MailGroupCardRefInsert extends SqlUpdate {
  protected MailGroupCardRefInsert(DataSource ds) {
    super(ds,insertSql);
    declareParameter(new SqlParameter(Types.VARCHAR));
    declareParameter(new SqlParameter(Types.VARCHAR));
    declareParameter(new SqlParameter(Types.VARCHAR));
  }

  public int insert(MailGroupCardRef mailgroupcardref) {
    // Slot order must match insertSql's placeholders: id, group id, card id.
    Object[] objs = new Object[3];
    objs[0] = mailgroupcardref.getId();
    objs[1] = mailgroupcardref.getGroupId();
    objs[2] = mailgroupcardref.getCardId();
    return update(objs);
  }
}

protected static class MailGroupCardRefUpdate extends SqlUpdate {
  protected MailGroupCardRefUpdate(DataSource ds) {
    super(ds,updateSql);
    declareParameter(new SqlParameter(Types.VARCHAR));
    declareParameter(new SqlParameter(Types.VARCHAR));
    declareParameter(new SqlParameter(Types.VARCHAR));
  }

  public int update(MailGroupCardRef mailgroupcardref) {
    Object[] objs = new Object[3];
    // The id goes third to match the WHERE clause after the two SET columns; reordering would move
    // links to the wrong group or card.
    objs[0] = mailgroupcardref.getGroupId();
    objs[1] = mailgroupcardref.getCardId();
    objs[2] = mailgroupcardref.getId();
    return update(objs);
  }
}

protected static class MailGroupCardRefDelete extends SqlUpdate {
  protected MailGroupCardRefDelete(DataSource ds) {
    super(ds,deleteSql);
    declareParameter(new SqlParameter(Types.VARCHAR));
  }

  public int delete(String id) {
    Object[] objs = new Object[1];
    objs[0] = id;
    return update(objs);
  }
 }

 /**
  * Deletes every link in a group in one statement and returns the number of rows removed.
  */
 protected static class MailGroupCardRefDeleteByGroupId extends SqlUpdate {
  protected MailGroupCardRefDeleteByGroupId(DataSource ds) {
    super(ds,deleteMailGroupCardRefByGroupIdSql);
    declareParameter(new SqlParameter(Types.VARCHAR));
  }

  public int delete(String groupId) {
    Object[] objs = new Object[1];
    objs[0] = groupId;
    return update(objs);
  }
 }

 protected static class MailGroupCardRefDeleteByCardId extends SqlUpdate {
  protected MailGroupCardRefDeleteByCardId(DataSource ds) {
    super(ds,deleteMailGroupCardRefByCardIdSql);
    declareParameter(new SqlParameter(Types.VARCHAR));
  }

  public int delete(String cardId) {
    Object[] objs = new Object[1];
    objs[0] = cardId;
    return update(objs);
  }
 }

 /**
  * Binds the group id once and maps joined rows that carry the card's name and email.
  */
 protected static class QueryMailGroupInfoByGroupId extends MappingSqlQuery {
   protected QueryMailGroupInfoByGroupId(DataSource ds) {
     super(ds,queryMailGroupInfoByGroupIdSql);
     declareParameter(new SqlParameter(Types.VARCHAR));
   }

   /**
    * Unlike the detail mapper, this one also reads the joined ADDRESS_NAME and ADDRESS_EMAIL
    * columns into cardName and cardEmail.
    */
   protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
	   MailGroupCardRef mailgroupcardref = new MailGroupCardRef();
     mailgroupcardref.setId(rs.getString("ID"));
     mailgroupcardref.setGroupId(rs.getString("GROUP_ID"));
     mailgroupcardref.setCardId(rs.getString("CARD_ID"));
     mailgroupcardref.setCardName(rs.getString("ADDRESS_NAME"));
     mailgroupcardref.setCardEmail(rs.getString("ADDRESS_EMAIL"));
     return mailgroupcardref;
   }


   public List query(final String groupId) {
     // Executes with the group id as the only parameter value and returns the mapped rows in link
     // id order.
     return execute(new Object[]{groupId});
   }
 }

 //~ Instance fields ==========================================================

  private MailGroupCardRefDelete deleter = null;
  private MailGroupCardRefInsert inserter = null;
  private MailGroupCardRefDetail finder = null;
  private MailGroupCardRefUpdate updater = null;
  private MailGroupCardRefDeleteByGroupId mailGroupCardRefDeleteByGroupId = null;
  private QueryMailGroupInfoByGroupId queryMailGroupInfoByGroupId = null;
  private MailGroupCardRefDeleteByCardId mailGroupCardRefDeleteByCardId = null;
  //~ Methods ==================================================================

  protected void initDao() {
    // Each null check builds and compiles an object only once, so calling initDao again keeps the
    // existing instances; compile fixes the SQL and declared parameters before first use.
    if(deleter == null) {
      deleter = new MailGroupCardRefDelete(getDataSource());
      deleter.compile();
    }

    if(inserter == null) {
      inserter = new MailGroupCardRefInsert(getDataSource());
      inserter.compile();
    }

    if(finder == null) {
      finder = new MailGroupCardRefDetail(getDataSource());
      finder.compile();
    }

    if(updater == null) {
      updater = new MailGroupCardRefUpdate(getDataSource());
      updater.compile();
    }

    if (mailGroupCardRefDeleteByGroupId == null) {
      mailGroupCardRefDeleteByGroupId =
          new MailGroupCardRefDeleteByGroupId(getDataSource());
      mailGroupCardRefDeleteByGroupId.compile();
    }

    if (queryMailGroupInfoByGroupId == null) {
      queryMailGroupInfoByGroupId = new QueryMailGroupInfoByGroupId(getDataSource());
      queryMailGroupInfoByGroupId.compile();
    }

    if (mailGroupCardRefDeleteByCardId== null) {
      mailGroupCardRefDeleteByCardId = new MailGroupCardRefDeleteByCardId(getDataSource());
      mailGroupCardRefDeleteByCardId.compile();
    }
  }


  /**
   * The affected-row count is discarded, so a missing id gives no signal to the caller.
   */
  public void deleteMailGroupCardRef(String id) {
      deleter.delete(id);
  }

  public MailGroupCardRef getMailGroupCardRef(String id) {
    return finder.load(id);
  }

  /**
   * The id is taken from the argument as given, and the argument is returned unchanged; the row
   * count is dropped.
   */
  public MailGroupCardRef insertMailGroupCardRef(MailGroupCardRef mailgroupcardref) {
    inserter.insert(mailgroupcardref);
    return mailgroupcardref;
  }

  public MailGroupCardRef updateMailGroupCardRef(MailGroupCardRef mailgroupcardref) {
    updater.update(mailgroupcardref);
    return mailgroupcardref;
  }

  /**
   * Clears all links for the group whose id is passed as toid.
   */
  public void deleteMailGroupCardRefByGroupId(String toid) {
    mailGroupCardRefDeleteByGroupId.delete(toid);
  }

  /**
   * Returns links enriched with card name and email; a card with no address row still appears,
   * with nulls in those two fields.
   */
  public List queryMailGroupInfoByGroupId(final String groupId) {
    List list = queryMailGroupInfoByGroupId.query(groupId);
    return list;
  }

  /**
   * Clears all links that reference the card whose id is passed as toid, across every group.
   */
  public void deleteMailGroupCardRefByCardId(String toid){
    mailGroupCardRefDeleteByCardId.delete(toid);
  }

}
