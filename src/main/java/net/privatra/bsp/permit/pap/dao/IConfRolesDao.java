/*
 * Declares storage for pairs of a role id and a conflicting role id, with one-key and two-key
 * forms of delete and get.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

import net.privatra.bsp.permit.pap.data.ConfRoles;

/**
 *  互斥角色关系
 */
public interface IConfRolesDao
{	
	public abstract void delete(String roleId);
	
	public abstract void delete(String roleId, String confRoleId);
	
	/**
	 * The one-key get returns a List, while the two-key overload returns a single ConfRoles.
	 */
	public abstract List get(String roleId); // ConfRoles列表
	
    public abstract ConfRoles get(String roleId, String confRoleId);
    
	public abstract void insert(String roleId, String confRoleId);
}
