/*
 * Takes the menu tree built by the XML-based parent class and hides the entries the current user
 * may not see. Filtering walks the tree recursively. In product mode each child Menu is checked by
 * URL against the user's authorities; otherwise every child passes. A menu whose children are all
 * hidden, or that holds only items which are not Menus, is hidden as well.
 */
package net.privatra.bsp.permit.menu;

import java.util.List;

import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pdp.vote.AbstractAccessDecisionManager;
import net.privatra.bsp.permit.pdp.vote.HasPermission;
import net.privatra.waf.ComponentFactory;
import net.privatra.waf.mvc.support.XMLMenuManagerSupport;
import net.privatra.web.model.menu.IMenuManager;
import net.privatra.web.model.menu.Menu;
import net.privatra.web.model.menu.Separator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MenuManagerWrapper extends XMLMenuManagerSupport implements IMenuManager {
    private static Log log = LogFactory.getLog(MenuManagerWrapper.class);

    @Override
    public Menu getMenu() { 
    	Menu menu = super.getMenu();
    	filterChildMenu(menu);
    	return menu;
    }
    
    // 遍历出所有的子菜单，过滤
    private void filterChildMenu(Menu menu) {
    	// Looked up again on every call, including each recursive one.
    	AbstractAccessDecisionManager manager = (AbstractAccessDecisionManager) ComponentFactory.getBean("accessDecisionManager");
    	boolean hasitem = false;
    	List list = menu.getChildren();
    	for (int i = 0; i < list.size(); i++) {
			Object item = list.get(i);
			if (item instanceof Menu) {
				Menu child = (Menu) item;
				boolean yes = false;
				if (manager.isProductModel()) {
					yes = hasPermit(child);
				} else {
					yes = true;
				}
				if (yes == false) {
					child.setDisplay(false);
				} else {
					// A permitted child is filtered in turn, and it keeps its parent visible only
					// if it is still displayed afterwards.
					filterChildMenu(child);
					if (child.isDisplay()) {
						hasitem = true;
					}
				}
			} else {
				boolean isSeparator = item instanceof Separator;
			}
		}
    	// A menu with no children keeps its display flag; a non-empty one with no displayed Menu
    	// child is hidden.
    	if(list.isEmpty() == false && hasitem == false ) {
    		menu.setDisplay(false);
    	} 
	}

    //判断是否当前用户是否有权限view a menu
    private boolean hasPermit(Menu menu) {
    	BspInfo bspInfo = GetBspInfo.getBspInfo();
    	List list =bspInfo.getAuthorities();
    	// Menus without a URL, and URLs starting with logout, always pass; otherwise an empty
    	// authority list denies.
    	if(menu.getUrl() == null || menu.getUrl().startsWith("logout"))
    		return true;
    	if(list == null || list.size() == 0) {
    		return false;
    	} else {
    		String url=menu.getUrl();
    		// Removes the clear marker before the check: "a/list.do?clear=1" has "?clear" at index
    		// 9 and becomes "a/list.do". When "?clear" is not found past index 1, the URL is cut
    		// at the first "clear" instead.
    		if(url.indexOf("clear")!=-1){
            	if(url.indexOf("?clear")>1){
            		url = url.substring(0,url.indexOf("?clear"));
            	}else{
            		url = url.substring(0,url.indexOf("clear"));
            	}
            }
    		return HasPermission.hasPermission(url);
    	}
    }
}
