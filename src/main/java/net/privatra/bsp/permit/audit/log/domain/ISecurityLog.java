package net.privatra.bsp.permit.audit.log.domain;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.audit.log.data.SecurityLog;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * Security log operations; historical logs are split across tables keyed by log time, and the
 * current day's logs go to the day table.
 */
public interface ISecurityLog {
   

	/**
	 * 实现日志删除功能
	 * @param startDate 开始日期
	 * @param endDate 结束日期
	 */
    
    public void dropLogs(String startDate,String endDate);
    
    /**
     * 根据指定ID和logTime读取安全日志
     * @param logId 主键id
     * @param logTime 历史日志分表用标志，在取当日数据时可传空
     * @return SecurityLog
     */
    
    public SecurityLog get(String logId,String logTime);
    
    /**
     * 新增将当前日志写入数据库，最为当天日志记录存储表<BR>
     * @param pubSecurityLog 日志对象
     * @return SecurityLog
     */
    public SecurityLog insert(SecurityLog pubSecurityLog);
    
    
    /**
     * Returns one page of security logs matching the filter values in map.
     */
    public Page getAll(RowSelection rowSelection, Map map);
    
    /**
     * Looks up records tied to the given session id.
     */
    public List getSessionTerminal(String sessionId);
}
