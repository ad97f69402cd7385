package net.privatra.bsp.mail.address.service;

import java.util.Map;

import net.privatra.bsp.mail.address.view.MailBlacklistView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * 黑名单服务接口
 */
public interface IMailBlacklistService {
	
	/**
	 * 从黑名单删除该邮箱地址
	 * 
	 * @param blacklistId
	 *            标识
	 */
	public void deleteMailBlacklist(String blacklistId);
	
	/**
	 * Fetches one blacklist entry as a view by its identifier, like the view-returning insert and
	 * update methods below.
	 */
	public MailBlacklistView getMailBlacklistView(String blackId);
	
	/**
	 * 插入黑名单数据
	 * 
	 * @param m
	 * @return
	 */
	public MailBlacklistView insertMailBlacklist(MailBlacklistView m);
	
	/**
	 * 更新邮箱黑名单数据
	 * 
	 * @param m
	 * @return
	 */
	public MailBlacklistView updateMailBlacklist(MailBlacklistView m);
	
	/**
	 * 获得mailBlackList列表
	 * 
	 * @param rowSelection
	 * @param queryMap
	 * @return
	 */
	public Page queryMailBlackList(RowSelection rowSelection, Map queryMap);
	//查询dao里的方法
	public int getBlackAcount(String userId);
	
}
