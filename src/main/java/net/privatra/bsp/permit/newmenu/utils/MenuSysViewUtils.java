/*
 * Converts menu-directory records between the data class MenuSys and the display class
 * MenuSysView, field by field, and can also build a MenuSysItem from a view. Each list method
 * walks its input by index and hands every element to the matching single-object converter. A list
 * conversion therefore fails as a whole as soon as one element fails. Exceptions raised while
 * copying are rethrown as BaseRuntimeException, with a message naming the direction of the
 * conversion and the original exception kept as the cause.
 */
package net.privatra.bsp.permit.newmenu.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.newmenu.data.MenuSys;
import net.privatra.bsp.permit.newmenu.data.MenuSysItem;
import net.privatra.bsp.permit.newmenu.view.MenuSysView;
import net.privatra.commons.exception.BaseRuntimeException;

/**
 * 静态工具类，进行MenuSys数据类和显示类之间的转化
 */
public class MenuSysViewUtils {

    /**
     * 得到显示类列表
     *
     * @param MenuSysLst 数据类列表
     * @return List 显示类列表
     */
    public static List getMenuSysListView(List MenuSysLst) {

        // A null list gives back null, not an empty list, so callers must check for it; an empty
        // list gives an empty list.
        if (MenuSysLst == null) {
            return null;
        }
        // The capacity is preset to the input size because each element yields exactly one view.
        // Elements must be MenuSys; any other type throws ClassCastException from the cast. A null
        // element makes getMenuSysView throw, which aborts the whole list.
        List viewList = new ArrayList(MenuSysLst.size());
        for (int i = 0; i < MenuSysLst.size(); i++) {
            viewList.add(getMenuSysView((MenuSys) MenuSysLst.get(i)));
        }
        return viewList;
    }

    /**
     * 得到数据类列表
     *
     * @param MenuSysViewLst 显示类列表
     * @return List 数据类列表
     */
    public static List getMenuSysList(List MenuSysViewLst) {

        // Null in gives null out, matching getMenuSysListView.
        if (MenuSysViewLst == null) {
            return null;
        }
        // Elements must be MenuSysView. A null element is not checked here; it fails inside
        // getMenuSys and surfaces as that method's wrapped error.
        List beanLst = new ArrayList(MenuSysViewLst.size());
        for (int i = 0; i < MenuSysViewLst.size(); i++) {
            beanLst.add(getMenuSys((MenuSysView) MenuSysViewLst.get(i)));
        }
        return beanLst;
    }

    /**
     * 由MenuSys 得到MenuSysView
     *
     * @param MenuSys 数据类
     * @return MenuSysView 显示类
     */
    public static MenuSysView getMenuSysView(MenuSys MenuSys) {

        // A null record is rejected before any copying, so the caller gets a BaseRuntimeException
        // with a readable message rather than a bare NullPointerException.
        if (MenuSys == null) {
            throw new BaseRuntimeException("查询MenuSys 记录为空 出错");
        }
        MenuSysView MenuSysView = new MenuSysView();
        // Any exception from a getter or setter is wrapped with the original as the cause, so its
        // stack trace is kept.
        try {
            MenuSysView.setMenuSysId(MenuSys.getMenuSysId());//系统目录表记录ID
            MenuSysView.setMenuId(MenuSys.getMenuId());//菜单ID
            MenuSysView.setTypeId(MenuSys.getTypeId());//菜单类型ID
            MenuSysView.setMenuAlias(MenuSys.getMenuAlias());//菜单别名
            MenuSysView.setParentId(MenuSys.getParentId());//父目录项ID
            MenuSysView.setSeq(MenuSys.getSeq());//序号
            MenuSysView.setIsLeaf(MenuSys.getIsLeaf());//是否叶子(0 否 1是)
        } catch (Exception e) {
            throw new BaseRuntimeException("由MenuSys得到MenuSysView出错", e);
        }
        return MenuSysView;
    }

    /**
     * 由MenuSysView 得到MenuSys
     *
     * @param MenuSysView 显示类
     * @return MenuSys 数据类
     */
    public static MenuSys getMenuSys(MenuSysView MenuSysView) {

        // There is no explicit null check here, unlike getMenuSysView. A null view fails on the
        // first getter inside the try and is reported as the wrapped conversion error.
        MenuSys MenuSys = new MenuSys();
        try {
            MenuSys.setMenuSysId(MenuSysView.getMenuSysId());//系统目录表记录ID
            MenuSys.setMenuId(MenuSysView.getMenuId());//菜单ID
            MenuSys.setTypeId(MenuSysView.getTypeId());//菜单类型ID
            MenuSys.setMenuAlias(MenuSysView.getMenuAlias());//菜单别名
            MenuSys.setParentId(MenuSysView.getParentId());//父目录项ID
            MenuSys.setSeq(MenuSysView.getSeq());//序号
            MenuSys.setIsLeaf(MenuSysView.getIsLeaf());//是否叶子(0 否 1是)
        } catch (Exception e) {
            throw new BaseRuntimeException("由MenuSysView得到MenuSys出错", e);
        }

        return MenuSys;
    }

    /**
     * 由MenuSysView 得到MenuSysItem
     *
     * @param MenuSysView 显示类
     * @return MenuSysItem
     */
    public static MenuSysItem getMenuSysItem(MenuSysView MenuSysView) {

        // Only the item fields (menu ID, text, title, type, value, target, options, function ID,
        // app ID) are copied. Record fields such as parent ID, seq and leaf flag are not carried
        // over. The local variable is named MenuSys although it holds a MenuSysItem.
        MenuSysItem MenuSys = new MenuSysItem();
        try {                                
        	MenuSys.setMenuId(MenuSysView.getMenuId());//菜单ID
        	MenuSys.setText(MenuSysView.getText());//显示文本
        	MenuSys.setTitle(MenuSysView.getTitle());//标题
        	MenuSys.setType(MenuSysView.getType());//类型项
        	MenuSys.setValue(MenuSysView.getValue());//CODE值
        	MenuSys.setTarget(MenuSysView.getTarget());//采用何种方式打开子窗口
        	MenuSys.setOptions(MenuSysView.getOptions());//参数
        	MenuSys.setFunctionId(MenuSysView.getFunctionId());//功能ID
        	MenuSys.setAppId(MenuSysView.getAppId());//对应应用系统表主键ID
        } catch (Exception e) {
            throw new BaseRuntimeException("由MenuSysView得到MenuSysItem出错", e);
        }

        return MenuSys;
    }

}
