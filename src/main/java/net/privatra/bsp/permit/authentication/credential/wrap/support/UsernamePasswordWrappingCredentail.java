/*
 * Builds a UsernamePasswordCredential from two request parameters. Their names default to
 * "j_username" and "j_password" and can be changed through the key setters. getCredential reads
 * the user name and then the password through the protected obtain methods, and copies both
 * unchanged into a new credential. An absent parameter becomes null.
 */
package net.privatra.bsp.permit.authentication.credential.wrap.support;

import javax.servlet.http.HttpServletRequest;

import net.privatra.bsp.permit.authentication.credential.Credential;
import net.privatra.bsp.permit.authentication.credential.support.UsernamePasswordCredential;
import net.privatra.bsp.permit.authentication.credential.wrap.WrappingCredential;

public class UsernamePasswordWrappingCredentail
	implements WrappingCredential
{
	private String username_key = "j_username";
	private String password_key = "j_password";

	public String getPassword_key()
	{
		return this.password_key;
	}

	public void setPassword_key(String password_key) {
		this.password_key = password_key;
	}

	public String getUsername_key() {
		return this.username_key;
	}

	public void setUsername_key(String username_key) {
		this.username_key = username_key;
	}

	public Credential getCredential(HttpServletRequest request) {
		String userName = obtainUsername(request);
		String passWord = obtainPassword(request);
		UsernamePasswordCredential usernamePasswordCredential = new UsernamePasswordCredential();
		usernamePasswordCredential.setUserName(userName);
		usernamePasswordCredential.setPassWord(passWord);
		return usernamePasswordCredential;
	}

	/**
	 * Overriding these two hooks lets a subclass take the values from another source while
	 * getCredential stays the same.
	 */
	protected String obtainUsername(HttpServletRequest request) {
		return request.getParameter(this.username_key);
	}

	protected String obtainPassword(HttpServletRequest request) {
		return request.getParameter(this.password_key);
	}
}
