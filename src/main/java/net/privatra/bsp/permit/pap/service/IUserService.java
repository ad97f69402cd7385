package net.privatra.bsp.permit.pap.service;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.pap.view.UserView;

/**
 * User lookups and edits, corporation and department queries, password reset and account locking.
 */
public interface IUserService {

	public void deleteUser(String id);

	public UserView getUserView(String id);

	public UserView insertUser(UserView user);

	public UserView updateUser(UserView user);

	/**
	 * Update path separate from updateUser, for a user's own record.
	 */
	public UserView updateSelfUser(UserView user);

	/**
	 * 获得某个公司的用户列表
	 * 
	 * @param refId
	 * @return
	 */
	public List getUserListOfCorporation(String refId);

	/**
	 * 获得某个公司的用户列表
	 * 
	 * @param refId
	 * @return
	 */
	public List getUserListOfCorporationChangeToAgentView(String refId);

	/**
	 * 获得某个公司的所有角色列表
	 * 
	 * @param refId
	 * @return
	 */
	public List getRoleListOfCorporation(String refId);

	/**
	 * 得到可以授予用户的角色
	 * 
	 * @return
	 */
	public List getAvailableRoles(UserView userView);

	/**
	 * 得到可以授予代理的用户列表
	 * 
	 * @param userView
	 * @return
	 */
	public List getAvailableAgentUsers(UserView userView);

	/**
	 * 可以被代理的， 在同一部门或者审批级别比它高的用户
	 * 
	 * @param userView
	 * @return
	 */
	public List getAvailableBeagentedUsers(UserView userView);

	/**
	 * 得到某公司下得所有直属用户
	 * 
	 * @param struId
	 * @return
	 */
	public List getAllDirectUsersOfCorporation(String struId);

	/**
	 * Boolean counterpart of getAllDirectUsersOfCorporation.
	 */
	public boolean hasDirectUsersOfCorporation(String struId);

	public List getAllUsersOfDepartment(String struId);

	/**
	 * Boolean counterpart of getAllUsersOfDepartment.
	 */
	public boolean hasUsersOfDepartment(String struId);

	/**
	 * 重置用户密码
	 */

	public int resetPasswordOfCorporation(String refId, String password);

	/**
	 * Resets one account's password. resetPasswordOfCorporation resets a whole corporation and
	 * returns an int.
	 */
	public void resetPasswordOfUser(String userAccount, String password);

	/**
	 * Returns a view prepared for inserting a new user.
	 */
	public UserView getForInsert();

	/**
	 * Locks the account and returns a string. unLockUserAccount reverses the lock.
	 */
	public String lockUserAccount(String userAccount);

	public void unLockUserAccount(String userAccount);

	/**
	 * Locks the account because its password has expired.
	 */
	public void passWordExpiredAndLockUserAccount(String userAccount);

	/**
	 * 得到某个企业下所有用户：
	 * 
	 * @param functParameter
	 * @param rootStruId
	 * @param currStruId
	 * @return
	 */
	public List getAll(Map functParameter, String rootStruId, String currStruId);

	/**
	 * 拷贝用户家目录，暨将用户自家XML文件复制到样板用户自家文件夹。<br/>
	 * xml文件中标示有此资源的用户帐号。
	 * 
	 * @param fromUserAccount
	 *            准备复制的原始用户
	 * @param toUserAccount
	 *            目标复制保存到的用户的自家目录
	 */
	public void copyDateRef(String fromUserAccount, String toUserAccount);

	/**
	 * 取所有的角色
	 * 
	 * @return
	 */
	public List getAllRoleList();
}
