/*
 * Reports which roles, and which users in a department subtree, are granted a menu entry resolved
 * through MenuService. Both queries turn the menu id into a URL with getUrlForMenu, pool the
 * relevant permissions, and treat a non-null result from the default role voter's getResource as
 * access. No logout case exists here, so every role and user goes through the voter.
 * getRolesForUser supplies each user's roles by expanding inheritance and adding the roles
 * assigned to the users in getBeAgentUsers.
 */
package net.privatra.bsp.report.service.support;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.privatra.bsp.organization.domain.IStru;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.menu.MenuService;
import net.privatra.bsp.permit.menu.MenuView;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.RolePrivs;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.IRolePrivs;
import net.privatra.bsp.permit.pap.domain.IRoles;
import net.privatra.bsp.permit.pap.domain.IUA;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.bsp.permit.pap.domain.support.LoginContext;
import net.privatra.bsp.permit.pdp.vote.AbstractAccessDecisionVoter;
import net.privatra.bsp.report.service.IMenuVisitorService;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * 描述: 菜单访问权限统计接口实现类
 * 功能: 菜单访问权限统计
 */
public final class MenuVisitorServiceImpl extends BaseService implements IMenuVisitorService, InitializingBean
{
	private static Log log = LogFactory.getLog(MenuVisitorServiceImpl.class);
	
	//注入所需接口
	private IRoles roleDomain = null;
	private MenuService menuService = null;
	private IRolePrivs rolePrivsDomain = null;
	private IUsers userDomain = null;
	private IUA uaDomain = null;
	private IStru struDomain = null;
	
	/**
	 * 作用：根据菜单id，获取访问其的角色集合列表
	 * 参数：当前菜单id
	 * 返回值：角色集合列表
	 */
	public List getRoleListForMenu(String menuId)
	{
		//获取当前菜单的url
		String url = this.getUrlForMenu(menuId);
		//当前登录人员所属的法人id
		String corporationId = LoginContext.getCorporationId();
		//获得当前法人的所有角色列表
		List list = this.getRoleDomain().getAllRolesOfCorporation(corporationId);
		
		//获得默认的角色权限判定器
		AbstractAccessDecisionVoter roleVoter = PermitFactory.getRoleVoter();
		
		// Roles equal under Role's equals are kept once, and the returned list follows the set's
		// iteration order.
		Set resultSet = new HashSet();
		
		for(int i = 0; i < list.size(); i++)
		{
			//获取每个角色，继承角色和角色的总权限
			Role role = (Role) list.get(i);
			// The permissions checked for a role are its own plus those of each role
			// getInheritedRoles returns for it.
			List roleList = this.getRolePrivsDomain().getInheritedRoles(role);
			List permissionList = new ArrayList(role.getPermissions());
				
			for(int h = 0; h < roleList.size(); h++)
			{
				Role role1 = (Role) roleList.get(h);
				//将所有子角色的权限放入列表
				permissionList.addAll(role1.getPermissions());
			}
			
			// A null or empty url means the menu yields no roles, so the result is empty.
			if(url == null || url.equals(""))
			{
				//如果url为空，则直接跳过不往集合里面添加
			}
			else
			{
				//如果url不为空（即普通菜单），调用权限判定器判定本角色（及继承角色的总权限）是否有权限访问判定url
				boolean flag = true;
				// Any non-null return from getResource counts as granted; the third argument is
				// always 0 in this file.
				Object tempString = roleVoter.getResource(permissionList, url, 0);
				if(tempString == null) flag = false;
				
				//判定有权限访问后，加入本角色对象
				if(flag) resultSet.add(role);
			}
		}
		
		List backlist = new ArrayList(resultSet);
		return backlist;
	}
	
