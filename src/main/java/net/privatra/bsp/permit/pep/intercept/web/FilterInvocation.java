/*
 * Wraps the HTTP request of one filter call, so an access decision can read the request and its
 * URL relative to the application context.
 */
package net.privatra.bsp.permit.pep.intercept.web;

import javax.servlet.FilterChain;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * 权限过滤器交给AccessDecisionManager判定的一次web请求.
 */
public class FilterInvocation {

	private final HttpServletRequest request;

	/**
	 * 由权限过滤器的doFilter参数构造; 判定只用到请求.
	 */
	public FilterInvocation(ServletRequest request, ServletResponse response, FilterChain chain) {
		// Only the request is kept and the response and chain are dropped; a request that is not
		// HTTP fails here with ClassCastException.
		this.request = (HttpServletRequest) request;
	}

	public HttpServletRequest getHttpRequest() {
		return request;
	}

	/**
	 * @return 相对于应用上下文的url: servletPath + pathInfo [+ "?" + queryString], 如"/logout.cmd?method=logout"
	 */
	public String getRequestUrl() {
		// The context path is not included, and a null pathInfo or query string is skipped rather
		// than appended as "null".
		StringBuffer url = new StringBuffer(request.getServletPath());
		if (request.getPathInfo() != null) {
			url.append(request.getPathInfo());
		}
		if (request.getQueryString() != null) {
			url.append("?").append(request.getQueryString());
		}
		return url.toString();
	}
}
