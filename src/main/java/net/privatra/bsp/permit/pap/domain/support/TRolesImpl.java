/*
 * Creates, updates and deletes template roles (TRole) and grants or revokes their resource
 * permissions. Role rows go through trolesDao and permission rows through troleOptsDao, both set
 * by setters, and their getters throw if they are unset. moduleDomain, paDomain and roleDomain are
 * fetched from ComponentFactory when the object is constructed. Deletions remove a role's
 * permission rows before the role rows. New roles receive a 20-digit random id, and their
 * permissions are written in one batch of (roleId, resourceId) pairs.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.pap.dao.ITRoleOptsDao;
import net.privatra.bsp.permit.pap.dao.ITRolesDao;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.TRole;
import net.privatra.bsp.permit.pap.domain.IModule;
import net.privatra.bsp.permit.pap.domain.IPA;
import net.privatra.bsp.permit.pap.domain.IRoles;
import net.privatra.bsp.permit.pap.domain.ITRoles;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseDomain;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title:TRolesImpl
 * </p>
 * <p>
 * Description:实现接口ITRoles规定的业务操作方法
 * </p>
 */
public class TRolesImpl extends BaseDomain implements ITRoles {
	private static Log log = LogFactory.getLog(TRolesImpl.class);

	// 角色组件的数据库访问层
	private ITRolesDao trolesDao = null;

	// 角色权限组件的数据库访问层
	private ITRoleOptsDao troleOptsDao = null;

	/** 模块组件 */
	private IModule moduleDomain = (IModule) ComponentFactory
			.getBean("moduleDomain");

	/** PA组件　*/
	private IPA paDomain = (IPA) ComponentFactory.getBean("paDomain");

	/**  系统角色 */
	private IRoles roleDomain = (IRoles) ComponentFactory.getBean("roleDomain");

	/**
	 * 删除一个角色
	 * 
	 * @param roleId
	 *            角色编号
	 */
	public void deleteTrole(String roleId) {
		// Permission rows are removed first, then the role row itself.
		getTroleOptsDao().deleteByRoleId(roleId);
		getTrolesDao().delete(roleId);
	}

	/**
	 * 按模板删除该模板下的所有角色及其权限
	 */
	public void deleteTroleBytemplateId(String templateId) {
		// Nothing is deleted when the DAO returns null; otherwise each TRole's permissions are
		// cleared before the template's role rows are removed in one call, and non-TRole entries
		// are skipped.
		List trolesToDel = getAllTrolesOfTemplate(templateId);
		if (trolesToDel != null) {
			for (int i = 0; i < trolesToDel.size(); i++) {
				if (trolesToDel.get(i) instanceof TRole) {
					TRole trole = new TRole();
					trole = (TRole) trolesToDel.get(i);
					getTroleOptsDao().deleteByRoleId(trole.getRoleId());
				}
			}
			getTrolesDao().deleteByTemplateId(templateId);
		}
	}

	/**
	 * 获取一个角色
	 * 
	 * @param roleId
	 *            角色编号
	 * @return TRole 模版角色
	 */
	public TRole getTrole(String roleId) {
		return getTrolesDao().get(roleId);
	}

	/**
	 * 获取一个模版下的所有模版角色
	 * 
	 * @param templateId
	 *            String 模版的Id
	 * @param map
	 *            用于查询的map，正常是用于模糊查询
	 * @return List 返回模版下的所有模版角色
	 */
	public List getAllTrolesOfTemplate(String templateId, Map map) {
		return getTrolesDao().getAllTrolesOfTemplate(templateId, map);
	}

	public List getAllTrolesOfTemplate(String templateId) {
		return getTrolesDao().getAllTrolesOfTemplate(templateId);
	}

	/**
	 * 获取模版角色分页结果
	 * 
	 * @param rowSelection
	 *            记录选择项
	 * @return 分页结果
	 */
	public Page getAllTrolesOfTemplatePage(String templateId,
			RowSelection rowSelection, Map map) {
		return getTrolesDao().getAllTrolesOfTemplatePage(templateId,
				rowSelection, map);
	}

	/**
	 * 获取所有的系统的模版角色
	 * 
	 * @return List 返回模版下的所有模版角色
	 */
	public List getAllTroles() {
		return getTrolesDao().getAllTroles();
	}

	/**
	 * 创建新的模版角色,并插入其权限
	 */
	public TRole insertTrole(TRole trole) {
		// Any id already set on the argument is replaced by a freshly generated one.
		trole.setRoleId(getRoleId());
		getTrolesDao().insert(trole);
		insertPermission(trole);
		// Reads the role back, so the caller gets the stored form rather than the argument.
		return getTrole(trole.getRoleId());
	}

