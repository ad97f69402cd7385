package net.privatra.bsp.mail.address.service;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.mail.address.view.MailAddressView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * 邮箱通讯录点信息服务接口
 * 
 */
public interface IMailAddressService {
	
	/**
	 * 根据联系人标识删除联系人或群组
	 * 
	 * @param addressId
	 */
	public void deleteMailAddress(String addressId);
	
	/**
	 * 根据联系人标识获取联系人或群组视图
	 * 
	 * @param addressId
	 */
	public MailAddressView getMailAddressView(String addressId);
	
	/**
	 * 插入联系人点信息
	 * 
	 * @param mailaddressView
	 * @return
	 */
	public MailAddressView insertMailAddress(MailAddressView mailaddressView);
	
	/**
	 * 更新联系人或群组
	 * 
	 * @param mailaddressView
	 * @return
	 */
	public MailAddressView updateMailAddress(MailAddressView mailaddressView);
	
	
	/**
	 * 根据群组标识获得mail_address表数据
	 * 
	 * @param categoryId
	 * @return
	 */
	public List getMailAddressByCategory(String categoryId);
	/**
	 * 根据群组标识获得mail_address表数据
	 * 
	 * @param userId
	 * @param keyword
	 * @return
	 */
	public List getMailAddressByCategory(String userId,String keyword);
	/**
	 * 根据用户标识获得单位管理员顶级部门结点
	 * @param userId
	 * @return
	 */
	public List getPersonAddressRoot(String userId);
	
	/**
	 * 根据用户标识和上级部门标识获得这个上级部门下的非顶级部门
	 * @param userId
	 * @param id
	 * @return
	 */
	public List getPersonAddressNode(String userId,String id);
	
	/**
	 * 根据组织结构标识获得邮箱地址,若该结构员工没有机构名的邮箱地址,则获得该机构的邮箱地址
	 * @param struId 结构标识
	 * @return 获得的邮箱地址
	 */
	public String getMailByStruId(String struId);
	
	/**
	 * 给单位联系人导航，查询该单位的所有知名单位通讯录
	 * @param rowSelection
	 * @param queryMap
	 * @param userId
	 * @return
	 */
	public Page getPersonAddressAll(RowSelection rowSelection, Map queryMap,String userId);
	
	/**
	 * 查询公共通讯录数据
	 * @param rowSelection
	 * @param queryMap
	 * @param userId
	 * @return
	 */
	public Page getPersonAddressAll1(RowSelection rowSelection, Map queryMap,String userId);
	
	/**
	 * 根据登录用户标识查询该用户可使用的（包括公用的和个人的）所有的分组和联系人
	 * @param userId
	 * @return
	 */
	public List getCategoryByUserId(String userId);
	
	/**
	 * 
	 * @param orgId
	 * @return
	 */
	public List impOrgToTeam(String orgId);//将组织机构人员批量导入到企业通讯录或将根据部门id获得人员信息
	
	/**
	 * Takes a group id and an organisation id and returns a single String as its only result.
	 */
	public String insertOrganToMailAddressGroup(String categoryId,String organId);
	
	/**
	 * ids is a mutable StringBuffer, so an implementation may append to it; give each call its own
	 * buffer or reset it between calls.
	 */
	public MailAddressView forInsertOrganToMailAddressGroup(String describes,StringBuffer ids);
	
	/**
	 * 检测单位地址簿中是否已存在该联系人名称
	 * @param name 名称
	 * @param id 上级标识
	 * @return true存在 false不存在
	 */
	public boolean existMailAddress(String name,String id,String id1);
	
	/**
	 * 将单位联系人中已有名片添加到其它的分组中
	 * @param card
	 * @return
	 */
	public MailAddressView insertCardInGroup(MailAddressView card);
	
	/**
	 * The map is untyped, so its keys and value types are an unwritten contract between caller and
	 * implementation; keep both sides in step when either changes.
	 */
	public void insertGroupAndCard(Map groupAndCard);
}
