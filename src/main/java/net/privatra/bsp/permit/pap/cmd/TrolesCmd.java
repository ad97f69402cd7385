/*
 * Handles the request actions for roles within a template. Each public method reads request
 * parameters and calls the injected ITrolesService, or the role service for the role picker. It
 * puts the result into the ViewHelper or into request attributes and returns the name of the next
 * view. Comma-separated ID lists arrive as single parameters and are split with StringTokenizer
 * before the service call. Several actions choose an alternative view when the global setting
 * net.privatra.bsp.isExactPermit is exactly "true". insertFromSel leaves the template ID in the
 * session under templateIdBySel, which TrolesQuery.query reads once and removes.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.service.IRoleService;
import net.privatra.bsp.permit.pap.service.ITrolesService;
import net.privatra.bsp.permit.pap.view.ResourcesView;
import net.privatra.bsp.permit.pap.view.RoleView;
import net.privatra.bsp.permit.pap.view.TRoleView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.ComponentFactory;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.Global;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TrolesCmd extends MultiCommand {

	private static final long serialVersionUID = 3257288024059752505L;

	private static Log log = LogFactory.getLog(TrolesCmd.class);

	/**
	 * Set through setTrolesService; afterPropertiesSet fails while it is still null, so the
	 * actions call getTrolesService without a null check.
	 */
	private ITrolesService trolesService = null;

	/**
	 * Fetched from ComponentFactory by the bean name roleService when the command is constructed,
	 * not injected and not checked in afterPropertiesSet; only getSelRoleNode uses it.
	 */
	private IRoleService roleService = (IRoleService) ComponentFactory.getBean("roleService");

	/**
	 * Takes the form-bound view from the ViewHelper and rebuilds its resource list through a
	 * HashSet, so entries equal under ResourcesView's equals and hashCode appear once and the new
	 * order is the set's, not the submitted order. Used by insert, insertContinue and update
	 * before the service call.
	 */
	private TRoleView translate(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		TRoleView view = new TRoleView();
		view = (TRoleView) viewHelper.getView();
		List resourceList = view.getResources();
		HashSet resourceSet = new HashSet();
		for (int i = 0; i < resourceList.size(); i++) {
			ResourcesView resource = (ResourcesView) resourceList.get(i);
			// Constant-first equals treats a null isDelete as not deleted; flags "1", null, "0"
			// keep the second and third entries.
			if (!"1".equals(resource.getIsDelete())) {
				resourceSet.add(resource);
			}
		}
		view.setResources(new ArrayList(resourceSet));
		return view;
	}

	/**
	 * Opens the create form on an empty TRoleView and passes refreshId on to the page.
	 */
	public String forinsert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		TRoleView vi = new TRoleView();
		String refreshId = req.getParameter("refreshId");
		req.setAttribute("refreshId", refreshId);
		viewHelper.setView(vi);
		return "trolesView.forinsert";
	}

	/**
	 * Builds the picker tree's single root node: roleId "00", a fixed label and isLeaf "0";
	 * getSelRoleNode supplies the children under the same sel_role_tree attribute.
	 */
	public String getSelRoleRoot(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		List list = new ArrayList();
		String tempId = req.getParameter("templateId");
		Map map = new HashMap();
		map.put("roleId", "00");
		map.put("roleAlias", "角色列表");
		map.put("isLeaf", "0");
		list.add(map);

		req.setAttribute("sel_role_tree", list);
		req.setAttribute("templateId", tempId);
		return "trolesView.getSelRoot";
	}

	/**
	 * Each RoleView from the role service becomes a node map whose CheckData repeats the role ID;
	 * these nodes carry no isLeaf key.
	 */
	public String getSelRoleNode(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		List list = roleService.getRolesOfCorporationList();
		List treeList = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Map map = new HashMap();
			RoleView roleView = (RoleView) list.get(i);
			map.put("roleAlias", roleView.getRoleAlias());
			map.put("roleId", roleView.getRoleId());
			map.put("CheckData", roleView.getRoleId());
			treeList.add(map);
		}
		req.setAttribute("sel_role_tree", treeList);
		return "trolesView.getSelNode";
	}

	/**
	 * Splits RolesId on commas, skipping empty tokens, so "r1,,r2" gives [r1, r2]; RolesId must be
	 * present because StringTokenizer rejects null. The template ID is stored in the session for
	 * TrolesQuery.query to read when its request has no templateId.
	 */
	public String insertFromSel(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		String tempId = req.getParameter("templateId");
		String rolesId = req.getParameter("RolesId");
		StringTokenizer st = new StringTokenizer(rolesId, ",");
		List roleIdList = new ArrayList();
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			roleIdList.add(token);
		}
		req.getSession().setAttribute("templateIdBySel", tempId);
		getTrolesService().insertFromSel(tempId, roleIdList);
		req.setAttribute("templateId11", tempId);
		return "trolesViewChain.success";
	}

	/**
	 * The exact edit page is used only when isExactPermit is the case-sensitive string "true"; a
	 * missing setting or "TRUE" selects the standard page.
	 */
	public String forupdate(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		String pkargs = req.getParameter("primaryKey");
		String roleId = pkargs;
		TRoleView viewin = getTrolesService().getTroleView(roleId);
		viewHelper.setView(viewin);
		req.setAttribute("roleId", roleId);

		String isExactPermit = Global.getString("net.privatra.bsp.isExactPermit");
		if ((isExactPermit != null) && (isExactPermit.equals("true"))) {
			return "trolesView.exactforupdate";
		} else {
			return "trolesView.forupdate";
		}
	}

	/**
	 * Same lookup and page choice as forupdate, for the read-only detail pages.
	 */
	public String detail(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		String pkargs = req.getParameter("primaryKey");
		String roleId = pkargs;
		viewHelper.setView(getTrolesService().getTroleView(roleId));

		String isExactPermit = Global.getString("net.privatra.bsp.isExactPermit");

		if ((isExactPermit != null) && (isExactPermit.equals("true"))) {
			return "trolesView.exactdetail";
		} else {
			return "trolesView.detail";
		}

	}

	/**
	 * Saves the pruned form view and shows the saved result on the edit page chosen as in
	 * forupdate.
	 */
	public String insert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		TRoleView newview = getTrolesService().insertTrole(translate(req, rep, errorHandler, messageHandler, viewHelper));
		viewHelper.setView(newview);
		String refreshId = req.getParameter("refreshId");
		req.setAttribute("refreshId", refreshId);

		String isExactPermit = Global.getString("net.privatra.bsp.isExactPermit");
		if ((isExactPermit != null) && (isExactPermit.equals("true"))) {
			return "trolesView.exactforupdate";
		} else {
			return "trolesView.forupdate";
		}

	}

	/**
	 * Saves like insert but goes back to the create page for another entry.
	 */
	public String insertContinue(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		TRoleView viewin = (TRoleView) viewHelper.getView();
		TRoleView newview = getTrolesService().insertTrole(translate(req, rep, errorHandler, messageHandler, viewHelper));
		viewHelper.setView(newview);
		String refreshId = req.getParameter("refreshId");
		req.setAttribute("refreshId", refreshId);

		return "trolesView.forinsert";
	}

	/**
	 * Returns the standard detail page whatever isExactPermit says.
	 */
	public String update(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		TRoleView newview = getTrolesService().updateTrole(translate(req, rep, errorHandler, messageHandler, viewHelper));
		viewHelper.setView(newview);

		String refreshId = req.getParameter("refreshId");
		req.setAttribute("refreshId", refreshId);
		return "trolesView.detail";
	}

	/**
	 * Deletes each primaryKey value with its own service call, in request order.
	 */
	public String delete(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		String[] delPK = req.getParameterValues("primaryKey");

		// The null test in the loop condition makes a request without primaryKey delete nothing
		// instead of failing.
		for (int i = 0; delPK != null && i < delPK.length; i++) {
			String roleId = delPK[i];

			getTrolesService().deleteTrole(roleId);

		}

		return "trolesViewChain.success";
	}

	/**
	 * Removes one object from one role and passes parentId on to the result page.
	 */
	public String revokePermission(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		String roleId = req.getParameter("roleId");
		String objectId = req.getParameter("objectId");
		String parentId = req.getParameter("parentId");
		getTrolesService().revokePermission(roleId, objectId);
		req.setAttribute("parentId", parentId);
		return "trolesView.revoke";
	}

	/**
	 * Tokens equal to "F" in any case are left out, so "F,f1,f2" grants [f1, f2]; functions must
	 * be present.
	 */
	public String grantPermission(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		String roleId = req.getParameter("roleId");
		String functions = req.getParameter("functions");
		String refreshId = req.getParameter("refreshId");
		StringTokenizer st = new StringTokenizer(functions, ",");
		List functionList = new ArrayList();
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (!token.equalsIgnoreCase("F")) {
				functionList.add(token);
			}

		}
		getTrolesService().grantPermission(functionList, roleId);
		req.setAttribute("refreshId", refreshId);
		return "trolesView.grant";
	}
	
	/**
	 * Same parsing as grantPermission, adding the current user's ID from GetBspInfo to the service
	 * call.
	 */
	public String grantPermission2(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		String userId=GetBspInfo.getBspInfo().getUserId();
		
		String roleId = req.getParameter("roleId");
		String functions = req.getParameter("functions");
		String refreshId = req.getParameter("refreshId");
		StringTokenizer st = new StringTokenizer(functions, ",");
		List functionList = new ArrayList();
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (!token.equalsIgnoreCase("F")) {
				functionList.add(token);
			}

		}
		getTrolesService().grantPermissionByUserId(functionList, roleId,userId);
		req.setAttribute("refreshId", refreshId);
		return "trolesView.grant";
	}

	/**
	 * Tokens equal to "M" in any case are left out, so "m,a,b" grants modules [a, b].
	 */
	public String grantPermissionByModule(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		String roleId = req.getParameter("roleId");
		String modules = req.getParameter("module");
		String refreshId = req.getParameter("refreshId");

		StringTokenizer st = new StringTokenizer(modules, ",");
		List moduleList = new ArrayList();
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (!token.equalsIgnoreCase("M")) {
				moduleList.add(token);
			}

		}
		getTrolesService().grantPermissionByModule(moduleList, roleId);
		req.setAttribute("refreshId", refreshId);
		return "trolesView.grant";
	}
	
	/**
	 * As grantPermissionByModule, adding the current user's ID from GetBspInfo.
	 */
	public String grantPermissionByUserModule(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		String userId=GetBspInfo.getBspInfo().getUserId();
		
		String roleId = req.getParameter("roleId");
		String modules = req.getParameter("module");
		String refreshId = req.getParameter("refreshId");

		StringTokenizer st = new StringTokenizer(modules, ",");
		List moduleList = new ArrayList();
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (!token.equalsIgnoreCase("M")) {
				moduleList.add(token);
			}

		}
		getTrolesService().grantPermissionByUserModule(moduleList, roleId,userId);
		req.setAttribute("refreshId", refreshId);
		return "trolesView.grant";
	}

	public String grantPermission1(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		String roleId = req.getParameter("roleId");
		// Resource IDs come from resources1; tokens equal to "R" in any case are left out, e.g.
		// "R,r7" grants [r7].
		String functions = req.getParameter("resources1");
		String refreshId = req.getParameter("refreshId");
		StringTokenizer st = new StringTokenizer(functions, ",");
		List resourceList = new ArrayList();
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (!token.equalsIgnoreCase("R")) {
				resourceList.add(token);
			}

		}

		getTrolesService().grantPermission1(resourceList, roleId);
		req.setAttribute("refreshId", refreshId);
		return "trolesView.grant";
	}

	/**
	 * Stops configuration with a RuntimeException when trolesService was never set.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (getTrolesService() == null)
			throw new RuntimeException("TrolesCmd配置错误,属性trolesService不能为空!");
	}

	/**
	 * @return Returns the trolesService.
	 */
	public ITrolesService getTrolesService() {
		return trolesService;
	}

	/**
	 * @param trolesService
	 *             The trolesService to set.
	 */
	public void setTrolesService(ITrolesService trolesService) {
		this.trolesService = trolesService;
	}

}
