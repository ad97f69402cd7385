/*
 * Handles the add, edit, view, insert, update and delete actions for system menu items. Each
 * handler takes the servlet request and the framework's view helper and returns a view name for
 * the framework to resolve. Reads and writes go through the item service. The insert, update, edit
 * and detail results also get the application name, looked up by the item's app id through the
 * application service. Before deleting, the code asks the system menu service and the menu
 * structure service whether an item is still referenced, and such items are kept. The four
 * services are injected through setters.
 */
package net.privatra.bsp.permit.newmenu.cmd;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.app.service.IPubAppService;
import net.privatra.bsp.permit.app.view.PubAppView;
import net.privatra.bsp.permit.newmenu.service.IMenuStruService;
import net.privatra.bsp.permit.newmenu.service.IMenuSysItemService;
import net.privatra.bsp.permit.newmenu.service.IMenuSysService;
import net.privatra.bsp.permit.newmenu.view.MenuSysItemView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 系统菜单项表MULTI COMMAND
 */

public class MenuSysItemCmd extends MultiCommand
{
    private static Log log = LogFactory.getLog(MenuSysItemCmd.class);

    //系统菜单项表SVC
    private IMenuSysItemService menuSysItemService = null;
    /**
     * Used only by delete, to find system menus that refer to an item.
     */
    private IMenuSysService     menuSysService     = null;
    /**
     * Used only by delete, with the flag "S", to find menu structure entries that refer to an
     * item.
     */
    private IMenuStruService    menuStruService    = null;
    /**
     * Supplies the application name shown next to an item on the edit and detail pages.
     */
    private IPubAppService      pubAppService      = null;

    /**
     * 系统菜单项表-添加用
     */
    public String forinsert(HttpServletRequest req, HttpServletResponse rep,
                            IErrorHandler errorHandler, IMessageHandler messageHandler,
                            ViewHelper viewHelper)
    {
        // A new empty view gives the add form blank fields.
        MenuSysItemView vi = new MenuSysItemView();
        viewHelper.setView(vi);
        return "menusysitemView.forinsert";
    }

    /**
     * 系统菜单项表-更改用
     */
    public String forupdate(HttpServletRequest req, HttpServletResponse rep,
                            IErrorHandler errorHandler, IMessageHandler messageHandler,
                            ViewHelper viewHelper)
    {
        // The single primaryKey parameter is taken as the item's menu id.
        String pkargs = req.getParameter("primaryKey");
        String menuId = pkargs;

        MenuSysItemView menuSysItemView = getMenuSysItemService()
                                                  .getMenuSysItemView(menuId);

        // The item view gets its appName by copying it from the matching application record, so
        // the edit form can display it.
        PubAppView appView = getPubAppService().getPubAppView(menuSysItemView
                                                                      .getAppId());

        // When no application matches the app id, appName is left as the item service returned it.
        if (appView != null)
        {
            menuSysItemView.setAppName(appView.getAppName());
        }

        viewHelper.setView(menuSysItemView);
        return "menusysitemView.forupdate";
    }

    /**
     * 系统菜单项表 -详细信息
     */
    public String detail(HttpServletRequest req, HttpServletResponse rep,
                         IErrorHandler errorHandler, IMessageHandler messageHandler,
                         ViewHelper viewHelper)
    {
        String pkargs = req.getParameter("primaryKey");
        String menuId = pkargs;

        MenuSysItemView menuSysItemView = getMenuSysItemService()
                                                  .getMenuSysItemView(menuId);
        // Same application-name lookup as forupdate, so the detail page shows the name.
        PubAppView appView = getPubAppService().getPubAppView(menuSysItemView
                                                                      .getAppId());

        if (appView != null)
        {
            menuSysItemView.setAppName(appView.getAppName());
        }

        viewHelper.setView(menuSysItemView);
        return "menusysitemView.detail";
    }

    /**
     * 系统菜单项表 -执行添加并返回明细页面
     */
    public String insert(HttpServletRequest req, HttpServletResponse rep,
                         IErrorHandler errorHandler, IMessageHandler messageHandler,
                         ViewHelper viewHelper)
    {
        // 从ViewHelper中取出业务对象
        MenuSysItemView viewin = (MenuSysItemView) viewHelper.getView();

        //调用SVC执行数据插入
        MenuSysItemView menuSysItemView = getMenuSysItemService()
                                                  .insertMenuSysItem(viewin);

        // The detail page shows the view returned by the insert service, not the submitted one, so
        // values the service fills in are displayed.
        PubAppView appView = getPubAppService().getPubAppView(menuSysItemView
                                                                      .getAppId());

        if (appView != null)
        {
            menuSysItemView.setAppName(appView.getAppName());
        }

        viewHelper.setView(menuSysItemView);
        return "menusysitemView.detail";
    }