	/**
	 * 更新模版角色
	 * 
	 * @param Troles
	 * @return 更新后的模版角色
	 */
	public TRole updateTrole(TRole Troles) {
		getTrolesDao().update(Troles);
		return getTrole(Troles.getRoleId());
	}

	/**
	 * 插入模版角色对应的权限
	 * 
	 * @param trole
	 *            模版角色,包含Resource权限list
	 */
	public void insertPermission(TRole trole) {
		// The permissions list must be non-null. A RuntimeException is thrown at the first element
		// that is not a Resource, before anything is written.
		List resourcelist = trole.getPermissions();
		Object[][] permissionHist = new Object[resourcelist.size()][2];
		for (int i = 0; i < resourcelist.size(); i++) {
			if (!(resourcelist.get(i) instanceof Resource)) {
				throw new RuntimeException("系统在给角色授权时出现非预期错误,"
						+ "可能原因是被操作角色或权限在系统中不存在！");
			}
			Resource resource = (Resource) resourcelist.get(i);
			// Each row is {roleId, resourceId}; for example resources r1 and r2 give {{id, r1},
			// {id, r2}}. An empty list passes a zero-row array to batchinsert.
			permissionHist[i][0] = trole.getRoleId();
			permissionHist[i][1] = resource.getResourceId();
		}
		getTroleOptsDao().batchinsert(permissionHist);
	}
	/**
	 * 由20位随机数字拼接得到角色的主键
	 */
	public String getRoleId(){
		StringBuffer tRoleId = new StringBuffer();
		for(int i=0;i<20;i++){
			// Math.random() lies in [0, 1), so each step yields one digit from 0 to 9; for example
			// 0.734 becomes 7. Leading zeros are kept because the digits are appended to a string.
			int key = (int) (Math.random() * 10);
			tRoleId.append(key);
		}		
		return tRoleId.toString();
	}
	/**
	 * 为角色授权
	 * 
	 * @param functionList
	 * @param roleId
	 */
	public void grantPermission(List functionList, String roleId) {
		List grantedPermissions = getPaDomain()
				.getTRolePermissionsOfFunctions(roleId, functionList);
		List allPermissions = PermitFactory.getResourceDomain()
				.getResourcesOfFunctions(functionList);

		// removeAll changes the list returned by getResourcesOfFunctions, removing every element
		// equal to one already granted. For example, if the functions cover ids a, b and c and a
		// is granted, only b and c remain.
		allPermissions.removeAll(grantedPermissions);
		List toGrantPermissions = new ArrayList();
		for (int i = 0; i < allPermissions.size(); i++) {
			Resource resource = new Resource();
			// Remaining entries are expected to be String resource ids; any other type throws
			// ClassCastException.
			resource.setResourceId((String) allPermissions.get(i));
			toGrantPermissions.add(resource);
		}
		getPaDomain().grantTRolePermission(toGrantPermissions, roleId);

	}
	/**
	 * 为角色授予尚未拥有的资源权限
	 * @param resourceList
	 * @param roleId
	 */
	public void grantPermission1(List resourceList, String roleId) {
		List grantedPermissions = getPaDomain().
									getTRolePermissions(roleId);
		for (int i = 0; i < grantedPermissions.size(); i++) {
			Resource resource = (Resource) grantedPermissions.get(i);
			// The caller's resourceList is modified, and remove(Object) drops only the first
			// matching id, so a duplicated id still remains once. Granted elements must be
			// Resource objects.
			resourceList.remove(resource.getResourceId());
		}
		List toGrantPermissions = new ArrayList();
		for (int i = 0; i < resourceList.size(); i++) {
			Resource resource = new Resource();
			resource.setResourceId((String) resourceList.get(i));
			toGrantPermissions.add(resource);
		}
		getPaDomain().grantTRolePermission(toGrantPermissions, roleId);

	}

