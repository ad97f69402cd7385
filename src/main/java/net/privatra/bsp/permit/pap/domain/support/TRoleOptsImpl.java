/*
 * Manages which resources a template role may use, mostly by delegating reads and writes to the
 * injected troleOptsDao. updateTRoleResource expands a module, or every top-level module for
 * "root", into its leaf modules through moduleDomain, deletes the role's existing grants on
 * resources under those leaves, then inserts one grant per supplied resource. The two list readers
 * join each stored grant with its Resource from PermitFactory's resource DAO and drop grants whose
 * resource no longer exists. trolesDomain and functionDao come from ComponentFactory in the
 * constructor, while troleOptsDao and moduleDomain must be set through their setters before use.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.pap.dao.IFunctionDao;
import net.privatra.bsp.permit.pap.dao.ITRoleOptsDao;
import net.privatra.bsp.permit.pap.data.Module;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.TRole;
import net.privatra.bsp.permit.pap.data.TRoleOpts;
import net.privatra.bsp.permit.pap.domain.IModule;
import net.privatra.bsp.permit.pap.domain.ITRoleOpts;
import net.privatra.bsp.permit.pap.domain.ITRoles;
import net.privatra.bsp.permit.pap.view.ResourcesView;
import net.privatra.util.domain.BaseDomain;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Title:TRoleOptsImpl
 * </p>
 * <p>
 * Description:实现接口ITRoleOpts规定的业务操作方法
 * </p>
 */
public class TRoleOptsImpl extends BaseDomain implements ITRoleOpts {
	private static Log log = LogFactory.getLog(TRoleOptsImpl.class);

	private ITRoles trolesDomain = null;

	private IFunctionDao functionDao = null;

	private ITRoleOptsDao troleOptsDao = null;

	private IModule moduleDomain = null;

	public IModule getModuleDomain() {
		return moduleDomain;
	}

	public void setModuleDomain(IModule moduleDomain) {
		this.moduleDomain = moduleDomain;
	}

	public TRoleOptsImpl() {
		// Looked up by bean name at construction, so the component factory must already hold these
		// beans when this class is instantiated.
		trolesDomain = (ITRoles) ComponentFactory.getBean("trolesDomain");

		functionDao = (IFunctionDao) ComponentFactory.getBean("functionDao");
	}

	/**
	 * 根据角色ID和功能集合获得所有资源
	 * 
	 * @param roleId
	 *            角色Id
	 * @param functionList
	 *            功能集合id
	 * @return List 资源集合
	 */
	public List getResourcesOfTRoleAndFunctions(String roleId,
			List functionList) {
		return getTroleOptsDao()
				.getResourcesOfTRoleAndFunctions(roleId, functionList);
	}

	/**
	 * 根据角色ID和模块获得该模块下所有资源
	 * 
	 * @param moduleId 模块Id
	 * @param roleId 角色Id
	 */
	public List getReourcesOfModuleAndTRole(String moduleId, String roleId) {
		return getTroleOptsDao().getReourcesOfModuleAndTRole(moduleId, roleId);
	}

