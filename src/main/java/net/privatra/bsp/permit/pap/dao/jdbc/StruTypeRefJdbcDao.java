/*
 * Reads and writes rows of the PUB_STRU_TYPE_REF table, which links a user id and a structure type
 * to a structure id and an organ name. Each SQL statement is built once into a static string. Each
 * statement is wrapped in a nested query or update object. initDao creates and compiles those
 * objects, and the public DAO methods delegate to them. Lists of rows per user are cached under
 * the upper-cased user id in a cache shared through PermitCache. Writes that touch one user evict
 * that user's entry, and bulk deletes by type or structure id clear the whole cache.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.IStruTypeRefDao;
import net.privatra.bsp.permit.pap.data.StruTypeRef;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.ExpiredObjectException;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StruTypeRefJdbcDao extends BaseJdbcDao implements IStruTypeRefDao {

	private static Log log = LogFactory.getLog(StruTypeRefJdbcDao.class);

	/**
	 * Points at the static PermitCache instance, so every instance of this DAO reads and evicts
	 * the same entries; values are the row lists built by getAllOfUserId.
	 */
	private Cache struTypeRefCache = PermitCache.STRU_TYPE_REF_CACHE;

	/**
	 * The static SQL strings are built during class initialisation, before any nested object is
	 * constructed with them, so the nested constructors can pass them straight to super.
	 */
	private static final String insertSql = getInsertSql();

	private static final String deleteSql = getDeleteSql();

	private static final String detailSql = getDetailSql();

	private static final String updateSql = getUpdateSql();

	private static final String allOfUserIdSql = getAllOfUserIdSql();

	private static final String delAllOfUserIdSql = getDelAllOfUserIdSql();

	private static final String delAllOfStruTypeSql = getDeAllOfStruTypeSql();

        private static final String delOfStruIdSql = getDelOfStruIdSql();

	/**
	 * Produces INSERT INTO PUB_STRU_TYPE_REF (USER_ID,STRU_TYPE,STRU_ID,ORGAN_NAME)
	 * VALUES(?,?,?,?); the column order here fixes the order in which both insert classes must
	 * supply their four values.
	 */
	public static String getInsertSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("INSERT INTO PUB_STRU_TYPE_REF (");
		sb.append("USER_ID");
		sb.append(",");
		sb.append("STRU_TYPE");
		sb.append(",");
		sb.append("STRU_ID");
		sb.append(",");
		sb.append("ORGAN_NAME");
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
	 * The SET placeholders come before the WHERE placeholders, so binding order is STRU_ID,
	 * ORGAN_NAME, USER_ID, STRU_TYPE, not the column order used by insert.
	 */
	public static String getUpdateSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("UPDATE PUB_STRU_TYPE_REF SET ");
		sb.append("STRU_ID=?");
		sb.append(" , ");
		sb.append("ORGAN_NAME=?");
		sb.append(" WHERE ");
		sb.append("USER_ID=?");
		sb.append(" AND ");
		sb.append("STRU_TYPE=?");
		return sb.toString();
	}

	/**
	 * USER_ID and STRU_TYPE together identify the row that delete, update and the detail lookup
	 * act on.
	 */
	public static String getDeleteSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM PUB_STRU_TYPE_REF WHERE ");
		sb.append("USER_ID=?");
		sb.append(" AND ");
		sb.append("STRU_TYPE=?");
		return sb.toString();
	}

	public static String getDetailSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		sb.append("USER_ID");
		sb.append(",");
		sb.append("STRU_TYPE");
		sb.append(",");
		sb.append("STRU_ID");
		sb.append(",");
		sb.append("ORGAN_NAME");
		sb.append(" FROM PUB_STRU_TYPE_REF WHERE ");
		sb.append("USER_ID=?");
		sb.append(" AND ");
		sb.append("STRU_TYPE=?");
		return sb.toString();
	}

	/**
	 * Uses SELECT *, so AllOfUserId.mapRow depends on the table keeping the four column names it
	 * reads.
	 */
	public static String getAllOfUserIdSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT * FROM PUB_STRU_TYPE_REF WHERE USER_ID=?");
		return sb.toString();
	}

	public static String getDelAllOfUserIdSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM PUB_STRU_TYPE_REF WHERE USER_ID=?");
		return sb.toString();
	}

	/**
	 * Unlike the per-user statements, these two deletes can remove rows of many users at once,
	 * which is why their DAO methods clear the whole cache.
	 */
	public static String getDeAllOfStruTypeSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM PUB_STRU_TYPE_REF WHERE STRU_TYPE=?");
		return sb.toString();
	}

	public static String getDelOfStruIdSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM PUB_STRU_TYPE_REF WHERE STRU_ID=?");
		return sb.toString();
	}

	// --------------------------------------------------------------------------------------------------------------
	// ---- Finder Sql instance class definiton
	// --------------------------------------------------------------------------------------------------------------
	protected static class StruTypeRefDetail extends MappingSqlQuery {

		/**
		 * The two VARCHAR parameters bind to USER_ID and STRU_TYPE in that order, matching the
		 * detail SQL.
		 */
		protected StruTypeRefDetail(DataSource ds) {
			super(ds, detailSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		/**
		 * Copies the four columns by name into a new StruTypeRef for each result row.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			StruTypeRef pubStruTypeRef = new StruTypeRef();
			pubStruTypeRef.setUserId(rs.getString("USER_ID"));
			pubStruTypeRef.setStruType(rs.getString("STRU_TYPE"));
			pubStruTypeRef.setStruId(rs.getString("STRU_ID"));
			pubStruTypeRef.setOrganName(rs.getString("ORGAN_NAME"));
			return pubStruTypeRef;
		}

		/**
		 * Passes the pair in the declared parameter order and casts the single mapped row back to
		 * StruTypeRef.
		 */
		public StruTypeRef load(String userId, String struType) {
			return (StruTypeRef) findObject(new Object[] { userId, struType });
		}
	}

	// --------------------------------------------------------------------------------------------------------------
	// ---- insert sql instance class definiton
	// --------------------------------------------------------------------------------------------------------------

	protected static class StruTypeRefInsert extends SqlUpdate {

		protected StruTypeRefInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		/**
		 * The array order must match the insert SQL column order: user id, structure type,
		 * structure id, organ name.
		 */
		public int insert(StruTypeRef pubStruTypeRef) {
			Object[] objs = new Object[] { pubStruTypeRef.getUserId(),
					pubStruTypeRef.getStruType(), pubStruTypeRef.getStruId(),
					pubStruTypeRef.getOrganName() };
			return super.update(objs);

		}
	}

	// --------------------------------------------------------------------------------------------------------------
	// ---- batchinsert sql instance class definiton
	// --------------------------------------------------------------------------------------------------------------
	protected static class BatchStruTypeRefInsert extends SqlUpdate {

		protected BatchStruTypeRefInsert(DataSource ds) {
			super(ds, insertSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		/**
		 * Builds one four-value row per element, in insert column order; the returned array holds
		 * the batch result for each row. An empty input gives an empty batch.
		 */
		public int[] batchinsert(StruTypeRef[] pubStruTypeRef) {
			Object[][] objs = new Object[pubStruTypeRef.length][4];
			for (int i = 0; i < pubStruTypeRef.length; i++) {
				objs[i][0] = pubStruTypeRef[i].getUserId();
				objs[i][1] = pubStruTypeRef[i].getStruType();
				objs[i][2] = pubStruTypeRef[i].getStruId();
				objs[i][3] = pubStruTypeRef[i].getOrganName();
			}
			return super.batchUpdate(objs);

		}
	}

	// --------------------------------------------------------------------------------------------------------------
	// ---- update sql instance class definiton
	// --------------------------------------------------------------------------------------------------------------
	protected static class StruTypeRefUpdate extends SqlUpdate {

		protected StruTypeRefUpdate(DataSource ds) {
			super(ds, updateSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		/**
		 * The values are ordered for the update SQL: the new STRU_ID and ORGAN_NAME first, then
		 * the USER_ID and STRU_TYPE key used in the WHERE clause.
		 */
		public int update(StruTypeRef pubStruTypeRef) {
			Object[] objs = new Object[] { pubStruTypeRef.getStruId(),
					pubStruTypeRef.getOrganName(), pubStruTypeRef.getUserId(),
					pubStruTypeRef.getStruType() };
			return update(objs);
		}
	}

	// --------------------------------------------------------------------------------------------------------------
	// ---- delete sql instance class definiton
	// --------------------------------------------------------------------------------------------------------------
	protected static class StruTypeRefDelete extends SqlUpdate {

		protected StruTypeRefDelete(DataSource ds) {
			super(ds, deleteSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		public int delete(String userId, String struType) {
			Object[] objs = new Object[] { userId, struType };
			return super.update(objs);
		}
	}

	// --------------------------------------------------------------------------------------------------------------
	// ---- allOfUserId sql instance class definiton
	// --------------------------------------------------------------------------------------------------------------
	protected static class AllOfUserId extends MappingSqlQuery {

		protected AllOfUserId(DataSource ds) {
			super(ds, allOfUserIdSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		/**
		 * Same column-to-property mapping as StruTypeRefDetail.mapRow, applied to every row of the
		 * user's result.
		 */
		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			StruTypeRef pubStruTypeRef = new StruTypeRef();
			pubStruTypeRef.setUserId(rs.getString("USER_ID"));
			pubStruTypeRef.setStruType(rs.getString("STRU_TYPE"));
			pubStruTypeRef.setStruId(rs.getString("STRU_ID"));
			pubStruTypeRef.setOrganName(rs.getString("ORGAN_NAME"));
			return pubStruTypeRef;
		}
	}

	// --------------------------------------------------------------------------------------------------------------
	// ---- delAllOfUserId sql instance class definiton
	// --------------------------------------------------------------------------------------------------------------
	protected static class DelAllOfUserId extends SqlUpdate {

		protected DelAllOfUserId(DataSource ds) {
			super(ds, delAllOfUserIdSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		/**
		 * Returns the count reported by update, which may cover several rows because only USER_ID
		 * is matched.
		 */
		public int delete(String userId) {
			Object[] objs = new Object[] { userId };
			return super.update(objs);
		}
	}

	// --------------------------------------------------------------------------------------------------------------
	// ---- delAllOfStruType sql instance class definiton
	// --------------------------------------------------------------------------------------------------------------
	protected static class DelAllOfStruType extends SqlUpdate {

		protected DelAllOfStruType(DataSource ds) {
			super(ds, delAllOfStruTypeSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		/**
		 * Matches on STRU_TYPE alone, so rows of any user with that type are removed.
		 */
		public int delete(String struType) {
			Object[] objs = new Object[] { struType };
			return super.update(objs);
		}
	}

        // --------------------------------------------------------------------------------------------------------------
	// ---- delOfStruId sql instance class definiton
	// --------------------------------------------------------------------------------------------------------------
	protected static class DelOfStruId extends SqlUpdate {

		protected DelOfStruId(DataSource ds) {
			super(ds, delOfStruIdSql);
			declareParameter(new SqlParameter(java.sql.Types.VARCHAR));
		}

		/**
		 * Matches on STRU_ID alone, so rows of any user pointing at that structure are removed.
		 */
		public int delete(String struId) {
			Object[] objs = new Object[] { struId };
			return super.update(objs);
		}
	}

	/**
	 * These query objects stay null until initDao runs, so the public methods rely on initDao
	 * being called before first use.
	 */
	private StruTypeRefDelete deleter = null;

	private StruTypeRefInsert inserter = null;

	private BatchStruTypeRefInsert batchinserter = null;

	private StruTypeRefDetail finder = null;

	private StruTypeRefUpdate updater = null;

	private AllOfUserId allOfUserId = null;

	private DelAllOfUserId delAllOfUserId = null;

	private DelAllOfStruType delAllOfStruType = null;

        private DelOfStruId delOfStruId = null;

	/**
	 * @see BaseJdbcDao#initDao()
	 */
	protected void initDao() {

		// Each object is created and compiled only while its field is still null, so a repeated
		// initDao call leaves existing objects in place.
		if (deleter == null) {
			deleter = new StruTypeRefDelete(getDataSource());
			deleter.compile();
		}
		if (inserter == null) {
			inserter = new StruTypeRefInsert(this.getDataSource());
			inserter.compile();
		}
		if (batchinserter == null) {
			batchinserter = new BatchStruTypeRefInsert(this.getDataSource());
			batchinserter.compile();
		}

		if (finder == null) {
			finder = new StruTypeRefDetail(this.getDataSource());

			finder.compile();
		}
		if (updater == null) {
			updater = new StruTypeRefUpdate(getDataSource());
			updater.compile();
		}
		if (allOfUserId == null) {
			allOfUserId = new AllOfUserId(getDataSource());
			allOfUserId.compile();
		}
		if (delAllOfUserId == null) {
			delAllOfUserId = new DelAllOfUserId(getDataSource());
			delAllOfUserId.compile();
		}
		if (delAllOfStruType == null) {
			delAllOfStruType = new DelAllOfStruType(getDataSource());
			delAllOfStruType.compile();
		}
                if (delOfStruId == null) {
			delOfStruId = new DelOfStruId(getDataSource());
			delOfStruId.compile();
		}
	}

	/**
	 * @see IStruTypeRefDao#delete(String userId, String struType)
	 */
	public void delete(String userId, String struType) {

		// The row is removed first and the user's cached list is evicted afterwards, so the next
		// getAllOfUserId rereads the table for that user.
		deleter.delete(userId, struType);
		struTypeRefCache.remove(cacheKey(userId));
	}

	/*
	 * @see IStruTypeRefDao#get(String userId, String struType)
	 */
	public StruTypeRef get(String userId, String struType) {

		// Reads straight from the database through finder and never consults or fills the per-user
		// cache.
		StruTypeRef result = finder.load(userId, struType);

		return result;
	}

	/**
	 * @see IStruTypeRefDao#insert(StruTypeRef pubStruTypeRef)
	 */
	public StruTypeRef insert(StruTypeRef pubStruTypeRef) {

		// Evicts by cacheKey, which upper-cases the id, so an insert for "abc" drops the entry
		// getAllOfUserId stored under "ABC".
		inserter.insert(pubStruTypeRef);
		struTypeRefCache.remove(cacheKey(pubStruTypeRef.getUserId()));
		return pubStruTypeRef;
	}

	/**
	 * @see IStruTypeRefDao#batchinsert(StruTypeRef[] pubStruTypeRef)
	 */
	public int[] batchinsert(StruTypeRef[] pubStruTypeRef) {
		// Every distinct user in the batch has its cached list evicted before the batch runs.
		// Duplicate user ids simply repeat the removal.
		for (int i = 0; i < pubStruTypeRef.length; i++) {
			struTypeRefCache.remove(cacheKey(pubStruTypeRef[i].getUserId()));
		}
		return batchinserter.batchinsert(pubStruTypeRef);
	}

	/**
	 * @see IStruTypeRefDao#update(StruTypeRef pubStruTypeRef)
	 */
	public StruTypeRef update(StruTypeRef pubStruTypeRef) {
		// Evicts only the user carried in the argument; the key columns themselves are never
		// changed by this update.
		updater.update(pubStruTypeRef);
		struTypeRefCache.remove(cacheKey(pubStruTypeRef.getUserId()));
		return pubStruTypeRef;
	}

	/**
	 * @see IStruTypeRefDao#getAllOfUserId(String userId)
	 */
	public List getAllOfUserId(String userId) {
		List list = null;
		// The upper-cased id is both the cache key and the value bound to the SQL parameter. For
		// example, "abc" looks up and caches under "ABC" and queries USER_ID='ABC'.
		userId = userId.toUpperCase();
		// A key can be present yet expired. In that case get throws ExpiredObjectException, and
		// the list is reloaded from the table and stored again under the same key.
		if (struTypeRefCache.containsKey(userId)) { // contains in the cache
			try {
				list = (List) struTypeRefCache.get(userId);
			} catch (ExpiredObjectException e) { // is expired
				list = allOfUserId.execute(new Object[] { userId });
				// put the new list to cache
				struTypeRefCache.put(userId, list);
			}
		} else { // doesn't contain in the cache
			// A cache miss runs the same query and caches the result. An empty list is cached too,
			// so later calls for that user skip the database until eviction or expiry.
			list = allOfUserId.execute(new Object[] { userId });
			// put the list to cache
			struTypeRefCache.put(userId, list);
		}
		return list;
	}

	/**
	 * @see IStruTypeRefDao#delAllOfUserId(String userId)
	 */
	public void delAllOfUserId(String userId) {
		// Deletes every row of the user and evicts that user's cached list.
		delAllOfUserId.delete(userId);
		struTypeRefCache.remove(cacheKey(userId));
	}

	/**
	 * @see IStruTypeRefDao#delAllOfStruType(String struType)
	 */
	public void delAllOfStruType(String struType) {
		// The deleted rows may belong to any user, and the cache is keyed only by user, so the
		// whole cache is cleared.
		delAllOfStruType.delete(struType);
		// clear all of the cache;
		struTypeRefCache.clear();
	}

        /**
	 * @see IStruTypeRefDao#delOfStruId(String struId)
	 */
	public void delOfStruId(String struId) {

		// For the same reason as delAllOfStruType, every cached list may now be stale, so all
		// entries are dropped.
		delOfStruId.delete(struId);
                // clear all of the cache;
		struTypeRefCache.clear();
	}

	/**
	 * @see IStruTypeRefDao#refreshCache()
	 */
	public void refreshCache() {
		// Drops every cached list; each user's next getAllOfUserId reloads from the table.
		struTypeRefCache.clear();
	}

	/**
	 * Upper-cases the id to match the keys written by getAllOfUserId and passes null through
	 * unchanged, so "Abc" becomes "ABC".
	 */
	private static String cacheKey(String userId) {
		return userId == null ? null : userId.toUpperCase();
	}
}
