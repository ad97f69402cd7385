/*
 * Pairs a role id with a resource id as a serializable link record. It overrides neither equals
 * nor hashCode, so two records with the same ids are still different objects.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;

public class RoleResource implements Serializable
{
	private String roleId;
	
	private String resourceId;
	
	public String getRoleId()
	{
		return roleId;
	}

	public void setRoleId(String roleId)
	{
		this.roleId = roleId;
	}

	public String getResourceId()
	{
		return resourceId;
	}

	public void setResourceId(String resourceId)
	{
		this.resourceId = resourceId;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(" [ roleId=").append(roleId);
		sb.append(", resourceId=").append(resourceId);
		sb.append("]");
		return sb.toString();
	}
	
	/**
	 * Builds the same text as toString for the given bean; a null argument throws
	 * NullPointerException at the first getter.
	 */
	public static String toRoleResourceString(RoleResource databean)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(" [ roleId=").append(databean.getRoleId());
		sb.append(", resourceId=").append(databean.getResourceId());
		sb.append("]");
		return sb.toString();
	}

}
