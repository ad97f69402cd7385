package net.privatra.bsp.permit.audit.log.view;

import java.io.Serializable;


/**
 * 安全审计日志
 *
 */
public class SecurityLogView implements Serializable {
	/**
	 * Kept fixed so objects serialized earlier still deserialize. Changing it makes those objects
	 * unreadable.
	 */
	private static final long serialVersionUID = 3256442525404246578L;
	/**
	 * logId is the one String field whose getter has no null-to-"" fallback, so only getLogId can
	 * return null.
	 */
	private String logId;
	/**
	 * 用户sessionId
	 */
	private String sessionId;
	/**
	 * 操作人员编号
	 */
	private String userId;
	/**
	 * 操作人员名称
	 */
	private String userName;
	/**
	 * 操作人员经办级别
	 */
	private int userLevel;
	/**
	 * 操作人员所属机构Id
	 */
	private String corporationId;
	/**
	 * 操作人员所属机构
	 */
	private String corporationName;
	/**
	 * 操作日志的时间
	 */
	private String logTime;
	/**
	 * 客户端地址
	 */
	private String remoteaddr;
	/**
	 * 客户端主机名
	 */
	private String remotehost;
	/**
	 * 客户端端口号
	 */
	private String remoteport;
	/**
	 * 服务器地址
	 */
	private String localaddr;
	/**
	 * 服务器名
	 */
	private String localhost;
	/**
	 * 服务器端口号
	 */
	private String localport;
	/**
	 * 请求失败的资源Id
	 */
	private String resourceId;
	/**
	 * 请求失败的资源名称
	 */
	private String resourceAlias;
	/**
	 * 请求的级别级别(越高越重要)
	 */
	private int securityLevel;
	/**
	 * 日志类型
	 */
	private String logType;
	/**
	 * 日志类型名称
	 */
	private String logTypeName;
	/**
	 * 日志内容
	 */
	private String logContent;

	/**
	 * SecurityLogView
	 * <br>
	 */
	public SecurityLogView() {
	} //end of constructor SecurityLogView

	/**
	 * 取sessionId
	 * <br>@return String
	 */
	public String getSessionId() {
		// Every String getter here except getLogId returns "" for an unset field. Callers cannot
		// tell an unset field from one set to "". The setters store null exactly as given.
		return sessionId == null ? "" : sessionId;
	} //end of method getSessionId

	/**
	 * 设置sessionId
	 * <br>@param sessionId
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	} //end of method setSessionId

	/**
	 * 取userId
	 * <br>@return String
	 */
	public String getUserId() {
		return userId == null ? "" : userId;
	} //end of method getUserId

	/**
	 * 设置userId
	 * <br>@param userId
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	} //end of method setUserId

	/**
	 * 取userName
	 * <br>@return String
	 */
	public String getUserName() {
		return userName == null ? "" : userName;
	} //end of method getUserName

	/**
	 * 设置userName
	 * <br>@param userName
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	} //end of method setUserName

	/**
	 * 取userLevel
	 * <br>@return int
	 */
	public int getUserLevel() {
		// An unset int field reads as 0, so 0 cannot be told apart from never set.
		return userLevel;
	} //end of method getUserLevel

