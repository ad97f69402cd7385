/*
 * Display form of an application record, with the same nine String fields as the data bean plus
 * corporationName, the name of the owning corporation. Every getter turns a null field into an
 * empty string. The setters store whatever they receive, null included, so a field can still hold
 * null even though no getter ever returns it.
 */
package net.privatra.bsp.permit.app.view;

import java.io.Serializable;

/**
 * 应用显示类
 */
public class PubAppView implements Serializable {
	private String appId; // 应用编号
	private String appName; // 应用名称
	private String corporationId; // 所属法人
	private String tp; // 类型
	private String ip; // 地址
	private String port; // 端口
	private String context; // 上下文路径
	private String domainname; // 域名
	private String note; // 备注
	private String corporationName; // 所属法人名称

	/**
	 * All ten getters follow this rule: null becomes "", and any other value, even a blank one, is
	 * returned unchanged without trimming.
	 */
	public String getAppId() {
		return appId == null ? "" : appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName == null ? "" : appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getCorporationId() {
		return corporationId == null ? "" : corporationId;
	}

	public void setCorporationId(String corporationId) {
		this.corporationId = corporationId;
	}

	public String getTp() {
		return tp == null ? "" : tp;
	}

	public void setTp(String tp) {
		this.tp = tp;
	}

	public String getIp() {
		return ip == null ? "" : ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port == null ? "" : port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getContext() {
		return context == null ? "" : context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getDomainname() {
		return domainname == null ? "" : domainname;
	}

	public void setDomainname(String domainname) {
		this.domainname = domainname;
	}

	public String getNote() {
		return note == null ? "" : note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * This field is filled separately from corporationId, and nothing in the class keeps the two
	 * consistent.
	 */
	public String getCorporationName() {
		return corporationName == null ? "" : corporationName;
	}

	public void setCorporationName(String corporationName) {
		this.corporationName = corporationName;
	}
}
