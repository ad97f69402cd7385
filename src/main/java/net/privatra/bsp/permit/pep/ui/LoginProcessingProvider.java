/*
 * Hook for validating a user at login. Implementations reject the given user id by throwing
 * DisabledException.
 */
package net.privatra.bsp.permit.pep.ui;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import net.privatra.bsp.permit.authentication.exception.DisabledException;

public interface LoginProcessingProvider {

	/**
	 * 用户登录的验证处理
	 */
	
	public void loginValidater(ServletRequest request, ServletResponse response,String userId)throws DisabledException;
	
}
