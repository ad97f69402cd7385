/*
 * Records one grant of a role, with admin and default flags kept as strings that both start at
 * "1". The granted role is loaded on first access from the roles DAO by roleId and then cached.
 * Equality, hash and toString all read the role through getGrantedRole, so any of them may trigger
 * that load.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;

import net.privatra.bsp.permit.pap.domain.support.PermitBeanFactory;
import net.privatra.bsp.util.StringUtil;

public class RolePrivs implements Serializable {
    private Role grantedRole;
    private String roleId;
    /**
     * With these defaults a new grant reports isDefaultRole true until defaultRole is changed.
     */
    private String adminOption = "1";
    private String defaultRole = "1";

    public String getAdminOption() {
        return adminOption;
    }

    public void setAdminOption(String adminOption) {
        this.adminOption = adminOption;
    }

    public String getDefaultRole() {
        return defaultRole;
    }

    public void setDefaultRole(String defaultRole) {
        this.defaultRole = defaultRole;
    }

    /**
     * Returns the cached role if present; otherwise, with a non-empty roleId, loads it from the
     * DAO and caches it; otherwise caches a new empty Role. If the DAO returns null, the field
     * stays null and the next call tries the load again.
     */
    public Role getGrantedRole() {
        if (grantedRole != null) {
            return grantedRole;
        }
        if (grantedRole == null && !StringUtil.isEmptyString(roleId)) {
            grantedRole = PermitBeanFactory.getRolesDao().get(roleId);
            return grantedRole;
        }
        grantedRole = new Role();
        return grantedRole;
    }

    public void setGrantedRole(Role grantedRole) {
        this.grantedRole = grantedRole;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Only the exact string "1" counts as true; null, "" and any other value such as "0" give
     * false.
     */
    public boolean isDefaultRole() {
        if (defaultRole == null || defaultRole.equals("")) {
            return false;
        }

        if (defaultRole.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" [ grantedRole=").append(getGrantedRole());
        sb.append(", adminOption=").append(adminOption.toString());
        sb.append(", defaultRole=").append(getDefaultRole());
        sb.append("]");
        return sb.toString();
    }

    /**
     * Uses only the granted role's id, matching equals.
     */
    public int hashCode() {
        return getGrantedRole().getRoleId().hashCode();
    }

    /**
     * Two grants are equal when both granted roles have non-null, matching ids; adminOption and
     * defaultRole are not compared.
     */
    public boolean equals(Object rolePrivs) {
        if (this == rolePrivs) {
            return true;
        } else if (rolePrivs instanceof RolePrivs) {
            RolePrivs anotherRolePrivs = (RolePrivs) rolePrivs;
            if ((this.getGrantedRole().getRoleId() != null)
                    && (anotherRolePrivs.getGrantedRole().getRoleId() != null)) {
                return grantedRole.getRoleId().equals(
                        anotherRolePrivs.getGrantedRole().getRoleId());
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
