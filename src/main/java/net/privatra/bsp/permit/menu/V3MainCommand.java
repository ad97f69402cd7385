/*
 * Chooses the main page view from the MAIN_PAGE session attribute by returning "menu." plus its
 * value. It falls back to "menu.success" when the attribute is absent or empty; for example,
 * MAIN_PAGE "home" gives "menu.home".
 */
package net.privatra.bsp.permit.menu;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.privatra.waf.mvc.CommandSupport;
import net.privatra.waf.mvc.ServletCommandContext;

import org.springframework.beans.factory.InitializingBean;

/**
 * <li>描述：根据会话中的 MAIN_PAGE 选择主页面</li>
 */
public class V3MainCommand extends CommandSupport implements InitializingBean {
	protected String doExecute() throws Exception {
		HttpServletRequest req = ServletCommandContext.getRequest();
		 // getSession creates a session when none exists, so a new visitor has no MAIN_PAGE and
		 // gets the success page.
		 HttpSession session = req.getSession();
		String page = (String) session.getAttribute("MAIN_PAGE");
		if (page == null || page.equals("")) {
			page = "success";
		}
		return "menu." + page;
	}
}
