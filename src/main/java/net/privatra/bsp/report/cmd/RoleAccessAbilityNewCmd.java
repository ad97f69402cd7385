/*
 * Produces a role access-ability report in two steps. forquery loads every role, every menu type
 * and the login user's department id and alias into request attributes for the selection page.
 * query reads the chosen role, menu type and department back as request parameters. It asks the
 * role service for menu statistics and for user statistics, and hands both to the report view
 * together with the current user id and today's date. Both services are injected through the
 * setters, and afterPropertiesSet refuses to start without the role service.
 */
package net.privatra.bsp.report.cmd;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.newmenu.service.IMenuSysService;
import net.privatra.bsp.permit.pap.data.LoginUserInfo;
import net.privatra.bsp.report.service.IRoleAccessAbilityNewService;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 角色访问能力统计
 */
public class RoleAccessAbilityNewCmd extends MultiCommand{
	private static Log log = LogFactory.getLog(RoleAccessAbilityNewCmd.class);
	/**
	 * Injected through setNewroleAccessAbilityService; both forquery and query read it through the
	 * getter.
	 */
	private IRoleAccessAbilityNewService newroleAccessAbilityService = null;
	private IMenuSysService menuSysService = null;
	/**
	 * 选择查询条件
	 */
	public String forquery(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler,
            IMessageHandler messageHandler,
            ViewHelper viewHelper){
		
		// The role service cannot be null here, because afterPropertiesSet fails at startup when
		// it is missing.
		List allRoleList = this.getNewroleAccessAbilityService().getAllRoleList();
		req.setAttribute("allRoleList", allRoleList);
		//查询所有菜单类别
		List allMenuTypeList = this.getMenuSysService().getAllMenuType();
		// menuSysService is dereferenced here but afterPropertiesSet does not check it, so its
		// injection must be configured separately.
		req.setAttribute("allMenuTypeList", allMenuTypeList);
		
		//登陆用户单位信息，用于登陆人所在单位统计
		LoginUserInfo userInfo = GetBspInfo.getBspInfo().getLoginUserInfo();
		// The department id and alias go onto the selection page so that query receives them back
		// as the departmentId and departmentName parameters.
		String departmentId=userInfo.getDepartmentId();
		String departmentName=userInfo.getDepartment().getOrganAlias();
		req.setAttribute("departmentId", departmentId);
		req.setAttribute("departmentName", departmentName);
		return "roleAccessAbility.forquery";
	}
	
	/**
	 * 统计角色的访问能力
	 */
	public String query(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler,
            IMessageHandler messageHandler,
            ViewHelper viewHelper){
		// Parameters are checked in the order roleId, departmentId, typeId, so the first missing
		// one decides which BaseRuntimeException message is shown.
		String roleId = req.getParameter("roleId");
		//角色名称
		String roleAlias = req.getParameter("roleAlias");
		
		//页面选择的菜单类别
		String typeId = req.getParameter("typeId");
		String typeName = req.getParameter("typeName");
		// Only null is rejected; an empty roleId passes on to the service unchanged.
		if(null == roleId)
			throw new BaseRuntimeException("roleId不能为空!");

		//登陆人所在单位信息
		String departmentId=req.getParameter("departmentId");
		String departmentName=req.getParameter("departmentName");
		if(null == departmentId)
			throw new BaseRuntimeException("departmentId不能为空!");
		//取逗号分隔的第一个单位代码
		String []str=departmentId.split(",");
		// Only the first comma-separated code is used: "0101,0102" gives struId "0101", a value
		// with no comma is used whole, and an empty string gives "".
		String struId=str[0];
		
		
		if(null == typeId)
			throw new BaseRuntimeException("typeId不能为空!");
		
		//按菜单类别统计结果
		List result = this.getNewroleAccessAbilityService().getMenuStat(roleId,typeId);
		
		// The menu statistics depend only on roleId and typeId and not on the department.
		req.setAttribute("result", result);
		
		
		
		//角色所在单位信息
		List result1 = this.getNewroleAccessAbilityService().getUserStat(roleId, struId);
		// The user statistics are narrowed to the single unit code taken from departmentId.
		req.setAttribute("result1", result1);
		req.setAttribute("roleAlias", roleAlias);
		
		//菜单类别名称
		req.setAttribute("typeName", typeName);
		
		// departmentName is echoed from the request parameter and is not re-read from the login
		// context.
		req.setAttribute("departmentName", departmentName);
		
		//备档人
		req.setAttribute("tabMan", GetBspInfo.getBspInfo().getUserId());
		//备档日期
		req.setAttribute("tabDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
		return "roleAccessAbility.query";
		
		
	}
	
	
	/**
	 * This runs after the properties are injected. The superclass check comes first, then only the
	 * role service is verified.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if(null == this.getNewroleAccessAbilityService())
			throw new RuntimeException("RoleAccessAbilityCmd配置错误,属性roleAccessAbilityService不能为空!");
	}
	
	public IMenuSysService getMenuSysService() {
		return menuSysService;
	}


	public void setMenuSysService(IMenuSysService menuSysService) {
		this.menuSysService = menuSysService;
	}
	/*---------------------------setters and getters   --start--------------------------------------------*/
	public IRoleAccessAbilityNewService getNewroleAccessAbilityService() {
		return newroleAccessAbilityService;
	}


	public void setNewroleAccessAbilityService(
			IRoleAccessAbilityNewService newroleAccessAbilityService) {
		this.newroleAccessAbilityService = newroleAccessAbilityService;
	}
	
	/*------------------------------setters and getters    --end---------------------------------------------*/

}
