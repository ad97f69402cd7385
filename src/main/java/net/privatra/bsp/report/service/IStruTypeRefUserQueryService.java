package net.privatra.bsp.report.service;

import java.util.List;

/**
 * 描述: 组织结构参照代表用户查询接口
 */
public abstract interface IStruTypeRefUserQueryService
{
	/**
	 * 作用：获取指定组织结构参照代表的用户集合
	 * 方法：根据组织结构参照类型id ,查找按组织结构参照代表的用户集合
	 * 参数：struTypeIds(组织结构参照类型,逗号分割),struIds(根据上面的组织结构类型编码 查询的参照数据id,逗号分割)
	 *     ,referenceRole(规则)
	 *  规则为一位3个类型，或者第三个
	 *  1. 取出人员列表
	 *  2. 按部门分类（可增加为二级以上已下）
	 *  3. 按人员/角色分类
	 *  第一个位置表示是否按部门分类(无)，第二个位置表示是否按一级部门分类(无),第三个位置表示只取第一个区域,第四个位置表示人员，角色，人员和班次的并集,第5位表示取人员角色班次交集的并集
	 * 返回值：Usercount ,User struref
	 */
	public List getAllUsersOfStruTypeRef(String struTypeIds,String struIds,String referenceRole);
}
