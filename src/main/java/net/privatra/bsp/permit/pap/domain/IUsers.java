package net.privatra.bsp.permit.pap.domain;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.User;

/**
 * 抽象用户对象类
 * <p>Title: 抽象用户对象类</p>
 * <p>Description:实现用户的增删改查</p>
 */
public interface IUsers extends Serializable
{
	
	/**
	 * 添加用户.
     * <p>添加用户</p>
     * @param user User the user to add.
     * @return User The newly added User.
     */
	public User addUser(User user);
	
	/**
	 * 根据id删除用户。
     * <p>参数为要删除的user的id</p>
     * @param userID the id of the User to delete.
     */
	public void deleteUser(String userID);
	
	/**
	 * 删除用户，还要删除他在运行实例表中的待办事宜中出现的c_wfInfo=userId的非历史记录，
     * <p>删除用户，在运行实例表的待办事宜中，有些活动会绑定到指定的用户，在删除该用户的时候要删除此类绑定。</p>
     * @param user User the user to delete.
     */
	public void deleteUser(User user);

	/**
	 * 参数为要更新的user
     * <p>用来更新用户的修改</p>
     * @param user 修改过了的user
     * @return User
     */
	public User updateUser(User user);

	/**
	 * 更新用户自己的密码
     * <p>更新用户自己的密码</p>
     * @param user
     * @return User
     */
	public User updateSelfUser(User user);

	/**
	 *返回指定用户的所有角色。 
     * <p>返回指定用户的所有角色。
     * </p>
     *
     * @param user 用户。
     * @return List 用户的角色列表。方法返回的格式为Role。
     */
	public List getAssignedRoles(User user);

	/**
	 * 返回指定用户的所有权限。
     * <p>返回指定用户的所有权限。</p>
     * @param user 用户。
     * @return List 用户的权限列表。方法返回的格式为Operations，但是Operations的资源值为null
     */
	public List getUserPermissions(User user);

	/**
	 * 返回和指定用户指定资源相关的全部权限。
     * <p>返回和指定用户指定资源相关的全部权限。</p>
     * @param user 用户。
     * @param objectInstance 资源
     * @return List 用户的权限列表。方法返回的格式为Operations，但是Operations的资源值为null
     */
	public List getUserOperationsOnObject(User user, Resource objectInstance);

	/**
	 * 返回指定用户所拥有的授权用角色
     * <p>返回指定用户所拥有的授权用角色</p>
     * @param user 用户。
     * @return List 用户的授权用角色列表。
     */
	public List getAuthorizedRoles(User user);

	/**
	 * 是否为admin用户。
     * <p>是否为admin用户。</p>
     * @param userId
     * @return boolean
     */
	public boolean isAdminUser(String userId);

	/**
	 * 通过id返回用户。
     * <p>通过查询在名字查询中的id方法，直接找到用户，并返回user对象。</p>
     * @param userID
     * @return User
     */
	public User getUser(String userID);

	//=========================bsp defined===========================

	/**
	 * 得到指定公司的所有用户，包括子公司的。
     * <p>得到指定公司的所有用户，包括子公司的。</p>
     * @param corporationId
     * @return List
     */
	public List getAllUsersOfCorporation(String corporationId);

	/**
	 * Takes a whole User rather than an id.
	 */
	public boolean isInUsers(User user);

	/**
	 * Returns a User looked up by a String id.
	 */
	public User getCPublicUser(String id);

	/**
	 * The overload below takes a raw List of employee ids.
	 */
	public List getUsersByEmployeeId(String employeeId);

	/**
	 * List form of getUsersByEmployeeId(String); the List is raw.
	 */
	public List getUsersByEmployeeId(List employeeIds);

	/**
	 * Same shape as IUA.getAvailableRoles.
	 */
	public List getAvailableRoles(User user);

	/**
	 * Same shape as IUA.getAllRolesOfCorp.
	 */
	public List getAllRolesOfCorp(String corporationId);

	/**
	 * Takes the delegating user and returns a raw List.
	 */
	public List getAvailableAgentUsers(User beagentedUser);

	/**
	 * Also takes a User named beagentedUser, like getAvailableAgentUsers.
	 */
	public List getAvailableBeagentedUsers(User beagentedUser);

	/**
	 * Returns a User, while getUserInfo returns a LoginUserInfo.
	 */
	public User getLoginUserInfo(String userId);

	/**
	 * Keyed by department id.
	 */
	public List getAllUsersOfDepartment(String departmentId);

	/**
	 * Sits beside getAllUsersOfCorporation, which is documented to include subsidiaries.
	 */
	public List getAllDirectUsersOfCorporation(String corporationId);

	/**
	 * Corporation id first, new password second. Both are Strings, so a swap compiles.
	 */
	public int resetPasswordOfCorporation(String corporationId, String newPwd);

	/**
	 * 对参数userId的users做密码修改。
     * <p>对参数userId的users做密码修改。</p>
     * @param userId 要修改密码的用户的id
     * @param newPwd 新密码
     * @return int 修改的数量
     */
	public int resetPasswordOfUser(String userId, String newPwd);

