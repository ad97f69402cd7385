/*
 * Declares the one entry point through which a login handler acts on an HTTP request and its
 * response.
 */
package net.privatra.bsp.permit.login.handler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IHandler {
	/**
	 * 出口
	 * @param req
	 * @param resp
	 */
	public void hand(HttpServletRequest req,HttpServletResponse resp);
}
