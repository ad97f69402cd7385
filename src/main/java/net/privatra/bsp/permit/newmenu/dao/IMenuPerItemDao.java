package net.privatra.bsp.permit.newmenu.dao;

import net.privatra.bsp.permit.newmenu.data.MenuPerItem;

/**
 * 功能、操作权限菜单接口层
 * 
 *
 */
public interface IMenuPerItemDao {
    /**
     * 注意：
     *  1.目前Dao与Data是一对一的
     */

    /**
     * 删除
     */
    public void deleteMenuPerItem(String menuId);
    
    /**
     * 通过menuId获取对象
     */	
    public MenuPerItem getMenuPerItem(String menuId);
    
    /**
     * 保存
     */		
    public MenuPerItem insertMenuPerItem(MenuPerItem menuPerItem);
    
    /**
     * 更新对象
     */
    public MenuPerItem updateMenuPerItem(MenuPerItem menuPerItem);
    
}
