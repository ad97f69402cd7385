/*
 * Builds a user access-ability report filtered by menu type. forquery loads every menu type for
 * the selection page. query reads userId and typeId and asks the injected service for role,
 * data-reference and menu statistics, with only the menu statistics narrowed by typeId. The
 * results go to the view as result, result1 and result2, alongside the echoed user and type names,
 * the current user id and today's date. It returns the same two view names as
 * UserAccessAbilityCmd.
 */
package net.privatra.bsp.report.cmd;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.newmenu.service.IMenuSysService;
import net.privatra.bsp.report.service.IUserAccessAbilityNewService;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  user的访问能力统计
 */
public class UserAccessAbilityNewCmd extends MultiCommand {
	private static Log log = LogFactory.getLog(UserAccessAbilityNewCmd.class);
	
	private IUserAccessAbilityNewService userAccessAbilityNewService = null;
	/**
	 * Used only by forquery. afterPropertiesSet does not verify it, so it must be configured for
	 * forquery to run.
	 */
	private IMenuSysService menuSysService = null;
	
	
	public String forquery(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler,
            IMessageHandler messageHandler,
            ViewHelper viewHelper){
		//查询所有菜单类别
		List allMenuTypeList = this.getMenuSysService().getAllMenuType();
		// The menu types fill the selection list, whose chosen id comes back to query as the
		// typeId parameter.
		req.setAttribute("allMenuTypeList", allMenuTypeList);
		return "userAccessAbility.forquery";
	}
	
	public String query(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler,
            IMessageHandler messageHandler,
            ViewHelper viewHelper){
		// None of the four parameters is checked for null before it reaches the service or the
		// view.
		String userId = req.getParameter("userId");
		//用户名称
		String userName = req.getParameter("userName");
		//菜单类别
		String typeId=req.getParameter("typeId");
		//菜单类别名称
		String typeName=req.getParameter("typeName");
		
		
		//转发到角色访问能力
		List result = this.getUserAccessAbilityNewService().getRoleStat(userId);
		List result1 = this.getUserAccessAbilityNewService().getDataReferenceStat(userId);
		// typeId limits only the menu statistics; the role and data-reference statistics cover all
		// menu types.
		List result2 = this.getUserAccessAbilityNewService().getMenuStat(userId,typeId);		
		
		req.setAttribute("result", result);
		req.setAttribute("result1", result1);
		req.setAttribute("result2", result2);
		//向页面传递用户名称
		req.setAttribute("userName", userName);
		//向页面传递菜单类别名称
		req.setAttribute("typeName", typeName);
		//备档人
		req.setAttribute("tabMan", GetBspInfo.getBspInfo().getUserId());
		//备档日期
		req.setAttribute("tabDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
		
		
		// This name is the same as UserAccessAbilityCmd's result view, so one page renders both
		// commands' attributes.
		return "userAccessAbility.query";
		
		
	}
	
	
	/**
	 * This runs after property injection and checks only userAccessAbilityNewService, after the
	 * superclass checks.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if(null == this.getUserAccessAbilityNewService())
			throw new RuntimeException("UserAccessAbilityNewCmd配置错误,属性userAccessAbilityNewService不能为空!");
	}

	/*-----------------------------setters and getters  --start---------------------------------------*/
	public IUserAccessAbilityNewService getUserAccessAbilityNewService() {
		return userAccessAbilityNewService;
	}

	public void setUserAccessAbilityNewService(
			IUserAccessAbilityNewService userAccessAbilityNewService) {
		this.userAccessAbilityNewService = userAccessAbilityNewService;
	}
	public IMenuSysService getMenuSysService() {
		return menuSysService;
	}

	public void setMenuSysService(IMenuSysService menuSysService) {
		this.menuSysService = menuSysService;
	}
	/*----------------------------setters and getters  --end--------------------------------------*/
}
