/*
 * Stores and reads large binary and text memos in PUB_BLOB_MEMO and PUB_CLOB_MEMO using Oracle's
 * locator approach. A write first sets MEMO to EMPTY_BLOB() or EMPTY_CLOB() with an insert or
 * update, then selects the row with FOR UPDATE and streams the content into the returned
 * oracle.sql LOB. Reads use a plain select and copy the value into memory. The write path shares
 * state: the object to write is stored in a field of the for-update query before its load runs,
 * and the copy happens inside mapRow. The public write methods are synchronized so that this
 * set-then-load pair cannot interleave on one DAO instance. initDao must run first.
 */
package net.privatra.bsp.blobclob.dao;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.Writer;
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

import oracle.sql.BLOB;
import oracle.sql.CLOB;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OracleLobDao extends BaseJdbcDao implements ILobDao {

  private static final String queryBlobSql = getQuerySql("PUB_BLOB_MEMO");

  private static final String queryClobSql = getQuerySql("PUB_CLOB_MEMO");

  /**
   * Oracle needs the row locked before content can be written through a LOB locator, hence FOR
   * UPDATE. Only MEMO is selected, because only its locator is used.
   */
  private static final String queryForUpdateClobSql = getQueryForUpdateSql("PUB_CLOB_MEMO");
  
  private static final String queryForUpdateBlobSql = getQueryForUpdateSql("PUB_BLOB_MEMO");

  private static final String insertEmptyBlobSql = getInsertEmptyBlobSql("PUB_BLOB_MEMO");

  private static final String insertEmptyClobSql = getInsertEmptyClobSql("PUB_CLOB_MEMO");

  private static final String updateClobSql = getClobUpdateSql("PUB_CLOB_MEMO");

  private static final String updateBlobSql = getBlobUpdateSql("PUB_BLOB_MEMO");
  
  private static Log log = LogFactory.getLog(OracleLobDao.class);

  /**
   * 向Clob表中插入空记录sql
   * @param tbname 表名
   * @return String
   */
  public static String getInsertEmptyClobSql(String tbname){
    StringBuffer sb = new StringBuffer();
    sb.append("INSERT INTO ");
    sb.append(tbname);
    sb.append("( ID");
    sb.append(",");
    sb.append("MEMO");
    sb.append(") VALUES(");
    sb.append("?");
    sb.append(",");
    // EMPTY_CLOB() stores an empty but non-NULL locator, so the later FOR UPDATE select has a CLOB
    // to write into. The result is "INSERT INTO PUB_CLOB_MEMO( ID,MEMO) VALUES(?,EMPTY_CLOB())",
    // with ID as the only placeholder.
    sb.append("EMPTY_CLOB()");
    sb.append(")");
    return sb.toString();
  }
  
  /**
   * 针对有CLOB/BLOB字段的表，锁定单条记录以写入大字段的sql
    * @param tbname 表名
    * @return String
    */
   public static String getQueryForUpdateSql(String tbname){
     StringBuffer sb = new StringBuffer();
     sb.append("SELECT ");
     sb.append("MEMO");
     sb.append(" FROM ");
     sb.append(tbname);
     sb.append(" WHERE ");
     sb.append("ID=");
     sb.append("?");
     sb.append(" FOR UPDATE");
     return sb.toString();
   }
  /** 
   * 把Blob字段更新为空的sql
   * @param tbname 表名
   * @return String
   */
  public static String getBlobUpdateSql(String tbname){
    // No content is bound here. MEMO is reset to an empty BLOB for ID=?, and the bytes are written
    // afterwards through blobsQueryForUpdate.
    StringBuffer sb = new StringBuffer();
    sb.append("UPDATE ");
    sb.append(tbname);
    sb.append(" SET ");
    sb.append("MEMO=");
    sb.append("EMPTY_BLOB()");
    sb.append(" WHERE ");
    sb.append("ID=");
    sb.append("?");
    return sb.toString();
  }
  /**
    * 更新Clob SQL
   * @param tbname 表名称
   * @return String
   */
  public static String getClobUpdateSql(String tbname){
    // The same reset for text: "UPDATE PUB_CLOB_MEMO SET MEMO=EMPTY_CLOB() WHERE ID=?", which
    // leaves ID as the only parameter.
    StringBuffer sb = new StringBuffer();
    sb.append("UPDATE ");
    sb.append(tbname);
    sb.append(" SET ");
    sb.append("MEMO=");
    sb.append("EMPTY_CLOB()");
    sb.append(" WHERE ");
    sb.append("ID=");
    sb.append("?");
    return sb.toString();
  }
  
  /**
  * 向Blob表中插入空记录sql
   * @param tbname  表名称
   * @return  String
   */
  public static String getInsertEmptyBlobSql(String tbname){
    StringBuffer sb = new StringBuffer();
    sb.append("INSERT INTO ");
    sb.append(tbname);
    sb.append("( ID");
    sb.append(",");
    sb.append("MEMO");
    sb.append(") VALUES(");
    sb.append("?");
    sb.append(",");
    sb.append("EMPTY_BLOB()");
    sb.append(")");
    return sb.toString();
  }

  /**
   * 查询SQL生成方法
   *参数为表名
   */
  public static String getQuerySql(String tbname) {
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
      // Only the ID is declared, because the SQL sets MEMO itself. The memo held in the Clobs
      // plays no part in this step.
      declareParameter(new SqlParameter(Types.VARCHAR));
    }
    public int update(Clobs clobs){
      Object[] objs = {
                       clobs.getId(), };
      return update(objs);
    }
  }

  /**
   * 新插入中的空记录的 内部类（Clob）
   */
  protected static class EmpetyClobsInsert extends SqlUpdate{
    protected EmpetyClobsInsert(DataSource ds){
      super(ds, insertEmptyClobSql);
      declareParameter(new SqlParameter(Types.VARCHAR));
    }
    public int insert(Clobs clob){
      Object[] objs = {
          clob.getId()};
      return update(objs);
    }
  }

  /**
    * 更新内部类（Blob）
    */
   protected static class BlobsUpdate extends SqlUpdate{
     protected BlobsUpdate(DataSource ds){
       super(ds, updateBlobSql);
       declareParameter(new SqlParameter(Types.VARCHAR));
     }
     public int update(Blobs blobs){
       Object[] objs = {
                        blobs.getId(), };
       return update(objs);
     }
   }
   
   /**
   * 单记录查询
   */
   public static class ClobsQueryForUpdate extends MappingSqlQuery{
     /**
      * The Clobs to write. It has to be set through setClob before load, because mapRow reads its
      * memo and returns this same object.
      */
     public Clobs clob;
     public ResultSet rs;
     protected ClobsQueryForUpdate(DataSource ds){
       super(ds, queryForUpdateClobSql);
       declareParameter(new SqlParameter(Types.VARCHAR));
     }
     /**
      * The row is used only for its CLOB locator. The value returned is the object given to
      * setClob, not one built from the row.
      */
     protected Object mapRow(ResultSet rs, int rowNum) throws SQLException{
       queryUpdateClobs(rs);
       return clob;
     }
     public Clobs load(String ID){
       return (Clobs) findObject(new Object[]{ID});
     }
     /**
      * 文本字段更新
      * @param rs  结果集
      */
     private void queryUpdateClobs(ResultSet rs){
       try {
       int c;
        {
          // The cast to oracle.sql.CLOB needs the Oracle driver's LOB type.
          // getCharacterOutputStream writes through the locator of the row that FOR UPDATE locked.
          CLOB contents = (oracle.sql.CLOB) rs.getClob("MEMO");
          Writer out = contents.getCharacterOutputStream();  
          BufferedReader bfClob = new BufferedReader(clob.getMemo());
          // Copies one character at a time until the reader returns -1. The writer is then flushed
          // and closed, so the buffered characters reach the CLOB.
          while ((c = bfClob.read()) != -1) {
            out.write(c);
          }
          out.flush();
          out.close();
       } } catch (SQLException e) { 
         log.error("", e);
         throw new RuntimeException(e);
       } catch (IOException e) {
         log.error("", e);
         throw new RuntimeException(e);
       }
     }
     public void setClob(Clobs clobs){
       clob = clobs;
     }
   }
   
   /**
    * 单记录查询
    */
    public static class BlobsQueryForUpdate extends MappingSqlQuery{
      
      /**
       * The Blobs to write, set through setBlob before load. mapRow streams its memo into the
       * locked row and returns it unchanged.
       */
      public Blobs blob;
      protected BlobsQueryForUpdate(DataSource ds){
        super(ds, queryForUpdateBlobSql);
        declareParameter(new SqlParameter(Types.VARCHAR));
        
      }
      protected Object mapRow(ResultSet rs, int rowNum) throws SQLException{
         queryUpdateBlobs(rs);
        return blob;
      }
      public Blobs load(String ID){
        return (Blobs) findObject(new Object[]{ID});
      }
      public void setBlob(Blobs blobs){
        blob = blobs;
      }
      
      private void queryUpdateBlobs(ResultSet rs){
        
        // The memo stream is read before the try, so if setBlob was never called this line throws
        // NullPointerException outside the logging catch.
        InputStream inputStream = blob.getMemo();
        try {
        BufferedInputStream in;
        java.io.BufferedOutputStream out;
        oracle.sql.BLOB contents;
        int c;
         {
          contents = (oracle.sql.BLOB) rs.getBlob("MEMO");
          out =
              new BufferedOutputStream(contents.getBinaryOutputStream());
          in = new BufferedInputStream(inputStream);
          // A byte-by-byte copy through buffered streams. Closing out flushes the remaining bytes
          // into the BLOB, and closing in also closes the caller's memo stream.
          while ((c = in.read()) != -1) {
            out.write(c);
          }
          in.close();
          out.close();
        } } catch (SQLException e) { 
       
          log.error("", e);
          throw new RuntimeException(e);
        } catch(IOException e) {
          log.error("", e);
          throw new RuntimeException(e);
        }
        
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
      byte[] memo = rs.getBytes("MEMO");
      // As with the CLOB read, the whole value is held in memory, and a NULL column yields a null
      // memo.
      blobs.setMemo(memo == null ? null : new ByteArrayInputStream(memo));
      return blobs;
    }
    public Blobs load(String ID){
      return (Blobs) findObject(new Object[]{ID});
    }
  }

  /**
   * 新插入中的空记录的 内部类（Blob）
   */
  protected static class EmpetyBlobsInsert extends SqlUpdate{
    protected EmpetyBlobsInsert(DataSource ds){
      super(ds, insertEmptyBlobSql);
      declareParameter(new SqlParameter(Types.VARCHAR));
    }
    public int insert(Blobs blob){
      Object[] objs = {
          blob.getId()};
      return update(objs);
    }
  }

  private BlobsDetail blobFinder = null;
  private BlobsUpdate blobUpdater = null;
  private ClobsDetail clobFinder = null;
  private ClobsUpdate clobUpdater = null;
  private EmpetyClobsInsert emptyClobInserter = null;
  private EmpetyBlobsInsert emptyBlobInserter = null;
  private ClobsQueryForUpdate clobsQueryForUpdate = null;
  private BlobsQueryForUpdate blobsQueryForUpdate = null;
  
  /**
   * Creates and compiles each of the eight operations only while its field is null, so later calls
   * reuse them.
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
    if (emptyClobInserter == null) {
      emptyClobInserter = new EmpetyClobsInsert(getDataSource());
      emptyClobInserter.compile();
    }
    if (emptyBlobInserter == null) {
      emptyBlobInserter = new EmpetyBlobsInsert(getDataSource());
      emptyBlobInserter.compile();
    }
    if (clobUpdater == null) {
      clobUpdater = new ClobsUpdate(getDataSource());
      clobUpdater.compile();
    }
    if (blobUpdater == null) {
      blobUpdater = new BlobsUpdate(getDataSource());
      blobUpdater.compile();
    }
    if (clobsQueryForUpdate == null) {
      clobsQueryForUpdate = new ClobsQueryForUpdate(getDataSource());
      clobsQueryForUpdate.compile();
    }
    if (blobsQueryForUpdate == null) {
      blobsQueryForUpdate = new BlobsQueryForUpdate(getDataSource());
      blobsQueryForUpdate.compile();
    }
  }
  /**
    * 向数据库中插入空（Blob类型）记录，再写入内容
    * @param blobs
    * @return
   */
  public synchronized String insertBlob(Blobs blobs){
    // The order matters. The empty row must exist before the FOR UPDATE select can find it, and
    // setBlob must come before load because mapRow writes from that field. For id "A", this
    // inserts (A, EMPTY_BLOB()), locks row A and streams blobs.getMemo() into it.
    emptyBlobInserter.insert(blobs);
    blobsQueryForUpdate.setBlob(blobs);
    blobsQueryForUpdate.load(blobs.getId());
    return blobs.getId();
  }

  /**
   * 向数据库中插入空（Clob类型）记录，再写入内容
   * @param clobs
   * @return
  */
  public synchronized String insertClob(Clobs clobs){
    // The same three steps for text: insert EMPTY_CLOB() for the id, store clobs, then load to
    // lock the row and copy its reader into the CLOB.
    emptyClobInserter.insert(clobs);
    clobsQueryForUpdate.setClob(clobs);
    clobsQueryForUpdate.load(clobs.getId());
    return clobs.getId();
  }

  /**
   * Not synchronized, since blobFinder keeps no per-call state.
   */
  public Blobs getBlob(String id){
    return blobFinder.load(id);
  }

  public Clobs getClob(String id){
    return clobFinder.load(id);
  }

  /**
   * 分两步处理：（1）先更新Clob字段成空
   * ( 2 ) 利用单记录查询功能把值插入到Clob字段里
   * @param clob  Clobs实体类
   * @return Clobs
   */
  public synchronized Clobs updateClob(Clobs clob){
    // Step one only resets MEMO. The write in step two happens inside mapRow, so it needs the
    // select to return a row for this id.
    clobUpdater.update(clob);
    clobsQueryForUpdate.setClob(clob);
    clobsQueryForUpdate.load(clob.getId());
    return clob;
  }
  /**
   * The same two steps as updateClob for a BLOB: reset MEMO to EMPTY_BLOB(), then lock the row and
   * stream blob.getMemo() into it.
   */
  public synchronized Blobs updateBlob(Blobs blob){
    blobUpdater.update(blob);
    blobsQueryForUpdate.setBlob(blob);
    blobsQueryForUpdate.load(blob.getId());
    return blob;
  }
}
