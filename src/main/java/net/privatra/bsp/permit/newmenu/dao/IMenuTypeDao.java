package net.privatra.bsp.permit.newmenu.dao;

import java.util.List;

import net.privatra.bsp.permit.newmenu.data.MenuType;

/**
 * 菜单类型接口
 * 
 *
 */
public interface IMenuTypeDao {
	/**
	 * 注意：
	 * 	1.目前Dao与Data是一对一的
	 */
	
	/**
	 * 删除菜单
	 */
	public void deleteMenuType(String menuTypeId);
	
	/**
	 * 通过typeId获取对象
	 */
	public MenuType getMenuType(String menuTypeId);
	
	/**
	 * 保存
	 */	
	public MenuType insertMenuType(MenuType menuType);
	
	/**
	 * 更新对象
	 */
	public MenuType updateMenuType(MenuType menuType);
	
	/**
	 * 获取所有菜单类型(注意不要用在分页中)
	 * @return
	 */
	public List getAllMenuType();
	
	/**
	 * 清除当前菜单
	 */
	public void clearCurrent();
	
	/**
	 * 设置当前菜单
	 * @param menuTypeId
	 */
	public void setCurrent(String menuTypeId);
	
	/**
	 * 获取当前菜单
	 * @return
	 */
	public MenuType getCurrent();
}
