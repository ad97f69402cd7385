package net.privatra.bsp.permit.pap.domain;

import java.util.List;

import net.privatra.bsp.permit.pap.data.Operation;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.Session;
import net.privatra.bsp.permit.pap.data.User;

/**
 * A user's sessions and the roles active in them.
 */
public interface ISessions {
    /**
     * 创建会话，该会话包含用户全部有效角色
     * <p>创建会话，该会话包含用户全部有效角色，和该用户可以拥有的全部权限</p>
     * @param user 用户
     * @param session 新的会话，
     * @return Session
     */
    public Session createSession(User user, Session session);

    /**
     * 删除指定用户的某个会话
     * <p>删除指定用户的某个会话</p>
     * @param user 用户
     * @param session 键值索引
     * @return void
     */
    public void deleteSession(User user, Session session);

    /**
     * 删除用户的所有会话
     * <p>删除用户的所有会话</p>
     * @param user 用户
     * @return void
     */
    public void deleteSessions(User user);

    /**
     * 返回用户的所有活动的会话
     * <p>返回用户的所有活动的会话</p>
     * @param user 用户
     * @return List
     */
    public List getSessions(User user);

    /**
     * 激活指定会话中的角色
     * <p>激活指定会话中的角色</p>
     * @param user 用户
     * @param session 激活角色的会话
     * @param role 激活的角色
     * @return void
     */
    public void addActiveRole(User user, Session session, Role role);

    /**
     * 挂起指定会话中的角色
     * <p>挂起指定会话中的角色</p>
     * @param user 用户
     * @param session 挂起角色的会话
     * @param role 挂起的角色
     * @return void
     */
    public void dropActiveRole(User user, Session session, Role role);

    /**
     * 检查用户是否有对某个资源的操作的权限
     * <p>检查用户是否有对某个资源的操作的权限</p>
     * @param session 当前会话
     * @param action 操作
     * @param resource 资源
     * @return boolean
     */
    public boolean checkAccess(Session session, Operation action, Resource resource);

    /**
     * 返回会话中的激活角色
     * <p>返回会话中的激活角色</p>
     * @param session 当前会话
     * @return List
     */
    public List getSessionRoles(Session session);

    /**
     * 返回指定会话的全部权限
     * <p>返回指定会话的全部权限</p>
     * @param session 当前会话
     * @return List
     */
    public List getSessionPermissions(Session session);

    /**
     * 返回指定用户的会话角色
     * <p>返回指定用户的会话角色</p>
     * @param user 用户
     * @return List
     */
    public List getSessionRoles(User user);
}
