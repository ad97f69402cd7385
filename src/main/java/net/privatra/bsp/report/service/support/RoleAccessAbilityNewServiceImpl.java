/*
 * Reports which menu entries of one menu-system type a role can reach, counting the role itself
 * and the roles it inherits, and which users hold a role inside an organization unit. getMenuStat
 * loads each role's permissions and turns every menu entry into a URL. It asks the role voter
 * whether those permissions cover the URL, then joins the matching role aliases per menu, builds a
 * slash path from the menu's ancestors, and sorts and groups the rows. The four domain
 * collaborators arrive through setters, and initService refuses to start while any is null.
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

import net.privatra.bsp.organization.domain.support.StruObjectFactory;
import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.newmenu.data.MenuSys;
import net.privatra.bsp.permit.newmenu.data.MenuSysItem;
import net.privatra.bsp.permit.newmenu.domain.IMenuSysDomain;
import net.privatra.bsp.permit.newmenu.domain.IMenuSysItemDomain;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.IPA;
import net.privatra.bsp.permit.pap.domain.IRoles;
import net.privatra.bsp.permit.pap.domain.providers.UserProvider;
import net.privatra.bsp.permit.pap.domain.support.LoginContext;
import net.privatra.bsp.permit.pdp.vote.AbstractAccessDecisionVoter;
import net.privatra.bsp.report.service.IRoleAccessAbilityNewService;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

public final class RoleAccessAbilityNewServiceImpl extends BaseService implements IRoleAccessAbilityNewService,
		InitializingBean {
	private static Log log = LogFactory.getLog(RoleAccessAbilityNewServiceImpl.class);

	/**
	 * Injected collaborators; initService throws when any of them is missing, so the public
	 * methods assume all four are set.
	 */
	private IRoles roleDomain = null;
	private IMenuSysDomain menuSysDomain = null;
	private IMenuSysItemDomain menuSysItemDomain = null;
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

	public List getMenuStat(String roleId, String typeId) {
		Role role = (Role) getRoleDomain().getRole(roleId);
		List roleList = getRoleDomain().getInheritedRoles(role);
		// The role itself is appended after its inherited roles so that its own permissions are
		// checked as well.
		roleList.add(role);
		// Keyed by Role and backed by a HashMap, so the order in which roles are visited, and
		// therefore the order of aliases in each joined string, is not fixed.
		Map permissionMap = new HashMap();

		for (int i = 0; i < roleList.size(); i++) {
			Role listedRole = (Role) roleList.get(i);
			permissionMap.put(listedRole, getPaDomain().getRolePermissions(listedRole.getRoleId()));
		}

		// typeId selects which menu system's entries are reported.
		List allMenuSysList = getMenuSysDomain().getAllMenuSys(typeId);

		// 获取所有的菜单
		List allMenuSysItemList = new ArrayList();

		for (int i = 0; i < allMenuSysList.size(); i++) {
			MenuSys _menuSys = (MenuSys) allMenuSysList.get(i);
			MenuSysItem _menuSysItem = (MenuSysItem) getMenuSysItemDomain().getMenuSysItem(_menuSys.getMenuId());
			// Menu entries with no matching item are left out of the report entirely.
			if (_menuSysItem != null) {
				allMenuSysItemList.add(_menuSysItem);
			}
		}

		Map map = getMenuIdAndRoleAlias(permissionMap, allMenuSysItemList);
		List list = getMenuPathAndRoleAlias(map);
		return adjustOrder(list);
	}

	private Map getMenuIdAndRoleAlias(Map permissionMap, List menulist) {
		// Builds a map from menu id to a comma-joined list of aliases of every role whose
		// permissions let the voter find a resource for that menu's URL.
		Iterator permissionIter = permissionMap.keySet().iterator();
		HashMap map = new HashMap();

		AbstractAccessDecisionVoter roleVoter = PermitFactory.getRoleVoter();

		while (permissionIter.hasNext()) {
			Role role = (Role) permissionIter.next();
			List resourcesList = (List) permissionMap.get(role);

			for (int i = 0; i < menulist.size(); i++) {
				MenuSysItem menu = (MenuSysItem) menulist.get(i);
				String sMenuId = menu.getMenuId();
				String sType = menu.getType();
				String sValue = menu.getValue();
				// A null type counts as 0, while a type that does not parse becomes -1, matches no
				// case and leaves url null so the item is skipped; " 2 " is trimmed and parsed as
				// 2.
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
					url = sValue;
					break;
				case 1:
					// For type 1 the item value is a resource id, and the URL is that resource's
					// URL names.
					url = PermitFactory.getResourceDomain().get(sValue).getUrlNames();
					break;
				case 2:
					url = "mofexecquery.cmd?window_name=" + sValue;
					break;
				case 3:
					url = sValue;
				}
				// Items that yield no URL can never be granted to any role.
				if (url == null || url.equals("")) {
					continue;
				}

				boolean flag = true;
				// A null result from the voter is treated as the role having no access to this
				// URL.
				if (roleVoter.getResource(resourcesList, url, 0) == null) {
					flag = false;
				}

				if (flag) {
					if (map.containsKey(sMenuId)) {
						String roleAlias = String.valueOf(map.get(sMenuId));
						// Wrapping both sides in commas matches whole aliases only: with "ADM,USR"
						// stored, alias "US" is not found in ",ADM,USR," and is appended, giving
						// "ADM,USR,US".
						if (("," + roleAlias + ",").indexOf("," + role.getRoleAlias() + ",") == -1) {
							map.put(sMenuId, roleAlias + "," + role.getRoleAlias());
						}
					} else {
						map.put(sMenuId, role.getRoleAlias());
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
		// Turns each menu id into a row map holding "menuPath" and "roleAlias"; row order follows
		// the HashMap key order and is fixed later by adjustOrder.
		List list = new ArrayList();

		Iterator iter = map.keySet().iterator();
		while (iter.hasNext()) {
			HashMap temp = new HashMap();
			String sMenuId = (String) iter.next();
			List menuSysList = getMenuSysDomain().getMenuSysByMenuId(sMenuId);
			// Only the first menu-system entry for the id is used to start the walk up the tree.
			MenuSys menu = (MenuSys) menuSysList.get(0);
			String parentId = menu.getParentId();
			StringBuffer menuPath = new StringBuffer();
			// Each step prepends "/alias" and moves to the parent; the menu whose parent is "-1"
			// is never added. For C under B under A, where A's parent is "-1", the loop yields
			// "/B/C", reported as "B/C". A menu whose own parent is "-1" leaves the path empty,
			// and substring(1) then throws.
			while (!parentId.equals("-1")) {
				String prefix = menuPath.toString();
				menuPath.delete(0, menuPath.length());
				menuPath.append("/").append(menu.getMenuAlias()).append(prefix);
				menu = getMenuSysDomain().getMenuSys(parentId);
				parentId = menu.getParentId();
			}
			temp.put("menuPath", menuPath.substring(1));
			temp.put("roleAlias", map.get(sMenuId));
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
		// The TreeMap sorts rows by path in case-sensitive string order, and rows with an
		// identical path keep only the last one.
		Map map = new TreeMap();
		Map entry;
		for (int i = 0; i < list.size(); i++) {
			entry = (Map) list.get(i);
			map.put(String.valueOf(entry.get("menuPath")), entry);
		}

		Iterator iter = map.keySet().iterator();
		List result = new ArrayList();
		String before = null;
		// Groups rows by the path segment before the first slash. Paths "A/x", "A/y", "B" give a
		// header row "A", the rows "A/x" and "A/y", a blank separator row, then "B"; a path
		// without a slash gets no header.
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
			// Segments are compared ignoring case, although the sort above is case-sensitive.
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
	 * 根据角色Id获取角色授权用户（含代理人员）中属于指定机构的用户
	 * 
	 * @param roleId
	 * @param struId
	 * @return List
	 */
	public List getUserStat(String roleId, String struId) {
		// Lists users authorized for the role, plus each one's agent users, who belong to the unit
		// struId.
		Role role = (Role) getRoleDomain().getRole(roleId);

		List users = getRoleDomain().getAuthorizedUsers(role);
		// The HashSet removes users who appear both directly and as an agent, so the order of the
		// returned list is not fixed.
		Set result = new HashSet();

		result.addAll(users);
		for (int i = 0; i < users.size(); i++) {
			User user = (User) users.get(i);
			result.addAll(user.getAgentUsers());// 同时放入所有代理人员
		}

		// The unit's organ type is needed to ask UserProvider for the unit's users.
		String organType = StruObjectFactory.get(struId).getOrgan().getOrganType().getType();

		List userLists = UserProvider.getUserListOfStru(struId, organType);

		List userListTemp = new ArrayList(result);
		List userList = new ArrayList();
		for (int i = 0; i < userListTemp.size(); i++) {
			User user;
			user = (User) userListTemp.get(i);
			if (userLists.contains(user)) {
				userList.add(user);
			}
			String departmentId = user.getDepartmentId();
			// A user is also kept when their department id equals struId; the contains check stops
			// the same user being added twice.
			if (struId.equals(departmentId) && !userList.contains(user)) {
				userList.add(user);
			}
		}
		return userList;
	}

	protected void initService() {
		// Fails fast with a RuntimeException naming the first missing collaborator.
		if (getRoleDomain() == null) {
			throw new RuntimeException("RoleAccessAbilityServiceImpl配置错误,属性roleDomain不能为空");
		}

		if (getMenuSysDomain() == null) {
			throw new RuntimeException("RoleAccessAbilityServiceImpl配置错误,属性menuSysDomain不能为空");
		}

		if (getPaDomain() == null) {
			throw new RuntimeException("RoleAccessAbilityServiceImpl配置错误,属性paDomain不能为空");
		}

		if (getMenuSysItemDomain() == null) {
			throw new RuntimeException("RoleAccessAbilityServiceImpl配置错误,属性menuSysItemDomain不能为空");
		}
	}

	public IRoles getRoleDomain() {
		return roleDomain;
	}

	public void setRoleDomain(IRoles roles) {
		roleDomain = roles;
	}

	public IPA getPaDomain() {
		return paDomain;
	}

	public void setPaDomain(IPA ipa) {
		paDomain = ipa;
	}

	public IMenuSysDomain getMenuSysDomain() {
		return menuSysDomain;
	}

	public void setMenuSysDomain(IMenuSysDomain menuSysDomain) {
		this.menuSysDomain = menuSysDomain;
	}

	public IMenuSysItemDomain getMenuSysItemDomain() {
		return menuSysItemDomain;
	}

	public void setMenuSysItemDomain(IMenuSysItemDomain menuSysItemDomain) {
		this.menuSysItemDomain = menuSysItemDomain;
	}
}
