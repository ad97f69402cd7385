/*
 * Resolves the current user's BspInfo by trying the thread-bound ContextHolder first and then the
 * session of the request held by ServletCommandContext.
 */
package net.privatra.bsp.permit.context;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.permit.pep.context.ContextHolder;
import net.privatra.waf.mvc.ServletCommandContext;

/**
 * 取得当前用户的BspInfo: 即SessionCreatingServlet放入会话属性"UserLoginInfo"的对象.
 * 先从线程绑定的ContextHolder中取, 没有时从当前请求的会话中取.
 */
public class GetBspInfo {

	/** 会话中保存当前用户BspInfo的属性名 */
	private static final String SESSION_KEY = "UserLoginInfo";

	/**
	 * @return 当前用户的BspInfo, 未登录或不在请求中时为null
	 */
	public static BspInfo getBspInfo() {
		BspInfo info = ContextHolder.getBspInfo();
		if (info != null) {
			return info;
		}
		HttpServletRequest req = ServletCommandContext.getRequest();
		if (req == null) {
			return null;
		}
		// Passing false keeps this lookup from creating a session for a visitor who has none.
		HttpSession session = req.getSession(false);
		if (session == null) {
			return null;
		}
		return (BspInfo) session.getAttribute(SESSION_KEY);
	}
}