	/**
	 * 设置userLevel
	 * <br>@param userLevel
	 */
	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	} //end of method setUserLevel

	/**
	 * 取corporationId
	 * <br>@return String
	 */
	public String getCorporationId() {
		return corporationId == null ? "" : corporationId;
	} //end of method getCorporationId

	/**
	 * 设置corporationId
	 * <br>@param corporationId
	 */
	public void setCorporationId(String corporationId) {
		this.corporationId = corporationId;
	} //end of method setCorporationId

	/**
	 * 取corporationName
	 * <br>@return String
	 */
	public String getCorporationName() {
		return corporationName == null ? "" : corporationName;
	} //end of method getCorporationName

	/**
	 * 设置corporationName
	 * <br>@param corporationName
	 */
	public void setCorporationName(String corporationName) {
		this.corporationName = corporationName;
	} //end of method setCorporationName

	/**
	 * 取logTime
	 * <br>@return String
	 */
	public String getLogTime() {
		return logTime == null ? "" : logTime;
	} //end of method getLogTime

	/**
	 * 设置logTime
	 * <br>@param logTime
	 */
	public void setLogTime(String logTime) {
		this.logTime = logTime;
	} //end of method setLogTime

	/**
	 * 取remoteaddr
	 * <br>@return String
	 */
	public String getRemoteaddr() {
		return remoteaddr == null ? "" : remoteaddr;
	} //end of method getRemoteaddr

	/**
	 * 设置remoteaddr
	 * <br>@param remoteaddr
	 */
	public void setRemoteaddr(String remoteaddr) {
		this.remoteaddr = remoteaddr;
	} //end of method setRemoteaddr

	/**
	 * 取remotehost
	 * <br>@return String
	 */
	public String getRemotehost() {
		return remotehost == null ? "" : remotehost;
	} //end of method getRemotehost

	/**
	 * 设置remotehost
	 * <br>@param remotehost
	 */
	public void setRemotehost(String remotehost) {
		this.remotehost = remotehost;
	} //end of method setRemotehost

	/**
	 * 取remoteport
	 * <br>@return String
	 */
	public String getRemoteport() {
		return remoteport == null ? "" : remoteport;
	} //end of method getRemoteport

	/**
	 * 设置remoteport
	 * <br>@param remoteport
	 */
	public void setRemoteport(String remoteport) {
		this.remoteport = remoteport;
	} //end of method setRemoteport

	/**
	 * 取localaddr
	 * <br>@return String
	 */
	public String getLocaladdr() {
		return localaddr == null ? "" : localaddr;
	} //end of method getLocaladdr

	/**
	 * 设置localaddr
	 * <br>@param localaddr
	 */
	public void setLocaladdr(String localaddr) {
		this.localaddr = localaddr;
	} //end of method setLocaladdr

	/**
	 * 取localhost
	 * <br>@return String
	 */
	public String getLocalhost() {
		return localhost == null ? "" : localhost;
	} //end of method getLocalhost

	/**
	 * 设置localhost
	 * <br>@param localhost
	 */
	public void setLocalhost(String localhost) {
		this.localhost = localhost;
	} //end of method setLocalhost

	/**
	 * 取localport
	 * <br>@return String
	 */
	public String getLocalport() {
		return localport == null ? "" : localport;
	} //end of method getLocalport

	/**
	 * 设置localport
	 * <br>@param localport
	 */
	public void setLocalport(String localport) {
		this.localport = localport;
	} //end of method setLocalport

	/**
	 * 取resourceId
	 * <br>@return String
	 */
	public String getResourceId() {
		return resourceId == null ? "" : resourceId;
	} //end of method getResourceId

	/**
	 * 设置resourceId
	 * <br>@param resourceId
	 */
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	} //end of method setResourceId

	/**
	 * 取resourceAlias
	 * <br>@return String
	 */
	public String getResourceAlias() {
		return resourceAlias == null ? "" : resourceAlias;
	} //end of method getResourceAlias

	/**
	 * 设置resourceAlias
	 * <br>@param resourceAlias
	 */
	public void setResourceAlias(String resourceAlias) {
		this.resourceAlias = resourceAlias;
	} //end of method setResourceAlias

	/**
	 * 取securityLevel
	 * <br>@return int
	 */
	public int getSecurityLevel() {
		// Like userLevel, this defaults to 0 when never set.
		return securityLevel;
	} //end of method getSecurityLevel

	/**
	 * 设置securityLevel
	 * <br>@param securityLevel
	 */
	public void setSecurityLevel(int securityLevel) {
		this.securityLevel = securityLevel;
	} //end of method setSecurityLevel

	/**
	 * 取logType
	 * <br>@return String
	 */
	public String getLogType() {
		return logType == null ? "" : logType;
	} //end of method getLogType

	/**
	 * 设置logType
	 * <br>@param logType
	 */
	public void setLogType(String logType) {
		this.logType = logType;
	} //end of method setLogType

	/**
	 * 取logTypeName
	 * <br>@return String
	 */
	public String getLogTypeName() {
		return logTypeName == null ? "" : logTypeName;
	} //end of method getLogTypeName

	/**
	 * 设置logTypeName
	 * <br>@param logTypeName
	 */
	public void setLogTypeName(String logTypeName) {
		this.logTypeName = logTypeName;
	} //end of method setLogTypeName

	/**
	 * 取logContent
	 * <br>@return String
	 */
	public String getLogContent() {
		return logContent == null ? "" : logContent;
	} //end of method getLogContent

	/**
	 * 设置logContent
	 * <br>@param logContent
	 */
	public void setLogContent(String logContent) {
		this.logContent = logContent;
	} //end of method setLogContent

	/**
	 * 重载toString方法
	 * <br>@return String
	 */
	public String toString() {
		StringBuffer sbRet = new StringBuffer();
		// String concatenation turns a null logId into the text "null". The other String fields
		// print as empty when unset, because they go through the getters. logContent is printed in
		// full, with no length limit.
		sbRet.append(" [ logId=" + this.getLogId());
		sbRet.append(", sessionId=" + this.getSessionId());
		sbRet.append(", userId=" + this.getUserId());
		sbRet.append(", userName=" + this.getUserName());
		sbRet.append(", userLevel=" + this.getUserLevel());
		sbRet.append(", corporationId=" + this.getCorporationId());
		sbRet.append(", corporationName=" + this.getCorporationName());
		sbRet.append(", logTime=" + this.getLogTime());
		sbRet.append(", remoteaddr=" + this.getRemoteaddr());
		sbRet.append(", remotehost=" + this.getRemotehost());
		sbRet.append(", remoteport=" + this.getRemoteport());
		sbRet.append(", localaddr=" + this.getLocaladdr());
		sbRet.append(", localhost=" + this.getLocalhost());
		sbRet.append(", localport=" + this.getLocalport());
		sbRet.append(", resourceId=" + this.getResourceId());
		sbRet.append(", resourceAlias=" + this.getResourceAlias());
		sbRet.append(", securityLevel=" + this.getSecurityLevel());
		sbRet.append(", logType=" + this.getLogType());
		sbRet.append(", logTypeName=" + this.getLogTypeName());
		sbRet.append(", logContent=" + this.getLogContent());
		sbRet.append("]");
		return sbRet.toString();
	} //end of method toString

	/**
	 * Returns a constant that depends on no instance state. Nothing in this class reads it.
	 */
	public static String getVERInfo() {
		return "$Date: 2005/04/21 09:17:28 $,$Author: devuser $,$Revision: 1.3 $";
	}

	public String getLogId() {
		// Returns the raw field. Unlike the other String getters, null stays null here.
		return logId;
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}
} //end of class
