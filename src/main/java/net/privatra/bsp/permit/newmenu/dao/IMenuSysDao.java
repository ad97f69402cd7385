package net.privatra.bsp.permit.newmenu.dao;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.newmenu.data.MenuSys;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * 系统菜单接口
 * 
 *
 */
public interface IMenuSysDao {
	/**
	 * 注意：
	 * 	1.目前Dao与Data是一对一的
	 */
	
	/**
	 * 删除系统菜单
	 */
	public void deleteMenuSys(String menuSysId);
	
	/**
	 * 通过menuSysId获取对象(系统菜单)
	 */
	public MenuSys getMenuSys(String menuSysId);	
	
	/**
	 * 根据Id获得对象
	 * @param menuSysId
	 * @return 通过类型Id获得菜单对象
	 */
	public List getMenuSysByMenuId(String menuSysId);
	
	/**
	 * 根据菜单类型ID获取根节点
	 * @param typeId 菜单类型ID
	 * @return 菜单对象
	 */
	public MenuSys getRootByTypeId(String typeId);
	
	/**
	 * 获取系统菜单列表(带分页)
	 */
	public Page getAllMenuSys(RowSelection rowSelection,Map filter);
	
	/**
	 * 获取系统菜单列表(不带分页)
	 */
	public List getAllMenuSysNoPage(Map filter);	
	
	/**
	 * 保存对象
	 */
	public MenuSys insertMenuSys(MenuSys menuSys);
	
	/**
	 * 更新对象
	 */
	public MenuSys updateMenuSys(MenuSys menuSys);
	
	/**
	 * 通过该节点(菜单)，或当前获取该菜单的子菜单列表
	 * @param menuId 菜单Id
	 * @return
	 */
	public List getChildren(String menuId);
	
	/**
	 * 获取系统所有的菜单
	 * @return
	 */
	public List getAllMenuSys();
	
	/**
	 * 根据菜单类型ID获取当前菜单子节点列表
	 * @param menuTypeId 菜单类型ID
	 * @return
	 */
	public List getMenuSysByTypeId(String menuTypeId);
	
	/**
	 * 根据菜单类型ID获取菜单列表
	 * @param menuTypeId　菜单类型ID
	 * @return
	 */
	public List getSysMenusByTypeIdSql(String menuTypeId);

	/**
	 * 获取对应的ID的菜单的父节点
	 * @param menuId
	 * @return
	 */
	public List getCheckMenuParent(String menuId);
	
}
