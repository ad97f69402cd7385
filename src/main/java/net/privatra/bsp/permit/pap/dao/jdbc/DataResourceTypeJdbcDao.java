/*
 * Reads and writes rows of PUB_DATA_RES_TYPE, keyed by DATA_RES_TYPE, through a set of compiled
 * query and update objects held as fields. initDao must run before any public method, because
 * every field starts null and is only built and compiled there. Single-row reads go through the
 * cache object taken from PermitCache: get fills it from the database, while update and delete
 * remove the entry for their key. Bulk reads and the SQL-driven list always hit the database.
 * delete also clears matching rows in PUB_USER_DATAREF.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.IDataResourceTypeDao;
import net.privatra.bsp.permit.pap.data.DataResourceType;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.ExpiredObjectException;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DataResourceTypeJdbcDao
  extends BaseJdbcDao
  implements IDataResourceTypeDao {

  private static Log log = LogFactory.getLog(DataResourceTypeJdbcDao.class);
  /**
   * Entries are keyed by the DATA_RES_TYPE code. Only get puts values here, and insert does not
   * add the new row, so it is cached on its first later get.
   */
  private Cache dataResTypeCache = PermitCache.dataResTypeCache;

 /**
  * Looks up one row by key, copying each of the twelve selected columns by name into a
  * DataResourceType.
  */
 protected static class DataResourceTypeDetail
     extends MappingSqlQuery {

   protected DataResourceTypeDetail(DataSource ds) {
     super(ds,
           "SELECT DATA_RES_TYPE,TYPE_NAME,IS_STRU,RES_TABLE,RES_TABLE_NAME,VALUE_COL,VALUE_COL_DES,NAME_COL,NAME_COL_DES,IS_WHERE,FILTER_FIELD,MEMO FROM PUB_DATA_RES_TYPE WHERE DATA_RES_TYPE=?");
     // The one VARCHAR parameter binds the single placeholder in the WHERE clause, so load must
     // pass exactly one value.
     declareParameter(new SqlParameter(Types.VARCHAR));
   }

   protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
     DataResourceType pubdatarestype = new DataResourceType();
     pubdatarestype.setDataResType(rs.getString("DATA_RES_TYPE"));
     pubdatarestype.setTypeName(rs.getString("TYPE_NAME"));
     pubdatarestype.setIsStru(rs.getString("IS_STRU"));
     pubdatarestype.setResTable(rs.getString("RES_TABLE"));
     pubdatarestype.setResTableName(rs.getString("RES_TABLE_NAME"));
     pubdatarestype.setValueCol(rs.getString("VALUE_COL"));
     pubdatarestype.setValueColDes(rs.getString("VALUE_COL_DES"));
     pubdatarestype.setNameCol(rs.getString("NAME_COL"));
     pubdatarestype.setNameColDes(rs.getString("NAME_COL_DES"));
     pubdatarestype.setIsWhere(rs.getString("IS_WHERE"));
     pubdatarestype.setFilterField(rs.getString("FILTER_FIELD"));
     pubdatarestype.setMemo(rs.getString("MEMO"));
     return pubdatarestype;
   }

   public DataResourceType load(String dataResType) {
    // The caller get treats a null result as "not found" and never caches it.
    return (DataResourceType) findObject(new Object[] {dataResType});
  }


 }

 /**
  * Uses the same column-to-field mapping as DataResourceTypeDetail, but has no WHERE clause and so
  * declares no parameters.
  */
 protected static class DataResourceTypeQueryAll
      extends MappingSqlQuery {
    protected DataResourceTypeQueryAll(DataSource ds) {
      super(ds,
            "SELECT DATA_RES_TYPE,TYPE_NAME,IS_STRU,RES_TABLE,RES_TABLE_NAME,VALUE_COL,VALUE_COL_DES,NAME_COL,NAME_COL_DES,IS_WHERE,FILTER_FIELD,MEMO FROM PUB_DATA_RES_TYPE");
    }

    protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
      DataResourceType pubdatarestype = new DataResourceType();
      pubdatarestype.setDataResType(rs.getString("DATA_RES_TYPE"));
      pubdatarestype.setTypeName(rs.getString("TYPE_NAME"));
      pubdatarestype.setIsStru(rs.getString("IS_STRU"));
      pubdatarestype.setResTable(rs.getString("RES_TABLE"));
      pubdatarestype.setResTableName(rs.getString("RES_TABLE_NAME"));
      pubdatarestype.setValueCol(rs.getString("VALUE_COL"));
      pubdatarestype.setValueColDes(rs.getString("VALUE_COL_DES"));
      pubdatarestype.setNameCol(rs.getString("NAME_COL"));
      pubdatarestype.setNameColDes(rs.getString("NAME_COL_DES"));
      pubdatarestype.setIsWhere(rs.getString("IS_WHERE"));
      pubdatarestype.setFilterField(rs.getString("FILTER_FIELD"));
      pubdatarestype.setMemo(rs.getString("MEMO"));
      return pubdatarestype;
    }


  }


  /**
   * Built anew for each caller-supplied SQL string. mapRow reads columns by position, so the SQL
   * must select at least two columns with the id first and the name second. For example, "SELECT
   * CODE, LABEL, X FROM T" gives maps {objectId=CODE, objectName=LABEL}, and X is ignored.
   */
  protected static class DataResourceTypeList
      extends MappingSqlQuery {
    protected DataResourceTypeList(DataSource ds, String sql) {
      super(ds, sql);
    }

    //对象的ID，对象的名字
    protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
      HashMap map = new HashMap();
      map.put("objectId", rs.getString(1));
      map.put("objectName", rs.getString(2));
      return map;
    }
  }

  /**
   * Each row becomes a two-entry map where "key" is the DATA_RES_TYPE code and "value" is
   * TYPE_NAME, rather than a full DataResourceType.
   */
  protected static class DataResourceTypeQuery
      extends MappingSqlQuery {
    protected DataResourceTypeQuery(DataSource ds) {
      super(ds,
            "SELECT DATA_RES_TYPE,TYPE_NAME " +
            " FROM PUB_DATA_RES_TYPE ");
    }

    protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
      HashMap map = new HashMap();
      map.put("key", rs.getString("DATA_RES_TYPE"));
      map.put("value", rs.getString("TYPE_NAME"));
      return map;
    }
  }

  protected static class DataResourceTypeInsert
      extends SqlUpdate {
    protected DataResourceTypeInsert(DataSource ds) {
      super(ds,
              "INSERT INTO PUB_DATA_RES_TYPE (DATA_RES_TYPE,TYPE_NAME,IS_STRU,RES_TABLE,RES_TABLE_NAME,VALUE_COL,VALUE_COL_DES,NAME_COL,NAME_COL_DES,IS_WHERE,FILTER_FIELD,MEMO) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");
      // Parameter types are matched to placeholders by position. IS_STRU (3rd) and IS_WHERE (10th)
      // are CHAR; the rest are VARCHAR.
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.CHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.CHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    public int insert(DataResourceType pubdatarestype) {
      // Array order must follow the INSERT column list exactly, since values are bound
      // positionally.
      Object objs[] = new Object[] {
          pubdatarestype.getDataResType(),
          pubdatarestype.getTypeName(),
          pubdatarestype.getIsStru(),
          pubdatarestype.getResTable(),
          pubdatarestype.getResTableName(),
          pubdatarestype.getValueCol(),
          pubdatarestype.getValueColDes(),
          pubdatarestype.getNameCol(),
          pubdatarestype.getNameColDes(),
          pubdatarestype.getIsWhere(),
          pubdatarestype.getFilterField(),
          pubdatarestype.getMemo()
      };
      return super.update(objs);
    }
  }


  /**
   * The key comes last here, because its placeholder sits in the WHERE clause after all the SET
   * columns. As a result, the CHAR parameters shift to positions 2 and 9.
   */
  protected static class DataResourceTypeUpdate
      extends SqlUpdate {
    protected DataResourceTypeUpdate(DataSource ds) {
      super(ds,
            "UPDATE PUB_DATA_RES_TYPE SET TYPE_NAME=?,IS_STRU=?,RES_TABLE=?,RES_TABLE_NAME=?,VALUE_COL=?,VALUE_COL_DES=?,NAME_COL=?,NAME_COL_DES=?,IS_WHERE=?,FILTER_FIELD=?,MEMO=? WHERE DATA_RES_TYPE=?");
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.CHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.CHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    public int update(DataResourceType pubdatarestype) {
      Object objs[] = new Object[] {
          pubdatarestype.getTypeName(),
          pubdatarestype.getIsStru(),
          pubdatarestype.getResTable(),
          pubdatarestype.getResTableName(),
          pubdatarestype.getValueCol(),
          pubdatarestype.getValueColDes(),
          pubdatarestype.getNameCol(),
          pubdatarestype.getNameColDes(),
          pubdatarestype.getIsWhere(),
          pubdatarestype.getFilterField(),
          pubdatarestype.getMemo(),
          pubdatarestype.getDataResType()
      };
      // This resolves to the inherited update(Object[]) overload rather than recursing, because an
      // Object[] is not a DataResourceType.
      return update(objs);
    }
  }

  protected static class DataResourceTypeDelete
      extends SqlUpdate {
    protected DataResourceTypeDelete(DataSource ds) {
      super(ds, "DELETE FROM PUB_DATA_RES_TYPE WHERE DATA_RES_TYPE=?");
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    /**
     * The row count is returned, but the outer delete discards it.
     */
    public int delete(String dataResType) {
      Object objs[] = new Object[] {
          dataResType
      };
      return super.update(objs);
    }
  }

  /**
   * Removes every PUB_USER_DATAREF row that refers to the given type code. Only the outer delete
   * uses it.
   */
  protected static class UserDataRefDelete
      extends SqlUpdate {
    protected UserDataRefDelete(DataSource ds) {
      super(ds, "DELETE FROM PUB_USER_DATAREF WHERE DATA_RES_TYPE=?");
      declareParameter(new SqlParameter(Types.VARCHAR));
    }

    public int delete(String dataResType) {
      Object objs[] = new Object[] {
          dataResType
      };
      return super.update(objs);
    }
  }
  /**
   * All statement objects stay null until initDao builds them, so calling any public method before
   * that throws a NullPointerException.
   */
  private DataResourceTypeDelete deleter = null;
  private DataResourceTypeInsert inserter = null;
  private DataResourceTypeDetail finder = null;
  private DataResourceTypeUpdate updater = null;
  private DataResourceTypeQuery queryer = null;
  private DataResourceTypeQueryAll queryAll = null;
  
  private UserDataRefDelete userDataRefDelete=null;
  
  /**
   * Each object is created and compiled only when its field is still null. Repeated calls are
   * therefore harmless, and objects assigned earlier are kept. compile happens here so the
   * statements are ready before their first execute or update.
   */
  protected void initDao() {
    if (deleter == null) {
      deleter = new DataResourceTypeDelete(getDataSource());
      deleter.compile();
    }
    if (inserter == null) {
      inserter = new DataResourceTypeInsert(getDataSource());
      inserter.compile();
    }
    if (finder == null) {
      finder = new DataResourceTypeDetail(getDataSource());
      finder.compile();
    }
    if (updater == null) {
      updater = new DataResourceTypeUpdate(getDataSource());
      updater.compile();
    }
    if (queryer == null) {
      queryer = new DataResourceTypeQuery(getDataSource());
      queryer.compile();
    }
    if(queryAll==null){
      queryAll=new DataResourceTypeQueryAll(getDataSource());
      queryAll.compile();
    }
    
    if(userDataRefDelete==null){
     userDataRefDelete=new UserDataRefDelete(getDataSource());
     userDataRefDelete.compile();
   }
  }

  public void delete(String dataResType) {
    // The row is deleted first and its cache entry dropped. Without the removal, get would keep
    // returning the deleted type until the entry expired.
    deleter.delete(dataResType);
    dataResTypeCache.remove(dataResType);
    // Dependent user references are removed for the same code. If no references exist, zero rows
    // are affected.
    userDataRefDelete.delete(dataResType);
  }


  // Served from the cache; loaded from the database when absent or expired.
  public DataResourceType get(String dataResType) {
    DataResourceType result = null;
    // A key can be present but expired, in which case the cache's get throws
    // ExpiredObjectException instead of returning a value.
    if (dataResTypeCache.containsKey(dataResType)) {
      try {
        result = (DataResourceType) dataResTypeCache.get(dataResType);
      }
      catch (ExpiredObjectException e) {
        // On expiry, the row is reloaded and the fresh value is put back. If the row is gone, null
        // is returned and nothing is put.
        result = finder.load(dataResType);
        if (result != null) {
          dataResTypeCache.put(dataResType, result);
        }
      }
    }
    else {
      // On a miss, a hit in the database is cached. A missing row returns null and leaves the
      // cache unchanged.
      result = finder.load(dataResType);
      if (result != null) {
        dataResTypeCache.put(dataResType, result);
      }
    }

    return result;

  }


  public DataResourceType insert(DataResourceType pubdatarestype) {
    // The duplicate check goes through get, so it may be answered from the cache and may also
    // populate it. A null key is passed on unchecked.
    if(this.get(pubdatarestype.getDataResType())!=null)
       throw new RuntimeException("数据库中已经存在相同参考类型的记录");
    // The inserted object itself is returned, and the row count from the insert is ignored.
    inserter.insert(pubdatarestype);
    return pubdatarestype;
  }


  public DataResourceType update(DataResourceType pubdatarestype) {
    updater.update(pubdatarestype);
    // The entry is evicted after the write so the next get reloads the updated row. If no row has
    // the key, zero rows change and the removal is harmless.
    dataResTypeCache.remove(pubdatarestype.getDataResType());
    return pubdatarestype;
  }


  public List getAll() {
    // This bypasses the cache and returns full DataResourceType objects for every row.
    return queryAll.execute();
  }


  public List getResourceListBySql(String sql) {
    // A new query object is built and compiled on every call, since the SQL text differs per call
    // and is not kept in a field.
    DataResourceTypeList lister = new DataResourceTypeList(getDataSource(), sql);
    lister.compile();
    return lister.execute();
  }


  public List getAllDataResourcesType() {
    // This also bypasses the cache, returning the key/value maps built by DataResourceTypeQuery.
    return queryer.execute();
  }

}
