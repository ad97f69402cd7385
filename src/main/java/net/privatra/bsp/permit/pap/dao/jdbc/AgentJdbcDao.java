/*
 * Reads and writes rows of the PUB_USER_PROXY table, which pairs a USER_ID with a PROXY_USER_ID,
 * through query and update objects that initDao builds and compiles once. The three read methods
 * look an id up in a shared PermitCache cache. On a miss or an expired entry they run the matching
 * query and store its list. Every write runs its SQL first and then calls removeCache for each id
 * it touched, so cached lists on either side of a pair are dropped and read again. Deletes that
 * match on one side fetch the affected rows beforehand, so they know which partner ids to evict.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.IAgentDao;
import net.privatra.bsp.permit.pap.data.Agent;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.ExpiredObjectException;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AgentJdbcDao extends BaseJdbcDao implements IAgentDao {
	private static Log log = LogFactory.getLog(AgentJdbcDao.class);

	/**
	 * Holds lists of Agent rows built by getAllAgents, keyed by the USER_ID they were queried
	 * with.
	 */
	private Cache agentCache = PermitCache.agentCache;

	/**
	 * Holds lists built by getAllBeAgentedUsers, keyed by the PROXY_USER_ID they were queried
	 * with.
	 */
	private Cache agentedCache = PermitCache.agentedCache;

	/**
	 * Holds lists of User objects built by getAllBeAgentedUsersOfUser, keyed by the PROXY_USER_ID
	 * they were queried with.
	 */
	private Cache userAgentCache = PermitCache.userAgentCache;

	/**
	 * Fills a User from the current row by column name, so any query that uses it must select
	 * every column read here. SQL NULL in SECURITY_LEVEL, MAX_SESSIONS, NUM_1 or NUM_2 comes back
	 * as 0, as the JDBC getters do. A DataAccessException is logged and rethrown as a
	 * RuntimeException that carries its message.
	 */
	private static User getUser(ResultSet rs) throws SQLException {
		User users = new User();
		try {
			users.setUserId(rs.getString("USER_ID"));
			users.setExternalUser(rs.getString("EXTERNAL_USER"));
			users.setUserName(rs.getString("USER_NAME"));
			users.setPassword(rs.getString("PASSWORD"));
			users.setAccountStatus(rs.getString("ACCOUNT_STATUS"));
			users.setSecurityLevelId(rs.getInt("SECURITY_LEVEL"));
			users.setMaxSessions(rs.getInt("MAX_SESSIONS"));
			users.setIsSys(rs.getString("IS_SYS"));
			users.setIsCpublic(rs.getString("IS_CPUBLIC"));
			users.setCreateTime(rs.getString("CREATE_TIME"));
			users.setLockTime(rs.getString("LOCK_TIME"));
			users.setExpiredTime(rs.getString("EXPIRED_TIME"));
			users.setPswdUptTime(rs.getString("PSWD_UPT_TIME"));
			users.setPswdTime(rs.getString("PSWD_TIME"));
			users.setCorporationId(rs.getString("CORPORATION_ID"));
			users.setDepartmentId(rs.getString("DEPARTMENT_ID"));
			users.setEmployeeId(rs.getString("EMPLOYEE_ID"));

			users.setEMail(rs.getString("E_MAIL"));
			users.setMsn(rs.getString("MSN"));
			users.setQq(rs.getString("QQ"));
			users.setMobile(rs.getString("MOBILE"));
			users.setChar1(rs.getString("CHAR_1"));
			users.setChar2(rs.getString("CHAR_2"));
			users.setNum1(rs.getDouble("NUM_1"));
			users.setNum2(rs.getDouble("NUM_2"));
			return users;
		} catch (DataAccessException e) {
			log.error("获取用户信息出错，错误摘要：", e);
			throw new RuntimeException("获取用户信息出错，错误摘要："
					+ e.getMessage());
		}
	}

	/**
	 * Lists the rows whose USER_ID equals the single VARCHAR parameter, mapping each one to an
	 * Agent that holds both columns.
	 */
	protected static class AgentUsersQuery extends MappingSqlQuery {
		protected AgentUsersQuery(DataSource ds) {
			super(ds, "SELECT USER_ID,PROXY_USER_ID FROM PUB_USER_PROXY WHERE USER_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Agent agent = new Agent();
			agent.setUserId(rs.getString("USER_ID"));
			agent.setProxyUserId(rs.getString("PROXY_USER_ID"));
			return agent;
		}
	}

	/**
	 * Uses the same mapping as AgentUsersQuery but matches on PROXY_USER_ID, so it returns the
	 * rows where the given id is on the proxy side.
	 */
	protected static class BeAgentUsersQuery extends MappingSqlQuery {
		protected BeAgentUsersQuery(DataSource ds) {
			super(ds, "SELECT USER_ID,PROXY_USER_ID FROM PUB_USER_PROXY WHERE PROXY_USER_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Agent agent = new Agent();
			agent.setUserId(rs.getString("USER_ID"));
			agent.setProxyUserId(rs.getString("PROXY_USER_ID"));
			return agent;
		}
	}

	/**
	 * Joins PUB_USERS to PUB_USER_PROXY so that, for a given PROXY_USER_ID, the full user record
	 * of every matching USER_ID comes back instead of the bare pair. The selected columns must
	 * stay in step with what getUser reads.
	 */
	protected static class BeAgentUsersQueryOfUser extends MappingSqlQuery {
		protected BeAgentUsersQueryOfUser(DataSource ds) {
			super(ds,
					"SELECT PUB_USERS.USER_ID,PUB_USERS.EXTERNAL_USER,PUB_USERS.USER_NAME "
							+ ",PUB_USERS.PASSWORD,PUB_USERS.ACCOUNT_STATUS,"
							+ "PUB_USERS.SECURITY_LEVEL,PUB_USERS.MAX_SESSIONS,"
							+ "PUB_USERS.IS_SYS "
							+ ",PUB_USERS.IS_CPUBLIC , "
							+ "PUB_USERS.CREATE_TIME , "
							+ "PUB_USERS.LOCK_TIME,"
							+ "PUB_USERS.EXPIRED_TIME ,"
							+ "PUB_USERS.PSWD_UPT_TIME , "
							+ "PUB_USERS.PSWD_TIME,"
							+ "PUB_USERS.CORPORATION_ID, "
							+ "PUB_USERS.DEPARTMENT_ID , "
							+ "PUB_USERS.EMPLOYEE_ID ,"
							+ "PUB_USERS.E_MAIL ,"
							+ "PUB_USERS.MSN ,"
							+ "PUB_USERS.QQ ,"
							+ "PUB_USERS.MOBILE ,"
							+ "PUB_USERS.CHAR_1,"
							+ "PUB_USERS.CHAR_2 , PUB_USERS.NUM_1 , PUB_USERS.NUM_2 "
							+ "FROM PUB_USERS,PUB_USER_PROXY WHERE " 
							+ "PUB_USERS.USER_ID=PUB_USER_PROXY.USER_ID AND "
							+ "PUB_USER_PROXY.PROXY_USER_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return AgentJdbcDao.getUser(rs);
		}

	}

	/**
	 * Inserts one pair: userId is bound to USER_ID and agentUserId to PROXY_USER_ID, and the
	 * affected row count is returned.
	 */
	protected static class AgentInsert extends SqlUpdate {
		protected AgentInsert(DataSource ds) {
			super(ds, "INSERT INTO PUB_USER_PROXY (USER_ID,PROXY_USER_ID) VALUES(?,?)");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int insert(String userId, String agentUserId) {
			Object[] objs = new Object[] { userId, agentUserId };
			return super.update(objs);
		}
	}

	/**
	 * Sends many pairs in one batch. Each inner array must be {USER_ID, PROXY_USER_ID} in that
	 * order, and the result holds one count per row.
	 */
	protected static class BatchAgentInsert extends SqlUpdate {
		protected BatchAgentInsert(DataSource ds) {
			super(ds, "INSERT INTO PUB_USER_PROXY (USER_ID,PROXY_USER_ID) VALUES(?,?)");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int[] batchinsert(Object[][] assingnAgent) {
			return super.batchUpdate(assingnAgent);
		}
	}

	/**
	 * Removes every row in which the given id is the USER_ID.
	 */
	protected static class AgentUsersDelete extends SqlUpdate {
		protected AgentUsersDelete(DataSource ds) {
			super(ds, "DELETE FROM PUB_USER_PROXY WHERE USER_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String userId) {
			Object[] objs = new Object[] { userId };
			return super.update(objs);
		}
	}

	/**
	 * Removes every row in which the given id is the PROXY_USER_ID.
	 */
	protected static class BeAgentUsersDelete extends SqlUpdate {
		protected BeAgentUsersDelete(DataSource ds) {
			super(ds, "DELETE FROM PUB_USER_PROXY WHERE PROXY_USER_ID=?");
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String userId) {
			Object[] objs = new Object[] { userId };
			return super.update(objs);
		}
	}

	/**
	 * Removes only the row that matches both ids exactly.
	 */
	protected static class AgentDelete extends SqlUpdate {
		protected AgentDelete(DataSource ds) {
			super(ds, "DELETE FROM PUB_USER_PROXY WHERE USER_ID=? AND PROXY_USER_ID =?");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String userId, String agentId) {
			Object[] objs = new Object[] { userId, agentId };
			return super.update(objs);
		}
	}

	/**
	 * Removes every row where the id appears on either side, because delete binds the same value
	 * to both placeholders. For example, delete("u1") removes both ("u1","x") and ("y","u1").
	 */
	protected static class AllDelete extends SqlUpdate {
		protected AllDelete(DataSource ds) {
			super(ds, "DELETE FROM PUB_USER_PROXY WHERE USER_ID=? OR PROXY_USER_ID =?");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int delete(String userId) {
			Object[] objs = new Object[] { userId, userId };
			return super.update(objs);
		}
	}

	/**
	 * Deletes exact pairs in one batch. Inner arrays follow the same {USER_ID, PROXY_USER_ID}
	 * order as BatchAgentInsert.
	 */
	protected static class BatchAgentDelete extends SqlUpdate {
		protected BatchAgentDelete(DataSource ds) {
			super(ds, "DELETE FROM PUB_USER_PROXY WHERE USER_ID=? AND PROXY_USER_ID =?");
			declareParameter(new SqlParameter(Types.VARCHAR));
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		public int[] batchdelete(Object[][] deassign) {
			return super.batchUpdate(deassign);
		}
	}

	/**
	 * These objects stay null until initDao creates them, and the public methods call them without
	 * checking, so initDao must have run first.
	 */
	private AgentDelete deleter = null;

	private AgentInsert inserter = null;

	private BatchAgentInsert batchinserter = null;

	private AgentUsersQuery agentUsersFinder = null;

	private BeAgentUsersQuery beAgentUsersFinder = null;

	private AgentUsersDelete agentUsersDeleter = null;

	private BeAgentUsersDelete beAgentUsersDeleter = null;

	private AllDelete allDeleter = null;

	private BeAgentUsersQueryOfUser beAgentUsersQueryOfUser = null;

	private BatchAgentDelete batchAgentDelete = null;

	/**
	 * Creates and compiles each object only while its field is still null, so calling this again
	 * keeps the existing instances.
	 */
	protected void initDao() {
		if (deleter == null) {
			deleter = new AgentDelete(getDataSource());
			deleter.compile();
		}

		if (inserter == null) {
			inserter = new AgentInsert(getDataSource());
			inserter.compile();
		}

		if (batchinserter == null) {
			batchinserter = new BatchAgentInsert(getDataSource());
			batchinserter.compile();
		}

		if (agentUsersFinder == null) {
			agentUsersFinder = new AgentUsersQuery(getDataSource());
			agentUsersFinder.compile();
		}

		if (beAgentUsersFinder == null) {
			beAgentUsersFinder = new BeAgentUsersQuery(getDataSource());
			beAgentUsersFinder.compile();
		}

		if (agentUsersDeleter == null) {
			agentUsersDeleter = new AgentUsersDelete(getDataSource());
			agentUsersDeleter.compile();
		}

		if (beAgentUsersDeleter == null) {
			beAgentUsersDeleter = new BeAgentUsersDelete(getDataSource());
			beAgentUsersDeleter.compile();
		}

		if (allDeleter == null) {
			allDeleter = new AllDelete(getDataSource());
			allDeleter.compile();
		}

		if (beAgentUsersQueryOfUser == null) {
			beAgentUsersQueryOfUser = new BeAgentUsersQueryOfUser(
					getDataSource());
			beAgentUsersQueryOfUser.compile();
		}

		if (batchAgentDelete == null) {
			batchAgentDelete = new BatchAgentDelete(getDataSource());
			batchAgentDelete.compile();
		}
	}

	/**
	 * Both ids are evicted after the write, since either one may have a cached list on its side
	 * that lacks the new pair.
	 */
	public void insert(String userId, String agentUserId) {
		inserter.insert(userId, agentUserId);
		removeCache(userId);
		removeCache(agentUserId);
	}

	/**
	 * Eviction runs after the batch and reads positions 0 and 1 of each row as Strings. For
	 * example, {{"u1","p1"},{"u2","p1"}} evicts u1, p1 and u2, with p1 evicted twice.
	 */
	public void batchinsert(Object[][] assingnAgent) {
		batchinserter.batchinsert(assingnAgent);
		for (int i = 0; i < assingnAgent.length; i++) {
			removeCache((String) assingnAgent[i][0]);
			removeCache((String) assingnAgent[i][1]);
		}
	}

	/**
	 * Deletes one exact pair, then evicts both ids, as insert does.
	 */
	public void delete(String userId, String agentUserId) {
		deleter.delete(userId, agentUserId);
		removeCache(userId);
		removeCache(agentUserId);
	}

	/**
	 * The matching rows are read before the delete because afterwards they are gone, and the
	 * PROXY_USER_ID values they name could no longer be found for eviction.
	 */
	public void deleteAllAgents(String userId) {
		List agents = agentUsersFinder.execute(userId);
		agentUsersDeleter.delete(userId);
		removeCache(userId);
		removeLinkedCache(agents);
	}

	/**
	 * Works like deleteAllAgents, but for rows where userId is the PROXY_USER_ID. The USER_ID
	 * values of those rows are evicted through removeLinkedCache.
	 */
	public void deleteAllBeAgentedUsers(String userId) {
		List agented = beAgentUsersFinder.execute(userId);
		beAgentUsersDeleter.delete(userId);
		removeCache(userId);
		removeLinkedCache(agented);
	}

	/**
	 * A hit returns the cached list. An absent key, or an ExpiredObjectException from get, runs
	 * agentUsersFinder and caches the fresh list. Unlike the two methods below, this one stores
	 * the result even when it is null.
	 */
	public List getAllAgents(String userId) {
		List result = null;
		if (agentCache.containsKey(userId)) {
			try {
				result = (List) agentCache.get(userId);
			} catch (ExpiredObjectException e) {
				result = agentUsersFinder.execute(userId);
				agentCache.put(userId, result);
			}
		} else {
			result = agentUsersFinder.execute(userId);
			agentCache.put(userId, result);
		}
		return result;
	}

	/**
	 * Follows the same pattern over agentedCache and beAgentUsersFinder, but a null query result
	 * is returned without being cached.
	 */
	public List getAllBeAgentedUsers(String userId) {
		List result = null;
		if (agentedCache.containsKey(userId)) {
			try {
				result = (List) agentedCache.get(userId);
			} catch (ExpiredObjectException e) {
				result = beAgentUsersFinder.execute(userId);
				if (result != null) {
					agentedCache.put(userId, result);
				}
			}
		} else {
			result = beAgentUsersFinder.execute(userId);
			if (result != null) {
				agentedCache.put(userId, result);
			}
		}
		return result;
	}

	/**
	 * Follows the same pattern over userAgentCache, returning User objects from the joined query
	 * rather than Agent pairs.
	 */
	public List getAllBeAgentedUsersOfUser(String userId) {
		List result = null;
		if (userAgentCache.containsKey(userId)) {
			try {
				result = (List) userAgentCache.get(userId);
			} catch (ExpiredObjectException e) {
				result = beAgentUsersQueryOfUser.execute(userId);
				if (result != null) {
					userAgentCache.put(userId, result);
				}
			}
		} else {
			result = beAgentUsersQueryOfUser.execute(userId);
			if (result != null) {
				userAgentCache.put(userId, result);
			}
		}
		return result;
	}

	/**
	 * Both directions are fetched before the single OR delete, so that every partner id on either
	 * side can be evicted afterwards.
	 */
	public void deleteAll(String userId) {
		List agents = agentUsersFinder.execute(userId);
		List agented = beAgentUsersFinder.execute(userId);
		allDeleter.delete(userId);
		removeCache(userId);
		removeLinkedCache(agents);
		removeLinkedCache(agented);
	}

	/**
	 * Each Agent carries both ids, so evicting both clears the partner as well as the caller's own
	 * id.
	 */
	private void removeLinkedCache(List agents) {
		for (int i = 0; i < agents.size(); i++) {
			Agent agent = (Agent) agents.get(i);
			removeCache(agent.getUserId());
			removeCache(agent.getProxyUserId());
		}
	}

	/**
	 * Deletes the listed exact pairs, then evicts the two ids of each row, in the same order as
	 * batchinsert.
	 */
	public void batchdelete(Object[][] deassign) {
		batchAgentDelete.batchdelete(deassign);
		for (int i = 0; i < deassign.length; i++) {
			removeCache((String) deassign[i][0]);
			removeCache((String) deassign[i][1]);
		}
	}

	/**
	 * Drops the id from all three list caches and from PermitCache.usersCache, so the next read of
	 * any of them goes back to the database.
	 */
	private void removeCache(String userId) {
		agentCache.remove(userId);
		agentedCache.remove(userId);
		userAgentCache.remove(userId);
		PermitCache.usersCache.remove(userId);
	}
}
