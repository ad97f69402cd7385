/*
 * Converts between ActiveConn data beans and ActiveConnView display beans, one at a time or over a
 * list. Times are rendered as time-of-day text through one shared formatter. Both directions lock
 * that formatter because SimpleDateFormat is not thread-safe. The list methods return null for
 * null input and keep the input order.
 */
package net.privatra.bsp.monitor.mvc.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.privatra.bsp.monitor.mvc.ActiveConn;
import net.privatra.bsp.monitor.mvc.view.ActiveConnView;
import net.privatra.commons.exception.BaseRuntimeException;

public class ActiveConnViewUtils {

    /**
     * The pattern "HH:mm:ss.S" keeps no date, and its millisecond field is unpadded, so 5 ms
     * prints as ".5".
     */
    private static SimpleDateFormat dateFormator = new SimpleDateFormat("HH:mm:ss.S");

    public static List getActiveConnListView(List list) {
        if (list == null) return null;
        List view = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            view.add(getActiveConnView((ActiveConn) list.get(i)));
        }

        return view;
    }

    public static List getActiveConnList(List list) {
        if (list == null) return null;
        List datas = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            datas.add(getActiveConn((ActiveConnView) list.get(i)));
        }

        return datas;
    }

    public static ActiveConnView getActiveConnView(ActiveConn activeConn) {

        if (activeConn == null) throw new BaseRuntimeException("查询ActiveConn 记录为空 出错");

        ActiveConnView view = new ActiveConnView();
        try {
            // The connection count serves as the view id, and getActiveConn parses it back with
            // Integer.parseInt.
            view.setId(String.valueOf(activeConn.getCount()));
            view.setUrl(activeConn.getUrl());
            view.setCommandName(activeConn.getCommandName());
            synchronized (dateFormator) {
                view.setStartTime(dateFormator.format(new Date(activeConn.getStartTime())));
                view.setCurrentTime(dateFormator.format(new Date(activeConn.getCurrentTime())));
            }
            // Alive time is raw milliseconds: a start of 1000 and a current time of 3500 give
            // "2500".
            view.setAliveTime(String.valueOf(activeConn.getCurrentTime() - activeConn.getStartTime()));
            view.setUserId(activeConn.getUserId());
            view.setEmployeeName(activeConn.getEmployeeName());
            view.setResourceAlias(activeConn.getResourceAlias());

            return view;
        } catch (Exception e) {
            throw new BaseRuntimeException("由ActiveConn得到ActiveConnView出错", e);
        }

    }

    /**
     * Only the id, URL, command name and the two times are restored. Because the text has no date,
     * each parsed time falls on the formatter's default day rather than the original date.
     */
    public static ActiveConn getActiveConn(ActiveConnView activeConnView) {
        ActiveConn data = new ActiveConn();
        try {
            data.setCount(Integer.parseInt(activeConnView.getId()));
            data.setUrl(activeConnView.getUrl());
            data.setCommandName(activeConnView.getCommandName());
            synchronized (dateFormator) {
                data.setStartTime(dateFormator.parse(activeConnView.getStartTime()).getTime());
                data.setCurrentTime(dateFormator.parse(activeConnView.getCurrentTime()).getTime());
            }
            return data;
        } catch (Exception e) {
            throw new BaseRuntimeException("由ActiveConnView得到ActiveConn出错", e);
        }

    }

}
