/*
 * Manages user accounts for the permission system, keeping each account tied to a corporation, a
 * department and, optionally, an employee in the organisation structure. It creates, updates and
 * deletes users together with their agent links, role assignments and structure-type references.
 * It encodes passwords and derives their expiry and lock times, and it moves accounts when
 * organisations are re-typed, merged or staffed differently. All storage goes through an injected
 * IUserDao and several injected domain collaborators, each reached through a getter that throws if
 * it was never set. Writes follow a fixed order: normalise and check the input, write the user
 * row, rebuild the dependent links, re-check the structure, then reload the user from the DAO.
 */
package net.privatra.bsp.permit.pap.domain.core;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.organization.domain.IStru;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.encoding.BspPasswordEncoder;
import net.privatra.bsp.permit.pap.dao.IUserDao;
import net.privatra.bsp.permit.pap.data.Agent;
import net.privatra.bsp.permit.pap.data.DataResourceType;
import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.StruTypeRef;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.data.UserDataReference;
import net.privatra.bsp.permit.pap.data.UserRole;
import net.privatra.bsp.permit.pap.domain.IAgent;
import net.privatra.bsp.permit.pap.domain.ICertUserDomain;
import net.privatra.bsp.permit.pap.domain.IGlobal;
import net.privatra.bsp.permit.pap.domain.ISecurityLevel;
import net.privatra.bsp.permit.pap.domain.IStruTypeRef;
import net.privatra.bsp.permit.pap.domain.IUA;
import net.privatra.bsp.permit.pap.domain.IUserDataReference;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.bsp.permit.pap.domain.support.LoginContext;
import net.privatra.bsp.util.DateUtil;
import net.privatra.bsp.util.StringUtil;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.util.domain.BaseDomain;
import net.privatra.web.taglib.util.Global;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CoreUsers extends BaseDomain implements IUsers {

	/**
	 * Written to only by getResource and getDataResource, when a list entry is not a User.
	 */
	private static Log log = LogFactory.getLog(CoreUsers.class);

	
	private IUserDao userDao = null;

	private IUserDataReference dataResourceDomain = null;

	private IUA uaDomain = null;

	private IGlobal globalDomain = null;

	private IStru struDomain = null;

	private ISecurityLevel securityLevelDomain = null;
	
	private IAgent agentDomain = null;
	
	private ICertUserDomain certUserDomain = null;

	private IStruTypeRef struTypeRefDomain = null;

	/**
	 * SimpleDateFormat is not thread-safe, so each format call on this shared static instance is
	 * wrapped in synchronized(timeFormator). Its pattern matches the far-future literal "99991231
	 * 23:59:59" that this class writes directly.
	 */
	private static SimpleDateFormat timeFormator = new SimpleDateFormat(
			"yyyyMMdd HH:mm:ss");

	private String isCacheAllUsers = null;

	/**
	 * Read once, when the class loads, from the Global settings; a missing key leaves it null.
	 */
	private static String lock_user = Global
			.getString("net.privatra.bsp.permit.pap.lock_user");

	// Accounts are locked on position change unless the setting is explicitly "false"
	public static boolean lockUser() {
		// The match is exact and case-sensitive: null, "true", "FALSE" or any other text all give
		// true.
		if (lock_user != null && "false".equals(lock_user)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Stops at the first failed rule with a RuntimeException and writes nothing. maxSessions may
	 * be -1 or more (-2 fails). The corporation and department must have non-empty ids that
	 * resolve through the structure domain. A given employee must sit directly under the
	 * department. A corporation may hold only one company public account. addUser calls this after
	 * it has normalised the status and encoded the password.
	 */
	public void validate(User user) {
		if(user.getMaxSessions()<-1){
			throw new RuntimeException("允许创建的最大会话数必须大于等于-1!");
		}
		if (user.getCorporation() == null) {
			throw new RuntimeException("指定的用户所属公司不能为空!");
		}
		String userCorpId = user.getCorporation().getStruId();
		if (userCorpId == null || userCorpId.equals("")) {
			throw new RuntimeException("用户所属公司组织结构序号不能为空！");
		}
		// A Stru that comes back with a null or empty id counts as not found, just like a null
		// result.
		Stru corp = getStruDomain().get(userCorpId);

		if (corp == null || corp.getStruId() == null
				|| corp.getStruId().equals("")) {
			throw new RuntimeException("指定的用户所属公司不存在！");
		}
		if (user.getDepartment() == null) {
			throw new RuntimeException("指定的用户所属部门不能为空!");
		}

		String userDepId = user.getDepartment().getStruId();
		if (userDepId == null || userDepId.equals("")) {
			throw new RuntimeException("用户所属部门组织结构序号不能为空！");
		}
		Stru dep = getStruDomain().get(userDepId);
		if (dep == null || dep.getStruId() == null
				|| dep.getStruId().equals("")) {
			throw new RuntimeException("指定的用户所属公司不存在！");
		}

		// The employee is optional; the hierarchy check runs only when the employee carries a
		// non-empty structure id.
		if (user.getEmployee() != null) {
			if (!StringUtil.isEmptyString(user.getEmployee().getStruId())) {
				if(!struDomain.isUnderling(user.getDepartment()
						.getStruId(), 
						user.getEmployee().getStruId())){
					throw new RuntimeException("拥有该帐号的员工与其所属部门在人力资源组织结构里面不存在直接上下级关系!");
				}
			}
		}

		// getIsCpublic() must not be null here. When the new account is a company public one
		// ("1"), any existing public account of the same corporation rejects it.
		if (user.getIsCpublic().equals("1")) {
			User cPublicUser = getUserDao().getCpublicUser(
					user.getCorporation().getStruId());
			if(cPublicUser != null){
				throw new RuntimeException("每个公司只能包含一个公司级公用帐户!");
			}
		}

		validateBusiness(user);
	}

	/**
	 * Never returns null; when the DAO returns null, the caller gets an empty list instead.
	 */
	public List getUserListOfSystem() {
		List list = getUserDao().getAllUsers();
		if (list != null) {
			return list;
		} else {
			return new ArrayList();
		}
	}

	public User addUser(User user) {
		getUserDao().getUserNumber();

		if(user == null){
			throw new RuntimeException("输入用户信息不全，请重新输入！");
		}
		String tempUserId = user.getUserId();
		if(tempUserId == null|| "".equals(tempUserId)){
			throw new RuntimeException("没有输入用户账号，请输入用户帐号！");
		}
		// Ids are stored uppercase, and most lookups uppercase their argument, so "abc" and "ABC"
		// name one account. The duplicate check below runs after the conversion, which makes it
		// case-insensitive.
		user.setUserId(tempUserId.toUpperCase());
		if(isInUsers(user)){
			throw new RuntimeException("系统中已经存在此用户，不能重复增加！");
		}

		// A group public account must already be configured. A company public account must exist
		// too, unless the new user is itself one. So the first account added to a corporation has
		// to be its public account.
		String gPublicUserId = getGlobalDomain().getGlobal().getGpublicUser();
		User cPublicUser = this
				.getCPublicUser(user.getCorporationId());
		if(gPublicUserId == null || gPublicUserId.equals("")){
			throw new RuntimeException("集团中不存在集团级公用帐户,请先添加集团级共用帐户！");
		}
		if(!user.getIsCpublic().equals("1") && (cPublicUser == null)){
			throw new RuntimeException("公司中不存在公司级公用帐户,请先添加公司级公用帐户！");
		}
		String createTime = DateUtil.getCurrentDateTime();

		user.setCreateTime(createTime);

		// Must run while getPassword() still holds plain text. It replaces that text with the
		// encoded form and fills in the update, password and expiry times.
		encoderPassword(user);

		// A one-character status is widened: "1" becomes "11", "0" becomes "00", and any other
		// single character is rejected. Two-character values pass through unchanged. The status
		// must not be null.
		if (user.getAccountStatus().length() == 1) {
			if (user.getAccountStatus().equals("1")) {
				user.setAccountStatus("11");
			} else if (user.getAccountStatus().equals("0")) {
				user.setAccountStatus("00");
			} else {
				throw new RuntimeException("没有正确设置帐号状态!");
			}
		}

		// Any status other than "11" (for example "00" or "10") gets the far-future lock time.
		if (!user.getAccountStatus().equals("11")) {
			user.setLockTime("99991231 23:59:59");
		}

		// Runs after the normalising steps, so its checks see the values that will be stored.
		validate(user);

		try {
			getUserDao().insert(user);
		} catch (DataAccessException e) {
			throw new RuntimeException("增加用户失败,可能原因是数据库操作失败,错误摘要：" + e.getMessage());
		}

		List beAgentUsers = user.getBeAgentUsers();

		List AgentUsers = user.getAgentUsers();

		// The user is taken out of both of its own lists first. A user that is then listed both as
		// agent and as be-agented is rejected: with A in both lists, the retainAll intersection is
		// [A] and the call throws.
		beAgentUsers.remove(user);
		AgentUsers.remove(user);

		List test = new ArrayList();
		test.addAll(beAgentUsers);
		test.retainAll(AgentUsers);
		if(test.size() > 0 ){
			throw new RuntimeException("不能循环代理，请重新指定代理用户列表和被代理用户列表。");
		}
		// Every entry must be a User or the call throws. The link is recorded with the be-agented
		// user first and the new user second. Each entry is then swapped for a freshly loaded
		// copy, so the list set back on the user holds stored data.
		for (int i = 0; i < beAgentUsers.size(); i++) {
			if(!(beAgentUsers.get(i) instanceof User)){
				throw new RuntimeException("代理用户列表定义错误！");
			}
			User beAgentedUser = (User) beAgentUsers.get(i);
			getAgentDomain().assingnAgent(beAgentedUser, user);
			beAgentUsers.set(i, getUser(beAgentedUser.getUserId()));
		}
		user.setBeAgentUsers(beAgentUsers);

		// Ordinary accounts are linked to both public accounts, with the public account in the
		// be-agented position. Public accounts themselves get no such links.
		if (!user.getIsCpublic().equals("1")) {
			getAgentDomain().assingnAgent(getUser(gPublicUserId), user);
			getAgentDomain().assingnAgent(cPublicUser, user);
		}

		// Each row holds [newUserId, agentUserId], and the array has one row per list entry (3
		// agents give 3 rows). An entry that is not a User leaves its row null.
		Object[][] assingnAgent = new Object[AgentUsers.size()][2];
		for (int i = 0; i < AgentUsers.size(); i++) {
			if (AgentUsers.get(i) instanceof User) {
				assingnAgent[i][0] = user.getUserId();
				assingnAgent[i][1] = ((User) AgentUsers.get(i)).getUserId();
			}
		}
		getAgentDomain().batchassingnAgent(assingnAgent);

		// Roles are assigned one at a time; entries that are not UserRole are skipped without
		// error.
		List userRoleList = user.getUserRoles();

		for (int i = 0; i < userRoleList.size(); i++) {
			if (userRoleList.get(i) instanceof UserRole) {
				getUaDomain().assignUser(user, (UserRole) userRoleList.get(i));
			}
		}

		// Every entry is cast to StruTypeRef, stamped with the new user's id, and all are inserted
		// in one batch.
		List struTypeRefList = user.getStruTypeRefList();
		StruTypeRef[] struTypeRef = new StruTypeRef[struTypeRefList.size()];
		for (int i = 0; i < struTypeRefList.size(); i++) {
			struTypeRef[i] = (StruTypeRef) struTypeRefList.get(i);
			struTypeRef[i].setUserId(user.getUserId());
		}
		getStruTypeRefDomain().batchinsert(struTypeRef);
		// The structure check runs only after all writes, and the user is then reloaded by id, so
		// the caller sees the stored state rather than the object passed in.
		this.checkUserStructureLogic(user);

		return detailUser(user.getUserId());
	}

	/**
	 * Checks the caller's plain adminPassword against the current login user's stored encoded
	 * password. It then sets newPassword on every user of the login corporation that BspInfo
	 * reports and returns how many were changed. The session corporation id is only checked for
	 * presence.
	 */
	public int resetPasswordOfCorporation(String adminPassword,
			String newPassword) {
		String corpId = LoginContext.getCorporationId();
		if (corpId == null || "".equals(corpId)) {
			throw new RuntimeException("系统无法从会话中获取当前用户所属的机构信息,修改密码的操作无法继续.");
		}
		String adminId = LoginContext.getUserId();
		User user = getUser(adminId);
		if (!BspPasswordEncoder.getBspEncoder().isPasswordValid(user.getPassword(), adminPassword)) {
			throw new RuntimeException("您的密码输入错误。");
		}

		BspInfo bspInfo = GetBspInfo.getBspInfo();
		List corpUserList = getUserDao().getAllUsersOfCorp(
				bspInfo.getLoginCorporation().getStruId());
		for (int i = 0; i < corpUserList.size(); i++) {
			User tempUser = (User) corpUserList.get(i);
			// The plain password must be set before encoderPassword, which reads it from the user
			// and replaces it.
			tempUser.setPassword(newPassword);
			this.encoderPassword(tempUser);
			getUserDao().update(tempUser);
		}

		return corpUserList.size();
	}

	/**
	 * Sets pswdTime to now plus the global lifetime, in minutes. expiredTime is pswdTime plus the
	 * grace time, since the grace minutes are added to the already advanced calendar. For example,
	 * a lifetime of 43200 and a grace of 1440 give now+30 days and now+31 days. A lifetime of 0
	 * gives pswdTime = now. A negative lifetime pushes both to the far-future value. A negative
	 * grace with a lifetime of 0 or more pushes only expiredTime to it.
	 */
	public void encoderPassword(User user) {
		String password = user.getPassword();
		String encodePassword = BspPasswordEncoder.getBspEncoder()
				.encodePassword(password);
		user.setPassword(encodePassword);
		user.setPswdUptTime(DateUtil.getCurrentDateTime());

		int pswdLifeTime = getGlobalDomain().getGlobal().getPswdLifeTime();
		int pswdGraceTime = getGlobalDomain().getGlobal().getPswdGraceTime();
		// Set before the lifetime branch. When the lifetime is 0 or more, the grace block below is
		// skipped for negative grace, so this value stays.
		if (pswdGraceTime < 0) {
			user.setExpiredTime("99991231 23:59:59");
		}
		if (pswdLifeTime < 0) {
			user.setPswdTime("99991231 23:59:59");
			user.setExpiredTime("99991231 23:59:59");
		} else {
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(new Date());
			cal.add(Calendar.MINUTE, pswdLifeTime);

			synchronized (timeFormator) {
				user.setPswdTime(timeFormator.format(cal.getTime()));
			}

			if (pswdGraceTime >= 0) {
				cal.add(Calendar.MINUTE, pswdGraceTime);
				synchronized (timeFormator) {
					user.setExpiredTime(timeFormator.format(cal.getTime()));
				}
			}
		}
	}

	/**
	 * Acts on the session's user, not on a passed id. The old password must match the stored
	 * encoded one. A char1 flag of "1" is cleared to "0" and the status is forced to "11".
	 * Failures throw, so the return value is always 1.
	 */
	public int resetPasswordOfUser(String oldPassWord, String newPassword) {
		String userId = LoginContext.getUserId();
		User user = getUserDao().get(userId.toUpperCase());
		if(user == null){
			throw new RuntimeException("系统中不存在此用户。");
		}

		if(!BspPasswordEncoder.getBspEncoder().isPasswordValid(user.getPassword(), oldPassWord)){
			throw new RuntimeException("原密码输入错误！");
		}

		if (user.getChar1() != null && user.getChar1().equals("1")) {
			user.setChar1("0");
		}

		user.setAccountStatus("11");

		user.setPassword(newPassword);
		this.encoderPassword(user);

		getUserDao().update(user);
		return 1;
	}

	/**
	 * Sets a password for any account without checking the old one, forces status "11", and
	 * re-derives the expiry times through encoderPassword.
	 */
	public int resetPassword(String userId, String newPassword) {
		User user = getUserDao().get(userId.toUpperCase());
		if(user == null){
			throw new RuntimeException("系统中不存在此用户。");
		}
		
		user.setAccountStatus("11");
		user.setPassword(newPassword);
		this.encoderPassword(user);
		getUserDao().update(user);
		return 1;
	}

	/**
	 * Sets status "10" and a lock time of now plus the global pswdLockTime in minutes. For
	 * example, 30 gives a "yyyyMMdd HH:mm:ss" stamp 30 minutes ahead. A negative setting gives the
	 * far-future lock time. Returns whatever the DAO update returns.
	 */
	public User lockUserAccount(String userId) {
		if(userId == null){
			throw new RuntimeException("锁定用户帐号传入的用户帐号是空值，请传入有效值。");
		}
		User user = getUserDao().get(userId.toUpperCase());

		if(user == null){
			throw new RuntimeException("系统中不存在此用户。");
		}
		user.setAccountStatus("10");

		int lockTime = getGlobalDomain().getGlobal().getPswdLockTime();
		if (lockTime < 0) {
			user.setLockTime("99991231 23:59:59");
		} else {
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(new Date());
			cal.add(Calendar.MINUTE, lockTime);
			synchronized (timeFormator) {
				user.setLockTime(timeFormator.format(cal.getTime()));
			}
		}
		return getUserDao().update(user);
	}

	/**
	 * Sets status "11" and clears the lock time to null.
	 */
	public User unLockUserAccount(String userId) {
		if(userId == null){
			throw new RuntimeException("对用户帐号解除锁定传入的用户帐号是空值，请传入有效值。");
		}
		User user = getUserDao().get(userId.toUpperCase());
		if(user == null){
			throw new RuntimeException("系统中不存在此用户。");
		}
		user.setAccountStatus("11");
		user.setLockTime(null);
		return getUserDao().update(user);
	}

	/**
	 * Sets status "00" with the far-future lock time, whatever the global lock setting is.
	 * changePosition uses this when lockUser() is on.
	 */
	public User passWordExpiredAndLockUserAccount(String userId) {
		if(userId == null){
			throw new RuntimeException("传入的用户帐号是空值，请传入有效值。");
		}
		User user = getUserDao().get(userId.toUpperCase());
		if(user == null){
			throw new RuntimeException("系统中不存在此用户。");
		}
		user.setAccountStatus("00");
		user.setLockTime("99991231 23:59:59");
		return getUserDao().update(user);
	}

	/**
	 * Refuses to delete the logged-in account, comparing the uppercased argument with the session
	 * user id. It also refuses the company public, group public, super admin and system admin
	 * accounts, and only then calls the unguarded overload.
	 */
	public void deleteUser(String userId) {
		if(userId == null || userId.equals("")){
			throw new RuntimeException("删除用户操作失败，系统没有获得足够信息！");
		}
		String deleteUserId = LoginContext.getUserId();
		if(userId.toUpperCase().equals(deleteUserId)){
			throw new RuntimeException("当前登录用户不能删除自己！");
		}

		User user = getUserDao().get(userId);
		if(user ==null){
			throw new RuntimeException("要删除的用户不存在!");
		}
		if(user.getIsCpublic()
				.equalsIgnoreCase("1")){
			throw new RuntimeException("公司公共帐号不能删除!");
		}
		if(getGlobalDomain().getGlobal()
				.isGpublicUser(user.getUserId())){
			throw new RuntimeException("集团公共帐号不能删除!");
		}
		if(getGlobalDomain().getGlobal()
				.isSuperadminUser(user.getUserId())){
			throw new RuntimeException("超级管理员帐号不能删除!");
		}
		if(getGlobalDomain().getGlobal()
				.isSysadminUser(user.getUserId())){
			throw new RuntimeException("系统管理员帐号不能删除!");
		}
		deleteUser(user);
	}

	/**
	 * Has no guards of its own. changeLegalToNonLegal calls it directly to remove a corporation's
	 * public account. Dependent rows go first (roles, agent links, data references, structure-type
	 * references, certificate links) and the user row last. Only the final DAO delete has its
	 * DataAccessException wrapped.
	 */
	public void deleteUser(User user) {
		getUaDomain().deleteUserRole(user);
		getAgentDomain().deAssignAll(user.getUserId());
		getDataResourceDomain().delAll(user.getUserId());
		getStruTypeRefDomain().delAllOfUserId(user.getUserId());

		getCertUserDomain().delAllOfUserId(user.getUserId());
		
		try {
			getUserDao().delete(user.getUserId());
		} catch (DataAccessException e) {
			throw new RuntimeException("删除用户出错，可能原因是数据库操作出错，错误摘要："
					+ e.getMessage());
		}
	}

	/**
	 * Has no body. validate and updateValidate call it as their last step.
	 */
	private void validateBusiness(User user) {
	}

	/**
	 * Expects a configured group public id and a public account in the old user's corporation. A
	 * public account may not act as agent for anyone, and its agent list must keep the same
	 * members. The super admin and system admin accounts may not lose their own admin role.
	 */
	public void updateValidate(User newUser, User oldUser) {

		String gPublicUserId = getGlobalDomain().getGlobal().getGpublicUser();
		User cPublicUser = this.getCPublicUser(oldUser.getCorporation()
				.getStruId());

		if (gPublicUserId.equals(newUser.getUserId())
				|| newUser.getUserId().equals(cPublicUser.getUserId())) {
			if (newUser.getBeAgentUsers().size() > 0) {
				throw new RuntimeException("集团级公用帐户和公司级公用帐户不能代理任何用户。");
			}

			List newAgentUser = newUser.getAgentUsers();
			List oldAgentUser = oldUser.getAgentUsers();
			// Two containsAll calls compare the lists as sets: old [A,B] and new [B,A] pass, while
			// new [A] fails. Order and repeats are ignored.
			if (!newAgentUser.containsAll(oldAgentUser)
					|| !oldAgentUser.containsAll(newAgentUser))
				throw new RuntimeException("集团级公用帐户和公司级公用帐户的代理用户列表不能修改。");
		}

		// Applies only when the old user is the super admin and currently holds the super admin
		// role. The new role list must still include that role, though other roles may be added or
		// removed.
		if (oldUser.getUserId().equals(
				getGlobalDomain().getGlobal().getSuperadminUser())) {
			List roleList = oldUser.getUserRoles();
			boolean hasSuperAdminRole = false;
			boolean has = false;
			for (int i = 0; i < roleList.size(); i++) {
				UserRole userRole = (UserRole) roleList.get(i);
				if (userRole.getGrantedRole().getRoleId().equals(
						getGlobalDomain().getGlobal().getSuperadminRole())) {
					hasSuperAdminRole = true;
					break;
				}
			}
			if (hasSuperAdminRole) {
				List newRoleList = newUser.getUserRoles();
				for (int i = 0; i < newRoleList.size(); i++) {
					UserRole newUserRole = (UserRole) newRoleList.get(i);
					if (newUserRole.getGrantedRole().getRoleId().equals(
							getGlobalDomain().getGlobal().getSuperadminRole())) {
						has = true;
						break;
					}
				}
				if (!has) {
					throw new RuntimeException("不能撤销超级管理员角色到超级管理员用户的分配关系。");
				}
			}
		}

		// The same rule as above, for the system admin account and role.
		if (oldUser.getUserId().equals(
				getGlobalDomain().getGlobal().getSysadminUser())) {
			List roleList = oldUser.getUserRoles();
			boolean hasSysAdminRole = false;
			boolean has = false;
			for (int i = 0; i < roleList.size(); i++) {
				UserRole userRole = (UserRole) roleList.get(i);
				if (userRole.getGrantedRole().getRoleId().equals(
						getGlobalDomain().getGlobal().getSysadminRole())) {
					hasSysAdminRole = true;
					break;
				}
			}
			if (hasSysAdminRole) {
				List newRoleList = newUser.getUserRoles();
				for (int i = 0; i < newRoleList.size(); i++) {
					UserRole newUserRole = (UserRole) newRoleList.get(i);
					if (newUserRole.getGrantedRole().getRoleId().equals(
							getGlobalDomain().getGlobal().getSysadminRole())) {
						has = true;
						break;
					}
				}
				if (!has) {
					throw new RuntimeException("不能撤销系统管理员角色到系统管理员用户的分配关系。");
				}
			}
		}
		validateBusiness(newUser);
	}

	/**
	 * Checks that the user exists, loads the stored copy and runs updateValidate. It encodes a
	 * changed password, normalises the status and writes the row. It then clears and rebuilds the
	 * agent links, roles and structure-type references, re-checks the structure, and returns the
	 * reloaded user.
	 */
	public User updateUser(User user) {
		if(user == null){
			throw new RuntimeException("修改用户操作出错，系统没有获得足够的信息！");
		}
		if(!this.isInUsers(user)){
			throw new RuntimeException("系统中不存在要修改的用户!");
		}
		User oldUser = getUser(user.getUserId());

		updateValidate(user, oldUser);

		// A changed password arrives in plain text and has to be encoded
		if (!user.getPassword().equals(oldUser.getPassword())) {
			encoderPassword(user);
		}

		// The same status widening as in addUser.
		if (user.getAccountStatus().length() == 1) {
			if (user.getAccountStatus().equals("1")) {
				user.setAccountStatus("11");
			} else if (user.getAccountStatus().equals("0")) {
				user.setAccountStatus("00");
			} else {
				throw new RuntimeException("帐户状态不合法!");
			}
		}

		if (!user.getAccountStatus().equals("11")) {
			user.setLockTime("99991231 23:59:59");
		}

		try {
			getUserDao().update(user);
		} catch (DataAccessException e) {
			throw new RuntimeException("修改用户操作失败，可能原因是数据库操作失败!");
		}

		// Only users that already had links are cleared. The company and group public accounts are
		// removed from the old be-agented list first (the group one through a bare User that
		// carries only its id, matched by User.equals). Since addUser stores those accounts in the
		// be-agented position, the list passed to deAssignBeAgented then leaves those two links
		// out.
		if (!oldUser.getAgentUsers().isEmpty()
				|| !oldUser.getBeAgentUsers().isEmpty()) {
			List list = oldUser.getBeAgentUsers();

			String gPublic = getGlobalDomain().getGlobal().getGpublicUser();
			User cPublicUser = this.getCPublicUser(user.getCorporationId());
			User gpub = new User();
			gpub.setUserId(gPublic);

			if (list.size() > 0) {
				list.remove(cPublicUser);
			}

			if (list.size() > 0) {
				list.remove(gpub);
			}

			oldUser.setBeAgentUsers(list);

			getAgentDomain().deAssignBeAgented(oldUser);

			getAgentDomain().deAssignAgent(oldUser);
		}

		List beAgentUsersList = user.getBeAgentUsers();

		List agentUsersList = user.getAgentUsers();

		// The same self-removal and both-lists check as in addUser, done here after the old links
		// have been cleared.
		beAgentUsersList.remove(user);
		agentUsersList.remove(user);

		List testList = new ArrayList();
		testList.addAll(beAgentUsersList);
		testList.retainAll(agentUsersList);
		if(testList.size() > 0){
			throw new RuntimeException("代理用户与代理用户之间不能相互代理。");
		}

		// The be-agented rows are built as [beAgentedId, userId], the reverse of the agent rows
		// below. For user U with be-agented B and agent A, the batches are ["B","U"] and
		// ["U","A"]. Each entry is also replaced by a freshly loaded copy.
		Object[][] assingnAgent2 = new Object[beAgentUsersList.size()][2];
		for (int i = 0; i < beAgentUsersList.size(); i++) {
			if (beAgentUsersList.get(i) instanceof User) {
				User beAgentUser = (User) beAgentUsersList.get(i);
				beAgentUsersList.set(i, getUser(beAgentUser.getUserId()));
				assingnAgent2[i][0] = beAgentUser.getUserId();
				assingnAgent2[i][1] = user.getUserId();
			}
		}
		getAgentDomain().batchassingnAgent(assingnAgent2);
		user.setBeAgentUsers(beAgentUsersList);

		// The old roles are dropped only when there were some; the new roles are then assigned
		// from the submitted list.
		if (!oldUser.getUserRoles().isEmpty()) {
			getUaDomain().deleteUserRole(oldUser);
		}

		Object[][] assingnAgent = new Object[agentUsersList.size()][2];
		for (int i = 0; i < agentUsersList.size(); i++) {
			if (agentUsersList.get(i) instanceof User) {
				assingnAgent[i][0] = user.getUserId();
				assingnAgent[i][1] = ((User) agentUsersList.get(i)).getUserId();
			}
		}
		getAgentDomain().batchassingnAgent(assingnAgent);

		List userRoleList = user.getUserRoles();
		for (int i = 0; i < userRoleList.size(); i++) {
			if (userRoleList.get(i) instanceof UserRole)
				getUaDomain().assignUser(user, (UserRole) userRoleList.get(i));
		}
		// The structure-type references are replaced outright: all rows for the user are deleted,
		// then the submitted list is batch-inserted.
		getStruTypeRefDomain().delAllOfUserId(user.getUserId());



		List struTypeRefList = user.getStruTypeRefList();
		StruTypeRef[] struTypeRef = new StruTypeRef[struTypeRefList.size()];
		for (int i = 0; i < struTypeRefList.size(); i++) {
			struTypeRef[i] = (StruTypeRef) struTypeRefList.get(i);
			struTypeRef[i].setUserId(user.getUserId());
		}
		getStruTypeRefDomain().batchinsert(struTypeRef);
		this.checkUserStructureLogic(user);

		return detailUser(user.getUserId());
	}

	/**
	 * The corporation is forced back to the stored value, and updateValidate is not run. Only the
	 * user row and the agent list are rewritten; the be-agented links, roles and structure-type
	 * references stay as stored.
	 */
	public User updateSelfUser(User user) {
		if(user == null){
			throw new RuntimeException("修改用户操作出错，系统没有获得足够的信息！");
		}
		if(!this.isInUsers(user)){
			throw new RuntimeException("系统中不存在要修改的用户!");
		}
		User oldUser = getUser(user.getUserId());
		user.setCorporationId(oldUser.getCorporationId());



		if (user.getAccountStatus().length() == 1) {
			if (user.getAccountStatus().equals("1")) {
				user.setAccountStatus("11");
			} else if (user.getAccountStatus().equals("0")) {
				user.setAccountStatus("00");
			} else {
				throw new RuntimeException("帐户状态不合法!");
			}
		}


		if (!user.getAccountStatus().equals("11")) {
			user.setLockTime("99991231 23:59:59");
		}

		try {
			getUserDao().update(user);
		} catch (DataAccessException e) {
			throw new RuntimeException("修改用户操作失败，可能原因是数据库操作失败!");
		}

		if (!oldUser.getAgentUsers().isEmpty()
				|| !oldUser.getBeAgentUsers().isEmpty()) {

			getAgentDomain().deAssignAgent(oldUser);
		}
		List agentUsersList = user.getAgentUsers();

		Object[][] assingnAgent = new Object[agentUsersList.size()][2];
		for (int i = 0; i < agentUsersList.size(); i++) {
			if (agentUsersList.get(i) instanceof User) {
				assingnAgent[i][0] = user.getUserId();
				assingnAgent[i][1] = ((User) agentUsersList.get(i)).getUserId();
			}
		}

		getAgentDomain().batchassingnAgent(assingnAgent);






		this.checkUserStructureLogic(user);

		return detailUser(user.getUserId());
	}

	/**
	 * Throws for a null or unknown user instead of returning an empty list.
	 */
	public List getAssignedRoles(User user) {
		if(user == null){
			throw new RuntimeException("系统没有获得足够的用户信息，无法获得用户分配的角色！");
		}
		if(!isInUsers(user)){
			throw new RuntimeException("系统中不存在此用户！");
		}
		return getUaDomain().getAssignedRoles(user);
	}

	public List getUserPermissions(User user) {
		return getUaDomain().getUserPermission(user);
	}

	public List getUserOperationsOnObject(User user, Resource resource) {
		return getUaDomain().getUserOperationsOnObject(user, resource);
	}

	public List getAuthorizedRoles(User user) {
		return null;
	}

	public List getAvailableRoles(User user) {

		return getUaDomain().getAvailableRoles(user);
	}

	/**
	 * The candidates come from the session corporation, not from the user's own. The result leaves
	 * out the user, the group and company public accounts, and any user already recorded as an
	 * agent of this user (by proxy user id). The size checks only skip remove calls on an empty
	 * list.
	 */
	public List getAvailableAgentUsers(User user) {
		if(user == null){
			throw new RuntimeException("系统没有获得足够的用户信息，无法获得用户可代理的用户！");
		}
		List allCorpUsers = getUserDao().getAllUsersOfCorp(
				LoginContext.getCorporationId());
		allCorpUsers.remove(user);

		String gPublic = getGlobalDomain().getGlobal().getGpublicUser();
		User cPublicUser = this.getCPublicUser(user.getCorporation()
				.getStruId());
		User guser = new User();
		guser.setUserId(gPublic);

		if (allCorpUsers.size() > 0) {
			allCorpUsers.remove(guser);
		}

		if (allCorpUsers.size() > 0) {
			allCorpUsers.remove(cPublicUser);
		}

		// Agent records are turned into bare Users holding only the proxy id, so removeAll can
		// match them against the loaded users.
		List agentList = getAgentDomain().getAllAgents(user);
		List agentUserList = new ArrayList();
		for (int i = 0; i < agentList.size(); i++) {
			Agent agent = (Agent) agentList.get(i);
			User user1 = new User();
			user1.setUserId(agent.getProxyUserId());
			agentUserList.add(user1);
		}
		allCorpUsers.removeAll(agentUserList);
		return allCorpUsers;
	}

	/**
	 * Mirrors getAvailableAgentUsers but leaves out the users this user already acts for, matched
	 * on Agent.getUserId.
	 */
	public List getAvailableBeagentedUsers(User user) {
		if(user == null){
			throw new RuntimeException("系统没有获得足够的用户信息，请提供用户的详细信息！");
		}
		List allCorpUsers = getUserDao().getAllUsersOfCorp(
				LoginContext.getCorporationId());
		allCorpUsers.remove(user);

		String gPublic = getGlobalDomain().getGlobal().getGpublicUser();
		User cPublicUser = this.getCPublicUser(user.getCorporation()
				.getStruId());

		User guser = new User();
		guser.setUserId(gPublic);

		if (allCorpUsers.size() > 0) {
			allCorpUsers.remove(guser);
		}

		if (allCorpUsers.size() > 0) {
			allCorpUsers.remove(cPublicUser);
		}

		// Each Agent's userId becomes a bare User so removeAll can drop the existing be-agented
		// users.
		List beAgentList = getAgentDomain().getAllBeAgentedUsers(user);
		List beAgentUserList = new ArrayList();
		for (int i = 0; i < beAgentList.size(); i++) {
			Agent agent = (Agent) beAgentList.get(i);
			User user1 = new User();
			user1.setUserId(agent.getUserId());
			beAgentUserList.add(user1);
		}
		allCorpUsers.removeAll(beAgentUserList);
		return allCorpUsers;
	}

	/**
	 * Uppercases the id. A null id throws, while an unknown id returns whatever the DAO returns.
	 * detailUser below behaves the same way.
	 */
	public User getUser(String userId) {
		if (userId != null) {
			User user = getUserDao().get(userId.toUpperCase());
			return user;
		}
		throw new RuntimeException("系统中不存在此用户帐号。");
	}

	public User detailUser(String userId) {
		if (userId != null) {
			User user = getUserDao().get(userId.toUpperCase());
			return user;
		}
		throw new RuntimeException("系统中不存在此用户帐号。");
	}

	/**
	 * Fills in display names for the corporation, department and, when present, the employee, from
	 * the structure domain. A null user is returned unchanged.
	 */
	private User detailBuild(User user) {
		if (user == null) {
			return user;
		}
		String corporationName = getStruDomain().getNameByStruId(
				user.getCorporation().getStruId());
		user.getCorporation().setOrganAlias(corporationName);
		String departmentName = getStruDomain().getNameByStruId(
				user.getDepartment().getStruId());
		user.getDepartment().setOrganAlias(departmentName);
		if (user.getEmployee() != null
				&& user.getEmployee().getStruId() != null
				&& !user.getEmployee().getStruId().equals("")) {
			String employeeName = getStruDomain().getNameByStruId(
					user.getEmployee().getStruId());
			user.getEmployee().setOrganAlias(employeeName);
		}
		return user;
	}

	/**
	 * Leaves out both the corporation's public account and the group public account.
	 */
	public List getAllUsersOfCorporation(String corpId) {

		String gPublic = getGlobalDomain().getGlobal().getGpublicUser();
		User cPublicUser = this.getCPublicUser(corpId);
		User gpub = new User();
		gpub.setUserId(gPublic);

		List list = getUserDao().getAllUsersOfCorp(corpId);

		if (list.size() > 0) {
			list.remove(cPublicUser);
		}

		if (list.size() > 0) {
			list.remove(gpub);
		}

		return list;
	}

	/**
	 * Leaves out only the group public account, so the company public account stays in the list.
	 */
	public List getAllUserOfCorporationWithAll(String corpId) {
		String gPublic = getGlobalDomain().getGlobal().getGpublicUser();
		User gpub = new User();
		gpub.setUserId(gPublic);

		List list = getUserDao().getAllUsersOfCorp(corpId);

		if (list.size() > 0) {
			list.remove(gpub);
		}

		return list;
	}

	/**
	 * The result can be null when the corporation has no public account; addUser relies on this to
	 * require one.
	 */
	public User getCPublicUser(String corpId) {
		User user = getUserDao().getCpublicUser(corpId);
		return user;
	}

	/**
	 * Concatenates the accounts of each employee id in order; an account is not de-duplicated
	 * across ids.
	 */
	public List getUsersByEmployeeId(List empIdList) {
		List userList = new ArrayList();
		for(int i = 0; i < empIdList.size(); i++){
			userList.addAll(getUserDao().getUsersByEmployeeId((String) empIdList.get(i)));
		}
		return userList;
	}
	
	public List getUsersByEmployeeId(String empId) {
		return getUserDao().getUsersByEmployeeId(empId);
	}

	public List getAllDirectUsersOfCorporation(String struId) {
		List list = getUserDao().getAllDirectUsersOfCorporation(struId);
		return list;
	}

	public List getAllUsersOfDepartment(String struId) {
		return getUserDao().getAllUsersOfDepartment(struId);
	}

	public List getAllRolesOfCorp(String corpId) {
		return getUaDomain().getAllRolesOfCorp(corpId);
	}

	/**
	 * Moves every account of the old corporation except its public one: each loses its link to the
	 * old public account, takes the new corporation id, passes the structure check, is saved, and
	 * is linked to the new corporation's public account. The old public account is then deleted
	 * through the unguarded overload.
	 */
	public void changeLegalToNonLegal(String oldStruId, String newStruId) {
		List userList = this.getAllUserOfCorporationWithAll(oldStruId);
		User oldcpublic = this.getCPublicUser(oldStruId);

		if (userList.size() > 0) {
			userList.remove(oldcpublic);
		}

		User newcpublic = this.getCPublicUser(newStruId);

		for (int i = 0; i < userList.size(); i++) {
			User user = (User) userList.get(i);
			getAgentDomain().deAssingnAgent(oldcpublic, user);
			user.setCorporationId(newStruId);
			this.checkUserStructureLogic(user);
			getUserDao().update(user);
			getAgentDomain().assingnAgent(newcpublic, user);
		}

		if (oldcpublic != null)
			this.deleteUser(oldcpublic);
	}

	/**
	 * Takes the non-public accounts whose department, or else employee, lies under the new legal
	 * entity (or whose department is that entity) and moves them to it. A company public account
	 * found in that subtree throws, and any accounts processed earlier in the list have already
	 * been saved by then.
	 */
	public void changeNonLegalToLegal(String oldLegalStruId, String newLegalStruId) {
		List userList = getAllUserOfCorporationWithAll(oldLegalStruId);
		User newcpublic = new User();
		newcpublic.setUserId(newLegalStruId);
		boolean isUnderling = false;
		User oldcpublic = this.getCPublicUser(oldLegalStruId);
		for (int i = 0; i < userList.size(); i++) {
			User user = (User) userList.get(i);
			isUnderling = struDomain.isUnderling(newLegalStruId, user.getDepartmentId());

			if (!isUnderling && !StringUtil.isEmptyString(user.getEmployeeId()))
				isUnderling = isUnderling
						|| struDomain.isUnderling(newLegalStruId, user.getEmployeeId());

			if (user.getIsCpublic().equals("0")
					&& (newLegalStruId.equals(user.getDepartmentId())
							|| isUnderling)) {
				user.setCorporationId(newLegalStruId);

				getAgentDomain().deAssingnAgent(oldcpublic, user);
				this.checkUserStructureLogic(user);
				getUserDao().update(user);
				getAgentDomain().assingnAgent(newcpublic, user);
			}

			if (user.getIsCpublic().equals("1")
					&& (newLegalStruId.equals(user.getDepartmentId()) || isUnderling)) {
				throw new RuntimeException("被变更类型的组织中存在公司级公用帐号，"
								+ "在变更组织类型前请先行改变公司公用帐户的所属员工。");
			}
		}
	}

	/**
	 * An account is moved when its department is, or lies under, deptStruId, or when only its
	 * employee does. In the second case isPost is set and the department also becomes
	 * newDeptStruId. Example: a department outside the subtree with an employee inside it changes
	 * both corporation and department, while a department inside changes only the corporation.
	 */
	public void mergeDepartmentToNewLegalEntity(String oldCoprStruId,
			String deptStruId, String newCorpStruId, String newDeptStruId) {

		List userList = getAllUserOfCorporationWithAll(oldCoprStruId);

		User oldcpublic = this.getCPublicUser(oldCoprStruId);


		User newcpublic = this.getCPublicUser(newCorpStruId);

		for (int i = 0; i < userList.size(); i++) {
			User user = (User) userList.get(i);
			boolean isUnderling = false;
			boolean isPost = false;
			isUnderling = struDomain.isUnderling(deptStruId, user.getDepartmentId());

			if (!isUnderling && !StringUtil.isEmptyString(user.getEmployeeId())) {
				isUnderling = struDomain.isUnderling(deptStruId, user.getEmployeeId());
				if (isUnderling)
					isPost = true;
			}

			if (user.getIsCpublic().equals("0")
					&& (deptStruId.equals(user.getDepartmentId()) || isUnderling)) {
				user.setCorporationId(newCorpStruId);
				if (isPost)
					user.setDepartmentId(newDeptStruId);

				getAgentDomain().deAssingnAgent(oldcpublic, user);

				this.checkUserStructureLogic(user);

				getUserDao().update(user);

				getAgentDomain().assingnAgent(newcpublic, user);
			}
			if (user.getIsCpublic().equals("1")
					&& (deptStruId.equals(user.getDepartmentId()) || isUnderling)) {
				throw new RuntimeException("被变更隶属关系的组织中存在公司级公用帐号，"
								+ "在变更组织类型前请先行改变公司公用帐户的所属员工。");
			}
		}
	}

	/**
	 * Gives newDeptId to each non-public account whose employee lies under struId. The corporation
	 * stays unchanged, and accounts without an employee id are skipped.
	 */
	public void judgeDepartment(String struId,String oldCorpStruId,
			String oldDeptId, String newDeptId) {

		List userList = getAllUserOfCorporationWithAll(oldCorpStruId);

		boolean isUnderling = false;

		for (int i = 0; i < userList.size(); i++) {
			User user = (User) userList.get(i);
			
			

			if (!StringUtil.isEmptyString(user.getEmployeeId())) {
				isUnderling = struDomain.isUnderling(struId, user.getEmployeeId());
				if (isUnderling && user.getIsCpublic().equals("0")){
					user.setDepartmentId(newDeptId);
					this.checkUserStructureLogic(user);
					getUserDao().update(user);
				}			
			}
		}
	}

	/**
	 * Works on the id fields, not the Stru objects that validate reads. The department may equal
	 * the corporation (an account attached directly to the company); otherwise it must lie
	 * directly under it. A non-empty employee id must lie directly under the department.
	 */
	public void checkUserStructureLogic(User user) {
		String corpId = user.getCorporationId();
		String deptId = user.getDepartmentId();
		String empId = user.getEmployeeId();

		if(StringUtil.isEmptyString(corpId)){
			throw new RuntimeException("用户的所属公司信息不正确。");
		}
		if(StringUtil.isEmptyString(deptId)){
			throw new RuntimeException("用户的所属部门信息不正确。");
		}
		if(!corpId.equals(deptId) && !struDomain.isUnderling(corpId, deptId)){
			throw new RuntimeException("用户的所属公司与所属部门不存在直接隶属关系。");
		}
		if(!StringUtil.isEmptyString(empId))
		{
			if(!struDomain.isUnderling(deptId, empId)){
				throw new RuntimeException("用户的所属员工与所属部门不存在直接隶属关系。");
			}
		}
	}

	/**
	 * Handles each account of the employee in turn and throws if one is a company public account.
	 * The department is always replaced. When the corporation changes too, the account is moved
	 * between the two public accounts and loses its roles and data references. The structure check
	 * and save follow, and the account may then be locked.
	 */
	public void changePosition(String empStruId, String newDeptStruId,
			boolean isChangeCorp) {
		List userList = this.getUsersByEmployeeId(empStruId);
		for (int i = 0; i < userList.size(); i++) {
			User user = (User) userList.get(i);
			if(user.getIsCpublic().equals("1")){
				throw new RuntimeException("办理岗位变动的员工拥有公司级公用帐号，在变更该员工隶属关系前，请先行解除员工与其原属公司公用帐号的关系。");
			}
			user.setDepartmentId(newDeptStruId);
			if (isChangeCorp) {
				String newCorpId = null;
				Stru newDept = struDomain.get(newDeptStruId);

				// Walk up from the nearest parent to find the owning legal entity
				if (!newDept.getOrgan().getOrganType().isLegalEntity()) {
					// If no legal entity turns up in the parent list, newCorpId stays null and the
					// structure check below rejects the account.
					List parentList = struDomain.getParentList(newDeptStruId);
					for (int j = parentList.size() - 1; j >= 0; j--) {
						Stru tempStru = (Stru) parentList.get(j);

						if (tempStru.getOrgan().getOrganType().isLegalEntity()) {
							newCorpId = tempStru.getStruId();
							break;
						}
					}
				} else
					newCorpId = newDeptStruId;

				User newcpublic = this.getCPublicUser(newCorpId);
				// Must be read before setCorporationId below overwrites the old corporation id.
				User oldcpublic = this.getCPublicUser(user.getCorporationId());
				getAgentDomain().deAssingnAgent(oldcpublic, user);
				getAgentDomain().assingnAgent(newcpublic, user);
				getUaDomain().deleteUserRole(user);
				getDataResourceDomain().delAll(user.getUserId());
				user.setCorporationId(newCorpId);
			}
			this.checkUserStructureLogic(user);
			getUserDao().update(user);

			if (lockUser()) {
				this.passWordExpiredAndLockUserAccount(user.getUserId());
			}

		}
	}


	/**
	 * True as soon as any assigned role has isSys "1". An unknown user throws through
	 * getAssignedRoles.
	 */
	public boolean isAdminUser(String userId) {
		User user = this.getUser(userId);

		List roleList = this.getAssignedRoles(user);
		for (int i = 0; i < roleList.size(); i++) {
			Role role = (Role) roleList.get(i);
			if (role.getIsSys().equals("1")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks the id up exactly as given, without uppercasing, so callers pass an already uppercased
	 * id, as addUser does.
	 */
	public boolean isInUsers(User user) {
		if (getUserDao().get(user.getUserId()) == null)
			return false;
		else
			return true;

	}

	public User getLoginUserInfo(String userId) {
		return this.getUser(LoginContext.getUserId());
	}

	/**
	 * Copies the stored fields, then treats the user together with everyone they act for as one
	 * group. Data references and inherited permissions are gathered over that whole group, so the
	 * login snapshot carries the union of their rights.
	 */
	public LoginUserInfo getUserInfo(String userId) {
		User user = this.getUser(userId);
		LoginUserInfo loginUserInfo = this.cloneUser(user);




		
		List beAgentList1 = this.getAgentDomain().getAllBeAgentedUsersOfUser(user);
		// A new list is made so that adding the user itself does not change the list the agent
		// domain returned.
		List beAgentList = new ArrayList();
		
		for(int i=0;i<beAgentList1.size();i++){
			beAgentList.add(beAgentList1.get(i));
		}
		
		beAgentList.add(user);
		
		loginUserInfo.setStruTypeRefList(this.getStruTypeRefDomain().getAllOfUserId(
				userId.toUpperCase()));
		
		loginUserInfo.setUserDataRefList(this.getDataResource(beAgentList));
		
		loginUserInfo.setAdminUser(this.isAdminUser(userId));


		
		// The HashSet merges resources granted to more than one user of the group.
		HashSet resourceSet = new HashSet();

		for (int i = 0; i < beAgentList.size(); i++) {	
			User tmpUser = (User) beAgentList.get(i);
			resourceSet.addAll(this.getUserInheritedPermission(tmpUser));
		}

		
		
		loginUserInfo.setUserAuthorities(resourceSet);
		return loginUserInfo;
	}

	private HashSet getUserInheritedPermission(User user) {
		return this.getUaDomain().getUserInheritedPermission(user);
	}

	/**
	 * Collects the resource-domain permissions of each User in the list into one set; other
	 * entries are logged and skipped.
	 */
	private HashSet getResource(List userList) {
		HashSet resourceSet = new HashSet();
		for (int i = 0; i < userList.size(); i++) {
			if (userList.get(i) instanceof User) {
				User user = (User) userList.get(i);
				resourceSet.addAll(PermitFactory.getResourceDomain()
						.getUserPermission(user.getUserId().toUpperCase()));
			} else {
				log.error("jdoe:CoreUsers:getResource传进来的对象不是User，是："
								+ userList.get(i));
			}
		}
		return resourceSet;
	}

	// Structure-based references sorted by organ code, followed by the others
	private List getDataResource(List userList) {
		// The set merges data references shared by several users before they are split and sorted.
		HashSet dataResourceSet = new HashSet();
		for (int i = 0; i < userList.size(); i++) {
			if (userList.get(i) instanceof User) {
				User user = (User) userList.get(i);
				dataResourceSet.addAll(getDataResourceDomain().getAll(
						user.getUserId().toUpperCase()));
			} else {
				log.error("jdoe:CoreUsers:getDataResource传进来的对象不是User，是："
								+ userList.get(i));
			}
		}
		// Gives an initial capacity of at least 1 when the set is empty.
		List sortList = new ArrayList(
				dataResourceSet.size() > 0 ? dataResourceSet.size() : 1);
		List unOrganList = new ArrayList();

		for (int i = 0; i < dataResourceSet.size(); i++) {
			UserDataReference userDataReference = (UserDataReference) dataResourceSet
					.toArray()[i];
			DataResourceType dataResType = userDataReference.getDataResType();
			// Every reference must carry a type. Structure types (isStru "1") are sorted; the
			// others keep the set's iteration order, which is unspecified.
			if (dataResType == null) {
				throw new RuntimeException("没有获取到参考类型!");
			} else if (dataResType.getIsStru().equals("1")) {
				sortList.add(userDataReference);
			} else {
				unOrganList.add(userDataReference);
			}
		}
		Collections.sort(sortList, new MyComparator());
		sortList.addAll(unOrganList);
		return sortList;
	}

	/**
	 * Nulls sort first and the rest sort by organ code string. For example, "02", "0102" and "01"
	 * sort as "01", "0102", "02". Both organ codes must be non-null.
	 */
	private class MyComparator implements Comparator{

		public int compare(Object o1, Object o2) {
			if (o1 == o2)
				return 0;
			if (o1 == null)
				return -1;
			if (o2 == null)
				return 1;

			UserDataReference u1 = (UserDataReference) o1;
			UserDataReference u2 = (UserDataReference) o2;
			return u1.getOrganCode().compareTo(u2.getOrganCode());
		}
	}
		


	/**
	 * Copies only the scalar account fields into a new LoginUserInfo. The lists are left empty
	 * here; getUserInfo sets the structure-type and data reference lists itself.
	 */
	private LoginUserInfo cloneUser(User user) {
		LoginUserInfo loginUserInfo = new LoginUserInfo();
		loginUserInfo.setUserId(user.getUserId());
		loginUserInfo.setExternalUser(user.getExternalUser());
		loginUserInfo.setUserName(user.getUserName());
		loginUserInfo.setPassword(user.getPassword());
		loginUserInfo.setAccountStatus(user.getAccountStatus());
		loginUserInfo.setSecurityLevelId(user.getSecurityLevelId());
		loginUserInfo.setMaxSessions(user.getMaxSessions());
		loginUserInfo.setIsSys(user.getIsSys());
		loginUserInfo.setIsCpublic(user.getIsCpublic());
		loginUserInfo.setCreateTime(user.getCreateTime());
		loginUserInfo.setLockTime(user.getLockTime());
		loginUserInfo.setExpiredTime(user.getExpiredTime());
		loginUserInfo.setPswdUptTime(user.getPswdUptTime());
		loginUserInfo.setPswdTime(user.getPswdTime());

		loginUserInfo.setCorporationId(user.getCorporationId());
		loginUserInfo.setDepartmentId(user.getDepartmentId());
		loginUserInfo.setEmployeeId(user.getEmployeeId());

		loginUserInfo.setEMail(user.getEMail());
		loginUserInfo.setMsn(user.getMsn());
		loginUserInfo.setQq(user.getQq());
		loginUserInfo.setMobile(user.getMobile());

		loginUserInfo.setChar1(user.getChar1());
		loginUserInfo.setChar2(user.getChar2());

		loginUserInfo.setNum1(user.getNum1());
		loginUserInfo.setNum2(user.getNum2());

		return loginUserInfo;
	}

	/**
	 * Turns an unknown id into an exception instead of returning a null name.
	 */
	public String getUserNameById(String userId) {
		User user = getUser(userId);
		if(user == null ){
			throw new RuntimeException("该账户不存在！");
		}
		return user.getUserName();
	}

	/**
	 * Locks each account of the employee through lockUserAccount, giving status "10" and the timed
	 * lock.
	 */
	public void lockUserOfEmployee(String employeeId) {
		List userList = this.getUsersByEmployeeId(employeeId);

		for (int i = 0; i < userList.size(); i++) {
			User user = (User) userList.get(i);
			this.lockUserAccount(user.getUserId());
		}

	}

	/**
	 * The role is assigned to a bare User holding only the id, as both the default role and with
	 * the admin option ("1"). The cached user is then evicted so the next load reflects the new
	 * role.
	 */
	public void assignUserToRole(String userId, String roleId) {
		User user = new User();
		user.setUserId(userId);

		UserRole userRole = new UserRole();
		userRole.setRoleId(roleId);
		userRole.setDefaultRole("1");
		userRole.setAdminOption("1");

		getUaDomain().assignUser(user, userRole);

		getUserDao().removeFromCache(userId.toUpperCase());
	}

	/**
	 * Both ids are uppercased before the delete, and the cached user is evicted afterwards.
	 */
	public void deAssignUserToRole(String userId, String roleId) {
		getUaDomain().delete(userId.toUpperCase(), roleId.toUpperCase());

		getUserDao().removeFromCache(userId.toUpperCase());
	}

	/**
	 * Every method reaches the DAO through this getter, so a missing injection fails at first use
	 * with this message.
	 */
	public IUserDao getUserDao() {
		if (userDao == null) {
			throw new RuntimeException(
					"CoreUsers中userDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
		}
		return userDao;
	}

	public void setUserDao(IUserDao userDao) {
		this.userDao = userDao;
	}

	public IGlobal getGlobalDomain() {
		if (globalDomain == null) {
			throw new RuntimeException("CoreUsers中globalDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
		}
		return globalDomain;
	}

	public void setGlobalDomain(IGlobal globalDomain) {
		this.globalDomain = globalDomain;
	}

	public ISecurityLevel getSecurityLevelDomain() {
		if (securityLevelDomain == null) {
			throw new RuntimeException(
					"CoreUsers中securityLevelDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
		}
		return securityLevelDomain;
	}

	public void setSecurityLevelDomain(ISecurityLevel securityLevelDomain) {
		this.securityLevelDomain = securityLevelDomain;
	}

	public IUA getUaDomain() {
		if (uaDomain == null) {
			throw new RuntimeException(
					"CoreUsers中uaDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
		}
		return uaDomain;
	}

	public void setUaDomain(IUA uaDomain) {
		this.uaDomain = uaDomain;
	}

	/**
	 * Calls each getter in turn; a getter whose field is unset throws its own exception before the
	 * null test here is reached.
	 */
	protected void initDomain() {
		if (getUserDao() == null) {
			throw new RuntimeException("userDomain配置错误,属性userDao不能为空。");
		}
		if (getDataResourceDomain() == null) {
			throw new RuntimeException("CoreUsers配置错误,属性dataResourceDomain不能为空。");
		}
		if (getUaDomain() == null) {
			throw new RuntimeException("CoreUsers配置错误,属性uaDomain不能为空。");
		}
		if (getGlobalDomain() == null) {
			throw new RuntimeException("CoreUsers配置错误,属性globalDomain不能为空。");
		}
		if (getStruDomain() == null) {
			throw new RuntimeException("CoreUsers配置错误,属性struDomain不能为空。");
		}
		if (getSecurityLevelDomain() == null) {
			throw new RuntimeException("CoreUsers配置错误,属性securityLevelDomain不能为空。");
		}
		if (getAgentDomain() == null) {
			throw new RuntimeException("CoreUsers配置错误,属性agentDomain不能为空。");
		}
		if (getStruTypeRefDomain() == null) {
			throw new RuntimeException("CoreUsers配置错误,属性struTypeRefDomain不能为空。");
		}
	}

	public IStru getStruDomain() {
		if (struDomain == null) {
			throw new RuntimeException("CoreUsers中struDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
		}
		return struDomain;
	}

	public void setStruDomain(IStru struDomain) {
		this.struDomain = struDomain;
	}

	public IAgent getAgentDomain() {
		if (agentDomain == null) {
			throw new RuntimeException(
					"CoreUsers中agentDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
		}
		return agentDomain;
	}

	public void setAgentDomain(IAgent agentDomain) {
		this.agentDomain = agentDomain;
	}

	public IUserDataReference getDataResourceDomain() {
		if (dataResourceDomain == null) {
			throw new RuntimeException(
					"CoreUsers中dataResourceDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
		}
		return dataResourceDomain;
	}

	public void setDataResourceDomain(IUserDataReference reference) {
		this.dataResourceDomain = reference;
	}

	/**
	 * A blank user whose structure-type reference list is pre-filled from the struTypeRef domain;
	 * addUser later stamps each entry with the new id.
	 */
	public User getForInsert() {
		User user = new User();
		user.setStruTypeRefList(getStruTypeRefDomain().getForInsert());
		return user;
	}

	public IStruTypeRef getStruTypeRefDomain() {
		if (struTypeRefDomain == null) {
			throw new RuntimeException(
					"CoreUsers中struTypeRefDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
		}
		return struTypeRefDomain;
	}

	public void setStruTypeRefDomain(IStruTypeRef struTypeRefDomain) {
		this.struTypeRefDomain = struTypeRefDomain;
	}

	public String getIsCacheAllUsers() {
		return isCacheAllUsers;
	}

	public void setIsCacheAllUsers(String isCacheAllUsers) {
		this.isCacheAllUsers = isCacheAllUsers;
	}

	/**
	 * Passes the filters straight to the DAO.
	 */
	public List getAll(String[] userId, String[] userName, String corporationId,
			List departmentList) {
		return getUserDao().getAll(userId, userName, corporationId,
				departmentList);
	}

	/**
	 * Passes the extra map and the filters straight to the DAO.
	 */
	public List getAll(Map map, String[] userId, String[] userName,
			String corporationId, List departmentList) {
		return getUserDao().getAll(map, userId, userName, corporationId,
				departmentList);
	}

	/**
	 * Hands the values straight to the DAO.
	 */
	public void updatePubUsersFromLdap(String userId, String userName,
			String passWord, String mail, String mobile) {
		getUserDao().updatePubUsersFromLdap(userId, userName, passWord, mail,
				mobile);
	}
	
	public ICertUserDomain getCertUserDomain() {
		if(certUserDomain == null) {
			throw new RuntimeException("CoreUsers中certUserDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，"
					+"详情请查看系统日志。");
		}
		return certUserDomain;
	}
	
	public void setCertUserDomain(ICertUserDomain certUserDomain) {
		this.certUserDomain = certUserDomain;
	}

	/**
	 * Like resetPasswordOfUser but for an explicit id. The old password must match, the status is
	 * forced to "11", and char1 is left unchanged.
	 */
	public int resetPassword(String userId, String oldPassword,
					String newPassword) {
		User user = getUserDao().get(userId.toUpperCase());
		if(user == null){
			throw new RuntimeException("系统中不存在此用户。");
		}

		if(!BspPasswordEncoder.getBspEncoder().isPasswordValid(user.getPassword(), oldPassword)){
			throw new RuntimeException("原密码输入错误！");
		}

		user.setAccountStatus("11");
		user.setPassword(newPassword);
		this.encoderPassword(user);

		getUserDao().update(user);
		return 1;
	}

	
}
