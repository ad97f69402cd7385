/*
 * Lists live connections from the shared open-connection table kept by ConnetionMap, and can end
 * one of them. The listing copies every entry into an ActiveConn while holding the map's lock,
 * stamping each with one shared current time. It then hands the list to ActiveConnViewUtils for
 * conversion to views. Killing parses the id text and forwards the number to ConnetionMap.kill.
 * The single lookup and the paged listing return null.
 */
package net.privatra.bsp.monitor.mvc.service.support;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.monitor.conn.ConnetionMap;
import net.privatra.bsp.monitor.mvc.ActiveConn;
import net.privatra.bsp.monitor.mvc.ActiveConnLog;
import net.privatra.bsp.monitor.mvc.service.IActiveConnService;
import net.privatra.bsp.monitor.mvc.utils.ActiveConnViewUtils;
import net.privatra.bsp.monitor.mvc.view.ActiveConnView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public class ActiveConnServiceImpl implements IActiveConnService {

    protected void initService() {
    }

    /**
     * 根据句柄取消连接
     */
    public void killActiveConn(String id) {
        // The id is trimmed before both the check and the parse; text that fails isNumeric, such
        // as "0x1F", is ignored without error.
        if (isNumeric(id.trim())) {
            long connId = Long.valueOf(id.trim()).longValue();
            ConnetionMap.kill(connId);
        }
    }

    public ActiveConnView getActiveConn(String id) {
        return null;
    }

    public Page getAllActiveConn(RowSelection rs, Map map) {
        return null;
    }

    public List getAllActiveConnNoPage(Map map) {
        ActiveConn databean;
        List datas = new ArrayList();
        ActiveConnLog c = null;
        Map datamap = ConnetionMap.getOpened();
        // Read once, so every row in this snapshot measures alive time against the same instant.
        long curTime = System.currentTimeMillis();
        // 遍历期间锁定共享的连接表
        synchronized (datamap) {
            // The iteration is only protected from concurrent changes if other writers lock this
            // same map object.
            Iterator iter = datamap.keySet().iterator();
            while (iter.hasNext()) {
                databean = new ActiveConn();
                Long key = (Long) iter.next();
                c = (ActiveConnLog) datamap.get(key);
                databean.setCount(c.getCount());
                databean.setUrl(c.getUrl());
                databean.setCommandName(c.getCommandName());
                databean.setStartTime(c.getStartTime());
                databean.setCurrentTime(curTime);
                databean.setUserId(c.getUserId());
                databean.setEmployeeName(c.getEmployeeName());
                databean.setResourceAlias(c.getResourceAlias());
                datas.add(databean);
            }
        }
        // View conversion runs after the lock is released, so the map is held only while entries
        // are copied.
        datas = ActiveConnViewUtils.getActiveConnListView(datas);
        return datas;
    }

    public void afterPropertiesSet() throws Exception {
    }

    /**
     * Returns true for empty or blank input. Otherwise it rejects any string containing D, E, F,
     * L, X or a backslash in either case, then accepts whatever Double.valueOf parses, so "12"
     * passes and "1e3" fails.
     */
    private boolean isNumeric(final String numericStr) {
        boolean isValid = true;
        String valueStr = numericStr;
        try {
            if (this.isEmpty(valueStr)) {
                isValid = true;
            } else {
                valueStr = valueStr.toUpperCase();
                if (valueStr.indexOf("D") < 0 && valueStr.indexOf("E") < 0 && valueStr.indexOf("F") < 0 && valueStr.indexOf("L") < 0 && valueStr.indexOf("X") < 0
                        && valueStr.indexOf("\\") < 0) {
                    Double.valueOf(valueStr);
                } else {
                    isValid = false;
                }
            }
        }
        catch (final NullPointerException npe) {
            isValid = false;
        }
        catch (final NumberFormatException nfe) {
            isValid = false;
        }
        return isValid;
    }

    private boolean isEmpty(final String valueStr, final boolean allowSpaces) {
        boolean isEmpty = false;
        if (valueStr == null) {
            isEmpty = true;
        } else if (valueStr.length() == 0) {
            isEmpty = true;
        } else if (!allowSpaces && valueStr.trim().length() == 0) {
            isEmpty = true;
        }
        return isEmpty;
    }

    private boolean isEmpty(final String valueStr) {
        return this.isEmpty(valueStr, false);
    }

}
