/*
 * Serializable holder of string fields describing one active connection, with two text renderings
 * for logs. The getters for commandName, userId, employeeName and resourceAlias turn null into an
 * empty string, while the other getters return the stored value as is, null included.
 */
package net.privatra.bsp.monitor.mvc.view;

import java.io.Serializable;

public class ActiveConnView implements Serializable{
	
	private String id;
		
	private String url;
	
	private String commandName;

	private String startTime;
	
	private String userId;

	private String currentTime;	
	
	private String aliveTime;
	
	private String employeeName;
	
	private String resourceAlias;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCommandName() {
		return commandName==null?"":commandName;
	}

	public void setCommandName(String commandName) {
		this.commandName = commandName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String starttime) {
		this.startTime = starttime;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public String getAliveTime() {
		return aliveTime;
	}

	public void setAliveTime(String aliveTime) {
		this.aliveTime = aliveTime;
	}
	/**
	 * Labels currentTime as endTime and adds userId and resourceAlias through their getters, so
	 * those two print as an empty string when unset, while a null id or url prints as null;
	 * employeeName is left out.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ id=" + getId());
		sb.append(", url=" + getUrl());
		sb.append(", commandName=" + getCommandName());
		sb.append(", startTime=" + getStartTime());
		sb.append(", endTime=" + getCurrentTime());
		sb.append(", aliveTime=" + getAliveTime());
		sb.append(", userId=" + getUserId());
		sb.append(", resourceAlias=" + getResourceAlias());
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Shorter than toString, with lowercase starttime and endtime labels; it omits userId,
	 * resourceAlias and employeeName, and a null cv throws NullPointerException.
	 */
	public static String toActiveConnViewString(ActiveConnView cv) {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ id=" + cv.getId());
		sb.append(", url=" + cv.getUrl());
		sb.append(", commandName=" + cv.getCommandName());
		sb.append(", starttime=" + cv.getStartTime());
		sb.append(", endtime=" + cv.getCurrentTime());
		sb.append(", aliveTime=" + cv.getAliveTime());
		sb.append("]");
		return sb.toString();
	}

	public String getEmployeeName() {
		return employeeName==null?"":employeeName;
	}

	public String getResourceAlias() {
		return resourceAlias==null?"":resourceAlias;
	}

	public String getUserId() {
		return userId==null?"":userId;
	}
	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public void setResourceAlias(String resourceAlias) {
		this.resourceAlias = resourceAlias;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
