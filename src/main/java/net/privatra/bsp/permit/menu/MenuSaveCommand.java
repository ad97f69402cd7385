/*
 * Saves one menu entry posted in an HTTP request. execute copies the request parameters onto a new
 * MenuView, asks the injected MenuService to add it when the id is -1 and to update it otherwise,
 * and then writes a localized success or failure string to the response. afterPropertiesSet
 * requires menuService to be set before execute is used.
 */
package net.privatra.bsp.permit.menu;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.waf.ResourcesFactory;
import net.privatra.waf.mvc.ICommand;
import net.privatra.waf.mvc.ServletCommandContext;
import net.privatra.web.taglib.util.MappingXmlTool;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * <li>描述：输入菜单信息，保存菜单信息</li>
 */
public class MenuSaveCommand implements InitializingBean, ICommand {
	protected Log logger = LogFactory.getLog(getClass());
	private MenuService menuService = null;
	/**
	 * Fails bean initialization when menuService was not injected, so execute never reaches a null
	 * service.
	 */
	public void afterPropertiesSet() throws Exception {
		if (getMenuService() == null) {
			throw new RuntimeException("MenuSaveCommand配置错误,属性menuService不能为空");
		}
	}

	public void execute() throws Exception {
		HttpServletRequest req = ServletCommandContext.getRequest();
		HttpServletResponse resp = ServletCommandContext.getResponse();
		resp.setContentType("text/html;charset=GBK");
		try {
			MenuView menu = new MenuView();
			MappingXmlTool.populate(menu, null, req);
			// id 为 -1 表示新增菜单
			if (menu.getId() == -1) {
				getMenuService().addMenu(menu);
			} else {
				getMenuService().updateMenu(menu);
			}
			resp.getWriter().print(ResourcesFactory.getString("PUB_MENU.SAVE_SUCCESS"));
		} catch (Exception e) {
			// The exception is not rethrown or logged, so the caller gets a normal response whose
			// body is the failure text.
			resp.getWriter().print(ResourcesFactory.getString("PUB_MENU.SAVE_FAILURE"));
		}
	}

	public MenuService getMenuService() {
		return menuService;
	}

	public void setMenuService(MenuService menuService) {
		this.menuService = menuService;
	}

}
