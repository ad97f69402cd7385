/*
 * Declares create, read, update, delete and full listing for SecurityLevel records; unlike the
 * other DAOs here, ids are int rather than String.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

import net.privatra.bsp.permit.pap.data.SecurityLevel;

public interface ISecurityLevelDao 
{	
	public abstract void delete(int id);
	
	public abstract SecurityLevel get(int id);

	public abstract List getAll();
	
	public abstract SecurityLevel insert(SecurityLevel securityLevel);
	
    public abstract SecurityLevel update(SecurityLevel securityLevel);
}
