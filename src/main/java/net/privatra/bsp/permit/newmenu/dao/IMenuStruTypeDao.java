package net.privatra.bsp.permit.newmenu.dao;

import net.privatra.bsp.permit.newmenu.data.MenuStruType;

/**
 * 菜单结构类型的接口层.
 * 
 *
 */
public interface IMenuStruTypeDao {
	/**
	 * 注意：
	 * 	1.目前Dao与Data是一对一的
	 */

	/**
	 * 删除
	 */
	public void deleteMenuStruType(String menuStruTypeId);
	
	/**
	 * 通过menuStruTypeId获取对象
	 */
	public MenuStruType getMenuStruType(String menuStruTypeId);
	
	/**
	 * 保存
	 */
	public MenuStruType insertMenuStruType(MenuStruType menuStruType);
	
	/**
	 * 更新对象
	 */
	public MenuStruType updateMenuStruType(MenuStruType menuStruType);
	
	/**
	 * 根据菜单结构ID 获取结构类型
	 * @param struId
	 * @return
	 */
	public MenuStruType getMenuStruTypeByStruId(String struId);
	
}