	/**
	 * 作用：根据菜单id和部门id，获取此部门有权限访问的用户集合列表（包括此部门的代表人员、下属部门的代表人员）
	 * 参数：当前菜单id和部门id
	 * 返回值：用户集合列表
	 */
	public List getUserListForMenuAndDepartment(String menuId, String departmentId)
	{
		//默认的角色权限判定器
		AbstractAccessDecisionVoter roleVoter = PermitFactory.getRoleVoter();
		
		//获取当前菜单的url
		String url = this.getUrlForMenu(menuId);
		
		//获取此部门代表的人员
		List list = this.getUserDomain().getAllUsersOfDepartment(departmentId);
		List allUser = new ArrayList();
		allUser.addAll(list);
		
		//获取此部门下的所有下属部门
		List allUserList = this.getStruDomain().getUnderling(departmentId, "2", false);
		// The department's own users come first, then the users of every underling returned by
		// getUnderling(departmentId, "2", false). Duplicates across departments are removed only
		// when they are added to resultSet.
		for(int i = 0; i < allUserList.size(); i++)
		{
			Stru tempStru = (Stru) allUserList.get(i);
			String struId = tempStru.getStruId();
			allUser.addAll(this.getUserDomain().getAllUsersOfDepartment(struId));
		}
		
		Set resultSet = new HashSet();
		
		for(int i = 0; i < allUser.size(); i++)
		{
			//获取每个人员，及其所有角色的总权限
			User user = (User) allUser.get(i);
			// A user's permissions are the union over all roles from getRolesForUser, including
			// inherited ones.
			List allRoleList = this.getRolesForUser(user);
			List permissionList = new ArrayList();
			
			for(int h = 0; h < allRoleList.size(); h++)
			{
				Role role = (Role) allRoleList.get(h);
				//将所有角色集合的权限放入列表
				permissionList.addAll(role.getPermissions());
			}
			
			//调用权限判定器判定本用户（及其所有角色的总权限）是否有权限访问判定url
			boolean flag = true;
			// Only a null url skips the voter; an empty string is still checked by getResource.
			Object tempString = url == null ? null : roleVoter.getResource(permissionList, url, 0);
			if(tempString == null) flag = false;
				
			//判定有权限访问后，加入本用户对象
			if(flag) resultSet.add(user);
		}
		
		List backlist = new ArrayList(resultSet);
		return backlist;
	}
	
	/**
	 * 作用：根据菜单id，获取访问其url
	 * 参数：菜单id
	 * 返回值：url字符串
	 */
	public String getUrlForMenu(String menuId)
	{
		// menuId must be decimal integer text. Otherwise new Integer throws NumberFormatException
		// before MenuService is consulted.
		int sId = new Integer(menuId).intValue();
		MenuView menuview = this.getMenuService().getMenu(sId);
		String sType = menuview.getType();
		String sFunc = menuview.getFunction();
		//根据菜单的主键Id，查询菜单的类型
		//按菜单的类型判断拼成固定的URL
		int type = 0;
		// A null type leaves type 0, so the function text is used as the URL. Unparsable type text
		// becomes -1, matches no case and returns null. For example, type "2" with function "X"
		// gives "mofexecquery.cmd?window_name=X".
		if(sType != null)
		{
			try
			{
				type = Integer.parseInt(sType.trim());
			}
			catch (Exception e)
			{
				type = -1;
			}
		}
		
		//根据菜单的类别拼组URL
		String url = null;
		switch (type)
		{
			case 0:// 目录型
				url = sFunc;
				break;
			case 1:// 普通菜单
				// Type 1 looks up the function text as a resource key and returns that resource's
				// URL names.
				url = PermitFactory.getResourceDomain().get(sFunc).getUrlNames();
				break;
			case 2:// 查询菜单
				url = "mofexecquery.cmd?window_name=" + sFunc;
				break;
			case 3:// 外部型
				url = sFunc;
				break;
			default:
				break;
		}
		
		//返回url字符串
		return url;
	}
	
