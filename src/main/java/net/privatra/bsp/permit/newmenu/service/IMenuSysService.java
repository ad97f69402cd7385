/*
 * Declares operations on system-defined menu tree types and their nodes: paged, unpaged and
 * by-name queries, and insert, update and delete. It also covers root and child lookups,
 * reordering and reparenting, marking one node as current, and adding a node from an existing menu
 * item.
 */
package net.privatra.bsp.permit.newmenu.service;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.newmenu.view.MenuSysView;
import net.privatra.bsp.permit.newmenu.view.MenuTypeView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public interface IMenuSysService {
	//删除系统自定义树类型
    public void deleteMenuSys(String typeId);

    //根据编号得到系统自定义树类型
    public MenuSysView getMenuSysView(String typeId);

    //检索出所有的有效系统自定义树类型
    public Page getAllMenuSys(RowSelection rowSelection,Map map);
    
    public List getAllMenuSysNoPage(Map map);
    
    /**
     * Filters by a single name string rather than by a paging object and filter map.
     */
    public List getAllMenuSys(String menuTypeName);

    //保存系统自定义树类型
   public void insertMenuSys(MenuSysView menuSysView);
    
    //修改系统自定义树类型
   public void updateMenuSys(MenuSysView menuSysView);

    //获取所有可选的树类型
   public List getAllMenuType();

   public MenuSysView getRootByTypeId(String typeId);

   public List getChildren(String parentId);
   
   public void moveUp(String menuSys);
   public void moveDown(String menuSys);
   /**
    * The parent id comes first here, the reverse of the node-then-parent order in
    * IMenuStruService.moveTo.
    */
   public void moveTo(String curParentId,String curMenuSysId);
   
   public void setCurrent(String menuSysId);
   
   public void insertMenuSysByItem(String parentId, String typeId, String menuId);
   
   public List getMenuSysViewByMenuId(String menuId);
   
   public MenuTypeView addMenuSys(MenuTypeView MenuTypeView);
   public void delMenuSys(String typeId);
   public MenuTypeView updateMenuType(MenuTypeView MenuTypeView);
}
