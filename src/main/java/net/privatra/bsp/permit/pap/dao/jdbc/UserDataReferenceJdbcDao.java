/*
 * Reads and writes rows of PUB_USER_DATAREF, each linking a user to a data resource value of a
 * given type, with is-default, in-use, structure id and structure type columns. Each SQL statement
 * lives in its own nested MappingSqlQuery or SqlUpdate class. initDao builds one instance of each,
 * and the public methods delegate to those instances. Row mapping is shared through
 * getUserDataReference, so every full-row query yields UserDataReference objects filled the same
 * way. Only getAll reads through userDataRefCache, keyed by the upper-cased user id. Write methods
 * that know the affected user evict that user's key, and deletes by structure clear the whole
 * cache.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.IUserDataReferenceDao;
import net.privatra.bsp.permit.pap.data.UserDataReference;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.ExpiredObjectException;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserDataReferenceJdbcDao extends BaseJdbcDao implements
        IUserDataReferenceDao {

    private static Log log = LogFactory.getLog(UserDataReferenceJdbcDao.class);

    // cache缓存
    private Cache userDataRefCache = PermitCache.USER_DATAREF_CACHE;

    /**
     * Builds one UserDataReference from the current row of rs and is called from the mapRow of
     * every full-row query. It reads RES_VALUE into dataResourceId and DATA_RES_TYPE into
     * dataResTypeId, so these column names must appear in each SELECT list that uses it. A
     * DataAccessException raised while filling the object is rethrown as an unchecked
     * RuntimeException carrying its message; an SQLException passes through to the caller.
     */
    private static UserDataReference getUserDataReference(ResultSet rs)
            throws SQLException {
        try {
            UserDataReference pubuserdataref = new UserDataReference();
            pubuserdataref.setRefId(rs.getString("REF_ID"));
            pubuserdataref.setUserId(rs.getString("USER_ID"));
            pubuserdataref.setDataResourceId(rs.getString("RES_VALUE"));
            pubuserdataref.setDataResTypeId((rs.getString("DATA_RES_TYPE")));
            pubuserdataref.setIsDefault(rs.getString("IS_DEFAULT"));
            pubuserdataref.setInUse(rs.getString("IN_USE"));
            pubuserdataref.setStruId(rs.getString("STRU_ID"));
            pubuserdataref.setStruType(rs.getString("STRU_TYPE"));
            return pubuserdataref;
        } catch (DataAccessException e) {
            throw new RuntimeException("获取用户数据参考对应出错，错误摘要："+e.getMessage());
        }
    }

    /**
     * extends MappingSqlQuery
     */
    protected static class UserDataReferenceDetail extends MappingSqlQuery {

        /**
         * The single VARCHAR parameter binds the REF_ID placeholder; REF_ID is also the key used
         * by the update and delete statements.
         */
        protected UserDataReferenceDetail(DataSource ds) {
            super(
                    ds,
                    "SELECT REF_ID,USER_ID,RES_VALUE,DATA_RES_TYPE,IS_DEFAULT,IN_USE,STRU_ID,STRU_TYPE FROM PUB_USER_DATAREF WHERE REF_ID=?");

            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
            return getUserDataReference(rs);

        }

        /**
         * Looks up one row by REF_ID through findObject and casts the result; the cast matches
         * mapRow, which only ever returns a UserDataReference.
         */
        public UserDataReference load(String refId) {
            return (UserDataReference) findObject(new Object[]{refId});

        }
    }

    protected static class UserDataReferenceDetailAll extends MappingSqlQuery {

        /**
         * Lists every reference of one user, sorted by DATA_RES_TYPE so rows of the same type come
         * together; this is the query whose result getAll caches.
         */
        protected UserDataReferenceDetailAll(DataSource ds) {
            super(
                    ds,
                    "SELECT REF_ID,USER_ID,RES_VALUE,DATA_RES_TYPE,IS_DEFAULT,IN_USE,STRU_ID,STRU_TYPE FROM PUB_USER_DATAREF WHERE USER_ID=? ORDER BY DATA_RES_TYPE");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
            return getUserDataReference(rs);
        }
    }

    protected static class UserDataReferenceDetailBYUserType extends
            MappingSqlQuery {

        /**
         * Binds two VARCHAR parameters in order: user id first, then data resource type.
         */
        protected UserDataReferenceDetailBYUserType(DataSource ds) {
            super(
                    ds,
                    "SELECT REF_ID,USER_ID,RES_VALUE,DATA_RES_TYPE,IS_DEFAULT,IN_USE,STRU_ID,STRU_TYPE FROM PUB_USER_DATAREF WHERE USER_ID=? AND DATA_RES_TYPE=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
            return getUserDataReference(rs);
        }
    }

    protected static class UserDataReferenceDetailAllUser extends
            MappingSqlQuery {

        /**
         * Finds which users hold a given resource value of a given type; the type binds first and
         * the resource value second, matching the order used by getAllUser.
         */
        protected UserDataReferenceDetailAllUser(DataSource ds) {
            super(ds,
                    "SELECT USER_ID FROM PUB_USER_DATAREF WHERE DATA_RES_TYPE=? AND RES_VALUE=?"
            );
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));

        }

        /**
         * Maps only the user id string, so the result list holds Strings rather than
         * UserDataReference objects; a user with several matching rows appears once per row.
         */
        protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
            return rs.getString("USER_ID");
        }
    }

    protected static class UserDataReferenceDetailALLTYPE extends
            MappingSqlQuery {

        /**
         * Uses the same filter as UserDataReferenceDetailAll but has no ORDER BY, so the row order
         * is left to the database.
         */
        protected UserDataReferenceDetailALLTYPE(DataSource ds) {
            super(
                    ds,
                    "SELECT REF_ID,USER_ID,RES_VALUE,DATA_RES_TYPE,IS_DEFAULT,IN_USE,STRU_ID,STRU_TYPE FROM PUB_USER_DATAREF WHERE USER_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
            return getUserDataReference(rs);
        }
    }

    protected static class GetAllOfUserIdTypeIdIsDefault extends
            MappingSqlQuery {

        /**
         * Takes three VARCHAR parameters in order: user id, type, is-default flag. Unlike
         * UserDataReferenceDetailDEFAULT, the flag value comes from the caller.
         */
        protected GetAllOfUserIdTypeIdIsDefault(DataSource ds) {
            super(
                    ds,
                    "SELECT REF_ID,USER_ID,RES_VALUE,DATA_RES_TYPE,IS_DEFAULT,IN_USE,STRU_ID,STRU_TYPE FROM PUB_USER_DATAREF WHERE USER_ID=? AND DATA_RES_TYPE=? AND IS_DEFAULT=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
            return getUserDataReference(rs);
        }
    }

    protected static class IsExist1 extends MappingSqlQuery {

        /**
         * Existence probe on user, type and structure id. Each matching row maps to the string
         * "1", so only the size of the list matters to isExist1.
         */
        protected IsExist1(DataSource ds) {
            super(
                    ds,
                    "SELECT 1 FROM PUB_USER_DATAREF WHERE USER_ID=? AND DATA_RES_TYPE=? AND STRU_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
            return "1";
        }

    }

    protected static class IsExist2 extends MappingSqlQuery {

        /**
         * Works like IsExist1 but matches on RES_VALUE instead of STRU_ID.
         */
        protected IsExist2(DataSource ds) {
            super(
                    ds,
                    "SELECT 1 FROM PUB_USER_DATAREF WHERE USER_ID=? AND DATA_RES_TYPE=? AND RES_VALUE=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
            return "1";
        }
    }

    protected static class UserDataReferenceDetailDEFAULT extends
            MappingSqlQuery {

        /**
         * IS_DEFAULT is fixed to '1' in the SQL text, so only two parameters are declared.
         */
        protected UserDataReferenceDetailDEFAULT(DataSource ds) {
            super(
                    ds,
                    "SELECT REF_ID,USER_ID,RES_VALUE,DATA_RES_TYPE,IS_DEFAULT,IN_USE,STRU_ID,STRU_TYPE FROM PUB_USER_DATAREF WHERE USER_ID=? AND DATA_RES_TYPE=? AND IS_DEFAULT='1' ");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));

        }

        protected Object mapRow(ResultSet rs, int rownum) throws SQLException {
            return getUserDataReference(rs);
        }
    }

    protected static class UserDataReferenceInsert extends SqlUpdate {

        /**
         * The declaration order must follow the column list: REF_ID, USER_ID, RES_VALUE and
         * DATA_RES_TYPE as VARCHAR, then IS_DEFAULT and IN_USE as CHAR, then STRU_ID and
         * STRU_TYPE.
         */
        protected UserDataReferenceInsert(DataSource ds) {
            super(
                    ds,
                    "INSERT INTO PUB_USER_DATAREF (REF_ID,USER_ID,RES_VALUE,DATA_RES_TYPE,IS_DEFAULT,IN_USE,STRU_ID,STRU_TYPE) VALUES(?,?,?,?,?,?,?,?)");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        public int insert(UserDataReference pubuserdataref) {

            // The type column is read through getDataResType().getDataResType(), so the object
            // must carry a non-null resource type object; otherwise this throws a
            // NullPointerException before any SQL runs.
            Object[] objs = new Object[]{pubuserdataref.getRefId(),
                    pubuserdataref.getUserId(),
                    pubuserdataref.getDataResourceId(),
                    pubuserdataref.getDataResType().getDataResType(),
                    pubuserdataref.getIsDefault(), pubuserdataref.getInUse(),
                    pubuserdataref.getStruId(), pubuserdataref.getStruType()};
            return super.update(objs);
        }
    }

    protected static class BatchUserDataReferenceInsert extends SqlUpdate {

        protected BatchUserDataReferenceInsert(DataSource ds) {
            super(
                    ds,
                    "INSERT INTO PUB_USER_DATAREF (REF_ID,USER_ID,RES_VALUE,DATA_RES_TYPE,IS_DEFAULT,IN_USE,STRU_ID,STRU_TYPE) VALUES(?,?,?,?,?,?,?,?)");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        public int[] batchinsert(UserDataReference[] pubuserdataref) {
            // Builds one eight-value row per input object, in the same column order as
            // UserDataReferenceInsert. For example, an array of 3 references gives a 3x8 matrix
            // sent as one batch. An empty array gives an empty batch.
            Object[][] objs = new Object[pubuserdataref.length][8];
            for (int i = 0; i < pubuserdataref.length; i++) {
                objs[i][0] = pubuserdataref[i].getRefId();
                objs[i][1] = pubuserdataref[i].getUserId();
                objs[i][2] = pubuserdataref[i].getDataResourceId();
                objs[i][3] = pubuserdataref[i].getDataResType().getDataResType();
                objs[i][4] = pubuserdataref[i].getIsDefault();
                objs[i][5] = pubuserdataref[i].getInUse();
                objs[i][6] = pubuserdataref[i].getStruId();
                objs[i][7] = pubuserdataref[i].getStruType();
            }

            // Returns one int per batched row, as given by batchUpdate.
            return super.batchUpdate(objs);
        }
    }

    protected static class BatchUpdateIsDefaults extends SqlUpdate {

        protected BatchUpdateIsDefaults(DataSource ds) {
            super(ds, "UPDATE PUB_USER_DATAREF SET IS_DEFAULT=? WHERE REF_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        /**
         * Pairs the two arrays by index. For example, fIsDefaults {"1","0"} with fRefIds {"a","b"}
         * sets IS_DEFAULT='1' on row a and '0' on row b. The loop length comes from fIsDefaults,
         * so a shorter fRefIds throws ArrayIndexOutOfBoundsException, and extra refIds are
         * ignored.
         */
        public int[] batchupdate(String[] fIsDefaults, String[] fRefIds) {
            Object[][] objs = new Object[fIsDefaults.length][2];
            for (int i = 0; i < fIsDefaults.length; i++) {
                objs[i][0] = fIsDefaults[i];
                objs[i][1] = fRefIds[i];
            }

            return super.batchUpdate(objs);
        }
    }

    protected static class UserDataReferenceUpdate extends SqlUpdate {

        protected UserDataReferenceUpdate(DataSource ds) {
            // REF_ID is declared last because it fills the WHERE placeholder after the seven SET
            // values.
            super(
                    ds,
                    "UPDATE PUB_USER_DATAREF SET USER_ID=?, RES_VALUE=?,DATA_RES_TYPE=?,IS_DEFAULT=?,IN_USE=?,STRU_ID=?,STRU_TYPE=? WHERE REF_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.CHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        public int update(UserDataReference pubuserdataref) {

            // The value order must track the declared types: positions four and five are the CHAR
            // flags IS_DEFAULT and IN_USE. Every column except REF_ID is overwritten from the
            // object, USER_ID included.
            Object[] objs = new Object[]{pubuserdataref.getUserId(),
                    pubuserdataref.getDataResourceId(),
                    pubuserdataref.getDataResType().getDataResType(),
                    pubuserdataref.getIsDefault(), pubuserdataref.getInUse(),
                    pubuserdataref.getStruId(), pubuserdataref.getStruType(),
                    pubuserdataref.getRefId()};
            return super.update(objs);
        }
    }

    protected static class UserDataReferenceDelete extends SqlUpdate {

        protected UserDataReferenceDelete(DataSource ds) {
            super(ds, "DELETE FROM PUB_USER_DATAREF WHERE REF_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));
        }

        public int delete(String refId) {

            Object[] objs = new Object[]{refId};
            return super.update(objs);
        }
    }

    protected static class UserDataReferenceDelAll extends SqlUpdate {

        protected UserDataReferenceDelAll(DataSource ds) {
            // Removes every reference of one user in a single statement.
            super(ds, "DELETE FROM PUB_USER_DATAREF WHERE USER_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));

        }

        public int delete(String userId) {
            Object[] objs = new Object[]{userId};
            return super.update(objs);
        }
    }

    protected static class DelOfStruId extends SqlUpdate {

        protected DelOfStruId(DataSource ds) {
            // Deletes by structure id across all users, which is why delUserDataRefOfStruId clears
            // the whole cache afterwards.
            super(ds, "DELETE FROM PUB_USER_DATAREF WHERE STRU_ID=?");
            declareParameter(new SqlParameter(Types.VARCHAR));

        }

        public int delete(String struId) {
            Object[] objs = new Object[]{struId};
            return super.update(objs);
        }
    }

    protected static class DelOfStruType extends SqlUpdate {

        protected DelOfStruType(DataSource ds) {
            // Deletes by structure type across all users; delUserDataRefOfStruType clears the
            // whole cache for the same reason.
            super(ds, "DELETE FROM PUB_USER_DATAREF WHERE STRU_TYPE=?");
            declareParameter(new SqlParameter(Types.VARCHAR));

        }

        public int delete(String struType) {
            Object[] objs = new Object[]{struType};
            return super.update(objs);
        }
    }

    private UserDataReferenceDelete deleter = null;

    private UserDataReferenceInsert inserter = null;

    private BatchUserDataReferenceInsert batchinserter = null;

    private UserDataReferenceDetail finder = null;

    private UserDataReferenceUpdate updater = null;

    private UserDataReferenceDetailAll detailAll = null;

    private UserDataReferenceDelAll delAll = null;

    private UserDataReferenceDetailBYUserType detailByUserType = null;

    private UserDataReferenceDetailALLTYPE detailAllType = null;

    private UserDataReferenceDetailDEFAULT detailDefault = null;

    private DelOfStruId delOfStruId = null;

    private DelOfStruType delOfStruType = null;

    private BatchUpdateIsDefaults batchUpdateIsDefaults = null;

    private GetAllOfUserIdTypeIdIsDefault getAllOfUserIdTypeIdIsDefault = null;

    private IsExist1 isExist1 = null;

    private IsExist2 isExist2 = null;

    private UserDataReferenceDetailAllUser userDataReferenceDetailAllUser = null;

    /**
     * Creates each statement object once and keeps any field that is already set, so repeated
     * calls rebuild nothing. It must run before any public method, because every field starts as
     * null and the public methods dereference them without checks. Each object is built from
     * getDataSource(), so the data source must be available first.
     */
    protected void initDao() {

        if (deleter == null) {
            deleter = new UserDataReferenceDelete(getDataSource());
            deleter.compile();
        }

        if (inserter == null) {
            inserter = new UserDataReferenceInsert(getDataSource());
            inserter.compile();
        }

        if (batchinserter == null) {
            batchinserter = new BatchUserDataReferenceInsert(getDataSource());
            batchinserter.compile();
        }

        if (finder == null) {
            finder = new UserDataReferenceDetail(getDataSource());
            finder.compile();
        }

        if (updater == null) {
            updater = new UserDataReferenceUpdate(getDataSource());
            updater.compile();
        }
        if (detailAll == null) {
            detailAll = new UserDataReferenceDetailAll(getDataSource());
            detailAll.compile();
        }
        if (delAll == null) {
            delAll = new UserDataReferenceDelAll(getDataSource());
            delAll.compile();
        }
        if (detailByUserType == null) {
            detailByUserType = new UserDataReferenceDetailBYUserType(
                    getDataSource());
            detailByUserType.compile();
        }
        if (detailAllType == null) {
            detailAllType = new UserDataReferenceDetailALLTYPE(getDataSource());
            detailAllType.compile();
        }
        if (detailDefault == null) {
            detailDefault = new UserDataReferenceDetailDEFAULT(getDataSource());
            detailDefault.compile();
        }
        if (delOfStruId == null) {
            delOfStruId = new DelOfStruId(getDataSource());
            delOfStruId.compile();
        }
        if (delOfStruType == null) {
            delOfStruType = new DelOfStruType(getDataSource());
            delOfStruType.compile();
        }

        if (batchUpdateIsDefaults == null) {
            batchUpdateIsDefaults = new BatchUpdateIsDefaults(getDataSource());
            batchUpdateIsDefaults.compile();
        }
        if (getAllOfUserIdTypeIdIsDefault == null) {
            getAllOfUserIdTypeIdIsDefault = new GetAllOfUserIdTypeIdIsDefault(
                    getDataSource());
            getAllOfUserIdTypeIdIsDefault.compile();
        }

        if (isExist1 == null) {
            isExist1 = new IsExist1(getDataSource());
        }

        if (isExist2 == null) {
            isExist2 = new IsExist2(getDataSource());
        }

        if (userDataReferenceDetailAllUser == null) {
            userDataReferenceDetailAllUser = new UserDataReferenceDetailAllUser(
                    getDataSource());
        }
    }

    /**
     * Deletes by REF_ID only and leaves userDataRefCache unchanged; the two-argument form also
     * evicts the owner's cached list.
     */
    public void delete(String refId) {

        deleter.delete(refId);

    }

    public void delete(String refId, String userId) {

        deleter.delete(refId);
        // Evicts after the delete so the next getAll for this user reads the table again.
        userDataRefCache.remove(cacheKey(userId));

    }

    /**
     * Goes straight to the database; single-row lookups never consult the cache.
     */
    public UserDataReference get(String refId) {
        return (UserDataReference) finder.load(refId);
    }

    public UserDataReference insert(UserDataReference pubuserdataref) {
        // isDelete must be non-null, since equals is called on it directly.
        String isDelete = pubuserdataref.getIsDelete();
        String refId = pubuserdataref.getRefId();

        // An object whose isDelete is "1" is not written. Its user's cache entry is still evicted
        // and the same object is returned. Any other value, such as "0", inserts the row.
        if (!isDelete.equals("1")) {
            inserter.insert(pubuserdataref);
        }
        userDataRefCache.remove(cacheKey(pubuserdataref.getUserId()));
        return pubuserdataref;

    }

    public int[] batchinsert(UserDataReference[] pubuserdataref) {
        List list = new ArrayList();
        // Evicts the owner of every element before the batch runs; a user who appears several
        // times is simply removed again.
        for (int i = 0; i < pubuserdataref.length; i++) {
            userDataRefCache.remove(cacheKey(pubuserdataref[i].getUserId()));
        }
        return batchinserter.batchinsert(pubuserdataref);
    }

    public void updateIsDefaults(String[] fIsDefaults, String[] fRefIds,
                                 String userId) {
        batchUpdateIsDefaults.batchupdate(fIsDefaults, fRefIds);
        // Only the given userId's entry is evicted; if fRefIds touch rows of other users, their
        // cached lists are left in place.
        userDataRefCache.remove(cacheKey(userId));
    }

    public UserDataReference update(UserDataReference pubuserdataref) {
       updater.update(pubuserdataref);
       // Evicts by the user id now on the object; if the update moved the row away from another
       // user, that user's cached list is left in place.
       userDataRefCache.remove(cacheKey(pubuserdataref.getUserId()));
       return pubuserdataref;
    }

    public List getAll(String userId) {
        List list = null;
        // userId must be non-null. The upper-cased value serves both as the cache key and as the
        // query parameter, so "abc" is looked up under key "ABC" and queried with USER_ID='ABC'.
        userId=userId.toUpperCase();
        // A key that is present can still hold an expired value. In that case get throws
        // ExpiredObjectException, and the list is reloaded and stored again, just as on a miss.
        if (userDataRefCache.containsKey(userId)) {
            try {
                list = (List) userDataRefCache.get(userId);
            } catch (ExpiredObjectException e) {
                list = detailAll.execute(userId);
                userDataRefCache.put(userId, list);
            }
        } else {
            list = detailAll.execute(userId);
            userDataRefCache.put(userId, list);
        }
        return list;
    }

    public void delAll(String userId) {

        // Runs the bulk delete before evicting, so a later getAll reloads the now-empty result.
        delAll.delete(userId);

        userDataRefCache.remove(cacheKey(userId));

    }

    /**
     * Upper-cases the id to match the keys getAll stores; a null id becomes a null key.
     */
    private static String cacheKey(String userId) {
        return userId == null ? null : userId.toUpperCase();
    }

    public List getAllDataResource(String userId, String type) {
        // Not cached; queries with userId exactly as given, with no upper-casing, unlike getAll.
        List list = detailByUserType.execute(new Object[]{userId, type});
        return list;
    }

    public List getAllDataResourceTypeOfUser(String userId) {
        // Not cached, and the rows come back unordered; getAll returns the same rows sorted by
        // type.
        List list = detailAllType.execute(userId);
        return list;
    }

    public List getDefaultDataResource(String userId, String typeId) {
        // Returns the rows of this user and type whose IS_DEFAULT is '1'; this list is not cached
        // either.
        List list = detailDefault.execute(new Object[]{userId, typeId});
        return list;
    }

    public void delUserDataRefOfStruId(String struId) {
        delOfStruId.delete(struId);
        // The deleted rows can belong to any user, so every cached list is dropped rather than
        // single keys.
        userDataRefCache.clear();
    }

    public void delUserDataRefOfStruType(String struType) {
        delOfStruType.delete(struType);
        // Clears the whole cache for the same reason as delUserDataRefOfStruId.
        userDataRefCache.clear();
    }

    public List getAllOfUserIdTypeIdIsDefault(String userId, String typeId,
                                              String isDefault) {
        // Passes the three values in the parameter order GetAllOfUserIdTypeIdIsDefault declares:
        // user id, type id, is-default flag.
        return getAllOfUserIdTypeIdIsDefault.execute(new Object[]{userId,
                typeId, isDefault});
    }

    public boolean isExist1(UserDataReference userDataReference) {
        // Matches on the object's user id, dataResTypeId and struId, the same fields the row
        // mapper fills.
        List list = isExist1.execute(new String[]{userDataReference
                .getUserId(), userDataReference.getDataResTypeId(),
                userDataReference.getStruId()});
        // True when at least one matching row exists.
        return list.size() == 0 ? false : true;
    }

    public boolean isExist2(UserDataReference userDataReference) {
        // Uses dataResourceId, which the mapper fills from RES_VALUE, in place of struId.
        List list = isExist2.execute(new String[]{userDataReference
                .getUserId(), userDataReference.getDataResTypeId(),
                userDataReference.getDataResourceId()});
        return list.size() == 0 ? false : true;
    }

    /**
     * Returns a List of user id Strings; the type id binds before the resource id.
     */
    public List getAllUser(String typeId, String resourceId) {
        return userDataReferenceDetailAllUser
                .execute(new String[]{typeId, resourceId});
    }
}
