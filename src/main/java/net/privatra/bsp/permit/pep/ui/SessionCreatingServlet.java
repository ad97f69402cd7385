/*
 * Finishes a login that has already been authenticated. service() calls createSession(), which
 * checks the global session cap, swaps the pre-login HttpSession for a fresh one carrying the same
 * attributes, applies account-status, session-count and password-age rules, and registers an
 * online-session record. service() then chooses a redirect target. Refusals are raised as
 * SessionCreatingException, which service() catches, stores in the session and turns into a
 * redirect to a failure URL. Online sessions, user accounts and global settings come from beans
 * looked up in ComponentFactory on each call, while URLs, limits and maps are injected through the
 * setters.
 */
package net.privatra.bsp.permit.pep.ui;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.permit.audit.log.proxy.LogTypes;
import net.privatra.bsp.permit.audit.log.proxy.Proxy;
import net.privatra.bsp.permit.audit.online.listener.SessionListener;
import net.privatra.bsp.permit.audit.online.service.IOnlineService;
import net.privatra.bsp.permit.audit.online.view.OnlineView;
import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.authentication.exception.SessionCreatingException;
import net.privatra.bsp.permit.authentication.providers.SessionIdKey;
import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.permit.pap.domain.IGlobal;
import net.privatra.bsp.permit.pap.service.IUserService;
import net.privatra.bsp.permit.pep.util.CreateSession;
import net.privatra.bsp.provider.CreateSessionNotify;
import net.privatra.bsp.util.Constants;
import net.privatra.bsp.util.CookieUtil;
import net.privatra.bsp.util.DateUtil;
import net.privatra.commons.id.UUIDHexGenerator;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 这是一个Servlet, 在用户登录后才被调用.
 */

