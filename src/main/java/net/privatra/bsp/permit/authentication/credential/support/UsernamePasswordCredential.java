/*
 * Mutable holder for a user name and password that UsernamePasswordAuthenticationProvider reads;
 * the provider trims the name but passes the password unchanged to the encoder.
 */
package net.privatra.bsp.permit.authentication.credential.support;

import net.privatra.bsp.permit.authentication.credential.Credential;

/**
 * 用户名和密码凭证.
 */
public class UsernamePasswordCredential implements Credential {
	private String userName;

	private String passWord;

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
}
