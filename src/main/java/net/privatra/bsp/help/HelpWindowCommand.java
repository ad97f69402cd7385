/*
 * Builds a help page address from the request parameters and stores it in the request attribute
 * "url" before returning the outcome key "help.success".
 */
package net.privatra.bsp.help;

import java.util.Enumeration;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

public class HelpWindowCommand extends MultiCommand {

	public String help(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		req.setAttribute("url",getString(req));
		return "help.success";
	}

	/**
	 * 由请求参数拼出帮助页面的地址：url?method=help，再附加其余参数
	 */
	public String getString(ServletRequest req) {
		Enumeration names = req.getParameterNames();
		StringBuffer url = new StringBuffer();
		String name = null;
		// The "url" parameter is the base and the "help" parameter becomes the method value; a
		// missing parameter is appended as the text "null". Example: url=/a.cmd, help=show, x=1
		// gives "/a.cmd?method=show&x=1".
		url.append(req.getParameter("url"));
		url.append("?method=");
		url.append(req.getParameter("help"));
		while (names.hasMoreElements()) {
			name = (String) names.nextElement();
			// url, method and help are skipped so they are not repeated. Every other name is
			// appended in the order getParameterNames gives, with getParameter's single value, so
			// only the first of several values is kept.
			if(!name.equals("url") && !name.equals("method") && !name.equals("help")){
				url.append("&");
				url.append(name);
				url.append("=");
				url.append(req.getParameter(name));
			}
		}
		return url.toString();
	}

}
