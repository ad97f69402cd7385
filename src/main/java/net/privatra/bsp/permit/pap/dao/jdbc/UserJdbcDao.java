/*
 * Reads and writes PUB_USERS rows through prepared query objects that initDao compiles once, each
 * declaring its parameter types in the same order as the values later passed to it. Only get reads
 * through the shared usersCache. Every write removes the affected id, or clears the whole cache
 * when many rows change, so later reads see the new data. All user queries turn rows into User
 * objects through the one mapper getUser. getAll is the exception to precompilation, because it
 * builds and compiles its SQL on each call from the filters it is given.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import net.privatra.bsp.permit.pap.dao.IUserDao;
import net.privatra.bsp.permit.pap.data.StruTypeRef;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.ExpiredObjectException;
import net.privatra.commons.jdbc.core.SqlParameter;
import net.privatra.commons.jdbc.object.MappingSqlQuery;
import net.privatra.commons.jdbc.object.SqlFunction;
import net.privatra.commons.jdbc.object.SqlUpdate;
import net.privatra.util.domain.BaseJdbcDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Description: 使用JDBC实现物理用户(PUB_USERS)的增删改查，SQL取自Sql类。
 * 按用户ID读取的用户放在PermitCache.usersCache("usersJdbc")中。
 */
public class UserJdbcDao extends BaseJdbcDao implements IUserDao {

	private static Log log = LogFactory.getLog(UserJdbcDao.class);

	/**
	 * Points at the shared PermitCache.usersCache, so entries removed here also disappear for any
	 * other code using that cache.
	 */
	private Cache usersCache = PermitCache.usersCache;

	/**
	 * Column-to-field mapper for every user query. getInt and getDouble return 0 for SQL NULL, so
	 * a missing SECURITY_LEVEL, MAX_SESSIONS, NUM_1 or NUM_2 reads as 0.
	 */
	private static User getUser(ResultSet rs) throws SQLException {
		User user = new User();
		user.setUserId(rs.getString("USER_ID"));
		user.setExternalUser(rs.getString("EXTERNAL_USER"));
		user.setUserName(rs.getString("USER_NAME"));
		user.setPassword(rs.getString("PASSWORD"));
		user.setAccountStatus(rs.getString("ACCOUNT_STATUS"));
		user.setSecurityLevelId(rs.getInt("SECURITY_LEVEL"));
		user.setMaxSessions(rs.getInt("MAX_SESSIONS"));
		user.setIsSys(rs.getString("IS_SYS"));
		user.setIsCpublic(rs.getString("IS_CPUBLIC"));
		user.setCreateTime(rs.getString("CREATE_TIME"));
		user.setLockTime(rs.getString("LOCK_TIME"));
		user.setExpiredTime(rs.getString("EXPIRED_TIME"));
		user.setPswdUptTime(rs.getString("PSWD_UPT_TIME"));
		user.setPswdTime(rs.getString("PSWD_TIME"));
		user.setCorporationId(rs.getString("CORPORATION_ID"));
		user.setDepartmentId(rs.getString("DEPARTMENT_ID"));
		user.setEmployeeId(rs.getString("EMPLOYEE_ID"));
		user.setEMail(rs.getString("E_MAIL"));
		user.setMsn(rs.getString("MSN"));
		user.setQq(rs.getString("QQ"));
		user.setMobile(rs.getString("MOBILE"));
		user.setChar1(rs.getString("CHAR_1"));
		user.setChar2(rs.getString("CHAR_2"));
		user.setNum1(rs.getDouble("NUM_1"));
		user.setNum2(rs.getDouble("NUM_2"));
		return user;
	}

	// 查询用户，参数均为VARCHAR
	protected static class UserQuery extends MappingSqlQuery {

		/**
		 * Declares paramCount VARCHAR parameters, so the SQL must have exactly that many
		 * placeholders, all bound as strings.
		 */
		protected UserQuery(DataSource ds, String sql, int paramCount) {
			super(ds, sql);
			for (int i = 0; i < paramCount; i++) {
				declareParameter(new SqlParameter(Types.VARCHAR));
			}
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			return UserJdbcDao.getUser(rs);
		}

		/**
		 * Binds id as the only parameter, so this suits only the one-parameter queries.
		 */
		public User load(String id) {
			return (User) findObject(new Object[] { id });
		}
	}

	protected static class UserInsert extends SqlUpdate {

		protected UserInsert(DataSource ds) {
			// USER_ID is declared first here and last in UserUpdate, matching where each statement
			// puts it; the value arrays below must keep the same order.
			super(ds, Sql.PUB_USERS_INSERT);
			declareParameter(new SqlParameter(Types.VARCHAR)); // USER_ID
			declareUserColumns(this);
		}

