/*
 * Declares links between users and roles. It covers insert from a template UserRole or from plain
 * ids with a corporation and operator, batch insert, and two-key get and delete. It also covers
 * bulk deletion by user or by role, listings per role or per user, and removing a user's cache
 * entry.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.data.UserRole;

public interface IUserRoleDao {

    public UserRole insert(User user, UserRole templateUserRole); // 继承模板后的调用
   
    /**
     * The plain-id insert returns nothing, unlike the template form above that returns a UserRole.
     */
    public void insert(String userId, String roleId, String corporationId, String operatorId);

    public void batchinsert(Object[][] para);
    
    public void delete(String userId, String roleId);
    
    public UserRole get(String userId, String roleId);

    // 取得某角色下的所有用户
    public List getAuthorizedUser(String roleId);
    
    // 取得某角色下的所有用户的用户角色关系
    public List getAuthorizedUserRole(String roleId);
    
    // 删除某用户下的所有角色设置
    public void deleteUserRole(String userId);

    // 删除某角色下的所有用户
    public void deleteRoleUser(String roleId);
    
    // 清除某用户的缓存
    public void removeCache(String userId);
    
    /*
     * get all roles of the user
     */
    
    public List getAssignedRole(String userId);
}
