/*
 * Converts per-user parameter records between the data class UserParms and the display class
 * UserParmsView, copying user ID, parameter name, parameter value and note. The list methods map
 * element by element through the single-object converters and return null for a null list. Any
 * failure during copying is rethrown as BaseRuntimeException with the original cause.
 */
package net.privatra.bsp.permit.newmenu.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.newmenu.data.UserParms;
import net.privatra.bsp.permit.newmenu.view.UserParmsView;
import net.privatra.commons.exception.BaseRuntimeException;

/**
 * 静态工具类，进行UserParms数据类和显示类之间的转化
 */
public class UserParmsViewUtils {

    /**
     * 得到显示类列表
     *
     * @param UserParmsLst 数据类列表
     * @return List 显示类列表
     */
    public static List getUserParmsListView(List UserParmsLst) {

        // A null list returns null, not an empty list, so callers must handle both cases.
        if (UserParmsLst == null) {
            return null;
        }
        // There is one view per record. A null element makes getUserParmsView throw, and a wrong
        // element type throws ClassCastException; either one ends the whole conversion.
        List viewList = new ArrayList(UserParmsLst.size());
        for (int i = 0; i < UserParmsLst.size(); i++) {
            viewList.add(getUserParmsView((UserParms) UserParmsLst.get(i)));
        }
        return viewList;
    }

    /**
     * 得到数据类列表
     *
     * @param UserParmsViewLst 显示类列表
     * @return List 数据类列表
     */
    public static List getUserParmsList(List UserParmsViewLst) {

        // Null in gives null out, the same as getUserParmsListView.
        if (UserParmsViewLst == null) {
            return null;
        }
        // The output has the same length and order as the input views.
        List beanLst = new ArrayList(UserParmsViewLst.size());
        for (int i = 0; i < UserParmsViewLst.size(); i++) {
            beanLst.add(getUserParms((UserParmsView) UserParmsViewLst.get(i)));
        }
        return beanLst;
    }

    /**
     * 由UserParms 得到UserParmsView
     *
     * @param UserParms 数据类
     * @return UserParmsView 显示类
     */
    public static UserParmsView getUserParmsView(UserParms UserParms) {

        // A null record is rejected explicitly before a view is created.
        if (UserParms == null) {
            throw new BaseRuntimeException("查询UserParms 记录为空 出错");
        }
        UserParmsView UserParmsView = new UserParmsView();
        // Getter or setter exceptions are wrapped with the cause kept.
        try {
            UserParmsView.setUserId(UserParms.getUserId());//用户ID
            UserParmsView.setParmsName(UserParms.getParmsName());//参数名称
            UserParmsView.setParmsValue(UserParms.getParmsValue());//参数值
            UserParmsView.setNote(UserParms.getNote());//备注
        } catch (Exception e) {
            throw new BaseRuntimeException("由UserParms得到UserParmsView出错", e);
        }
        return UserParmsView;
    }

    /**
     * 由UserParmsView 得到UserParms
     *
     * @param UserParmsView 显示类
     * @return UserParms 数据类
     */
    public static UserParms getUserParms(UserParmsView UserParmsView) {

        // There is no null check; a null view throws on the first getter, and that exception is
        // caught and wrapped below.
        UserParms UserParms = new UserParms();
        try {
            UserParms.setUserId(UserParmsView.getUserId());//用户ID
            UserParms.setParmsName(UserParmsView.getParmsName());//参数名称
            UserParms.setParmsValue(UserParmsView.getParmsValue());//参数值
            UserParms.setNote(UserParmsView.getNote());//备注

        } catch (Exception e) {
            throw new BaseRuntimeException("由UserParmsView得到UserParms出错", e);
        }

        return UserParms;
    }

}
