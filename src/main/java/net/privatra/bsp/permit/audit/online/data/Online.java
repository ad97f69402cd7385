/*
 * Serializable holder for one login session, filled by OnlineJdbcDao.getOnline from a result row
 * and flattened back by getParams in the table's column order. All ten fields are strings,
 * including the times and the port, matching the DAOs, which bind every parameter as VARCHAR and
 * read every column with getString.
 */
package net.privatra.bsp.permit.audit.online.data;

import java.io.Serializable;

/**
 * 在线用户
 */
public class Online implements Serializable {
	/**
	 * Fixed, so instances serialized earlier stay readable as long as the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = -2795238720461634530L;

	private String sessionId;
	private String userId;
	private String userName;
	private String corporationId;
	private String corporationName;
	/**
	 * Stored as text. The history DAO compares and sorts these values as strings, so the
	 * fixed-width format keeps their order correct.
	 */
	private String loginTime;
	private String logoffTime;
	private String remoteaddr;
	private String remotehost;
	/**
	 * Kept as text like the other fields; no numeric check is made.
	 */
	private String remoteport;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCorporationId() {
		return corporationId;
	}

	public void setCorporationId(String corporationId) {
		this.corporationId = corporationId;
	}

	public String getCorporationName() {
		return corporationName;
	}

	public void setCorporationName(String corporationName) {
		this.corporationName = corporationName;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public String getLogoffTime() {
		return logoffTime;
	}

	public void setLogoffTime(String logoffTime) {
		this.logoffTime = logoffTime;
	}

	public String getRemoteaddr() {
		return remoteaddr;
	}

	public void setRemoteaddr(String remoteaddr) {
		this.remoteaddr = remoteaddr;
	}

	public String getRemotehost() {
		return remotehost;
	}

	public void setRemotehost(String remotehost) {
		this.remotehost = remotehost;
	}

	public String getRemoteport() {
		return remoteport;
	}

	public void setRemoteport(String remoteport) {
		this.remoteport = remoteport;
	}
}
