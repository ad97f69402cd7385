/*
 * Stores and loads interim financial reporting periods as rows of the PUB_FIN_MPERIOD table, keyed
 * by ID. Four static builders assemble the select, insert, update and delete statements once, into
 * static constants at class load. Nested query and update objects each pair one statement with its
 * declared parameter types and map values to or from an InterimReportPeriod. initDao creates and
 * compiles one of each object per DAO instance, and the public get, insert, update and delete
 * methods only delegate to them, so initDao must run before any of those four is called.
 */
package net.privatra.bsp.finance.periods.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.sql.DataSource;

import net.privatra.bsp.finance.periods.dao.IInterimReportPeriodDao;
import net.privatra.bsp.finance.periods.data.InterimReportPeriod;
import net.privatra.bsp.finance.periods.data.ReportPeriodType;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * 描述: 中期财务报备期JDBC数据访问层。 本类提供中期财务报备期的数据库操作实现。实现了通过报备期标识取出报备期； 通过传入的报备期，在数据库中插入一条新的报备期；
 * 通过传入的报备期，更新原有报备期的信息；通过传入的报备期标识，删除数据库中指定标识的报备期。
 * </p>
 * @see IInterimReportPeriodDao
 */

public class InterimReportPeriodJdbcDao extends BaseJdbcDao implements
    IInterimReportPeriodDao {

  private static Log log = LogFactory.getLog(InterimReportPeriodJdbcDao.class);

  /**
   * 取得中期财务报备期插入数据库的SQL语句字符串。
   * @return 返回中期财务报备期插入数据库的SQL语句字符串。
   */
  public static String getInsertSql() {
    // Builds the seven-column insert; the column order here fixes the order of the seven ?
    // markers, which InterimReportPeriodInsert's declared types and its value array must follow
    // one to one.
    StringBuffer sbuff = new StringBuffer();
    sbuff.append("INSERT INTO PUB_FIN_MPERIOD (");
    sbuff.append("ID");
    sbuff.append(",");
    sbuff.append("ORGAN_ID");
    sbuff.append(",");
    sbuff.append("FIN_YEAR");
    sbuff.append(",");
    sbuff.append("PTYPE");
    sbuff.append(",");
    sbuff.append("BEGIN_MONTH");
    sbuff.append(",");
    sbuff.append("END_MONTH");
    sbuff.append(",");
    sbuff.append("SEQ");
    sbuff.append(") VALUES(");
    sbuff.append("?");
    sbuff.append(",");
    sbuff.append("?");
    sbuff.append(",");
    sbuff.append("?");
    sbuff.append(",");
    sbuff.append("?");
    sbuff.append(",");
    sbuff.append("?");
    sbuff.append(",");
    sbuff.append("?");
    sbuff.append(",");
    sbuff.append("?");
    sbuff.append(")");
    return sbuff.toString();
  }

  /**
   * 取得中期财务报备期修改更新的SQL字符串。
   * @return 返回中期财务报备期修改更新的SQL字符串。
   */
  public static String getUpdateSql() {
    // Only ID sits in the WHERE clause, after the six SET columns, so in the update's values the
    // ID comes seventh and last, unlike the insert where it comes first.
    StringBuffer sbuff = new StringBuffer();
    sbuff.append("UPDATE PUB_FIN_MPERIOD SET ");
    sbuff.append("ORGAN_ID");
    sbuff.append("=?");
    sbuff.append(" , ");
    sbuff.append("FIN_YEAR");
    sbuff.append("=?");
    sbuff.append(" , ");
    sbuff.append("PTYPE");
    sbuff.append("=?");
    sbuff.append(" , ");
    sbuff.append("BEGIN_MONTH");
    sbuff.append("=?");
    sbuff.append(" , ");
    sbuff.append("END_MONTH");
    sbuff.append("=?");
    sbuff.append(" , ");
    sbuff.append("SEQ");
    sbuff.append("=?");
    sbuff.append(" WHERE ");
    sbuff.append("ID");
    sbuff.append("=?");
    return sbuff.toString();
  }

  /**
   * 取得中期财务报备期删除的SQL字符串。
   * @return 返回中期财务报备期删除的SQL字符串。
   */
  public static String getDeleteSql() {
    // Deletes by ID alone; one VARCHAR parameter fills the single marker.
    StringBuffer sbuff = new StringBuffer();
    sbuff.append("DELETE FROM PUB_FIN_MPERIOD WHERE ");
    sbuff.append("ID");
    sbuff.append("=?");
    return sbuff.toString();
  }

  /**
   * 取得中期财务报备期详细资料的SQL字符串。
   * @return 返回中期财务报备期详细资料的SQL字符串。
   */
  public static String getDetailSql() {
    // Selects the same seven columns that InterimReportPeriodDetail.mapRow reads by name, so
    // renaming a column here means renaming it there too.
    StringBuffer sbuff = new StringBuffer();
    sbuff.append("SELECT ");
    sbuff.append("ID");
    sbuff.append(",");
    sbuff.append("ORGAN_ID");
    sbuff.append(",");
    sbuff.append("FIN_YEAR");
    sbuff.append(",");
    sbuff.append("PTYPE");
    sbuff.append(",");
    sbuff.append("BEGIN_MONTH");
    sbuff.append(",");
    sbuff.append("END_MONTH");
    sbuff.append(",");
    sbuff.append("SEQ");
    sbuff.append(" FROM PUB_FIN_MPERIOD WHERE ");
    sbuff.append("ID");
    sbuff.append("=?");
    return sbuff.toString();
  }

  /**
   * Built once during class initialization; the nested classes read these constants only when they
   * are constructed, after the class has been initialized.
   */
  private static final String insertSql = InterimReportPeriodJdbcDao
      .getInsertSql();

  private static final String deleteSql = InterimReportPeriodJdbcDao
      .getDeleteSql();

  private static final String detailSql = InterimReportPeriodJdbcDao
      .getDetailSql();

  private static final String updateSql = InterimReportPeriodJdbcDao
      .getUpdateSql();

  /**
   * <p>
   * 描述: 中期财务报备期的详细资料内部类。本类封装了对中期财务报备期的查询的数据库操作过程。
   * </p>
   */
  protected static class InterimReportPeriodDetail extends MappingSqlQuery {

    /**
     * 构造函数。初始化一个查询中期财务报备期的对象。
     * 
     * @param ds
     *            数据源
     */
    protected InterimReportPeriodDetail(DataSource ds) {
      super(ds, InterimReportPeriodJdbcDao.detailSql);
      // The single VARCHAR parameter binds the ID in the WHERE clause.
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    /**
     * map方法，对查询结果进行影射。实现了对查询到的中期财务报备期实体进行封装，包装成中期财务报备期对象的功能。
     */
    protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
      // Builds a period from one result row; its type is a new ReportPeriodType with only the
      // ptype code set, so the type's name and in-use flag stay unset and are not read from
      // PUB_FIN_PTYPE.
      InterimReportPeriod interimReportPeriod = new InterimReportPeriod();
      interimReportPeriod.setId(rs.getString("ID"));
      interimReportPeriod.setOrganId(rs.getString("ORGAN_ID"));
      interimReportPeriod.setFinYear(rs.getString("FIN_YEAR"));
      ReportPeriodType reportPeriodType = new ReportPeriodType();
      reportPeriodType.setPtype(rs.getString("PTYPE"));
      interimReportPeriod.setPtype(reportPeriodType);
      interimReportPeriod.setBeginMonth(rs.getString("BEGIN_MONTH"));
      interimReportPeriod.setEndMonth(rs.getString("END_MONTH"));
      // getInt returns 0 when SEQ is SQL NULL, so a missing sequence and a sequence of 0 look the
      // same here.
      interimReportPeriod.setSeq(rs.getInt("SEQ"));
      return interimReportPeriod;
    }

    /**
     * 取得指定标识的中期财务报备期。
     * 
     * @param id
     *            报备期标识。
     * @return 返回指定标识的中期财务报备期。
     */
    public InterimReportPeriod load(String id) {
      // Wraps the ID as the only argument, and the result of findObject is cast to the mapped
      // period type.
      return (InterimReportPeriod) findObject(new Object[] { 
          id});
    }
  }

  /**
   * <p>
   * 描述: 中期财务报备期的Insert内部类。本类封装了将中期财务报备期插入数据库的操作过程。
   * </p>
   */
  protected static class InterimReportPeriodInsert extends SqlUpdate {

    protected InterimReportPeriodInsert(DataSource ds) {
      super(ds, InterimReportPeriodJdbcDao.insertSql);
      // Declared types follow the insert's column order: ID, ORGAN_ID, FIN_YEAR, PTYPE,
      // BEGIN_MONTH, END_MONTH, SEQ; adding or moving a column needs matching changes here and in
      // insert.
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.CHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.CHAR));
      declareParameter(new SqlParameter(Types.CHAR));
      declareParameter(new SqlParameter(Types.INTEGER));
    }

    /**
     * 将参数所指定的中期财务报备期插入到数据库中。
     * 
     * @param interimReportPeriod
     *            中期财务报备期。
     * @return 返回插入的记录数。
     */
    public int insert(InterimReportPeriod interimReportPeriod) {
      // getPtype() must not return null, or the chained getPtype() throws NullPointerException
      // before any SQL runs; seq is boxed as an Integer to fit the Object array and matches the
      // INTEGER type declared last.
      Object[] objs = new Object[] { interimReportPeriod.getId(),
          interimReportPeriod.getOrganId(), interimReportPeriod.getFinYear(),
          interimReportPeriod.getPtype().getPtype(),
          interimReportPeriod.getBeginMonth(), interimReportPeriod.getEndMonth(),
          new Integer(interimReportPeriod.getSeq())};
      return super.update(objs);
    }
  }

  /**
   * <p>
   * 描述: 中期财务报备期的Update内部类。本类封装了将中期财务报备期更新到数据库的操作过程。
   * </p>
   */
  protected static class InterimReportPeriodUpdate extends SqlUpdate {

    protected InterimReportPeriodUpdate(DataSource ds) {
      super(ds, InterimReportPeriodJdbcDao.updateSql);
      // Types follow the SET order and then the WHERE key: ORGAN_ID through SEQ, then ID as the
      // seventh, a VARCHAR.
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.CHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.CHAR));
      declareParameter(new SqlParameter(Types.CHAR));
      declareParameter(new SqlParameter(Types.INTEGER));
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    /**
     * 通过传入的中期财务报备期更新数据库中对应的中期财务报备期。
     * 
     * @param interimReportPeriod
     *            中期财务报备期。
     * @return 返回更新的记录数。
     */
    public int update(InterimReportPeriod interimReportPeriod) {
      // Same values as the insert but rotated: ID moves from first to last to bind the WHERE
      // clause, so a period with ID P1 and SEQ 2 is sent as (organId, finYear, ptype, begin, end,
      // 2, P1).
      Object[] objs = new Object[] { interimReportPeriod.getOrganId(),
          interimReportPeriod.getFinYear(),
          interimReportPeriod.getPtype().getPtype(),
          interimReportPeriod.getBeginMonth(), interimReportPeriod.getEndMonth(),
          new Integer(interimReportPeriod.getSeq()),
          interimReportPeriod.getId()};
      // Resolves to the inherited update(Object[]) overload, not back to this method, because the
      // argument is an array.
      return update(objs);
    }
  }

  /**
   * <p>
   * 描述: 中期财务报备期的Delete内部类。本类封装了将指定的中期财务报备期从数据库删除的操作过程。
   * </p>
   */
  protected static class InterimReportPeriodDelete extends SqlUpdate {

    protected InterimReportPeriodDelete(DataSource ds) {
      super(ds, InterimReportPeriodJdbcDao.deleteSql);
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    /**
     * 删除数据库中指定标识的中期财务报备期。
     * 
     * @param id
     *            中期财务报备期标识。
     * @return 返回被删除的数量。
     */
    public int delete(String id) {
      Object[] objs = new Object[] { id};
      return super.update(objs);
    }
  }

  /**
   * The four operation objects are created in initDao and reused by every call on this DAO; they
   * start null, so the public methods throw NullPointerException if called before initDao.
   */
  private InterimReportPeriodDelete deleter = null;

  private InterimReportPeriodInsert inserter = null;

  private InterimReportPeriodDetail finder = null;

  private InterimReportPeriodUpdate updater = null;

  /**
   * 初始化数据操作对象。
   */
  protected void initDao() {
    // Each null check lets a repeated initDao call keep the existing objects instead of rebuilding
    // them; compile is called right after construction, once the constructor has declared all
    // parameters.
    if (this.deleter == null) {
      this.deleter = new InterimReportPeriodDelete(this.getDataSource());
      this.deleter.compile();
    }
    if (this.inserter == null) {
      this.inserter = new InterimReportPeriodInsert(this.getDataSource());
      this.inserter.compile();
    }
    if (this.finder == null) {
      this.finder = new InterimReportPeriodDetail(this.getDataSource());
      this.finder.compile();
    }
    if (this.updater == null) {
      this.updater = new InterimReportPeriodUpdate(this.getDataSource());
      this.updater.compile();
    }
  }

  /**
   * 删除指定标识的中期财务报备期。
   */
  public void delete(String id) {
    // The deleted-row count is dropped, so deleting an ID that has no row completes without any
    // signal.
    this.deleter.delete(id);
  }

  /**
   * 通过报备期标识取得报备期。
   */
  public InterimReportPeriod get(String id) {
    return this.finder.load(id);
  }

  /**
   * 在数据库中插入一条新的中期财务报备期。
   */
  public InterimReportPeriod insert(
      InterimReportPeriod interimReportPeriod) {
    // Returns the same object it was given; the row count from the insert is not checked.
    this.inserter.insert(interimReportPeriod);
    return interimReportPeriod;
  }

  /**
   * 更新一条中期财务报备期。
   */
  public InterimReportPeriod update(
      InterimReportPeriod interimReportPeriod) {
    // If no row has the period's ID, the update affects zero rows and this still returns the
    // passed object unchanged.
    this.updater.update(interimReportPeriod);
    return interimReportPeriod;
  }
}
