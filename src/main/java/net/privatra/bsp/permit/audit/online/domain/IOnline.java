/*
 * Declares the operations for tracking logged-in sessions: a live table of current sessions keyed
 * by session id, and a history table that receives a session once it is dropped or logged out. It
 * also covers per-user and paged queries over both tables, counts, and bulk removal. A session is
 * created when a user logs in, and dropping it moves it into history.
 */
package net.privatra.bsp.permit.audit.online.domain;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.audit.online.data.Online;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * The two getOnlineSessionNumber overloads differ: with a user id it counts that user's sessions,
 * and without one it counts all current sessions.
 */
public interface IOnline {
	
	/* 	
	 * 根据sessionId检查用户的session是否还存在
	 */
	public boolean isOnlineLine(String sessionId);
	/**
	 * 注销session
	 */
	public void dropSession(String sessionId);
	
	/**
	 * 注销session 退出系统
	 */
	public void logOutDropSession(String sessionId);
	/**
	 * 根据sessionId得到online数据
	 */
	public Online get(String sessionId);
	/**
	 * 插入在线用户
	 */
	public Online createSession(Online online);
	/**
	 * 根据sessionId删除历史记录表中的数据
	 */
	public void dropOnlineHist(String sessionId);
	/**
	 * 根据sessionId获取历史记录表中的数据
	 */
	public Online getOnlineHist(String sessionId);
	/**
	 * 将OnlineHist插入数据库表
	 */
	public Online createOnlineHist(Online online);
	/**
	 * 获得指定用户在线历史记录
	 */
	public List getOnlineHistSessionList(String userId);
	/**
	 * 获得指定用户在线记录
	 */
	public List getOnlineSessionList(String userId);
	
	/**
	 * 获得按select条件查询的Session列表
	 */
	public Page getOnlineSession(RowSelection select, Map filters);
	/**
	 * 查询用户在线次数
	 */
	public int getOnlineSessionNumber(String userId);
	
	/**
	 * 获得按select条件查询的OnlineHist列表
	 */
	
	public Page getOnlineHist(RowSelection select, Map filters);
	
	/**
	 * 
	 *根据传入两个日期值，删除两日期之间的在线历史记录表数据
	 */
	public void deleteBetween(String begindate, String enddate);
	/**
	 * 注销指定用户的所有在线session
	 */
	public Integer deleteOnlineSessionOfUser(String userId);
	/**
	 * 得到用户最近的在线历史纪录
	 * 
	 */
	public Online getLatestOnlineHistSession(String userId);
	

	/**
	 * 当前所有的用户在线数
	 * 
	 */
	public int getOnlineSessionNumber();
	
	
	/**
	 * 清除所以SESSION
	 * 
	 */
	public void deleteAllSession();

}
