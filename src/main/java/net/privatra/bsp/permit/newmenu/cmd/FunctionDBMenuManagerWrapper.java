/*
 * Filters a cloned database menu by the current user's function authorities. getMenu returns the
 * clone unfiltered unless the "accessDecisionManager" bean reports product mode. In product mode
 * it builds a set of the user's function IDs and walks the tree, hiding children the user may not
 * use and parents whose children are all hidden. A child passes when it has no function ID, when
 * its function ID is in the set, or when its URL equals one of the ";"-separated URLs in
 * AffirmativeBased.logouturl. getMenuByType is inherited and does no function filtering.
 */
package net.privatra.bsp.permit.newmenu.cmd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pdp.vote.AbstractAccessDecisionManager;
import net.privatra.bsp.permit.pdp.vote.AffirmativeBased;
import net.privatra.waf.ComponentFactory;
import net.privatra.web.model.menu.IMenuManager;
import net.privatra.web.model.menu.Menu;
import net.privatra.web.model.menu.Separator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 根据功能表(Function)里的数据进行选择性显示数据库配置菜单的管理器
 */
public class FunctionDBMenuManagerWrapper extends DBMenuManagerSupport implements IMenuManager {
    /**
     * Commons Logging instance.
     */
    protected Log logger = LogFactory.getLog(this.getClass());

    /**
     * Filled from AffirmativeBased.logouturl the first time it is needed and reused after that.
     */
    public String[] logouturl;
    /**
     * @see net.privatra.bsp.permit.newmenu.cmd.DBMenuManagerSupport#getMenu()
     */
    public Menu getMenu() {
        Menu menu = cloneMenu(super.getMenu());
        AbstractAccessDecisionManager manager = (AbstractAccessDecisionManager) ComponentFactory.getBean("accessDecisionManager");
        // Outside product mode every menu is shown as stored.
        if (!manager.isProductModel()) return menu;
        Map functionIdMap = this.getFunctionMap();
        this.filterChildMenu(menu, functionIdMap);
        return menu;
    }

    /**
     * 递归过滤菜单，直接修改传入菜单及其子菜单的显示标志
     * 
     * @param menu
     *            原始菜单
     * @param functionIdMap
     *            功能ID列表
     * @return menunew 新建的空菜单对象
     */
    private Menu filterChildMenu(Menu menu, Map functionIdMap) {
        // Counts visited menus that have a URL in the shared static counter.
        if ((menu.getUrl() != null) && (!menu.getUrl().equals(""))) leafMenuNum++;

        Menu menunew = new Menu();

        boolean hasitem = false;

        List list = menu.getChildren();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);

            if (o instanceof Menu) {
                Menu child = (Menu) o;

                // 判断菜单权限
                boolean yes = this.hasPermit(child, functionIdMap);

                // A denied child is hidden, and its subtree is not visited.
                if (yes == false) {
                    child.setDisplay(false);
                } else {
                    // 再递归判断子菜单权限
                    this.filterChildMenu(child, functionIdMap);
                    if (child.isDisplay()) // 子菜单有效，则显示
                        hasitem = true;
                }
            } else if (o instanceof Separator) {
            }
        }

        // A parent whose children include no displayed menu is hidden; separators do not count.
        if (!list.isEmpty() && !hasitem) menu.setDisplay(false);

        return menunew;
    }

    /**
     * 判断是否拥有此菜单权限
     * 
     * @param child
     *            菜单
     * @param functionIdMap
     *            功能ID列表
     * @return 是否有权限
     */
    private boolean hasPermit(Menu child, Map functionIdMap) {
        // other5 holds the functionId column that was stored when the menu was built.
        String menu_func = child.getOther5();
        if (menu_func == null || menu_func.equals("")) return true;

        // A null map means the user has no authorities; then only menus without a function ID, or
        // those matching a listed URL, pass.
        if (functionIdMap != null && functionIdMap.containsKey(menu_func)) return true;
        if (child.getUrl() != null) {
            String[] logout = this.getLogouturl();
            if (logout == null) return false;
            for (int i = 0; i < logout.length; i++) {
                // Uses exact string comparison with the whole menu URL.
                if (child.getUrl().equals(logout[i])) return true;
            }
        }

        return false;
    }

    /**
     * 获取功能ID列表
     * 
     * @return 功能ID列表
     */
    private Map getFunctionMap() {
        BspInfo info = GetBspInfo.getBspInfo();
        List list = info.getAuthorities();
        // A null result, not an empty map, signals that there are no authorities.
        if (list == null || list.size() == 0) return null;
        Map functions = new HashMap();
        for (int i = 0; i < list.size(); i++) {
            Resource res = (Resource) list.get(i);
            // Only the keys are used; repeated function IDs collapse into one entry.
            functions.put(res.getFunctionId(), "");
        }
        return functions;
    }

    /**
     * 获取控制链接列表
     * 
     * @return 控制链接列表
     */
    private String[] getLogouturl() {
        if (this.logouturl != null) return this.logouturl;
        // Example: "a.cmd;b.cmd" gives {"a.cmd", "b.cmd"}, so a menu whose URL is "b.cmd" passes
        // without holding its function.
        this.logouturl = AffirmativeBased.logouturl.split(";");
        return this.logouturl;
    }

}
