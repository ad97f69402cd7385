/*
 * Declares storage of UserDataReference records keyed mainly by user id. It covers create, read,
 * update and delete, batch insert, and listing or deletion of all of a user's records. It also
 * covers default-flag updates, two existence checks, and data-resource lookups by structure type
 * id and data source.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

import net.privatra.bsp.permit.pap.data.UserDataReference;

public interface IUserDataReferenceDao
{
	public abstract void delete(String userId);

	public abstract void delete(String userId, String dataRefId);

	/**
	 * get returns a single record for a user id, while getAll returns a List for the same key.
	 */
	public abstract UserDataReference get(String userId);

	public abstract UserDataReference insert(UserDataReference UserDataReference);
	
    /**
     * Returns an int array, as the other typed-array batchinsert methods here do.
     */
    public abstract int[] batchinsert(UserDataReference[] userDataReferences);
	
    public abstract UserDataReference update(UserDataReference userDataReference);
    
    /**
     *  根据用户ID查找出用户的所有信息
     */
    public abstract List getAll(String userId);
    
    /**
     *  根据用户ID删除所有信息
     */
    public abstract void delAll(String userId);
    
    /**
     * Shares the strucTypeId and dataSource keys with getDefaultDataResource.
     */
    public abstract List getAllDataResource(String strucTypeId, String dataSource);
    
    public abstract List getAllDataResourceTypeOfUser(String userId);
    
    public abstract List getDefaultDataResource(String strucTypeId, String dataSource);
    
	public abstract void delUserDataRefOfStruId(String userId);

	public abstract void delUserDataRefOfStruType(String userId);	
    
	public abstract void updateIsDefaults(String[] ids, String[] isDefaults, String userId);

	/**
	 *  根据用户ID查找出用户的所有信息
	 */
	public abstract List getAllOfUserIdTypeIdIsDefault(String userId, String typeId, String isDefault);

	/**
	 * isExist1 and isExist2 take the same argument type; the signatures do not show how they
	 * differ.
	 */
	public abstract boolean isExist1(UserDataReference userDataReference);
	public abstract boolean isExist2(UserDataReference userDataReference);
	public abstract List getAllUser(String id, String typeId);
}
