/*
 * Front controller for *.cmd requests. process takes the command name from the path, fetches that
 * Spring bean, runs it inside a thread-bound ServletCommandContext and forwards to the view it
 * chose. View names are resolved through views.properties, which is loaded once and shared by all
 * threads. A command reached by a forward within the same request is recognised by the
 * COMMAND_ATTRIBUTE request attribute, so monitoring starts and ends only around the first
 * command. Errors are written directly as UTF-8 HTML with a status code.
 */
package net.privatra.waf;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.monitor.support.CommandMonitor;
import net.privatra.waf.mvc.CommandContext;
import net.privatra.waf.mvc.ICommand;
import net.privatra.waf.mvc.ServletCommandContext;
import net.privatra.web.upload.MultipartRequestWrapper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.web.util.HtmlUtils;

/**
 * 前端控制器（映射 *.cmd）：请求 /xxx.cmd 执行名为 xxx 的命令组件，再按命令返回的视图名
 * &lt;mapping&gt;.&lt;forward&gt; 查类路径下的 views.properties：
 * <ul>
 * <li>值以 / 开头为 JSP 路径，转发（forward）过去；</li>
 * <li>值含 .cmd 为命令 URL（如 ...Chain 视图名所指的列表命令），在同一请求中转发过去（命令链），
 * 该命令仍能读到本请求的参数和属性；</li>
 * <li>文件中没有、但本身含 .cmd 的视图名即为 URL，同样在同一请求中转发过去；</li>
 * <li>其余没有配置的视图名返回 404。</li>
 * </ul>
 * 视图名为 null 表示命令已自己写出响应。命令抛出的异常放入请求属性 "exception"，
 * 转到视图 failure.exception（没有配置时返回 500）。
 */
