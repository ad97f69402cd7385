/*
 * At login, builds an OnlineView from the user, the client address data of the request and the
 * current time, and stores it through the onlineService bean. It then registers the HttpSession in
 * SessionPool under the same id, so the session can be found by that id later.
 */
package net.privatra.bsp.permit.pep.util;

import javax.servlet.http.HttpServletRequest;

import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.permit.audit.online.service.IOnlineService;
import net.privatra.bsp.permit.audit.online.view.OnlineView;
import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.permit.pep.context.SessionPool;
import net.privatra.bsp.util.DateUtil;
import net.privatra.waf.ComponentFactory;

/**
 * 登录时创建在线用户记录.
 */
public class CreateSession {

	/**
	 * 写入在线用户记录(onlineService.createSession), 并把当前HttpSession登记到SessionPool.
	 * 
	 * @param req 登录请求
	 * @param sessionId 在线记录的会话ID
	 * @param user 登录用户
	 */
	public static void createSessionView(HttpServletRequest req, String sessionId, LoginUserInfo user) {
		OnlineView view = new OnlineView();
		view.setSessionId(sessionId);
		view.setUserId(user.getUserId());
		view.setUserName(user.getUserName());
		// The user must have a corporation with an organ; if either is null the call ends with
		// NullPointerException before anything is stored.
		Stru corporation = user.getCorporation();
		view.setCorporationId(corporation.getStruId());
		view.setCorporationName(corporation.getOrgan().getOrganName());
		view.setLoginTime(DateUtil.getCurrentDateTime());
		view.setRemoteaddr(req.getRemoteAddr());
		view.setRemotehost(req.getRemoteHost());
		view.setRemoteport(String.valueOf(req.getRemotePort()));

		IOnlineService onlineService = (IOnlineService) ComponentFactory.getBean("onlineService");
		onlineService.createSession(view);
		// Runs only after createSession returns normally, so a failed insert leaves the pool
		// unchanged; getSession() creates a session if the request has none.
		SessionPool.put(sessionId, req.getSession());
	}
}
