/*
 * A plain bean with one getter and setter per field, describing a single open database connection:
 * its count, start time, URL, user, command, employee and resource alias. It also holds the
 * ConnectionMonitor itself alongside these values. No field is validated or defaulted beyond
 * Java's zero and null.
 */
package net.privatra.bsp.monitor.mvc;

import net.privatra.bsp.monitor.conn.ConnectionMonitor;

/**
 * 一个活动（尚未关闭）的数据库连接的登记信息，连同连接本身，供查看和强行关闭。
 */
public class ActiveConnLog {
	private long count;
	private long startTime;
	private String url;
	private String userId;
	private String commandName;
	private String employeeName;
	private String resourceAlias;
	/**
	 * Keeping the wrapper itself, and not only its details, is what lets a listed connection be
	 * closed on request.
	 */
	private ConnectionMonitor conn;

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCommandName() {
		return commandName;
	}

	public void setCommandName(String commandName) {
		this.commandName = commandName;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getResourceAlias() {
		return resourceAlias;
	}

	public void setResourceAlias(String resourceAlias) {
		this.resourceAlias = resourceAlias;
	}

	public ConnectionMonitor getConn() {
		return conn;
	}

	public void setConn(ConnectionMonitor conn) {
		this.conn = conn;
	}
}