public class CommandServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static Log log = LogFactory.getLog(CommandServlet.class);

	public static final String EXCEPTION_ATTRIBUTE = "exception";

	public static final String EXCEPTION_VIEW = "failure.exception";

	/** 请求属性：最后执行的命令名（命令链在同一请求中执行几个命令，转发后的 servlet 路径仍是第一个命令的） */
	public static final String COMMAND_ATTRIBUTE = "waf.command";

	/**
	 * Loaded on first use by getViews and kept for the life of the class, so changes to the file
	 * are not picked up while the class stays loaded.
	 */
	private static Properties views;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		process(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		process(request, response);
	}

	protected void process(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		// Must run before any parameter is read, or the container decodes the form data with its
		// default charset.
		request.setCharacterEncoding("UTF-8");
		String name = getCommandName(request);
		ICommand command;
		try {
			// Only a missing bean becomes 404; a bean that is not an ICommand raises
			// ClassCastException, which goes to the container.
			command = CommandFactory.getCommand(name);
		} catch (NoSuchBeanDefinitionException e) {
			sendError(response, HttpServletResponse.SC_NOT_FOUND, "没有命令" + name);
			return;
		}
		// 命令链转发来的命令不另记命令日志：日志属于用户执行的第一个命令
		boolean chained = request.getAttribute(COMMAND_ATTRIBUTE) != null;
		if (!chained) {
			monitorStart(request);
		}
		// Overwritten by each command in a chain, so after the forwards it names the last command
		// executed.
		request.setAttribute(COMMAND_ATTRIBUTE, name);
		try {
			String viewName;
			try {
				viewName = execute(command, request, response);
			} catch (Exception e) {
				log.error("执行命令" + name + "出错", e);
				request.setAttribute(EXCEPTION_ATTRIBUTE, e);
				// Once output is committed no error view can be forwarded to, so the request ends
				// with the partial response.
				if (response.isCommitted()) {
					return;
				}
				viewName = EXCEPTION_VIEW;
			}
			render(viewName, request, response);
		} finally {
			// Cleared even on error so a pooled thread does not carry this context into the next
			// request; in a chain the inner command clears it first, and that is harmless because
			// the outer command no longer reads it after the forward.
			CommandContext.setContext(null);
			if (!chained) {
				monitorEnd(request);
			}
		}
	}

	private String execute(ICommand command, HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		// Only POST requests whose content type starts with multipart/form-data, in any letter
		// case, are wrapped; all others reach the command as they came.
		HttpServletRequest req = request;
		String contentType = request.getContentType();
		if ("POST".equalsIgnoreCase(request.getMethod()) && contentType != null
				&& contentType.toLowerCase().startsWith("multipart/form-data")) {
			req = new MultipartRequestWrapper(request);
		}
		// Must be bound before execute, because CommandSupport stores the view name through
		// CommandContext.getContext().
		CommandContext context = new ServletCommandContext(req, response, command);
		CommandContext.setContext(context);
		command.execute();
		return context.getViewName();
	}

	private void render(String viewName, HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		if (viewName == null) {
			return;
		}
		String target = getViews().getProperty(viewName);
		// Fallback: an unconfigured name such as listUser.cmd?x=1 is used as the forward path
		// itself.
		if (target == null && viewName.indexOf(".cmd") != -1) {
			target = viewName; // 命令地址同 ...Chain 视图, 在本请求内转去, 提示信息和请求属性随之带过去
		}
		if (target == null) {
			// Reached when failure.exception is not configured; the body is the exception's
			// toString, or "null" if the attribute is missing.
			if (EXCEPTION_VIEW.equals(viewName)) {
				Exception e = (Exception) request.getAttribute(EXCEPTION_ATTRIBUTE);
				sendError(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, String.valueOf(e));
			} else {
				sendError(response, HttpServletResponse.SC_NOT_FOUND, "视图" + viewName + "没有配置");
			}
			return;
		}
		target = target.trim();
		// Dispatch paths are context-relative and need a leading slash, so list.cmd becomes
		// /list.cmd; a .cmd target re-enters this servlet within the same request.
		request.getRequestDispatcher(target.startsWith("/") ? target : "/" + target).forward(request, response);
	}

	/* 容器的错误页按ISO-8859-1写出, 中文提示会成为"???", 所以自己按UTF-8写出 */
	private static void sendError(HttpServletResponse response, int status, String message) throws IOException {
		// Clears buffered content and headers; the servlet API throws IllegalStateException here
		// if the response is already committed.
		response.reset();
		response.setStatus(status);
		response.setContentType("text/html; charset=UTF-8");
		// Escaped because the message can include the command or view name, which comes from the
		// URL.
		response.getWriter().print(HtmlUtils.htmlEscape(message));
	}

	/**
	 * @return 路径最后一段去掉 .cmd
	 */
	private static String getCommandName(HttpServletRequest request) {
		String path = request.getServletPath();
		if (path == null || path.length() == 0) {
			path = request.getRequestURI();
		}
		// For /user/listUser.cmd, begin falls after the last slash and end at .cmd, giving
		// listUser; if .cmd is missing or comes before the last slash (/a.cmd/b), end < begin and
		// the rest of the path, b, is used.
		int begin = path.lastIndexOf('/') + 1;
		int end = path.lastIndexOf(".cmd");
		return path.substring(begin, end < begin ? path.length() : end);
	}

	/* 命令监控没有配置或出错时不影响请求 */
	private static void monitorStart(HttpServletRequest request) {
		try {
			CommandMonitor.start(request);
		} catch (Throwable t) {
			log.debug("命令监控未启动: " + t);
		}
	}

	private static void monitorEnd(HttpServletRequest request) {
		try {
			CommandMonitor.end(request);
		} catch (Throwable t) {
			log.debug("命令监控未结束: " + t);
		}
	}

	/**
	 * Synchronized so concurrent first requests load the file once. A missing file gives an empty
	 * table, so any view name without .cmd gets 404; an IOException propagates and leaves views
	 * null, and the next call tries again.
	 */
	private static synchronized Properties getViews() throws IOException {
		if (views == null) {
			Properties props = new Properties();
			InputStream in = CommandServlet.class.getResourceAsStream("/views.properties");
			if (in != null) {
				try {
					props.load(new InputStreamReader(in, "UTF-8"));
				} finally {
					in.close();
				}
			}
			views = props;
		}
		return views;
	}
}
