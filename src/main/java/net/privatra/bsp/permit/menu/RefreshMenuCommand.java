/*
 * Rebuilds the menu data held by the menu manager after menus or permissions change. doExecute
 * casts the injected IMenuManager to DBMenuManagerSupport and calls refresh. It returns the view
 * key jsp.success, or logs the error and returns jsp.failure when any exception occurs, including
 * a failed cast.
 */
package net.privatra.bsp.permit.menu;

import net.privatra.waf.mvc.CommandSupport;
import net.privatra.web.model.menu.IMenuManager;

import org.springframework.beans.factory.InitializingBean;

/**
 * <li>描述：刷新菜单，用于菜单或者权限改变了之后的刷新工作</li>
 */
public class RefreshMenuCommand extends CommandSupport implements InitializingBean {
	private IMenuManager menuManager = null;

	protected String doExecute() throws Exception {
		try {
			((DBMenuManagerSupport) this.getMenuManager()).refresh();
			return "jsp.success";
		} catch (Exception e) {
			log.error("刷新菜单失败", e);
			return "jsp.failure";
		}
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// Runs the parent's initialization checks first, then the menuManager check.
		super.afterPropertiesSet();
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

}
