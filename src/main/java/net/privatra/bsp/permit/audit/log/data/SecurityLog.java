/*
 * Holds one security audit record as a serializable bean: identity of the record, session and
 * user, the user's organization, client and server connection details, an optional resource, and
 * the log type, level and content. Apart from two int levels every field is a String, including
 * ports and the log time, and each field has a plain getter and setter with no validation.
 * toString dumps every field on one line for tracing.
 */
package net.privatra.bsp.permit.audit.log.data;

import java.io.Serializable;

/**
 * Security Log
 * 
 */
public class SecurityLog implements Serializable {
	/**
	 * Fixed so serialized records stay readable across rebuilds of this class; change it only when
	 * the serialized form changes incompatibly.
	 */
	private static final long serialVersionUID = 3256446884762498612L;

	// Fields
	/**
	 * 日志编号
	 */
	private String logId;

	/**
	 * 该日志所属的会话的sessionId
	 */
	private String sessionId;

	/**
	 * 该日志所属用户的userId
	 */
	private String userId;

	/**
	 * 该日志所属用户的userName
	 */
	private String userName;

	/**
	 * 该日志所属用户的的级别
	 */
	private int userLevel;

	/**
	 * 用户所属组织id
	 */
	private String corporationId;

	/**
	 * 用户所属的组织名
	 */
	private String corporationName;

	/**
	 * 日志生成时间
	 */
	private String logTime;

	/**
	 * 该日志所属的客户端ip地址（客户端浏览器的IP地址）
	 */
	private String remoteaddr;

	/**
	 * 该日志所属的客户机名称（客户端浏览器所属计算机的名称）
	 */
	private String remotehost;

	/**
	 * 该日志所属的用户客户端端口号（客户端浏览器的端口号）
	 */
	private String remoteport;

	/**
	 * 服务器接收客户端连接的IP地址
	 */
	private String localaddr;

	/**
	 * 处理客户端请求的服务器主机名
	 */
	private String localhost;

	/**
	 * 服务器接收客户端连接的端口号
	 */
	private String localport;

	/**
	 * 如果该日志属于某个资源，则此项存放资源编号
	 */
	private String resourceId;

	/**
	 * 如果该日志属于某个资源，则此项存放资源别名
	 */
	private String resourceAlias;

	/**
	 * 日志的安全级别
	 */
	private int securityLevel;
	/**
	 * 日志的类型，不同的类型表示此条日志的不同操作
	 */
	private String logType;
	/**
	 * 日志类型名称
	 */
	private String logTypeName;
	/**
	 * 具体的日志操作内容，即要记录的日志内容
	 */
	private String logContent;

	// Property accessors
	/**
	 * 日志编号
	 */
	public String getLogId() {
		return this.logId;
	}

	/**
	 * logId together with the day of logTime locates a record in the XML DAO's get.
	 */
	public void setLogId(String logId) {
		this.logId = logId;
	}

