/*
 * Declares check operations and matching repair operations over public users, authorized users,
 * permissions, corporations, user structure and menus, each returning a raw List. Checks take no
 * input, while repairs take a list of items, exceptions or SQL strings, or a user id.
 */
package net.privatra.bsp.permit.pap.domain;

import java.util.List;

public interface ICheckUser {
	
	// 检查公共用户表是否异常
	public List checkCPubUser();
	//repair
	public List checkCPubUser(List inner);
	public List repair(List items);
	
	// 检查授权用户表是否异常
	public List checkGPubUser();
	
	//关联修正授权用户
	public List repairGpub(String userId);
	
	// 检查权限表是否存在异常数据
	public List checkUserPer();
	// 修复权限表异常数据
	public List repairUserPer(List exceptions);
	
	// 检查公司表是否存在异常数据
	public List checkCorporation();
	// 根据SQL语句修复公司数据异常
	public List repairCorporation(List sqls);
	
	// 检查用户与员工公司关系表与用户、员工表关系是否正确
	public List checkUserStru();
	
	// 检查用户与员工的数据关系
	public List checkUsrDataRef();
	
	//检查公共子模块是否异常
	public List checkMenuParent();
}
