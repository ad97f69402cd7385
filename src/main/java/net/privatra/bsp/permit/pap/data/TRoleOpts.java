/*
 * Serializable bean linking a template role to one web-interface resource, with the resource's
 * name and alias carried alongside; equality is on the pair of role id and resource id.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;

/**
 * 模板角色与web接口资源的关系
 */
public class TRoleOpts implements Serializable {
	private String roleId; // 模板角色Id
	private String resourceId; // 资源Id
	private String resourceName; // 资源名称
	private String resourceAlias; // 资源别名

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceAlias() {
		return resourceAlias;
	}

	public void setResourceAlias(String resourceAlias) {
		this.resourceAlias = resourceAlias;
	}

	/**
	 * 同一模板角色的同一资源视为同一权限
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// If either id is missing the object equals only itself, so partly filled pairs never
		// match.
		if (!(obj instanceof TRoleOpts) || roleId == null || resourceId == null) {
			return false;
		}
		TRoleOpts other = (TRoleOpts) obj;
		return roleId.equals(other.roleId) && resourceId.equals(other.resourceId);
	}

	public int hashCode() {
		// Combines both ids: roleId A (hash 65) with resourceId B (hash 66) gives 65*31+66 = 2081;
		// int overflow just wraps.
		return (roleId == null ? 0 : roleId.hashCode()) * 31
				+ (resourceId == null ? 0 : resourceId.hashCode());
	}
}
