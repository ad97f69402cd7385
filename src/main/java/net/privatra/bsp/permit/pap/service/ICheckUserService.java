package net.privatra.bsp.permit.pap.service;

import java.util.List;

/**
 * Consistency checks on user, role, structure and menu data, with matching repair methods that
 * take lists or ids.
 */
public interface ICheckUserService {
	/**
	 * 新增用户时,根据CPUB表中是否存在某一指定用户来作更新用户表的依据
	 * 
	 * @return
	 */
	public List checkCPubUser();
	
	/**
	 * 检查CPUB表中记录所表记的用户是否存在
	 * @param userId
	 * @return
	 */
	public List checkCPubUser(List userId);
	
	/**
	 * 更新CPUB表中记录所表记的用户是否存在
	 * @param userId
	 * @return
	 */
	public List repair(List userId);
	
	/**
	 * 该方法用于核查GPUB中曾拥有角色，但却查不到相应角色(ROLE)的角色ID
	 * 返回值为集合，集合内容为Map，Map的Key为USERID与ROLEID值分别以RESID与TYPEID表记
	 * 
	 * @return 集合(Map)
	 */
	public List checkGPubUser();
	
	/**
	 * 该方法经第一个方法查核其过的用户角色组个情况不变进行相应操作
	 * @param userId-角色ID,当多于一个时以逗号分隔
	 */
	public List repairGpub(String userId);
	
	/**
	 * 检查角色个用户间的关系
	 * @return 集合(Map)
	 */
	public List checkUserPer();
	
	/**
	 * 更新角色个用户间的关系
	 * @param userList
	 * @return
	 */
	public List repairUserPer(List userList);
	
	/**
	 * 新增对组织机构相关的修复方法
	 * @return
	 */
	public List checkCorporation();
	
	/**
	 * 新增对组织机构相关的相复方法
	 * @param corporationRefId
	 * @return
	 */
	public List repairCorporation(List corporationRefId);
	
	/**
	 * 新增对组织机构相关的用户的修复方法
	 * @return
	 */
	public List checkUserStru();
	
	/**
	 * 新增对资源关系的修复方法
	 * @return
	 */
	public List checkUsrDataRef();
	
	/**
	 * 新增对servicemenu表中父子关系错误的修复。
	 * @return
	 */
	public List checkMenuParent();
	
}
