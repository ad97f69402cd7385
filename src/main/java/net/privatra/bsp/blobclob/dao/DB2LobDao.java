/*
 * Stores and reads large binary and text memos in PUB_BLOB_MEMO and PUB_CLOB_MEMO, keyed by ID. It
 * hands the caller's stream or reader straight to the driver as a BLOB or CLOB parameter. The
 * static builders produce the SQL text once into constants, each inner class binds one statement
 * with its parameter types, and initDao compiles one instance of each. The public ILobDao methods
 * only delegate to those instances, so initDao must have run before any of them is called.
 */
package net.privatra.bsp.blobclob.dao;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.sql.DataSource;

import net.privatra.bsp.blobclob.data.Blobs;
import net.privatra.bsp.blobclob.data.Clobs;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

public class DB2LobDao extends BaseJdbcDao implements ILobDao {

  /**
   * These initializers call the static builders during class initialization, so every statement
   * string exists before any inner class is constructed.
   */
  private static final String queryBlobSql = getQuerySql("PUB_BLOB_MEMO");

  private static final String queryClobSql = getQuerySql("PUB_CLOB_MEMO");

  private static final String insertBlobSql = getInsertSql("PUB_BLOB_MEMO");

  private static final String insertClobSql = getInsertSql("PUB_CLOB_MEMO");

  private static final String updateClobSql = getUpdateSql("PUB_CLOB_MEMO");

  private static final String updateBlobSql = getUpdateSql("PUB_BLOB_MEMO");

  /**
   * 查询SQL生成方法
   *参数为表名
   */
  public static String getQuerySql(String tbname) {
    // For "PUB_CLOB_MEMO" this builds "SELECT ID,MEMO FROM PUB_CLOB_MEMO WHERE ID=?". The table
    // name is appended exactly as given.
    StringBuffer sb = new StringBuffer();
    sb.append("SELECT ");
    sb.append("ID");
    sb.append(",");
    sb.append("MEMO");
    sb.append(" FROM ");
    sb.append(tbname);
    sb.append(" WHERE ");
    sb.append("ID=?");
    return sb.toString();
  }

  /**
   * 插入SQL生成方法
   *参数为表名
   */
  public static String getInsertSql(String tbname){
    // For "PUB_BLOB_MEMO" this yields "INSERT INTO PUB_BLOB_MEMO( ID,MEMO) VALUES(?,?)", so ID is
    // the first placeholder and MEMO the second.
    StringBuffer sb = new StringBuffer();
    sb.append("INSERT INTO ");
    sb.append(tbname);
    sb.append("( ID");
    sb.append(",");
    sb.append("MEMO");
    sb.append(") VALUES(");
    sb.append("?");
    sb.append(",");
    sb.append("?");
    sb.append(")");
    return sb.toString();
  }

  /**
   * 更新SQL生成方法
   *参数为表名
   */
  public static String getUpdateSql(String tbname){
    // Here MEMO comes first and ID second, as in "UPDATE PUB_CLOB_MEMO SET MEMO=? WHERE ID=?".
    // That is why the update classes declare the LOB parameter before the VARCHAR one.
    StringBuffer sb = new StringBuffer();
    sb.append("UPDATE ");
    sb.append(tbname);
    sb.append(" SET ");
    sb.append("MEMO=");
    sb.append("?");
    sb.append(" WHERE ");
    sb.append("ID=");
    sb.append("?");
    return sb.toString();
  }

  /**
  * 查询内部类（Clob）
  */
  protected static class ClobsDetail extends MappingSqlQuery{
    protected ClobsDetail(DataSource ds){
      super(ds, queryClobSql);
      declareParameter(new SqlParameter(Types.VARCHAR));
    }
    protected Object mapRow(ResultSet rs, int rowNum) throws SQLException{
      Clobs clobs = new Clobs();
      clobs.setId(rs.getString("ID"));
      // The whole CLOB is read into one String and wrapped in a StringReader. A NULL column gives
      // a null memo, not an empty reader.
      String memo = rs.getString("MEMO");
      clobs.setMemo(memo == null ? null : new StringReader(memo));
      return clobs;
    }
    public Clobs load(String ID){
      return (Clobs) findObject(new Object[]{ID});
    }
  }