	/**
	 * 该日志所属的会话的sessionId
	 */
	public String getSessionId() {
		return this.sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * 该日志所属用户的userId
	 */
	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * 该日志所属用户的userName
	 */
	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 该日志所属用户的的级别
	 */
	public int getUserLevel() {
		return this.userLevel;
	}

	/**
	 * Primitive int, so a record never given a level reports 0; the XML DAO stores it as an
	 * Integer and parses it back from text.
	 */
	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	/**
	 * 用户所属组织id
	 */
	public String getCorporationId() {
		return this.corporationId;
	}

	public void setCorporationId(String corporationId) {
		this.corporationId = corporationId;
	}

	/**
	 * 用户所属的组织名
	 */
	public String getCorporationName() {
		return this.corporationName;
	}

	public void setCorporationName(String corporationName) {
		this.corporationName = corporationName;
	}

	/**
	 * 日志生成时间
	 */
	public String getLogTime() {
		return this.logTime;
	}

	/**
	 * No format is enforced here, but the XML DAO's get keeps only the first eight characters as a
	 * yyyyMMdd day, so lookups need a time that starts with the day.
	 */
	public void setLogTime(String logTime) {
		this.logTime = logTime;
	}

	/**
	 * 该日志所属的客户端ip地址（客户端浏览器的IP地址）
	 */
	public String getRemoteaddr() {
		return this.remoteaddr;
	}

	public void setRemoteaddr(String remoteaddr) {
		this.remoteaddr = remoteaddr;
	}

	/**
	 * 该日志所属的客户机名称（客户端浏览器所属计算机的名称）
	 */
	public String getRemotehost() {
		return this.remotehost;
	}

	public void setRemotehost(String remotehost) {
		this.remotehost = remotehost;
	}

	/**
	 * 该日志所属的用户客户端端口号（客户端浏览器的端口号）
	 */
	public String getRemoteport() {
		return this.remoteport;
	}

	/**
	 * Ports are held as text, so any value, including an empty or non-numeric one, is stored as
	 * given.
	 */
	public void setRemoteport(String remoteport) {
		this.remoteport = remoteport;
	}

	/**
	 * 服务器接收客户端连接的IP地址
	 */
	public String getLocaladdr() {
		return this.localaddr;
	}

	public void setLocaladdr(String localaddr) {
		this.localaddr = localaddr;
	}

	/**
	 * 处理客户端请求的服务器主机名
	 */
	public String getLocalhost() {
		return this.localhost;
	}

	public void setLocalhost(String localhost) {
		this.localhost = localhost;
	}

	/**
	 * 服务器接收客户端连接的端口号
	 */
	public String getLocalport() {
		return this.localport;
	}

	public void setLocalport(String localport) {
		this.localport = localport;
	}

	/**
	 * 如果该日志属于某个资源，则此项存放资源编号
	 */
	public String getResourceId() {
		return this.resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * 如果该日志属于某个资源，则此项存放资源别名
	 */
	public String getResourceAlias() {
		return this.resourceAlias;
	}

	public void setResourceAlias(String resourceAlias) {
		this.resourceAlias = resourceAlias;
	}

	/**
	 * 日志的安全级别
	 */
	public int getSecurityLevel() {
		return this.securityLevel;
	}

	/**
	 * Same rule as the user level: defaults to 0 when unset and travels through the XML DAO as
	 * text parsed with Integer.parseInt.
	 */
	public void setSecurityLevel(int securityLevel) {
		this.securityLevel = securityLevel;
	}

	/**
	 * 日志的类型，不同的类型表示此条日志的不同操作
	 */
	public String getLogType() {
		return this.logType;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

	/**
	 * 日志类型名称
	 */
	public String getLogTypeName() {
		return this.logTypeName;
	}

	public void setLogTypeName(String logTypeName) {
		this.logTypeName = logTypeName;
	}

	/**
	 * 具体的日志操作内容，即要记录的日志内容
	 */
	public String getLogContent() {
		return this.logContent;
	}

	/**
	 * Holds the free-form text of the operation; no length limit is applied here.
	 */
	public void setLogContent(String logContent) {
		this.logContent = logContent;
	}

	/**
	 * Fields appear in declaration order inside brackets after a leading space; null fields print
	 * as the word null and content is not escaped, so a logContent with commas or brackets makes
	 * the line ambiguous to parse.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ logId=" + logId);
		sb.append(", sessionId=" + sessionId);
		sb.append(", userId=" + userId);
		sb.append(", userName=" + userName);
		sb.append(", userLevel=" + userLevel);
		sb.append(", corporationId=" + corporationId);
		sb.append(", corporationName=" + corporationName);
		sb.append(", logTime=" + logTime);
		sb.append(", remoteaddr=" + remoteaddr);
		sb.append(", remotehost=" + remotehost);
		sb.append(", remoteport=" + remoteport);
		sb.append(", localaddr=" + localaddr);
		sb.append(", localhost=" + localhost);
		sb.append(", localport=" + localport);
		sb.append(", resourceId=" + resourceId);
		sb.append(", resourceAlias=" + resourceAlias);
		sb.append(", securityLevel=" + securityLevel);
		sb.append(", logType=" + logType);
		sb.append(", logTypeName=" + logTypeName);
		sb.append(", logContent=" + logContent);
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Static and independent of any record; returns the same constant text on every call.
	 */
	public static String getVERInfo() {
		return "$Date: 2005/04/21 09:17:29 $,$Author: devuser $,$Revision: 1.4 $";
	}

}
