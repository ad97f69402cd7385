/*
 * Guards requests with a servlet filter that first checks the registration state held in
 * BSPRegInfo, then turns the request into a Credential through the wrapping credential manager and
 * authenticates it through the authentication manager. On success the Authentication is placed in
 * the request attribute "authentication" and the chain continues. On failure the client is
 * redirected to a login URL, and authentication failures are also kept in the session under
 * AUTHENTICATION_EXCEPTION. The login URL comes from loginConfig, keyed by the session's main
 * page, and falls back to the configured failure URL. Collaborators and URLs arrive only through
 * setters, since init does nothing.
 */
package net.privatra.bsp.permit.pep.ui;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.authentication.AuthenticationManager;
import net.privatra.bsp.permit.authentication.credential.Credential;
import net.privatra.bsp.permit.authentication.credential.wrap.WrappingCredentialManager;
import net.privatra.bsp.permit.authentication.exception.AuthenticationException;
import net.privatra.bsp.permit.authentication.exception.AuthenticationServiceException;
import net.privatra.bsp.permit.authentication.exception.resolver.AuthenticationExceptionResolverManager;
import net.privatra.bsp.util.cryto.BSPRegInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuthenticationProcessingFilter  implements Filter {
	private static Log log=LogFactory.getLog(AuthenticationProcessingFilter.class);
	
	/**
	 * These are set only through the setters below. doFilter uses authenticationFailureUrl and the
	 * managers without null checks, so they must be set before the first request arrives.
	 */
	String authenticationSuccessUrl = null;
	String authenticationFailureUrl = null;
	AuthenticationManager authenticationManager = null;
	WrappingCredentialManager wrappingCredentialManager=null;
	AuthenticationExceptionResolverManager authenticationExceptionResolverManager =null;
	
	/**
	 * Session key under which the authentication-failure paths store the exception that caused the
	 * redirect.
	 */
	public static final String AUTHENTICATION_EXCEPTION = "AUTHENTICATION_EXCEPTION";
	/**
	 * Maps a main-page name to the login URL used for that page. When it is null, every failure
	 * goes to authenticationFailureUrl.
	 */
	private HashMap loginConfig;
	
	public void init(FilterConfig config) throws ServletException {
	}

	

	public void doFilter(ServletRequest req, ServletResponse resp,
			FilterChain chain) throws IOException, ServletException {
		// The main page and menu type parameters are copied into the session on every request,
		// before any check. A missing parameter gives null, which under the servlet API removes
		// the attribute.
		String page = req.getParameter(SessionCreatingServlet.BSP_MAIN_PAGE);
		((HttpServletRequest)req).getSession().setAttribute(SessionCreatingServlet.BSP_MAIN_PAGE,page);
		String url = null;
		Authentication result = null;
		HttpServletResponse httpResponse = (HttpServletResponse)resp;
		HttpServletRequest httpRequest = (HttpServletRequest)req;
		HttpSession session = ((HttpServletRequest)req).getSession(true);
//		要登陆的菜单类型
		String menutype = httpRequest.getParameter(SessionCreatingServlet.MENU_TYPE);
		session.setAttribute(SessionCreatingServlet.MENU_TYPE,menutype);
		// 校验license是否有效及是否过期
		try{
			// Requests are refused when BSPRegInfo is not marked as passed, or when its expiration
			// time lies before the current time.
			if(!BSPRegInfo.isPassed){
				byte[] b={108, 105, 99, 101, 110, 115, 101, -50, -34, -48, -89,
						44, -57, -21, -72, -4, -48, -62, 108, 105, 99, 101, 110, 115, 101, -93,
						-95};
				throw new AuthenticationServiceException(new String(b));
			}else{
				if(BSPRegInfo.expirationTime.getTime()<new Date().getTime()){
					// Clearing isPassed makes later requests fail at the first test without
					// comparing dates again.
					BSPRegInfo.isPassed = false;
					byte[] b={108, 105, 99, 101, 110, 115, 101, -71, -3, -58,
							-38, 44, -57, -21, -72, -4, -48, -62, 108, 105, 99, 101, 110, 115,
							101, -93, -95};
					throw new AuthenticationServiceException(new String(b));
				}
			}
		}catch(AuthenticationException e){
			// On a registration failure the client is sent to the login URL and the exception is
			// saved in the session, then the method returns. Neither the credential nor the chain
			// is touched.
			url = getLogInUrl(authenticationFailureUrl, httpRequest);
			String redirectUrl = httpRequest.getContextPath()+url;
			// An absolute failure URL (starting with http) replaces the context-relative one, even
			// when loginConfig supplied a per-page URL. Otherwise "/login.jsp" under context
			// "/app" becomes "/app/login.jsp".
			if(authenticationFailureUrl.startsWith("http")||authenticationFailureUrl.startsWith("https")){
				redirectUrl=authenticationFailureUrl;
			}
			httpResponse.sendRedirect(redirectUrl);
			session.setAttribute(AUTHENTICATION_EXCEPTION, e);
			return ;
		}
		
	
		
		// Wrapping sits outside the try below, so an exception raised while building the
		// credential leaves the filter with no redirect.
		Credential credential = wrapCredential(httpRequest,httpResponse);
		try{
			result = authenticate(credential);
			url = authenticationSuccessUrl;
			req.setAttribute("authentication", result);
			// Because the chain runs inside this try, exceptions thrown further down the chain are
			// also caught below and turned into a redirect to the login URL.
			chain.doFilter(req,resp);
		}catch (AuthenticationException e){
			url = getLogInUrl(authenticationFailureUrl, httpRequest);
			session.setAttribute(AUTHENTICATION_EXCEPTION, e);
			e.printStackTrace();
			log.error(e.getMessage(),e);
			try{
				// The resolver may throw its own AuthenticationException, which then replaces the
				// one stored in the session. The redirect still follows.
				processAuthenticationException((HttpServletRequest)req,(HttpServletResponse)resp,e,credential);
			}catch(AuthenticationException ee){
				session.setAttribute(AUTHENTICATION_EXCEPTION, ee);
			}
			String redirectUrl = httpRequest.getContextPath()+url;
			if(authenticationFailureUrl.startsWith("http")||authenticationFailureUrl.startsWith("https")){
				redirectUrl = authenticationFailureUrl;
			}
			httpResponse.sendRedirect(redirectUrl);
			return ;
		}catch(Exception e){
			e.printStackTrace();
			log.error(e.getMessage(),e);
			url = getLogInUrl(authenticationFailureUrl, httpRequest);
			String redirectUrl = httpRequest.getContextPath()+url;
			if(authenticationFailureUrl.startsWith("http")||authenticationFailureUrl.startsWith("https")){
				redirectUrl = authenticationFailureUrl;
			}
			httpResponse.sendRedirect(redirectUrl);
			return ;
		}
		
	}


	/**
	 * Prefers the per-page login URL. With loginConfig {"portal" → "/portalLogin.jsp"} and session
	 * MAIN_PAGE "portal", it returns "/portalLogin.jsp". A missing or empty entry returns
	 * defaultUrl.
	 */
	private String getLogInUrl(String defaultUrl,HttpServletRequest httpRequest) {
		String logInUrl = getLogInUrl(httpRequest);
		if(logInUrl!=null&&!logInUrl.equals("")){
			return logInUrl;
		}
		return defaultUrl;
	}



	/**
	 * Returns null when no loginConfig is set, when the session attribute "MAIN_PAGE" is null or
	 * empty, or when the map has no entry for it.
	 */
	private String getLogInUrl(HttpServletRequest httpRequest) {
		if(loginConfig==null)
			return null;
		String mainPage = (String)httpRequest.getSession().getAttribute("MAIN_PAGE");
		if(mainPage!=null&&!mainPage.equals("")){
			return (String)loginConfig.get(mainPage);
		}
		return null;
	}


	public Credential wrapCredential(HttpServletRequest req,HttpServletResponse resp){
		return wrappingCredentialManager.wrapCredential(req, resp);
	}
	
	public Authentication authenticate(Credential credential) {
		return authenticationManager.authenticate(credential);
	}
	

	/**
	 * Hands the resolver manager the request, the response and the failed credential along with
	 * the exception.
	 */
	public void processAuthenticationException(HttpServletRequest req,HttpServletResponse resp,AuthenticationException e,Credential credential){
		 authenticationExceptionResolverManager.resolveException(req, resp, e, credential);
	}
	
	public void destroy() {
		
	}


	public AuthenticationManager getAuthenticationManager() {
		return authenticationManager;
	}


	public void setAuthenticationManager(AuthenticationManager authenticationManager) {
		this.authenticationManager = authenticationManager;
	}


	public String getAuthenticationFailureUrl() {
		return authenticationFailureUrl;
	}


	public void setAuthenticationFailureUrl(String authenticationFailureUrl) {
		this.authenticationFailureUrl = authenticationFailureUrl;
	}


	public String getAuthenticationSuccessUrl() {
		return authenticationSuccessUrl;
	}


	public void setAuthenticationSuccessUrl(String authenticationSuccessUrl) {
		this.authenticationSuccessUrl = authenticationSuccessUrl;
	}


	public AuthenticationExceptionResolverManager getAuthenticationExceptionResolverManager() {
		return authenticationExceptionResolverManager;
	}


	public void setAuthenticationExceptionResolverManager(
			AuthenticationExceptionResolverManager authenticationExceptionResolverManager) {
		this.authenticationExceptionResolverManager = authenticationExceptionResolverManager;
	}


	public WrappingCredentialManager getWrappingCredentialManager() {
		return wrappingCredentialManager;
	}


	public void setWrappingCredentialManager(
			WrappingCredentialManager wrappingCredentialManager) {
		this.wrappingCredentialManager = wrappingCredentialManager;
	}



	public HashMap getLoginConfig() {
		return loginConfig;
	}



	public void setLoginConfig(HashMap loginConfig) {
		this.loginConfig = loginConfig;
	}






}
