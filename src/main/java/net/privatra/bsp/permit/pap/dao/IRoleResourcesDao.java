/*
 * Declares operations on links between roles and resources: single and batch inserts and deletes,
 * role-wide deletion, and lookups by role together with a module or a list of function ids.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

/**
 *  角色和资源的关联关系
 */
public interface IRoleResourcesDao
{	
	public abstract List getResourcesOfRoleAndFunctions(String roleId, List functionIds);
	
    public abstract int insert(String roleId, String resourceId);

    /**
     * Batch insert and delete take rows of Objects whose layout the interface does not fix; insert
     * returns an int and batchinsert an int array.
     */
    public abstract int[] batchinsert(Object[][] para);
    
	public abstract void deleteResourcesOfRole(String roleId);
	
	public abstract void delete(String roleId, String resourceId);

	public abstract void deleteOfList(String roleId, List resourceIds);
	
	public abstract void delete(String roleId);
	
    public abstract void batchdelete(Object[][] para);
	
    public abstract List getReourcesOfModuleAndRole(String moudleId, String roleId);
	
    public abstract List getReourcesOfRole(String roleId);
}
