package net.privatra.bsp.organization.domain;

import java.util.List;

import net.privatra.bsp.organization.domain.support.Organ;

/**
 * 定义了Organ类的各项操作
 */
public interface IOrgan {

	/**
	 * 根据编号取得部门信息
	 *
	 * @param in_nOrganID
	 *            部门编号
	 *
	 * @return Organization 部门信息
	 */
	public Organ get(String in_nOrganID, int in_nOrganVersion);

	/**
	 * 使用代理模式插入部门信息
	 *
	 * @param in_Organ
	 *            插入的部门信息
	 *
	 * @return Organ 插入操作后的部门信息
	 *
	 */
	public Organ insertProxy(Organ in_Organ);
	
	/**
	 * 使用代理模式更新部门信息
	 *
	 * @param in_Organ
	 *            更新的部门信息
	 *
	 * @return Organ 更新操作后的部门信息
	 *
	 */
	public Organ updateProxy(Organ in_Organ);

	/**
	 * 根据组织编号取得组织详细信息
	 *
	 * @param in_sOrganId
	 *            部门编号
	 *
	 * @return Organ 部门信息
	 */
	public Organ detailProxy(String in_sOrganId);

	/**
	 * 根据组织编号删除组织，使用代理模式
	 *
	 * @param in_sOrganId
	 *            部门编号
	 */
	public void deleteProxy(String in_sOrganId);
	
	/**
	 * 根据ID和物理/逻辑删除标志删除组织
	 *
	 * @param in_sOrganId
	 *            部门编号
	 * @param in_bIsLogicalDel true:逻辑删除,false:物理删除
	 */
	public void delete(String in_sOrganId,boolean in_bIsLogicalDel);
	
	/**
	 * 物理删除组织及其历史纪录
	 *
	 * @param in_sOrganId
	 */
	public int physicalDelete(String in_sOrganId);

	/**
	 * 根据部门编号取得该部门名称
	 *
	 * @param in_nOrganID
	 *            部门编号
	 *
	 * @return 部门名称
	 */
	public String getNameById(String in_nOrganID);

	/**
	 * 根据部门编码、名称、信息集ID和该部门所属的上级部门ID查找兼职部门信息
	 *
	 * @param in_nOrganCode
	 *            部门编码
	 *
	 * @param in_sOrganName
	 *            部门名称
	 *
	 * @param in_sOrganTypeID
	 *            信息集ID
	 *
	 * @param in_sParentID
	 *            该部门上层部门ID
	 *
	 * @return List 部门列表
	 */
	public List find(String in_nOrganCode, String in_sOrganName,
			String in_sOrganTypeID, String in_sParentID);
	
	/**
	 * Returns one Organ for a code, whereas findByOrganCode returns a List for the same kind of
	 * key. Unlike get, this lookup takes no version number, so the caller cannot pick which
	 * version is returned. getNameByCode below also takes only the code.
	 */
	public Organ getByCode(String organCode);
	
	
	/**
	 * 根据组织编码取得组织名称
	 *
	 * @param in_sOrganCode 部门编码
	 *
	 * @return 该组织名称
	 */
	public String getNameByCode(String in_sOrganCode);
	
	/**
	 * 根据组织ID查找部门
	 * @param in_sOrganID
	 * @return
	 */
	public List findByOrganId(String in_sOrganID);
	
	/**
	 * 根据组织编码查找部门
	 * @param in_sOrganCode
	 * @return
	 */
	public List findByOrganCode(String in_sOrganCode);
	
	/**
	 * 根据组织名称查找部门
	 * @param in_sOrganName
	 * @return
	 */
	public List findByOrganName(String in_sOrganName);
	
	/**
	 * 根据组织类型查找部门
	 * @param in_sOrganTypeID
	 * @return
	 */
	public List findByOrganType(String in_sOrganTypeID);
	
	/**
	 * 初始化组织基础数据-尤其是组织初始化版本号(代理模式)
	 * @param organId
	 * @return 初始化成功的组织信息
	 */
	public Organ initDataProxy(String organId);
	
	/**
	 * <p>生成组织初始化数据，每个公司以及其隶属的部门、岗位共用一个结构ID，故此两者中
	 * 若已存在相应公司则返回该公司的结构ID。若为全新公司则新建公司部门数据以及结构数据</p>
	 * 
	 * @return
	 */
	public Organ initData();
}
