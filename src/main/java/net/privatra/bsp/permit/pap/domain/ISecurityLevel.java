package net.privatra.bsp.permit.pap.domain;

import java.util.List;

import net.privatra.bsp.permit.pap.data.SecurityLevel;

/**
 *密级
 * <p>Title:密级</p>
 * <p>Description:对密级进行操作</p>
 */
public interface ISecurityLevel {
	/**
	 * 删除密级
     * <p>删除密级</p>
     * @param id
     * @return void
     */
	public void delete(int id);
	/**
	 * 取得密级
     * <p>取得密级</p>
     * @param id
     * @return SecurityLevel
     */
	public SecurityLevel get(int id);
	/**
	 *得到所有的密级
     * <p>得到所有的密级</p>
     * @return List
     */
	public List getAll();
	/**
	 *插入一个密级对象
     * <p>插入一个密级对象</p>
     * @param action
     * @return SecurityLevel
     */
	public SecurityLevel insert(SecurityLevel action);
	/**
	 *更新密级对象
     * <p>更新密级对象</p>
     * @param securityLevel
     * @return SecurityLevel
     */
	public SecurityLevel update(SecurityLevel securityLevel);

}
