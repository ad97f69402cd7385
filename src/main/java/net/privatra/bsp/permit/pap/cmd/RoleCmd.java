/*
 * Handles role administration web requests. Each public handler reads request parameters, calls
 * the role service (and, for some trees and lists, the organization or user service), puts its
 * results on the view helper or on request attributes, and returns a logical view name for the
 * framework to dispatch. Insert and update first build a RoleView through translate; the form and
 * detail pages reorder role lists with roleCompositor. Several handlers pick an "exact" page
 * variant from a global setting. The tree handlers come in pairs: one returns a single synthetic
 * root node, and the other returns that root's child nodes.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.service.IStruService;
import net.privatra.bsp.organization.view.StruView;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.domain.support.LoginContext;
import net.privatra.bsp.permit.pap.service.IRoleService;
import net.privatra.bsp.permit.pap.service.IUserService;
import net.privatra.bsp.permit.pap.view.RoleView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.util.StringUtils;
import net.privatra.waf.ComponentFactory;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.Global;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RoleCmd extends MultiCommand{

	private static final long serialVersionUID = 3258135747558323507L;

	private static Log log = LogFactory.getLog(RoleCmd.class);
	
	/**
	 * Injected through setRoleService. afterPropertiesSet rejects a null value, so every handler
	 * can rely on it once the command is configured.
	 */
	private IRoleService roleService = null;
	/**
	 * Injected through setStruService and not checked in afterPropertiesSet. getSysRoleRoot and
	 * getSysRoleNode dereference it directly, so they need it to be set.
	 */
	private IStruService struService = null;
	/**
	 * Looked up from ComponentFactory when the command is constructed rather than injected. Only
	 * the user-list handlers use it, when no roleId is given.
	 */
	private IUserService userService = (IUserService)ComponentFactory.getBean("userService");
	
	/**
	 * Builds the RoleView that insert and update hand to the role service. It takes the view
	 * already held by viewHelper, stamps it with the logged-in corporation, and replaces its
	 * granted roles with id-only RoleViews parsed from the request.
	 */
	private RoleView translate(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		
		RoleView view = new RoleView();
		// The bound view must be a RoleView or this cast throws.
		view = (RoleView)viewHelper.getView();
		
		String corporationId = LoginContext.getCorporationId();
		view.setCorporationId(corporationId);
		
		// A missing parameter makes format throw NullPointerException. For example, "r1,r2" yields
		// two RoleViews with ids r1 and r2, and "" yields an empty granted list.
		String grantedRolesIdList = req.getParameter("grantedRolesIdList");
		List grantedRolesList = format(grantedRolesIdList,",");
		List grantedRoles = new ArrayList();
		for(int i=0;i<grantedRolesList.size();i++){
			String roleId = (String)grantedRolesList.get(i);
			RoleView grantedRole = new RoleView();
			grantedRole.setRoleId(roleId);
			grantedRoles.add(grantedRole);
		}
		view.setGrantedRoles(grantedRoles);

		return view;
	}

	/**
	 * Prepares an empty form whose available roles come from the corporation list, sorted by
	 * roleCompositor. refreshId is passed through as a request attribute for the page.
	 */
	public String forinsert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		RoleView vi = new RoleView();
		List availableRolesList = getRoleService().getRolesOfCorporationList();
		vi.setAvailableRoles(roleCompositor(availableRolesList));
		viewHelper.setView(vi);
		String refreshId = req.getParameter("refreshId");
		req.setAttribute("refreshId", refreshId);
		
		return "RoleView.forinsert";
	}
	
	/**
	 * Turns a list of RoleView into a list of maps with keys roleId and roleAlias, ordered by
	 * CollatorComparator on the alias. A null list returns null and an empty list returns an empty
	 * list. The TreeMap keeps one entry per alias, so roles whose aliases compare equal collapse
	 * into one entry holding the id of the last one seen. For example, if the comparator orders
	 * "A" before "B", input [B→2, A→1] gives [{roleId=1, roleAlias=A}, {roleId=2, roleAlias=B}].
	 */
	public List roleCompositor(List list){
		ArrayList roles = new ArrayList();
		String id = "";
		String roleAlias = "";
		if(list != null){
			CollatorComparator comparator = new CollatorComparator();
			TreeMap tree = new TreeMap(comparator);
			for(int i=0;i<list.size();i++){
				RoleView view = (RoleView)list.get(i);
				id = view.getRoleId();
				roleAlias = view.getRoleAlias();
				tree.put(roleAlias,id);
			}
			Object key[] ;
			// keySet and values of a TreeMap both iterate in key order, so key[i] and value[i]
			// always belong to the same entry.
			key = tree.keySet().toArray();
			Object value[] ;
			value = tree.values().toArray();
			for(int i=0;i <key.length;i++){
				HashMap hashMap = new HashMap();
				hashMap.put("roleId",value[i]);
				hashMap.put("roleAlias",key[i]);
				// Index i always equals the current size, so this add appends.
				roles.add(i , hashMap);
			}
			return roles;
		}else{
			return null;
		}
	}

	/**
	 * Loads the role named by roleId and re-sorts both its granted and available role lists into
	 * alias-ordered maps for the edit page.
	 */
	public String forupdate(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		String roleId = req.getParameter("roleId");
		RoleView roleView = getRoleService().getRoleView(roleId);
		List grantedRolesList = roleView.getGrantedRoles();
		roleView.setGrantedRoles(roleCompositor(grantedRolesList));
		List availableRolesList = roleView.getAvailableRoles();
		roleView.setAvailableRoles(roleCompositor(availableRolesList));
		viewHelper.setView(roleView);
		String refreshId = req.getParameter("refreshId");
		req.setAttribute("roleId", roleId);
		req.setAttribute("refreshId", refreshId);
		
		// Only the exact, case-sensitive value "true" selects the exact page. A missing setting or
		// any other value falls back to the normal page.
		String exactPermit = Global.getString("net.privatra.bsp.isExactPermit");
		if(exactPermit != null && exactPermit.equals("true"))
			return "RoleView.exactforupdate";
		else
			return "RoleView.forupdate";
	}
	
	/**
	 * Loads and sorts the role the same way as forupdate, but returns the detail page variants.
	 */
	public String detail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		String roleId = req.getParameter("roleId");
		RoleView roleView = getRoleService().getRoleView(roleId);
		List grantedRolesList = roleView.getGrantedRoles();
		roleView.setGrantedRoles(roleCompositor(grantedRolesList));
		List availableRolesList = roleView.getAvailableRoles();
		roleView.setAvailableRoles(roleCompositor(availableRolesList));
		
		String refreshId = req.getParameter("refreshId");
		req.setAttribute("refreshId", refreshId);
		viewHelper.setView(roleView);
		req.setAttribute("roleId", roleId);
		
		String exactPermit = Global.getString("net.privatra.bsp.isExactPermit");
		if(exactPermit != null && exactPermit.equals("true"))
			return "RoleView.exactdetail";
		else
			return "RoleView.detail";
	}

	/**
	 * The view returned by the service replaces the bound view, so the page after an insert is the
	 * update form for the stored role, chosen by the same flag as forupdate.
	 */
	public String insert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		RoleView newView = getRoleService().insertRole(translate(req,rep,errorHandler,messageHandler,viewHelper));
		viewHelper.setView(newView);
		String refreshId = req.getParameter("refreshId");
		req.setAttribute("refreshId", refreshId);
		
		String exactPermit = Global.getString("net.privatra.bsp.isExactPermit");
		if(exactPermit != null && exactPermit.equals("true"))
			return "RoleView.exactforupdate";
		else
			return "RoleView.forupdate";
	}

	/**
	 * Unlike insert, this always returns the normal detail page, whatever the exact-permit
	 * setting.
	 */
	public String update(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		RoleView newView = getRoleService().updateRole(translate(req,rep,errorHandler,messageHandler,viewHelper));
		viewHelper.setView(newView);
		
		String refreshId = req.getParameter("refreshId");
		req.setAttribute("refreshId", refreshId);
		return "RoleView.detail";
	}

	/**
	 * Any exception from the service is caught, and its message is stored under FLAG. The same
	 * view name is returned either way, so whether FLAG is set is the only thing that separates a
	 * failure from a success.
	 */
	public String delete(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		String roleId = req.getParameter("roleId");
		try{
			getRoleService().deleteRole(roleId);
		}catch(Exception e){
			req.setAttribute("FLAG",e.getMessage());
		}
		
		return "RoleViewChain.failure";
	}
	
	/**
	 * Revokes one object's permission from the role. parentId is only echoed back for the page to
	 * use.
	 */
	public String revokePermission(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		String roleId = req.getParameter("roleId");
		String objectId = req.getParameter("objectId");
		String parentId = req.getParameter("parentId");
		
		getRoleService().revokePermission(roleId,objectId);
		req.setAttribute("parentId",parentId);
		return "RoleView.revoke";
	}
	
	/**
	 * Grants the role the comma-separated function ids in "functions". Tokens equal to "F" in any
	 * case are dropped, and StringTokenizer skips empty tokens. For example, "F,f1,,f2" becomes
	 * [f1, f2]. A missing parameter makes the tokenizer constructor throw NullPointerException.
	 */
	public String grantPermission(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		String roleId = req.getParameter("roleId");
		String functions = req.getParameter("functions");
		String refreshId = req.getParameter("refreshId");
		
		StringTokenizer st = new StringTokenizer(functions,",");
		List functionList = new ArrayList();
		while(st.hasMoreTokens()){
			String token = (String)st.nextToken();
			if(!token.equalsIgnoreCase("F"))
				functionList.add(token);
		}
		
		getRoleService().grantPermission(functionList,roleId);
		req.setAttribute("refreshId",refreshId);
		return "RoleView.grant";
	}

	/**对当前登陆的用户的同一组织下的所有资源或功能进行授权*/
	public String grantPermission2(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		// Same parsing as grantPermission. The current user's id from GetBspInfo is also passed so
		// the service can act for that user.
		String userId = GetBspInfo.getBspInfo().getUserId();
		String roleId = req.getParameter("roleId");
		String functions = req.getParameter("functions");
		String refreshId = req.getParameter("refreshId");
		
		StringTokenizer st = new StringTokenizer(functions,",");
		List functionList = new ArrayList();
		while(st.hasMoreTokens()){
			String token = (String)st.nextToken();
			if(!token.equalsIgnoreCase("F"))
				functionList.add(token);
		}
		
		getRoleService().grantPermissionByUserId(functionList,roleId,userId);
		req.setAttribute("refreshId",refreshId);
		return "RoleView.grant";
	}
	
	/**
	 * 授权模块
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String grantPermissionByModule(HttpServletRequest req,HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		// Module ids come from the "module" parameter, and tokens equal to "M" in any case are
		// dropped. For example, "M,m1,m2" becomes [m1, m2].
		String roleId = req.getParameter("roleId");
		String modules = req.getParameter("module");
		String refreshId = req.getParameter("refreshId");

		StringTokenizer st = new StringTokenizer(modules, ",");
		List moduleList = new ArrayList();
		while (st.hasMoreTokens()) {
			String token = (String) st.nextToken();
			if (!token.equalsIgnoreCase("M")) {
				moduleList.add(token);
			}
		}
		// 调用授权模块的service
			getRoleService().grantPermissionByModule(moduleList, roleId);
		req.setAttribute("refreshId", refreshId);
		return "RoleView.grant";

	}
	
	/**
	 * 对当前登陆的用户的同一组织下的用户进行模块的授权
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String grantPermissionByUserModule(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		// Same parsing as grantPermissionByModule, with the current user's id from GetBspInfo
		// passed along to the service.
		String userId = GetBspInfo.getBspInfo().getUserId();
		String roleId = req.getParameter("roleId");
		String modules = req.getParameter("module");
		String refreshId = req.getParameter("refreshId");

		StringTokenizer st = new StringTokenizer(modules, ",");
		List moduleList = new ArrayList();
		while (st.hasMoreTokens()) {
			String token = (String) st.nextToken();
			if (!token.equalsIgnoreCase("M")) {
				moduleList.add(token);
			}
		}
		// 调用授权模块的service
		getRoleService().grantPermissionByUserModule(moduleList, roleId, userId);
		req.setAttribute("refreshId", refreshId);
		return "RoleView.grant";

	}

	/**
	 * 用户资源授权
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String grantPermission1(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		// Resource ids come from "resources1", and tokens equal to "R" in any case are dropped
		// before the service grants them to the role.
		String roleId = req.getParameter("roleId");
		String functions = req.getParameter("resources1");
		String refreshId = req.getParameter("refreshId");

		StringTokenizer st = new StringTokenizer(functions,",");
		List resourceList = new ArrayList();
		while(st.hasMoreTokens()){
			String token = (String)st.nextToken();
			if(!token.equalsIgnoreCase("R"))
				resourceList.add(token);
		}

		getRoleService().grantPermission1(resourceList,roleId);
		req.setAttribute("refreshId",refreshId);
		return "RoleView.grant";
	}
	
	/**
	 * Publishes one synthetic root node with id "00" and isLeaf "0" under role_tree. getnode
	 * supplies its children.
	 */
	public String getroot(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		List list = new ArrayList();
		HashMap map = new HashMap();
		map.put("roleId","00");
		map.put("roleAlias","角色列表");
		map.put("isLeaf","0");
		list.add(map);
		req.setAttribute("role_tree", list);
		return "RoleView.root";
	}
	
	public String getnode(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		// The service list is published as returned, without the alias sorting that roleCompositor
		// applies on the form pages.
		List list = getRoleService().getRolesOfCorporationList();
		
		req.setAttribute("role_tree", list);
		return "RoleView.node";
	}
	
	public String getSysRoleRoot(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		// rootId must name an existing organization, otherwise a RuntimeException is thrown.
		// isCheckBox must be present, because equals is called on it. The value "1" selects the
		// checkbox page and any other value selects the single-choice page.
		String rootId = req.getParameter("rootId");
		String isCheckBox = req.getParameter("isCheckBox");
		StruView rootView = struService.get(rootId);
		if(rootView == null){
			throw new RuntimeException("该组织在系统中不存在！");
		}
		List list = new ArrayList();
		HashMap map = new HashMap();
		map.put("OBJECTID",rootId);
		map.put("OBJECTNAME",rootView.getOrganName());
		map.put("isLeaf","1");
		map.put("perImgSrc",UserCmd.getImagePath(req,"1"));
		list.add(map);
		req.setAttribute("role_tree", list);
		req.setAttribute("isCheckBox", isCheckBox);
		if(isCheckBox.equals("1"))
			return "RoleView.getchecksysroleroot";			
		else
			return "RoleView.getchoicesysroleroot";
	}
	
	public String getSysRoleNode(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		// Children of one organization node: its direct sub-organizations come first, as
		// expandable nodes with an image, then the roles of that organization. Role nodes carry
		// the role name under ChoiceData and have no isLeaf or image entry. Either list may be
		// null or empty and is then skipped.
		String rootId = req.getParameter("OBJECTID");
		String isCheckBox = req.getParameter("isCheckBox");
		List struList = struService.getDirectUnderling(rootId,"1");
		List roleList = getRoleService().getAllRolesOfCorporation(rootId);
		List outList = new ArrayList();
		if(struList != null && struList.size() != 0){
			for(int i = 0;i<struList.size();i++){
				StruView stru = (StruView)struList.get(i);
				HashMap map = new HashMap();
				map.put("OBJECTID",stru.getStruId());
				map.put("OBJECTNAME",stru.getOrganName());
				map.put("isLeaf","1");
				map.put("perImgSrc",UserCmd.getImagePath(req,"1"));
				outList.add(map);
			}
		}
		if(roleList != null && roleList.size() != 0){
			for(int i = 0;i<roleList.size();i++){
				Role role = (Role)roleList.get(i);
				HashMap map = new HashMap();
				map.put("OBJECTID",role.getRoleId());
				map.put("OBJECTNAME",role.getRoleAlias());
				map.put("ChoiceData",role.getRoleName());
				outList.add(map);
			}
		}
		
		req.setAttribute("role_tree", outList);
		if(isCheckBox.equals("1"))
			return "RoleView.getchecksysrolenode";			
		else
			return "RoleView.getchoicesysrolenode";
	}
	
	public String getUserListOfRoleRoot(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		// Publishes a synthetic "00" root for the user tree. roleId is forwarded only when it is
		// non-empty, so the node request can tell a role's users from all of the corporation's
		// users.
		String roleId= req.getParameter("roleId");
		List list = new ArrayList();
		HashMap map = new HashMap();
		map.put("userId","00");
		map.put("userName","用户列表");
		map.put("isLeaf","0");
		list.add(map);
		req.setAttribute("user_tree", list);
		if(roleId !=null && !roleId.equals("")){
			req.setAttribute("roleId", roleId);
		}
		return "RoleView.usercheckroot";		
	}
	
	public String getUserListOfRoleNode(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		// A non-empty roleId lists that role's users. Otherwise every user of the logged-in
		// corporation is listed.
		String roleId= req.getParameter("roleId");
		List userList = new ArrayList();
		if(roleId !=null && !roleId.equals("")){
			userList = getRoleService().getUserListOfRole(roleId);
		}else{
			String corporationId = LoginContext.getCorporationId();
			userList = userService.getUserListOfCorporation(corporationId); 			
		}
		req.setAttribute("user_tree", userList);		
		return "RoleView.userchecknode";		
	}
	
	/**
	 * Picks users the same way as getUserListOfRoleNode, but publishes them as flexgrid.data for a
	 * table page.
	 */
	public String doHelpTable(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		List roleList = new ArrayList();
		String roleId= req.getParameter("roleId");
		List userList = new ArrayList();
		if(roleId !=null && !roleId.equals("")){
			userList = getRoleService().getUserListOfRole(roleId);
		}else{
			String corporationId = LoginContext.getCorporationId();
			userList = userService.getUserListOfCorporation(corporationId); 			
		}
		req.setAttribute("flexgrid.data", userList);		
		return "RoleView.checkTable";		
	}
	
	/**
	 * Same synthetic root as getroot, routed to the selection page.
	 */
	public String selectroot(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		List list = new ArrayList();
		HashMap map = new HashMap();
		map.put("roleId","00");
		map.put("roleAlias","角色列表");
		map.put("isLeaf","0");
		list.add(map);
		req.setAttribute("role_tree", list);
		return "RoleView.selroot";
	}
	
	public String selectnode(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		// Sets isCheckBox to "1" so the selection page renders checkboxes for the roles.
		List list = getRoleService().getRolesOfCorporationList();
		req.setAttribute("role_tree", list);
		req.setAttribute("isCheckBox","1");
		return "RoleView.selnode"; 
	}
	
	/**
	 * Same synthetic root as getroot, routed to the single-choice page.
	 */
	public String choiceroot(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		List list = new ArrayList();
		HashMap map = new HashMap();
		map.put("roleId","00");
		map.put("roleAlias","角色列表");
		map.put("isLeaf","0");
		list.add(map);
		req.setAttribute("role_tree", list);
		return "RoleView.choiceroot";
	}
	
	public String choicenode(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper) {
		List list = getRoleService().getRolesOfCorporationList();
		req.setAttribute("role_tree", list);
		return "RoleView.choicenode"; 
	}
	
	/**
	 * Loads the role and its current users so the batch page can show who already holds it.
	 */
	public String forbatchGrant(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper){
		String roleId = req.getParameter("roleId");
		RoleView roleView = getRoleService().getRoleView(roleId);
		List userlist=roleService.getUserListOfRole(roleId);
		req.setAttribute("userlist",userlist);
		viewHelper.setView(roleView);
		return "RoleView.batchGrant";
	}
	
	/**
	 * Replaces the role's user assignments with the ids in the comma-separated "userid" parameter.
	 * Each id becomes a row [userId, roleId, "1", "1"]; for example, "u1,u2" gives two rows. An
	 * empty or missing value still calls the service, with zero rows, and the message then reports
	 * that every user assignment for the role was cleared. split drops trailing empty strings but
	 * keeps empty middle ones.
	 */
	public String batchGrant(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler,
			IMessageHandler messageHandler,ViewHelper viewHelper){
		String userlist= req.getParameter("userlist");
		String userid = req.getParameter("userid");
		String roleId = req.getParameter("roleId");
		String[] useridlist = StringUtils.isEmpty(userid) ? new String[0] : userid.split(",");
		Object[][] assignUser2 = new Object[useridlist.length][4];
		for(int i=0;i<useridlist.length;i++){
			assignUser2[i][0]=useridlist[i];
			assignUser2[i][1]=roleId;
			assignUser2[i][2]="1";
			assignUser2[i][3]="1";
		}
		getRoleService().insertbatchUserRole(roleId, assignUser2);
		if(StringUtils.isEmpty(userid)){
			messageHandler.addMessage("user", "清除了所有拥有该角色的用户授权");
		}else{
			messageHandler.addMessage("user", "批量授权成功：被授权用户为ID："+ userid);
		}
		return "success.msg";
	}

	/**
	 * Runs after property injection. It fails fast when roleService is missing, while struService
	 * is left unchecked.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if(getRoleService() == null){
			throw new RuntimeException("RoleCmd配置错误,属性roleService不能为空!");
		}
	}
	/**
	 * @return Returns the roleService.
	 */
	public IRoleService getRoleService() {
		return roleService;
	}
	/**
	 * @param roleService The roleService to set.
	 */
	public void setRoleService(IRoleService service) {
		roleService = service;
	}
	/**
	 * @return Returns the log.
	 */
	public static Log getLog() {
		return log;
	}
	/**
	 * @param log The log to set.
	 */
	public static void setLog(Log log) {
		RoleCmd.log = log;
	}
	
	/**
	 * Splits text on separator, keeping the empty pieces between separators, unlike
	 * StringTokenizer. "a,,b" gives [a, "", b], "a," gives [a, ""], and "" gives an empty list.
	 * Null text throws NullPointerException.
	 */
	public List format(String text , String separator){
		int start = 0;
		int end = 0;
		List arr = new ArrayList();		
		do{
			end = text.indexOf(separator,start);
			if(end == -1){
				if(text.length() != 0)
					arr.add(text.substring(start));
				break;
			}
			arr.add(text.substring(start,end));
			// Skipping by one character assumes a single-character separator, which is what
			// translate passes.
			start = end + 1;
		}while(true);
		return arr;
	}
	/**
	 * @return Returns the struService.
	 */
	public IStruService getStruService() {
		return struService;
	}
	/**
	 * @param struService The struService to set.
	 */
	public void setStruService(IStruService struService) {
		this.struService = struService;
	}
}
