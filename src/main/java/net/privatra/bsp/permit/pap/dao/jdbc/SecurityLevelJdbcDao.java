/*
 * Keeps PUB_SECURITY_LEVEL rows, each an integer level with a name, in step with SecurityLevel
 * objects through the compiled statement objects nested below. initDao creates and compiles each
 * one once, and every public method uses one of them, so initDao must run before them. get reads
 * through the shared security-level cache keyed by the level boxed as an Integer, while update and
 * delete evict that key after writing; insert and getAll do not touch the cache.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.ISecurityLevelDao;
import net.privatra.bsp.permit.pap.data.SecurityLevel;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.ExpiredObjectException;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Description: 使用JDBC实现PUB_SECURITY_LEVEL表增删改查SQL
 */
public class SecurityLevelJdbcDao extends BaseJdbcDao implements ISecurityLevelDao {

	
	private static Log log = LogFactory.getLog(SecurityLevelJdbcDao.class);

	/**
	 * Keys are Integer objects; a fresh new Integer on each call still finds the entry because
	 * Integer compares by value.
	 */
	private Cache securityLevelCache = PermitCache.securityLevelCache;

	// 按securityLevel查询
	protected static class SecurityLevelDetail extends MappingSqlQuery {
		protected SecurityLevelDetail(DataSource ds) {
			super(ds,
					"SELECT SECURITY_LEVEL,LEVEL_NAME FROM PUB_SECURITY_LEVEL WHERE SECURITY_LEVEL=?");
			declareParameter(new SqlParameter(Types.INTEGER));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {

			SecurityLevel securityLevel = new SecurityLevel();

			securityLevel.setSecurityLevel(rs.getInt("SECURITY_LEVEL"));
			securityLevel.setLevelName(rs.getString("LEVEL_NAME"));

			return securityLevel;
		}

		public SecurityLevel load(int securityLevel) {
			// The int is boxed because the parameter array holds objects; it binds to the INTEGER
			// placeholder.
			return (SecurityLevel) findObject(new Object[] { new Integer(
					securityLevel) });
		}
	}

	protected static class SecurityLevelInsert extends SqlUpdate {
		protected SecurityLevelInsert(DataSource ds) {
			super(ds,
					"INSERT INTO PUB_SECURITY_LEVEL(SECURITY_LEVEL ,LEVEL_NAME) VALUES(?,?)");
			declareParameter(new SqlParameter(Types.INTEGER));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int insert(SecurityLevel securityLevel) {
			Object[] objs = new Object[] {
					new Integer(securityLevel.getSecurityLevel()),
					securityLevel.getLevelName() };
			return super.update(objs);
		}
	}

	protected static class SecurityLevelUpdate extends SqlUpdate {
		protected SecurityLevelUpdate(DataSource ds) {
			super(ds,
					"UPDATE PUB_SECURITY_LEVEL SET LEVEL_NAME=? WHERE SECURITY_LEVEL=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.INTEGER));
		}

		public int update(SecurityLevel securityLevel) {
			// The name comes first for the SET clause and the level last for the WHERE clause.
			Object[] objs = new Object[] { securityLevel.getLevelName(),
					new Integer(securityLevel.getSecurityLevel()) };
			// The argument is an Object[], so this calls the inherited array overload, not this
			// method.
			return update(objs);
		}
	}

	protected static class SecurityLevelDelete extends SqlUpdate {
		protected SecurityLevelDelete(DataSource ds) {
			super(ds, "DELETE FROM PUB_SECURITY_LEVEL WHERE SECURITY_LEVEL=?");
			declareParameter(new SqlParameter(Types.INTEGER));
		}

		public int delete(int securityLevel) {
			Object[] objs = new Object[] { new Integer(securityLevel) };
			return super.update(objs);
		}
	}

	protected static class SecurityLevelQuery extends MappingSqlQuery {
		protected SecurityLevelQuery(DataSource ds) {
			super(ds,
					"SELECT SECURITY_LEVEL,LEVEL_NAME FROM PUB_SECURITY_LEVEL");
		}

		protected Object mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			SecurityLevel securityLevel = new SecurityLevel();
			securityLevel.setSecurityLevel(rs.getInt("SECURITY_LEVEL"));
			securityLevel.setLevelName(rs.getString("LEVEL_NAME"));
			return securityLevel;
		}
	}

	private SecurityLevelDelete deleter = null;

	private SecurityLevelInsert inserter = null;

	private SecurityLevelDetail finder = null;

	private SecurityLevelUpdate updater = null;

	private SecurityLevelQuery query = null;

	/**
	 * Builds each statement object only when its field is null and compiles it once; later calls
	 * leave the existing objects in place.
	 */
	protected void initDao() {
		if (deleter == null) {
			deleter = new SecurityLevelDelete(getDataSource());
			deleter.compile();
		}

		if (inserter == null) {
			inserter = new SecurityLevelInsert(getDataSource());
			inserter.compile();
		}

		if (finder == null) {
			finder = new SecurityLevelDetail(getDataSource());
			finder.compile();
		}

		if (updater == null) {
			updater = new SecurityLevelUpdate(getDataSource());
			updater.compile();
		}

		if (query == null) {
			query = new SecurityLevelQuery(getDataSource());
			query.compile();
		}
	}

	public void delete(int securityLevel) {
		deleter.delete(securityLevel);
		securityLevelCache.remove(new Integer(securityLevel));
	}

	public SecurityLevel get(int securityLevel) {
		SecurityLevel result = null;
		// On a hit the cached level is returned unless it has expired, in which case it is
		// reloaded and re-cached. On a miss it is loaded and cached only when found, so an unknown
		// level returns null and is queried again next time.
		if (securityLevelCache.containsKey(new Integer(securityLevel))) {
			try {
				result = (SecurityLevel) securityLevelCache
						.get(new Integer(securityLevel));
			} catch (ExpiredObjectException e) {
				result = finder.load(securityLevel);
				if (result != null) {
					securityLevelCache.put(new Integer(securityLevel), result);
				}
			}
		} else {
			result = finder.load(securityLevel);
			if (result != null) {
				securityLevelCache.put(new Integer(securityLevel), result);
			}
		}
		return result;

	}

	public SecurityLevel insert(SecurityLevel securityLevel) {
		inserter.insert(securityLevel);
		return securityLevel;
	}

	public SecurityLevel update(SecurityLevel securityLevel) {
		updater.update(securityLevel);
		// Evicted after the write so the next get for this level reloads the new name.
		securityLevelCache.remove(new Integer(securityLevel.getSecurityLevel()));
		return securityLevel;
	}

	public List getAll() {
		// Reads every row straight from the database without consulting the cache; the SELECT has
		// no ORDER BY, so the row order is whatever the database returns.
		return query.execute();
	}

}
