/*
 * Serializable view bean carrying a command log record or its aggregated statistics as display
 * strings, plus an int connection count. Nearly all values are kept as strings, and setRunTime
 * accepts either a string or a long. toString reads fields directly while toCmdLogQueryViewString
 * goes through getters, so the two handle null differently.
 */
package net.privatra.bsp.monitor.mvc.view;

import java.io.Serializable;

public class CmdLogView implements Serializable {

	private String totalTime;
	private String avgTime;
	private String excuteTimes;
	private String maxTime;
	private String minTime;
	private String logId;
	private String beanId;
	private String method;
	private String startTime;
	private String endTime;
	private String beanClass;
	private String securityLogId;
	/**
	 * The only numeric field; it defaults to 0 and both string forms print it as a number.
	 */
	private int connNumber;
	private String runTime;
	private String avgConnNumber;
	
	private String resourceAlias;
	
	
	
	public String getExcuteTimes() {
		return excuteTimes;
	}
	public String getAvgConnNumber() {
		return avgConnNumber;
	}
	public void setAvgConnNumber(String avgConnNumber) {
		this.avgConnNumber = avgConnNumber;
	}
	public void setExcuteTimes(String excuteTimes) {
		this.excuteTimes = excuteTimes;
	}
	public String getRunTime() {
		return runTime;
	}
	/**
	 * Stores the decimal text of the value, so 1500 becomes "1500"; the String overload stores its
	 * argument unchanged, null included.
	 */
	public void setRunTime(long runTime) {
		this.runTime = new Long(runTime).toString();
	}
	
	public void setRunTime(String runTime) {
		this.runTime = runTime;
	}	
	public int getConnNumber() {
		return connNumber;
	}
	public void setConnNumber(int connNumber) {
		this.connNumber = connNumber;
	}
	public String getAvgTime() {
		return avgTime;
	}
	public void setAvgTime(String avgTime) {
		this.avgTime = avgTime;
	}
	public String getBeanClass() {
		return beanClass;
	}
	public void setBeanClass(String beanClass) {
		this.beanClass = beanClass;
	}
	public String getBeanId() {
		return beanId;
	}
	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getLogId() {
		// Null comes back as an empty string, as in getMethod, but toString reads the field
		// directly and prints null instead.
		return logId==null?"":logId;
	}
	public void setLogId(String logId) {
		this.logId = logId;
	}
	public String getMaxTime() {
		return maxTime;
	}
	public void setMaxTime(String maxTime) {
		this.maxTime = maxTime;
	}
	public String getMethod() {
		return method==null?"":method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public String getMinTime() {
		return minTime;
	}
	public void setMinTime(String minTime) {
		this.minTime = minTime;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}


	/**
	 * Reads fields directly, so unset values print as null; avgConnNumber goes through its getter,
	 * which does not replace null either. resourceAlias appears in neither string form.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ logId=" + logId);
		sb.append(", beanid=" + beanId);
		sb.append(", beanClass=" + beanClass);
		sb.append(", method=" + method);
		sb.append(", starttime=" + startTime);
		sb.append(", endtime=" + endTime);
		sb.append(", runTime=" + runTime);
		sb.append(", totalTime=" + totalTime);
		sb.append(", avgTime=" + avgTime);
		sb.append(", maxTime=" + maxTime);
		sb.append(", minTime=" + minTime);
		sb.append(", securityLogId=" + securityLogId);
		sb.append(", connNumber =" + connNumber);
		sb.append(", AvgConnNumber =" + getAvgConnNumber());
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Uses getters, so a null logId, method or securityLogId prints as an empty string, e.g.
	 * "logId="; calling getSecurityLogId here also rewrites a null field on cv to an empty string.
	 * A null cv throws NullPointerException.
	 */
	public static String toCmdLogQueryViewString(CmdLogView cv) {
		StringBuffer sb = new StringBuffer();

		sb.append(" [ logId=" + cv.getLogId());
		sb.append(", beanid=" + cv.getBeanId());
		sb.append(", beanClass=" + cv.getBeanClass());
		sb.append(", method=" + cv.getMethod());
		sb.append(", starttime=" + cv.getStartTime());
		sb.append(", endtime=" + cv.getEndTime());
		sb.append(", runTime=" + cv.getRunTime());
		sb.append(", totalTime=" + cv.getTotalTime());
		sb.append(", avgTime=" + cv.getAvgTime());
		sb.append(", maxTime=" + cv.getMaxTime());
		sb.append(", minTime=" + cv.getMinTime());
		sb.append(", securityLogId=" + cv.getSecurityLogId());

		sb.append(", connNumber =" + cv.getConnNumber());
		sb.append(", AvgConnNumber =" + cv.getAvgConnNumber());
		sb.append("]");
		return sb.toString();
	}

	public String getSecurityLogId() {
		// Unlike the other getters, this one writes back: a null field is replaced by an empty
		// string, so a later toString prints "securityLogId=" rather than null.
		if (this.securityLogId == null) {
			this.securityLogId = "";
			return "";
		}
		return securityLogId;
	}

	public void setSecurityLogId(String securityLogId) {
		this.securityLogId = securityLogId;
	}

	/**
	 * Returns a fixed revision-keyword string and reads no instance state.
	 */
	public static String getVERInfo() {
		return "$Date: 2006/1/11 15:11:40 $,$Author: devuser $,$Revision: 1.0 $";
	}
	public String getResourceAlias() {
		return resourceAlias==null?"":resourceAlias;
	}
	public void setResourceAlias(String resourceAlias) {
		this.resourceAlias = resourceAlias;
	}
}
