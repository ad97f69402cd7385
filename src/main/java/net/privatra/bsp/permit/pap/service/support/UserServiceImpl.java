/*
 * Converts user view objects to domain User entities and back, and runs each write through the
 * inherited transaction template so that the user domain call and the optional IUserHandler call
 * commit or roll back together. getView is the shared path that rebuilds a full UserView from a
 * stored User: data resources, granted and available roles, and the agent lists. getAll turns
 * search parameters and the structure tree into a list of department ids, queries the user domain,
 * and can then filter the results by role through isUser. initService checks the injected domains
 * and loads userDataRefDomain, which copyDateRef needs, so it must run before that method is used.
 */
package net.privatra.bsp.permit.pap.service.support;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.privatra.bsp.organization.domain.IOrganType;
import net.privatra.bsp.organization.domain.IStru;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.data.UserDataReference;
import net.privatra.bsp.permit.pap.data.UserRole;
import net.privatra.bsp.permit.pap.domain.IGlobal;
import net.privatra.bsp.permit.pap.domain.IRoles;
import net.privatra.bsp.permit.pap.domain.IUserDataReference;
import net.privatra.bsp.permit.pap.domain.IUserHandler;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.bsp.permit.pap.domain.support.LoginContext;
import net.privatra.bsp.permit.pap.service.IUserService;
import net.privatra.bsp.permit.pap.utils.AgentUserViewUtils;
import net.privatra.bsp.permit.pap.utils.RoleViewUtils;
import net.privatra.bsp.permit.pap.utils.UserDataReferenceViewUtils;
import net.privatra.bsp.permit.pap.utils.UserViewUtils;
import net.privatra.bsp.permit.pap.view.UserView;
import net.privatra.util.domain.BaseService;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class UserServiceImpl extends BaseService implements IUserService,InitializingBean{
	
	private static Log log = LogFactory.getLog(UserServiceImpl.class);
	
	private IUsers userDomain = null;
	
	private IRoles roleDomain = null;
	
	/**
	 * Used only by getAll, to read organ type codes and to expand a structure into its underlings.
	 */
	private IStru struDomain = null;
	
	private IOrganType organTypeDomain = null;
	
	//数据对象表
	private IUserDataReference userDataRefDomain = null;
	
	/**
	 * Optional extension point. Every write that uses it checks for null first, so leaving it
	 * unset just skips the extra step.
	 */
	private IUserHandler userHandler = null;
	
	
	public void deleteUser(String userId){
		// Copied to a final local so the anonymous callback can capture it. If the handler throws
		// a RuntimeException, the template rolls back the domain delete as well.
		final String touserId = userId;
		getTransactionTemplate().execute(
			new TransactionCallbackWithoutResult(){
				protected void doInTransactionWithoutResult(TransactionStatus status) {
					getUserDomain().deleteUser(touserId);	
					//执行扩展操作类
					if(getUserHandler()!=null){
						getUserHandler().deleteUser(touserId);
					}
				}
			}
		);
	}
	
	/**
	 * The user must be non-null, and getUserRoles must return a non-null list, because it is
	 * iterated directly. Several lists are also read back from the user domain, so each call costs
	 * extra queries.
	 */
	private UserView getView(User user){			
		
		UserView view = new UserView();
		view = UserViewUtils.getUserView(user);
		
		//赋予用户数据权限转换为视图层对象
		List dataResources = user.getDataResources();
		List dataResourcesView = UserDataReferenceViewUtils.getUserDataRefListView(dataResources);
		view.setDataResources(dataResourcesView);
		
		//将用户实体对象中的角色赋予转换到页面显示视图对象
		List userRoles = user.getUserRoles();
		List grantedRoles = new ArrayList();
		// Unwraps each UserRole to its granted Role so that RoleViewUtils can convert it. The
		// per-assignment defaultRole and adminOption flags do not reach the view.
		for(int i=0; i<userRoles.size(); i++){
			UserRole userRole = (UserRole)userRoles.get(i);
			Role role = userRole.getGrantedRole();
			grantedRoles.add(role);
		}
		List grantedRolesView = RoleViewUtils.getRoleListView(grantedRoles);
		view.setGrantedRoles(grantedRolesView);
		
		//将可赋予用户实体对象的角色赋予转换到页面显示视图对象
		List availableRoles = RoleViewUtils.getRoleListView(getUserDomain().getAvailableRoles(user));
		view.setAvailableRoles(availableRoles);
		
		//将代理用户实体对象转换到页面显示视图对象
		List agentUsers = AgentUserViewUtils.getUserListView(user.getAgentUsers());
		view.setAgentUsers(agentUsers);

		//将被代理用户实体对象转换到页面显示视图对象
		List beAgentUserList = user.getBeAgentUsers();
		//获取全局公共用户
		String gPublic = getGlobalDomain().getGlobal().getGpublicUser();
		// The corporation's public user and the global public user are dropped from the be-agent
		// list shown to the page. gpub carries only the global user id, so removing it depends on
		// User.equals matching a User that has just that id.
		User cPublicUser = getUserDomain().getCPublicUser(user.getCorporation().getStruId());
		User gpub = new User();
		gpub.setUserId(gPublic);
		
		// Works on a copy so that the removals do not change the list held by the user entity.
		List beAgentUserList1 = new ArrayList();
		beAgentUserList1.addAll(beAgentUserList);
		if(beAgentUserList1.size()>0){
			// List.remove(Object) drops only the first equal entry, so a duplicate of the public
			// user would still appear.
			beAgentUserList1.remove(cPublicUser);
		}
		if(beAgentUserList1.size()>0){
			beAgentUserList1.remove(gpub);
		}
		List beAgentUsers = AgentUserViewUtils.getUserListView(beAgentUserList1);
		view.setBeAgentUsers(beAgentUsers);
		
		//将可代理用户的实体对象转换到页面显示视图对象
		List templist = getUserDomain().getAvailableAgentUsers(user);
		// Keeps the user from being offered as their own agent. This changes the list the domain
		// returned.
		templist.remove(user);
		List availableAgentUsers = AgentUserViewUtils.getUserListView(templist);
		view.setAvailableAgentUsers(availableAgentUsers);

		//将可被代理用户的实体对象转换到页面显示视图对象
		List templist2 = getUserDomain().getAvailableBeagentedUsers(user);
		List availableBeAgentUsers = AgentUserViewUtils.getUserListView(templist2);
		view.setAvailableBeAgentUsers(availableBeAgentUsers);
		
		return view;
	}
	
	
	public UserView getUserView(String userId){
		User user = getUserDomain().detailUser(userId);
		return getView(user);
	}
	
	/**
	 * All view-to-entity conversion happens before the transaction. Only addUser and the handler
	 * call run inside it, and the view returned is rebuilt from the entity the domain gave back.
	 */
	public UserView insertUser(UserView userView){
		User user = UserViewUtils.getUser(userView);
		//获得数据资源集合
		List dataResourcesView = userView.getDataResources();
		List dataResources = UserDataReferenceViewUtils.getUserDataRefList(dataResourcesView);
		
		user.setDataResources(dataResources);
		
		//获得页面显示要赋予用户的角色集合
		List grantedRoles = RoleViewUtils.getRoleList(userView.getGrantedRoles());
		List userRoles = new ArrayList();
		//将角色实体对象转为用户角色关系实体对象
		for(int i=0; i<grantedRoles.size(); i++){
			Role grantedRole = (Role)grantedRoles.get(i);
			UserRole userRole = new UserRole();
			userRole.setGrantedRole(grantedRole);
			// Every granted role is stored with defaultRole and adminOption set to "1", whatever
			// the page sent, because the view carries no per-role flags.
			userRole.setDefaultRole("1");
			userRole.setAdminOption("1");
			userRoles.add(userRole);
		}
		user.setUserRoles(userRoles);
		
		//代理用户实体类
		List agentUsers = AgentUserViewUtils.getUserList(userView.getAgentUsers());
		List beAgentUsers = AgentUserViewUtils.getUserList(userView.getBeAgentUsers());
		
		user.setAgentUsers(agentUsers);
		user.setBeAgentUsers(beAgentUsers);
		
		User newUser = (User)getTransactionTemplate().execute(
				new TransactionCallback(){
					public Object doInTransaction(TransactionStatus status){
						User tempUser = getUserDomain().addUser(user);
						//执行扩展操作类
						if(getUserHandler()!=null){
							// The handler receives the entity built from the view, not tempUser
							// returned by addUser.
							getUserHandler().addUser(user);
						}
						return tempUser;
					}
				}
			);
		return getView(newUser);
	}
	
	/**
	 * Mirrors insertUser but calls updateUser. The role, data-resource and agent lists on the
	 * entity are rebuilt in full from the view, and each role again gets both flags set to "1".
	 */
	public UserView updateUser(UserView userView){
		User user = UserViewUtils.getUser(userView);
		
		//数据资源
		List dataResourcesView = userView.getDataResources();
		List dataResources = UserDataReferenceViewUtils.getUserDataRefList(dataResourcesView);
		
		user.setDataResources(dataResources);
		
		List grantedRoles = RoleViewUtils.getRoleList(userView.getGrantedRoles());
		List userRoles = new ArrayList();
		for(int i=0; i<grantedRoles.size(); i++){
			Role grantedRole = (Role)grantedRoles.get(i);
			UserRole userRole = new UserRole();
			userRole.setGrantedRole(grantedRole);
			userRole.setDefaultRole("1");
			userRole.setAdminOption("1");
			userRoles.add(userRole);
		}
		user.setUserRoles(userRoles);
		
		List agentUsers = AgentUserViewUtils.getUserList(userView.getAgentUsers());
		List beAgentUsers = AgentUserViewUtils.getUserList(userView.getBeAgentUsers());
		
		user.setAgentUsers(agentUsers);
		user.setBeAgentUsers(beAgentUsers);
		
		User newUser = (User)getTransactionTemplate().execute(
				new TransactionCallback(){
					public Object doInTransaction(TransactionStatus status){
						User tempuser = getUserDomain().updateUser(user);
						//执行扩展操作类
						if(getUserHandler()!=null){
							getUserHandler().updateUser(user);
						}
						return tempuser;
					}
				}
			);
		return getView(newUser);
	}
	
	/**
	 * Only the basic fields converted by UserViewUtils and the agent users are carried over.
	 * Roles, data resources and be-agent users are not set on the entity passed to updateSelfUser.
	 */
	public UserView updateSelfUser(UserView userView){
		User user = UserViewUtils.getUser(userView);
		
		List agentUsers = AgentUserViewUtils.getUserList(userView.getAgentUsers());
		user.setAgentUsers(agentUsers);
		
		User newUser = (User)getTransactionTemplate().execute(
				new TransactionCallback(){
					public Object doInTransaction(TransactionStatus status){
						User tempuser = getUserDomain().updateSelfUser(user);
						//执行扩展操作类
						if(getUserHandler()!=null){
							getUserHandler().updateSelfUser(user);
						}
						return tempuser;
					}
				}
			);
		UserView userview = getView(newUser);
		// The view's available roles are replaced with an empty list, so a self-edit page is
		// offered no roles to grant.
		userview.setAvailableRoles(new ArrayList());
		return userview;
	}

	public List getUserListOfCorporation(String corporationId) {
			// Unlike getUserListOfCorporationChangeToAgentView, the results are converted with
			// UserViewUtils rather than AgentUserViewUtils.
			List list = getUserDomain().getAllUsersOfCorporation(corporationId); 
			List view = UserViewUtils.getUserListView(list);			
			return view;
	}
	/**
	 * 将代理用户转为用户实现基于角色的查找
	 */
	public List getUserListOfCorporationChangeToAgentView(String corporationId) {
		List list = getUserDomain().getAllUsersOfCorporation(corporationId); 
		return AgentUserViewUtils.getUserListView(list);
	}
	
	public List getRoleListOfCorporation(String corporationId){
		List list = getUserDomain().getAllRolesOfCorp(corporationId);
		List view = RoleViewUtils.getRoleListView(list);
		return view;
	}
	
	public List getAvailableRoles(UserView userView){
		User user = UserViewUtils.getUser(userView);
		List datas = getUserDomain().getAvailableRoles(user);
		datas = RoleViewUtils.getRoleListView(datas);
		return datas;
	}
	
	/**
	 * Returns the domain entities unconverted, unlike getAvailableRoles, which returns views.
	 */
	public List getAvailableAgentUsers(UserView userView){
		User user = UserViewUtils.getUser(userView);
		return getUserDomain().getAvailableAgentUsers(user);
	}
	
	public List getAvailableBeagentedUsers(UserView userView){
		User user = UserViewUtils.getUser(userView);
		return getUserDomain().getAvailableBeagentedUsers(user);
	}
	
	public List getAllDirectUsersOfCorporation(String corporationId){
		List datalist=getUserDomain().getAllDirectUsersOfCorporation(corporationId);
		// Converted with the tree-view helper, unlike the flat getUserListView used elsewhere.
		List viewList=UserViewUtils.getUserListViewTree(datalist);
		return viewList;
	}
	
	public boolean hasDirectUsersOfCorporation(String corporationId){
		List datalist=getUserDomain().getAllDirectUsersOfCorporation(corporationId);
		// True only for a non-null, non-empty list. The full user list is loaded just to make this
		// check.
		if(datalist!=null && datalist.size()!=0)
			return true;
		return false;
	}
	
	
	public List getAllUsersOfDepartment(String departmentId){
		List dataList=getUserDomain().getAllUsersOfDepartment(departmentId);
		List viewList=UserViewUtils.getUserListViewTree(dataList);
		return viewList;
	}
	
	public boolean hasUsersOfDepartment(String departmentId){
		List dataList=getUserDomain().getAllUsersOfDepartment(departmentId);
		if(dataList!=null && dataList.size()!=0)
			return true;
		
		return false;
	}
	
	public int resetPasswordOfCorporation(final String adminPassword,final String newPassword){
		Integer result = (Integer)getTransactionTemplate().execute(
			new TransactionCallback(){
				public Object doInTransaction(TransactionStatus status){
					// The count returned comes from the user domain; any result from the handler's
					// reset is not used.
					Integer count = new Integer(getUserDomain().resetPasswordOfCorporation(adminPassword,newPassword));
					//执行扩展操作类
					if(getUserHandler()!=null){
						getUserHandler().resetPasswordOfCorporation(adminPassword,newPassword);
					}
					return count;
				}
			}
		);
		return result.intValue();
	}
	
	public void resetPasswordOfUser(final String oldPassWord,final String newPassword){
			Integer count = (Integer)getTransactionTemplate().execute(
					new TransactionCallback(){
						public Object doInTransaction(TransactionStatus status){
							// The domain's count is built inside the callback, but the method
							// itself returns nothing.
							Integer count = new Integer(getUserDomain().resetPasswordOfUser(oldPassWord,newPassword));
							//执行扩展操作类
							if(getUserHandler()!=null){
								getUserHandler().resetPasswordOfUser(oldPassWord,newPassword);
							}
							return count;
						}
					}
				);
	}
	
	public UserView getForInsert(){
		User data = getUserDomain().getForInsert();
		UserView view = UserViewUtils.getUserView(data);
		return view;
	}
	
	/**
	 * Unlike the other writes, lock, unlock and expire do not call userHandler. The domain must
	 * return the locked User, whose lock time is passed back as a string.
	 */
	public String lockUserAccount(final String userId){
		final String pubUserId = userId;
		User newUser = (User)getTransactionTemplate().execute(
			new TransactionCallback(){
				public Object doInTransaction(TransactionStatus status){
					return getUserDomain().lockUserAccount(pubUserId);
				}
			}
		);
		return newUser.getLockTime();
	}
	
	public void unLockUserAccount(final String userId){
		final String pubUserId = userId;
		User newUser = (User)getTransactionTemplate().execute(
			new TransactionCallback(){
				public Object doInTransaction(TransactionStatus status){
					return getUserDomain().unLockUserAccount(pubUserId);
				}
			}
		);
	}
	
	public void passWordExpiredAndLockUserAccount(final String userId){
		final String pubUserId = userId;
		User newUser = (User)getTransactionTemplate().execute(
			new TransactionCallback(){
				public Object doInTransaction(TransactionStatus status){
					return getUserDomain().passWordExpiredAndLockUserAccount(pubUserId);				}
			}
		);
	}
	
	/**
	 * Map values are String arrays, and only the first element of each is read. Example: if
	 * struId's type does not start with "1" and no department is selected, departmentList becomes
	 * struId followed by the struIds that getUnderling(struId, "2", true) returns.
	 */
	public List getAll (Map map,String corporationId,String struId){
		
		String[] userId = (String[])map.get("searchUserId");
		String[] userName = (String[])map.get("userName");
		String[] departmentIds = (String[])map.get("selectDepartmentId");
		String[] roleIds = (String[])map.get("roleId");
		List allUsersList;
		String typeId = this.getStruDomain().get(struId).getOrgan().getOrganType().getType();
		List departmentList = new ArrayList();
		boolean isUnderling = true;
		// The branch depends only on whether the current structure's organ type code starts with
		// "1". The two branches call different getAll overloads on the user domain.
		if(!typeId.startsWith("1")){
			List departmentList1 = new ArrayList();
			// A non-blank first selected department takes the place of struId as the root whose
			// underlings are collected.
			if(departmentIds != null && !"".equals(departmentIds[0].trim())){
				departmentList1 = this.getStruDomain().getUnderling(departmentIds[0],"2",isUnderling);
				departmentList.add(departmentIds[0]);
			}else{
				departmentList1 = this.getStruDomain().getUnderling(struId,"2",isUnderling);
				departmentList.add(struId);
			}
			for(int i = 0; i < departmentList1.size(); i++){
				departmentList.add(((Stru)departmentList1.get(i)).getStruId());
			}
			allUsersList = getUserDomain().getAll (userId,userName,corporationId,departmentList);
		}else{
			if(departmentIds != null && !"".equals(departmentIds[0].trim())){
				String typeId1 = this.getStruDomain().get(departmentIds[0]).getOrgan().getOrganType().getType();
				// A selected structure whose type does not start with "1" is expanded with the
				// opposite underling flag and added itself. Otherwise its id replaces
				// corporationId, and departmentList stays empty.
				if(!typeId1.startsWith("1")){
					List departmentList1 = this.getStruDomain().getUnderling(departmentIds[0],"2",!isUnderling);
					for(int i = 0; i < departmentList1.size(); i++){
						departmentList.add(((Stru)departmentList1.get(i)).getStruId());
					}
					departmentList.add(departmentIds[0]);
				}else{
					corporationId = departmentIds[0];
				}
			}
			allUsersList = getUserDomain().getAll (map,userId,userName,corporationId,departmentList);
		}
		
		List list = UserViewUtils.getUserListView(allUsersList);
		
		// The role filter applies only when a first role id is present and non-empty. It calls
		// isUser once per user in the result, and each call reloads the role and its authorized
		// users.
		if(roleIds != null && !roleIds[0].equals("")){
			List userList = new ArrayList();
			for(int i = 0 ; i < list.size(); i++){
				UserView userView = (UserView)list.get(i);
				String userId1 = userView.getUserId();
				if(this.isUser(roleIds[0],userId1)){
					userList.add(userView);
				}
			}
			return userList;
		}
		return list;
	}
	
	/**
	 * True when userId matches a user authorized for the role, or an agent of one of them.
	 * Example: if role R is granted to A and A lists B as an agent user, then isUser(R, B) is
	 * true. The HashSet removes duplicates as decided by User.equals.
	 */
	public boolean isUser(String roleId, String userId){
		Role role = this.getRoleDomain().getRole(roleId);
		List users = this.getRoleDomain().getAuthorizedUsers(role);
		Set result = new HashSet();
		result.addAll(users);
		for(int i=0; i<users.size(); i++){
			User user = (User)users.get(i);
			result.addAll(user.getAgentUsers());
		}

		List userListTemp =  new ArrayList(result);
		for(int i = 0; i < userListTemp.size(); i++){
			User user = (User)userListTemp.get(i);
			String userId1 = user.getUserId();
			if(userId.equals(userId1)){
				return true;
			}
		}
		return false;
	}
	
	
	public void copyDateRef(String fromUserId,String toUserId){
		final String fFromUserId=fromUserId;
		final String fToUserId=toUserId;
		this.getTransactionTemplate().execute(
				new TransactionCallbackWithoutResult(){

					protected void doInTransactionWithoutResult(TransactionStatus status) {
						// Replaces the target user's data references with clones of the source
						// user's references. The delete and the batch insert share one
						// transaction, so a failure during the insert also undoes the delete.
						List userDataRefsList=userDataRefDomain.getAll(fFromUserId);
						if(null != userDataRefsList && userDataRefsList.size() != 0){
							userDataRefDomain.delAll(fToUserId);
							UserDataReference[] userDataRefArr = new UserDataReference[userDataRefsList.size()];
							for (int i=0;i<userDataRefsList.size();i++){
								UserDataReference u=(UserDataReference)userDataRefsList.get(i);
								UserDataReference uClone=u.cloneUserDataReference();
								// Each clone is pointed at the target user before the batch
								// insert.
								uClone.setUserId(fToUserId);
								userDataRefArr[i] = uClone;
							}
							userDataRefDomain.batchinsert(userDataRefArr);
						}else{
							// An empty or null source list throws a RuntimeException, so the
							// target's existing references are left untouched.
							throw new RuntimeException("所选用户的数据权限为空！");
						}
					}
				});
	}
	/**
	 * @return the struDomain
	 */
	public IStru getStruDomain() {
		return struDomain;
	}
	/**
	 * @param struDomain the struDomain to set
	 */
	public void setStruDomain(IStru struDomain) {
		this.struDomain = struDomain;
	}
	/**
	 * @return the organTypeDomain
	 */
	public IOrganType getOrganTypeDomain() {
		return organTypeDomain;
	}
	/**
	 * @param organTypeDomain the organTypeDomain to set
	 */
	public void setOrganTypeDomain(IOrganType organTypeDomain) {
		this.organTypeDomain = organTypeDomain;
	}
	
//	获取所有可用的角色的列表
	public List getAllRoleList() {
		// Uses the corporation of the current login context, not any parameter, to pick the roles.
		String corporationId = LoginContext.getCorporationId();
		return this.getRoleDomain().getAllRolesOfCorporation(corporationId);
	}
	
	public IGlobal getGlobalDomain(){
		// Looked up from ComponentFactory on every call rather than injected. getView calls this
		// once each time it builds a view.
		return (IGlobal)ComponentFactory.getBean("globalDomain");
	}
	
	public IUserHandler getUserHandler() {
		return userHandler;
	}

	public void setUserHandler(IUserHandler userHandler) {
		this.userHandler = userHandler;
	}
	
	public IUsers getUserDomain() {
		return userDomain;
	}


	public void setUserDomain(IUsers domain) {
		userDomain = domain;
	}


	protected void initService() {
		// Fails fast at initialization if any required dependency is missing: userDataRefDomain,
		// userDomain or roleDomain. Without this check, the failure would surface later as a null
		// dereference inside a transaction. userHandler is not checked, because it is optional.
		this.userDataRefDomain=(IUserDataReference)ComponentFactory.getBean("userDataRefDomain");
		if(this.userDataRefDomain==null)
			throw new RuntimeException("UserServiceImpl属性userDataRefDomain装载错误，userDataRefDomain不能为空！");
		if(getUserDomain()==null){
			throw new RuntimeException("UserServiceImpl配置错误,属性userDomain不能为空");
		}
		if(getRoleDomain()==null){
			throw new RuntimeException("UserServiceImpl配置错误,属性roleDomain不能为空");
		}
	}


	public IRoles getRoleDomain() {
		return roleDomain;
	}


	public void setRoleDomain(IRoles roleDomain) {
		this.roleDomain = roleDomain;
	}


	

}
