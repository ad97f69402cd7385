/*
 * JDBC implementation of ICheckFk that builds a COUNT or DELETE statement as text for each call,
 * wraps it in a one-off query or update object, compiles it and runs it. The key value is embedded
 * as a quoted literal with backslashes and single quotes doubled, so the inner find and delete
 * methods run with an empty argument array, and their three parameters are not used.
 */
package net.privatra.bsp.util.database.support;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

import net.privatra.bsp.util.database.ICheckFk;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CheckFkJdbcDao extends BaseJdbcDao implements ICheckFk {

  
    private static Log log = LogFactory.getLog(CheckFkJdbcDao.class);
    
    protected static class CheckRecord extends MappingSqlQuery {
        protected CheckRecord(DataSource ds, String querySql) {
          super(ds, querySql);
        }
        
        /**
         * Maps the single COUNT column to a Boolean: a count of 2 becomes true, 0 becomes false.
         */
        protected Object mapRow(ResultSet rs, int start) throws SQLException {
          if (rs.getInt(1) > 0) {
            return new Boolean(true);
          } else {
            return new Boolean(false);
          }
        }
        
        public Boolean find(String tableName, String keyColumn, String keyValue) {
          return((Boolean) findObject(new Object[] {}));
        }
      }

      protected static class DeleteRecord extends SqlUpdate {
        protected DeleteRecord(DataSource ds, String deleteSql) {
          super(ds, deleteSql);
        }
        
        public int delete(String tableName, String keyColumn, String keyValue) {
          Object[] objs = {};
          return update(objs);
        }
      }

    /** 
     * @see net.privatra.bsp.util.database.ICheckFk#hasRecordInChildTable(java.lang.String, java.lang.String, java.lang.String)
     */
    public boolean hasRecordInChildTable(String tableName, String keyColumn, String keyValue) {
      StringBuffer sb = new StringBuffer();
      sb.append("SELECT COUNT(1) FROM ");
      sb.append(tableName);
      sb.append(" WHERE ");
      sb.append(keyColumn);
      sb.append(" = ");
      sb.append("'");
      // 转义反斜杠和单引号，避免拼接的字符串常量被截断
      sb.append(keyValue == null ? null : keyValue.replace("\\", "\\\\").replace("'", "''"));
      sb.append("'");
      // For table T_USER, column ORG_ID and value A'B the text is SELECT COUNT(1) FROM T_USER
      // WHERE ORG_ID = 'A''B'; a null value becomes the literal 'null', and table and column names
      // are inserted as given.
      String sql = sb.toString();
      CheckRecord finder = new CheckRecord(getDataSource(), sql);
      // A compile failure is only logged; the find below still runs.
      try {
        finder.compile();
      }
      catch (Exception e) {
        log.error("", e);
      }
      // findObject yields the Boolean built by mapRow, which is unboxed into the primitive result.
      return finder.find(tableName, keyColumn, keyValue);
    }

    /** 
     * @see net.privatra.bsp.util.database.ICheckFk#deleteRecordInChildTable(java.lang.String, java.lang.String, java.lang.String)
     */
    public void deleteRecordInChildTable(String tableName, String keyColumn, String keyValue) {
      StringBuffer sb = new StringBuffer();
      sb.append("DELETE FROM ");
      sb.append(tableName);
      sb.append(" WHERE ");
      sb.append(keyColumn);
      sb.append(" = ");
      sb.append("'");
      // 转义反斜杠和单引号，避免拼接的字符串常量被截断
      sb.append(keyValue == null ? null : keyValue.replace("\\", "\\\\").replace("'", "''"));
      sb.append("'");
      String sql = sb.toString();
      DeleteRecord deleter = new DeleteRecord(getDataSource(), sql);
      try {
        deleter.compile();
      }
      catch (Exception e) {
        log.error("", e);
      }
      // The affected-row count returned by delete is discarded.
      deleter.delete(tableName, keyColumn, keyValue);
    }

    /** 
     * @see net.privatra.util.domain.BaseJdbcDao#initDao()
     */
    protected void initDao() {
 
    }

}
