/*
 * Logs in as the seeded super-administrator and checks what the menu commands render and what the
 * permission layer allows. The menu is read three ways: main.cmd and menumain.cmd forward to one
 * JSP, menuxml.cmd returns XML text, and newmenumenu.cmd returns a JSON tree searched with find.
 * The permission tests ask the role voter about every ICommand bean and run a command with no
 * session. They also take one resource away from the SUPERADMIN role and look for the refusal in
 * the response, the menu and the security log, then restore the row and the static audit flag.
 */
package net.privatra.bsp.permit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.authentication.Authentication;
import net.privatra.bsp.permit.pap.dao.jdbc.PermitCache;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.bsp.util.Constants;
import net.privatra.bsp.util.DateUtil;
import net.privatra.bsp.util.FileUtil;
import net.privatra.bsp.util.SecurityLogThread;
import net.privatra.waf.ComponentFactory;
import net.privatra.waf.mvc.ICommand;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.web.context.WebApplicationContext;

/** The main page and the menus of a session, and the permission filter in front of every command. */
public class MainMenuPermissionTest extends BspTestSupport {

	/**
	 * The body of a 403 response, compared whole.
	 */
	private static final String DENIED = "只有授权用户才能访问系统资源，请确认您的是否有访问当前资源的权限，如有疑问，请与系统管理员联系.";

	@Test
	public void mainPage() throws Exception {
		MockHttpSession session = login(ADMIN, ADMIN_PASSWORD);
		assertEquals("/WEB-INF/jsp/menu/main.jsp", run(session, "main.cmd").getForwardedUrl());
		assertEquals("/WEB-INF/jsp/menu/main.jsp", run(session, "menumain.cmd").getForwardedUrl());
	}

	@Test
	public void menuAsXml() throws Exception {
		String xml = run(login(ADMIN, ADMIN_PASSWORD), "menuxml.cmd").getContentAsString();
		// The XML is checked as raw text, so attribute order and the &amp; escape in the url are
		// part of what is asserted.
		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><xmlmenu><item"));
		assertTrue(xml, xml.contains("text=\"权限管理\""));
		assertTrue(xml, xml.contains("text=\"用户管理\" title=\"用户管理\" url=\"user.cmd?method=getroot&amp;sysFunctionId=F0201\""));
	}

	@Test
	public void menuAsJson() throws Exception {
		MockHttpServletResponse resp = run(login(ADMIN, ADMIN_PASSWORD), "newmenumenu.cmd?method=toJSON");
		assertEquals(200, resp.getStatus());
		JSONArray types = new JSONArray(resp.getContentAsString());
		assertEquals(1, types.length());
		JSONObject system = types.getJSONObject(0);
		assertEquals("系统菜单", system.getString("text"));
		JSONObject module = find(system, "权限管理");
		assertEquals("user.cmd?method=getroot&sysFunctionId=F0201", find(module, "用户管理").getString("url"));
		// The system menu has seven top-level entries; find searches only direct children, so 用户管理
		// is looked up inside its module.
		assertEquals(7, system.getJSONArray("children").length());
	}

	/**
	 * Linear search of one level's children by text; optString keeps an entry without text from
	 * throwing, and a missing entry fails the test with the menu in the message.
	 */
	private static JSONObject find(JSONObject menu, String text) {
		JSONArray children = menu.getJSONArray("children");
		for (int i = 0; i < children.length(); i++) {
			if (text.equals(children.getJSONObject(i).optString("text"))) {
				return children.getJSONObject(i);
			}
		}
		throw new AssertionError(text + " not in " + menu);
	}

