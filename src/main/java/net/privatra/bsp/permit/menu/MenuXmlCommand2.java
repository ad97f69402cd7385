/*
 * Produces the same XML menu document as the uncached command, but keeps the last generated text
 * together with the Menu it was built from. Each execute fetches the current top menu and, while
 * holding a lock on this command, rebuilds the XML only when nothing is cached yet or the manager
 * returned a different Menu object. Otherwise it reuses the cached string. The chosen string is
 * copied to a local before the lock is released, and the response is written outside the lock.
 */
package net.privatra.bsp.permit.menu;

import javax.servlet.http.HttpServletResponse;

import net.privatra.waf.mvc.ICommand;
import net.privatra.waf.mvc.ServletCommandContext;
import net.privatra.web.model.menu.IMenuManager;
import net.privatra.web.model.menu.Menu;
import net.privatra.web.model.menu.Separator;

import org.springframework.beans.factory.InitializingBean;

/**
 * <li>描述：动态创建菜单XML响应，菜单未变化时复用已生成的XML</li>
 */
public class MenuXmlCommand2 implements InitializingBean, ICommand {
	private String charset = "gb2312";
	/**
	 * Cached document, kept paired with menu; both are assigned only inside the synchronized
	 * block.
	 */
	private String xmlStr = null;

	public void afterPropertiesSet() throws Exception {
		if (getMenuManager() == null) {
			throw new RuntimeException("MenuCommand配置错误,属性menuManager不能为空");
		}
	}

	public IMenuManager getMenuManager() {
		return menuManager;
	}

	public void setMenuManager(IMenuManager menuManager) {
		this.menuManager = menuManager;
	}
	private IMenuManager menuManager = null;
	/**
	 * Compared by identity, so a manager that returns a new Menu instance invalidates the cache,
	 * while changes made inside the same instance do not.
	 */
	private Menu menu = null;

	public void execute() throws Exception {
		try {
			Menu newM = this.getMenuManager().getMenu(); 
			String out;
			// Holding the lock replaces menu and xmlStr together, so a concurrent request never
			// pairs a new menu with the old XML.
			synchronized (this) {
			// When the manager returns null, menu stays null and the empty document is rebuilt on
			// every call.
			if (menu == null || xmlStr == null || (menu != newM)) {
				menu = newM;			
				StringBuffer sb = new StringBuffer();
				sb.append("<?xml version=\"1.0\" encoding=\"" + getCharset() + "\"?>");
				sb.append("<xmlmenu>");
				if (menu != null) {
					for (int i = 0; i < menu.getChildren().size(); i++) {
						Object obj = menu.getChildren().get(i);
						if (obj instanceof Menu) {
							sb.append(((Menu) obj).toXML());
						} else if (obj instanceof Separator) {
							sb.append(((Separator) obj).toXML());
						}
					}
				}
				sb.append("</xmlmenu>");
				xmlStr = sb.toString().replaceAll("&", "&amp;");
			}
			// Taking a local copy lets the slow response write happen after the lock is released.
			out = xmlStr;
			}
			HttpServletResponse resp = ServletCommandContext.getResponse();
			resp.setContentType("text/html;charset=" + getCharset());
			resp.getWriter().print(out);			
		} catch (Exception e) {
		}
	}

	public static void main(String[] args) {
		String a = "a&b&c";
		System.out.println(a.replaceAll("&", "&amp;"));
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}
}
