/*
 * Display version of an LDAP user with id, name, e-mail and mobile but no password field; every
 * getter returns an empty string for null.
 */
package net.privatra.bsp.permit.pap.view;

import java.io.Serializable;

/**
 * LDAP用户显示类
 */
public class LdapUserView implements Serializable {
	private String userId; // 用户编号
	private String userName; // 用户名称
	private String eMail; // 电子邮件
	private String mobile; // 手机

	public String getUserId() {
		return userId == null ? "" : userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName == null ? "" : userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * The property name under JavaBeans introspection is EMail, because two capitals follow get.
	 */
	public String getEMail() {
		return eMail == null ? "" : eMail;
	}

	public void setEMail(String eMail) {
		this.eMail = eMail;
	}

	public String getMobile() {
		return mobile == null ? "" : mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
