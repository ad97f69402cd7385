/*
 * Loads a page of system menu items for the first display of the query screen. It makes the same
 * service call as the help command but returns a shared query-page view name. The row selection
 * gives the paging, and the map carries the query conditions to the service unchanged.
 */
package net.privatra.bsp.permit.newmenu.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.newmenu.service.IMenuSysItemService;
import net.privatra.waf.mvc.QueryCommandSupportWithInit;
import net.privatra.waf.mvc.QueryHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 系统菜单项表QUERY COMMAND
 *
 */
public class MenuSysItemQueryPageInitCmd extends QueryCommandSupportWithInit
{
    private static Log      log                = LogFactory.getLog(
            MenuSysItemQueryPageInitCmd.class);

    /**
     * 系统菜单项表SVC
     */
    private IMenuSysItemService menuSysItemService = null;


    /**
     * 系统菜单项表-查询用页面初始化
     */
    public String query(HttpServletRequest req, HttpServletResponse rep,
            QueryHelper helper, Map map) throws Exception
    {
        helper.setPage(getMenuSysItemService().getAllMenuSysItem(helper
                .getRowSelection(), map));
        // This view name is not tied to menu items, unlike the help command's view.
        return "speQuery.queryPageInit";
    }

    public IMenuSysItemService getMenuSysItemService()
    {
        return menuSysItemService;
    }

    public void setMenuSysItemService(IMenuSysItemService service)
    {
        menuSysItemService = service;
    }

}
