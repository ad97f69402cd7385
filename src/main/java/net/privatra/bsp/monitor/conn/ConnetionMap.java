/*
 * Keeps a process-wide registry of open monitored connections, keyed by their sequence number.
 * ConnectionMonitor adds an entry on open and removes it on close, and printOpened() reports how
 * long each has been open. kill() closes a connection by number from any thread.
 */
package net.privatra.bsp.monitor.conn;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import net.privatra.bsp.monitor.mvc.ActiveConnLog;
import net.privatra.commons.exception.BaseRuntimeException;

public class ConnetionMap {

    /**
     * Maps a Long count to its ActiveConnLog, and every method locks the table.
     */
    static Hashtable opened =new Hashtable(10);

    public static void addOpened(long count, ActiveConnLog c){
        synchronized(opened) {
            opened.put(new Long(count),c);
        }
    }

    public static Map getOpened(){
        synchronized(opened) {
            return opened;
        }
    }

    public static String printOpened(){
        StringBuffer sb=new StringBuffer();
        long curTime = System.currentTimeMillis();
        synchronized(opened){
            Enumeration enums=opened.keys();
            Long key;
            sb.append("当前活动连接:\n");
            while(enums.hasMoreElements()){
                key = (Long)enums.nextElement();
                ActiveConnLog c=(ActiveConnLog)opened.get(key);
                // Age is the current time minus the start time; for example, a start of 5000 and a
                // current time of 7200 give 2200.
                sb.append("["+key.toString()+"]，耗时="+(curTime-c.getStartTime())+",开始时间="+c.getStartTime()+",当前时间="+curTime);
                sb.append("\n");sb.append("\n");sb.append("<br>");
            }
            return sb.toString();
        }

    }
    public static void removeOpened(long count){
        synchronized(opened) {
            opened.remove(new Long(count));
        }
    }

    /**
     * 关闭并移除指定编号的活动连接；连接已被移除时不做处理
     * @param count
     */

    public static void kill(long count){
        ActiveConnLog activeConnLog=null;
        ConnectionMonitor conn=null;
        // The lookup is done under the lock, but the close happens outside it, so a slow close
        // does not block other opens and closes.
        synchronized(opened) {
            activeConnLog=(ActiveConnLog)opened.get(new Long(count));
            if (activeConnLog == null) {
                return;
            }
            conn=activeConnLog.getConn();
        }
        try {
            // An SQLException is rethrown unchecked, and the entry then stays registered.
            conn.close1();
        } catch (SQLException e) {
            throw new BaseRuntimeException(e);
        }
        // Removal happens here because close1 does no bookkeeping of its own.
        synchronized(opened) {
            opened.remove(new Long(count));
        }

    }
}
