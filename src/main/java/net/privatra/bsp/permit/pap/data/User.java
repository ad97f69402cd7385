/*
 * Holds one user account's profile and fetches the records tied to it from the permit and
 * organization services when they are first asked for. The lists of roles, agent users, users this
 * user acts for, data resources and organization type references are each loaded through
 * PermitBeanFactory. That load happens the first time the list's getter runs with a non-empty
 * userId, and the result is then kept in the field. The corporation, department and employee are
 * looked up through InnerBeanFactory on every call, using their id fields. The setters for those
 * three objects and for the security level keep the matching id field in step, and equals and
 * hashCode go by userId alone.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.domain.support.InnerBeanFactory;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.permit.pap.domain.support.PermitBeanFactory;
import net.privatra.bsp.util.StringUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class User implements Serializable, Cloneable {

  /**
   * Written to only by clone, to record a failed copy.
   */
  private static Log log = LogFactory.getLog(User.class);

  private static final long serialVersionUID = 3546076960758183731L;

  private String userId;

  private String externalUser;

  private String userName;

  private String password;

  private String accountStatus;

  private SecurityLevel securityLevel;

  /**
   * Kept in step with securityLevel by setSecurityLevel, and 0 until set. getSecurityLevel uses it
   * to load the object, and toString prints it instead of the object.
   */
  private int securityLevelId;

  private int maxSessions;

  private String isSys;

  private String isCpublic;

  private String createTime;

  private String lockTime;

  private String expiredTime;

  private String pswdUptTime;

  private String pswdTime;

  private Stru corporation;

  /**
   * getCorporation reads this id, not the corporation field, and looks the Stru up from it on
   * every call.
   */
  private String corporationId;

  private Stru department;

  private String departmentId;

  private Stru employee;

  private String employeeId;

  private String eMail;

  private String msn;

  private String qq;

  private String mobile;

  private String char1;

  private String char2;

  private double num1;

  private double num2;

  /**
   * A null value means the roles have not been loaded yet. getUserRoles caches an empty list
   * instead when there is no userId.
   */
  private List userRoles;

  // 为本用户代理工作的用户
  private List agentUsers;

  // 代理用户为本用户的工作用户
  private List beAgentUsers;

  /**
   * New users start enabled, and only setEnabled changes this.
   */
  private boolean enabled = true;

  /**
   * Unlike the other lists, this one is not loaded lazily. The constructor starts it empty, and
   * only setUserAuthorities replaces it.
   */
  private List userAuthorities;

  private List dataResources;

  private List struTypeRefList;

  private String flag = "0";

  public String getFlag() {
    return flag;
  }

  public void setFlag(String flag) {
    this.flag = flag;
  }

  /**
   * 构造方法
   */
  public User() {
    // Gives every new User an empty authority list, so getUserAuthorities returns non-null unless
    // a caller sets null.
    userAuthorities = new ArrayList();
  }

  /**
   * On the first call with a non-empty userId, it asks the agent domain for all agent records of a
   * blank User that holds only that id. It then loads each record's proxy user through the user
   * DAO and caches the list. With no userId it caches an empty list. In both cases a later change
   * of userId does not refresh the cache until setAgentUsers(null) clears it.
   */
  public List getAgentUsers() {
    if (agentUsers != null) {
      return agentUsers;
    } else if (agentUsers == null && !StringUtil.isEmptyString(this.userId)) {
      User tempUser = new User();
      tempUser.setUserId(this.userId);
      List agentList = PermitBeanFactory.getAgentDomain().getAllAgents(tempUser);
      this.agentUsers = new ArrayList();
      for (int i = 0; i < agentList.size(); i++) {
        Agent agent = (Agent) agentList.get(i);
        // This is one DAO lookup per agent record, so a user with 3 agents costs 4 calls on first
        // access. Each result is added without a check.
        User agentUser = PermitBeanFactory.getUserDao().get(agent.getProxyUserId());
        this.agentUsers.add(agentUser);
      }
      return this.agentUsers;
    } else {
      this.agentUsers = new ArrayList();
      return this.agentUsers;
    }
  }

  public void setAgentUsers(List agentUsers) {
    this.agentUsers = agentUsers;
  }

  /**
   * Works like getAgentUsers, except that the records come from getAllBeAgentedUsers. It loads the
   * user named by each record's getUserId rather than getProxyUserId. Caching and the empty-list
   * case behave the same way.
   */
  public List getBeAgentUsers() {
    if (beAgentUsers != null) {
      return beAgentUsers;
    } else if (beAgentUsers == null && !StringUtil.isEmptyString(this.userId)) {
      User tempUser = new User();
      tempUser.setUserId(this.userId);
      List beAgentList = PermitBeanFactory.getAgentDomain().getAllBeAgentedUsers(tempUser);

      this.beAgentUsers = new ArrayList();
      for (int i = 0; i < beAgentList.size(); i++) {
        Agent agent = (Agent) beAgentList.get(i);
        User beAgentUser = PermitBeanFactory.getUserDao().get(agent.getUserId());
        this.beAgentUsers.add(beAgentUser);
      }
      return this.beAgentUsers;
    } else {
      this.beAgentUsers = new ArrayList();
      return this.beAgentUsers;
    }
  }

  public void setBeAgentUsers(List beAgentUsers) {
    this.beAgentUsers = beAgentUsers;
  }

  /**
   * On the first call with a non-empty userId, it caches the list returned by
   * getUaDomain().getAssignedUserRoles as it is, with no per-item lookups. With no userId it
   * caches an empty list, and later changes to userId do not reload it.
   */
  public List getUserRoles() {
    if (userRoles != null) {
      return userRoles;
    } else if (userRoles == null && !StringUtil.isEmptyString(this.userId)) {
      User tempUser = new User();
      tempUser.setUserId(this.userId);
      this.userRoles = PermitBeanFactory.getUaDomain().getAssignedUserRoles(tempUser);
      return this.userRoles;
    } else {
      this.userRoles = new ArrayList();
      return this.userRoles;
    }
  }

  public void setUserRoles(List userRoles) {
    this.userRoles = userRoles;
  }

  /**
   * @return Returns the userId.
   */
  public String getUserId() {
    return userId;
  }

  /**
   * @param userId
   *          The userId to set.
   */
  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * @return Returns the userName.
   */
  public String getUserName() {
    return userName;
  }

  /**
   * @param userName
   *          The userName to set.
   */
  public void setUserName(String userName) {
    this.userName = userName;
  }

  /**
   * @return Returns the password.
   */
  public String getPassword() {
    return password;
  }

  /**
   * @param password
   *          The password to set.
   */
  public void setPassword(String password) {
    this.password = password;
  }

  /**
   * @return Returns the accountStatus.
   */
  public String getAccountStatus() {
    return accountStatus;
  }

  /**
   * @param accountStatus
   *          The accountStatus to set.
   */
  public void setAccountStatus(String accountStatus) {
    this.accountStatus = accountStatus;
  }

  /**
   * @return Returns the corporation.
   */
  public Stru getCorporation() {
    // Nothing is cached here: each call goes to the organization domain with corporationId, so
    // setCorporationId alone changes the result. A blank id, or a lookup that finds nothing,
    // yields a new empty Stru rather than null.
    if (!StringUtil.isEmptyString(this.corporationId)) {
      Stru temp = InnerBeanFactory.getStruDomain().get(this.corporationId);
      return temp == null ? new Stru() : temp;
    } else
      return new Stru();
  }

  /**
   * @param corporation
   *          The corporation to set.
   */
  public void setCorporation(Stru corporation) {
    // Keeps corporationId equal to the given Stru's id, or null when the Stru is null, because the
    // getter reads only the id.
    if (corporation != null) {
      this.corporationId = corporation.getStruId();
    } else {
      this.corporationId = null;
    }
    this.corporation = corporation;
  }

  /**
   * @return Returns the department.
   */

  public Stru getDepartment() {
    // Same lookup as getCorporation but keyed on departmentId. A fresh empty Stru comes back when
    // the id is blank or unknown.
    if (!StringUtil.isEmptyString(this.departmentId)) {
      Stru temp = InnerBeanFactory.getStruDomain().get(this.departmentId);
      return temp == null ? new Stru() : temp;
    } else
      return new Stru();
  }

  /**
   * @param department
   *          The department to set.
   */
  public void setDepartment(Stru department) {
    // Syncs departmentId, which the getter reads on every call.
    if (department != null) {
      this.departmentId = department.getStruId();
    } else {
      this.departmentId = null;
    }
    this.department = department;
  }

  /**
   * @return Returns the employee.
   */
  public Stru getEmployee() {
    // Same lookup keyed on employeeId, with an empty Stru for a blank or unknown id.
    if (!StringUtil.isEmptyString(this.employeeId)) {
      Stru temp = InnerBeanFactory.getStruDomain().get(this.employeeId);
      return temp == null ? new Stru() : temp;
    } else
      return new Stru();
  }

  /**
   * @param employee
   *          The employee to set.
   */
  public void setEmployee(Stru employee) {
    if (employee != null) {
      this.employeeId = employee.getStruId();
    } else {
      this.employeeId = null;
    }
    this.employee = employee;
  }

  /**
   * @return Returns the securityLevel.
   */
  public SecurityLevel getSecurityLevel() {
    // The loaded object is cached. When the field is null it is fetched from the security-level
    // domain by securityLevelId, which is 0 until set. If the domain returns null the field stays
    // null, so the next call queries again.
    if (securityLevel != null) {
      return securityLevel;
    } else if (securityLevel == null) {
      securityLevel = PermitBeanFactory.getSecurityLevelDomain().get(securityLevelId);
      return securityLevel;
    } else {
      securityLevel = new SecurityLevel();
      return securityLevel;
    }
  }

  /**
   * @param securityLevel
   *          The securityLevel to set.
   */
  public void setSecurityLevel(SecurityLevel securityLevel) {
    // A null argument maps to id 0. Otherwise the id comes from the object's getSecurityLevel
    // value, so the id and the cached object agree.
    if (securityLevel == null)
      securityLevelId = 0;
    else
      securityLevelId = securityLevel.getSecurityLevel();
    this.securityLevel = securityLevel;
  }

  /**
   * @return Returns the maxSessions.
   */
  public int getMaxSessions() {
    return maxSessions;
  }

  /**
   * @param maxSessions
   *          The maxSessions to set.
   */
  public void setMaxSessions(int maxSessions) {
    this.maxSessions = maxSessions;
  }

  /**
   * @return Returns the isSys.
   */
  public String getIsSys() {
    return isSys;
  }

  /**
   * @param isSys
   *          The isSys to set.
   */
  public void setIsSys(String isSys) {
    this.isSys = isSys;
  }

  public List getGrantedRoles() {
    return null;
  }

  /**
   * @return Returns the createTime.
   */
  public String getCreateTime() {
    return createTime;
  }

  /**
   * @param createTime
   *          The createTime to set.
   */
  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  /**
   * @return Returns the lockTime.
   */
  public String getLockTime() {
    return lockTime;
  }

  /**
   * @param lockTime
   *          The lockTime to set.
   */
  public void setLockTime(String lockTime) {
    this.lockTime = lockTime;
  }

  /**
   * @return Returns the expiredTime.
   */
  public String getExpiredTime() {
    return expiredTime;
  }

  /**
   * @param expiredTime
   *          The expiredTime to set.
   */
  public void setExpiredTime(String expiredTime) {
    this.expiredTime = expiredTime;
  }

  /**
   * @return Returns the pswdUptTime.
   */
  public String getPswdUptTime() {
    return pswdUptTime;
  }

  /**
   * @param pswdUptTime
   *          The pswdUptTime to set.
   */
  public void setPswdUptTime(String pswdUptTime) {
    this.pswdUptTime = pswdUptTime;
  }

  /**
   * @return Returns the pswdTime.
   */
  public String getPswdTime() {
    return pswdTime;
  }

  /**
   * @param pswdTime
   *          The pswdTime to set.
   */
  public void setPswdTime(String pswdTime) {
    this.pswdTime = pswdTime;
  }

  /**
   * @return Returns the eMail.
   */
  public String getEMail() {
    return eMail;
  }

  /**
   * @param mail
   *          The eMail to set.
   */
  public void setEMail(String mail) {
    eMail = mail;
  }

  /**
   * @return Returns the msn.
   */
  public String getMsn() {
    return msn;
  }

  /**
   * @param msn
   *          The msn to set.
   */
  public void setMsn(String msn) {
    this.msn = msn;
  }

  /**
   * @return Returns the qq.
   */
  public String getQq() {
    return qq;
  }

  /**
   * @param qq
   *          The qq to set.
   */
  public void setQq(String qq) {
    this.qq = qq;
  }

  /**
   * @return Returns the mobile.
   */
  public String getMobile() {
    return mobile;
  }

  /**
   * @param mobile
   *          The mobile to set.
   */
  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  /**
   * @return Returns the char1.
   */
  public String getChar1() {
    return char1;
  }

  /**
   * @param char1
   *          The char1 to set.
   */
  public void setChar1(String char1) {
    this.char1 = char1;
  }

  /**
   * @return Returns the char2.
   */
  public String getChar2() {
    return char2;
  }

  /**
   * @param char2
   *          The char2 to set.
   */
  public void setChar2(String char2) {
    this.char2 = char2;
  }

  /**
   * @return Returns the num1.
   */
  public double getNum1() {
    return num1;
  }

  /**
   * @param num1
   *          The num1 to set.
   */
  public void setNum1(double num1) {
    this.num1 = num1;
  }

  /**
   * @return Returns the num2.
   */
  public double getNum2() {
    return num2;
  }

  /**
   * @param num2
   *          The num2 to set.
   */
  public void setNum2(double num2) {
    this.num2 = num2;
  }

  public String getExternalUser() {
    return externalUser;
  }

  public void setExternalUser(String externalUser) {
    this.externalUser = externalUser;
  }

  /**
   * 获取用户是否有效 enabled true--有效 false--无效
   * 
   * @return
   */
  public boolean isEnabled() {
    return enabled;
  }

  /**
   * 设置用户是否有效 enabled true--有效 false--无效
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * 获取当前用户的权限集合
   * 
   * @return 权限的集合 userAuthorities
   */
  public List getUserAuthorities() {
    return userAuthorities;
  }

  /**
   * 设置当前用户的权限集合
   * 
   */
  public void setUserAuthorities(List userAuthorities) {
    this.userAuthorities = userAuthorities;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  public String toString() {
    // Prints the id fields rather than calling the lazy getters, so it triggers no lookups. The
    // password shows as ****** whenever it is set and as null otherwise. securityLevel shows the
    // numeric id.
    StringBuffer sb = new StringBuffer();
    sb.append(" [ userId=" + this.userId);
    sb.append(",externalUser=" + this.externalUser);
    sb.append(", userName=" + this.userName);
    sb.append(", password=" + (this.password == null ? "null" : "******"));
    sb.append(", accountStatus=" + this.accountStatus);
    sb.append(", securityLevel=" + this.securityLevelId);
    sb.append(", maxSessions=" + this.maxSessions);
    sb.append(", isSys=" + this.isSys);
    sb.append(", isCpublic=" + this.isCpublic);
    sb.append(", createTime=" + this.createTime);
    sb.append(", lockTime=" + this.lockTime);
    sb.append(", expiredTime=" + this.expiredTime);
    sb.append(", pswdUptTime=" + this.pswdUptTime);
    sb.append(", pswdTime=" + this.pswdTime);
    sb.append(", corporation=" + getCorporationId());
    sb.append(", department=" + getDepartmentId());
    sb.append(", employee" + getEmployeeId());
    sb.append(", eMail=" + this.eMail);
    sb.append(", msn=" + this.msn);
    sb.append(", qq=" + this.qq);
    sb.append(", mobile=" + this.mobile);
    sb.append("]");
    return sb.toString();
  }

  /**
   * @return Returns the isCpublic.
   */
  public String getIsCpublic() {
    return isCpublic;
  }

  /**
   * @param string
   *          The isCpublic to set.
   */
  public void setIsCpublic(String string) {
    isCpublic = string;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    // Consistent with equals: derived from userId only, and 0 when it is null.
    return userId == null ? 0 : userId.hashCode();
  }

  public boolean equals(Object user) {
    if (this == user)
      return true;

    if (user instanceof User) {
      User anotherUser = (User) user;
      // Two distinct User objects are equal only if both have a non-null userId and the ids match.
      // If either id is null they are never equal, not even to a clone.
      if (this.getUserId() != null && anotherUser.getUserId() != null) {
        return userId.equals(anotherUser.getUserId());
      } else {
        return false;
      }
    } else {
      return false;
    }

  }

  /**
   * Fetched once from the data-resource domain by userId and cached. An empty list is cached when
   * userId is blank.
   */
  public List getDataResources() {
    if (dataResources != null) {
      return dataResources;
    } else if (dataResources == null && !StringUtil.isEmptyString(this.userId)) {
      this.dataResources = PermitBeanFactory.getDataResourceDomain().getAll(this.userId);
      return this.dataResources;
    } else {
      this.dataResources = new ArrayList();
      return this.dataResources;
    }
  }

  /**
   * @param list
   */
  public void setDataResources(List list) {
    dataResources = list;
  }

  /**
   * Fetched once through getStruTypeRefDomain().getAllOfUserId and cached, with an empty list
   * cached when userId is blank.
   */
  public List getStruTypeRefList() {
    if (struTypeRefList != null) {
      return struTypeRefList;
    } else if (struTypeRefList == null && !StringUtil.isEmptyString(this.userId)) {
      this.struTypeRefList = PermitBeanFactory.getStruTypeRefDomain().getAllOfUserId(this.userId);
      return this.struTypeRefList;
    } else {
      this.struTypeRefList = new ArrayList();
      return this.struTypeRefList;
    }
  }

  /**
   * @param struTypeRefList
   */
  public void setStruTypeRefList(List struTypeRefList) {
    this.struTypeRefList = struTypeRefList;
  }

  public int getSecurityLevelId() {
    return securityLevelId;
  }

  /**
   * Changes only the id. A securityLevel object that is already cached is not replaced, so
   * getSecurityLevel keeps returning it.
   */
  public void setSecurityLevelId(int securityLevelId) {
    this.securityLevelId = securityLevelId;
  }

  public String getCorporationId() {
    return corporationId;
  }

  /**
   * Takes effect on the next getCorporation call, since that getter reads only this id.
   */
  public void setCorporationId(String corporationId) {
    this.corporationId = corporationId;
  }

  public String getDepartmentId() {
    return departmentId;
  }

  public void setDepartmentId(String departmentId) {
    this.departmentId = departmentId;
  }

  public String getEmployeeId() {
    return employeeId;
  }

  public void setEmployeeId(String employeeId) {
    this.employeeId = employeeId;
  }

  /**
   * Makes a shallow copy through Object.clone. The cached lists and the Stru and SecurityLevel
   * references are shared with the original, so adding to a list on one shows on the other.
   */
  public Object clone() {
    Object o = null;
    try {
      o = super.clone();
    } catch (CloneNotSupportedException e) {
      log.error("", e);
    }
    return o;
  }
}
