/*
 * Turns CmdLog records into CmdLogView display beans, singly or over a list, formatting start and
 * end times with the date formatter that CmdLogJdbcDao exposes and computing run time from them.
 * When a record carries a non-empty security log id, the matching SecurityLog is fetched through
 * the securityLogDomain component and its resource alias is copied onto the view. There are two
 * single-record conversions: getCmdLogView fills a view supplied by the caller, while
 * tranCmdLogView builds a fresh one and also copies the bean id.
 */
package net.privatra.bsp.monitor.mvc.utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.privatra.bsp.monitor.mvc.CmdLog;
import net.privatra.bsp.monitor.mvc.dao.jdbc.CmdLogJdbcDao;
import net.privatra.bsp.monitor.mvc.view.CmdLogView;
import net.privatra.bsp.permit.audit.log.data.SecurityLog;
import net.privatra.bsp.permit.audit.log.domain.ISecurityLog;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CmdLogUtils {
    private static Log log = LogFactory.getLog(CmdLogUtils.class);

    /**
     * Returns null for null input; otherwise it returns one view per record in the same order, and
     * the first failing record aborts the whole list.
     */
    public static List getCmdLogListView(List list) {
        if (list == null) return null;
        List view = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            view.add(tranCmdLogView((CmdLog) list.get(i)));
        }

        return view;
    }

    public static CmdLogView getCmdLogView(CmdLog cmdlog, CmdLogView CmdlogView) {

        if (cmdlog == null) throw new BaseRuntimeException("查询CmdLog 记录为空 出错");

        try {
            // A null view is tolerated, but it is logged as an error before a fresh view is used.
            if (CmdlogView == null) {
                log.error("查询没有找到相应的Cmdlog统计信息=" + cmdlog);
                CmdlogView = new CmdLogView();
            }
            CmdlogView.setLogId(cmdlog.getLogId());

            CmdlogView.setBeanClass(cmdlog.getBeanClass());
            CmdlogView.setMethod(cmdlog.getMethod());
            CmdlogView.setConnNumber(cmdlog.getConnNumber());
            Date startTime = new Date(cmdlog.getStartTime());
            // The formatter is shared with CmdLogJdbcDao, so it is locked around each format call.
            synchronized (CmdLogJdbcDao.getDateFormator()) { CmdlogView.setStartTime(CmdLogJdbcDao.getDateFormator().format(startTime)); }
            Date endTime = new Date(cmdlog.getEndTime());
            synchronized (CmdLogJdbcDao.getDateFormator()) { CmdlogView.setEndTime(CmdLogJdbcDao.getDateFormator().format(endTime)); }
            CmdlogView.setSecurityLogId(cmdlog.getSecurityLogId());
            // Run time is end minus start in milliseconds: a start of 1000 and an end of 1750 give
            // 750.
            CmdlogView.setRunTime(endTime.getTime() - startTime.getTime());

            // A null security log id throws here and surfaces as the wrapping
            // BaseRuntimeException.
            if (!cmdlog.getSecurityLogId().equals("")) {
                SecurityLog securityLog = getSecurityLogDomain().get(cmdlog.getSecurityLogId(), // 安全日志按天存放，与命令同一天
                        new java.text.SimpleDateFormat("yyyyMMdd").format(startTime));
                CmdlogView.setResourceAlias(securityLog.getResourceAlias());
            }
            return CmdlogView;
        } catch (Exception e) {
            // This path logs the failure before rethrowing, whereas tranCmdLogView only rethrows.
            log.error("由CmdLog得到CmdLogView出错", e);
            throw new BaseRuntimeException("由CmdLog得到CmdLogView出错", e);
        }

    }

    public static ISecurityLog getSecurityLogDomain() {
        // The component is looked up by name on every call rather than cached.
        return (ISecurityLog) ComponentFactory.getBean("securityLogDomain");
    }

    public static CmdLogView tranCmdLogView(CmdLog cmdlog) {

        if (cmdlog == null) throw new BaseRuntimeException("查询CmdLog 记录为空 出错");

        CmdLogView CmdlogView = new CmdLogView();
        try {
            CmdlogView.setLogId(cmdlog.getLogId());
            CmdlogView.setBeanId(cmdlog.getBeanId());
            CmdlogView.setBeanClass(cmdlog.getBeanClass());
            CmdlogView.setMethod(cmdlog.getMethod());
            CmdlogView.setConnNumber(cmdlog.getConnNumber());

            // 按时间格式输出
            Date startTime = new Date(cmdlog.getStartTime());
            synchronized (CmdLogJdbcDao.getDateFormator()) { CmdlogView.setStartTime(CmdLogJdbcDao.getDateFormator().format(startTime)); }

            Date endTime = new Date(cmdlog.getEndTime());
            synchronized (CmdLogJdbcDao.getDateFormator()) { CmdlogView.setEndTime(CmdLogJdbcDao.getDateFormator().format(endTime)); }
            CmdlogView.setSecurityLogId(cmdlog.getSecurityLogId());

            CmdlogView.setRunTime(endTime.getTime() - startTime.getTime());
            if (!cmdlog.getSecurityLogId().equals("")) {
                // The day key is built with a new local SimpleDateFormat, so unlike the shared
                // time formatter it needs no lock.
                SecurityLog securityLog = getSecurityLogDomain().get(cmdlog.getSecurityLogId(), // 安全日志按天存放，与命令同一天
                        new java.text.SimpleDateFormat("yyyyMMdd").format(startTime));
                CmdlogView.setResourceAlias(securityLog.getResourceAlias());
            }
            return CmdlogView;
        } catch (Exception e) {
            throw new BaseRuntimeException("由CmdLog转换为CmdLogView出错", e);
        }

    }
}
