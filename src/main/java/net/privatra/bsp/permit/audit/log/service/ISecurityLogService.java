package net.privatra.bsp.permit.audit.log.service;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.audit.log.view.SecurityLogView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * 安全审计接口
 */
public interface ISecurityLogService {
	

    /**
     * 删除时间段内的日志 从fromDay起到toDay(包括toDay)
     *
     * @param fromDay 开始时间 (格式YYYYMMDD)
     * @param toDay   结束时间（格式YYYYMMDD）
     */
    public void dropLogs(String fromDay, String toDay);

    /**
     * 根据主键查询具体的操作日志记录
     *
     * @param logId   : String
     * @param logTime : String
     * @return SecurityLogView
     */
    public SecurityLogView get(String logId, String logTime);

    /**
     * 增加一条操作日志记录
     *
     * @param pubSecurityLogView : SecurityLogView
     */
    public SecurityLogView insert(SecurityLogView pubSecurityLogView);

    /**
     * 查询符合参数条件的所有操作日志
     *
     * @param sPageInfo
     * @param mConditions
     * @return Page
     */
    public Page getAll(RowSelection sPageInfo, Map mConditions);

    /**
     * 取系统正在使用的中端
     *
     * @param sessionId
     */
    public List getSessionTerminal(String sessionId);

}
