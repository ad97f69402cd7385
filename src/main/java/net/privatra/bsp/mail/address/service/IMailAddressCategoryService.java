package net.privatra.bsp.mail.address.service;

import java.util.List;

import net.privatra.bsp.mail.address.view.MailAddressCategoryView;

/**
 * <p>Title:--邮箱通讯录分组标签服务</p>
 */
public interface IMailAddressCategoryService {
	
	/**
	 * 根据分组标识删除群组，会删除该群组里面的所有联系人
	 * 
	 * @param categoryId
	 */
	public void deleteMailAddressCategory(String categoryId);
	
	/**
	 * 根据分组标识查询群组视图，包括群组下面的联系人
	 * @param categoryId
	 * @return
	 */
	public MailAddressCategoryView getMailAddressCategoryView(String categoryId);
	
	/**
	 * 根据用户ID查询群组，包括群组下面的联系人
	 * @param userId
	 * @return
	 */
	public List getMailAddressCategoryByUser(String userId);
	
	/**
	 * 插入群组
	 * @param mailaddresscategoryView
	 * @return
	 */
	public MailAddressCategoryView insertMailAddressCategory(MailAddressCategoryView mailaddresscategoryView);
	
	/**
	 * 编辑群组
	 * @param mailaddresscategoryView
	 * @return
	 */
	public MailAddressCategoryView updateMailAddressCategory(MailAddressCategoryView mailaddresscategoryView);
	
	
	/**
	 * 根据登录用户标识查询该用户所有的分组（群组）
	 * @param userId 用户标识
	 * @return java.util.List
	 */
	public List getCategoryByUserId(String userId);
	
	/**
	 * 检测单位地址簿中是否已存在该组名称
	 * @param name 组名称
	 * @param id 上级标识
	 * @return true存在 false不存在
	 */
	public boolean existMailAddressCategory(String name, String id);
}
