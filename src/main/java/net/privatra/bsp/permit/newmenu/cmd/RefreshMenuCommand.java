/*
 * Asks the menu manager to refresh the menu of one type, named by the typeId request parameter,
 * and returns a success or failure view name. The injected manager is cast to DBMenuManagerSupport
 * for the refresh call.
 */
package net.privatra.bsp.permit.newmenu.cmd;

import javax.servlet.http.HttpServletRequest;

import net.privatra.waf.mvc.CommandSupport;
import net.privatra.waf.mvc.ServletCommandContext;
import net.privatra.web.model.menu.IMenuManager;

import org.springframework.beans.factory.InitializingBean;

public class RefreshMenuCommand extends CommandSupport implements InitializingBean
{
    /**
     * @see java.io.Serializable#serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    private IMenuManager      menuManager      = null;

    protected String doExecute() throws Exception
    {
        HttpServletRequest request  = ServletCommandContext.getRequest();
        // typeId is passed on as received, and is null when the parameter is missing.
        String             typeId   = request.getParameter("typeId");
        try
        {
            ((DBMenuManagerSupport) getMenuManager()).refresh(typeId);
            return "menusysView.success";
        }
        catch (Exception e)
        {
        	// Any failure, including a ClassCastException when the manager is not a
        	// DBMenuManagerSupport, is logged and mapped to the failure view instead of being
        	// thrown.
        	log.error("刷新菜单失败", e);
            return "menusysView.failure";
        }
    }

    @Override
    public void afterPropertiesSet() throws Exception
    {
        super.afterPropertiesSet();
        // A missing manager stops configuration at startup rather than failing on the first
        // request.
        if (getMenuManager() == null)
        {
            throw new RuntimeException("RefreshMenuCommand配置错误,属性menuManager不能为空");
        }
    }

    public IMenuManager getMenuManager()
    {
        return menuManager;
    }

    public void setMenuManager(IMenuManager manager)
    {
        menuManager = manager;
    }
}
