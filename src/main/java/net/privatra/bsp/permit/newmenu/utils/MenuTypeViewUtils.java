/*
 * Converts menu-type records between the data class MenuType and the display class MenuTypeView,
 * copying the type ID, type name and current flag. The two list methods delegate each element to
 * the single-object converters by index, so one failing element aborts the whole list. Copy errors
 * are rethrown as BaseRuntimeException with the cause attached.
 */
package net.privatra.bsp.permit.newmenu.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.newmenu.data.MenuType;
import net.privatra.bsp.permit.newmenu.view.MenuTypeView;
import net.privatra.commons.exception.BaseRuntimeException;

/**
 * 静态工具类，进行MenuType数据类和显示类之间的转化
 */
public class MenuTypeViewUtils {

    /**
     * 得到显示类列表
     *
     * @param MenuTypeLst 数据类列表
     * @return List 显示类列表
     */
    public static List getMenuTypeListView(List MenuTypeLst) {

        // A null input list returns null rather than an empty list.
        if (MenuTypeLst == null) {
            return null;
        }
        // Each MenuType gives one view, so the capacity matches the input. A null element throws
        // from getMenuTypeView, and a non-MenuType element throws ClassCastException.
        List viewList = new ArrayList(MenuTypeLst.size());
        for (int i = 0; i < MenuTypeLst.size(); i++) {
            viewList.add(getMenuTypeView((MenuType) MenuTypeLst.get(i)));
        }
        return viewList;
    }

    /**
     * 得到数据类列表
     *
     * @param MenuTypeViewLst 显示类列表
     * @return List 数据类列表
     */
    public static List getMenuTypeList(List MenuTypeViewLst) {

        // Null in, null out; an empty list yields an empty list.
        if (MenuTypeViewLst == null) {
            return null;
        }
        List beanLst = new ArrayList(MenuTypeViewLst.size());
        for (int i = 0; i < MenuTypeViewLst.size(); i++) {
            // A null view element is not caught here; it fails inside getMenuType and is wrapped
            // there.
            beanLst.add(getMenuType((MenuTypeView) MenuTypeViewLst.get(i)));
        }
        return beanLst;
    }

    /**
     * 由MenuType 得到MenuTypeView
     *
     * @param MenuType 数据类
     * @return MenuTypeView 显示类
     */
    public static MenuTypeView getMenuTypeView(MenuType MenuType) {

        // Null records are refused up front with an explicit message.
        if (MenuType == null) {
            throw new BaseRuntimeException("查询MenuType 记录为空 出错");
        }
        MenuTypeView MenuTypeView = new MenuTypeView();
        // Exceptions from the getters or setters are rewrapped so that callers only deal with
        // BaseRuntimeException.
        try {
            MenuTypeView.setTypeId(MenuType.getTypeId());//菜单类型ID
            MenuTypeView.setTypeName(MenuType.getTypeName());//菜单类型名称
            MenuTypeView.setIsCurrent(MenuType.getIsCurrent());//是否当前菜单
        } catch (Exception e) {
            throw new BaseRuntimeException("由MenuType得到MenuTypeView出错", e);
        }
        return MenuTypeView;
    }

    /**
     * 由MenuTypeView 得到MenuType
     *
     * @param MenuTypeView 显示类
     * @return MenuType 数据类
     */
    public static MenuType getMenuType(MenuTypeView MenuTypeView) {

        // There is no null guard, so a null argument fails on the first getter and is reported
        // through the catch below.
        MenuType MenuType = new MenuType();
        try {
            MenuType.setTypeId(MenuTypeView.getTypeId());//菜单类型ID
            MenuType.setTypeName(MenuTypeView.getTypeName());//菜单类型名称
            MenuType.setIsCurrent(MenuTypeView.getIsCurrent());//是否当前菜单
        } catch (Exception e) {
            throw new BaseRuntimeException("由MenuTypeView得到MenuType出错", e);
        }

        return MenuType;
    }

}
