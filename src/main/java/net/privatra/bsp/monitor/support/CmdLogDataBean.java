/*
 * Plain holder for one command log record; its six fields fill the CMDLOG columns in CmdLogBo's
 * insert order: id, beanId, method, startTime, endTime, note.
 */
package net.privatra.bsp.monitor.support;

public class CmdLogDataBean {
	private String id;
	private String beanId;
	private String method;
	/**
	 * Unset times stay 0, and CmdLogBo writes them unchanged.
	 */
	private long startTime;
	private long endTime;
	private String note;

	public String getBeanId() {
		return this.beanId;
	}

	public long getEndTime() {
		return this.endTime;
	}

	public String getMethod() {
		return this.method;
	}

	public String getNote() {
		return this.note;
	}

	public long getStartTime() {
		return this.startTime;
	}

	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Renders all six fields, printing null for unset strings and 0 for unset times.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("CommandBean:[id=" + id);
		buffer.append(",beanId=" + beanId);
		buffer.append(",method=" + method);
		buffer.append(",startTime=" + startTime);
		buffer.append(",endTime=" + endTime);
		buffer.append(",note=" + note);
		return buffer.toString();
	}
}
