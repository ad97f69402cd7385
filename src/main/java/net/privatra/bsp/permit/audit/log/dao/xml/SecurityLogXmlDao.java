/*
 * Persists security log records in a FileUtil store, turning each SecurityLog into a map keyed by
 * upper-case column names on write and back into a SecurityLog on read. Records are grouped by
 * day: insert files them under the current yyyyMMdd date, get looks them up by the first eight
 * characters of logTime, and dropLogs deletes a day range. getAll converts every match and then
 * cuts one page in memory.
 */
package net.privatra.bsp.permit.audit.log.dao.xml;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.audit.log.dao.ISecurityLogDao;
import net.privatra.bsp.permit.audit.log.data.SecurityLog;
import net.privatra.bsp.util.FileUtil;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SecurityLogXmlDao implements ISecurityLogDao {

	private static Log log = LogFactory.getLog(SecurityLogXmlDao.class);

	/**
	 * Backing store for all reads, writes and deletes; null until setFileUtil is called, and every
	 * data method dereferences it without a check.
	 */
	private FileUtil fileUtil = null;

	public FileUtil getFileUtil() {
		return fileUtil;
	}

	public void setFileUtil(FileUtil fileUtil) {
		this.fileUtil = fileUtil;
	}

	/**
	 * Formats the current moment in the default time zone as yyyyMMdd, the day key insert files
	 * records under; a new SimpleDateFormat per call avoids sharing that non-thread-safe class
	 * between threads.
	 */
	public String getDate() {
		DateFormat df = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date();
		String str = df.format(date);
		return str;
	}

	public SecurityLog insert(SecurityLog log) {

		// Keys here must match the ones the readers use; the two int levels are boxed as Integer,
		// yet the readers cast them to String and parse them, so the store must hand them back as
		// text.
		Map map = new HashMap();
		map.put("LOG_ID", log.getLogId());
		map.put("SESSION_ID", log.getSessionId());
		map.put("USER_ID", log.getUserId());
		map.put("USER_NAME", log.getUserName());
		map.put("USER_LEVEL", new Integer(log.getUserLevel()));
		map.put("CORPORATION_ID", log.getCorporationId());
		map.put("CORPORATION_NAME", log.getCorporationName());

		map.put("LOG_TIME", log.getLogTime());
		map.put("REMOTEADDR", log.getRemoteaddr());
		map.put("REMOTEHOST", log.getRemotehost());
		map.put("REMOTEPORT", log.getRemoteport());
		map.put("LOCALADDR", log.getLocaladdr());
		map.put("LOCALHOST", log.getLocalhost());
		map.put("LOCALPORT", log.getLocalport());

		map.put("RESOURCE_ID", log.getResourceId());
		map.put("RESOURCE_ALIAS", log.getResourceAlias());
		map.put("SECURITY_LEVEL", new Integer(log.getSecurityLevel()));
		map.put("LOG_TYPE", log.getLogType());
		map.put("LOG_TYPE_NAME", log.getLogTypeName());
		map.put("LOG_CONTENT", log.getLogContent());

		// The file is chosen by today's date, not by the record's logTime, so get finds the record
		// again only when logTime starts with the day it was inserted; the same object is returned
		// unchanged.
		fileUtil.write(map, getDate());
		return log;
	}

	public void dropLogs(String fromDay, String toDay) {
		// Day strings are compared as integers, which orders yyyyMMdd values chronologically;
		// equal days pass, and a non-numeric string throws NumberFormatException before anything
		// is deleted.
		if (Integer.parseInt(toDay) < Integer.parseInt(fromDay))
			throw new RuntimeException("错误！截止日期不能小于开始日期!");
		fileUtil.delete(fromDay, toDay);
	}

	public SecurityLog get(String logId, String logTime) {

		SecurityLog returnLog = new SecurityLog();
		// Keeps the yyyyMMdd prefix as the day key; a logTime shorter than eight characters throws
		// StringIndexOutOfBoundsException.
		logTime = logTime.substring(0, 8);
		Map map = fileUtil.read(logTime, logId);

		// A null map means no such record that day, and the method returns null; otherwise a
		// missing or non-numeric level field makes parseInt throw.
		if (map != null) {
			returnLog.setLogId((String) map.get("LOG_ID"));
			returnLog.setSessionId((String) map.get("SESSION_ID"));
			returnLog.setUserId((String) map.get("USER_ID"));
			returnLog.setUserName((String) map.get("USER_NAME"));
			returnLog.setUserLevel(Integer
					.parseInt((String) map.get("USER_LEVEL")));
			returnLog.setCorporationId((String) map.get("CORPORATION_ID"));
			returnLog
					.setCorporationName((String) map.get("CORPORATION_NAME"));

			returnLog.setLogTime((String) map.get("LOG_TIME"));
			returnLog.setRemoteaddr((String) map.get("REMOTEADDR"));
			returnLog.setRemotehost((String) map.get("REMOTEHOST"));
			returnLog.setRemoteport((String) map.get("REMOTEPORT"));
			returnLog.setLocaladdr((String) map.get("LOCALADDR"));
			returnLog.setLocalhost((String) map.get("LOCALHOST"));
			returnLog.setLocalport((String) map.get("LOCALPORT"));

			returnLog.setResourceId((String) map.get("RESOURCE_ID"));
			returnLog.setResourceAlias((String) map.get("RESOURCE_ALIAS"));
			returnLog.setSecurityLevel(Integer.parseInt((String) map
					.get("SECURITY_LEVEL")));
			returnLog.setLogType((String) map.get("LOG_TYPE"));
			returnLog.setLogTypeName((String) map.get("LOG_TYPE_NAME"));
			returnLog.setLogContent((String) map.get("LOG_CONTENT"));
			return returnLog;
		}
		return null;
	}

	public Page getAll(RowSelection rowSelection, Map argsmap) {

		// Request-style parameters: each value is a String array and only its first element is
		// used as a filter, while an absent key leaves that filter null.
		String[] beginTime = (String[]) argsmap.get("beginTime");
		String[] endTime = (String[]) argsmap.get("endTime");
		String[] logType = (String[]) argsmap.get("logType");
		String[] corporationId = (String[]) argsmap.get("corporationId");
		String[] userId = (String[]) argsmap.get("userId");
		String[] remoteAddr = (String[]) argsmap.get("remoteAddr");

		String beginDay = null;
		if (beginTime != null && !"".equals(beginTime))
			beginDay = beginTime[0];
		String endDay = null;
		if (endTime != null && !"".equals(endDay))
			endDay = endTime[0];

		String type = null;
		if (logType != null && !"".equals(type))
			type = logType[0];
		String corpId = null;
		if (corporationId != null && !"".equals(corpId))
			corpId = corporationId[0];
		String id = null;
		if (userId != null && !"".equals(id))
			id = userId[0];
		String clientIp = null;
		if (remoteAddr != null && !"".equals(clientIp))
			clientIp = remoteAddr[0];

		if (log.isDebugEnabled()) {
			log.debug("从页面取的参数列表如下：" + "beginDay=" + beginDay + " endDay="
					+ endDay + " type=" + type + " corpId=" + corpId + " id="
					+ id + " clientIp=" + clientIp);
		}

		// Filtering happens in the store; every match is converted below before paging, so memory
		// grows with the full result, not the page size.
		List list = fileUtil.find(beginDay, endDay, type, corpId, id, clientIp);

		SecurityLog returnLog = null;
		List returnlist = new ArrayList();
		Map map = null;
		for (int i = 0; i < list.size(); i++) {
			map = (Map) list.get(i);
			returnLog = new SecurityLog();
			returnLog.setLogId((String) map.get("LOG_ID"));
			returnLog.setSessionId((String) map.get("SESSION_ID"));
			returnLog.setUserId((String) map.get("USER_ID"));
			returnLog.setUserName((String) map.get("USER_NAME"));
			returnLog.setUserLevel(Integer
					.parseInt((String) map.get("USER_LEVEL")));
			returnLog.setCorporationId((String) map.get("CORPORATION_ID"));
			returnLog
					.setCorporationName((String) map.get("CORPORATION_NAME"));

			returnLog.setLogTime((String) map.get("LOG_TIME"));
			returnLog.setRemoteaddr((String) map.get("REMOTEADDR"));
			returnLog.setRemotehost((String) map.get("REMOTEHOST"));
			returnLog.setRemoteport((String) map.get("REMOTEPORT"));
			returnLog.setLocaladdr((String) map.get("LOCALADDR"));
			returnLog.setLocalhost((String) map.get("LOCALHOST"));
			returnLog.setLocalport((String) map.get("LOCALPORT"));

			returnLog.setResourceId((String) map.get("RESOURCE_ID"));
			returnLog.setResourceAlias((String) map.get("RESOURCE_ALIAS"));
			returnLog.setSecurityLevel(Integer.parseInt((String) map
					.get("SECURITY_LEVEL")));
			returnLog.setLogType((String) map.get("LOG_TYPE"));
			returnLog.setLogTypeName((String) map.get("LOG_TYPE_NAME"));
			returnLog.setLogContent((String) map.get("LOG_CONTENT"));

			returnlist.add(returnLog);
		}

		// First row is clamped to the list size so subList never starts past the end; with 25
		// matches, firstRow 20 and maxRows 10 the page holds rows 20 to 24, and firstRow 30 gives
		// an empty page.
		int first = Math.min(rowSelection.getFirstRow().intValue(), returnlist.size());
		int max = rowSelection.getMaxRows().intValue();
		// subList is only a view of returnlist, hence the copy; the Page also receives the total
		// match count.
		Page page = new Page(new ArrayList(returnlist.subList(first, Math.min(returnlist.size(), first + max))),
				returnlist.size(), first, max);

		return page;
	}

	/**
	 * 根据sessionId，查找该次会话从开始到结束的所有日志，其结果是返回一个List，他们都是SecurityLog实例
	 * 
	 * @param sessionId
	 *            该次会话的sessionId
	 * @return 一个List，list的内容是securityLog的实例
	 */
	public List getSessionTerminal(String sessionId) {

		// Records come back in the order the store returns them and are converted one by one with
		// the same key mapping as get.
		List list = fileUtil.getSession(sessionId);

		SecurityLog returnLog = null;
		List returnlist = new ArrayList();
		Map map = null;
		for (int i = 0; i < list.size(); i++) {
			map = (Map) list.get(i);
			returnLog = new SecurityLog();
			returnLog.setLogId((String) map.get("LOG_ID"));
			returnLog.setSessionId((String) map.get("SESSION_ID"));
			returnLog.setUserId((String) map.get("USER_ID"));
			returnLog.setUserName((String) map.get("USER_NAME"));
			returnLog.setUserLevel(Integer
					.parseInt((String) map.get("USER_LEVEL")));
			returnLog.setCorporationId((String) map.get("CORPORATION_ID"));
			returnLog
					.setCorporationName((String) map.get("CORPORATION_NAME"));

			returnLog.setLogTime((String) map.get("LOG_TIME"));
			returnLog.setRemoteaddr((String) map.get("REMOTEADDR"));
			returnLog.setRemotehost((String) map.get("REMOTEHOST"));
			returnLog.setRemoteport((String) map.get("REMOTEPORT"));
			returnLog.setLocaladdr((String) map.get("LOCALADDR"));
			returnLog.setLocalhost((String) map.get("LOCALHOST"));
			returnLog.setLocalport((String) map.get("LOCALPORT"));

			returnLog.setResourceId((String) map.get("RESOURCE_ID"));
			returnLog.setResourceAlias((String) map.get("RESOURCE_ALIAS"));
			returnLog.setSecurityLevel(Integer.parseInt((String) map
					.get("SECURITY_LEVEL")));
			returnLog.setLogType((String) map.get("LOG_TYPE"));
			returnLog.setLogTypeName((String) map.get("LOG_TYPE_NAME"));
			returnLog.setLogContent((String) map.get("LOG_CONTENT"));

			returnlist.add(returnLog);
		}
		return returnlist;
	}

}
