/*
 * Lists the users tied to an organization classification. forquery picks the default root unit for
 * the selection page: if any of the login user's authorized roles has the configured super-admin
 * role id, it uses the login corporation's struId, otherwise the user's access root id. query
 * passes the chosen type code and root unit, plus the login corporation's struId, to the injected
 * service. It hands the resulting users, the echoed names, the current user id and today's date to
 * the view.
 */
package net.privatra.bsp.report.cmd;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.data.Global;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.report.service.IStruTypeRefUserQueryService;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.ComponentFactory;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 使用组织机构分类定义的人员查询
 */
public class StruTypeRefUserQueryCmd extends MultiCommand {
	private static Log log = LogFactory.getLog(StruTypeRefUserQueryCmd.class);
	
	private IStruTypeRefUserQueryService struTypeRefUserQueryService = null;
	
	/**
	 * The global settings bean is looked up from ComponentFactory when the command is constructed,
	 * not injected, so ComponentFactory must already hold "globalManager" by then.
	 */
	private Global global = (Global)ComponentFactory.getBean("globalManager");
	
	
	public String forquery(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler,
            IMessageHandler messageHandler,
            ViewHelper viewHelper){
		/**
		 * 默认值：如果用户有超级管理员角色的值为总公司；否则默认值为用户访问的单位；
		 */
		String defaultStruTypeRootId = null;
		// Example: with authorized roles [A, S] and superadmin role S, the loop matches on the
		// second role, sets the flag and stops early.
		boolean isAdminUser = false;
		List rolelist = GetBspInfo.getBspInfo().getAuthorizedRoles();
		String superAdminRole = global.getSuperadminRole();
		for(int i = 0;i < rolelist.size();i++){
			Role role = (Role)rolelist.get(i);
			// equals is called on each role's id, so every authorized role needs a non-null id;
			// the super-admin id itself may be null and then simply never matches.
			if(role.getRoleId().equals(superAdminRole)){
				isAdminUser = true;
				break;
			}
		}
		if(isAdminUser){
			defaultStruTypeRootId = GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
		}else
			defaultStruTypeRootId = GetBspInfo.getBspInfo().getAccessRootId();
			
		// This holds either the corporation's struId or the access root id.
		req.setAttribute("defaultStruTypeRootId", defaultStruTypeRootId);
		return "strutyperefuser.forquery";
	}
	
	/**
	 * No parameter is checked for null here; missing values reach the service as null.
	 */
	public String query(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler,
            IMessageHandler messageHandler,
            ViewHelper viewHelper){
		
		//类型编码
		String struType = req.getParameter("struType");
		
		//分类名称
		String typeName = req.getParameter("typeName");
		
		//分类所在根单位的单位代码struId
		String struId = req.getParameter("struId");
		//分类所在根单位的单位名称organName
		String organName = req.getParameter("organName");
		
		// The corporation scope always comes from the login context, whatever struId the page
		// sent.
		String corporationId = GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
		//用户的集合
		List list = this.getStruTypeRefUserQueryService().getAllUsersOfStruTypeRef(struType, struId, corporationId);
		
		req.setAttribute("list", list);
		
		req.setAttribute("typeName", typeName);
		req.setAttribute("organName", organName);
		
		
		//备档人
		req.setAttribute("tabMan", GetBspInfo.getBspInfo().getUserId());
		//备档日期
		req.setAttribute("tabDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));
		
		return "strutyperefuser.query";
		
	}
	
	/**
	 * This fails startup when the query service was not injected, after the superclass has run its
	 * own checks.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if(null == this.getStruTypeRefUserQueryService())
			throw new RuntimeException("StruTypeRefUserQueryCmd配置错误,属性struTypeRefUserQueryService不能为空!");
	}
	/*------------------------------setter and getter-------------------------------------*/
	public IStruTypeRefUserQueryService getStruTypeRefUserQueryService() {
		return struTypeRefUserQueryService;
	}
	public void setStruTypeRefUserQueryService(
			IStruTypeRefUserQueryService struTypeRefUserQueryService) {
		this.struTypeRefUserQueryService = struTypeRefUserQueryService;
	}
}
