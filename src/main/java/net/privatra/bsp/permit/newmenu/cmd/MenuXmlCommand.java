/*
 * Writes the menu tree as an XML document to the response. A menu type kept in the session chooses
 * which menu the manager returns; without one, the default menu is used. It then reads the static
 * leaf count on DBMenuManagerWrapper and logs the user's id, security level, roles and authorities
 * as warnings when fewer than 15 leaves were counted. After that it resets the count to zero.
 * Top-level children are written in order inside an xmlmenu root: menus write themselves to the
 * writer, and separators return their XML as a string.
 */
package net.privatra.bsp.permit.newmenu.cmd;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pep.ui.SessionCreatingServlet;
import net.privatra.waf.mvc.ICommand;
import net.privatra.waf.mvc.ServletCommandContext;
import net.privatra.web.model.menu.IMenuManager;
import net.privatra.web.model.menu.Menu;
import net.privatra.web.model.menu.Separator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

public class MenuXmlCommand implements InitializingBean, ICommand
{
    /**
     * @see java.io.Serializable#serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    private static Log        log              = LogFactory.getLog(
                                                       MenuXmlCommand.class);
    /**
     * The same charset goes into the content-type header and the XML declaration, so the two
     * match.
     */
    private String            charset          = "gb2312";


    /**
     * 菜单管理器
     */
    private IMenuManager menuManager = null;


    public void execute() throws Exception
    {
        try
        {
            HttpServletResponse response        = ServletCommandContext
                                                          .getResponse();
            response.setContentType("text/html;charset=" + this.getCharset());
            PrintWriter          out            = response.getWriter();
            out.print("<?xml version=\"1.0\" encoding=\"" + this.getCharset()
                      + "\"?>");
            out.print("<xmlmenu>");

            Menu menu     = null;
            String menutpye = (String) ServletCommandContext.getRequest()
                    						.getSession().getAttribute(SessionCreatingServlet.MENU_TYPE);
            // A null or empty session value both fall back to the default menu.
            if (menutpye == null || "".equals(menutpye)) {
            	menu = getMenuManager().getMenu();
            } else {
            	menu = getMenuManager().getMenuByType(menutpye);
            }
            // Fewer than 15 leaves is treated as a sign of a permission problem, so the user's
            // login details are logged; the menu is still written.
            if(DBMenuManagerWrapper.leafMenuNum < 15)
            {
                log.warn("****************************警告：叶子菜单数少于15，请检查权限是否正常！*************************************");
                log.warn("----------------------------登录帐号：" + GetBspInfo.getBspInfo().getUserId());
                log.warn("----------------------------登录帐号安全级别：" + GetBspInfo.getBspInfo().getSecurityLevel());
                log.warn("----------------------------登录帐号拥有的角色列表：" + GetBspInfo.getBspInfo().getAuthorizedRoles());
                log.warn("----------------------------登录帐号拥有的权限列表：" + GetBspInfo.getBspInfo().getAuthorities());
            }
            // The count is set back to zero on every request that gets this far, whether or not
            // the warning fired.
            DBMenuManagerWrapper.leafMenuNum = 0;     //恢复成未存取状态
            if (menu != null)
            {
                // Children that are neither Menu nor Separator are skipped.
                for (int i = 0; i < menu.getChildren().size(); i++)
                {
                    Object object = menu.getChildren().get(i);
                    if (object instanceof Menu)
                    {
                        ((Menu) object).toXML(out);
                    }
                    else if (object instanceof Separator)
                    {
                        out.print(((Separator) object).toXML());
                    }
                }
            }
            out.print("</xmlmenu>");
        }
        catch (Exception e)
        {
        	// The error is logged and not rethrown, and anything already written stays in the
        	// response.
        	log.error("加载菜单出错", e);
        	e.printStackTrace();
        }
    }

    /**
     * 初始化属性
     */
    public void afterPropertiesSet() throws Exception
    {
        if (getMenuManager() == null)
        {
            throw new RuntimeException("MenuCommand配置错误,属性menuManager不能为空");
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

    public String getCharset()
    {
        return charset;
    }

    public void setCharset(String charset)
    {
        this.charset = charset;
    }
}
