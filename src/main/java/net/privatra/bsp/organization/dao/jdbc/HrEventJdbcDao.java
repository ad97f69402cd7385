/*
 * Stores and reads personnel event records in PUB_HR_EVENT, keyed by EVENT_ID and also grouped by
 * STRU_ID and EVENT_TYPE. The static builders make every SQL string once at class load, and the
 * nested statement classes bind them. All three query classes map rows through the shared
 * getHrEvent helper, so every read builds HrEvent objects the same way. initDao creates and
 * compiles each statement the public methods use and stores it in a field, so it must run before
 * any of those methods. Insert and update check the affected-row count and throw when nothing was
 * written, while the delete methods ignore the count.
 */
package net.privatra.bsp.organization.dao.jdbc;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.organization.dao.IHrEventDao;
import net.privatra.bsp.organization.domain.support.HrEvent;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 雇员事件Dao
 */
public class HrEventJdbcDao extends BaseJdbcDao implements IHrEventDao ,Serializable{
    private static Log log = LogFactory.getLog(HrEventJdbcDao.class);
    private static final String insertSql = getInsertSql();
    private static final String deleteSql = getDeleteSql();
    private static final String deleteForEventTypeSql=getDeleteForEventTypeSql();
    private static final String deleteForStruSql=getDeleteForStrueSql();
    private static final String detailSql = getDetailSql();
    private static final String updateSql = getUpdateSql();
    private static final String querySql = getQuerySql();
    private static final String queryAllEventsForStruSql=getQueryAllEventsForStruSql();

    /**
     * There are six columns and six placeholders in the same order. HrEventInsert declares six
     * types and passes six values by position, so all four places must change together.
     */
    public static String getInsertSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("INSERT INTO PUB_HR_EVENT (");
        sb.append("EVENT_ID");
        sb.append(",");
        sb.append("STRU_ID");
        sb.append(",");
        sb.append("SCN");
        sb.append(",");
        sb.append("EVENT_TYPE");
        sb.append(",");
        sb.append("EVENT_DATE");
        sb.append(",");
        sb.append("EVENT_MEMO");

