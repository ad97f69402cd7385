/*
 * Declares links between a trole id and opt ids: insert in two forms, batch insert and delete,
 * deletion by trole or resource id, and lookups by module or by a list of function ids.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

import net.privatra.bsp.permit.pap.data.TRoleOpts;

public interface ITRoleOptsDao
{	
	public abstract int insert(String troleId, String optId);
	
	public abstract void delete(String troleId, String optId);
	
	public abstract void deleteByRoleId(String troleId);

	public abstract void deleteByResourceId(String resourceId);

	public abstract List getAllTroleOpts(String troleId);
	
	/**
	 * This overload takes and returns a TRoleOpts object, unlike the two-string form that returns
	 * an int.
	 */
	public abstract TRoleOpts insert(TRoleOpts templateRole);

	public abstract int[] batchinsert(Object[][] para);

	public abstract void batchdelete(Object[][] para);
	
    public abstract List getReourcesOfModuleAndTRole(String moudleId, String roleId);

	public abstract List getResourcesOfTRoleAndFunctions(String templateRoleId, List functionIds);
}
