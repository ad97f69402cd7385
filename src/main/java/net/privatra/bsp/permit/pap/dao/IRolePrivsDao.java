/*
 * Declares storage of RolePrivs links between a role and a privs id: insert, two-key get and
 * delete, and role-wide delete and listing.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

import net.privatra.bsp.permit.pap.data.RolePrivs;

public interface IRolePrivsDao 
{	
	public abstract void delete(String roleId, String privsId);
	
	public abstract void delete(String roleId);
	
	/**
	 * Besides the RolePrivs object, insert takes a separate userId.
	 */
	public abstract RolePrivs insert(RolePrivs rolePrivs, String userId);
	
    public abstract RolePrivs get(String roleId, String privsId);	
    	
    public abstract List getRolePrivsOfRole(String roleId);
}
