/*
 * Wraps a JDBC connection so that each open and close is tracked. The constructor gives the
 * wrapper a process-wide sequence number and reads the request URL, command class and user details
 * from the thread's context. It then adds a ConnLog to the current command log, if there is one,
 * and registers an ActiveConnLog in ConnetionMap. Last, it raises the OPENCONN counter in MDC.
 * close() undoes these steps after closing the nested connection, while close1() only closes the
 * nested connection.
 */
package net.privatra.bsp.monitor.conn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import net.privatra.bsp.monitor.mvc.ActiveConnLog;
import net.privatra.bsp.monitor.mvc.CmdLog;
import net.privatra.bsp.monitor.mvc.ConnLog;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.pep.context.ContextHolder;
import net.privatra.commons.jdbc.datasource.ExtendedConnection;
import net.privatra.waf.mvc.CommandContext;
import net.privatra.waf.mvc.ICommand;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 监控数据库连接的打开与关闭，并记录连接日志
 *
 */

public class ConnectionMonitor extends ExtendedConnection {
    private final static Log connLog = LogFactory.getLog(ConnectionMonitor.class);
    private Connection connection;
    /**
     * Sequence number given at construction; it keys this connection in ConnetionMap and in the
     * command log's ConnLog map.
     */
    private long count;
    /**
     * Next number to hand out, shared by all instances and advanced only inside the synchronized
     * nextCount().
     */
    private static long globalcount = 0;
    private String url;
    private String commandName;
    private long startTime;

