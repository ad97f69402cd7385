/*
 * Declares the storage contract for security log records: lookup of one record by id and log time,
 * insert, deletion over a day range, filtered paged search, and listing of one session's records.
 */
package net.privatra.bsp.permit.audit.log.dao;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.audit.log.data.SecurityLog;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public interface ISecurityLogDao {

	public SecurityLog get(String logId, String logTime);

	public SecurityLog insert(SecurityLog log);

	public void dropLogs(String fromDay, String toDay);

	public Page getAll(RowSelection rowSelection, Map argsmap);

	/**
	 * 根据sessionId，查找该次会话从开始到结束的所有日志，其结果是返回一个List，他们都是SecurityLog实例
	 * 
	 * @param sessionId
	 * @return
	 */
	public List getSessionTerminal(String sessionId);
}
