/*
 * Holds system-wide settings: the system identity, the accounts and roles given special standing,
 * and numeric password and login policy values. Getters and setters fill and read the fields. The
 * is… methods compare a given user or role id with the configured value for the public account,
 * the super administrator, the system administrator and their roles. Each check needs its
 * configured field set beforehand, because it calls equals on that field.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;

public class Global implements Serializable{
  private String systemId;
  private String systemName;
  private String gpublicUser;
  private String superadminUser;
  private String sysadminUser;
  private String superadminRole;
  private String sysadminRole;

  /**
   * Policy numbers are stored exactly as given, with no unit or range enforced here, and each
   * reads 0 until its setter is called.
   */
  private int  defaultLevel;
  private int  pswdLifeTime;
  private int  loginAttempts;
  private int  pswdLockTime;
  private int  pswdGraceTime;

  public int getDefaultLevel()
  {
    return defaultLevel;
  }
  public void setDefaultLevel(int defaultLevel)
  {
    this.defaultLevel = defaultLevel;
  }
  public String getGpublicUser()
  {
    return gpublicUser;
  }
  public void setGpublicUser(String gpublicUser)
  {
    this.gpublicUser = gpublicUser;
  }
  public int getLoginAttempts()
  {
    return loginAttempts;
  }
  public void setLoginAttempts(int loginAttempts)
  {
    this.loginAttempts = loginAttempts;
  }
  public int getPswdGraceTime()
  {
    return pswdGraceTime;
  }
  public void setPswdGraceTime(int pswdGraceTime)
  {
    this.pswdGraceTime = pswdGraceTime;
  }
  public int getPswdLifeTime()
  {
    return pswdLifeTime;
  }
  public void setPswdLifeTime(int pswdLifeTime)
  {
    this.pswdLifeTime = pswdLifeTime;
  }
  public int getPswdLockTime()
  {
    return pswdLockTime;
  }
  public void setPswdLockTime(int pswdLockTime)
  {
    this.pswdLockTime = pswdLockTime;
  }
  public String getSuperadminRole()
  {
    return superadminRole;
  }
  public void setSuperadminRole(String superadminRole)
  {
    this.superadminRole = superadminRole;
  }
  public String getSuperadminUser() {
    return this.superadminUser;
  }
  public void setSuperadminUser(String superadminUser) {
    this.superadminUser = superadminUser;
  }
  public String getSysadminRole() {
    return this.sysadminRole;
  }
  public void setSysadminRole(String sysadminRole) {
    this.sysadminRole = sysadminRole;
  }
  public String getSysadminUser() {
    return this.sysadminUser;
  }
  public void setSysadminUser(String sysadminUser) {
    this.sysadminUser = sysadminUser;
  }
  public String getSystemId() {
    return this.systemId;
  }
  public void setSystemId(String systemId) {
    this.systemId = systemId;
  }
  public String getSystemName() {
    return this.systemName;
  }
  public void setSystemName(String systemName) {
    this.systemName = systemName;
  }


// 判断一个 用户是否是 全局公共的用户
  public boolean isGpublicUser(String userId)
  {
    // A null or empty id never matches, and this test runs before the configured value is touched.
    // Otherwise the result is exact, case-sensitive equality: with "guest" configured, the id
    // "Guest" gives false.
    if(userId==null || userId.equals("")) {
      return false;
   }
   // The call is made on the configured field, so if setGpublicUser was never called, any
   // non-empty id throws NullPointerException.
   if(gpublicUser.equals(userId)) {
     return true;
   } else {
      return false;
    }
  }
// 判断一个 用户是否是 超级用户
  public boolean isSuperadminUser(String userId)
  {
    // Same rule as the public-user check: blank input is rejected first, then the id must equal
    // superadminUser exactly, which therefore must be set.
    if(userId==null || userId.equals("")) {
      return false;
    }
    if(superadminUser.equals(userId)) {
      return true;
    } else {
      return false;
    }
  }
// 判断一个 用户是否是 系统管理员
  public boolean isSysadminUser(String userId)
  {
    // Blank ids return false; any other id is compared with sysadminUser, which must be non-null.
    if(userId==null || userId.equals("")) {
      return false;
    }
    if(sysadminUser.equals(userId)){
      return true;
    }else{
      return false;
    }
  }
// 判断一个 角色是否是 超级角色
  public boolean isSuperadminRole(String roleId)
  {
    // Role checks follow the user checks: blank role ids are rejected first, then exact equality
    // with the configured role id decides.
    if(roleId==null || roleId.equals("")) {
      return false;
    }
    if(superadminRole.equals(roleId)){
      return true;
    }else{
      return false;
    }
  }
// 判断一个 角色是否是 系统管理员角色
  public boolean isSysadminRole(String roleId)
  {
    if(roleId==null || roleId.equals("")) {
      return false;
    }
    if(sysadminRole.equals(roleId)) {
      return true;
    } else {
      return false;
    }
  }
}
