/*
 * Builds three report lists for one user: the user's roles, data references and reachable menus,
 * each also merging in the users returned by getBeAgentUsers. Roles and data references are
 * de-duplicated by id. For menus, each menu item is resolved to a URL, checked against each role's
 * permissions through the role voter, and given a comma-joined list of role aliases. Each row then
 * gets a slash-joined menu path built by walking parent links, and the rows are sorted and grouped
 * under header rows. The domain collaborators come in through setters, and initService throws if
 * any of the seven is null.
 */
package net.privatra.bsp.report.service.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.newmenu.data.MenuSys;
import net.privatra.bsp.permit.newmenu.data.MenuSysItem;
import net.privatra.bsp.permit.newmenu.domain.IMenuSysDomain;
import net.privatra.bsp.permit.newmenu.domain.IMenuSysItemDomain;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.data.UserDataReference;
import net.privatra.bsp.permit.pap.domain.IPA;
import net.privatra.bsp.permit.pap.domain.IRoles;
import net.privatra.bsp.permit.pap.domain.IUA;
import net.privatra.bsp.permit.pap.domain.IUserDataReference;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.bsp.permit.pdp.vote.AbstractAccessDecisionVoter;
import net.privatra.bsp.report.service.IUserAccessAbilityNewService;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

public final class UserAccessAbilityNewServiceImpl extends BaseService implements IUserAccessAbilityNewService,
		InitializingBean {
	private static Log log = LogFactory.getLog(UserAccessAbilityNewServiceImpl.class);
	/**
	 * Collaborators start null and are filled through the setters below; every report method
	 * dereferences them without its own null check.
	 */
	private IUA uaDomain = null;
	private IUsers userDomain = null;
	private IUserDataReference userDataRefDomain = null;
	private IRoles roleDomain = null;
	private IMenuSysDomain menuSysDomain = null;
	private IMenuSysItemDomain menuSysItemDomain = null;
	private IPA paDomain = null;

	/**
	 * Returns Role objects in first-seen order: the user's own roles first, then each agent user's
	 * roles. Only the first Role met for a given roleId is kept.
	 */
	public List getRoleStat(final String userId) {
		User user = this.getUserDomain().getUser(userId);
		// Used only as a set of role ids; the empty-string values are never read.
		Map roleIdMap = new HashMap();
		List roles = new ArrayList();
		{
			List temp = this.getUaDomain().getAuthorizedRoles(user);
			for (int i = 0; i < temp.size(); i++) {
				Role role = (Role) temp.get(i);
				if (!roleIdMap.containsKey(role.getRoleId())) {
					roleIdMap.put(role.getRoleId(), "");
					roles.add(role);
				}
			}
		}
		{
			// Roles of the users this user acts for are appended after the user's own, with the
			// same roleId de-duplication.
			List agentUsers = user.getBeAgentUsers();
			for (int i = 0; i < agentUsers.size(); i++) {
				User agentUser = (User) agentUsers.get(i);
				List temp = this.getUaDomain().getAuthorizedRoles(agentUser);
				for (int j = 0; j < temp.size(); j++) {
					Role role = (Role) temp.get(j);
					if (!roleIdMap.containsKey(role.getRoleId())) {
						roleIdMap.put(role.getRoleId(), "");
						roles.add(role);
					}
				}
			}
		}
		return roles;
	}

	/**
	 * Returns one map per distinct pair of data resource type id and resource id, with keys
	 * typeName, dataResourceName, isDefault and userName. Rows found for several users are merged
	 * into one.
	 */
	public List getDataReferenceStat(final String userId) {
		User user = this.getUserDomain().getUser(userId);
		// The TreeMap orders rows by the string key "typeId,resourceId", so ordering is
		// lexicographic: "10,5" comes before "2,1".
		Map resTypeValueMap = new TreeMap();
		{
			List temp = this.getUserDataRefDomain().getAll(userId);
			for (int i = 0; i < temp.size(); i++) {
				UserDataReference userDataReference = (UserDataReference) temp.get(i);
				String id = userDataReference.getDataResTypeId() + "," + userDataReference.getDataResourceId();
				if (!resTypeValueMap.containsKey(id)) {
					Map map = new HashMap();
					map.put("typeName", userDataReference.getDataResType().getTypeName());
					map.put("dataResourceName", userDataReference.getDataResourceName());
					// isDefault is "是" when the stored flag equals "1" ignoring case, otherwise
					// "否".
					map.put("isDefault", userDataReference.getIsDefault().equalsIgnoreCase("1") ? "是" : "否");
					map.put("userName", user.getUserId() + "[" + user.getUserName() + "]");
					resTypeValueMap.put(id, map);
				} else {
					Map map = (Map) resTypeValueMap.get(id);
					if (userDataReference.getIsDefault().equalsIgnoreCase("1")) {
						map.put("isDefault", "是");
					}
					map.put("userName", map.get("userName") + "," + user.getUserId() + "[" + user.getUserName() + "]");
				}
			}
		}
		{
			// Agent users' references go into the same map under the same merge rules, labelled
			// with the agent user's id and name.
			List agentUsers = user.getBeAgentUsers();
			for (int j = 0; j < agentUsers.size(); j++) {
				User agentUser = (User) agentUsers.get(j);
				List temp = this.getUserDataRefDomain().getAll(agentUser.getUserId());
				for (int i = 0; i < temp.size(); i++) {
					UserDataReference userDataReference = (UserDataReference) temp.get(i);
					String id = userDataReference.getDataResTypeId() + "," + userDataReference.getDataResourceId();
					if (!resTypeValueMap.containsKey(id)) {
						Map map = new HashMap();
						map.put("typeName", userDataReference.getDataResType().getTypeName());
						map.put("dataResourceName", userDataReference.getDataResourceName());
						map.put("isDefault", userDataReference.getIsDefault().equalsIgnoreCase("1") ? "是" : "否");
						map.put("userName", agentUser.getUserId() + "[" + agentUser.getUserName() + "]");
						resTypeValueMap.put(id, map);
					} else {
						Map map = (Map) resTypeValueMap.get(id);
						if (userDataReference.getIsDefault().equalsIgnoreCase("1")) {
							map.put("isDefault", "是");
						}
						map.put("userName", map.get("userName") + "," + agentUser.getUserId() + "[" + agentUser.getUserName() + "]");
					}
				}
			}
		}
		// Copies the row maps out in the TreeMap's key order.
		List dataReferences = new ArrayList();
		for (Iterator iterator = resTypeValueMap.keySet().iterator(); iterator.hasNext();) {
			dataReferences.add(resTypeValueMap.get(iterator.next()));
		}
		return dataReferences;
	}

	/**
	 * Returns rows with menuPath and roleAlias for menus of the given typeId that at least one of
	 * the user's or agent users' roles may reach, in the grouped order produced by adjustOrder.
	 */
	public List getMenuStat(final String userId, final String typeId) {
		User user = this.getUserDomain().getUser(userId);
		// 当前用户拥有的角色，包括被代理用户的角色
		List roles = this.getUaDomain().getAuthorizedRoles(user);
		List agentUsers = user.getBeAgentUsers();
		for (int i = 0; i < agentUsers.size(); i++) {
			User agentUser = (User) agentUsers.get(i);
			roles.addAll(this.getUaDomain().getAuthorizedRoles(agentUser));
		}

		// 当前用户拥有的权限
		Map permissionMap = new HashMap();
		for (int i = 0; i < roles.size(); i++) {
			Role role = (Role) roles.get(i);
			permissionMap.put(role, this.getPaDomain().getRolePermissions(role.getRoleId()));
		}

		List allMenuSysList = this.getMenuSysDomain().getAllMenuSys(typeId);
		List allMenuSysItemList = new ArrayList();
		for (int i = 0; i < allMenuSysList.size(); i++) {
			MenuSys menuSys = (MenuSys) allMenuSysList.get(i);
			MenuSysItem menuSysItem = this.getMenuSysItemDomain().getMenuSysItem(menuSys.getMenuId());
			// Menus with no MenuSysItem are left out of the report.
			if (menuSysItem != null) {
				allMenuSysItemList.add(menuSysItem);
			}
		}

		Map map = getMenuIdAndRoleAlias(permissionMap, allMenuSysItemList);
		List list = getMenuPathAndRoleAlias(map);
		return adjustOrder(list);
	}

	/**
	 * Maps each permitted menu id to a comma-joined string of the aliases of the roles that permit
	 * it. A menu is permitted for a role when the role voter finds a resource matching the menu's
	 * URL in that role's permission list.
	 */
	private Map getMenuIdAndRoleAlias(final Map permissionMap, final List menulist) {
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
				// A null type counts as 0, so the value is used as the URL. A type that does not
				// parse gives -1, which falls to default, leaves url null and skips the menu.
				int type = 0;
				if (sType != null) {
					try {
						type = Integer.parseInt(sType.trim());
					} catch (Exception e) {
						type = -1;
					}
				}
				String url = null;
				// Type 1 looks the value up as a resource and uses its getUrlNames. Type 2 builds
				// a query command URL from the value as window_name. Types 0 and 3 use the value
				// directly.
				switch (type) {
				case 0:
					url = sValue;
					break;
				case 1:
					url = PermitFactory.getResourceDomain().get(sValue).getUrlNames();
					break;
				case 2:
					url = "mofexecquery.cmd?window_name=" + sValue;
					break;
				case 3:
					url = sValue;
					break;
				default:
					break;
				}
				if (url == null || url.equals("")) {
					continue;
				}

				boolean flag = true;

				// Only a non-null result from getResource marks the menu as reachable for this
				// role.
				if (roleVoter.getResource(resourcesList, url, 0) == null) {
					flag = false;
				}
				if (flag) {
					if (map.containsKey(sMenuId)) {
						String roleAlias = String.valueOf(map.get(sMenuId));
						// Wrapping both sides in commas keeps partial names from matching. With
						// "admin,clerk" stored, ",admin,clerk," does not contain ",min,", so "min"
						// is appended, whereas a plain indexOf would find "min" inside "admin".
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
	 * Turns each menu id into a row holding its path of menu aliases and its role aliases.
	 */
	private List getMenuPathAndRoleAlias(final Map map) {
		List list = new ArrayList();
		Iterator iter = map.keySet().iterator();
		while (iter.hasNext()) {
			HashMap temp = new HashMap();
			String sMenuId = (String) iter.next();
			List menuSysList = this.getMenuSysDomain().getMenuSysByMenuId(sMenuId);
			// Only the first MenuSys returned for the id is used to start the walk.
			MenuSys menuSys = (MenuSys) menuSysList.get(0);
			String parentId = menuSys.getParentId();
			StringBuffer menuPath = new StringBuffer();
			// Prepends "/alias" for each step and stops at the node whose parentId is "-1", whose
			// own alias is left out. Trace for C with parent B and B with parent A, where A's
			// parent is "-1": "/C", then "/B/C", then stop, giving "B/C".
			while (!parentId.equals("-1")) {
				String str = menuPath.toString();
				menuPath.delete(0, menuPath.length());
				menuPath.append("/").append(menuSys.getMenuAlias()).append(str);
				menuSys = this.getMenuSysDomain().getMenuSys(parentId);
				parentId = menuSys.getParentId();
			}
			temp.put("menuPath", menuPath.substring(1));
			temp.put("roleAlias", map.get(sMenuId));
			list.add(temp);
		}
		return list;
	}

	/**
	 * Sorts rows by menuPath and groups them by the text before the first slash. A row with a
	 * repeated menuPath replaces the earlier one in the TreeMap. When the group changes, a blank
	 * row is added, followed by a header row if the path has a slash. Example: "A/x", "A/y", "B/z"
	 * gives header A, A/x, A/y, blank, header B, B/z.
	 */
	private List adjustOrder(final List list) {
		Map map = new TreeMap();
		for (int i = 0; i < list.size(); i++) {
			Map map1 = (Map) list.get(i);
			map.put(String.valueOf(map1.get("menuPath")), map1);
		}
		List result = new ArrayList();
		int index = -1;
		Object obj = null;
		String before = null;
		String after = null;
		Iterator iter = map.keySet().iterator();
		// The first group gets a header without a blank row before it. A first path with no slash
		// has no header, and its whole text becomes the group name.
		if (iter.hasNext()) {
			obj = iter.next();
			String first = String.valueOf(obj);
			index = first.indexOf("/");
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
			obj = iter.next();
			after = String.valueOf(obj);
			index = after.indexOf("/");
			if (index != -1) {
				after = after.substring(0, index);
			}
			// Group names are compared ignoring case, so "A/x" and "a/y" fall in one group.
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
					temp = new HashMap();
					temp.put("menuPath", after);
					temp.put("roleAlias", "");
					result.add(temp);
					result.add(map.get(obj));
				}
			}
			// Each row's group name becomes the group name that the next row is compared against.
			before = after;
		}
		return result;
	}

	/**
	 * Checks the collaborators in field order and throws a RuntimeException for the first null
	 * one, with a message naming that property.
	 */
	protected void initService() {
		if (this.getUaDomain() == null) {
			throw new RuntimeException("RoleAccessAbilityNewServiceImpl配置错误,属性uaDomain不能为空");
		}
		if (this.getUserDomain() == null) {
			throw new RuntimeException("RoleAccessAbilityNewServiceImpl配置错误,属性userDomain不能为空");
		}
		if (this.getUserDataRefDomain() == null) {
			throw new RuntimeException("RoleAccessAbilityNewServiceImpl配置错误,属性userDataRefDomain不能为空");
		}
		if (this.getRoleDomain() == null) {
			throw new RuntimeException("RoleAccessAbilityNewServiceImpl配置错误,属性roleDomain不能为空");
		}
		if (this.getMenuSysDomain() == null) {
			throw new RuntimeException("RoleAccessAbilityNewServiceImpl配置错误,属性menuSysDomain不能为空");
		}
		if (this.getMenuSysItemDomain() == null) {
			throw new RuntimeException("RoleAccessAbilityNewServiceImpl配置错误,属性menuSysItemDomain不能为空");
		}
		if (this.getPaDomain() == null) {
			throw new RuntimeException("RoleAccessAbilityNewServiceImpl配置错误,属性paDomain不能为空");
		}
	}

	/**
	 * Plain accessors; the report methods read collaborators only through these getters.
	 */
	public IUA getUaDomain() {
		return uaDomain;
	}

	public void setUaDomain(IUA uaDomain) {
		this.uaDomain = uaDomain;
	}

	public IUsers getUserDomain() {
		return userDomain;
	}

	public void setUserDomain(IUsers userDomain) {
		this.userDomain = userDomain;
	}

	public IUserDataReference getUserDataRefDomain() {
		return userDataRefDomain;
	}

	public void setUserDataRefDomain(IUserDataReference userDataRefDomain) {
		this.userDataRefDomain = userDataRefDomain;
	}

	public IPA getPaDomain() {
		return paDomain;
	}

	public IRoles getRoleDomain() {
		return roleDomain;
	}

	public void setPaDomain(IPA paDomain) {
		this.paDomain = paDomain;
	}

	public void setRoleDomain(IRoles roleDomain) {
		this.roleDomain = roleDomain;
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
