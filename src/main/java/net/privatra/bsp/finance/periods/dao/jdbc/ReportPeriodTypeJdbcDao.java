/*
 * Stores and loads reporting period types as rows of PUB_FIN_PTYPE, keyed by the PTYPE code.
 * Static builders produce the four SQL strings once at class load, and nested query and update
 * objects bind them to declared parameter types and map ReportPeriodType values to and from rows.
 * initDao builds and compiles those objects per DAO instance, and the public get, insert, update
 * and delete methods delegate to them, so initDao must run before any of them.
 */
package net.privatra.bsp.finance.periods.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.sql.DataSource;

import net.privatra.bsp.finance.periods.dao.IReportPeriodTypeDao;
import net.privatra.bsp.finance.periods.data.ReportPeriodType;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * 描述: 报备方案类型JDBC数据访问层。 本类提供报备方案类型的数据库操作实现。实现了通过报备方案类型标识取出报备方案类型；
 * 通过传入的报备方案类型，在数据库中插入一条新的报备方案类型； 通过传入的报备方案类型，更新原有报备方案类型的信息；通过传入的报备方案类型标识，删除数据库中指定标识的报备方案类型。
 * </p>
 * @see IReportPeriodTypeDao
 */

public class ReportPeriodTypeJdbcDao extends BaseJdbcDao implements
    IReportPeriodTypeDao {

  private static Log log = LogFactory.getLog(ReportPeriodTypeJdbcDao.class);

  /**
   * 取得报备方案类型插入数据库的SQL语句字符串。
   * @return 返回报备方案类型插入数据库的SQL语句字符串。
   */
  public static String getInsertSql() {
    // Three columns and three markers, in the order PTYPE, TYPE_NAME, IN_USE that
    // ReportPeriodTypeInsert declares and fills.
    StringBuffer sbuff = new StringBuffer();
    sbuff.append("INSERT INTO PUB_FIN_PTYPE (");
    sbuff.append("PTYPE");
    sbuff.append(",");
    sbuff.append("TYPE_NAME");
    sbuff.append(",");
    sbuff.append("IN_USE");
    sbuff.append(") VALUES(");
    sbuff.append("?");
    sbuff.append(",");
    sbuff.append("?");
    sbuff.append(",");
    sbuff.append("?");
    sbuff.append(")");
    return sbuff.toString();
  }

  /**
   * 取得报备方案类型修改更新的SQL字符串。
   * @return 返回报备方案类型修改更新的SQL字符串。
   */
  public static String getUpdateSql() {
    // The key PTYPE moves to the WHERE clause, so it is the third and last update value while
    // TYPE_NAME and IN_USE come first.
    StringBuffer sbuff = new StringBuffer();
    sbuff.append("UPDATE PUB_FIN_PTYPE SET ");
    sbuff.append("TYPE_NAME");
    sbuff.append("=?");
    sbuff.append(" , ");
    sbuff.append("IN_USE");
    sbuff.append("=?");
    sbuff.append(" WHERE ");
    sbuff.append("PTYPE");
    sbuff.append("=?");
    return sbuff.toString();
  }

  /**
   * 取得报备方案类型删除的SQL字符串。
   * @return 返回报备方案类型删除的SQL字符串。
   */
  public static String getDeleteSql() {
    StringBuffer sbuff = new StringBuffer();
    sbuff.append("DELETE FROM PUB_FIN_PTYPE WHERE ");
    sbuff.append("PTYPE");
    sbuff.append("=?");
    return sbuff.toString();
  }

  /**
   * 取得报备方案类型详细资料的SQL字符串。
   * @return 返回报备方案类型详细资料的SQL字符串。
   */
  public static String getDetailSql() {
    // Column names here must match the names mapRow reads; the WHERE marker takes the type code.
    StringBuffer sbuff = new StringBuffer();
    sbuff.append("SELECT ");
    sbuff.append("PTYPE");
    sbuff.append(",");
    sbuff.append("TYPE_NAME");
    sbuff.append(",");
    sbuff.append("IN_USE");
    sbuff.append(" FROM PUB_FIN_PTYPE WHERE ");
    sbuff.append("PTYPE");
    sbuff.append("=?");
    return sbuff.toString();
  }

  /**
   * Computed once at class initialization and shared by all instances of this DAO.
   */
  private static final String insertSql = ReportPeriodTypeJdbcDao.getInsertSql();

  private static final String deleteSql = ReportPeriodTypeJdbcDao.getDeleteSql();

  private static final String detailSql = ReportPeriodTypeJdbcDao.getDetailSql();

  private static final String updateSql = ReportPeriodTypeJdbcDao.getUpdateSql();

  /**
   * <p>
   * 描述: 报备方案类型的详细资料内部类。本类封装了对报备方案类型的查询的数据库操作过程。
   * </p>
   */
  protected static class ReportPeriodTypeDetail extends MappingSqlQuery {

    /**
     * 构造函数。初始化一个查询报备方案类型的对象。
     * 
     * @param ds
     *            数据源
     */
    protected ReportPeriodTypeDetail(DataSource ds) {
      super(ds, ReportPeriodTypeJdbcDao.detailSql);
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    /**
     * map方法，对查询结果进行影射。实现了对查询到的报备方案类型实体进行封装，包装成报备方案类型对象的功能。
     */
    protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
      // Copies all three columns into a new type; getString gives null for any column that is SQL
      // NULL.
      ReportPeriodType reportPeriodType = new ReportPeriodType();
      reportPeriodType.setPtype(rs.getString("PTYPE"));
      reportPeriodType.setTypeName(rs.getString("TYPE_NAME"));
      reportPeriodType.setInUse(rs.getString("IN_USE"));
      return reportPeriodType;
    }

    /**
     * 取得指定标识的报备方案类型。
     * 
     * @param ptype
     *            报备方案类型标识。
     * @return 返回指定标识的报备方案类型。
     */
    public ReportPeriodType load(String ptype) {
      // Passes the code as the single VARCHAR parameter declared in the constructor.
      return (ReportPeriodType) findObject(new Object[] {ptype});
    }
  }

  /**
   * <p>
   * 描述: 报备方案类型的Insert内部类。本类封装了将报备方案类型插入数据库的操作过程。
   * </p>
   */
  protected static class ReportPeriodTypeInsert extends SqlUpdate {

    protected ReportPeriodTypeInsert(DataSource ds) {
      super(ds, ReportPeriodTypeJdbcDao.insertSql);
      // VARCHAR, VARCHAR, CHAR match PTYPE, TYPE_NAME, IN_USE, so the IN_USE flag is sent as a
      // CHAR.
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.CHAR));
    }

    /**
     * 将参数所指定的报备方案类型插入到数据库中。
     * 
     * @param reportPeriodType
     *            报备方案类型。
     * @return 返回插入的记录数。
     */
    public int insert(ReportPeriodType reportPeriodType) {
      // Order must match the insert columns: a type with code T1, name N1 and flag F is sent as
      // (T1, N1, F).
      Object[] objs = new Object[] {reportPeriodType.getPtype(),
          reportPeriodType.getTypeName(), reportPeriodType.getInUse()};
      return super.update(objs);
    }
  }

  /**
   * <p>
   * 描述: 报备方案类型的Update内部类。本类封装了将报备方案类型更新到数据库的操作过程。
   * </p>
   */
  protected static class ReportPeriodTypeUpdate extends SqlUpdate {

    protected ReportPeriodTypeUpdate(DataSource ds) {
      super(ds, ReportPeriodTypeJdbcDao.updateSql);
      // Declared as TYPE_NAME VARCHAR, IN_USE CHAR, then PTYPE VARCHAR for the WHERE key.
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.CHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    /**
     * 通过传入的报备方案类型更新数据库中对应的报备方案类型。
     * 
     * @param reportPeriodType
     *            报备方案类型。
     * @return 返回更新的记录数。
     */
    public int update(ReportPeriodType reportPeriodType) {
      // The same example type is sent as (N1, F, T1): the code goes last because it binds the
      // WHERE clause.
      Object[] objs = new Object[] {reportPeriodType.getTypeName(),
          reportPeriodType.getInUse(), reportPeriodType.getPtype()};
      // Calls the inherited update(Object[]) overload; the array argument keeps it from recursing
      // into this method.
      return update(objs);
    }
  }

  /**
   * <p>
   * 描述: 报备方案类型的Delete内部类。本类封装了将指定的报备方案类型从数据库删除的操作过程。
   * </p>
   */
  protected static class ReportPeriodTypeDelete extends SqlUpdate {

    protected ReportPeriodTypeDelete(DataSource ds) {
      super(ds, ReportPeriodTypeJdbcDao.deleteSql);
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    /**
     * 删除数据库中指定标识的报备方案类型。
     * 
     * @param ptype
     *            报备方案类型标识。
     * @return 返回被删除的数量。
     */
    public int delete(String ptype) {
      Object[] objs = new Object[] {ptype};
      return super.update(objs);
    }
  }

  /**
   * Null until initDao assigns them; each DAO instance then reuses the same four compiled objects.
   */
  private ReportPeriodTypeDelete deleter = null;

  private ReportPeriodTypeInsert inserter = null;

  private ReportPeriodTypeDetail finder = null;

  private ReportPeriodTypeUpdate updater = null;

  /**
   * 初始化数据操作对象。
   */
  protected void initDao() {
    // Null checks keep objects already present, so calling initDao again does not replace them;
    // each object is compiled after its constructor has declared its parameters.
    if (this.deleter == null) {
      this.deleter = new ReportPeriodTypeDelete(this.getDataSource());
      this.deleter.compile();
    }
    if (this.inserter == null) {
      this.inserter = new ReportPeriodTypeInsert(this.getDataSource());
      this.inserter.compile();
    }
    if (this.finder == null) {
      this.finder = new ReportPeriodTypeDetail(this.getDataSource());
      this.finder.compile();
    }
    if (this.updater == null) {
      this.updater = new ReportPeriodTypeUpdate(this.getDataSource());
      this.updater.compile();
    }
  }

  /**
   * 删除指定标识的报备方案类型。
   */
  public void delete(String ptype) {
    // PUB_FIN_MPERIOD rows also store a PTYPE code, but this delete touches only PUB_FIN_PTYPE,
    // and its row count is discarded.
    this.deleter.delete(ptype);
  }

  /**
   * 通过报备方案类型标识取得报备方案类型。
   */
  public ReportPeriodType get(String ptype) {
    return this.finder.load(ptype);
  }

  /**
   * 在数据库中插入一条新的报备方案类型。
   */
  public ReportPeriodType insert(ReportPeriodType reportPeriodType) {
    // The insert count is discarded and the argument itself is returned.
    this.inserter.insert(reportPeriodType);
    return reportPeriodType;
  }

  /**
   * 更新一条报备方案类型。
   */
  public ReportPeriodType update(ReportPeriodType reportPeriodType) {
    // An unknown code updates zero rows, and the argument is still returned as is.
    this.updater.update(reportPeriodType);
    return reportPeriodType;
  }
}
