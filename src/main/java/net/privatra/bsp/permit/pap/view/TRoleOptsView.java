/*
 * Pairs a role id with a resource id and carries the resource's name and alias. Only the two ids
 * are null-safe in their getters.
 */
package net.privatra.bsp.permit.pap.view;

import java.io.Serializable;

/**
 * 这是描述角色与web接口资源之间关系的javabean。
 * 
 */
public class TRoleOptsView implements Serializable {
	private String roleId; // 角色Id
	private String resourceId ; //资源Id
	/**
	 * Name and alias are returned as stored, so either may be null, and neither is printed by
	 * toString.
	 */
	private String resourceName; // 资源名称
	private String resourceAlias ; //资源别名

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

	/**
	 * Prints only the two ids.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ roleId=" + getRoleId());
		sb.append(", resourceId=" + getResourceId());
		sb.append("]");
		return sb.toString();
	}

	public String getResourceAlias() {
		return resourceAlias;
	}

	public void setResourceAlias(String resourceAlias) {
		this.resourceAlias = resourceAlias;
	}
	
	  public static String getVERInfo()
	  {
	      return ("$Date: 2005/04/01 06:37:42 $,"
	   + "$Author: author2 $," + "$Revision: 1.2 $");				
	  }

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

}
