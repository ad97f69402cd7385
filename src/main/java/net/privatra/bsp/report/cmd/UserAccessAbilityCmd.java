/*
 * Builds a user access-ability report. forquery only returns the selection view. query takes a
 * userId from the request and asks the injected service for three statistics in turn: roles, data
 * references and menus. It exposes them as result, result1 and result2, with the echoed user name,
 * the current user id and today's date as tabDate in year-month-day digits. afterPropertiesSet
 * refuses to start without the service.
 */
package net.privatra.bsp.report.cmd;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.report.service.IUserAccessAbilityService;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用户的访问能力统计,统计用户具有的角色的访问能力
 */
public class UserAccessAbilityCmd extends MultiCommand {
	
	private static Log log = LogFactory.getLog(UserAccessAbilityCmd.class);
	
	/**
	 * Set through setUserAccessAbilityService. query calls it three times with the same userId.
	 */
	private IUserAccessAbilityService userAccessAbilityService = null;
	
	public String forquery(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler,
            IMessageHandler messageHandler,
            ViewHelper viewHelper){
		// No data is prepared; the selection page must supply userId and userName itself.
		return "userAccessAbility.forquery";
	}
	
	public String query(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler,
            IMessageHandler messageHandler,
            ViewHelper viewHelper){
		// userId is not validated, so a missing parameter is passed to all three service calls as
		// null.
		String userId = req.getParameter("userId");
		//用户名称
		String userName = req.getParameter("userName");
		
		
		//转发到角色访问能力
		List result = this.getUserAccessAbilityService().getRoleStat(userId);
		List result1 = this.getUserAccessAbilityService().getDataReferenceStat(userId);
		List result2 = this.getUserAccessAbilityService().getMenuStat(userId);		
		// The attribute names result, result1 and result2 map to the role, data-reference and menu
		// statistics; the view depends on this numbering.
		req.setAttribute("result", result);
		req.setAttribute("result1", result1);
		req.setAttribute("result2", result2);
		
		
		//用户名称
		req.setAttribute("userName", userName);
		//备档人
		req.setAttribute("tabMan", GetBspInfo.getBspInfo().getUserId());
		//备档日期
		req.setAttribute("tabDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
		return "userAccessAbility.query";
		
		
	}
	
	
	/**
	 * This runs after injection and rejects a null service at startup, so query never meets a null
	 * service.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if(null == this.getUserAccessAbilityService())
			throw new RuntimeException("UserAccessAbilityCmd配置错误,属性userAccessAbilityService不能为空!");
	}

	/*-----------------------------setters and getters  --start---------------------------------------*/
	public IUserAccessAbilityService getUserAccessAbilityService() {
		return userAccessAbilityService;
	}

	public void setUserAccessAbilityService(
			IUserAccessAbilityService userAccessAbilityService) {
		this.userAccessAbilityService = userAccessAbilityService;
	}
	/*----------------------------setters and getters  --end--------------------------------------*/
	
}