    //系统菜单项表-执行添加并继续添加
    public String insertContinue(HttpServletRequest req, HttpServletResponse rep,
                            IErrorHandler errorHandler, IMessageHandler messageHandler,
                            ViewHelper viewHelper)
    {
        //从ViewHelper中取出业务对象
        MenuSysItemView viewin = (MenuSysItemView) viewHelper.getView();

        //调用SVC执行数据插入
        getMenuSysItemService().insertMenuSysItem(viewin);

        //创建一个新的view
        MenuSysItemView vi = new MenuSysItemView();
        // The saved record is not displayed; an empty view replaces it so the form is cleared for
        // the next item.
        viewHelper.setView(vi);
        return "menusysitemView.forinsert";
    }

    /**
     * 系统菜单项表 -执行更新并返回明细页面
     */
    public String update(HttpServletRequest req, HttpServletResponse rep,
                         IErrorHandler errorHandler, IMessageHandler messageHandler,
                         ViewHelper viewHelper)
    {
        //从ViewHelper中取出业务对象
        MenuSysItemView viewin = (MenuSysItemView) viewHelper.getView();

        //调用SVC执行数据更新
        MenuSysItemView menuSysItemView = getMenuSysItemService()
                                                  .updateMenuSysItem(viewin);

        // The name lookup runs on the view returned by the update service.
        PubAppView appView = getPubAppService().getPubAppView(menuSysItemView
                                                                      .getAppId());

        if (appView != null)
        {
            menuSysItemView.setAppName(appView.getAppName());
        }

        viewHelper.setView(menuSysItemView);
        return "menusysitemView.detail";
    }

    /**
     * 系统菜单项表 -删除
     */
    public String delete(HttpServletRequest req, HttpServletResponse rep,
                         IErrorHandler errorHandler, IMessageHandler messageHandler,
                         ViewHelper viewHelper)
    {
        //获取所有需要删除的数据PK
        String[] delPK     = req.getParameterValues("primaryKey");
        // The work is done in two passes: ids are first sorted into deletable and blocked lists,
        // then only the deletable ones are removed.
        List     delList   = new ArrayList();
        List     undelList = new ArrayList();
 
        //逐个检查系统菜单项是否可以删除
        for (int i = 0; delPK != null && delPK.length > i; i++)
        {
            String menuId = delPK[i];

            //若系统菜单项没有被系统菜单表和系统菜单结构表引用则进行删除
            List menuSysViewList = this.getMenuSysService()
                                       .getMenuSysViewByMenuId(menuId);
 
            // An item is blocked if a system menu refers to it, or if a structure entry with the
            // flag "S" does.
            List list = this.getMenuStruService()
                            .getMenuStruViewByMenuIdAndIsSys(menuId, "S");

            // Example: for ids A and B where only B appears in a system menu, A goes to delList
            // and B to undelList. With no primaryKey values, delPK is null, both lists stay empty
            // and nothing is deleted.
            if ((menuSysViewList.size() == 0) && (list.size() == 0))
            {
                delList.add(menuId);
            }
            else
            {
                undelList.add(menuId);
            }
        }

        for (int i = 0; delList.size() > i; i++)
        {
            String menuId = (String) delList.get(i);
            getMenuSysItemService().deleteMenuSysItem(menuId);
        }

        String message;

        // Deletable items have already been removed when this check runs, so a request that mixes
        // both kinds is partly carried out. The message itself does not list the blocked ids.
        if (undelList.size() != 0)
        {
            message = "以下系统菜单项被系统菜单或个性化菜单引用,不能删除! ";
          messageHandler.addMessage("message", new Message("message", message));
        }

        // The same chain result is returned whether or not any item was blocked; the warning is
        // carried only by the message handler.
        return "menusysitemViewChain.success";
    }

    @Override
    public void afterPropertiesSet() throws Exception
    {
        super.afterPropertiesSet();
        // Only the item service is required at this point; the menu, structure and application
        // services are not checked.
        if (getMenuSysItemService() == null)
        {
            throw new RuntimeException("MenuSysItemCmd配置错误,属性MenuSysItemService不能为空");          
        }
    }

    public IMenuSysItemService getMenuSysItemService()
    {
        return menuSysItemService;
    }

    public void setMenuSysItemService(IMenuSysItemService service)
    {
        menuSysItemService = service;
    }

    public IMenuStruService getMenuStruService()
    {
        return menuStruService;
    }

    public void setMenuStruService(IMenuStruService menuStruService)
    {
        this.menuStruService = menuStruService;
    }

    public IMenuSysService getMenuSysService()
    {
        return menuSysService;
    }

    public void setMenuSysService(IMenuSysService menuSysService)
    {
        this.menuSysService = menuSysService;
    }

    public IPubAppService getPubAppService()
    {
        return pubAppService;
    }

    public void setPubAppService(IPubAppService pubAppService)
    {
        this.pubAppService = pubAppService;
    }
}
