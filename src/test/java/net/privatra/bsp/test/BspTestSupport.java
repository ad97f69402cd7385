package net.privatra.bsp.test;

import javax.servlet.Filter;
import javax.servlet.ServletContextEvent;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;

import net.privatra.bsp.permit.audit.online.listener.HttpServletContextListener;
import net.privatra.bsp.permit.audit.online.listener.SessionListener;
import net.privatra.bsp.permit.authentication.AuthenticationManager;
import net.privatra.bsp.permit.authentication.credential.support.UsernamePasswordCredential;
import net.privatra.bsp.permit.pep.ui.SessionCreatingServlet;
import net.privatra.waf.CommandServlet;
import net.privatra.waf.ComponentFactory;

import org.junit.BeforeClass;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * The program as web.xml starts it, on the tests' database: the Spring context, the start listener and the
 * command servlet behind the permission filter. Jobs are tried behind the licence check: the user is
 * authenticated by the real AuthenticationManager and the session made by the real SessionCreatingServlet.
 */
public abstract class BspTestSupport {
	public static final String ADMIN = "SUPERADMIN";
	public static final String ADMIN_PASSWORD = "111111";

	protected static MockServletContext servletContext;
	protected static JdbcTemplate jdbc;
	private static CommandServlet commandServlet;
	/** the request of the last run, with the attributes the command left (html.data, jframe.message) */
	protected static MockHttpServletRequest lastRequest;

	@BeforeClass
	public static void startProgram() throws Exception {
		// The program is started once per JVM for every test class. servletContext is set only as
		// the last step, so a start that failed is tried again by the next class.
		if (servletContext != null) {
			return;
		}
		jdbc = new JdbcTemplate(TestDatabase.getDataSource());
		MockServletContext sc = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		XmlWebApplicationContext context = new XmlWebApplicationContext();
		context.setServletContext(sc);
		context.setConfigLocation("classpath*:spring/*.xml");
		context.refresh();
		// The context is registered as the root web application context before the listener and
		// the servlet start, so whatever they look up through the servlet context can find it.
		sc.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
		// The listener is called by hand, in the place where the container would call
		// contextInitialized.
		new HttpServletContextListener().contextInitialized(new ServletContextEvent(sc));
		commandServlet = new CommandServlet();
		commandServlet.init(new MockServletConfig(sc, "command"));
		servletContext = sc;
	}

	protected static MockHttpServletRequest request(MockHttpSession session, String url) {
		MockHttpServletRequest req = new MockHttpServletRequest(servletContext, "POST", url) {
			/** Like the container, a session made after the login renewed the old one is told to SessionListener. */
			public HttpSession getSession(boolean create) {
				// A session is created here only when the request has none and one is asked for.
				// It is a ContainerSession, so invalidating it reaches SessionListener like the
				// sessions the servlet renews.
				if (super.getSession(false) == null && create) {
					setSession(new ContainerSession());
				}
				return super.getSession(create);
			}
		};
		req.setServletPath(url);
		req.setRemoteAddr("127.0.0.1");
		if (session != null) {
			req.setSession(session);
		}
		// This binds the request to the current thread for code that reads it through
		// RequestContextHolder. Each new request replaces the last one.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(req));
		return req;
	}

	/** Authenticates the user and creates the session as the login URL does once the licence check is passed. */
	protected static MockHttpSession login(String userId, String password) {
		MockHttpSession session;
		try {
			createSession(new ContainerSession(), userId, password);
			// The session servlet may renew the session it was given, so the session is taken from
			// the request rather than from the one passed in.
			session = (MockHttpSession) lastRequest.getSession();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// Without BSP_SECURITY_AUTHENTICATION no session was created. The exception message
		// carries the refusal the servlet left in the session.
		if (session.getAttribute("BSP_SECURITY_AUTHENTICATION") == null) {
			throw new IllegalStateException("no session for " + userId + ": "
					+ session.getAttribute(SessionCreatingServlet.SESSION_FAILED_EXCEPTION));
		}
		return session;
	}

	/**
	 * Behind the licence check: the real AuthenticationManager authenticates (its AuthenticationException is
	 * thrown), then the real session servlet creates the session and redirects (refusals go into the session).
	 */
	protected static MockHttpServletResponse createSession(MockHttpSession session, String userId, String password)
			throws Exception {
		MockHttpServletRequest req = request(session, "/j_bsp_security_check");
		UsernamePasswordCredential credential = new UsernamePasswordCredential();
		credential.setUserName(userId);
		credential.setPassWord(password);
		// An AuthenticationException thrown here means the servlet is never reached.
		req.setAttribute("authentication", ((AuthenticationManager) ComponentFactory.getBean("authenticationManager"))
				.authenticate(credential));
		// This is set before service runs, so login can read the renewed session from it
		// afterwards.
		lastRequest = req;
		MockHttpServletResponse resp = new MockHttpServletResponse();
		((SessionCreatingServlet) ComponentFactory.getBean("sessionServlet")).service(req, resp);
		return resp;
	}

	/** A session that, like the container, tells web.xml's SessionListener when it is invalidated. */
	protected static class ContainerSession extends MockHttpSession {
		public ContainerSession() {
			super(servletContext);
		}

		public void invalidate() {
			// The listener is told before super.invalidate(), while the session's attributes can
			// still be read.
			new SessionListener().sessionDestroyed(new HttpSessionEvent(this));
			super.invalidate();
		}
	}

	/** Runs a command URL (with "name=value" parameters) through the permission filter and the command servlet. */
	protected static MockHttpServletResponse run(MockHttpSession session, String url, String... params) throws Exception {
		String path = url.indexOf('?') < 0 ? url : url.substring(0, url.indexOf('?'));
		MockHttpServletRequest req = request(session, path);
		// Comparing references works here: path is the very url object exactly when url has no
		// '?'.
		if (path != url) {
			req.setQueryString(url.substring(path.length() + 1));
			// Query parameters are added before the explicit ones. For a name given in both
			// places, the query's value comes first and is the one getParameter returns.
			addParams(req, url.substring(path.length() + 1).split("&"));
		}
		addParams(req, params);
		return run(req);
	}

	/** Runs a prepared request (e.g. one with multipart parts) through the permission filter and the command servlet. */
	protected static MockHttpServletResponse run(MockHttpServletRequest req) throws Exception {
		lastRequest = req;
		MockHttpServletResponse resp = new MockHttpServletResponse();
		// The permission filter runs first. The command servlet runs only if the filter passes the
		// request on down the chain.
		new MockFilterChain(commandServlet, (Filter) ComponentFactory.getBean("permissionFilter")).doFilter(req, resp);
		return resp;
	}

	private static void addParams(MockHttpServletRequest req, String[] params) {
		for (int i = 0; i < params.length; i++) {
			// Every entry must contain '='; without one, eq is -1 and substring throws. The split
			// is at the first '=', so "a=b=c" gives name a and value "b=c".
			int eq = params[i].indexOf('=');
			req.addParameter(params[i].substring(0, eq), params[i].substring(eq + 1));
		}
	}
}
