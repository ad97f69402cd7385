/*
 * Static facade over the user, role, structure, authorization and online-session domains, each
 * bean fetched by name from ComponentFactory on every call. Lookups run from an organization id or
 * structure id to employee structures, from employees to their users, and from users to roles or
 * sessions; several overloads then keep only users whose security level is strictly above a
 * threshold. Organ type strings are matched by prefix against LEGAL_ENTITY, DEPARTMENT and
 * EMPLOYEE to choose how users are gathered. Session lookups compare login times as strings and
 * take the greatest. It also assembles a BspInfo for any user id and passes password resets to the
 * user domain.
 */
package net.privatra.bsp.permit.pap.domain.providers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import net.privatra.bsp.organization.domain.IStru;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.permit.audit.online.data.Online;
import net.privatra.bsp.permit.audit.online.domain.IOnline;
import net.privatra.bsp.permit.authentication.providers.GetUser;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.BspInfoImpl;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.IRoles;
import net.privatra.bsp.permit.pap.domain.IUA;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.bsp.permit.pdp.vote.HasPermission;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserProvider {
	
	// 此类不允许实例化
	private UserProvider() {
	}
	
	/**
	 * 获取权限访问领域层接口
	 */
	private static IUA getUaDomain(){
		return (IUA)ComponentFactory.getBean("uaDomain");
	}
	/**
	 * 获取机构领域层接口
	 */
	private static IStru getStruDomain(){
		return (IStru)ComponentFactory.getBean("struDomain");
	}
	/**
	 * 获取角色领域层接口
	 */
	private static IRoles getRoleDomain() {
		return (IRoles)ComponentFactory.getBean("roleDomain");
	}
	/**
	 * 获取用户领域层接口
	 */
	private static IUsers getUserDomain() {
		return (IUsers)ComponentFactory.getBean("userDomain");
	}
	/**
	 * 获取在线会话领域层接口
	 */
	private static IOnline getOnlineDomain() {
		return (IOnline)ComponentFactory.getBean("onlineDomain");
	}
	private static Log log = LogFactory.getLog(UserProvider.class);

	/**
	 * Prefixes of an organ type string: a type starting with "1" is a legal entity, "2" a
	 * department and "8" an employee; EMPLOYEE is also the node type asked of getUnderling.
	 */
	public static final String LEGAL_ENTITY = "1";// 法人单位
	public static final String DEPARTMENT = "2";// 部门
	public static final String EMPLOYEE = "8";// 员工

	/**
	 * 当前登陆用户
	 */
	public static User getUserInfo() {
		BspInfo bspInfo = GetBspInfo.getBspInfo();
		// The user id comes from the current BspInfo context, so this only works where GetBspInfo
		// can supply one.
		String userId = bspInfo.getUserId();
		return getUserDomain().getUser(userId);
	}

	/**
	 * 判断是否有此角色(没有考虑冲突角色集)
	 * 
	 * @param userId
	 * @param roleName
	 */
	public static boolean isHasRole(String userId, String roleName) {
		
		// 获得用户的所有角色
		List roleList = getUserDomain().getAuthorizedRoles(getUserDomain().getUser(userId));
	
		// 逐个比较角色名称
		for (int i = 0; i < roleList.size(); i++) {
			Role role = (Role) roleList.get(i);
			// Each authorized role entry is reloaded by id through the role domain before its name
			// is read, and the name must match exactly and case-sensitively.
			role = getRoleDomain().getRole(role.getRoleId());
			if (role.getRoleName().equals(roleName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断用户或其被代理用户是否有此角色(没有考虑冲突角色集)
	 * 
	 * @param userId
	 * @param roleName
	 */
	public static boolean isHasRoleWithBeAgents(String userId, String roleName) {
		
		// 获得用户的所有角色
		List roleList = getUserDomain().getAuthorizedRoles(getUserDomain().getUser(userId));

		// 逐个比较角色名称
		for (int i = 0; i < roleList.size(); i++) {
			Role role = (Role) roleList.get(i);
			role = getRoleDomain().getRole(role.getRoleId());
			if (role.getRoleName().equals(roleName)) {
				return true;
			}
		}

		// Reached only when none of the user's own roles match; then each user in getBeAgentUsers
		// is checked, with roles taken from the authorization domain instead of the user domain.
		User user = getUserDomain().getUser(userId);
		List agentUsers = user.getBeAgentUsers();
		for (int i = 0; i < agentUsers.size(); i++) {
			User agentUser = (User) agentUsers.get(i);
			List temp1 = getUaDomain().getAuthorizedRoles(agentUser);
			for (int j = 0; j < temp1.size(); j++) {
				Role role = (Role) temp1.get(j);
				role = getRoleDomain().getRole(role.getRoleId());
				if (role.getRoleName().equals(roleName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 获得指定角色的用户列表
	 * 
	 * @param roleId
	 */
	public static List getUserListOfRole(String roleId) {
		Role role = getRoleDomain().getRole(roleId);
		List list = getRoleDomain().getAuthorizedUsers(role);
		for (int i = 0; i < list.size(); i++) {
			User user = getUserDomain().getUser(((User) list.get(i)).getUserId());
			// Each entry is replaced in place by the full user loaded by id, so the list returned
			// is the very list object the role domain returned.
			list.set(i, user);
		}
		return list;
	}

	/**
	 * 获得指定角色下安全级别大于指定值的用户列表
	 * 
	 * @param roleId
	 * @param securityLevel
	 */
	public static List getUserListOfRole(String roleId, int securityLevel) {
		Role role = getRoleDomain().getRole(roleId);
		List list = getRoleDomain().getAuthorizedUsers(role);
		List userList = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			User user = getUserDomain().getUser(((User) list.get(i)).getUserId());

			// 获得用户的安全级别
			if (user.getSecurityLevel().getSecurityLevel() > securityLevel) {
				// The level must be strictly above the threshold: with securityLevel 2, a user at
				// level 3 is kept and one at level 2 is left out.
				userList.add(user);
			}
		}
		return userList;
	}

	/**
	 * 可得某用户的员工
	 * 
	 * @param userId
	 */
	public static Stru getEmployeeOfUser(String userId) {
		User user = getUserDomain().getUser(userId);
		String employeeId = user.getEmployeeId();
		// The user's employee id is used as a structure id, so the result is that employee's node
		// in the structure domain.
		return getStruDomain().get(employeeId);
	}

	/**
	 * 获取员工的用户列表 根据员工的主键得到其用户列表
	 * 
	 * @param employeeStruId
	 */
	public static List getUserListOfEmployee(String employeeStruId) {
		
		return getUserDomain().getUsersByEmployeeId(employeeStruId);
	}

	/**
	 * 根据员工的员工号获取此员工所拥有的用户列表
	 * 
	 * @param employeeOrganId
	 */
	public static List getUserListofEmployeeByOrganId(String employeeOrganId) {
		List employeeList = getStruDomain().getAllByOrganId(employeeOrganId);
		List userList = new ArrayList();
		HashSet set = new HashSet();
		for (int i = 0; i < employeeList.size(); i++) {
			Stru employee = (Stru) employeeList.get(i);
			List list = getUserListOfEmployee(employee.getStruId());
			// One organization id can map to several employee structures; their user lists are
			// merged through a HashSet, so a user found twice (by User.equals) appears once, and
			// the result follows the set's iteration order, not the input order.
			set.addAll(list);
		}
		userList.addAll(set);
		return userList;
	}

	/**
	 * 根据员工的员工号获取此员工的用户所拥有的角色列表
	 * 
	 * @param employeeOrganId
	 */
	public static List getRoleListOfEmployee(String employeeOrganId) {
		
		List userList = getUserListofEmployeeByOrganId(employeeOrganId);
		List roleList = new ArrayList();
		HashSet set = new HashSet();
		for (int j = 0; j < userList.size(); j++) {
			User user = (User) userList.get(j);
			List rList = getUserDomain().getAuthorizedRoles(user);
			// Roles from all the employee's users are pooled in a set, so a role held by two users
			// is returned once, again in set order.
			set.addAll(rList);//去除重复.
		}
		return new ArrayList(set);
	}

	
	
	public static List getUserListOfDepartment(String departmentStruId) {
		
		// 获得部门下所有的员工
		List list = getStruDomain().getUnderling(departmentStruId, EMPLOYEE, true);
		// Gathers employee nodes under the department and then their users; unlike
		// getUserListofEmployeeByOrganId, no duplicate removal is done.
		return getUserListOfEmployeeList(list);
	}

	public static List getUserListOfCorporation(String corpStruId) {
		List list = getStruDomain().getUnderling(corpStruId, EMPLOYEE, true);
		return getUserListOfEmployeeList(list);
	}

	/**
	 * 获得系统的所有用户
	 */
	public static List getUserListOfSystem() {
		return getUserDomain().getUserListOfSystem();
		
	}

	/**
	 * 获得系统的所有的安全级别大于指定的值的用户
	 * @param securityLevel
	 */
	public static List getUserListOfSystem(int securityLevel) {
		List userList = getUserListOfSystem();
		List retList = new ArrayList();
		for (int i = 0; i < userList.size(); i++) {
			User user = (User) userList.get(i);
			
			// 获得用户的安全级别
			if (user.getSecurityLevel().getSecurityLevel() > securityLevel) {
				retList.add(user);
			}
		}
		return retList;
	}

	/**
	 * 获取员工对应的用户列表
	 * 
	 * @param list
	 */
	private static List getUserListOfEmployeeList(List list) {
		if (list == null || list.size() == 0) {
			// A null or empty input is handed back unchanged, so callers can receive null rather
			// than an empty list.
			return list;
		}
		List outList = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Stru stru = (Stru) list.get(i);
			outList.addAll(getUserListOfEmployee(stru.getStruId()));
		}
		return outList;
	}

	/**
	 * 根据机构Id及其类型获取用户列表
	 * 
	 * @param struId
	 * @param organType
	 */
	public static List getUserListOfStru(String struId, String organType) {
		if (struId == null || "".equals(struId)) {
			throw new RuntimeException("由于缺少了必要的组织范围定义，系统无法查询人力资源组织的用户列表。");
		}
		if (organType == null || "".equals(organType)) {
			throw new RuntimeException("由于缺少了必要的组织类型定义，系统无法查询人力资源组织的用户列表。");
		}

		// Only the leading characters matter: a type "101" takes the corporation branch, "205" the
		// department branch, "801" the employee branch; any other prefix reaches the exception
		// below.
		if (organType.startsWith(LEGAL_ENTITY)) {
			return getUserListOfCorporation(struId);
		} else if (organType.startsWith(DEPARTMENT)) {
			return getUserListOfDepartment(struId);
		} else if (organType.startsWith(EMPLOYEE)) {
			return getUserListOfEmployee(struId);
		}

		throw new RuntimeException("由于缺少了必要的组织类型定义，系统无法查询人力资源组织的用户列表。");
	}

	/**
	 * 根据机构Id获取用户列表
	 * 
	 * @param organId
	 */
	public static List getUserListOfOrgan(String organId) {
		if (organId == null || "".equals(organId)) {
			throw new RuntimeException("由于缺少了必要的组织范围定义，系统无法查询人力资源组织的用户列表。");
		}
		List list = getStruDomain().getListByOrganId(organId);
		if (list == null || list.size() == 0) {
			return list;
		}
		List outList = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Stru stru = (Stru) list.get(i);
			// Each structure's own organ type decides its branch, and all three checks run
			// independently; a type matching none of them adds nothing instead of throwing.
			String organType = stru.getOrgan().getOrganType().getType();

			if (organType.startsWith(LEGAL_ENTITY)) {
				outList.addAll(getUserListOfCorporation(stru.getStruId()));
			}
			if (organType.startsWith(DEPARTMENT)) {
				outList.addAll(getUserListOfDepartment(stru.getStruId()));
			}
			if (organType.startsWith(EMPLOYEE)) {
				outList.addAll(getUserListOfEmployee(stru.getStruId()));
			}
		}
		return outList;
	}

	/**
	 * 根据机构Id获取安全级别大于给定级别的用户列表
	 * 
	 * @param organId
	 * @param securityLevel
	 */
	public static List getUserListOfOrgan(String organId, int securityLevel) {
		List userList = getUserListOfOrgan(organId);
		List retList = new ArrayList();
		for (int i = 0; i < userList.size(); i++) {
			User user = (User) userList.get(i);
			
			// 获得用户的安全级别
			if (user.getSecurityLevel().getSecurityLevel() > securityLevel) {
				retList.add(user);
			}
		}
		return retList;
	}

	/**
	 * 是否拥有某菜单的操作权限
	 * 
	 * @param url
	 */
	public static boolean hasPermission(String url) {
		return HasPermission.hasPermission(url);
	}

	/**
	 * 通过机构Id获取组织机构映射
	 * 
	 * @param struId
	 * @param isIncludeSubCorporation
	 */
	public static HashMap getOrganizationMap(String struId, boolean isIncludeSubCorporation) {
		return getStruDomain().getOrganizationMap(struId, isIncludeSubCorporation);
	}

	/**
	 * 根据用户获取用户的详细信息
	 * 
	 * @param userId
	 */
	public static User getUser(String userId) {
		return getUserDomain().getUser(userId);
	}

	/**
	 * 获取指定用户的基本信息
	 * 
	 * @param userId
	 */
	public static BspInfo getBspInfo(String userId) {
		LoginUserInfo user = GetUser.getUser(userId);
		BspInfoImpl info = new BspInfoImpl();
		// The user's corporation fills both the corporation and the login corporation of the new
		// context.
		info.setCorporation(user.getCorporation());
		info.setLoginCorporation(user.getCorporation());
		info.setDepartment(user.getDepartment());
		info.setEmployee(user.getEmployee());
		if (user.getSecurityLevel() != null) {
			// The security level is set only when present, otherwise BspInfoImpl keeps whatever
			// value it starts with.
			info.setSecurityLevel(user.getSecurityLevel().getSecurityLevel());
		}
		info.setUserId(userId);
		info.setUserName(user.getUserName());

		if (user.getCorporation() != null) {
			// Structure id and name are taken from the corporation only when it exists, and the
			// name only when the corporation has an organ.
			info.setStruId(user.getCorporation().getStruId());
			if (user.getCorporation().getOnlyOrgan() != null) {
				info.setStruName(user.getCorporation().getOnlyOrgan().getOrganName());
			}
		}
		info.setStruTypeRefList(user.getStruTypeRefList());
		info.setUserDataRefList(user.getUserDataRefList());
		info.setLoginUserInfo(user);
		info.setAdminUser(user.isAdminUser());
		return info;
	}

	/**
	 * 根据员工的员工号获取此员工当前的在线会话列表
	 * 
	 * @param employeeId
	 */
	public static List getOnlineSessionListByEmployeeId(String employeeId) {
		List userList = getUserListofEmployeeByOrganId(employeeId);
		List list = new ArrayList();
		for (int i = 0; i < userList.size(); i++) {
			User user = (User) userList.get(i);
			// Live sessions of every user of every matching employee structure are appended in
			// order, with no duplicate removal.
			List onlineSessionListByUser = getOnlineDomain().getOnlineSessionList(user.getUserId());
			list.addAll(onlineSessionListByUser);
		}
		return list;
	}

	/**
	 * 是否在线.
	 * 
	 * @param employeeId
	 */
	public static boolean isOnlineByEmployeeId(String employeeId) {
		if (employeeId == null || "".equals(employeeId)) {
			throw new RuntimeException("缺少必要的员工定义，系统无法查询员工的在线状态！");
		}
		List list = getOnlineSessionListByEmployeeId(employeeId);
		if (list.size() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * 获得最近一次会话
	 * 
	 * @param employeeId
	 */
	public static Online getLatestOnlineByEmployeeId(String employeeId) {
		List list = getOnlineSessionListByEmployeeId(employeeId);
		if (list.size() == 0) {
			return null;
		}
		// Login times are collected as strings so getMaxStringValue can pick the greatest by
		// String.compareTo.
		List loginTimeList = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Online online = (Online) list.get(i);
			// 将该在线会话的登录时间，存入到loginTimeList中。
			loginTimeList.add(online.getLoginTime());
		}
		// 获取最大的登录时间
		String latestLoginTime = getMaxStringValue(loginTimeList);
		for (int i = 0; i < list.size(); i++) {
			Online online = (Online) list.get(i);
			// The first session whose login time equals the maximum is returned, so on a tie the
			// one earliest in the list wins.
			if (latestLoginTime.equals(online.getLoginTime())) {
				// 判断该在线会话的登录时间是否是最大的登录时间，如果是则取到该在线会话信息，否则继续。
				return online;
			}
		}
		return null;
	}

	/**
	 * 根据员工号获取用户最近的历史登录信息
	 * 
	 * @param employeeId
	 */
	public static Online getLatestOnlineHistByEmployeeId(String employeeId) {
		List userList = getUserListofEmployeeByOrganId(employeeId);
		List onlineHistList = new ArrayList();
		List list = new ArrayList();
		for (int i = 0; i < userList.size(); i++) {
			User user = (User) userList.get(i);

			// 将获取到的该用户最近的历史会话信息，存入到onlineHistList中。
			Online onlineHist = getOnlineDomain().getLatestOnlineHistSession(user.getUserId());
			// Users without any history are skipped, keeping onlineHistList and the time list
			// aligned entry for entry.
			if (onlineHist != null) {
				onlineHistList.add(onlineHist);
				// 将该历史会话的登录时间，存入到list中。
				list.add(onlineHist.getLoginTime());
			}
		}
		if (list.size() != 0) {
			// 获取最大的登录时间.
			String latestLoginTime = getMaxStringValue(list);
			// Same pick as for live sessions: the greatest login string, first match in list
			// order.
			for (int i = 0; i < onlineHistList.size(); i++) {
				Online onlineHist = (Online) onlineHistList.get(i);
				if (latestLoginTime.equals(onlineHist.getLoginTime())) {
					// 判断该会话的登录时间是否是最大的登录时间，如果是则取到该会话信息，否则继续。
					return onlineHist;
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * 获得List中最大的字符串.
	 * 
	 * @param list
	 */
	public static String getMaxStringValue(List list) {
		// Returns null for a null or empty list; e.g. ["a","c","b"] yields "c" through successive
		// compareTo checks.
		if (list == null || list.size() == 0) {
			return null;
		}
		try {
			String maxStringValue = (String) list.get(0);
			for (int i = 1; i < list.size(); i++) {
				String value = (String) list.get(i);
				if (maxStringValue.compareTo(value) < 0) {
					maxStringValue = value;
				}
			}
			return maxStringValue;
		} catch (RuntimeException e) {
			// Any runtime failure, such as a non-String element causing a ClassCastException or a
			// null element causing a NullPointerException in compareTo, also yields null.
			return null;
		}
	}

	/**
	 * 根据员工号获取员工最近一次登录时间.
	 * 
	 * @param employeeId
	 */
	public static String getLastLoginTime(String employeeId) {
		if (employeeId == null || "".equals(employeeId)) {
			throw new RuntimeException("缺少必要的员工定义，系统无法查询员工的在线状态！");
		}
		String lastLoginTime = null;
		// A live session takes priority; session history is consulted only when no live session
		// exists, and null results when neither gives a login time.
		Online online = getLatestOnlineByEmployeeId(employeeId);
		if (online == null) {
			Online onlineHist = getLatestOnlineHistByEmployeeId(employeeId);
			if (onlineHist != null) {
				return onlineHist.getLoginTime();
			} else {
				return lastLoginTime;
			}
		}
		return online.getLoginTime();
	}
	
	public static Role getRole(String roleId){
		return getRoleDomain().getRole(roleId);
	}
	
	/**
	 * 重置密码.
	 * @param userId
	 * @param oldPassword
	 * @param newPassword
	 */
	public static void resetPassword(String userId,String oldPassword,String newPassword){
		
		// The old password is handed to the user domain together with the new one, unlike the
		// two-argument overload below.
		getUserDomain().resetPassword(userId, oldPassword, newPassword);
	}
	
	/**
	 * 不校验旧密码直接重置密码.
	 * @param userId
	 * @param newPassword
	 */
	public static void resetPassword(String userId,String newPassword){		
	
		// Calls the user domain's two-argument overload, which receives no old password to
		// compare.
		getUserDomain().resetPassword(userId,  newPassword);
	}
	
}
