package net.privatra.bsp.permit.audit.online.dao;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.audit.online.data.Online;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * 在线用户历史数据访问对象
 */
public interface IOnlineHistDao {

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
	public List getOnlineHistSessionList(String usercode);
	
	/**
	 * 删除在线用户历史
	 * @param cacheKey
	 */
	public void delete(String cacheKey);
	
	/**
	 * * @描述:分页查询在线用户历史
	 * 
	 * @param rowSelection 选行条件
	 * @param condition 查询条件
	 * @return
	 */
	public Page getOnlineHist(RowSelection rowSelection,Map condition);
	
	/**
	 * 新增在线用户历史
	 * @param data
	 * @return
	 */
	public Online insert(Online data); 
	
	/**
	 * 删除开始日期到截止日期内的【在线用户历史】记录
	 * 
	 * @param begindate 开始日期
	 * @param enddate 截止日期
	 */
	public void deleteBetween(String begindate, String enddate);
	
	/** 返回最后登录的同名用户信息 **/
	public Online getLatestOnlineHistSession(String usercode);
	
	/**
	 * * @描述:批量插入在线用户日志
	 * 
	 * @param paras
	 */
	public int[]  batchInsert(Object[][] paras);

}