        sb.append(") VALUES(");
        sb.append("?");
        sb.append(",");
        sb.append("?");
        sb.append(",");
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
     * EVENT_ID is the last placeholder, so HrEventUpdate puts the id after the five SET values.
     */
    public static String getUpdateSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("UPDATE PUB_HR_EVENT SET ");
        sb.append("STRU_ID=?");
        sb.append(" , ");
        sb.append("SCN=?");
        sb.append(" , ");
        sb.append("EVENT_TYPE=?");
        sb.append(" , ");
        sb.append("EVENT_DATE=?");
        sb.append(" , ");
        sb.append("EVENT_MEMO=?");
        sb.append(" WHERE ");
        sb.append("EVENT_ID=?");
        return sb.toString();
    }


    public static String getDeleteSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("DELETE FROM PUB_HR_EVENT WHERE ");
        sb.append("EVENT_ID=?");
        return sb.toString();
    }

    /**
     * Removes every event of one type across all structures, not a single row.
     */
    public static String getDeleteForEventTypeSql(){
      StringBuffer sb = new StringBuffer();
        sb.append("DELETE FROM PUB_HR_EVENT WHERE ");
        sb.append("EVENT_TYPE=?");
        return sb.toString();
    }
    /**
     * Removes every event that belongs to one STRU_ID.
     */
    public static String getDeleteForStrueSql(){
      StringBuffer sb = new StringBuffer();
        sb.append("DELETE FROM PUB_HR_EVENT WHERE ");
        sb.append("STRU_ID=?");
        return sb.toString();
    }

    public static String getDetailSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT ");
        sb.append("EVENT_ID");
        sb.append(",");
        sb.append("STRU_ID");
        sb.append(",");
        sb.append("SCN");
        sb.append(",");
        sb.append("EVENT_TYPE");
        sb.append(",");
        sb.append("EVENT_DATE");
        sb.append(",");
        sb.append("EVENT_MEMO");

        sb.append(" FROM PUB_HR_EVENT WHERE ");
        sb.append("EVENT_ID=?");
        return sb.toString();
    }

    public static String getQuerySql() {
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT ");
        sb.append("EVENT_ID");
        sb.append(",");
        sb.append("STRU_ID");
        sb.append(",");
        sb.append("SCN");
        sb.append(",");
        sb.append("EVENT_TYPE");
        sb.append(",");
        sb.append("EVENT_DATE");
        sb.append(",");
        sb.append("EVENT_MEMO");
        sb.append(" FROM PUB_HR_EVENT");

        return sb.toString();
    }
    
    /**
     * Selects the same columns as getQuerySql, limited to one STRU_ID and sorted by EVENT_DATE in
     * SQL's default ascending order.
     */
    public static String getQueryAllEventsForStruSql(){
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT ");
        sb.append("EVENT_ID");
        sb.append(",");
        sb.append("STRU_ID");
        sb.append(",");
        sb.append("SCN");
        sb.append(",");
        sb.append("EVENT_TYPE");
        sb.append(",");
        sb.append("EVENT_DATE");
        sb.append(",");
        sb.append("EVENT_MEMO");
        sb.append(" FROM PUB_HR_EVENT");
        sb.append(" WHERE STRU_ID=?");
        sb.append(" ORDER BY EVENT_DATE");
        return sb.toString();
    }

    /**
     * Serves as the shared row mapper for every query and reads columns by name, so the select
     * order does not matter. SCN is read with getInt, which in JDBC yields 0 for SQL NULL, so a
     * null SCN comes back as 0. Any SQLException is rethrown as an unchecked RuntimeException with
     * a fixed message about the database connection.
     */
    protected static HrEvent getHrEvent(ResultSet rs) {
        try {
            HrEvent hrEvent = new HrEvent();
            hrEvent.setEventId(rs.getString("EVENT_ID"));
            hrEvent.setStruId(rs.getString("STRU_ID"));
            hrEvent.setScn(rs.getInt("SCN"));
            hrEvent.setEventTypeId(rs.getString("EVENT_TYPE"));
            hrEvent.setEventDate(rs.getString("EVENT_DATE"));
            hrEvent.setEventMemo(rs.getString("EVENT_MEMO"));
           return hrEvent;
       } catch (SQLException e) {
           throw new RuntimeException("系统在查询人事事件时出错，可能原因是数据库连接不正确。");
        }
    }

    /**
     * Looks up one event by EVENT_ID; its one VARCHAR parameter fills the only placeholder.
     */
    protected static class HrEventDetail extends MappingSqlQuery implements Serializable{
        protected HrEventDetail(DataSource ds) {
            super(ds, detailSql);
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            return HrEventJdbcDao.getHrEvent(rs) ;
      }

        public HrEvent load(String eventId) {
            return (HrEvent) findObject(new Object[]{eventId});
       }
   }

    /**
     * The type order VARCHAR, VARCHAR, INTEGER, VARCHAR, CHAR, VARCHAR matches EVENT_ID, STRU_ID,
     * SCN, EVENT_TYPE, EVENT_DATE and EVENT_MEMO.
     */
    protected static class HrEventInsert extends SqlUpdate implements Serializable{
        protected HrEventInsert(DataSource ds) {
            super(ds, insertSql);
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.INTEGER));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        /**
         * The getScn value is wrapped in an Integer to fill the INTEGER slot, and the event date
         * goes into the CHAR slot.
         */
        public int insert(HrEvent hrEvent) {
           Object[] objs = new Object[]{
                hrEvent.getEventId(),
                hrEvent.getStruId(),
                new Integer(hrEvent.getScn()),
                hrEvent.getEventTypeId(),
                hrEvent.getEventDate(),
                hrEvent.getEventMemo()

            };
            // super.update calls the inherited Object[] form, and its row count is what
            // HrEventJdbcDao.insert checks.
            return super.update(objs);
        }
    }

    /**
     * Uses the same six types as the insert, reordered: the five SET columns first, then the
     * VARCHAR EVENT_ID key last.
     */
    protected static class HrEventUpdate extends SqlUpdate implements Serializable{
        protected HrEventUpdate(DataSource ds) {
            super(ds, updateSql);
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.INTEGER));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        /**
         * update(objs) resolves to the inherited Object[] overload, not this HrEvent overload, so
         * it does not recurse.
         */
        public int update(HrEvent hrEvent) {
            Object[] objs = new Object[]{
                hrEvent.getStruId(),
                new Integer(hrEvent.getScn()),
                hrEvent.getEventTypeId(),
                hrEvent.getEventDate(),
                hrEvent.getEventMemo(),
                hrEvent.getEventId()
            };
            return update(objs);
        }
    }

    protected static class HrEventDelete extends SqlUpdate implements Serializable{
        protected HrEventDelete(DataSource ds) {
            super(ds, deleteSql);
            declareParameter(new SqlParameter(Types.VARCHAR));
        }


        public int delete(String eventId) {
            Object[] objs = new Object[]{
                eventId
            };
            return super.update(objs);
        }
    }
    
    /**
     * Deletes by EVENT_TYPE and can remove any number of rows, none included.
     */
    protected static class DeleteAllEventsOfType extends SqlUpdate implements Serializable{
        protected DeleteAllEventsOfType(DataSource ds) {
            super(ds, deleteForEventTypeSql);
            declareParameter(new SqlParameter(Types.VARCHAR));
        }


        public int delete(String eventType) {
            Object[] objs = new Object[]{
                eventType
            };
            return super.update(objs);
        }
    }

    protected static class DeleteAllEventsOfStru extends SqlUpdate implements Serializable{
        protected DeleteAllEventsOfStru(DataSource ds) {
            super(ds, deleteForStruSql);
            declareParameter(new SqlParameter(Types.VARCHAR));
        }


        public int delete(String struId) {
            Object[] objs = new Object[]{
                struId
            };
            return super.update(objs);
        }
    }
    

    protected static class HrEventQuery extends MappingSqlQuery implements Serializable{

        protected HrEventQuery(DataSource ds) {
            super(ds, querySql);
       }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            return HrEventJdbcDao.getHrEvent(rs) ;
      }


    }
    
    /**
     * Takes the structure id as its only parameter, and the SQL returns the rows in EVENT_DATE
     * order.
     */
    protected static class QueryAllEventsForStru extends MappingSqlQuery implements Serializable{

        protected QueryAllEventsForStru(DataSource ds) {
            super(ds, queryAllEventsForStruSql);
            declareParameter(new SqlParameter(Types.VARCHAR));
       }

        protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
            return HrEventJdbcDao.getHrEvent(rs) ;
      }


    }

    /**
     * initDao fills these and later calls reuse them. Each stays null until initDao has run, and
     * calling its public method before then throws NullPointerException.
     */
    private HrEventDelete deleter = null;
    private DeleteAllEventsOfType deleterForType=null;
    private HrEventInsert inserter = null;
    private HrEventDetail finder = null;
    private HrEventUpdate updater = null;
    private QueryAllEventsForStru finderForStru=null;
    private DeleteAllEventsOfStru deleterForStru=null;

    /**
     * The null checks let a repeated call keep the statements already compiled. The statements do
     * not depend on each other, so their creation order does not matter.
     */
    protected void initDao() {
        if (deleter == null) {
            deleter = new HrEventDelete(getDataSource());
            deleter.compile();
        }
        if(deleterForType==null){
            deleterForType = new DeleteAllEventsOfType(getDataSource());
            deleterForType.compile();
        }
        if(deleterForStru==null){
            deleterForStru = new DeleteAllEventsOfStru(getDataSource());
            deleterForStru.compile();
           
        }
        if (inserter == null) {
            inserter = new HrEventInsert(getDataSource());
            inserter.compile();
        }
        if (finder == null) {
            finder = new HrEventDetail(getDataSource());
            finder.compile();
        }
        if (updater == null) {
            updater = new HrEventUpdate(getDataSource());
            updater.compile();
        }
        if(finderForStru==null){
            finderForStru=new QueryAllEventsForStru(getDataSource());
            finderForStru.compile();
        }
    }

    /**
     * The delete count is dropped, so deleting an unknown id finishes without error; the two batch
     * deletes below do the same.
     */
    public void delete(String eventId) {
        deleter.delete(eventId);
    }
    
    public void deleteAllEventsOfEventType(String eventType){
        deleterForType.delete(eventType);
    }
    
    public void deleteAllEventsOfStru(String struId){
        deleterForStru.delete(struId);
    }

    public HrEvent get(String eventId) {
      return finder.load(eventId);
    }

    /**
     * Example: a successful INSERT reports 1 row, so i > 0 and the same HrEvent is returned. A
     * count of 0 leads to a RuntimeException with a fixed message about the database connection.
     */
    public HrEvent insert(HrEvent hrEvent) {
        int i = inserter.insert(hrEvent);
        if (i > 0) {
           return hrEvent;
        } else {
            throw new RuntimeException("增加人事事件操作失败，可能原因是数据库连接不正确。");
            }
    }

    /**
     * Example: an HrEvent whose eventId matches no row makes the UPDATE affect 0 rows, so this
     * throws instead of returning. Callers therefore cannot use update to create a missing event.
     */
    public HrEvent update(HrEvent hrEvent) {
        int i = updater.update(hrEvent);
        if (i > 0) {
           return hrEvent;
        } else {
           throw new RuntimeException("修改人事事件操作失败，可能原因是数据库连接不正确。");
            }
    }

    /**
     * Passes the id as the single positional argument and returns the list execute produces, each
     * element built by getHrEvent and ordered by EVENT_DATE.
     */
    public List getAllEventsOfStru(String struId) {
        return finderForStru.execute(new Object[]{struId});
    }



}
