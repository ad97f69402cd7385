package net.privatra.bsp.mail.address.service;

import java.util.List;

import net.privatra.bsp.mail.address.view.MailGroupCardRefView;

/**
 * <p>Title:--邮箱群组联系人服务</p>
 */
public interface IMailGroupCardRefService {
	
	/**
	 * 根据分配标识删除群组至联系人分配情况
	 * @param refId
	 */
	public void deleteMailGroupCardRef(String refId);
	
	/**
	 * 根据分配标识确定用于分配情况的视图
	 * @param refId
	 * @return
	 */
	public MailGroupCardRefView getMailGroupCardRefView(String refId);
	
	/**
	 * 插入群组至联系人分配情况
	 * @param mailgroupcardrefView
	 * @return
	 */
	public MailGroupCardRefView insertMailGroupCardRef(MailGroupCardRefView mailgroupcardrefView);
	
	/**
	 * 更新群组至联系人分配情况
	 * @param mailgroupcardrefView
	 * @return
	 */
	public MailGroupCardRefView updateMailGroupCardRef(MailGroupCardRefView mailgroupcardrefView);
	
	/**
	 * 根据联系人标识删除群组至联系人分配
	 * @param cardId
	 */
	public void deleteMailGroupCardRefByCardId(String cardId);
	
	/**
	 * 根据群组标识删除群组至联系人分配
	 * @param groupId 群组标识
	 */
	public void deleteMailGroupCardRefByGroupId(String groupId);
	
	/**
	 * 根据群组标识确定群组至联系人分配列表
	 * @param groupId 群组标识
	 * @return
	 */
	public List queryMailGroupInfoByGroupId(String groupId);
}