	/**
	 * 修改角色资源
	 * 
	 * @param moduleId 模块ID
	 * @param roleId 角色ID
	 * @param resourceList 目标资源列表
	 */
	public void updateTRoleResource(String moduleId, String roleId,
			List resourceList)  {
		// Leaf modules are the only ones whose resources are collected; allModuleList holds
		// non-leaf modules still waiting to be expanded.
		List leafModuleList = new ArrayList();// 模块下的叶子模块列表
		List allModuleList = new ArrayList();// 所有模块树
		// A null moduleId throws NullPointerException here; "root" stands for the whole top level
		// of the module tree.
		if (moduleId.equals("root")) {
			List topModuleList = getModuleDomain().getTopModelList();
			for (int m = 0; m < topModuleList.size(); m++) {
				Module subModule = (Module) topModuleList.get(m);
				if (getModuleDomain().get(subModule.getModuleId()).getIsLeaf()
						.equals("1")) {
					leafModuleList.add(subModule);
				} else {
					allModuleList.add(subModule);
				}
			}
		} else {
			allModuleList.add(getModuleDomain().get(moduleId));
		}
		// 判断是否点击叶子模块,如果点击一级模块取出所有叶子节点下
		if (!(moduleId.equals("root"))
				&& getModuleDomain().get(moduleId).getIsLeaf().equals("1")) {
			leafModuleList.add(getModuleDomain().get(moduleId));
		} else {
			// The loop rereads size() while children are appended to allModuleList, so the walk
			// goes breadth-first through every level. Example: top modules A (leaf) and B, where B
			// has leaf C and non-leaf D, and D has leaf E, collect leaves A, C and E.
			for (int i = 0; i < allModuleList.size(); i++) {
				Module subModule = (Module) allModuleList.get(i);
				String subModuleId = subModule.getModuleId();
				List subModuleList = getModuleDomain().getSubModelListOfModel(
						subModuleId);
				for (int v = 0; v < subModuleList.size(); v++) {
					Module subModules = (Module) subModuleList.get(v);
					String subModuleIds = subModules.getModuleId();
					if (getModuleDomain().get(subModuleIds).getIsLeaf().equals(
							"1")) {
						leafModuleList.add(subModules);
					} else {
						allModuleList.add(subModules);
					}
				}
			}
		}
		List viewListAll = new ArrayList();
		// 通过角色和每个模块的ID取出角色已经配置过权限的资源
		for (int k = 0; k < leafModuleList.size(); k++) {
			Module subModule = (Module) leafModuleList.get(k);
			String subModuleId = subModule.getModuleId();
			// Gathers the Resource objects the role already holds under each leaf; the same
			// resource may appear more than once if it belongs to several leaves.
			List resourcesIdOfFunction = getTroleOptsDao()
					.getReourcesOfModuleAndTRole(subModuleId, roleId);
			viewListAll.addAll(resourcesIdOfFunction);

		}
		// When the role already has grants in this scope, each is deleted one by one before the
		// new set is inserted. Every element of resourceList must be a ResourcesView, otherwise
		// the cast throws ClassCastException.
		if (viewListAll.size() > 0) {
			// 角色已经配置过权限
			// 先将这些权限删除
			for (int j = 0; j < viewListAll.size(); j++) {
				Resource resource = (Resource) viewListAll.get(j);
				String resourceId = resource.getResourceId();
				deleteTroleOpts(roleId, resourceId);
			}
			// 重新进行授权处理
			for (int i = 0; i < resourceList.size(); i++) {
				ResourcesView resource = (ResourcesView) resourceList.get(i);
				getTroleOptsDao().insert(roleId, resource.getResourceId());
			}
		} else {
			// 角色在该模块下还没有权限,直接授权
			for (int i = 0; i < resourceList.size(); i++) {
				ResourcesView resource = (ResourcesView) resourceList.get(i);
				getTroleOptsDao().insert(roleId, resource.getResourceId());
			}
		}
	}

	/**
	 * 对模版角色进行授权回收
	 * 
	 * @param roleId
	 *            String 角色编号
	 * @param resourceId
	 *            String 资源编号
	 */
	public void deleteTroleOpts(String roleId, String resourceId) {
		getTroleOptsDao().delete(roleId, resourceId);
	}

	/**
	 * 回收一个角色的所有权限
	 * 
	 * @param roleId
	 *            角色编号
	 */
	public void deleteByRoleId(String roleId) {
		getTroleOptsDao().deleteByRoleId(roleId);
	}

	/**
	 * 获取一个模版角色所有的权限
	 * 
	 * @return List 一个模版角色的所有权限(Trole-resource)
	 */
	public List getAllTroleOpts(String tRoleId) {
		// A null result from the DAO gives an empty list, and elements that are not TRoleOpts are
		// skipped.
		List oldList = getTroleOptsDao().getAllTroleOpts(tRoleId);
		List newList = new ArrayList();
		if (oldList != null) {
			for (int i = 0; i < oldList.size(); i++) {
				TRoleOpts troleOpts = new TRoleOpts();
				if (oldList.get(i) instanceof TRoleOpts) {
					// The DAO's own TRoleOpts objects are returned after being filled in with the
					// resource's name and alias.
					troleOpts = (TRoleOpts) oldList.get(i);
					Resource resource = new Resource();
					resource = PermitFactory.getResourceDao().get(
							troleOpts.getResourceId());
					// Grants whose resource id no longer resolves to a Resource are left out of
					// the result.
					if (resource != null) {
						troleOpts.setResourceName(resource.getResourceName());
						troleOpts
								.setResourceAlias(resource.getResourceAlias());
						newList.add(troleOpts);
					}
				}
			}
			return newList;
		} else {
			return newList;
		}
	}

