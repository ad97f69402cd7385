/*
 * Declares lookup, paged and unpaged search, insert, update and delete for system menu items, all
 * exchanged as MenuSysItemView; MenuSysItemServiceImpl runs each write in a transaction.
 */
package net.privatra.bsp.permit.newmenu.service;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.newmenu.view.MenuSysItemView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public interface IMenuSysItemService {

    //删除系统资源菜单
    public void deleteMenuSysItem(String menuId);

    //根据编号得到系统资源菜单
    public MenuSysItemView getMenuSysItemView(String menuId);

    //检索出所有的有效系统资源菜单
    public Page getAllMenuSysItem(RowSelection rowSelection,Map map);
    /**
     * Unpaged form of getAllMenuSysItem, taking the same filter map.
     */
    public List getAllMenuSysItemNoPage(Map map);
    
    //保存系统资源菜单
    public MenuSysItemView insertMenuSysItem(MenuSysItemView menuSysItemView);
    
    //修改系统资源菜单
    public MenuSysItemView updateMenuSysItem(MenuSysItemView menuSysItemView);

}
