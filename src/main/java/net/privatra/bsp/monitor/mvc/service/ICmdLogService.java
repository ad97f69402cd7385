/*
 * Contract for querying command logs: paged listings, single-record lookups by log id or by linked
 * security log id, and deletion by a start and end time range.
 */
package net.privatra.bsp.monitor.mvc.service;

import java.util.Map;

import net.privatra.bsp.monitor.mvc.CmdLog;
import net.privatra.bsp.monitor.mvc.view.CmdLogView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public interface ICmdLogService {
    public Page getAllCmdBeanInfoLog(RowSelection rs, Map map);

    public CmdLog detail(String logId);

    public CmdLogView detailAll(String logId);

    public CmdLogView detailBySecurityLogId(String securityLogId);

    public int delete(String startTime, String endTime);

    public Page getAll(RowSelection rs, Map map);
}
