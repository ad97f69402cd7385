/*
 * Holds only the authenticated user as its principal, set through the setter; being Serializable
 * lets it travel with the session.
 */
package net.privatra.bsp.permit.authentication;

import java.io.Serializable;

import net.privatra.bsp.permit.pap.data.LoginUserInfo;

/**
 * 身份验证的结果, 由AuthenticationProvider返回, 登录后保存在会话属性"BSP_SECURITY_AUTHENTICATION"中.
 */
public class Authentication implements Serializable {
	private static final long serialVersionUID = 1L;

	// 通过验证的用户
	private LoginUserInfo principal;

	public LoginUserInfo getPrincipal() {
		return principal;
	}

	public void setPrincipal(LoginUserInfo principal) {
		this.principal = principal;
	}
}
