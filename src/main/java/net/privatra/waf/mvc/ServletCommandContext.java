/*
 * CommandContext that also carries the servlet request and response. The static getters fetch them
 * from the context bound to the current thread, so commands can reach both without having them
 * passed in.
 */
package net.privatra.waf.mvc;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet 环境下的命令上下文：当前线程的请求和响应。
 */
public class ServletCommandContext extends CommandContext {

	private HttpServletRequest request;

	private HttpServletResponse response;

	public ServletCommandContext(HttpServletRequest request, HttpServletResponse response, ICommand command) {
		super(getURL(request), command);
		this.request = request;
		this.response = response;
	}

	private static String getURL(HttpServletRequest request) {
		StringBuffer url = request.getRequestURL();
		if (request.getQueryString() != null) {
			url.append('?').append(request.getQueryString());
		}
		return url.toString();
	}

	/**
	 * @return 当前线程的请求，不在命令中时为 null
	 */
	public static HttpServletRequest getRequest() {
		CommandContext context = getContext();
		// The empty default context is a plain CommandContext, so the instanceof check yields null
		// instead of a ClassCastException.
		return context instanceof ServletCommandContext ? ((ServletCommandContext) context).request : null;
	}

	/**
	 * @return 当前线程的响应，不在命令中时为 null
	 */
	public static HttpServletResponse getResponse() {
		CommandContext context = getContext();
		return context instanceof ServletCommandContext ? ((ServletCommandContext) context).response : null;
	}
}
