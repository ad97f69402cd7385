/*
 * Saves one system menu node from a form post and replies with a plain text message rather than a
 * view. The type id from menuTypeId is set first, then MappingXmlTool copies the request fields
 * onto a new view. A menuSysId of "-1" marks a new node to insert, and any other id an update.
 * Success or failure is written straight to the response as a resource string.
 */
package net.privatra.bsp.permit.newmenu.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.newmenu.service.IMenuSysService;
import net.privatra.bsp.permit.newmenu.view.MenuSysView;
import net.privatra.waf.ResourcesFactory;
import net.privatra.waf.mvc.ICommand;
import net.privatra.waf.mvc.ServletCommandContext;
import net.privatra.web.taglib.util.MappingXmlTool;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

public class MenuSysSaveCommand
        implements InitializingBean, ICommand
{
    private static final long serialVersionUID  = 1L;
    protected Log             logger            = LogFactory.getLog(getClass());
    private IMenuSysService   menuSysService    = null;

    public void afterPropertiesSet() throws Exception
    {
        if(getMenuSysService() == null)
        {
            throw new RuntimeException("MenuSysSaveCommand配置错误,属性menuSysService不能为空");
        }
    }

    public void execute() throws Exception
    {
        HttpServletRequest request = ServletCommandContext.getRequest();
        HttpServletResponse response = ServletCommandContext.getResponse();

        String menuTypeId = request.getParameter("menuTypeId");
        // The content type is set before the try block, so both the success and the failure text
        // are sent as GBK.
        response.setContentType("text/html;charset=GBK");
        try
        {
            MenuSysView menuSysView = new MenuSysView();
            menuSysView.setTypeId(menuTypeId);
            MappingXmlTool.populate(menuSysView, null, request);

            // If getMenuSysId() returns null, equals throws, and the catch block writes the
            // failure text.
            if(menuSysView.getMenuSysId().equals("-1"))
            {
                // A new node is placed after its siblings: its seq is the number of children the
                // parent has now, so a parent with 3 children gives seq 3.
                menuSysView.setSeq(getMenuSysService().getChildren(menuSysView.getParentId()).size());
                getMenuSysService().insertMenuSys(menuSysView);
            }
            else
            {
                getMenuSysService().updateMenuSys(menuSysView);
            }

            response.getWriter().print(ResourcesFactory.getString("PUB_MENU_SYS.SAVE_SUCCESS"));
        }
        catch (Exception e)
        {
            // Any exception, from populating the view or from the service, ends in the failure
            // text; it is neither logged nor rethrown.
            response.getWriter().print(ResourcesFactory.getString("PUB_MENU_SYS.SAVE_FAILURE"));
        }

    }

    public IMenuSysService getMenuSysService()
    {
        return menuSysService;
    }

    public void setMenuSysService(IMenuSysService menuSysService)
    {
        this.menuSysService = menuSysService;
    }
}
