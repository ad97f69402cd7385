/*
 * Administers permissions by linking roles to resources in two parallel stores: roleResourceDao
 * for ordinary roles and troleOptsDao for TRole links, each with single and batch grant and revoke
 * plus lookups by role, module or function ids. Existence checks go to rolesDao for roles and to
 * the PermitFactory resource domain for resources. rolesDao, roleResourceDao and functionDomain
 * are injected through setters, and their getters throw a RuntimeException while unset.
 * troleOptsDao is instead looked up from ComponentFactory when the object is built.
 */
package net.privatra.bsp.permit.pap.domain.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.pap.dao.IRoleResourcesDao;
import net.privatra.bsp.permit.pap.dao.IRolesDao;
import net.privatra.bsp.permit.pap.dao.ITRoleOptsDao;
import net.privatra.bsp.permit.pap.data.Operation;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.domain.IFunction;
import net.privatra.bsp.permit.pap.domain.IPA;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.util.domain.BaseDomain;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PAImpl extends BaseDomain implements IPA {

	private IRolesDao rolesDao = null;
	private IRoleResourcesDao roleResourceDao = null;
	private IFunction functionDomain = null;
    /**
     * Resolved from the "troleOptsDao" bean at construction, so that bean must be available before
     * this class is instantiated; the setter can replace it later, and its getter has no null
     * check.
     */
    private ITRoleOptsDao troleOptsDao=(ITRoleOptsDao) ComponentFactory.getBean("troleOptsDao");
	private static Log log = LogFactory.getLog(PAImpl.class);

	/**
	 * Throws a RuntimeException when either the role or the resource is not found, then scans
	 * role.getPermissions(), casting each element to Resource, for one equal to res. The result
	 * holds one new blank Operation on a match and is empty otherwise: permissions [A, B] with res
	 * B give a list of size 1.
	 */
	@SuppressWarnings("unchecked")
	public List getRoleOperationsOnObject(Role role, Resource res) {
		// 首先检验要授权的角色和资源在系统是否存在
		if (!isInRoles(role.getRoleId())) {
			throw new RuntimeException("被操作角色在系统中不存在,处理无法继续！");
		}
		if (!isInResource(res.getResourceId())) {
			throw new RuntimeException("授予角色的资源在系统中不存在,处理无法继续！");
		}
		List privs = role.getPermissions();
		Iterator i = privs.iterator();
		boolean have = false;
		while (i.hasNext()) {
			Resource permission = (Resource)i.next();
			if (permission.equals(res)) {
				have = true;
				break;
			}
		}
		List list = new ArrayList();
		if (have) {
			Operation temp = new Operation();
			list.add(temp);
		}
		return list;
	}

	/*
	 * @see net.privatra.bsp.permit.pap.domain.IPA#isInResource(java.lang.String)
	 */
	public boolean isInResource(String resId) {
		// A null lookup result from the resource domain is read as the resource being absent.
		if (PermitFactory.getResourceDomain().get(resId) == null)
			return false;
		else
			return true;
	}

	@SuppressWarnings("unchecked")
	public List getRolePermissions(String roleId) {
		return PermitFactory.getResourceDomain().getResourcesOfRole(roleId);
	}

	@SuppressWarnings("unchecked")
	public List getTRolePermissions(String roleId) {
		return PermitFactory.getResourceDomain().getOptsOfTRole(roleId);
	}

	
	@SuppressWarnings("unchecked")
	public List getRolePermissionsOfFunctions(String roleId, List fids) {
		// Both arguments go unchanged to the DAO, which chooses the resources for this role within
		// the given function ids.
		return getRoleResourceDao().getResourcesOfRoleAndFunctions(roleId, fids);
	}

	 @SuppressWarnings("unchecked")
		public List getTRolePermissionsOfFunctions(String roleId, List fids) {
			return getTroleOptsDao().getResourcesOfTRoleAndFunctions(roleId, fids);
		}

	/**
	 * 给角色授权
	 */
	public void grantPermission(Resource res, Operation operation, Role role) {
		try {
			// A DataAccessException is rethrown as an unchecked RuntimeException carrying the
			// original message.
			getRoleResourceDao().insert(role.getRoleId(), res.getResourceId());
		} catch (DataAccessException e) {
			throw new RuntimeException("系统在给角色授权时出现非预期错误,可能原因是被操作角色或权限在系统中不存在,错误摘要: "
					+ e.getMessage());
		}
	}

	public void grantPermission(List priv, String roleId) {
		// Builds one [roleId, resourceId] row per list element for a single batch insert. A
		// non-Resource element throws before the DAO is called, so nothing is inserted; three
		// Resources give a 3×2 array, and an empty list passes a zero-row array.
		Object obj[][] = new Object[priv.size()][2];
		for (int i = 0; i < priv.size(); i++) {
			if (priv.get(i) instanceof Resource) {
				Resource temp = (Resource) priv.get(i);
				obj[i][0] = roleId;
				obj[i][1] = temp.getResourceId();
			} else
				throw new RuntimeException("系统在给角色授权时出现非预期错误,可能原因是被操作角色或权限在系统中不存在！");
		}
		getRoleResourceDao().batchinsert(obj);
	}

	/** 给T角色授权*/
	public void grantTRolePermission(List priv, String roleId) {
		// Same row building as the role grant, but the rows go to the TRole store.
		Object obj[][] = new Object[priv.size()][2];
		for (int i = 0; i < priv.size(); i++) {
			if (priv.get(i) instanceof Resource) {
				Resource temp = (Resource) priv.get(i);
				obj[i][0] = roleId;
				obj[i][1] = temp.getResourceId();
			} else
				throw new RuntimeException("系统在给角色授权时出现非预期错误,可能原因是被操作角色或权限在系统中不存在！");
		}
		getTroleOptsDao().batchinsert(obj);
	}

	public void revokePermission(Operation operation, Resource res, Role role) {
		try {
			// revoke a permission from a role
			getRoleResourceDao().delete(role.getRoleId(), res.getResourceId());
		} catch (DataAccessException e) {
			// The DataAccessException message is appended to the wrapping exception.
			throw new RuntimeException("从角色分配的权限集中收回能在指定资源上执行操作的权限出错,错误摘要："
					+ e.getMessage());
		}
	}

	/** 收取T角色权限*/
	public void revokeTRolePermission(Operation operation, Resource res, Role role) {
		try {
			// revoke a permission from a role
			getTroleOptsDao().delete(role.getRoleId(), res.getResourceId());
		} catch (DataAccessException e) {
			throw new RuntimeException("从角色分配的权限集中收回能在指定资源上执行操作的权限出错,错误摘要："
					+ e.getMessage());
		}
	}

	public void revokePermission(List priv, Role role) {
		// Unlike the grant, a non-Resource element is skipped instead of throwing, and its row
		// stays [null, null] in the array passed to batchdelete.
		Object obj[][] = new Object[priv.size()][2];
		for (int i = 0; i < priv.size(); i++) {
			if (priv.get(i) instanceof Resource) {
				Resource temp = (Resource) priv.get(i);
				obj[i][0] = role.getRoleId();
				obj[i][1] = temp.getResourceId();
			}
		}
		getRoleResourceDao().batchdelete(obj);
	}
	/** 收回T角色权限*/
	public void revokeTRolePermission(List priv, Role role) {
		// Same row building as revokePermission(List, Role), sent to the TRole store.
		Object obj[][] = new Object[priv.size()][2];
		for (int i = 0; i < priv.size(); i++) {
			if (priv.get(i) instanceof Resource) {
				Resource temp = (Resource) priv.get(i);
				obj[i][0] = role.getRoleId();
				obj[i][1] = temp.getResourceId();
			}
		}
		getTroleOptsDao().batchdelete(obj);
	}

	/*
	 * @see net.privatra.bsp.permit.pap.domain.IPA#getReourcesOfModuleAndRole(java.lang.String,
	 * java.lang.String)
	 */
	@SuppressWarnings("unchecked")
	public List getReourcesOfModuleAndRole(String moduleId, String roleId) {
		return getRoleResourceDao().getReourcesOfModuleAndRole(moduleId, roleId);
	}
	/* (non-Javadoc)
	 * @see net.privatra.bsp.permit.pap.domain.IPA#getReourcesOfModuleAndTRole(java.lang.String, java.lang.String)
	 */
	public List getReourcesOfModuleAndTRole(String moduleId, String roleId) {
		// Reads from troleOptsDao, whereas the role variant above reads from roleResourceDao.
		return getTroleOptsDao().getReourcesOfModuleAndTRole(moduleId, roleId);
	}

	/*
	 * @see net.privatra.bsp.permit.pap.domain.IPA#isInRoles(java.lang.String)
	 */
	public boolean isInRoles(String roleId) {
		// A null lookup result from rolesDao means the role id is unknown.
		if (getRolesDao().get(roleId) == null)
			return false;
		else
			return true;
	}

	public void revokeAllPermissions(Role role) {
		// Clears only the role's rows in roleResourceDao; TRole links in troleOptsDao are not
		// touched here.
		getRoleResourceDao().deleteResourcesOfRole(role.getRoleId());
	}

	/**
	 * @return Returns the rolesDao.
	 */
	public IRolesDao getRolesDao() {
		// Fails fast with a descriptive error so a missing injection surfaces at first use instead
		// of as a NullPointerException.
		if (rolesDao == null) {
			throw new RuntimeException(
					"PAImpl中rolesDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
		}
		return rolesDao;
	}

	/**
	 * @param rolesDao
	 *            The rolesDao to set.
	 */
	public void setRolesDao(IRolesDao rolesDao) {
		this.rolesDao = rolesDao;
	}

	/**
	 * @return Returns the roleResourceDao.
	 */
	public IRoleResourcesDao getRoleResourceDao() {
		if (roleResourceDao == null) {
			throw new RuntimeException(
					"PAImpl中roleResourceDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
		}
		return roleResourceDao;
	}

	/**
	 * @param roleResourceDao
	 *            The roleResourceDao to set.
	 */
	public void setRoleResourceDao(IRoleResourcesDao roleResourceDao) {
		this.roleResourceDao = roleResourceDao;
	}

	/**
	 * @return Returns the functionDomain.
	 */
	public IFunction getFunctionDomain() {
		if (functionDomain == null) {
			throw new RuntimeException(
					"PAImpl中functionDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
		}
		return functionDomain;
	}

	/**
	 * @param functionDomain
	 *            The functionDomain to set.
	 */
	public void setFunctionDomain(IFunction functionDomain) {
		this.functionDomain = functionDomain;
	}

	/*
	 * @see net.privatra.util.domain.BaseDomain#initDomain()
	 */
	protected void initDomain() {
		// Makes the domain fail at initialisation when any of the three injected dependencies is
		// missing; troleOptsDao is not checked here.
		if (getRolesDao() == null) {
			throw new RuntimeException("PAImpl配置错误,属性rolesDao不能为空");
		}
		if (getRoleResourceDao() == null) {
			throw new RuntimeException("PAImpl配置错误,属性roleResourceDao不能为空");
		}
		if (getFunctionDomain() == null) {
			throw new RuntimeException("PAImpl配置错误,属性functionDomain不能为空");
		}
	}
	/**
	 * Returns the field as it is, with no null check, unlike the other dependency getters.
	 */
	public ITRoleOptsDao getTroleOptsDao() {
		return troleOptsDao;
	}
	public void setTroleOptsDao(ITRoleOptsDao troleOptsDao) {
		this.troleOptsDao = troleOptsDao;
	}
}
