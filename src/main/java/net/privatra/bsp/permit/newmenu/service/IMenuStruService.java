/*
 * Declares operations on menu tree nodes and their attached items: paged and unpaged queries, and
 * adding, updating, deleting, reordering and reparenting nodes. It also covers selecting several
 * items under a parent and fetching a tree's root, children and tree type. MenuStruServiceImpl
 * runs each write in its own transaction.
 */
package net.privatra.bsp.permit.newmenu.service;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.newmenu.view.MenuPerItemView;
import net.privatra.bsp.permit.newmenu.view.MenuStruTypeView;
import net.privatra.bsp.permit.newmenu.view.MenuStruView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public interface IMenuStruService {

	//删除资源菜单
    public void deleteMenuStru(String menuStruId);

    //根据编号得到资源菜单
    public MenuStruView getMenuStruView(String menuStruId);
    
    //根据编号得到子项
    public MenuPerItemView getMenuPerItemView(String menuId);
    
    //检索出所有的有效资源菜单
    public Page getAllMenuStru(RowSelection rowSelection,Map map);
    /**
     * Takes the same filter map as getAllMenuStru but returns every match as one plain list of
     * views, with no paging.
     */
    public List getAllMenuStruNoPage(Map map);
    
    //修改树形结构信息
    public void updateMenu(MenuStruView finalView);
    
    //获取顶部的根节点
    public List getMenuStruRoot(String struId);
    
    //获取树形结构节点
    public List getMenuStruNode(String menuStruId);

    //添加树形结构节点
    public void addMenu(MenuStruView finalView);
    
    /**
     * 下移节点功能
     */
    public void moveDown(String fmenuStruId);
    
    /**
     * 上移节点功能
     */
    public void moveUp(String fmenuStruId);
    
    /**
     * 选中树节点功能
     */
    public void select(String fstruId,String[] fmenuIdStr,String fparentId);

    /**
     * 移动树上下级节点功能
     */
    public void moveTo(String fmenuStruId,String fparentId);

    //获取根据菜单编号和判断是否是系统管理的子树列表
    public List getMenuStruViewByMenuIdAndIsSys(String menuId,String isSys);
    
    //获取树结构类型
    public MenuStruTypeView getMenuStruTypeByStruId(String struId);
    /**
     * Separate from deleteMenuStru; the implementation passes this id to the domain's delMenuStru
     * in its own transaction.
     */
    public void delMenuStru(String struId);
}
