package net.privatra.bsp.permit.audit.online.view;

import java.io.Serializable;

/**
 * Every field is a String, including the login and logoff times and the port. Getters never return
 * null: a field that was never set or was set to null reads as "". A view therefore cannot tell
 * null from empty.
 */
public class OnlineView implements Serializable {		
    /**
     * Fixed so serialized instances stay compatible. Changing it makes previously serialized views
     * fail to deserialize.
     */
    private static final long serialVersionUID = 3256446906321417269L;
	private String sessionId;
    private String userId;
    private String userName;
    private String corporationId;
    private String corporationName;
    private String loginTime;
    private String logoffTime;
    private String remoteaddr;
    private String remotehost;
    private String remoteport;

	/**
     * @return Returns the sessionId.
     */
    public String getSessionId() {
        // Example: after setSessionId(null), getSessionId() returns "", not null. The same rule
        // applies to every getter below.
        return sessionId == null?"":sessionId;
    }
    /**
     * @param sessionId The sessionId to set.
     */
    public void setSessionId(String sessionId) {
        // Setters store null as given. Only the getters substitute "".
        this.sessionId = sessionId;
    }
    /**
     * @return Returns the userId.
     */
    public String getUserId() {
        return userId == null?"":userId;
    }
    /**
     * @param userId The userId to set.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
    /**
     * @return Returns the userName.
     */
    public String getUserName() {
        return userName == null?"":userName;
    }
    /**
     * @param userName The userName to set.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
    /**
     * @return Returns the corporationId.
     */
    public String getCorporationId() {
        return corporationId == null?"":corporationId;
    }
    /**
     * @param corporationId The corporationId to set.
     */
    public void setCorporationId(String corporationId) {
        this.corporationId = corporationId;
    }
    /**
     * @return Returns the corporationName.
     */
    public String getCorporationName() {
        return corporationName == null?"":corporationName;
    }
    /**
     * @param corporationName The corporationName to set.
     */
    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }
    /**
     * @return Returns the loginTime.
     */
    public String getLoginTime() {
        return loginTime == null?"":loginTime;
    }
    /**
     * @param loginTime The loginTime to set.
     */
    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
    /**
     * @return Returns the logoffTime.
     */
    public String getLogoffTime() {
        return logoffTime == null?"":logoffTime;
    }
    /**
     * @param logoffTime The logoffTime to set.
     */
    public void setLogoffTime(String logoffTime) {
        this.logoffTime = logoffTime;
    }
    /**
     * @return Returns the remoteaddr.
     */
    public String getRemoteaddr() {
        return remoteaddr == null?"":remoteaddr;
    }
    /**
     * @param remoteaddr The remoteaddr to set.
     */
    public void setRemoteaddr(String remoteaddr) {
        this.remoteaddr = remoteaddr;
    }
    /**
     * @return Returns the remotehost.
     */
    public String getRemotehost() {
        return remotehost == null?"":remotehost;
    }
    /**
     * @param remotehost The remotehost to set.
     */
    public void setRemotehost(String remotehost) {
        this.remotehost = remotehost;
    }
    /**
     * @return Returns the remoteport.
     */
    public String getRemoteport() {
        // The port is kept as text, so numeric checks are left to callers.
        return remoteport == null?"":remoteport;
    }
    /**
     * @param remoteport The remoteport to set.
     */
    public void setRemoteport(String remoteport) {
        this.remoteport = remoteport;
    }

    /**
     * Built from the getters, so null fields print empty, for example " [ sessionId=, userId=u1,
     * ...]". Note the leading space.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(" [ sessionId=" + getSessionId());
        buffer.append(", userId=" + getUserId());
        buffer.append(", userName=" + getUserName());
        buffer.append(", corporationId=" + getCorporationId());
        buffer.append(", corporationName=" + getCorporationName());
        buffer.append(", loginTime=" + getLoginTime());
        buffer.append(", logoffTime=" + getLogoffTime());
        buffer.append(", remoteaddr=" + getRemoteaddr());
        buffer.append(", remotehost=" + getRemotehost());
        buffer.append(", remoteport=" + getRemoteport());
        buffer.append("]");
        return buffer.toString();
    }	
}
