/*
 * Declares Resource access keyed by function, role, trole and resource-type ids. It covers single
 * and batch inserts, updates, and lookups that combine those keys. It also covers deletion of a
 * function's resources and moving resources from one function to another.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

import net.privatra.bsp.permit.pap.data.Resource;

/**
 *  资源操作
 */
public interface IResourcesDao
{	
	public abstract void delete(String roleId);
	
    public abstract Resource get(String resId);
    
	/**
	 * The two-key overload finds a resource inside one function; the one-key form takes only
	 * resId.
	 */
	public abstract Resource get(String functionId, String resourceId);
    
    public abstract List getResourcesOfFunction(String functionId);
    
	public abstract Resource insert(Resource resource);

	/**
	 * Returns an int array rather than the inserted Resource objects.
	 */
	public abstract int[] batchinsert(Resource[] resources);
	
    public abstract Resource update(Resource resource);
    
    public abstract void delAllOfFunction(String functionId);
	
    public abstract List getResourcesOfFunctionAndRoleId(String functionId, String roleId);

    public abstract List getResourcesOfFunctionAndRoleIdAndRes(String functionId, String roleId, String resType);
    
    public abstract List getResourcesOfFunctionAndTRoleIdAndRes(String functionId, String troleId, String resType);

    public abstract List getResourcesOfFunctionAndTRoleId(String functionId, String troleId);
    
	/**
	 * Takes a List of function ids, so several functions are covered in one call.
	 */
	public abstract List getResourcesOfFunctions(List functionIds);

	public abstract List getResourcesOfRole(String roleId);

	public abstract List getOptsOfTRole(String troleId);

	public abstract List getUserPermission(String userId);
    
	public abstract List getResourcesOfFunNotInRole(String functionId, String roleId);
	
	/**
	 * Argument order is source function first, target function second.
	 */
	public abstract void transfer(String functionId, String targetFunctionId);
	
    public abstract List getResourcesOfFunctionAndResType(String functionId, String resType);
}
