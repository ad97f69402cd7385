/*
 * Backs a menu-visit report with two actions. forquery puts a MenuVisitorView on the view helper
 * and passes the login corporation's structure id to the query page. query reads the menu id and
 * the first department id from the request and picks role and user lists. It stores them as
 * request attributes, with display labels and a user/date stamp. For one fixed menu id the lists
 * come from the role and user services instead of the menu visitor service. afterPropertiesSet
 * checks only menuVisitorService, although query uses the other two services on that branch.
 */
package net.privatra.bsp.report.cmd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.service.IRoleService;
import net.privatra.bsp.permit.pap.service.IUserService;
import net.privatra.bsp.report.service.IMenuVisitorService;
import net.privatra.bsp.report.view.MenuVisitorView;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MenuVisitorCmd extends MultiCommand {

    private static Log log = LogFactory.getLog(MenuVisitorCmd.class);

    /**
     * 菜单访问统计服务
     */
    private IMenuVisitorService menuVisitorService = null;
    
    /**
     * 用户服务
     */
    private IUserService userService = null;

    /**
     * 角色服务
     */
    private IRoleService roleService = null;    
    
    public MenuVisitorCmd() {
        super();
    }

    public String forquery(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler,
            ViewHelper viewHelper) {
        MenuVisitorView vi = new MenuVisitorView();
        viewHelper.setView(vi);
        
        String s = GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
        
        req.setAttribute("corporationId", s);
        
        return "menuVisitor.forquery";
    }
    
    /**
     * Splits str at each occurrence of separator and moves one character past each match, which
     * fits the one-character comma that query passes. For "a,b" it finds the comma at 1, adds "a",
     * restarts at 2, finds none and adds "b". An empty string yields an empty list. Because the
     * length test checks the whole string rather than the remainder, "a," yields "a" and an empty
     * string.
     */
    public List format(String str, String separator) {
    	int start = 0;
		int end = 0;
		List arr = new ArrayList();
		
		do {
			end = str.indexOf(separator, start);
			if (end == -1) {
				if (str.length() != 0) {
					arr.add(str.substring(start));
				}
				return arr;
			} else {
				arr.add(str.substring(start, end));
			    start = end + 1;				
			}
		} while (true);    	
    }

    public String query(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler,
            ViewHelper viewHelper) {
        
        String menuId = req.getParameter("menuId");
        
        String departmentIdTemp = req.getParameter("departmentId");
        // Only the first comma-separated department id is used; the rest of the parameter is
        // ignored.
        String departmentId = (String)format(departmentIdTemp, ",").get(0);
        String menuText = req.getParameter("menuText");
        String departmentName = req.getParameter("departmentName");
        
        if (menuId == null){
        	throw new BaseRuntimeException("menuId不能为空!");
        }
        
        if (departmentId == null){
        	throw new BaseRuntimeException("departmentId不能为空!");
        }
        
        List roleList = null;
        List userList = null;
        
        // For this one menu id, the roles are all roles of the login corporation and the users are
        // all users of the department, rather than those the service links to the menu.
        if (menuId.equals("807")){
        	roleList = getRoleService().getAllRolesOfCorporation(GetBspInfo.getBspInfo().getLoginCorporation().getStruId());
        	
        	userList = getUserService().getAllUsersOfDepartment(departmentId);
        }else{
        	roleList = getMenuVisitorService().getRoleListForMenu(menuId);
            
            userList = getMenuVisitorService().getUserListForMenuAndDepartment(menuId, departmentId);        	
        }

        req.setAttribute("menuText", menuText);
        req.setAttribute("departmentName", departmentName);
        req.setAttribute("roleList", roleList);
        req.setAttribute("userList", userList);
        
        // tabMan and tabDate stamp the report with the current user id and with today's date in
        // yyyyMMdd form.
        req.setAttribute("tabMan", GetBspInfo.getBspInfo().getUserId());
        req.setAttribute("tabDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        
        return "menuVisitor.query";
    }

    public void afterPropertiesSet() throws Exception {

        super.afterPropertiesSet();

        if (getMenuVisitorService() == null)
            throw new RuntimeException(
                    "MenuVisitorCmd配置错误,属性menuVisitorService不能为空!");

    }

    public IMenuVisitorService getMenuVisitorService() {
        return menuVisitorService;
    }

    public void setMenuVisitorService(IMenuVisitorService menuVisitorService) {
        this.menuVisitorService = menuVisitorService;
    }

	public IRoleService getRoleService() {
		return roleService;
	}

	public void setRoleService(IRoleService roleService) {
		this.roleService = roleService;
	}

	public IUserService getUserService() {
		return userService;
	}

	public void setUserService(IUserService userService) {
		this.userService = userService;
	}  

}