	/**
	 * 获取一个模版角色所有的权限
	 * 
	 * @return List 一个模版角色的所有权限(resource)
	 */
	public List getAllTrolePemissions(String tRoleId) {
		// Same walk as getAllTroleOpts, but it returns the Resource objects themselves rather than
		// the grant rows.
		List oldList = getTroleOptsDao().getAllTroleOpts(tRoleId);
		List newList = new ArrayList();
		if (oldList != null) {
			for (int i = 0; i < oldList.size(); i++) {
				TRoleOpts troleOpts = new TRoleOpts();
				if (oldList.get(i) instanceof TRoleOpts) {
					troleOpts = (TRoleOpts) oldList.get(i);
					Resource resource = new Resource();
					resource = PermitFactory.getResourceDao().get(
							troleOpts.getResourceId());
					if (resource != null) {
						newList.add(resource);
					}
				}
			}
			return newList;
		} else {
			return newList;
		}
	}

	/**
	 * 为某TRole ,某资源增加权限
	 * 
	 * @param tRoleOpts
	 *            将要增加的权限
	 * @return TRoleOpts 增加后的TRoleOpts
	 */
	public TRoleOpts insertTroleOpts(TRoleOpts tRoleOpts) {
		// Membership is checked with TRoleOpts.equals against the role's current, resource-filled
		// grants.
		List oldTroleOpts = getAllTroleOpts(tRoleOpts.getRoleId());
		boolean isSys = true;
		// Throws NullPointerException when the role does not exist or its isSys value is null.
		TRole role = trolesDomain.getTrole(tRoleOpts.getRoleId());
		if (role.getIsSys().equals("0"))
			isSys = false;

		Resource resource = PermitFactory.getResourceDao().get(
				tRoleOpts.getResourceId());
		// An existing grant with a resolvable resource is returned with its name and alias filled
		// in and nothing inserted; in every other case the DAO performs the insert.
		if (oldTroleOpts.contains(tRoleOpts) && resource != null) {
			tRoleOpts.setResourceName(resource.getResourceName());
			tRoleOpts.setResourceAlias(resource.getResourceAlias());
			return tRoleOpts;
		}
		return getTroleOptsDao().insert(tRoleOpts);
	}

	/**
	 * 获取 对角色组件的数据库访问层
	 */
	public ITRoleOptsDao getTroleOptsDao() {
		// Fails with a RuntimeException whose message points to a database or configuration
		// problem, so every DAO-backed method here fails the same way until setTroleOptsDao has
		// been called.
		if (this.troleOptsDao == null) {
			throw new RuntimeException(
					"TroleOptsImpl中troleOptsDao没有初始化"
							+ "，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
		} else {
			return this.troleOptsDao;
		}
	}

	/**
	 * 设置 对角色组件的数据库访问层
	 * 
	 * @param dao
	 */
	public void setTroleOptsDao(ITRoleOptsDao dao) {
		this.troleOptsDao = dao;
	}

	/**
	 * 初始化其他参数
	 */
	protected void initDomain() {
		// Fails fast through getTroleOptsDao when the DAO has not been injected.
		if (getTroleOptsDao() == null) {
			throw new RuntimeException("TroleOptsImpl配置错误,"
					+ "属性troleOptsDao不能为空.");
		}
	}

	public IFunctionDao getFunctionDao() {
		return functionDao;
	}

	public void setFunctionDao(IFunctionDao functionDao) {
		this.functionDao = functionDao;
	}

	public ITRoles getTrolesDomain() {
		return trolesDomain;
	}

	public void setTrolesDomain(ITRoles trolesDomain) {
		this.trolesDomain = trolesDomain;
	}
}
