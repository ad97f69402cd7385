/*
 * Pairs one role id with one resource id, and both getters report a null id as "".
 */
package net.privatra.bsp.permit.pap.view;

import java.io.Serializable;

/**
 * 这是描述资源与角色之间关系的javabean。
 * 
 */
public class RoleResourceView implements Serializable {
	private String roleId; // 角色Id
	private String resourceId; // 资源Id

	public String getRoleId() {
		return roleId == null ? "" : roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getResourceId() {
		return resourceId == null ? "" : resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ roleId=" + getRoleId());
		sb.append(", resourceId=" + getResourceId());
		sb.append("]");
		return sb.toString();
	}
	

	/**
	 * Formats the given view the same way toString does; a null argument throws
	 * NullPointerException on the first getter call.
	 */
	public static String toRoleResourceViewString(RoleResourceView rv) {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ roleId=" + rv.getRoleId());
		sb.append(", resourceId=" + rv.getResourceId());
		sb.append("]");
		return sb.toString();
	}
}