	/**
	 * 重置用户密码
     * <p>重置用户密码</p>
     * @param userId 用户id
     * @param newPassword 新密码
     * @return int
     */
	public int resetPassword(String userId, String newPassword);
	 
	
	/**
	 * 修改用户密码
     * <p>修改用户密码</p>
     * @param userId 用户id
     * @param newPassword 新密码
     * @param oldPassword 旧密码
     * @return int
     */
	public int resetPassword(String userId, String newPassword, String oldPassword);

	/**
	 * 得到用户列表
     * <p>得到用户列表</p>
     * @return List
     */
	public List getUserListOfSystem();

	/**
	 * 获取用户的详细信息
     * <p>获取用户的详细信息</p>
     * @param id 用户ID
     * @return User
     */
	public User detailUser(String id);

	/**
	 * 转换公司,这种转换是非法人公司转换成法人公司，变更后，子公司是自动脱离勒该公司的，原来的继承关系会解除
     * <p>转换公司,这种转换是非法人公司转换成法人公司，变更后，子公司是自动脱离勒该公司的，原来的继承关系会解除</p>
     * @param oldLegalId 原来的公司
     * @param newLegalId  真正的法人实体
     * @return void
     */
	public void changeLegalToNonLegal(String oldLegalId, String newLegalId);

	/**
	 * 转换公司,这种转换是法人实体公司转换成法人公司，变更后，子公司是自动脱离勒该公司的，原来的继承关系会解除
     * <p>转换公司,这种转换是法人实体公司转换成法人公司，变更后，子公司是自动脱离勒该公司的，原来的继承关系会解除</p>
     * @param oldLegalId 原来的法人公司
     * @param newLegalId  非法人实体的公司名称
     * @return void
     */
	public void changeNonLegalToLegal(String oldLegalId, String newLegalId);

	/**
	 * 获取所有的用户,不包括系统管理员用户
     * <p>获取所有的用户,不包括系统管理员用户</p>
     * @param corporationId 专门用户某些特定人员可见
     * @return List
     */
	public List getAllUserOfCorporationWithAll(String corporationId);

	/**
	 * 获取一个完整的Pojo,添加到数据库时候使用
     * <p>获取一个完整的Pojo,添加到数据库时候使用</p>
     * @return User
     */
	public User getForInsert();

	/**
	 * 获取用户登录的详细信息
     * <p>获取用户登录的详细信息</p>
     * @param userId
     * @return LoginUserInfo
     */
	public LoginUserInfo getUserInfo(String userId);

	/**
	 * 获取用户ID到name的映射
     * <p>获取用户ID到name的映射</p>
     * @param userId
     * @return string
     */
	public String getUserNameById(String userId);

	/**
	 * 用户账号锁定
     * <p>用户账号锁定</p>
     * @param userId
     * @return User
     */
	public User lockUserAccount(String userId);

	/**
	 * 取消用户账号锁定
     * <p>取消用户账号锁定</p>
     * @param userId
     * @return User
     */
	public User unLockUserAccount(String userId);

	/**
	 * Returns the User, like lockUserAccount and unLockUserAccount.
	 */
	public User passWordExpiredAndLockUserAccount(String userId);

	/**
	 * Keyed by employee id rather than user id.
	 */
	public void lockUserOfEmployee(String employeeId);

	/**
	 * 用于人员转岗
     * <p>用于人员转岗</p>
     * @param oldDeptartId
     * @param newDeptartId
     * @param isDepDepartment
     * void
     */
	public void changePosition(String oldDeptartId, String newDeptartId, boolean isDepDepartment);

	/**
	 * All four arguments are Strings, so their order is not checked.
	 */
	public void mergeDepartmentToNewLegalEntity(String userId, String userName, String departmentName, String departmentCode);

	/**
	 * All four arguments are Strings, so their order is not checked.
	 */
	public void judgeDepartment(String legalId, String entType, String subtype, String berlong);

	/**
	 * Two String arrays, an area id and a raw List of ids.
	 */
	public List getAll(String[] entType, String[] functionType, String areaId, List ids);

	/**
	 * A raw Map of params, two String arrays, a subType and a raw List of ids.
	 */
	public List getAll(Map params, String[] userType, String[] checkItem, String subType, List ids);

	/**
	 * Role id first, user id second, the reverse of IUA.delete(userId, roleId). Both are Strings,
	 * so a swap compiles.
	 */
	public void assignUserToRole(String roleId, String userId);

	/**
	 * Same argument order as assignUserToRole: role id first, then user id.
	 */
	public void deAssignUserToRole(String roleId, String userId);

	/**
	 * 更新LDAP的信息到用户
     * <p>更新LDAP的信息到用户，根据用户id，更新其信息</p>
     * @param baseDn ldap基础dn
     * @return void
     */
	public void updatePubUsersFromLdap(String pubId, String serviceNo, String baseDn, String userName, String password);
	 
}
