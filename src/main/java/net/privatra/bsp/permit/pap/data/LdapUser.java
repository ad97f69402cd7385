/*
 * Serializable bean carrying an LDAP user's id, name, password, e-mail and mobile as plain
 * strings, with no defaulting of null values.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;

/**
 * LDAP用户
 */
public class LdapUser implements Serializable {
	private String userId; // 用户编号
	private String userName; // 用户名称
	private String passWord; // 口令
	private String eMail; // 电子邮件
	private String mobile; // 手机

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

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	/**
	 * JavaBeans introspection names this property EMail, not eMail, because the text after get
	 * starts with two capitals.
	 */
	public String getEMail() {
		return eMail;
	}

	public void setEMail(String eMail) {
		this.eMail = eMail;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
