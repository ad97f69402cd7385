/*
 * Domain service for the resources assigned to a role. Most methods delegate to IRoleResourcesDao,
 * and the three delete methods turn a DataAccessException into a RuntimeException that carries its
 * message. updateRoleResource resolves a module id into its leaf modules through IModule and
 * gathers the role's current resources in those leaves. It deletes them and then inserts the
 * submitted list. The module domain and both DAOs are injected by setters; initDomain requires the
 * role resource DAO.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.dao.IFunctionDao;
import net.privatra.bsp.permit.pap.dao.IRoleResourcesDao;
import net.privatra.bsp.permit.pap.data.Module;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.domain.IModule;
import net.privatra.bsp.permit.pap.domain.IRoleResources;
import net.privatra.bsp.permit.pap.view.ResourcesView;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RoleResourcesImpl
    extends BaseDomain
    implements IRoleResources {
  private IRoleResourcesDao roleResourceDao = null;

  private IFunctionDao functionDao = null;

  private IModule moduleDomain = null;

  public IModule getModuleDomain() {
    return moduleDomain;
  }

  public void setModuleDomain(IModule moduleDomain) {
    this.moduleDomain = moduleDomain;
  }

  /**
   * 日志使用的类
   */
  private static Log log = LogFactory.getLog(RoleResourcesImpl.class);

  /**
   * 取得某功能列表下，某角色已分配的资源
   * @param roleId String
   * @param functionList List功能列表
   * @return List 资源列表
   */
  public List getResourcesOfRoleAndFunctions(String roleId, List functionList) {
    return getRoleResourceDao().getResourcesOfRoleAndFunctions(roleId, functionList);
  }

  /**
   *
   * 根据模块和角色取资源ID
   * @param moduleId String
   * @param roleId String
   * @return List
   */
  public List getReourcesOfModuleAndRole(String moduleId, String roleId) {
    return getRoleResourceDao().getReourcesOfModuleAndRole(moduleId, roleId);

  }

  /**
   *
   * 插入资源
   * @param roleId String
   * @param resourceId String
   * @return int
   */
  public int insert(String roleId, String resourceId) {
    int i = getRoleResourceDao().insert(roleId, resourceId);
    return i;
  }

  /**
   * 删除某角色所有的资源
   * @param roleId String 角色Id
   */
  public void deleteResourcesOfRole(String roleId) {
    try {
      getRoleResourceDao().deleteResourcesOfRole(roleId);
    }
    catch (DataAccessException e) {
      throw new RuntimeException("删除资源出错，可能原因是数据库操作出错，错误摘要：" + e.getMessage());
    }
  }

  /**
   * 删除某角色的一项资源
   * @param roleId String 角色ID
   * @param resourceId String 资源ID
   */
  public void delete(String roleId, String resourceId) {
    try {
      getRoleResourceDao().delete(roleId, resourceId);
    }
    catch (DataAccessException e) {
      throw new RuntimeException("删除资源出错，可能原因是数据库操作出错，错误摘要：" + e.getMessage());
    }
  }

  /**
   * 删除某列表中的资源
   * @param roleId String
   * @param resourceList List,类型必须为ResourcesView
   */
  public void deleteOfList(String roleId, List resourceList) {
    try {
      getRoleResourceDao().deleteOfList(roleId, resourceList);
    }
    catch (DataAccessException e) {
      throw new RuntimeException("删除资源出错，可能原因是数据库操作出错，错误摘要：" + e.getMessage());
    }

  }

  /**
   *更新模块下面角色的资源
   *@param moduleId String 模块编码,根节点为root
   *@param roleId String 角色编码
   *@param resourceList List 更新后的模块资源集合,包含 ResourcesView 对象
   */
  public void updateRoleResource(String moduleId, String roleId, List resourceList) {
    // moduleId must be non-null, because equals is called on it, and "root" stands for the level
    // above all top modules. A module counts as a leaf when get(id).getIsLeaf() equals "1".
    // leafModuleList collects leaves and allModuleList collects modules still to expand.
    List leafModuleList = new ArrayList(); //存放所有叶子模块的集合
    List allModuleList = new ArrayList(); //存放所有非叶子模块的集合
    // For "root", the top modules are split into leaves and non-leaves. Otherwise the given module
    // alone seeds allModuleList, even if it is a leaf; the check below then sends a leaf to the
    // leaf list instead.
    if (moduleId.equals("root")) {
      List topModuleList = this.getModuleDomain().getTopModelList(); //获得根节点的所有子模块
      //将顶级模块循环添加到非叶子模块集合
      for (int m = 0; m < topModuleList.size(); m++) {
        Module subModule = (Module) topModuleList.get(m);
        if (this.getModuleDomain().get(subModule.getModuleId()).getIsLeaf().equals("1")) {
          leafModuleList.add(subModule);
        } else {
          allModuleList.add(subModule);
        }
      }
    }
    else {
      //将模块添加到非叶子模块集合
      allModuleList.add(this.getModuleDomain().get(moduleId));
    }
    // Breadth-first expansion: allModuleList grows while it is being iterated, because size() is
    // read again on each pass. Non-leaf children found here are therefore expanded later in the
    // same loop until only leaves remain. Example: root → A (non-leaf) → A1 (leaf), A2 (non-leaf)
    // → A2a (leaf) gives the leaves A1 and A2a.
    if (moduleId.equals("root") || !this.getModuleDomain().get(moduleId).getIsLeaf().equals("1")) {
      //非叶子模块循环非叶子模块集合
      for (int i = 0; i < allModuleList.size(); i++) {
        Module subModule = (Module) allModuleList.get(i);
        String subModuleId = subModule.getModuleId();
        List subModuleList = this.getModuleDomain().getSubModelListOfModel(subModuleId);
        for (int v = 0; v < subModuleList.size(); v++) {
          Module subModules = (Module) subModuleList.get(v);
          String subModuleIds = subModules.getModuleId();
          if (this.getModuleDomain().get(subModuleIds).getIsLeaf().equals("1")) {
            //叶子模块则直接添加到叶子集合，不加入不叶子模块集合
            leafModuleList.add(subModules);
          }
          else {
            //非叶子模块则直接添加到非叶子集合，添加到该集合的模块将会一直循环下去
            allModuleList.add(subModules);
          }
        }
      }
    }
    else {
      //是叶子模块则直接添加到叶子集合，不加入不叶子模块集合
      leafModuleList.add(this.getModuleDomain().get(moduleId));
    }
    // Holds the role's currently assigned resources across all collected leaf modules; each entry
    // is read as a Resource.
    List viewListAll = new ArrayList(); //存放所有叶子模块的资源
    //循环所有模块
    for (int k = 0; k < leafModuleList.size(); k++) {
      Module subModule = (Module) leafModuleList.get(k);
      String subModuleId = subModule.getModuleId();
      //通过模块，角色取得分配给角色的资源
      List resourcesIdOfFunction = getRoleResourceDao().getReourcesOfModuleAndRole(subModuleId,
          roleId);
      //最后加入到存放所有叶子模块资源的集合
      viewListAll.addAll(resourcesIdOfFunction);
    }
    //如果存在就删除,再新增,不存在就直接增加
    if (viewListAll.size() > 0) {
      //循环所有查询出来的资源
      for (int j = 0; j < viewListAll.size(); j++) {
        // Only the role's assignments inside this module subtree are removed; assignments in other
        // modules stay.
        Resource resource = (Resource) viewListAll.get(j); //资源对象
        String resourceId = resource.getResourceId(); //资源ID
        //根据资源ID去除角色拥有的资源
        getRoleResourceDao().delete(roleId, resourceId);
      }
      //循环需要保存的资源
      for (int i = 0; i < resourceList.size(); i++) {
        // Each resourceList entry must be a ResourcesView. With an empty list, the subtree is
        // simply cleared for the role.
        ResourcesView resource = (ResourcesView) resourceList.get(i);
        //插入资源
        getRoleResourceDao().insert(roleId, resource.getResourceId());
      }
    }
    else {
      //循环需要保存的资源
      for (int i = 0; i < resourceList.size(); i++) {
        // With no existing assignments in the subtree, nothing is deleted and the list is inserted
        // directly.
        ResourcesView resource = (ResourcesView) resourceList.get(i);
        //插入资源
        getRoleResourceDao().insert(roleId, resource.getResourceId());
      }
    }

  }

  protected void initDomain() {
    if (getRoleResourceDao() == null) {
      throw new RuntimeException("ResourcesImpl配置错误,属性roleResourceDao不能为空！");
    }

  }

  /**
   * Returns the field as it is, possibly null, which is what the null check in initDomain tests.
   */
  public IRoleResourcesDao getRoleResourceDao() {
    return roleResourceDao;
  }

  public void setRoleResourceDao(IRoleResourcesDao roleResourceDao) {
    this.roleResourceDao = roleResourceDao;
  }

  public IFunctionDao getFunctionDao() {
    return functionDao;
  }

  public void setFunctionDao(IFunctionDao functionDao) {
    this.functionDao = functionDao;
  }

}
