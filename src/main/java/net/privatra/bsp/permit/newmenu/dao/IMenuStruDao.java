package net.privatra.bsp.permit.newmenu.dao;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.newmenu.data.MenuStru;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * 菜单结构的接口层.
 * 
 *
 */
public interface IMenuStruDao {
	/**
	 * 注意：
	 * 	1.目前Dao与Data是一对一的
	 */
	
	/**
	 * 删除
	 */
	public void deleteMenuStru(String menuStruId);
	
	/**
	 * 通过menuStruId获取对象
	 */
	public MenuStru getMenuStru(String menuStruId);
	
	/**
	 * 获取分页列表
	 */
	public Page getAllMenuStru(RowSelection rowSelection,Map filter);
	
	/**
	 * 获取列表
	 */
	public List getAllMenuStruNoPage(Map filter);	
	
	/**
	 * 保存
	 */
	public MenuStru insertMenuStru(MenuStru menuStru);
	
	/**
	 * 更新对象
	 */
	public MenuStru updateMenuStru(MenuStru menuStru);
	
	/**
	 * 根据菜单结构类型ID获取菜单
	 * @param typeId 菜单结构类型ID
	 * @return
	 */
	public List getMenuStruByTypeId(String typeId);
	
	/**
	 * 节点(菜单)的子节点列表
	 * @param menuId
	 * @return
	 */
	public List getChildren(String menuId);
	
	/**
	 * 删除该菜单结构类型的所有菜单结构
	 */
	public void deleteMenuStruByTypeId(String menuStruTypeId);
	
	/**
	 * 获取该菜单结构类型根节点
	 * @param menuStruTypeId 菜单结构类型ID
	 * @return
	 */
	public MenuStru getMenuStruRootByTypeId(String menuStruTypeId);
	
	/**
	 * 获取菜单结构列表sql
	 * @param menuTypeId　镜像菜单类型ID
	 * @return
	 */
	public List getStruMenusByTypeIdSql(String menuTypeId);

	/**
	 * 根据菜单ID和是否是系统菜单　获取对象
	 * @param menuId　菜单ID
	 * @param isSys 是否系统菜单
	 * @return　菜单结构的ID
	 */
	public List getMenuStruByMenuIdAndIsSys(String menuId, String isSys);
}
