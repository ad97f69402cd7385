/*
 * Checks each request in a fixed order: read the session without creating one, require both login
 * attributes, bind a SecureContext to the thread, ask the decision manager, then run the chain.
 * Every path that binds the context clears it again in the outer finally. The authorized-access
 * log is written after the chain, even when the chain throws.
 */
package net.privatra.bsp.permit.pep.intercept.web;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.permit.audit.log.proxy.Proxy;
import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.exception.AccessDeniedException;
import net.privatra.bsp.permit.pdp.AccessDecisionManager;
import net.privatra.bsp.permit.pdp.vote.AffirmativeBased;
import net.privatra.bsp.permit.pep.context.ContextHolder;
import net.privatra.bsp.permit.pep.context.SecureContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 权限过滤器(Spring组件"permissionFilter", 由web.xml中的DelegatingFilterProxy映射到*.cmd).
 * <p>
 * 未登录的请求重定向到登录页(注销地址除外); 已登录时把会话中的Authentication和BspInfo绑定到ContextHolder,
 * 由AccessDecisionManager判定是否可以访问, 拒绝时返回403. 越权访问和经授权访问的安全日志由投票者记录,
 * 经授权访问的日志在请求处理完后用Proxy.doWriteAuthorizationOk写入.
 * </p>
 */
public class SecurityEnforcementFilter implements Filter {
	private static Log log = LogFactory.getLog(SecurityEnforcementFilter.class);

	/**
	 * Must be injected before the first logged-in request, because doFilter calls it without a
	 * null check.
	 */
	private AccessDecisionManager accessDecisionManager;

	// 未登录时转向的登录页, 相对于应用上下文
	private String loginUrl = "/login.jsp";

	public void init(FilterConfig config) throws ServletException {
	}

	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain)
			throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) resp;
		FilterInvocation fi = new FilterInvocation(req, resp, chain);

		// getSession(false) creates no session for anonymous requests; with no session both values
		// stay null and the request takes the not-logged-in branch.
		HttpSession session = request.getSession(false);
		Authentication authentication = null;
		BspInfo bspInfo = null;
		if (session != null) {
			authentication = (Authentication) session.getAttribute("BSP_SECURITY_AUTHENTICATION");
			bspInfo = (BspInfo) session.getAttribute("UserLoginInfo");
		}
		// Both attributes are required, so a session that holds only one of them counts as not
		// logged in; logout URLs still reach the chain, with no context bound.
		if (authentication == null || bspInfo == null) {
			if (isLogoutUrl(fi.getRequestUrl())) {
				chain.doFilter(req, resp);
			} else {
				// The target is the context path plus loginUrl, e.g. "/app" + "/login.jsp" gives
				// "/app/login.jsp".
				response.sendRedirect(request.getContextPath() + loginUrl);
			}
			return;
		}

		// Bound before decide, so anything that decide or the chain calls on this thread can read
		// the user through ContextHolder.
		ContextHolder.setContext(new SecureContext(authentication, bspInfo));
		try {
			try {
				accessDecisionManager.decide(authentication, fi);
			} catch (AccessDeniedException e) {
				log.warn("用户" + bspInfo.getUserId() + "无权访问" + fi.getRequestUrl());
				// 容器的错误页按ISO-8859-1写出, 中文提示会成为"???", 所以自己按UTF-8写出
				response.setStatus(HttpServletResponse.SC_FORBIDDEN);
				response.setContentType("text/html; charset=UTF-8");
				response.getWriter().print(e.getMessage());
				// Returning inside the outer try still runs clearContext; for a denied request
				// neither the chain nor doWriteAuthorizationOk runs.
				return;
			}
			try {
				chain.doFilter(req, resp);
			} finally {
				// Sits in a finally so the log is written even if the chain throws, and it runs
				// before clearContext while the context is still bound.
				Proxy.doWriteAuthorizationOk(request);
			}
		} finally {
			ContextHolder.clearContext();
		}
	}

	/** 注销地址(AffirmativeBased.logouturl)不需登录 */
	private boolean isLogoutUrl(String url) {
		// Drops one leading slash, so "/logout.cmd?method=logout" is compared as
		// "logout.cmd?method=logout"; the query string is part of the exact match against each
		// ';'-separated entry.
		if (url.startsWith("/")) {
			url = url.substring(1);
		}
		String[] logout = AffirmativeBased.logouturl.split(";");
		for (int i = 0; i < logout.length; i++) {
			if (url.equals(logout[i])) {
				return true;
			}
		}
		return false;
	}

	public void destroy() {
	}

	public void setAccessDecisionManager(AccessDecisionManager accessDecisionManager) {
		this.accessDecisionManager = accessDecisionManager;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}
}
