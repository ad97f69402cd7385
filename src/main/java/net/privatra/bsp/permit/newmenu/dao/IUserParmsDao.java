package net.privatra.bsp.permit.newmenu.dao;

import java.util.List;

import net.privatra.bsp.permit.newmenu.data.UserParms;

/**
 * 用户参数名-类型的关系的接口层.
 * 
 *
 */
public interface IUserParmsDao {
	/**
	 * 注意：
	 * 	1.目前Dao与Data是一对一的
	 */

	/**
	 * 删除
	 */
	public void deleteUserParms(String userId,String parmsName);
	
	/**
	 * 通过userId parmsName获取对象
	 */
	public UserParms getUserParms(String userId,String parmsName);
	
	/**
	 * 保存
	 */
	public UserParms insertUserParms(UserParms userParms);
	
	/**
	 * 更新对象
	 */
	public UserParms updateUserParms(UserParms userParms);
	
	/**
	 * 根据参数名称获取当前用户参数名-类型的关系
	 * @param parmsValue
	 * @return
	 */
	public List getUserParmsByParmsValue(String parmsValue);
}
