/*
 * Request handlers that read and change the login date kept on the BspInfoImpl stored in the
 * session under "UserLoginInfo". forSet puts the current value on the request for the form, and
 * set stores the submitted value and posts a red HTML confirmation message. Both expect that
 * session attribute to be present already.
 */
package net.privatra.bsp.permit.pap.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.permit.context.BspInfoImpl;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SetLoginDate extends MultiCommand {
	
	private static final long serialVersionUID = 4050196436300085561L;
	private static Log log = LogFactory.getLog(SetLoginDate.class);

	

	/*============ 请求提交处理函数定义区 =============== */
	

	/**
	 * 显示登录日期设置页面的请求处理。
	 *
	 * @param req HttpServletRequest
	 * @param rep HttpServletResponse
	 * @param errorHandler IErrorHandler
	 * @param messageHandler IMessageHandler
	 * @param viewHelper ViewHelper
	 * @return String
	 */
	public String forSet(final HttpServletRequest req,
	                                final HttpServletResponse rep, final IErrorHandler errorHandler,
	                                final IMessageHandler messageHandler, final ViewHelper viewHelper) {
		// getSession(true) creates a session when none exists, but a new session has no
		// UserLoginInfo, so bsp would be null.
		HttpSession session = req.getSession(true);
		BspInfoImpl bsp = (BspInfoImpl)session.getAttribute("UserLoginInfo");
		req.setAttribute("loginDate", bsp.getLoginDate());
		return "set.go";
	}

	public String set(final HttpServletRequest req,
            		final HttpServletResponse rep, final IErrorHandler errorHandler,
            		final IMessageHandler messageHandler, final ViewHelper viewHelper) {
		HttpSession session = req.getSession(true);
		String loginDate = req.getParameter("loginDate");
		BspInfoImpl bsp = (BspInfoImpl)session.getAttribute("UserLoginInfo");
		// The submitted string is stored as given, including null or empty; its format is not
		// checked here.
		bsp.setLoginDate(loginDate);
		String message = "<font color='red'>操作成功, 登录日期已经设置,登录日期为[" + escapeHtml(loginDate) + "]。</font>";
		messageHandler.addMessage("message", new Message("message", message));
		return "set.success";
	}

	// 消息以HTML显示, 请求参数需转义
	private static String escapeHtml(String text) {
		// Null passes through; "&" is replaced first so the ampersands of entities added later are
		// not escaped again, so "<a>" becomes "&lt;a&gt;".
		if (text == null) {
			return null;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
}
