/*
 * Holds a role's id, names, system flag and corporation id, and fills in its permissions and
 * inherited role grants from domain services the first time each is read, keyed by roleId. The
 * corporation is looked up from corporationId on every read instead of being kept. Once a
 * permissions or grant list is filled, later reads and adds use that same cached list until a
 * setter replaces it. Equality and hash depend only on roleId.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.domain.support.InnerBeanFactory;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.permit.pap.domain.support.PermitBeanFactory;
import net.privatra.bsp.util.StringUtil;

public class Role implements Serializable
{
	private String roleId;
	private String roleName;
	private String roleAlias;
	private String corporationId;
	private Stru corporation;
	/**
	 * Null until the first getPermissions or setPermissions call; setting it back to null makes
	 * the next read load it again.
	 */
	private List permissions;
	private List inheritenceRolePrivs;
	private String isSys;

	/**
	 * Goes through the getter, so a role with an id first loads its existing grants and then
	 * appends to that cached list; nothing is written back here.
	 */
	public void addInheritenceRolePrivs(RolePrivs rolePrivs)
	{
		getInheritenceRolePrivs().add(rolePrivs);
	}

	public String getRoleId()
	{
		return roleId;
	}

	public void setRoleId(String roleId)
	{
		this.roleId = roleId;
	}

	public String getRoleName()
	{
		return roleName;
	}

	public void setRoleName(String roleName)
	{
		this.roleName = roleName;
	}

	public String getRoleAlias()
	{
		return roleAlias;
	}

	public void setRoleAlias(String roleAlias)
	{
		this.roleAlias = roleAlias;
	}
	
	public String getIsSys() {
		return isSys;
	}

	public void setIsSys(String isSys) {
		this.isSys = isSys;
	}

	public String getCorporationId()
	{
		return corporationId;
	}

	public void setCorporationId(String corporationId)
	{
		this.corporationId = corporationId;
	}

	/**
	 * Ignores the stored corporation field and queries the structure domain by corporationId on
	 * each call. Callers never get null: an empty id or a lookup that returns null both yield a
	 * fresh empty Stru.
	 */
	public Stru getCorporation()
	{
		if (!StringUtil.isEmptyString(corporationId))
		{
			Stru temp = InnerBeanFactory.getStruDomain().get(
					corporationId);
			return temp == null ? new Stru() : temp;
		}
		return new Stru();
	}

	/**
	 * Keeps corporationId in step with the object, so later getCorporation lookups use the new
	 * struId; a null argument clears the id.
	 */
	public void setCorporation(Stru corporation)
	{
		if (corporation != null)
		{
			corporationId = corporation.getStruId();
		} else
		{
			corporationId = null;
		}
		this.corporation = corporation;
	}

	/**
	 * Three cases: a cached list is returned as is; with a non-empty roleId the domain's list is
	 * loaded and cached; otherwise an empty ArrayList is cached. For example, reading with roleId
	 * "" caches an empty list, and setting roleId afterwards does not trigger a load because the
	 * field is no longer null.
	 */
	public List getPermissions()
	{
		if (permissions != null)
		{
			return permissions;
		}
		if (permissions == null && !StringUtil.isEmptyString(roleId))
		{
			permissions = PermitBeanFactory.getPaDomain()
					.getRolePermissions(roleId);
			return permissions;
		}

		permissions = new ArrayList();
		return permissions;
	}

	public void setPermissions(List permissions)
	{
		this.permissions = permissions;
	}

	public void addPermission(Resource resource)
	{
		getPermissions().add(resource);
	}

	/**
	 * Same lazy pattern as getPermissions, loading grants through getRolePrivsOfRole and caching
	 * the result.
	 */
	public List getInheritenceRolePrivs()
	{
		if (inheritenceRolePrivs != null)
		{
			return inheritenceRolePrivs;
		}
		if (inheritenceRolePrivs == null && !StringUtil.isEmptyString(roleId))
		{
			inheritenceRolePrivs = PermitBeanFactory.getRolePrivsDomain()
					.getRolePrivsOfRole(roleId);
			return inheritenceRolePrivs;
		}
		inheritenceRolePrivs = new ArrayList();
		return inheritenceRolePrivs;
	}

	public void setInheritenceRolePrivs(List inheritenceRolePrivs)
	{
		this.inheritenceRolePrivs = inheritenceRolePrivs;
	}

	/**
	 * Prints corporationId rather than the resolved corporation, so no lookup happens here.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(" [ roleId=").append(roleId);
		sb.append(", roleName=").append(roleName);
		sb.append(", roleAlias=").append(roleAlias);
		sb.append(", corporation=").append(corporationId);
		sb.append(", isSys=").append(isSys);
		sb.append("]");
		return sb.toString();
	}

	/**
	 * A null roleId hashes to 0.
	 */
	public int hashCode()
	{
		return roleId == null ? 0 : roleId.hashCode();
	}

	/**
	 * Two distinct instances are equal only when both ids are non-null and match; if either id is
	 * null the result is false, even when both are null.
	 */
	public boolean equals(Object role)
	{
		if (this == role)
		{
			return true;
		} else if (role instanceof Role)
		{
			Role anotherRole = (Role) role;
			if ((this.getRoleId() != null)
					&& (anotherRole.getRoleId() != null))
			{
				return roleId.equals(anotherRole.getRoleId());
			} else
			{
				return false;
			}
		} else
		{
			return false;
		}
	}
}
