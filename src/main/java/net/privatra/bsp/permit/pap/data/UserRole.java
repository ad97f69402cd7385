/*
 * Represents one role granted to a user, with the role id plus adminOption and defaultRole
 * strings. The granted Role is loaded through the roles DAO on the first getGrantedRole call.
 * toString, hashCode and equals all go through that getter, so any of them can trigger the load.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;

import net.privatra.bsp.permit.pap.domain.support.PermitBeanFactory;
import net.privatra.bsp.util.StringUtil;

public class UserRole implements Serializable {

  private Role grantedRole;

  private String roleId;

  private String adminOption;

  private String defaultRole;

  /**
   * @return Returns the adminOption.
   */
  public String getAdminOption() {
    return adminOption;
  }

  /**
   * @param adminOption
   *          The adminOption to set.
   */
  public void setAdminOption(String adminOption) {
    this.adminOption = adminOption;
  }

  /**
   * @return Returns the defaultRole.
   */
  public String getDefaultRole() {
    return defaultRole;
  }

  /**
   * @param isDefault
   *          The defaultRole to set.
   */
  public void setDefaultRole(String isDefault) {
    this.defaultRole = isDefault;
  }

  /**
   * @return Returns the grantedRole.
   */
  public Role getGrantedRole() {
    // Returns the cached Role if there is one. Otherwise it loads the role by roleId, or caches an
    // empty Role when roleId is blank. Once a Role is cached, a later setRoleId does not change
    // the result.
    if (grantedRole != null) {
      return grantedRole;
    } else if (grantedRole == null && !StringUtil.isEmptyString(roleId)) {
      grantedRole = PermitBeanFactory.getRolesDao().get(roleId);
      return grantedRole;
    } else {
      grantedRole = new Role();
      return grantedRole;
    }
  }

  /**
   * @param grantedRole
   *          The grantedRole to set.
   */
  public void setGrantedRole(Role grantedRole) {
    this.grantedRole = grantedRole;
  }

  /**
   * @return Returns the roleId.
   */
  public String getRoleId() {
    return roleId;
  }

  /**
   * @param roleId
   *          The roleId to set.
   */
  public void setRoleId(String roleId) {
    this.roleId = roleId;
  }

  /**
   * True only when defaultRole is exactly "1". Null, an empty string or any other value gives
   * false.
   */
  public boolean isDefaultRole() {
    if (this.defaultRole != null && !this.defaultRole.equals("")) {
      if (this.defaultRole.equals("1")) {
        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(", grantedRole=" + getGrantedRole());
    sb.append(", adminOption=" + this.adminOption);
    sb.append(", defaultRole=" + this.defaultRole);
    sb.append("]");
    return sb.toString();
  }

  /**
   * Hashes the loaded role's id, not the roleId field, so it matches equals and may call the DAO.
   * The hash is 0 when that id is null.
   */
  public int hashCode() {
    String id = getGrantedRole().getRoleId();
    return id == null ? 0 : id.hashCode();
  }

  public boolean equals(Object userRole) {
    if (this == userRole)
      return true;

    if (userRole instanceof UserRole) {
      UserRole anotherUserRole = (UserRole) userRole;
      // The getGrantedRole calls load the role first, which is why the next line can read the
      // grantedRole field directly. Two entries with a null role id are never equal.
      if (this.getGrantedRole().getRoleId() != null && anotherUserRole.getGrantedRole().getRoleId() != null) {
        return this.grantedRole.getRoleId().equals(anotherUserRole.getGrantedRole().getRoleId());
      } else {
        return false;
      }
    } else {
      return false;
    }
  }
}
