/*
 * Converts certificate users between the data type and the view type, copying the dn and the user
 * id in both directions. The list methods return null for a null list and otherwise convert each
 * element in order through the single-item methods. Any failure during copying comes back as
 * BaseRuntimeException, with the original exception as its cause.
 */
package net.privatra.bsp.permit.pap.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.data.CertUser;
import net.privatra.bsp.permit.pap.view.CertUserView;
import net.privatra.commons.exception.BaseRuntimeException;

/**
 * 功能：实现数据与视图的转换
 */
public class CertUserViewUtils {
    /**
     * 实现数据与视图的转换
     * 
     * @param list
     * @return
     */
    public static List getCertUserListView(List list) {
        if (list == null) {
            return null;
        }
        List view = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            // Every element must be a CertUser. A null element throws from getCertUserView.
            view.add(getCertUserView((CertUser) list.get(i)));
        }
        return view;
    }

    public static List getCertUserList(List list) {
        if (list == null) {
            return null;
        }
        List datas = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            datas.add(getCertUser((CertUserView) list.get(i)));
        }
        return datas;
    }

    public static CertUserView getCertUserView(CertUser certUser) {
        if (certUser == null) {
            // This check is outside the try, so its message reaches the caller unwrapped.
            throw new BaseRuntimeException("查询CertUser 记录为空 出错");
        }
        CertUserView view = new CertUserView();
        try {
            view.setDn(certUser.getDn());
            view.setUserId(certUser.getUserId());
            return view;
        } catch (Exception e) {
            throw new BaseRuntimeException("由CertUser得到CertUserView出错", e);
        }
    }

    /**
     * 由CertUserView得到CertUser数据
     * 
     * @param certUserView
     * @return certUser
     */
    public static CertUser getCertUser(CertUserView certUserView) {
        CertUser data = new CertUser();
        try {
            // A null view throws NullPointerException here, which the catch wraps.
            data.setDn(certUserView.getDn());
            data.setUserId(certUserView.getUserId());
            return data;
        } catch (Exception e) {
            throw new BaseRuntimeException("由CertUserView得到CertUser出错", e);
        }
    }
}
