/*
 * Domain service for a sub-administrator's organization scope: for each organization structure
 * type, the structure node a user may manage. It reads structure types from IStruType and node
 * names from IStru. From GetBspInfo it takes the current user's roles, login corporation and
 * access roots, and a Global bean supplies the super-admin role id. Scopes are stored through
 * IStruTypeRefDao. getForInsert builds default rows for a new scope, getAllOfUserId merges saved
 * rows with defaults, and the other methods delegate to the DAO.
 */
package net.privatra.bsp.permit.pap.domain.support;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.domain.IStru;
import net.privatra.bsp.organization.domain.IStruType;
import net.privatra.bsp.organization.domain.support.StruType;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.dao.IStruTypeRefDao;
import net.privatra.bsp.permit.pap.data.Global;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.StruTypeRef;
import net.privatra.bsp.permit.pap.domain.IStruTypeRef;
import net.privatra.util.domain.BaseDomain;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StruTypeRefImpl
    extends BaseDomain
    implements IStruTypeRef {
  /**
   * 日志
   */
  private static Log log = LogFactory.getLog(StruTypeRefImpl.class);
  /**
   * 领域变量：结构类型DAO
   */
  private IStruTypeRefDao struTypeRefDao = null;

  /**
   * 领域变量结构类型领域
   */
  private IStruType struTypeDomain = null;

  /**
   * 领域变量：组织机构领域接口
   */
  private IStru struDomain = null;

  /**
   * Fetched from ComponentFactory when the instance is constructed, so the "globalManager" bean
   * must be obtainable by then; setGlobal can replace it afterwards.
   */
  private Global global = (Global) ComponentFactory.getBean("globalManager");

  /**
   * 增加子管理员组织机构范围
   * @param pubStruTypeRef StruTypeRef
   * @return StruTypeRef：增加对象
   */
  public StruTypeRef insert(StruTypeRef pubStruTypeRef) {
    return getStruTypeRefDao().insert(pubStruTypeRef);
  }

  public void batchinsert(StruTypeRef[] pubStruTypeRef) {
    getStruTypeRefDao().batchinsert(pubStruTypeRef);
  }

  /**
   * 获取增加子管理员组织机构范围设定画面初期显示组织机构范围信息
   * @return List
   */
  public List getForInsert() {
    // 取全部组织机构类型信息
    List list = getStruTypeDomain().getAllStruType();

    // A missing or empty list of structure types is treated as an uninitialized organization and
    // raises a RuntimeException in the else branch.
    if (list != null && list.size() != 0) {
      boolean isAdminUser = false;
      //1.判断是否系统管理员
      List rolelist = GetBspInfo.getBspInfo().getAuthorizedRoles();
      String superAdminRole = global.getSuperadminRole();

      // The user counts as super admin when any authorized role id equals Global's super-admin
      // role, and the loop stops at the first match. Each role id must be non-null, because equals
      // is called on it.
      for (int i = 0; i < rolelist.size(); i++) {
        Role role = (Role) rolelist.get(i);
        if (role.getRoleId().equals(superAdminRole)) {
          isAdminUser = true;
          break;
        }
      }

      //取得用户当前登录法人ID
      String loginCorporationId = GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
      String loginCorporationName = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan().getOrganName();
      List outList = new ArrayList();

      // Builds one row per structure type, in the order getAllStruType returns them. For type
      // "00", a super admin gets the login corporation and other users get their access root for
      // that type. For other types, a super admin gets the type's root node and others their
      // access root. rootId is set to the type root in every case.
      for (int i = 0; i < list.size(); i++) {
        StruTypeRef data = new StruTypeRef();
        StruType struType = (StruType) list.get(i);

        data.setStruType(struType.getStruType());
        data.setStruTypeName(struType.getTypeName());

        //取得用户在该类型下可访问的根节点
        String accessRootId = GetBspInfo.getBspInfo().getAccessRootId(struType.getStruType());
        // Looked up for every type, even when the admin branch ends up using a different node.
        String accessRootName = this.getStruDomain().getNameByStruId(accessRootId);
        if ("00".equals(struType.getStruType())) {
          //管理员,"00"法人可以选择自己所在法人
          if (isAdminUser) {
            data.setStruId(loginCorporationId);
            data.setOrganName(loginCorporationName);
          }
          else { //普通人员
            data.setStruId(accessRootId);
            data.setOrganName(accessRootName);
          }
        }
        else {
          //管理员可以选择所有相同类型的根节点
          if (isAdminUser) {
            data.setStruId(struType.getRootId());
            data.setOrganName(this.getStruDomain().getNameByStruId(struType.getRootId()));
          }
          else { //普通人员
            data.setStruId(accessRootId);
            data.setOrganName(accessRootName);
          }
        }
        data.setRootId(struType.getRootId());
        outList.add(data);
      }
      return outList;
    }
    else {
      throw new RuntimeException("组织结构中没有初始化组织结构类型，请先初始化！ ");
    }
  }

  /**
   * 获取指定用户ID的子管理员组管范围信息
   * @param userId String
   * @return List
   */
  public List getAllOfUserId(String userId) {
    // Builds one row per current structure type, in getAllStruType order. For each type, the first
    // saved row of that type is reused, after its rootId and type name are set on the object the
    // DAO returned. A type with no saved row gets a new row scoped to the type's root node. Saved
    // rows whose type is no longer listed are left out. Example: types 00 and 01, with one saved
    // row for 01, give a default row for 00 followed by the saved row for 01.
    List list = getStruTypeRefDao().getAllOfUserId(userId);
    List allStruType = getStruTypeDomain().getAllStruType();
    List outList = new ArrayList();
    for (int i = 0; i < allStruType.size(); i++) {
      StruType struType = (StruType) allStruType.get(i);
      boolean flag = true;
      for (int j = 0; j < list.size(); j++) {
        StruTypeRef struTypeRef = (StruTypeRef) list.get(j);
        if (struType.getStruType().equals(struTypeRef.getStruType())) {
          struTypeRef.setRootId(struType.getRootId());
          struTypeRef.setStruTypeName(struType.getTypeName());
          outList.add(struTypeRef);
          flag = false;
          break;
        }
      }
      if (flag) {
        StruTypeRef other = new StruTypeRef();
        other.setUserId(userId);
        other.setStruType(struType.getStruType());
        other.setStruTypeName(struType.getTypeName());
        other.setStruId(struType.getRootId());
        String organName = this.getStruDomain().getNameByStruId(struType.getRootId());
        other.setOrganName(organName);
        other.setRootId(struType.getRootId());
        outList.add(other);
      }
    }
    return outList;
  }

  /**
   * 根据用户Id删除子管理员范围信息
   * @param userId String
   */
  public void delAllOfUserId(String userId) {
    getStruTypeRefDao().delAllOfUserId(userId);
  }

  /**
   * 根据类型ID删除子管理员范围信息
   * @param struType String
   */
  public void delAllOfStruType(String struType) {
    getStruTypeRefDao().delAllOfStruType(struType);
  }

  /**
   * 根据机构ID删除子管理员范围信息
   * @param struId String
   */
  public void delOfStruId(String struId) {
    getStruTypeRefDao().delOfStruId(struId);
  }

  /**
   * 取DAO
   * @return IStruTypeRefDao
   */
  public IStruTypeRefDao getStruTypeRefDao() {
    if (struTypeRefDao == null) {
      throw new RuntimeException("StruTypeRefImpl中struTypeRefDao没有初始化，导致错误的可能原因是系统无法与数据库取得连接或该配置项没有加载完毕，详情请查看系统日志。");
    }
    return struTypeRefDao;
  }

  /**
   * 设置DAO
   * @param dao IStruTypeRefDao
   */
  public void setStruTypeRefDao(IStruTypeRefDao dao) {
    this.struTypeRefDao = dao;
  }

  /**
   * 取得组织机构领域
   */
  public IStru getStruDomain() {
    if (struDomain == null) {
      throw new RuntimeException("StruTypeRefImpl中struDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
    }
    return struDomain;
  }

  /**
   * 设置组织机构领域
   */
  public void setStruDomain(IStru struDomain) {
    this.struDomain = struDomain;
  }

  /**
   * 取得结构类型领域
   */
  public IStruType getStruTypeDomain() {
    if (struTypeDomain == null) {
      throw new RuntimeException(
          "StruTypeRefImpl中struTypeDomain没有初始化，导致错误的可能原因是该配置项没有加载完毕或加载不正确，详情请查看系统日志。");
    }
    return struTypeDomain;
  }

  /**
   * 设置结构类型领域
   */
  public void setStruTypeDomain(IStruType struTypeDomain) {
    this.struTypeDomain = struTypeDomain;
  }

  protected void initDomain() {
    if (getStruTypeRefDao() == null) {
      throw new RuntimeException("StruTypeRefImpl配置错误,属性struTypeRefDao不能为空");
    }
    if (getStruDomain() == null) {
      throw new RuntimeException("StruTypeRefImpl配置错误,属性struDomain不能为空");
    }
    if (getStruTypeDomain() == null) {
      throw new RuntimeException("StruTypeRefImpl配置错误,属性struTypeDomain不能为空");
    }
  }

  public void refreshCache() {
    this.getStruTypeRefDao().refreshCache();
  }

  public Global getGlobal() {
    return global;
  }

  public void setGlobal(Global global) {
    this.global = global;
  }
}
