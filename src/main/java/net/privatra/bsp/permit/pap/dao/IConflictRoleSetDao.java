/*
 * Declares create, read, update and delete of ConflictRoleSet records, listings of all sets or of
 * one corporation's sets, and moving sets between corporations.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

import net.privatra.bsp.permit.pap.data.ConflictRoleSet;

/**
 *  互斥角色组
 */
public interface IConflictRoleSetDao
{	
	public abstract void delete(String id);
	
    public abstract ConflictRoleSet get(String id);
    
    public abstract List getAllConflictRoleSets();
    
	/**
	 * Insert and update return a ConflictRoleSet, not void, so callers get an object back.
	 */
	public abstract ConflictRoleSet insert(ConflictRoleSet conflictRoleSet);
	
	public abstract ConflictRoleSet update(ConflictRoleSet conflictRoleSet);
	
	public abstract List getConflictRoleSetOfCorporation(String corporationId);
	
	/**
	 * 变更所属单位
     */
    public abstract int changeLegal(String sourceCorporationId, String newCorporationId);
}