		public int insert(User user) {
			// 25 values: USER_ID, then the 24 columns in declareUserColumns order, with the
			// primitive numbers boxed for binding.
			Object[] objs = new Object[] { user.getUserId(), user.getExternalUser(),
					user.getUserName(), user.getPassword(), user.getAccountStatus(),
					Integer.valueOf(user.getSecurityLevelId()), Integer.valueOf(user.getMaxSessions()),
					user.getIsSys(), user.getIsCpublic(), user.getCreateTime(),
					user.getLockTime(), user.getExpiredTime(), user.getPswdUptTime(),
					user.getPswdTime(), user.getCorporationId(), user.getDepartmentId(),
					user.getEmployeeId(), user.getEMail(), user.getMsn(), user.getQq(),
					user.getMobile(), user.getChar1(), user.getChar2(),
					Double.valueOf(user.getNum1()), Double.valueOf(user.getNum2()) };
			return super.update(objs);
		}
	}

	protected static class UserUpdate extends SqlUpdate {

		protected UserUpdate(DataSource ds) {
			super(ds, Sql.PUB_USERS_UPDATE);
			declareUserColumns(this);
			declareParameter(new SqlParameter(Types.VARCHAR)); // USER_ID
		}

		public int update(User user) {
			// The same 24 columns as the insert, with USER_ID moved to the end.
			Object[] objs = new Object[] { user.getExternalUser(),
					user.getUserName(), user.getPassword(), user.getAccountStatus(),
					Integer.valueOf(user.getSecurityLevelId()), Integer.valueOf(user.getMaxSessions()),
					user.getIsSys(), user.getIsCpublic(), user.getCreateTime(),
					user.getLockTime(), user.getExpiredTime(), user.getPswdUptTime(),
					user.getPswdTime(), user.getCorporationId(), user.getDepartmentId(),
					user.getEmployeeId(), user.getEMail(), user.getMsn(), user.getQq(),
					user.getMobile(), user.getChar1(), user.getChar2(),
					Double.valueOf(user.getNum1()), Double.valueOf(user.getNum2()),
					user.getUserId() };
			return super.update(objs);
		}
	}

	/**
	 * EXTERNAL_USER到NUM_2共24列的参数声明(插入与修改语句共用)。
	 */
	private static void declareUserColumns(SqlUpdate sqlUpdate) {
		sqlUpdate.declareParameter(new SqlParameter(Types.VARCHAR)); // EXTERNAL_USER
		sqlUpdate.declareParameter(new SqlParameter(Types.VARCHAR)); // USER_NAME
		sqlUpdate.declareParameter(new SqlParameter(Types.VARCHAR)); // PASSWORD
		sqlUpdate.declareParameter(new SqlParameter(Types.CHAR)); // ACCOUNT_STATUS
		sqlUpdate.declareParameter(new SqlParameter(Types.INTEGER)); // SECURITY_LEVEL
		sqlUpdate.declareParameter(new SqlParameter(Types.INTEGER)); // MAX_SESSIONS
		sqlUpdate.declareParameter(new SqlParameter(Types.CHAR)); // IS_SYS
		sqlUpdate.declareParameter(new SqlParameter(Types.CHAR)); // IS_CPUBLIC
		// 14 VARCHAR columns from CREATE_TIME to CHAR_2, which keeps the total at 8 + 14 + 2 = 24.
		for (int i = 0; i < 14; i++) { // CREATE_TIME ... CHAR_2
			sqlUpdate.declareParameter(new SqlParameter(Types.VARCHAR));
		}
		sqlUpdate.declareParameter(new SqlParameter(Types.NUMERIC)); // NUM_1
		sqlUpdate.declareParameter(new SqlParameter(Types.NUMERIC)); // NUM_2
	}

	// 执行只带VARCHAR参数的修改语句
	protected static class UserSqlUpdate extends SqlUpdate {

		/**
		 * Runs statements whose parameters are all strings: delete (1), the corporation password
		 * reset (2) and the LDAP update (5).
		 */
		protected UserSqlUpdate(DataSource ds, String sql, int paramCount) {
			super(ds, sql);
			for (int i = 0; i < paramCount; i++) {
				declareParameter(new SqlParameter(Types.VARCHAR));
			}
		}
	}

	// 法人下用户与机构的关联
	protected static class StruTypeRefQuery extends MappingSqlQuery {

		protected StruTypeRefQuery(DataSource ds) {
			// One VARCHAR parameter, the corporation id passed by getAllStruTypeRef.
			super(ds, Sql.PUB_USERS_OF_PUB_STRU_TYPE_REF);
			declareParameter(new SqlParameter(Types.VARCHAR));
		}

