/*
 * Reports which menu items a role can reach, counting the role itself and the roles it inherits,
 * and which users holding a role work in a given department. Menu items come from MenuDao as maps
 * with "ID", "TYPE" and "FUNCTION" keys. Each item's URL is checked by the role voter against each
 * role's permissions, and the matching role aliases are joined per menu id. Paths are built by
 * loading ancestors through MenuDao with integer ids, then sorted and grouped by their first
 * segment. The three collaborators are injected through setters and checked by initService.
 */
package net.privatra.bsp.report.service.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.menu.MenuDao;
import net.privatra.bsp.permit.menu.MenuDomainObject;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.IPA;
import net.privatra.bsp.permit.pap.domain.IRoles;
import net.privatra.bsp.permit.pap.domain.support.LoginContext;
import net.privatra.bsp.permit.pdp.vote.AbstractAccessDecisionVoter;
import net.privatra.bsp.report.service.IRoleAccessAbilityService;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * 功能：角色权限情况统计
 */
public final class RoleAccessAbilityServiceImpl extends BaseService implements IRoleAccessAbilityService,
		InitializingBean {
	private static Log log = LogFactory.getLog(RoleAccessAbilityServiceImpl.class);

	/**
	 * Injected collaborators; initService throws when any is null, so every public method relies
	 * on all three being set.
	 */
	private IRoles roleDomain = null;
	private MenuDao menuDao = null;
	private IPA paDomain = null;

	/**
	 * 查找当前法人下的所有角色列表.
	 * 
	 * @return List
	 */
	public List getAllRoleList() {
		// Roles are limited to the corporation of the current login context.
		String corporationId = LoginContext.getCorporationId();
		return getRoleDomain().getAllRolesOfCorporation(corporationId);
	}

	/**
	 * 根据角色Id获取角色的菜单授权信息
	 * 
	 * @param roleId
	 * @return List
	 */
	public List getMenuStat(String roleId) {
		Role role = (Role) getRoleDomain().getRole(roleId);
		List roleList = getRoleDomain().getInheritedRoles(role);
		// The role is appended after its inherited roles so that its own permissions are checked
		// too.
		roleList.add(role);
		// HashMap keyed by Role, so the order of aliases in each joined string is not fixed.
		Map permissionMap = new HashMap();

		for (int i = 0; i < roleList.size(); i++) {
			Role listedRole = (Role) roleList.get(i);
			permissionMap.put(listedRole, getPaDomain().getRolePermissions(listedRole.getRoleId()));
		}

		// Each menu item is a Map read through the keys "ID", "TYPE" and "FUNCTION".
		List menulist = getMenuDao().getAllMenuItem();

		Map map = getMenuIdAndRoleAlias(permissionMap, menulist);
		List list = getMenuPathAndRoleAlias(map);
		return adjustOrder(list);
	}

	/**
	 * 查找角色有权限的菜单，返回map，key为菜单ID，值为对应菜单权限的所有角色别名
	 * 
	 * @param permissionMap
	 * @param menulist
	 * @return Map
	 */
	private Map getMenuIdAndRoleAlias(Map permissionMap, List menulist) {
		Iterator permissionIter = permissionMap.keySet().iterator();
		HashMap map = new HashMap();

		AbstractAccessDecisionVoter roleVoter = PermitFactory.getRoleVoter();

		while (permissionIter.hasNext()) {
			Role role = (Role) permissionIter.next();
			List resourcesList = (List) permissionMap.get(role);

			for (int i = 0; i < menulist.size(); i++) {
				Map menu = (Map) menulist.get(i);
				String sId = (String) menu.get("ID");
				String sType = (String) menu.get("TYPE");
				String sFunc = (String) menu.get("FUNCTION");
				// A null type counts as 0; a type that does not parse becomes -1, matches no case,
				// and the item is skipped because url stays null.
				int type = 0;
				if (null != sType) {
					try {
						type = Integer.parseInt(sType.trim());
					} catch (Exception e) {
						type = -1;
					}
				}

				String url = null;
				switch (type) {
				case 0:
					url = sFunc;
					break;
				case 1:
					// For type 1, FUNCTION holds a resource id, and the URL is that resource's URL
					// names.
					url = PermitFactory.getResourceDomain().get(sFunc).getUrlNames();
					break;
				case 2:
					url = "mofexecquery.cmd?window_name=" + sFunc;
					break;
				case 3:
					url = sFunc;
				}
				if (url == null || url.equals("")) {
					continue;
				}

				boolean flag = true;
				// A null result from the voter means this role has no access to the item's URL.
				if (roleVoter.getResource(resourcesList, url, 0) == null) {
					flag = false;
				}

				if (flag) {
					if (map.containsKey(sId)) {
						String roleAlias = String.valueOf(map.get(sId));
						// The surrounding commas force a whole-alias match, so "US" is still
						// appended after "ADM,USR".
						if (("," + roleAlias + ",").indexOf("," + role.getRoleAlias() + ",") == -1) {
							map.put(sId, roleAlias + "," + role.getRoleAlias());
						}
					} else {
						map.put(sId, role.getRoleAlias());
					}
				}
			}
		}

		return map;
	}

	/**
	 * 解析菜单id，将菜单路径和角色别名关联起来
	 * 
	 * @param map
	 * @return
	 */
	private List getMenuPathAndRoleAlias(Map map) {
		// Produces one row map with "menuPath" and "roleAlias" for each permitted menu id.
		List list = new ArrayList();

		Iterator iter = map.keySet().iterator();
		while (iter.hasNext()) {
			HashMap temp = new HashMap();
			Object sId = (Object) iter.next();
			// Menu ids must be numeric; a non-numeric ID throws NumberFormatException here.
			int menuId = Integer.parseInt(String.valueOf(sId));
			MenuDomainObject menu = getMenuDao().load(menuId);
			int parentId = menu.getParentId();
			StringBuffer menuPath = new StringBuffer();
			// The path grows by prepending "/text" while walking to parents; the top menu, whose
			// parent is -1, is never included. For C under B under A, with A at the top, the
			// result is "B/C", and a menu directly at the top leaves an empty path that
			// substring(1) cannot cut.
			while (parentId != -1) {
				String prefix = menuPath.toString();
				menuPath.delete(0, menuPath.length());
				menuPath.append("/").append(menu.getText()).append(prefix);
				menu = getMenuDao().load(parentId);
				parentId = menu.getParentId();
			}
			temp.put("menuPath", menuPath.substring(1));
			temp.put("roleAlias", map.get(sId));
			list.add(temp);
		}

		return list;
	}

	/**
	 * 调整输出结果的顺序
	 * 
	 * @param list
	 * @return
	 */
	private List adjustOrder(List list) {
		// Rows are sorted by path, and a repeated path keeps only its last row. A header row with
		// an empty alias opens each group whose first path has a slash, and a blank row separates
		// groups: "A/x", "B" gives header "A", "A/x", blank, "B".
		Map map = new TreeMap();
		Map entry;
		for (int i = 0; i < list.size(); i++) {
			entry = (Map) list.get(i);
			map.put(String.valueOf(entry.get("menuPath")), entry);
		}

		Iterator iter = map.keySet().iterator();
		List result = new ArrayList();
		String before = null;
		if (iter.hasNext()) {
			Object obj = iter.next();
			String first = String.valueOf(obj);
			int index = first.indexOf("/");
			if (index == -1) {
				before = first;
				result.add(map.get(obj));
			} else {
				before = first.substring(0, index);
				Map temp = new HashMap();
				temp.put("menuPath", before);
				temp.put("roleAlias", "");
				result.add(temp);
				result.add(map.get(obj));
			}
		}
		while (iter.hasNext()) {
			Object obj = iter.next();
			String after = String.valueOf(obj);
			int index = after.indexOf("/");
			if (index != -1) {
				after = after.substring(0, index);
			}
			if (after.equalsIgnoreCase(before)) {
				result.add(map.get(obj));
			} else {
				Map temp = new HashMap();
				temp.put("menuPath", "");
				temp.put("roleAlias", "");
				result.add(temp);
				if (index == -1) {
					result.add(map.get(obj));
				} else {
					Map sub = new HashMap();
					sub.put("menuPath", after);
					sub.put("roleAlias", "");
					result.add(sub);
					result.add(map.get(obj));
				}
			}
			before = after;
		}

		return result;
	}

	/**
	 * 根据角色Id获取角色授权用户（含代理人员）中部门为指定机构的用户
	 * 
	 * @param roleId
	 * @param struId
	 * @return List
	 */
	public List getUserStat(String roleId, String struId) {
		Role role = (Role) getRoleDomain().getRole(roleId);

		List users = getRoleDomain().getAuthorizedUsers(role);
		// Users and their agents are merged in a HashSet, so duplicates vanish and the result
		// order is not fixed.
		Set result = new HashSet();

		result.addAll(users);
		for (int i = 0; i < users.size(); i++) {
			User user = (User) users.get(i);
			result.addAll(user.getAgentUsers());// 同时放入所有代理人员
		}

		List userListTemp = new ArrayList(result);
		List userList = new ArrayList();

		for (int i = 0; i < userListTemp.size(); i++) {
			User user;
			user = (User) userListTemp.get(i);
			String departmentId = user.getDepartmentId();
			// Only the department id is compared, for directly authorized users and agents alike.
			if (struId.equals(departmentId)) {
				userList.add(user);
			}
		}
		return userList;
	}

	protected void initService() {
		// Stops startup with a RuntimeException naming the first required collaborator left null.
		if (getRoleDomain() == null) {
			throw new RuntimeException("RoleAccessAbilityServiceImpl配置错误,属性roleDomain不能为空");
		}

		if (getMenuDao() == null) {
			throw new RuntimeException("RoleAccessAbilityServiceImpl配置错误,属性menuDao不能为空");
		}

		if (getPaDomain() == null) {
			throw new RuntimeException("RoleAccessAbilityServiceImpl配置错误,属性paDomain不能为空");
		}
	}

	public IRoles getRoleDomain() {
		return roleDomain;
	}

	public void setRoleDomain(IRoles roles) {
		roleDomain = roles;
	}

	public MenuDao getMenuDao() {
		return menuDao;
	}

	public void setMenuDao(MenuDao dao) {
		menuDao = dao;
	}

	public IPA getPaDomain() {
		return paDomain;
	}

	public void setPaDomain(IPA ipa) {
		paDomain = ipa;
	}

}
