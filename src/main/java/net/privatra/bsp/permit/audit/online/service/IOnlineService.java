package net.privatra.bsp.permit.audit.online.service;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.audit.online.view.OnlineView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * Covers two stores keyed by session ID: the live online list and the history records. Lookups
 * return OnlineView rather than the domain object. Paged queries take a RowSelection plus a search
 * map. getOnlineSessionNumber is overloaded: with a userId it counts that user's sessions, and
 * without one it counts every session.
 */
public interface IOnlineService {
	/**
	 * 判断sessionID的会话用在线用户列表存在与否
	 * 用在线用户列表判断 只能用于共享SESSION方式
	 * @param sessionId SessionID
	 * @return true false
	 */
	public boolean isOnlineLine(String sessionId);
	
	/**
	 * 注销原来用户,用于替换
	 * @param sessionId 会话唯一标识
	 */
	public void dropSession(String sessionId);

	/**
	 * 安全退出
	 * @param sessionId 会话唯一标识
	 */
	public void logOutDropSession(String sessionId);

	/**
	 * 得到在线用户,注销或切换用户使用
	 * @param sessionId 会话唯一标识
	 * @return OnlineView
	 */
	public OnlineView getOnlineView(String sessionId);	

	
	/**
	 * 创建一个新的在线用户
	 * @param session 在线用户VO
	 * @return OnlineView
	 */
	public OnlineView createSession(OnlineView session);
	
	/**
	 * 判断某用户的在线人数
	 * @param userId 用户编号
	 * @return int
	 */
	public int getOnlineSessionNumber(String userId);
	
	/**
	 * 得到全部在线用户
	 * @param rs 查询条件
	 * @param searchMap 查询条件
	 * @return Page
	 */
	public Page getOnlineSession(net.privatra.util.RowSelection rs,java.util.Map searchMap);
	
	/**
	 * 根据用户编号得到在线用户List
	 * @param userId 用户编号
	 * @return List 在线用户信息
	 */
	public List getOnlineSessionList(String userId);	
	
	/**
	 * 删除OnLineHist
	 * @param sessionId 会话唯一标识
	 */
	public void deleteOnlineHist(String sessionId);

	/**
	 * 得到OnlineHist数据
	 * @param sessionId 会话唯一标识
	 * @return OnlineView
	 */
	public OnlineView getOnlineHistView(String sessionId);	
	
	/**
	 * 插入一条历史在线用户记录
	 * @param session 在线用户VO
	 * @return OnlineView
	 */
	public OnlineView insertOnlineHist(OnlineView session);
	
	/**
	 * 得到历史在线用户
	 * @param rs 查询条件
	 * @param searchMap 查询条件
	 * @return Page
	 */
	public Page getOnlineHist(RowSelection rs, Map searchMap);
	
	/**
	 * 删除历史在线用户
	 * @param sDate 删除起始日期
	 * @param eDate 删除截止日期
	 */
	public void deleteBetween(String sDate, String eDate);
	
	/**
	 * 删除用户所有的会话信息
	 * @param userId 用户编号
	 */
	public void deleteOnlineSessionOfUser(String userId);

	/**
	 * 获取所有在线用户数
	 * @return int
	 */
	public int getOnlineSessionNumber();
	
	/**
	 * 删除所有的会话信息
	 */
	public void deleteAllSession();
}