		protected Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			StruTypeRef struTypeRef = new StruTypeRef();
			struTypeRef.setUserId(rs.getString("USER_ID"));
			struTypeRef.setStruType(rs.getString("STRU_TYPE"));
			struTypeRef.setStruId(rs.getString("STRU_ID"));
			struTypeRef.setOrganName(rs.getString("ORGAN_NAME"));
			return struTypeRef;
		}
	}

	/**
	 * Each query field below stays null until initDao builds it, so the access methods require
	 * initDao to have run.
	 */
	private UserQuery finder = null;

	private UserQuery queryer = null;

	private UserQuery queryerByCorpId = null;

	private UserQuery cpublicFinder = null;

	private UserQuery queryerByEmpId = null;

	private UserQuery directUsersQueryer = null;

	private UserQuery queryerByDepId = null;

	private UserInsert inserter = null;

	private UserUpdate updater = null;

	private UserSqlUpdate deleter = null;

	private UserSqlUpdate corpPasswordUpdater = null;

	private UserSqlUpdate ldapUpdater = null;

	private StruTypeRefQuery struTypeRefQueryer = null;

	private SqlFunction counter = null;

	/**
	 * Each object is created and compiled only while its field is still null, so a repeated call
	 * keeps the existing objects.
	 */
	protected void initDao() {
		if (finder == null) {
			finder = new UserQuery(getDataSource(), Sql.PUB_USERS_DETAIL, 1);
			finder.compile();
		}
		if (queryer == null) {
			queryer = new UserQuery(getDataSource(), Sql.PUB_USERS_QUERY, 0);
			queryer.compile();
		}
		if (queryerByCorpId == null) {
			queryerByCorpId = new UserQuery(getDataSource(), Sql.PUB_USERS_QUERY_BYCORPID, 1);
			queryerByCorpId.compile();
		}
		if (cpublicFinder == null) {
			cpublicFinder = new UserQuery(getDataSource(), Sql.PUB_USERS_QUERY_CPUBLICUSER, 1);
			cpublicFinder.compile();
		}
		if (queryerByEmpId == null) {
			queryerByEmpId = new UserQuery(getDataSource(), Sql.PUB_USERS_QUERY_BYEMPID, 1);
			queryerByEmpId.compile();
		}
		if (directUsersQueryer == null) {
			directUsersQueryer = new UserQuery(getDataSource(), Sql.PUB_USERS_QUERY_DIRECTUSERS, 1);
			directUsersQueryer.compile();
		}
		if (queryerByDepId == null) {
			queryerByDepId = new UserQuery(getDataSource(), Sql.PUB_USERS_QUERY_BYDEPID, 1);
			queryerByDepId.compile();
		}
		if (inserter == null) {
			inserter = new UserInsert(getDataSource());
			inserter.compile();
		}
		if (updater == null) {
			updater = new UserUpdate(getDataSource());
			updater.compile();
		}
		if (deleter == null) {
			deleter = new UserSqlUpdate(getDataSource(), Sql.PUB_USERS_DELETE, 1);
			deleter.compile();
		}
		if (corpPasswordUpdater == null) {
			corpPasswordUpdater = new UserSqlUpdate(getDataSource(),
					Sql.PUB_USERS_RESET_CORPORATION_PASSWORD, 2);
			corpPasswordUpdater.compile();
		}
		if (ldapUpdater == null) {
			ldapUpdater = new UserSqlUpdate(getDataSource(), Sql.UPDATE_FROM_LDAP, 5);
			ldapUpdater.compile();
		}
		if (struTypeRefQueryer == null) {
			struTypeRefQueryer = new StruTypeRefQuery(getDataSource());
			struTypeRefQueryer.compile();
		}
		if (counter == null) {
			// The only SQL written inline here rather than taken from Sql.
			counter = new SqlFunction(getDataSource(), "SELECT COUNT(1) FROM PUB_USERS");
			counter.compile();
		}
	}

	public void delete(String userId) {
		// The cache entry is dropped after the delete, so a later get cannot return the removed
		// user.
		deleter.update(userId);
		usersCache.remove(userId);
	}

	/**
	 * 把一个法人下全部用户的密码改为password(已编码)。
	 * 
	 * @param corporationId 法人的组织结构ID
	 * @param password 编码后的密码
	 * @return 修改的用户数
	 */
	public int resetPasswordOfCorporation(String corporationId, String password) {
		// Bound password first, then corporation id. The whole cache is cleared because the ids of
		// the changed users are not known here.
		int count = corpPasswordUpdater.update(new Object[] { password, corporationId });
		usersCache.clear();
		return count;
	}

	public User get(String userId) {
		User result = null;
		// An expired entry raises ExpiredObjectException from get and is handled like a miss,
		// falling through to the database.
		if (usersCache.containsKey(userId)) {
			try {
				result = (User) usersCache.get(userId);
			} catch (ExpiredObjectException e) {
				result = null;
			}
		}
		if (result == null) {
			result = finder.load(userId);
			// Only found users are cached, so a missing id is read from the database again on
			// every call.
			if (result != null) {
				usersCache.put(userId, result);
			} else if (log.isDebugEnabled()) {
				log.debug("没有找到用户： userId=" + userId);
			}
		}
		return result;
	}

	public User insert(User user) {
		inserter.insert(user);
		// Removing rather than storing the object forces the next get to read the row as the
		// database holds it.
		usersCache.remove(user.getUserId());
		return user;
	}

	public User update(User user) {
		updater.update(user);
		usersCache.remove(user.getUserId());
		return user;
	}

	/**
	 * This method and the list methods below bypass usersCache and query the database on every
	 * call.
	 */
	public User getCpublicUser(String corporationId) {
		return cpublicFinder.load(corporationId);
	}

	public List getAllUsersOfCorp(String corporationId) {
		return queryerByCorpId.execute(corporationId);
	}

	public List getAllUsers() {
		return queryer.execute();
	}

	public List getUsersByEmployeeId(String employeeId) {
		return queryerByEmpId.execute(employeeId);
	}

	public List getAllDirectUsersOfCorporation(String corporationId) {
		return directUsersQueryer.execute(corporationId);
	}

	public List getAllUsersOfDepartment(String departmentId) {
		return queryerByDepId.execute(departmentId);
	}

	/**
	 * 按用户ID、用户名(模糊匹配，取数组的第一个值)查询一个法人下的用户；
	 * departmentList不为空时只查这些部门的用户。
	 */
	public List getAll(String[] userId, String[] userName, String corporationId, List departmentList) {
		// With userId {"ab"}, no name, corporation C1 and departments [D1, D2], the SQL gains
		// WHERE CORPORATION_ID=? AND USER_ID LIKE ? AND DEPARTMENT_ID IN (?,?) ORDER BY USER_ID
		// and binds C1, %AB%, D1, D2.
		StringBuffer sb = new StringBuffer(Sql.PUB_USERS_QUERY);
		List params = new ArrayList();
		sb.append(" WHERE CORPORATION_ID=?");
		params.add(corporationId);
		if (userId != null && userId.length > 0 && userId[0] != null && !"".equals(userId[0].trim())) {
			sb.append(" AND USER_ID LIKE ?");
			// The id filter is upper-cased but the name filter is not; only the first array
			// element of each is used, and a blank one adds no condition.
			params.add("%" + userId[0].trim().toUpperCase() + "%");
		}
		if (userName != null && userName.length > 0 && userName[0] != null && !"".equals(userName[0].trim())) {
			sb.append(" AND USER_NAME LIKE ?");
			params.add("%" + userName[0].trim() + "%");
		}
		// A null or empty list adds no department condition at all, rather than an IN clause that
		// matches nothing.
		if (departmentList != null && departmentList.size() > 0) {
			sb.append(" AND DEPARTMENT_ID IN (");
			for (int i = 0; i < departmentList.size(); i++) {
				sb.append(i == 0 ? "?" : ",?");
				params.add(departmentList.get(i));
			}
			sb.append(")");
		}
		sb.append(" ORDER BY USER_ID");
		// The placeholder count equals params.size(), so every condition and its bound value must
		// be added together.
		UserQuery query = new UserQuery(getDataSource(), sb.toString(), params.size());
		query.compile();
		return query.execute(params.toArray());
	}

	/**
	 * 同getAll(userId, userName, corporationId, departmentList)；
	 * searchMap为查询页面的参数，其中的查询条件已由调用者取出。
	 */
	public List getAll(Map searchMap, String[] userId, String[] userName, String corporationId,
			List departmentList) {
		// searchMap is not read; the result depends only on the other arguments.
		return getAll(userId, userName, corporationId, departmentList);
	}

	/**
	 * Drops only the cache entry; the row itself is untouched.
	 */
	public void removeFromCache(String userId) {
		usersCache.remove(userId);
	}

	/**
	 * @param corporationId 法人的组织结构ID
	 * @return 该法人下用户与各类机构的关联(StruTypeRef)
	 */
	public List getAllStruTypeRef(String corporationId) {
		return struTypeRefQueryer.execute(corporationId);
	}

	public int getUserNumber() {
		// Counts every row in PUB_USERS, with no filter.
		return counter.run();
	}

	public void updatePubUsersFromLdap(String userId, String userName, String password, String eMail,
			String mobile) {
		// Bound name, password, e-mail and mobile, with the id last; the cache entry is then
		// dropped so the next get rereads the row.
		ldapUpdater.update(new Object[] { userName, password, eMail, mobile, userId });
		usersCache.remove(userId);
	}
}
