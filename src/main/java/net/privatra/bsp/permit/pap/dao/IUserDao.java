/*
 * Declares User storage in three groups marked by its section comments: create, read, update and
 * delete; compound queries; and cache operations. The lookups narrow users by corporation,
 * department or employee id. Two getAll overloads filter by arrays of field names and values, with
 * a sort field id and a List of JDBC escapes, and the second also takes a search Map.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.pap.data.User;

/**
 * 物理用户(通常所指的用户)DAO接口
 * 
 * 功能：
 * 1.增删改查DAO操作
 * 2.复合查询操作
 * 3.缓存相关操作
 */


public interface IUserDao
{	
	//----------------------------------------------------
	// 增删改查
	//----------------------------------------------------
	
	public abstract void delete(String userId);
	
	/**
	 * 重置机构下用户的密码
	 */
	public abstract int resetPasswordOfCorporation(String userName, String userPwd);
	
    public abstract User get(String userId);

    /**
     * Insert and update return a User, so callers get an object back from the store.
     */
    public abstract User insert(User user);
	
    public abstract User update(User user);
    
    //----------------------------------------------------
    // 复合查询操作
    //----------------------------------------------------
    public abstract User getCpublicUser(String corporationId);

	public abstract List getAllUsersOfCorp(String corporationId);
    
	public abstract List getAllUsers();

	/**
	 * 根据EmployeeId查询
	 */
	public abstract List getUsersByEmployeeId(String employeeId);
	
	public abstract List getAllDirectUsersOfCorporation(String corporationId);
	
	public abstract List getAllUsersOfDepartment(String departmentId);
	
    /**
     * 多条件二合一
     */
    public abstract List getAll(String field[], String value[], String sortFieldId, List jdbcEscapeList);
    
    /**
     * 多条件三合一
     */
    public abstract List getAll(Map searchMap, String field[], String value[], String sortFieldId, List jdbcEscapeList);	
    
    //----------------------------------------------------
    // 缓存相关操作
    //----------------------------------------------------
    public abstract void removeFromCache(String userId);
    
    /**
     * Returns a List for one user id, the same key that IStruTypeRefDao.getAllOfUserId takes.
     */
    public abstract List getAllStruTypeRef(String userId);
	
	//----------------------------------------------------
	// 其他接口方法
	//----------------------------------------------------	
	
	/**
	 * Get how much user exists
	 */
	public abstract int getUserNumber();
	
	/**
	 * Takes five plain strings instead of a User object.
	 */
	public abstract void updatePubUsersFromLdap(String userNo, String userName, String password, String corNo, String depNo);
}
