/*
 * Converts users between the data type and the agent view type, one object at a time or a whole
 * list, copying only the user id and the user name. The list methods map a null list to null and
 * pass each element, in order, to the single-item converters. A failure inside a single conversion
 * is rethrown as BaseRuntimeException.
 */
package net.privatra.bsp.permit.pap.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.view.AgentUserView;
import net.privatra.commons.exception.BaseRuntimeException;

public class AgentUserViewUtils {
    /**
     * 数据结构转换
     * 
     * @param list
     * @return
     */
    public static List getUserListView(List list) {
        if (list == null) {
            return null;
        }
        List view = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            // Every element must be a User. A null element makes getAgentUserView throw.
            view.add(getAgentUserView((User) list.get(i)));
        }
        return view;
    }

    public static List getUserList(List list) {
        if (list == null) {
            return null;
        }
        List datas = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            datas.add(getUser((AgentUserView) list.get(i)));
        }
        return datas;
    }

    public static AgentUserView getAgentUserView(User user) {
        if (user == null) {
            // The null check sits outside the try, so the catch below does not wrap this exception
            // a second time.
            throw new BaseRuntimeException("查询User 记录为空 出错");
        }
        AgentUserView view = new AgentUserView();
        try {
            view.setUserId(user.getUserId());
            view.setUserName(user.getUserName());
            return view;
        } catch (Exception e) {
            throw new BaseRuntimeException("由User得到UserView出错", e);
        }
    }

    /**
     * 由AgentUserView得到User数据
     * 
     * @param agentUserView
     * @return user
     */
    public static User getUser(AgentUserView agentUserView) {
        User data = new User();
        try {
            // A null view fails on this first getter, and the catch below wraps the resulting
            // NullPointerException.
            data.setUserId(agentUserView.getUserId());
            data.setUserName(agentUserView.getUserName());
            return data;
        } catch (Exception e) {
            throw new BaseRuntimeException("由UserView得到User出错", e);
        }
    }

}
