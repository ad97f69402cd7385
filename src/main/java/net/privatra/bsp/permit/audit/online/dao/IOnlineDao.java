package net.privatra.bsp.permit.audit.online.dao;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.audit.online.data.Online;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * Data access for current online-session records, kept apart from IOnlineHistDao. get looks rows
 * up by session id, and batchDelete takes one parameter row per session as Object[][].
 */
public interface IOnlineDao {
	/**
	 * 根据在线用户会话ID返回信息
	 * @param sessionId 在线用户会话ID
	 * @return 在线用户信息
	 */
	public Online get(String sessionId);
	
	/**
	 * 获取属于某个用户的所有会话信息
	 * @param usercode 用户代码
	 * @return
	 */
	public List getOnlineSessionList(String usercode);
	
	/**
	 * * @描述: 删除某个用户的所有在线会话
	 * 
	 * @param usercode 用户代码
	 */
	public int deleteOnlineSessionOfUser(String usercode);
	
	/**
	 * 删除在线用户
	 * @param cacheKey
	 */
	public void delete(String cacheKey);
	
	/**
	 * * @描述:分页查询在线用户会话
	 * 
	 * @param rowSelection 选行条件
	 * @param condition 查询条件
	 * @return
	 */
	public Page getOnlineSession(RowSelection rowSelection,Map condition);
	
	/**
	 * 新增在线用户
	 * @param data
	 * @return
	 */
	public Online insert(Online data); 
	
	/**
	 * 批量删除会话
	 * @param sessionIds
	 */
	public void batchDelete(Object[][] sessionIds);
	
	
	/**
	 * 删除所有在线会话
	 */
	public void deleteAllSession();
	
}
