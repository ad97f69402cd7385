/*
 * Plain holder for the three values an Active Directory login needs. It does no checking, so any
 * field may be null until set, and the password is kept as an ordinary string.
 */
package net.privatra.bsp.permit.authentication.credential.support;

import net.privatra.bsp.permit.authentication.credential.Credential;

/**
 * Active Directory的用户名, 密码和域凭证.
 */
public class AdCredential implements Credential {
	private String userName;

	private String password;

	private String domain;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}
}