	/** The seed grants the super-administrator a resource for every command of the Spring files. */
	@Test
	public void superAdministratorHoldsEveryCommand() throws Exception {
		MockHttpSession session = login(ADMIN, ADMIN_PASSWORD);
		List authorities = ((Authentication) session.getAttribute("BSP_SECURITY_AUTHENTICATION")).getPrincipal()
				.getUserAuthorities();
		WebApplicationContext context = (WebApplicationContext) servletContext
				.getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE);
		// Each ICommand bean name is used as its .cmd URL; the length check makes a nearly empty
		// context fail instead of passing the loop trivially.
		String[] commands = context.getBeanNamesForType(ICommand.class);
		assertTrue(commands.length > 100);
		for (int i = 0; i < commands.length; i++) {
			// A placeholder method m is appended, so a resource has to be found for each command
			// whatever the method.
			String url = commands[i] + ".cmd?method=m";
			assertNotNull(url, PermitFactory.getRoleVoter().getResource(authorities, url, 9));
		}
	}

	@Test
	public void commandWithoutSessionGoesToLogin() throws Exception {
		// With a null session the filter redirects to the login page before the command runs, so
		// html.data stays unset.
		MockHttpServletResponse resp = run(null, "user.cmd?method=getroot");
		assertEquals("/login.jsp", resp.getRedirectedUrl());
		assertNull(lastRequest.getAttribute("html.data"));
	}

	/** Without the resource of cachequery.cmd in the role the URL is refused, logged and left out of the menu. */
	@Test
	public void urlOutsideTheRolesIsRefusedAndLogged() throws Exception {
		// This first call, while the role still holds every resource, shows the JSON menu itself
		// is allowed.
		assertEquals(200, run(login(ADMIN, ADMIN_PASSWORD), "newmenumenu.cmd?method=toJSON").getStatus());
		jdbc.update("DELETE FROM PUB_ROLE_RESOURCE WHERE ROLE_ID='SUPERADMIN' AND RESOURCE_ID='R_cachequery'");
		// The cached role resources are cleared after each change to PUB_ROLE_RESOURCE, so the
		// next login reads the table again.
		PermitCache.roleResourcesCache.clear();
		boolean audit = Constants.isAudit;
		Constants.isAudit = true;
		// resetIsAudit is called after each change of Constants.isAudit so the log thread picks up
		// the new value.
		SecurityLogThread.getInstance().resetIsAudit();
		try {
			// A fresh login after the delete, so this session's authorities lack R_cachequery.
			MockHttpSession session = login(ADMIN, ADMIN_PASSWORD);
			MockHttpServletResponse resp = run(session, "cachequery.cmd");
			assertEquals(403, resp.getStatus());
			assertEquals(DENIED, resp.getContentAsString());
			assertFalse(run(session, "menuxml.cmd").getContentAsString().contains("缓存监控"));
			// The JSON menu still answers 200 though one of its entries is gone.
			assertEquals(200, run(session, "newmenumenu.cmd?method=toJSON").getStatus());

			// the security log thread writes the refusal to the day's log file
			String today = DateUtil.GetToday();
			FileUtil files = (FileUtil) ComponentFactory.getBean("fileUtil");
			boolean logged = false;
			// The log is written by a separate thread: the file is polled every half second, at
			// most 40 times (about 20 seconds), until a record of ADMIN from today mentions the
			// URL.
			for (int i = 0; i < 40 && !logged; i++) {
				Thread.sleep(500);
				List logs = files.find(today, today, "20", null, ADMIN, null);
				for (int j = 0; j < logs.size(); j++) {
					logged |= ((String) ((Map) logs.get(j)).get("LOG_CONTENT")).contains("cachequery.cmd");
				}
			}
			assertTrue("the refusal is not in the security log", logged);
		} finally {
			// The finally block puts back the flag, the grant row and an empty cache even when an
			// assertion fails, because other tests share the database and the static state.
			Constants.isAudit = audit;
			SecurityLogThread.getInstance().resetIsAudit();
			jdbc.update("INSERT INTO PUB_ROLE_RESOURCE (ROLE_ID, RESOURCE_ID) VALUES ('SUPERADMIN', 'R_cachequery')");
			PermitCache.roleResourcesCache.clear();
		}
	}
}
