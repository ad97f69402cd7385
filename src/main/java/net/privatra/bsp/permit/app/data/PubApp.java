/*
 * Serializable data holder for one application record: an id, a name, the owning corporation id, a
 * type code, a network location (ip, port, context path, domain name) and a note. Every field is a
 * String, and the accessors pass values through unchanged, so a getter returns null for any field
 * that was never set.
 */
package net.privatra.bsp.permit.app.data;

import java.io.Serializable;

/**
 * 应用
 */
public class PubApp implements Serializable {
	private String appId; // 应用编号
	private String appName; // 应用名称
	private String corporationId; // 所属法人
	private String tp; // 类型
	private String ip; // 地址
	private String port; // 端口
	private String context; // 上下文路径
	private String domainname; // 域名
	private String note; // 备注

	/**
	 * Unlike the view class, this class does no null-to-empty mapping, so callers must handle null
	 * themselves.
	 */
	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getCorporationId() {
		return corporationId;
	}

	public void setCorporationId(String corporationId) {
		this.corporationId = corporationId;
	}

	public String getTp() {
		return tp;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getDomainname() {
		return domainname;
	}

	public void setDomainname(String domainname) {
		this.domainname = domainname;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