    public ConnectionMonitor(Connection conn) {
        super(conn);
        this.connection = conn;
        this.commandName = null;
        // When a context exists but has no employee or resource, the matching field stays null,
        // while the not-logged-in case below uses empty strings.
        String userId=null;
        String employeeName=null;
        String resourceAlias=null;
        url = CommandContext.getContext().getURL();
        if (url == null) {
            //没有安全上下文的情况
            url = "";
        }

        // With no current command, the command name is recorded as an empty string.
        ICommand command = CommandContext.getContext().getCommand();
        if (command != null) {
            commandName = command.getClass().getName();
        } else {
            commandName = "";
        }
        BspInfo info = ContextHolder.getBspInfo();
        if (info == null) {
            userId = "";//not login
            employeeName="";
            resourceAlias="";
        }else{
            // Each value is read again from ContextHolder rather than from info.
            userId=ContextHolder.getBspInfo().getUserId();
            if(ContextHolder.getBspInfo().getEmployee()!=null){
                employeeName=ContextHolder.getBspInfo().getEmployee().getOrganAlias();
            }
            if(ContextHolder.getBspInfo().getResource()!=null){
                resourceAlias=ContextHolder.getBspInfo().getResource().getResourceAlias();
            }
        }
        // The number is taken before any record is built, so the ConnLog, the ActiveConnLog and
        // the debug output all share it.
        count = nextCount();
        startTime = System.currentTimeMillis();
        //防止无安全上下文。
        CmdLog cmdlog = ContextHolder.getCmdLogBean();
        // A command log exists only inside a secured command; without one, only the
        // active-connection registry and MDC are updated.
        if (cmdlog != null) {
            ConnLog connlogbean = new ConnLog();
            connlogbean.setCount(count);
            //cmdLogBean中打开一个新的数据库连接
            cmdlog.increaseConnNumber();
            //在cmdLogBean中缓存ConnLog
            cmdlog.addConnLogBean(connlogbean);
            connlogbean.setCmdLogId(cmdlog.getLogId());
            connlogbean.setSecurityLogId(cmdlog.getSecurityLogId());
            connlogbean.setStartTime(startTime);
            connlogbean.setLogId(ConnectionMonitor.getLogId());
            connlogbean.setServerId(System.getProperty("server.uid"));
            // If reading the isolation level fails, the error is printed and the connection is
            // still registered as open.
            try {
                connlogbean.setIsolationLevel(conn.getTransactionIsolation());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        //登记一个新的活动数据库连接
        ActiveConnLog activeConnLog = new ActiveConnLog();
        activeConnLog.setCount(count);
        activeConnLog.setStartTime(startTime);
        activeConnLog.setUrl(url);
        activeConnLog.setUserId(userId);
        activeConnLog.setCommandName(commandName);
        activeConnLog.setEmployeeName(employeeName);
        activeConnLog.setResourceAlias(resourceAlias);
        // The registry keeps this wrapper so that ConnetionMap.kill can close it from another
        // thread.
        activeConnLog.setConn(this);

        ConnetionMap.addOpened(count, activeConnLog);
        if (ConnectionMonitor.connLog.isDebugEnabled()) {
            ConnectionMonitor.connLog.debug("url:"+url+",commandName:"+commandName+"打开了一次连接，counter=["+count+"]");
        }

        // OPENCONN counts the connections opened and not yet closed in the current MDC context:
        // the first open stores 1, and a third open turns 2 into 3.
        Integer t = (Integer) MDC.get("OPENCONN");
        if (t == null) {
            t = new Integer(1);//标识一次请求打开次过一次连接
        } else {
            int c = t.intValue();
            t = new Integer(c + 1);
        }
        MDC.put("OPENCONN", t);

    }

    /**
     * 首先关闭内部连接。如果失败，则直接把异常抛出调用者。如果成功，则需要删除掉这个活动连接
     * @throws SQLException 
     */
    public void close() throws SQLException {

        // End time is taken and stored in the command log before the isClosed check, so a repeated
        // close stamps it again.
        long endTime = System.currentTimeMillis();
        //防止无安全上下文
        CmdLog cmdlog = ContextHolder.getCmdLogBean();
        if (cmdlog != null) {
            Map map = cmdlog.getConnLogBeanMap();
            ConnLog connlogbean = (ConnLog) map.get(Long.toString(count));
            connlogbean.setEndTime(endTime);
        }
        // A second close returns here, so the registry removal and the counter decrement run only
        // once per wrapper.
        if (this.getNest().isClosed()) {
            return;
        }
        this.getNest().close();
        if (ConnectionMonitor.connLog.isDebugEnabled()) {
            ConnectionMonitor.connLog.debug("url:"+url+",commandName:"+commandName+"关闭了一次连接, counter=["+count+"]");
        }
        //如果连接时间超过1秒,则记录警告日志
        if ((endTime - startTime) > 1000) {
             if (ConnectionMonitor.connLog.isWarnEnabled()) {
                ConnectionMonitor.connLog.warn("url:"+url+",commandName:"+commandName+",警告：此连接耗时较长,counter=["+count+"],timeElapsed="+(endTime - startTime));
            }
        }
        //删除此活动连接
        ConnetionMap.removeOpened(count);
        // The counter is decremented, and the key is dropped when it reaches zero, so a request
        // whose connections are all closed leaves no entry.
        Integer t = (Integer) MDC.get("OPENCONN");
        if (t != null) {
            int c = t.intValue();
            if (c > 1) {
                c--;
                t = new Integer(c);
                MDC.put("OPENCONN", t);
            } else {
                MDC.remove("OPENCONN");
            }
        }
    }


    public long getCount() {
        return this.count;
    }

    /**
     * Synchronized so that concurrent constructors never get the same number; the post-increment
     * makes the first number 0.
     */
    private static synchronized long nextCount() {
        return ConnectionMonitor.globalcount++;
    }

    /**
     * 生成30位随机数字组成的日志ID
     */
    private static String getLogId() {
       StringBuffer logId = new StringBuffer();
       for (int i = 0; i < 30; i++) {
          // Math.random() lies in [0,1), so each digit is 0 to 9; for example, 0.73 gives 7.
          int key = (int) (Math.random() * 10);
          logId.append(key);
       }
       return logId.toString();
    }

    /**
     * Closes only the nested connection, skipping the log, registry and MDC bookkeeping; kill()
     * removes the registry entry itself.
     */
    public void close1() throws SQLException {
        if (this.getNest().isClosed()) {
            return;
        }
        this.getNest().close();
    }
}
