package net.privatra.bsp.permit.newmenu.dao;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.newmenu.data.MenuSysItem;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * 菜单具体子项的接口层.
 * 
 *
 */
public interface IMenuSysItemDao {
	/**
	 * 注意：
	 * 	1.目前Dao与Data是一对一的
	 */
	
	/**
	 * 删除
	 */
	public void deleteMenuSysItem(String menuSysItemId);
	
	/**
	 * 通过menuSysItemId获取对象
	 */
	public MenuSysItem getMenuSysItem(String menuSysItemId);
	
	/**
	 * 获取列表
	 */
	public Page getAllMenuSysItem(RowSelection rowSelection,Map filter);
	
	/**
	 * 获取列表
	 */
	public List getAllMenuSysItemNoPage(Map filter);	
	
	/**
	 * 保存
	 */
	public MenuSysItem insertMenuSysItem(MenuSysItem menuSysItem);
	
	/**
	 * 更新对象
	 */
	public MenuSysItem updateMenuSysItem(MenuSysItem menuSysItem);
	
}