  /**
  * 更新内部类（Clob）
  */
  protected static class ClobsUpdate extends SqlUpdate{
    protected ClobsUpdate(DataSource ds){
      super(ds, updateClobSql);
      // The declaration order must match the placeholders of updateClobSql: the CLOB memo first,
      // then the VARCHAR ID. The objs array below follows the same order.
      declareParameter(new SqlParameter(Types.CLOB));
      declareParameter(new SqlParameter(Types.VARCHAR));
    }
    public int update(Clobs clobs){
      Object[] objs = {clobs.getMemo(),
                       clobs.getId(), };
      return update(objs);
    }
  }

  /**
   * 插入内部类（Clob）
   */
  protected static class ClobsInsert extends SqlUpdate{
    protected ClobsInsert(DataSource ds){
      super(ds, insertClobSql);
      // The insert order is the reverse of the update order: ID first, then the CLOB, matching
      // insertClobSql.
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.CLOB));
    }
    public int insert(Clobs clob){
      Object[] objs = {
          clob.getId(),
          clob.getMemo()};
      return update(objs);
    }
  }

  /**
    * 更新内部类（Blob）
    */
   protected static class BlobsUpdate extends SqlUpdate{
     protected BlobsUpdate(DataSource ds){
       super(ds, updateBlobSql);
       declareParameter(new SqlParameter(Types.BLOB));
       declareParameter(new SqlParameter(Types.VARCHAR));
     }
     public int update(Blobs blobs){
       Object[] objs = {blobs.getMemo(),
                        blobs.getId(), };
       return update(objs);
     }
   }
   
   /**
  * 查询内部类（Blob）
  */
  protected static class BlobsDetail extends MappingSqlQuery{
    protected BlobsDetail(DataSource ds){
      super(ds, queryBlobSql);
      declareParameter(new SqlParameter(Types.VARCHAR));
    }
    protected Object mapRow(ResultSet rs, int rowNum) throws SQLException{
      Blobs blobs = new Blobs();
      blobs.setId(rs.getString("ID"));
      // getBytes loads the entire BLOB into memory before it is wrapped in a ByteArrayInputStream.
      // A NULL column gives a null memo.
      byte[] memo = rs.getBytes("MEMO");
      blobs.setMemo(memo == null ? null : new ByteArrayInputStream(memo));
      return blobs;
    }
    public Blobs load(String ID){
      return (Blobs) findObject(new Object[]{ID});
    }
  }

  /**
   * 插入内部类（Blob）
   */
  protected static class BlobsInsert extends SqlUpdate{
    protected BlobsInsert(DataSource ds){
      super(ds, insertBlobSql);
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.BLOB));
    }
    public int insert(Blobs blob){
      Object[] objs = {
          blob.getId(),
          blob.getMemo()};
      return update(objs);
    }
  }

  private BlobsDetail blobFinder = null;
  private BlobsUpdate blobUpdater = null;
  private ClobsDetail clobFinder = null;
  private ClobsUpdate clobUpdater = null; 
  private ClobsInsert clobInsert = null;
  private BlobsInsert blobInsert = null;

  /**
   * Each operation is created and compiled only while its field is still null, so repeated calls
   * keep the existing instances. The parameters declared in each constructor are already in place
   * when compile runs.
   */
  protected void initDao(){
    if (blobFinder == null) {
      blobFinder = new BlobsDetail(getDataSource());
      blobFinder.compile();
    }
    if (clobFinder == null) {
      clobFinder = new ClobsDetail(getDataSource());
      clobFinder.compile();
    }
    if (clobUpdater == null) {
      clobUpdater = new ClobsUpdate(getDataSource());
      clobUpdater.compile();
    }
    if (blobUpdater == null) {
      blobUpdater = new BlobsUpdate(getDataSource());
      blobUpdater.compile();
    }
    if (clobInsert == null) {
      clobInsert = new ClobsInsert(getDataSource());
      clobInsert.compile();
    }
    if (blobInsert == null) {
      blobInsert = new BlobsInsert(getDataSource());
      blobInsert.compile();
    }
  }

  public String insertBlob(Blobs blobs){
    // Returns the id the caller supplied, since this method generates none. The row count from
    // insert is not passed back.
    blobInsert.insert(blobs);
    return blobs.getId();
  }

  public String insertClob(Clobs clobs){
    clobInsert.insert(clobs);
    return clobs.getId();
  }

  public Blobs getBlob(String id){
    return blobFinder.load(id);
  }

  public Clobs getClob(String id){
    return clobFinder.load(id);
  }

  /**
   * Returns the same object that was passed in, not a row reloaded from the table.
   */
  public Clobs updateClob(Clobs clob){
    clobUpdater.update(clob);
    return clob;
  }

  public Blobs updateBlob(Blobs blob){
    blobUpdater.update(blob);
    return blob;
  }
}