public class SessionCreatingServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * Path below the context root used after a successful login when no menu-type mapping applies.
	 */
	private String session_success_url;

	/**
	 * Failure target: if it starts with "http" it is used as the whole redirect URL, otherwise the
	 * context path is prepended.
	 */
	private String session_failed_url;

	private String authenticationLockedFailureUrl;

	// 作为在支持session的servlet container中的session的默认过期时间
	private int sessionMaxInactiveInterval = 30 * 60;

	// 是否控制当前Application中的总共的session数目
	private boolean controlCurrentSession;

	// 控制当前application中的整个session的上限
	private int sessionNumberLimit;

	// 用这个属性来决定,如果当前应该创建的session数目 已经超过同一个用户可以使用的最大session数目
	// 那么是否断开该用户的所有已经存在的session，并且允许他以新的session登录进系统.
	private boolean exceedSessionLimitKickOut;

	// 认证后处理的对象；
	private LoginProcessingProvider loginProcessingProvider;

	// 异常,用来将在登录时抛出的异常通过Session返回到尝试登录页面.
	public static final String SESSION_FAILED_EXCEPTION = "SESSION_FAILED_EXCEPTION";

    // 主页面的变量名
    public static String BSP_MAIN_PAGE = "MAIN_PAGE";
    /**
     * Session attribute naming the menu type, which is looked up in menuType to choose the success
     * page.
     */
    public static String MENU_TYPE = "MENU_TYPE";

    /**
     * Maps a session MAIN_PAGE value to a login-failure URL that overrides session_failed_url.
     */
    private HashMap loginConfig;
    
    // 主页面的菜单类型
    private Properties menuType;

	/**
	 * <p/>
	 * 用这个方法来在用户登录以后创建一个Session. 会检查是否当前这个账号已经在使用,
	 * 如果已经在使用中,是否允许再生成一个新的session让这个用户登录进系统
	 * <p/>
	 * 
	 * @param req
	 */
	public void createSession(HttpServletRequest req) {
		// Requires an Authentication stored under the request attribute "authentication" by an
		// earlier step; without it the principal lookup fails.
		Authentication authentication = (Authentication) req
				.getAttribute("authentication");


		LoginUserInfo user = (LoginUserInfo) authentication.getPrincipal();

		// 检查是否整个Application的session总数目已经超过系统设定的上限，如果来判断的是不是superadminUser
		// 那么就不作检查，直接让他登录

		if(controlCurrentSession)
			this.controlCurrentSession(user.getUserId());

		// 获取新的HttpSession，登录前已有的session将被替换。

		HttpSession session = renewSession(req);
		// The Servlet API counts this in seconds, so the default 30 * 60 is 1800 seconds, i.e. 30
		// minutes.
		session.setMaxInactiveInterval(this.sessionMaxInactiveInterval);
		
		// A fresh listener is attached here because renewSession deliberately does not copy the
		// old "listener" attribute.
		SessionListener listener = new SessionListener();
		session.setAttribute("listener", listener);

		// Defaults to "0" so the flag is always present; the password-age check below may raise it
		// to "1".
		session.setAttribute(SessionIdKey.NEED_RESET_PASSWORD, "0"); // 设成需要修改密码的session变量
		session.setAttribute(SessionIdKey.FIRSTLOGIN_CHANGE_PASS, user.getChar1());// 增加是否初次修改密码的变量
		// Read from the renewed session, whose attributes were copied from the pre-login one, so
		// this is the online-record key of any earlier login from the same browser.
		String sessionId = (String) session
				.getAttribute(SessionIdKey.SESSIONIDKEY);

		// 判断用户是否被锁定，如果是则增加锁定时间的判断
		if (user.getAccountStatus().equals("00"))
			throw new SessionCreatingException("您的账号已被系统锁定，请与管理员联系解锁事宜。");
		// Status "00" is refused outright. With status "10", a comparison of the lock time with
		// now that returns zero or less refuses the login. Otherwise the account is unlocked,
		// switched to "11" and audited, so the "11" checks below also run in this request.
		if (user.getAccountStatus().equals("10")) {
			// An empty lock time gets a fixed timestamp so DateUtil has a parseable value to
			// compare.
			if (user.getLockTime() == null || user.getLockTime().equals("")) {
				user.setLockTime("18000101 01:00:00");
			}
			if (DateUtil.compareDateTimeWithNow(user.getLockTime()) <= 0)
				throw new SessionCreatingException(
						"您的账号已被系统锁定,可能原因是上次登陆过程中尝试的密码输入次数超过系统限定的次数，或者您已经不是在职的员工等。");
			unLockAccount(user.getUserId());
			user.setAccountStatus("11");
			Proxy.logAuthenticationOk(req, user, LogTypes.UNLOCK_ACCOUNT);
		}

		// 增加密码有效期是否过期的验证
		// 首先判断密码有效期是否为空，如果为空，则设置为最大日期 99991231
		// 然后判断MaxSessions值，如果MaxSessions 数值为0 则说明不允许使用来登录操作

		if (user.getAccountStatus().equals("11")) {
			// Blank expiry and password times get a far-future default so the date comparisons
			// below have values.
			if (user.getExpiredTime() == null || user.getExpiredTime().equals(""))
				user.setExpiredTime("99991231 23:59:59");
			if (user.getPswdTime() == null || user.getPswdTime().equals(""))
				user.setPswdTime("99991231 23:59:59");
			// Zero means the account may never hold a session.
			if (user.getMaxSessions() == 0)
				throw new SessionCreatingException("您所使用的账号不允许用来创建会话");
			// For a one-session account that is already online, the login is refused unless
			// kick-out is enabled, in which case every existing online session of the user is
			// deleted first.
			if (user.getMaxSessions() == 1
					&& getCurrentSessionCounts(user.getUserId()) >= 1) {
				if (!this.isExceedSessionLimitKickOut())
					throw new SessionCreatingException("您的账号已经在另一台机器上登录,请注销后再行登录。");
				else {
					this.dropSessions(user.getUserId());
				}
			}

			// Counts the new session too: with a limit of 3 and 3 online, 3 + 1 > 3 refuses; with
			// 2 online, 2 + 1 > 3 is false and the login goes on. A negative limit matches none of
			// these branches, so it imposes no cap.
			if (user.getMaxSessions() > 1
					&& (getCurrentSessionCounts(user.getUserId()) + 1) > user
							.getMaxSessions()) {

				logger.debug("登录账号已经创建的会话数目已经超过管理员为您的账号设定的最大会话数["
						+ user.getMaxSessions() + "]，系统无法为您创建新的会话");
				throw new SessionCreatingException("登录账号已经创建的会话数目已经超过管理员为您的账号设定的最大会话数["
						+ user.getMaxSessions() + "]，系统无法为您创建新的会话");
			}

			// 判断密码是否已经超过当前密码有效期,如果超过要求用户修改密码
			if ((DateUtil.compareDateTimeWithNow(user.getPswdTime()) > 0)
					&& (DateUtil.compareDateTimeWithNow(user.getExpiredTime()) < 0)
			) {
				// Set when the password-time comparison is positive while the expiry comparison is
				// still negative; once the expiry comparison reaches zero or more, the next block
				// locks the account instead if Constants.lockUser is on.
				session.setAttribute(SessionIdKey.NEED_RESET_PASSWORD, "1"); // 设成需要修改密码的session变量
			}

			// 判断密码是否已经超过最大密码有效期,如果超过则直接锁定用户
			if ((DateUtil.compareDateTimeWithNow(user.getExpiredTime()) >= 0)
					&& (Constants.lockUser)) {
				// The account is marked expired and locked in the store and audited before the
				// refusal is thrown.
				expireAccount(user.getUserId());
				Proxy.logAuthenticationOk(req, user, LogTypes.LOCK_ACCOUNT);
				throw new SessionCreatingException("您的账号因为在规定的期限内没有修改密码已被系统锁定");
			}
		}

		// 检查是否用户已经登陆，其他用户的旧session则删除
		if (sessionId != null && !sessionId.equals("")) {
			// Three outcomes: no record for the copied id gets a new UUID record; a record of the
			// same user ends here; a record of another user is dropped and replaced.
			OnlineView onlineView = this.getOnlineService().getOnlineView(
					sessionId);
			if (onlineView == null) {
				UUIDHexGenerator uuid = new UUIDHexGenerator();
				sessionId = String.valueOf(uuid.generate());
				CreateSession.createSessionView(req, sessionId, user);
			} else if (onlineView.getUserId().equals(user.getUserId())) {
				// Returning early skips resetting LOGOUTKEY, storing the id, the notification and
				// the success audit entry, so the copied attribute values stay in effect.
				return;
			} else {
				getOnlineService().dropSession(sessionId);
				UUIDHexGenerator uuid = new UUIDHexGenerator();
				sessionId = String.valueOf(uuid.generate());
				CreateSession.createSessionView(req, sessionId, user);
			}
		} else {
			// No earlier id in the session, so a new UUID keys the online record built from the
			// request and user.
			UUIDHexGenerator uuid = new UUIDHexGenerator();
			sessionId = String.valueOf(uuid.generate());
			CreateSession.createSessionView(req, sessionId, user);
		}

		// Stored only after the online record exists, so the session id attribute always names a
		// registered record.
		session.setAttribute(SessionIdKey.LOGOUTKEY, "0");
		session.setAttribute(SessionIdKey.SESSIONIDKEY, sessionId);

		// A failing notification is printed and does not stop the login.
		try {
			// 把通知类构造进来
			CreateSessionNotify.createSessionNotify(req, user.getUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Proxy.logAuthenticationOk(req, user, LogTypes.AUTHENTICATION_SUCCESS);
	}

	private void controlCurrentSession(String userId) {
		// Only the user id is upper-cased, so the configured superadmin name must already be in
		// upper case to match; that user skips the cap.
		if (!userId.toUpperCase().equals(
				getGlobal().getGlobal().getSuperadminUser())) {
			int sessonNumber = this.getOnlineService().getOnlineSessionNumber();
			// The cap counts sessions already online: with a limit of 100 and 100 online, 100 >=
			// 100 refuses the new one.
			if (sessonNumber >= this.getSessionNumberLimit()) {
			    byte[] b =  new byte[] { -60, -65, -57, -80, -44,
					-38, -49, -33, -45, -61, -69, -89, -41, -36, -54, -3, -46,
					-47, -66, -83, -77, -84, -71, -3, -63, -53, -49, -75, -51,
					-77, -75, -60, -44, -38, -49, -33, -45, -61, -69, -89, -41,
					-36, -54, -3, -49, -34, -42, -58, -93, -84, -49, -75, -51,
					-77, -50, -34, -73, -88, -56, -61, -60, -6, -75, -57, -62,
					-68 };
			    // The message is built from the byte array using the platform default charset.
			    throw new SessionCreatingException(new String(b));
			}
		}
	}

	private IGlobal getGlobal() {
		return (IGlobal) ComponentFactory.getBean("globalDomain");
	}

	/**
	 * Copies every attribute except "listener" into a brand-new session and returns it. When there
	 * is no prior session, the map stays empty and a plain new session is returned.
	 */
	private static HttpSession renewSession(HttpServletRequest req) {
		HttpSession old = req.getSession(false);
		HashMap attrs = new HashMap();
		if (old != null) {
			Enumeration names = old.getAttributeNames();
			while (names.hasMoreElements()) {
				String name = (String) names.nextElement();
				if (!"listener".equals(name))
					attrs.put(name, old.getAttribute(name));
			}
			// Invalidating before getSession(true) forces the container to issue a new session
			// rather than return the old one.
			old.invalidate();
		}
		HttpSession session = req.getSession(true);
		for (Iterator it = attrs.keySet().iterator(); it.hasNext();) {
			String name = (String) it.next();
			session.setAttribute(name, attrs.get(name));
		}
		return session;
	}

	public void init(FilterConfig filterConfig) throws ServletException {
	}

	/**
	 * 创建session后重定向到成功页面，失败时重定向到登录失败页面
	 */
	public void service(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {

		String sessionClientUrl = null;
		HttpServletRequest httpReq = req;
		HttpServletResponse httpResp = resp;
		Authentication authentication = (Authentication) req
				.getAttribute("authentication");

		String url = null;
		boolean sessionCreated = false;
		// Any exception, not only SessionCreatingException, sends the user down the failure path,
		// including errors from loginProcessingProvider.
		try {
			this.createSession(req);

            HttpSession session = httpReq.getSession();

            // Copies the session's MAIN_PAGE value into a cookie; CookieUtil receives null when
            // the attribute is absent.
            CookieUtil.createCookie("MAIN_PAGE", (String) session.getAttribute("MAIN_PAGE"), -1, httpReq, httpResp);

			String userId = authentication.getPrincipal().getUserId();

			this.loginProcessingProvider.loginValidater(req, resp, userId);

            String menuValue = (String)session.getAttribute(MENU_TYPE);

            // A MENU_TYPE of "a" whose menuType entry is "/a.jsp" redirects to context path +
            // "/a.jsp"; a missing entry or a blank type falls back to session_success_url.
            if ( menuValue != null && !"".equals(menuValue) ) {
                 String value = menuType.getProperty(menuValue);
                 if ( value != null )
                     url = value;
                 else
		             url = this.session_success_url;
            } else {
                url = this.session_success_url;
            }
            sessionClientUrl = httpReq.getContextPath() + url;
            sessionCreated = true;

		} catch (Exception e) {
			// A loginConfig entry for the session's MAIN_PAGE wins over session_failed_url.
			url = getLogInUrl(this.session_failed_url, httpReq);
			// Only refusals from the checks are kept for the login page; other exceptions just
			// redirect.
			if ( e instanceof SessionCreatingException )
			    httpReq.getSession().setAttribute(SESSION_FAILED_EXCEPTION, e);

			sessionClientUrl = httpReq.getContextPath() + url;

			// An absolute failed URL replaces the context-relative result, including any
			// loginConfig choice.
			if ( this.session_failed_url.startsWith("http") || this.session_failed_url.startsWith("https") ) {
                sessionClientUrl = this.session_failed_url;
			}

			e.printStackTrace();
		}

		// Authentication and login details are put into the session only on success;
		// GetBspInfo.getBspInfo is called again for each attribute.
		if (sessionCreated) {
		httpReq.getSession().setAttribute("BSP_SECURITY_AUTHENTICATION", authentication);
		httpReq.getSession().setAttribute("UserLoginInfo",
				GetBspInfo.getBspInfo(authentication));

//		复制公用信息到session
        httpReq.getSession().setAttribute("CORPORATIONID", GetBspInfo.getBspInfo(authentication).getLoginCorporation().getStruId());
        httpReq.getSession().setAttribute("CORPORATIONNAME", GetBspInfo.getBspInfo(authentication).getLoginCorporation().getOrgan().getOrganName());
		}
        
		// Both success and failure end in a single client redirect.
		httpResp.sendRedirect(sessionClientUrl);
	}

	/**
	 * Returns the MAIN_PAGE-specific login URL when one is found and non-empty, otherwise
	 * defaultUrl.
	 */
	private String getLogInUrl(String defaultUrl, HttpServletRequest httpReq) {
	    
	    String logInUrl = null;
	    
        logInUrl = getLogInUrl(httpReq);
        
        if ( logInUrl != null && !logInUrl.equals("") )
            return logInUrl;
        else
            return defaultUrl;
    }

    /**
     * Returns null when no map is configured, MAIN_PAGE is blank, or the map has no entry for it.
     */
    private String getLogInUrl(HttpServletRequest httpReq) {
        
        if ( this.loginConfig == null )
            return null;
        
        String mainPage = (String) httpReq.getSession().getAttribute("MAIN_PAGE");
        if ( mainPage != null && !mainPage.equals("") ) {
            return (String) this.loginConfig.get(mainPage);
        } else {
            return null;
        }

        
    }

    public void destroy() {
	}

	/**
	 * Clears the lock in the user store; the caller updates the in-memory status itself.
	 */
	private void unLockAccount(final String userId) {
		getUserService().unLockUserAccount(userId);
	}

	private static IUserService getUserService() {
        return (IUserService) ComponentFactory.getBean("userService");
    }

	/**
	 * Counts the online sessions currently recorded for this user only, unlike the
	 * application-wide count used by controlCurrentSession.
	 */
	private int getCurrentSessionCounts(final String userId) {
		return getOnlineService().getOnlineSessionNumber(userId);
	}

	public boolean isExceedSessionLimitKickOut() {
		return exceedSessionLimitKickOut;
	}

	private static IOnlineService getOnlineService() {
		return (IOnlineService) ComponentFactory.getBean("onlineService");
	}

	/**
	 * Removes all online-session records of the user; used when kick-out replaces an existing
	 * login.
	 */
	private void dropSessions(final String userId) {
		getOnlineService().deleteOnlineSessionOfUser(userId);
	}

	/**
	 * Marks the password as expired and locks the account in one service call.
	 */
	private void expireAccount(final String userId) {
		getUserService().passWordExpiredAndLockUserAccount(userId);
	}

	public String getAuthenticationLockedFailureUrl() {
		return authenticationLockedFailureUrl;
	}

	public void setAuthenticationLockedFailureUrl(String authenticationLockedFailureUrl) {
		this.authenticationLockedFailureUrl = authenticationLockedFailureUrl;
	}

	public boolean isControlCurrentSession() {
		return controlCurrentSession;
	}

	public void setControlCurrentSession(boolean controlCurrentSession) {
		this.controlCurrentSession = controlCurrentSession;
	}

	public LoginProcessingProvider getLoginProcessingProvider() {
		return loginProcessingProvider;
	}

	public void setLoginProcessingProvider(
			LoginProcessingProvider loginProcessingProvider) {
		this.loginProcessingProvider = loginProcessingProvider;
	}

	public String getSession_failed_url() {
		return session_failed_url;
	}

	public void setSession_failed_url(String session_failed_url) {
		this.session_failed_url = session_failed_url;
	}

	public String getSession_success_url() {
		return session_success_url;
	}

	public void setSession_success_url(String session_success_url) {
		this.session_success_url = session_success_url;
	}

	public int getSessionMaxInactiveInterval() {
		return sessionMaxInactiveInterval;
	}

	public void setSessionMaxInactiveInterval(int sessionMaxInactiveInterval) {
		this.sessionMaxInactiveInterval = sessionMaxInactiveInterval;
	}

	public int getSessionNumberLimit() {
		return sessionNumberLimit;
	}

	public void setSessionNumberLimit(int sessionNumberLimit) {
		this.sessionNumberLimit = sessionNumberLimit;
	}

	public void setExceedSessionLimitKickOut(boolean exceedSessionLimitKickOut) {
		this.exceedSessionLimitKickOut = exceedSessionLimitKickOut;
	}
	private static final Log logger = LogFactory
	.getLog(SessionCreatingServlet.class);

    /**
     * Keys are MAIN_PAGE session values and values are failure URLs; leaving the map null disables
     * the override.
     */
    public HashMap getLoginConfig() {
        return loginConfig;
    }

    public void setLoginConfig(HashMap map) {
        loginConfig = map;
    }

    public Properties getMenuType() {
        return menuType;
    }

    /**
     * Keys are MENU_TYPE session values and values are success paths below the context root.
     */
    public void setMenuType(Properties menuType) {
        this.menuType = menuType;
    }
}