	/**
	 * 作用：根据用户，获取访问其的角色集合列表
	 * 参数：User用户
	 * 返回值：角色集合列表
	 */
	public List getRolesForUser(User user)
	{
		Set allRoleList = new HashSet();
		
		//获取授权角色集合列表
		List roleList = this.getUaDomain().getAssignedRoles(user);
		if(roleList.size() > 0)
		{
			allRoleList.addAll(roleList);
		}
		
		//判断集合中的所有角色是否为继承型角色，如果都不是则循环终止，如果有一个继承型角色，则再次循环
		boolean flag = false;
		// Each pass expands only the roles found in the previous pass and replaces the frontier
		// with the roles they grant. The loop ends after a pass in which no frontier role has a
		// non-null inheritance list. For example, a chain A to B to C, where C's list is null,
		// adds B, then C, then stops.
		do{
			//如果flag为true，表示这次循环已经产生了新的角色列表，也就表明可能还有继承型角色，再次循环看看
			flag = false;
			//临时的角色列表
			List temprolelist = new ArrayList();
			
			//循环判断集合中的所有角色是否为继承角色
			for(int j = 0; j < roleList.size(); j++)
			{
				Role inheritRole = (Role) roleList.get(j);
				if(inheritRole.getInheritenceRolePrivs() != null)
				{
					//表示该角色是继承型角色
					for(int inhSize = 0; inhSize < inheritRole.getInheritenceRolePrivs().size(); inhSize++)
					{
						Role rolegg = ((RolePrivs) inheritRole.getInheritenceRolePrivs().get(inhSize)).getGrantedRole();
						
						//将继承角色放入临时角色集合列表中
						temprolelist.add(rolegg);
					}
					
					//产生了新的角色列表，继续循环
					flag = true;
				}
			}
			
			allRoleList.addAll(temprolelist);
			//将temprolelist替换到roleList，循环继续
			roleList = temprolelist;
		}while(flag);
		
		//首先，临时拿出所有的代理用户集合列表
		List beAgentUsers = user.getBeAgentUsers();
		//循环所有的代理用户集合列表，获取每个代理用户的授权角色集合列表
		for(int k = 0; k < beAgentUsers.size(); k++)
		{
			User beAgentUser = (User) beAgentUsers.get(k);
			// The directly assigned roles of every user in getBeAgentUsers are added without
			// inheritance expansion.
			allRoleList.addAll(this.getUaDomain().getAssignedRoles(beAgentUser));
		}
		
		List backList = new ArrayList(allRoleList);
		return backList;
	}
	
	/**
	 * Throws RuntimeException naming the first unset collaborator, checking all six in the order
	 * shown.
	 */
	protected void initService()
	{
		if(this.getRoleDomain() == null)
		{
			throw new RuntimeException("RoleServiceImpl配置错误,属性roleDomain不能为空");
		}
		if(this.getMenuService() == null)
		{
			throw new RuntimeException("MenuServiceSupport配置错误,属性menuService不能为空");
		}
		if(this.getRolePrivsDomain() == null)
		{
			throw new RuntimeException("RolePrivsImpl配置错误,属性rolePrivsDomain不能为空");
		}
		if(this.getUserDomain() == null)
		{
			throw new RuntimeException("UserServiceImpl配置错误,属性userDomain不能为空");
		}
		if(this.getUaDomain() == null)
		{
			throw new RuntimeException("UAImpl配置错误,属性uaDomain不能为空");
		}
		if(this.getStruDomain() == null)
		{
			throw new RuntimeException("StruImpl配置错误,属性struDomain不能为空");
		}
	}
	
	public IRoles getRoleDomain()
	{
		return roleDomain;
	}
	
	public void setRoleDomain(IRoles roleDomain)
	{
		this.roleDomain = roleDomain;
	}

	public IUsers getUserDomain()
	{
		return userDomain;
	}
	
	public void setUserDomain(IUsers userDomain)
	{
		this.userDomain = userDomain;
	}

	public MenuService getMenuService()
	{
		return menuService;
	}
	
	public void setMenuService(MenuService menuService)
	{
		this.menuService = menuService;
	}

	public IRolePrivs getRolePrivsDomain()
	{
		return rolePrivsDomain;
	}
	
	public void setRolePrivsDomain(IRolePrivs rolePrivsDomain)
	{
		this.rolePrivsDomain = rolePrivsDomain;
	}
	
	public IUA getUaDomain()
	{
		return uaDomain;
	}
	
	public void setUaDomain(IUA uaDomain)
	{
		this.uaDomain = uaDomain;
	}

	public IStru getStruDomain()
	{
		return struDomain;
	}
	
	public void setStruDomain(IStru struDomain)
	{
		this.struDomain = struDomain;
	}
}