	/**
	 * 角色删除权限
	 */
	public void revokePermission(String objectId, String roleId) {
		// objectId must hold at least two comma-separated tokens, such as "X,M", or nextToken
		// throws NoSuchElementException. Any further tokens are ignored, and a suffix other than
		// M, F or R revokes nothing.
		StringTokenizer st = new StringTokenizer(objectId, ",");
		String value = st.nextToken();
		String suffix = st.nextToken();

		if (suffix.equals("M")) {
			// M revokes, for each of the role's leaf modules under the given module, every
			// resource the role holds there. The leaf list is expected to contain String module
			// ids.
			List leafModules = getModuleDomain().getLeafModelListOfRole(value,
					roleId);
			for (int i = 0; i < leafModules.size(); i++) {
				String moduleId = (String) leafModules.get(i);
				List permissionList = getPaDomain()
						.getReourcesOfModuleAndTRole(moduleId, roleId);
				Role role = new Role();
				role.setRoleId(roleId);
				getPaDomain().revokeTRolePermission(permissionList, role);
			}
		} else if (suffix.equals("F")) {
			// F revokes the role's resources under one function, and R revokes a single resource;
			// the Role passed in carries only its id.
			List permissionList = PermitFactory.getResourceDomain()
					.getResourcesOfFunctionAndTRoleId(value, roleId);
			Role role = new Role();
			role.setRoleId(roleId);
			getPaDomain().revokeTRolePermission(permissionList, role);
		} else if (suffix.equals("R")) {
			Resource resource = new Resource();
			resource.setResourceId(value);
			Role role = new Role();
			role.setRoleId(roleId);
			getPaDomain().revokeTRolePermission(null, resource, role);
		}

	}

	/**
	 * 获取 角色组件的数据库访问层
	 */
	public ITRolesDao getTrolesDao() {
		// Fails with a RuntimeException whose message points to a database or configuration
		// problem until setTrolesDao has been called.
		if (this.trolesDao == null) {
			throw new RuntimeException("TrolesImpl中trolesDao没有初始化，"
					+ "导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
		} else {
			return this.trolesDao;
		}
	}

	/**
	 * 设置 角色组件的数据库访问层
	 * 
	 * @param trolesDao
	 */
	public void setTrolesDao(ITRolesDao trolesDao) {
		this.trolesDao = trolesDao;
	}

	/**
	 * 获取 对角色组件的数据库访问层
	 */
	public ITRoleOptsDao getTroleOptsDao() {
		if (this.troleOptsDao == null) {
			throw new RuntimeException("TrolesImpl中troleOptsDao没有初始化，"
					+ "导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
		} else {
			return this.troleOptsDao;
		}
	}

	/**
	 * 设置 对角色组件的数据库访问层
	 * 
	 * @param troleOptsDao
	 */
	public void setTroleOptsDao(ITRoleOptsDao troleOptsDao) {
		this.troleOptsDao = troleOptsDao;
	}

	/**
	 * 初始化其他参数
	 */
	protected void initDomain() {
		// Both checks fail through the throwing getters when a DAO has not been injected.
		if (getTrolesDao() == null) {
			throw new RuntimeException("TrolesImpl配置错误,"
					+ "属性trolesDao不能为空.");
		}
		if (getTroleOptsDao() == null) {
			throw new RuntimeException("TrolesImpl配置错误,"
					+ "属性troleOptsDao不能为空.");
		}

	}

	public IPA getPaDomain() {
		return paDomain;
	}

	public void setPaDomain(IPA paDomain) {
		this.paDomain = paDomain;
	}

	public IModule getModuleDomain() {
		return moduleDomain;
	}

	public void setModuleDomain(IModule moduleDomain) {
		this.moduleDomain = moduleDomain;
	}

	/**
	 * 根据已有角色创建模板角色
	 * 
	 * @param templateId
	 *            模板Id
	 * @param roleId 以此角色为蓝本创建模板角色
	 */
	public void insertFromSel(String templateId, String roleId) {
		// Throws NullPointerException if no role has this id. Name, alias and the isSys flag are
		// copied, the id is newly generated, and usersLimit -1 marks an unlimited number of users.
		Role role = roleDomain.getRole(roleId);
		TRole tRole = new TRole();
		tRole.setRoleId(getRoleId());
		tRole.setRoleName(role.getRoleName());
		tRole.setRoleAlias(role.getRoleAlias());
		tRole.setIsSys(role.getIsSys());
		tRole.setUsersLimit(-1); //默认设定可拥有用户为不限
		tRole.setTemplateId(templateId);
		// The TRole row is written before the permissions are checked, so a non-Resource
		// permission raises its exception after this insert. The rows are then built exactly as in
		// insertPermission.
		getTrolesDao().insert(tRole);
		List resourcelist = role.getPermissions();
		Object[][] permissionHist = new Object[resourcelist.size()][2];
		for (int i = 0; i < resourcelist.size(); i++) {
			if (!(resourcelist.get(i) instanceof Resource)) {
				throw new RuntimeException("系统在给角色授权时出现非预期错误,"
						+ "可能原因是被操作角色或权限在系统中不存在！");
			}
			Resource resource = (Resource) resourcelist.get(i);
			permissionHist[i][0] = tRole.getRoleId();
			permissionHist[i][1] = resource.getResourceId();
		}
		getTroleOptsDao().batchinsert(permissionHist);
	}
}
