/*
 * Picks one of two shared request handlers based on the servlet path.
 */
package net.privatra.bsp.monitor.support;

import javax.servlet.http.HttpServletRequest;

public class RequestFactory {
	public static CmdRequest cmdRequest = new CmdRequest();
	public static DoRequest doRequest = new DoRequest();

	public static AbstractRequest getRequest(HttpServletRequest request) {
		// ".cmd" anywhere in the path selects cmdRequest, for example "/org/x.cmd"; every other
		// path gets doRequest.
		if (request.getServletPath().lastIndexOf(".cmd") != -1)
			return cmdRequest;
		return doRequest;
	}
}
