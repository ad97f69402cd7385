/*
 * Ends a user's session. logout and logoutFresh first build a result key from a prefix and the
 * session's main page, then write a LOGOUT audit record unless the session's LOGOUTKEY attribute
 * equals LOGOUTVALUE, then invalidate the session. logoutFresh also drops the session id from the
 * online service and removes the session from SessionPool first. The session is read before it is
 * invalidated, because attributes can no longer be read afterwards.
 */
package net.privatra.bsp.permit.pap.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.permit.audit.log.proxy.LogTypes;
import net.privatra.bsp.permit.audit.log.proxy.Proxy;
import net.privatra.bsp.permit.audit.online.service.IOnlineService;
import net.privatra.bsp.permit.authentication.providers.SessionIdKey;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.pap.domain.IUsers;
import net.privatra.bsp.permit.pep.context.SessionPool;
import net.privatra.bsp.permit.pep.ui.SessionCreatingServlet;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.ComponentFactory;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LogOut extends MultiCommand
{

	private static final long serialVersionUID = 4120855460170510649L;

	private static Log log = LogFactory.getLog(LogOut.class);

	private IUsers userDomain = null;
	
	public IUsers getUserDomain()
	{
		return userDomain;
	}

	public void setUserDomain(IUsers userDomain)
	{
		this.userDomain = userDomain;
	}

	private static IOnlineService getOnlineService()
	{
		return (IOnlineService) ComponentFactory.getBean("onlineService");
	}

	public String logout(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper)
	{
        String loginUrl =null;
        
		try
        {
            HttpSession session = req.getSession(true);
            // Built before anything that can throw, so the catch path can still return it; a main
            // page "portal" gives "logout.portal".
            loginUrl = new StringBuilder("logout.")
							.append(getLogOutCmd(req)).toString();
            String logout = (String)session.getAttribute(SessionIdKey.LOGOUTKEY);
            if (!SessionIdKey.LOGOUTVALUE.equals(logout)){

                BspInfo info = (BspInfo) req.getSession().getAttribute("UserLoginInfo");
                // A missing UserLoginInfo throws here; the catch below still invalidates the
                // session.
                Proxy.logAuthenticationOk(req, info.getLoginUserInfo(), LogTypes.LOGOUT);
            }
            
            if (session != null)
            {
            	session.invalidate();
            }
			return loginUrl;
        } catch (Exception e)
        {
            log.error("注销出错", e);
            // Using false here keeps the error path from creating a new session.
            HttpSession session = req.getSession(false);
            if (session != null)
            {
                session.invalidate();
            }
        }
        return loginUrl;
	}
	
	/**
	 * 获得登入地址
	 */
	private String getLogOutCmd(HttpServletRequest req)
	{
		String mainPage = (String)req.getSession().getAttribute(SessionCreatingServlet.BSP_MAIN_PAGE);
		// Both null and empty fall back to "login".
		if (mainPage == null || mainPage.equals("")){
			return "login";
		}
		else{
			return mainPage;			
		}
		
	}
	
    public String logoutFresh(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler,
            ViewHelper viewHelper){
		String loginUrl = null;
		
        HttpSession session = req.getSession(true);
		loginUrl = new StringBuilder("logoutfresh.").append(getLogOutCmd(req)).toString();
		String logout = (String)session.getAttribute(SessionIdKey.LOGOUTKEY);
		// Read outside the try, so a missing UserLoginInfo without the logout marker throws at the
		// audit call, and the session is left valid.
		BspInfo info = (BspInfo) req.getSession().getAttribute("UserLoginInfo");
		if (!SessionIdKey.LOGOUTVALUE.equals(logout))
		{
			Proxy.logAuthenticationOk(req, info.getLoginUserInfo(), LogTypes.LOGOUT);
		}
		String sessionId = (String)session.getAttribute(SessionIdKey.SESSIONIDKEY);
		if (sessionId!=null)
		{
			// The online record is dropped while the session id is still readable.
			LogOut.getOnlineService().logOutDropSession(sessionId);
		}
		try
		{
			if (session!=null)
			{
				if (this.getUserDomain()!=null)
				{
					log.debug("清空当前用户缓存开始...");
		            // When a user domain is configured, a missing login info throws, which the
		            // catch wraps, so the session is neither pooled out nor invalidated.
		            if (info == null){
		                throw new RuntimeException("取得当前用户信息失败！");
		            }
					log.debug("清空当前用户缓存结束...");
				}else{
					log.debug("mage:getUserDomain()空!");
				}
				// Removed from the pool before invalidation, while the session can still be used.
				SessionPool.remove(session);
				session.invalidate();
			}

			return loginUrl;
		} catch(Throwable e)
		{
			throw new RuntimeException("注销出错", e);
		}
	}
	
}
