/*
 * Declares checks and repairs over users and corporations. CPub entries can be listed, inserted,
 * deleted and tested per corporation id, and a Gpub user can be read or inserted. A user's role
 * rows can be cleared and then re-inserted one role at a time.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

public interface ICheckUserDao
{	
	/**
	 * The no-argument overload takes no corporation id; the next one narrows by one.
	 */
	public abstract List getCPubUserOfCors();
    public abstract List getCPubUserOfCors(String corporationId);
    
    public abstract void deleteCPubOfCroId(String corporationId);
    
    public abstract void insertCPubOfCroId(String corporationId);
    
    public abstract boolean checkCPubOfCroId(String corporationId);
    
    public abstract String getGpubUser();   

	public abstract boolean isExitsUser(String userId);
	
	public abstract void insertGpubUser(String userId);
	
	public abstract List getBeProxyedUsers(String userId);
	
	public abstract List getNoPubUsers(String userId);
	
	public abstract void clearUserPer(String userId);
	
	/**
	 * One role_id per call, so assigning several roles takes several calls.
	 */
	public abstract void insertUserPer(String userId, String role_id);
	
	public abstract void repairCorporation(String userId, String corporationId);
	
	public abstract List getAllUsers();
	
	public abstract List getUsreDataRefType();
}
