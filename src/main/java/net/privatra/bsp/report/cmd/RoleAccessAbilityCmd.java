/*
 * Backs a role access report. forquery lists all roles through the service for the query page.
 * query requires roleId and departmentId and then runs two statistics. One is a menu statistic for
 * the role; the other is a user statistic for the role within the first department id. They are
 * stored as result and result1, with display labels and a user/date stamp. The service is injected
 * by setter and checked for null in afterPropertiesSet.
 */
package net.privatra.bsp.report.cmd;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.report.service.IRoleAccessAbilityService;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RoleAccessAbilityCmd extends MultiCommand {

    private static Log log = LogFactory.getLog(RoleAccessAbilityCmd.class);

    /**
     * 角色访问能力服务
     */
    private IRoleAccessAbilityService roleAccessAbilityService = null;
    
    public RoleAccessAbilityCmd() {
        super();
    }

    public String forquery(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler,
            ViewHelper viewHelper) {
    	
        List allRoleList = getRoleAccessAbilityService().getAllRoleList();
        req.setAttribute("allRoleList", allRoleList);
    	
    	return "roleAccessAbility.forquery";
    }

    public String query(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler,
            ViewHelper viewHelper) {
        
    	String roleId = req.getParameter("roleId");
    	String roleAlias = req.getParameter("roleAlias");
        
        // roleId and departmentId must both be present; a missing one ends the request with a
        // BaseRuntimeException naming that parameter.
        if (roleId == null){
        	throw new BaseRuntimeException("roleId不能为空!");
        }
                
        String departmentId = req.getParameter("departmentId");
        String departmentName = req.getParameter("departmentName");
        
        if (departmentId == null){
        	throw new BaseRuntimeException("departmentId不能为空!");
        }
        
        // String.split takes the first comma-separated id as the structure id: "d1,d2" gives "d1",
        // and a value without commas is used whole.
        String[] str = departmentId.split(",");
        String struId = str[0];
        
        // The menu statistic depends only on the role, so it is the same for every department;
        // only the user statistic is filtered by struId.
        List result = getRoleAccessAbilityService().getMenuStat(roleId);
        req.setAttribute("result", result);
        
        List result1 = getRoleAccessAbilityService().getUserStat(roleId, struId);
        req.setAttribute("result1", result1);

        req.setAttribute("roleAlias", roleAlias);
        req.setAttribute("departmentName", departmentName);
        
        req.setAttribute("tabMan", GetBspInfo.getBspInfo().getUserId());
        req.setAttribute("tabDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        
        return "roleAccessAbility.query";
    }
    
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();

        if (getRoleAccessAbilityService() == null)
            throw new RuntimeException("RoleAccessAbilityCmd配置错误,属性roleAccessAbilityService不能为空!");

    }

	public IRoleAccessAbilityService getRoleAccessAbilityService() {
		return roleAccessAbilityService;
	}

	public void setRoleAccessAbilityService(
			IRoleAccessAbilityService roleAccessAbilityService) {
		this.roleAccessAbilityService = roleAccessAbilityService;
	}
}
