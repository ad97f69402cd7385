/*
 * Holds one pairing of a role id with a role-set id, and offers two string forms of it for
 * logging.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;

/**
 * 角色集与其中角色的对应关系
 * 
 */
public class ConfRoles implements Serializable{
	//角色ID
	private String roleId;

	//角色集ID
	private String setId;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getSetId() {
		return setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append(" [ roleId=").append(roleId);
		sb.append(", setId=").append(setId);
		sb.append("]");
		
		return sb.toString();
	}

/**
 * @param databean 
   @return String
   输出databean的内容
 */
	public static String toConfRolesString(ConfRoles databean) {
		// Produces the same text as toString but reads through the getters. databean must be
		// non-null.
		StringBuffer sb = new StringBuffer();
		
		sb.append(" [ roleId=").append(databean.getRoleId());
		sb.append(", setId=").append(databean.getSetId());
		sb.append("]");
		
		return sb.toString();
	}
}
