/*
 * Declares Role storage: create, read, update and delete by id, lookup by name alone or by name
 * within a corporation, listings per corporation or overall, and an alias check.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

import net.privatra.bsp.permit.pap.data.Role;

public interface IRolesDao 
{	
	public abstract void delete(String id);
	
    public abstract Role get(String id);
    
    //根据角色名得到角色对象
	public abstract Role getRoleByName(String roleName);
	
	/**
	 * Narrows the name lookup to one corporation, where getRoleByName takes no corporation id.
	 */
	public abstract Role getRoleByNameAndCorporationId(String roleName, String corporationId);

	public abstract Role insert(Role role);
	
    public abstract Role update(Role role);
    
    public abstract List getAllRolesOfCorporation(String corporationId);
    
	public abstract List getAllRolesList();
	
    /**
	 * 变更所属单位
     */
    public abstract int changeLegal(String sourceCorporationId, String newCorporationId);
    
    /**
     * Returns an int, not a boolean; the signature gives no meaning to its values.
     */
    public abstract int hasRoleAlias(String roleName,String alias);
}
