/*
 * Manages the module tree of the permission system. It reads, inserts, updates, reorders, moves
 * and deletes modules through IModuleDao, and works out which top-level or child modules a role, a
 * T-role or a user can reach. A candidate module is kept when any leaf module id returned for the
 * role appears among the leaf descendants that the recursive addToModelList collects under it.
 * User queries run the role query for each role IUA authorizes and merge the results without
 * duplicates. Cascading delete walks every descendant module and removes its functions, resources
 * and role links before the module records.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.pap.dao.IModuleDao;
import net.privatra.bsp.permit.pap.dao.IRoleResourcesDao;
import net.privatra.bsp.permit.pap.dao.ITRoleOptsDao;
import net.privatra.bsp.permit.pap.data.Function;
import net.privatra.bsp.permit.pap.data.Module;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.IFunction;
import net.privatra.bsp.permit.pap.domain.IModule;
import net.privatra.bsp.permit.pap.domain.IUA;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ModuleImpl extends BaseDomain implements IModule {

  /**
   * Collaborators are injected through the setters below, and initDomain requires all five to be
   * non-null.
   */
  private IModuleDao moduleDao = null;
  private IFunction functionDomain = null;
  private IRoleResourcesDao roleResourceDao = null;
  private ITRoleOptsDao troleOptsDao = null;
  private IUA uaDomain = null;
  private static Log log = LogFactory.getLog(ModuleImpl.class);


    /**
     * Deletes only an empty module: it throws a RuntimeException while the module has any
     * sub-module or any function, and otherwise removes just this record. deleteModuleWithFunRes
     * is the cascading alternative.
     */
    public void delete(final String moduleId) {
        List list = getModuleDao().getSubModelListOfModel(moduleId);
        if (list != null && list.size() > 0) {
            throw new RuntimeException("当前模块含有下级模块，请先删除下级模块！");
        }
        List functions = getFunctionDomain().getFunctionListOfBusinessModel(
                moduleId);
        if (functions != null && functions.size() > 0) {
            throw new RuntimeException("当前模块含有下级功能，请先删除下级功能！");
        } else {
            moduleDao.delete(moduleId);
        }

    }

    public Module get(final String moduleId) {
        final Module module = moduleDao.get(moduleId);
        return module;
    }

    /**
     * Child counts depend on the kind of child: a leaf module gets the number of its functions,
     * and any other module gets the number of its sub-modules.
     */
    public List getSubModelListOfModelWhitLeaf(final String modelId) {
        final List rtnList = moduleDao.getSubModelListOfModel(modelId);
        for (int i = 0; i < rtnList.size(); i++) {
            Module module = (Module) rtnList.get(i);
            // Writing "1".equals keeps a null isLeaf from throwing, and such a module is counted
            // as non-leaf.
            if ("1".equals(module.getIsLeaf()))
                module.setChildrenCount(moduleDao
                        .childrenFunctionCount(module.getModuleId()));
            else
                module.setChildrenCount(moduleDao.childrenModelCount(module
                        .getModuleId()));
        }
        return rtnList;
    }

    public List getSubModelListOfModel(final String modelId) {
        final List rtnList = moduleDao.getSubModelListOfModel(modelId);
        return rtnList;
    }

    public List getTopModelList() {
        return moduleDao.getTopModelList();
    }

    /**
     * Example: top modules A and B have leaf descendants {a1, a2} and {b1}; if the role's leaf
     * list is [a2], A is kept and B dropped. Results follow the order of getTopModelList, and the
     * break adds each top module at most once.
     */
    public List getTopModelListOfRole(final String roleId) {
        final List topModelList = moduleDao.getTopModelList();
        final Map topModelMap = new HashMap();
        for (int i = 0; i < topModelList.size(); i++) {
            Module module = (Module) topModelList.get(i);
            String topModuleId = module.getModuleId();
            // The empty list must be stored before addToModelList runs, because the recursion
            // appends leaf ids to the list found under topModuleId.
            topModelMap.put(topModuleId, new ArrayList());
            addToModelList(topModuleId, topModelMap, module);
        }

        final List leafModelList = moduleDao.getLeafModelListOfRole(roleId);
        final List retModelList = new ArrayList();
        for (int j = 0; j < topModelList.size(); j++) {
            Module topModule = (Module) topModelList.get(j);
            for (int k = 0; k < leafModelList.size(); k++) {
                final String moduleId = (String) leafModelList.get(k);
                if (((List) topModelMap.get(topModule.getModuleId()))
                        .contains(moduleId)) {
                    retModelList.add(topModule);
                    break;
                }
            }
        }
        return retModelList;
    }

    /**
     * Same algorithm as getTopModelListOfRole, but the leaf ids come from getLeafModelListOfTRole.
     */
    public List getTopModelListOfTRole(final String roleId) {
        final List topModelList = moduleDao.getTopModelList();
        final Map topModelMap = new HashMap();
        for (int i = 0; i < topModelList.size(); i++) {
            Module module = (Module) topModelList.get(i);
            String topModuleId = module.getModuleId();
            topModelMap.put(topModuleId, new ArrayList());
            addToModelList(topModuleId, topModelMap, module);
        }

        final List leafModelList = moduleDao.getLeafModelListOfTRole(roleId);
        final List retModelList = new ArrayList();
        for (int j = 0; j < topModelList.size(); j++) {
            Module topModule = (Module) topModelList.get(j);
            for (int k = 0; k < leafModelList.size(); k++) {
                final String moduleId = (String) leafModelList.get(k);
                if (((List) topModelMap.get(topModule.getModuleId()))
                        .contains(moduleId)) {
                    retModelList.add(topModule);
                    break;
                }
            }
        }

        return retModelList;

    }

    /**
     * Only the user id is set on the User passed to IUA. The map records module ids already added,
     * so a top module reachable through several roles appears once, in the order first met across
     * roles.
     */
    public List getTopModelListOfUser(final String userId) {
        User user = new User();
        user.setUserId(userId);
        final List roles = getUaDomain().getAuthorizedRoles(user);
        List ret = new ArrayList();
        Map map = new HashMap();
        for (int i = 0; i < roles.size(); i++) {
            List temp = getTopModelListOfRole(((Role) roles.get(i)).getRoleId());
            for (int j = 0; j < temp.size(); j++) {
                Module module = (Module) temp.get(j);
                if (map.containsKey(module.getModuleId())) {
                    continue;
                } else {
                    ret.add(module);
                    map.put(module.getModuleId(), module.getModuleId());
                }
            }
        }
        return ret;
    }

    /**
     * Depth-first walk: a leaf module (isLeaf "1", compared ignoring case) adds its own id to the
     * list stored under topModuleId, and any other module recurses into each sub-module. A top
     * module that is itself a leaf therefore maps to a list holding its own id. A null isLeaf
     * throws NullPointerException here. Each non-leaf module costs one DAO query.
     */
    private void addToModelList(final String topModuleId, final Map topModelMap,
            final Module module) {

        if (module.getIsLeaf().equalsIgnoreCase("1")) {
            // 则表明已经到叶子节点了 将其ID添加至topModuleId对应的列表
            ((List) topModelMap.get(topModuleId)).add(module.getModuleId());
            return;
        }

        // 如果不是叶子节点,在取出所有节点,递归调用
        final List subModelList = moduleDao.getSubModelListOfModel(module
                .getModuleId());
        for (int i = 0; i < subModelList.size(); i++) {
            final Module subModel = (Module) subModelList.get(i);
            addToModelList(topModuleId, topModelMap, subModel);
        }

        return;
    }

    /**
     * Like getTopModelListOfRole, but the candidates are the direct children of moduleId: a child
     * is returned when any of the role's leaf ids lies in its leaf subtree.
     */
    public List getSubModelListOfRole(final String moduleId, final String roleId) {

        final List subModelList = moduleDao.getSubModelListOfModel(moduleId);

        final Map subModelMap = new HashMap();
        for (int i = 0; i < subModelList.size(); i++) {
            Module module = (Module) subModelList.get(i);
            String subModuleId = module.getModuleId();
            subModelMap.put(subModuleId, new ArrayList());
            addToModelList(subModuleId, subModelMap, module);
        }

        final List leafModelList = moduleDao.getLeafModelListOfRole(roleId);
        final List retModelList = new ArrayList();
        for (int j = 0; j < subModelList.size(); j++) {
            Module subModule = (Module) subModelList.get(j);
            for (int k = 0; k < leafModelList.size(); k++) {
                final String leafModuleId = (String) leafModelList.get(k);
                if (((List) subModelMap.get(subModule.getModuleId()))
                        .contains(leafModuleId)) {
                    retModelList.add(subModule);
                    break;
                }
            }
        }
        return retModelList;

    }

    /**
     * Merges getSubModelListOfRole over every role IUA reports for the user, keeping the first
     * occurrence of each module id.
     */
    public List getSubModelListOfUser(final String moduleId, final String userId) {
        User user = new User();
        user.setUserId(userId);
        final List roles = getUaDomain().getAuthorizedRoles(user);
        List ret = new ArrayList();
        Map map = new HashMap();
        for (int i = 0; i < roles.size(); i++) {
            List temp = getSubModelListOfRole(moduleId, ((Role) roles.get(i))
                    .getRoleId());
            for (int j = 0; j < temp.size(); j++) {
                Module module = (Module) temp.get(j);

                if (map.containsKey(module.getModuleId())) {
                    continue;
                } else {
                    ret.add(module);
                    map.put(module.getModuleId(), module.getModuleId());
                }
            }
        }
        return ret;
    }

    /**
     * T-role variant of getSubModelListOfRole, reading leaf ids from getLeafModelListOfTRole.
     */
    public List getSubModelListOfTRole(final String moduleId, final String roleId) {
    	
        final List subModelList = moduleDao.getSubModelListOfModel(moduleId);
        
        final Map subModelMap = new HashMap();
        for (int i = 0; i < subModelList.size(); i++) {
            Module module = (Module) subModelList.get(i);
            String subModuleId = module.getModuleId();
            subModelMap.put(subModuleId, new ArrayList());
            addToModelList(subModuleId, subModelMap, module);
        }
        final List leafModelList = moduleDao.getLeafModelListOfTRole(roleId);
        final List retModelList = new ArrayList();
        for (int j = 0; j < subModelList.size(); j++) {
            Module subModule = (Module) subModelList.get(j);
            for (int k = 0; k < leafModelList.size(); k++) {
                final String leafModuleId = (String) leafModelList.get(k);
                if (((List) subModelMap.get(subModule.getModuleId()))
                        .contains(leafModuleId)) {
                    retModelList.add(subModule);
                    break;
                }
            }
        }
        return retModelList;

    }

    /**
     * Returns the ids of all leaf modules under moduleId by walking the module tree with
     * addToModelList. If moduleId is itself a leaf, the list is just [moduleId].
     */
    public List getLeafModelListOfRole(final String moduleId,final  String roleId) {
        // 得到当前节点
        final Module module = this.get(moduleId);
        final Map moduleMap = new HashMap();
        moduleMap.put(moduleId, new ArrayList());
        addToModelList(moduleId, moduleMap, module);
        return (List) moduleMap.get(moduleId);

    }
    public Module insert(final Module businessModel) {
    	
        return moduleDao.insert(businessModel);
    }
    public Module update(final Module businessModel) {
        return moduleDao.update(businessModel);
    }

    /**
     * Unlike the two-argument overload, these read the role's leaf module ids straight from the
     * DAO.
     */
    public List getLeafModelListOfRole(final String roleId) {
        return moduleDao.getLeafModelListOfRole(roleId);
    }

    public List getLeafModelListOfTRole(final String roleId) {
        return moduleDao.getLeafModelListOfTRole(roleId);
    }

  /**
   * Fails fast with a RuntimeException instead of returning null. Methods that read the moduleDao
   * field directly bypass this check.
   */
  public IModuleDao getModuleDao() {
    if (moduleDao == null ) {
      throw new RuntimeException("ModuleImpl中moduleDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
    }
    return moduleDao;
  }

  public void setModuleDao(final IModuleDao businessModelsDao) {
    moduleDao = businessModelsDao;
  }

  /**
   * Also throws when unset, whereas getUaDomain, getRoleResourceDao and getTroleOptsDao simply
   * return the field, which may be null.
   */
  public IFunction getFunctionDomain() {
    if (functionDomain==null) {
      throw new RuntimeException("ModuleImpl中functionDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
    }
    return functionDomain;
  }
  public void setFunctionDomain(final IFunction functionDomain) {
    this.functionDomain = functionDomain;
  }

  /**
   * Checks that every collaborator is set. For moduleDao and functionDomain, the getters' own
   * exceptions are the ones actually thrown.
   */
  protected void initDomain() {
    if (getModuleDao() == null) {
      throw new RuntimeException("ModuleImpl配置错误,属性moduleDao不能为空！");
    }
    if (getFunctionDomain() == null) {
      throw new RuntimeException("ModuleImpl配置错误,属性functionDomain不能为空！");
    }
    if (getUaDomain() == null) {
      throw new RuntimeException("ModuleImpl配置错误,属性uaDomain不能为空！");
    }
    if (getRoleResourceDao() == null) {
      throw new RuntimeException("ModuleImpl配置错误,属性roleResourceDao不能为空！");
    }
    if (getTroleOptsDao() == null) {
      throw new RuntimeException("ModuleImpl配置错误,属性troleOptsDao不能为空！");
    }  }

  public IUA getUaDomain() {
    return uaDomain;
  }

  public void setUaDomain(final IUA uaDomain) {
    this.uaDomain = uaDomain;
  }

  /**
   * 功能点信息同时被删除并且和这些功能点相关的资源、角色权限等信息也同时被删除。
   * @param moduleId
   */
  private void deleteFunctionsWithRes(final String moduleId) {
    // Order matters: the role-resource links and T-role options of each resource are removed
    // before the resource itself, and resources are removed before the functions they belong to.
    final List functions = getFunctionDomain().getFunctionListOfBusinessModel(moduleId);
    if (functions.size() != 0) {
      final List functionsList = new ArrayList();
      for (int i = 0; i < functions.size(); i++) {
        functionsList.add(((Function) functions.get(i)).getFunctionId());
      }
      if (functionsList != null) {
        // One DAO call fetches the resource ids of all collected functions at once.
        final List resourcesList = PermitFactory.getResourceDao().getResourcesOfFunctions(functionsList);
        if (resourcesList.size() != 0) {
          for (int i = 0; i < resourcesList.size(); i++) {
            getRoleResourceDao().delete((String) resourcesList.get(i));
          }
          for (int i = 0; i < resourcesList.size(); i++) {
            getTroleOptsDao().deleteByResourceId((String) resourcesList.get(i));
            PermitFactory.getResourceDao().delete((String) resourcesList.get(i));
          }
        }
        for (int i = 0; i < functionsList.size(); i++) {
          functionDomain.delete((String) functionsList.get(i));
        }
      }
    }
  }

  /**
   * 得到当前ID，所有子模块ID集合
   * @param moduleId
   * @param moduleIdList
   */
  private void getSubModuleList(final String moduleId, final List moduleIdList) {
    // Appends in pre-order: each child id, then all of that child's descendants. For M with
    // children C1 (which has child G1) and C2, the list becomes [C1, G1, C2].
    final List moduleList = moduleDao.getSubModelListOfModel(moduleId);
    if (moduleList.size() != 0) {
      for (int i = 0; i < moduleList.size(); i++) {
        moduleIdList.add(((Module) moduleList.get(i)).getModuleId());
        getSubModuleList(((Module) moduleList.get(i)).getModuleId(), moduleIdList);
      }
    }
  }

  /**
   * 删除模块及其所有下级模块，同时删除相关的功能点和资源
   * @param moduleId
   */
  public void deleteModuleWithFunRes(final String moduleId) {
    // Descendants are processed in the pre-order of getSubModuleList, so each parent module is
    // deleted before its children. The requested module itself is deleted last.
    final List moduleIdList = new ArrayList();
    if (moduleDao.getSubModelListOfModel(moduleId).size() != 0) {
      getSubModuleList(moduleId, moduleIdList);
      for (int i = 0; i < moduleIdList.size(); i++) {
        deleteFunctionsWithRes((String) moduleIdList.get(i));
        moduleDao.delete((String) moduleIdList.get(i));
      }
    } else {
      deleteFunctionsWithRes(moduleId);
    }
    moduleDao.delete(moduleId);
  }

  /**
   * 更改顺序号
   * @param module
   * @param newSeq
   */
  private void chgSeq(final Module module, final int newSeq) {
    // Only changes the object in memory; callers persist it with update.
    module.setSeq(newSeq);
  }

  /**
   * 上移
   * @param moduleId
   */
  public void moveUp(final String moduleId) {
    final Module module = this.get(moduleId);
    final String parentModuleId = module.getParentModuleId();
    List subList = new ArrayList();
    // A module whose parent id equals its own id is treated as top-level, so its siblings come
    // from getTopModelList instead of a parent's children.
    if (!parentModuleId.equals(moduleId)) {
    	subList = getSubModelListOfModel(parentModuleId);}
    else{
    	subList = getModuleDao().getTopModelList();	
    }
    // The position in the sibling list decides the move; nothing happens if the module is absent
    // or already first.
    final int oldPos = subList.indexOf(module);
    if ((oldPos == -1) || (oldPos == 0))
      return;
    // Swaps with the previous sibling and rewrites both seq values as list indexes: for a module
    // at index 2, the neighbour gets seq 2 and this module gets seq 1. Other siblings keep their
    // stored seq values.
    final Module otherOne = (Module) subList.get(oldPos - 1);
    this.chgSeq(otherOne, oldPos);
    subList.set(oldPos, otherOne);
    this.getModuleDao().update(otherOne);
    this.chgSeq(module, oldPos - 1);
    subList.set(oldPos - 1, module);
    this.getModuleDao().update(module);
  }

  /**
   * 下移
   * @param moduleId
   */
  public void moveDown(final String moduleId) {
    final Module module = this.get(moduleId);
    final String parentModuleId = module.getParentModuleId();
    List subList = new ArrayList();
    if (!parentModuleId.equals(moduleId)) {
    	subList = getSubModelListOfModel(parentModuleId);}
    else{
    	subList = getModuleDao().getTopModelList();	
    }
    final int oldPos = subList.indexOf(module);
    // Mirror of moveUp: exits when the module is absent or last, and otherwise swaps with the next
    // sibling. At index 2 the two exchange places, so this module gets seq 3.
    if ((oldPos == -1) || (oldPos == subList.size() - 1))
      return;
    final Module otherOne = (Module) subList.get(oldPos + 1);
    this.chgSeq(otherOne, oldPos);
    subList.set(oldPos, otherOne);
    this.getModuleDao().update(otherOne);
    this.chgSeq(module, oldPos + 1);
    subList.set(oldPos + 1, module);
    this.getModuleDao().update(module);
  }

  /**
   * Moving to "root" passes moduleId as its own target, which matches the convention in moveUp and
   * moveDown that a top-level module's parent id is its own id.
   */
  public void transfer(final String moduleId, final String toModuleId) {
    //be careful of the situation when transfer to root.
    if (toModuleId.equals("root"))
      getModuleDao().transfer(moduleId, moduleId);
    else
      getModuleDao().transfer(moduleId, toModuleId);
  }

  public IRoleResourcesDao getRoleResourceDao() {
    return roleResourceDao;
  }

  public void setRoleResourceDao(final IRoleResourcesDao roleResourceDao) {
    this.roleResourceDao = roleResourceDao;
  }

  public ITRoleOptsDao getTroleOptsDao() {
    return troleOptsDao;
  }

  public void setTroleOptsDao(final ITRoleOptsDao troleOptsDao) {
    this.troleOptsDao = troleOptsDao;
  }

  /**
   * A parentModuleId of "root" selects the top-level modules. Returns the ids, not Module objects,
   * of those children that have at least one function functionDomain reports as not in the role.
   */
  public List getModuleListNotInRole(String parentModuleId, String roleId) {
    List subModuleList = null;
    if (parentModuleId.equals("root")){
      subModuleList = moduleDao.getTopModelList();
    }else{
      subModuleList = moduleDao.getSubModelListOfModel(parentModuleId);
    }
    List list = new ArrayList();
    for (int i=0;i<subModuleList.size();i++){
      Module module = (Module)subModuleList.get(i);
      int roleFunNum = this.functionDomain.getFunListInModuleNotInRole(module.getModuleId(), roleId).size();
      if (roleFunNum > 0){
        list.add(module.getModuleId());
      }
    }
    return list;
  }
}
