/*
 * Web command handlers that let a user choose which menu type is active, and that clone menus from
 * one organisation unit to another. Each handler reads request parameters or the logged-in user,
 * calls the menu, organisation and user services, puts results into request attributes such as
 * flexgrid.data, and returns a view name; toJSON instead writes straight to the response. An
 * organisation unit's path is split on '#' by format into the list of unit ids that the menu
 * service searches. A user's menu choice is stored as a user parameter named
 * Constants.bsp_new_menu, whose value is the row's isSys and typeId joined together.
 */
package net.privatra.bsp.permit.newmenu.cmd;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.service.IStruService;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.newmenu.service.IMenuService;
import net.privatra.bsp.permit.newmenu.service.IMenuSysService;
import net.privatra.bsp.permit.newmenu.view.MenuTypeView;
import net.privatra.bsp.permit.newmenu.view.UserParmsView;
import net.privatra.bsp.permit.pap.service.IUserService;
import net.privatra.bsp.permit.pap.view.UserView;
import net.privatra.bsp.permit.pep.ui.SessionCreatingServlet;
import net.privatra.bsp.util.Constants;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.ComponentFactory;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ServletCommandContext;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.model.menu.IMenuManager;
import net.privatra.web.model.menu.Menu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @description 切换菜单命令类
 */
public class MenuCmd extends MultiCommand {
	
	/**
	 * Only toJSON uses this logger, to record failures while writing the menu array.
	 */
	private static Log log = LogFactory.getLog(MenuCmd.class);
	private IStruService struService = null;
	private IMenuService newmenuService = null;
	/**
	 * If no setter fills this, getMenuSysService loads it from ComponentFactory on first use.
	 */
	IMenuSysService menuSysService = null;
	private IUserService userService = null;
	public IUserService getUserService() {
		return userService;
	}
	public void setUserService(IUserService userService) {
		this.userService = userService;
	}


	/**
	 * 切换机构菜单
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */	
	@SuppressWarnings("unchecked")
	public String forChangeStruMenu(HttpServletRequest req,
				HttpServletResponse rep, IErrorHandler errorHandler,
				IMessageHandler messageHandler, ViewHelper viewHelper) {
		String userId = req.getParameter("userId");
		String parmsName = Constants.bsp_new_menu;
		UserView userView = userService.getUserView(userId);
		// The employee id serves as the organisation unit id; a null or blank id skips the path
		// lookup and leaves an empty unit list.
		String struId = userView.getEmployeeId();
		List struIdList = new ArrayList();
		if(struId != null && !struId.trim().equals(""))
			struIdList = format(getStruService().get(struId).getStruPath(),"#");
		List list = getNewmenuService().forChangeMenu(struIdList);
		List menuStruTypeList = new ArrayList();
		UserParmsView userParmsView = getNewmenuService().getUserParmsView(userId, parmsName);
		
    	// Rows are copied and marked only when the user has a saved choice; otherwise the service
    	// list is shown as it is, with no row checked.
    	if(userParmsView != null){//存在 
    		String typeId = userParmsView.getParmsValue();
    		for (int i = 0; i < list.size(); i++) {
    			Map map = (Map) list.get(i);
    			// The key is isSys followed by typeId, so values "S" and "01" give "S01", which is
    			// compared with the stored parameter value.
    			String type_id = ((String) map.get("isSys")) + ((String) map.get("typeId"));
    			if(typeId.equals(type_id))
                	map.put("isChecked", "1");
    			menuStruTypeList.add(map);
			}
    		req.setAttribute("flexgrid.data", menuStruTypeList);
    	}else{
    		req.setAttribute("flexgrid.data", list);
    	}
    	String menuName = getNewmenuService().getCurrentMenuName(userId,parmsName);
		req.setAttribute("menuName", menuName);
		req.setAttribute("userId", userId);
		return "menuView.forchangestrumenu";
	}
	
	/**
	 * 给用户欲切换菜单
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String changStruMenu(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		String typeId = req.getParameter("typeId");
		// An empty typeId is rejected before anything is stored.
		if(typeId == null || typeId.equals(""))
			throw new RuntimeException("传入的typeId为空!");
		String userId = req.getParameter("userId");
		String parmsName = Constants.bsp_new_menu;
		UserParmsView userParmsView = new UserParmsView();
		userParmsView.setUserId(userId);
		userParmsView.setParmsName(parmsName);
		userParmsView.setParmsValue(typeId);
		UserParmsView userParmsView1 = getNewmenuService().getUserParmsView(userId, parmsName);
		// When no record exists one is inserted, and the update below then runs in every case with
		// the same value.
		if(userParmsView1 == null){
			getNewmenuService().insertUserParms(userParmsView);
		}
		getNewmenuService().updateUserParms(userParmsView);
		//更新完备，重新查询
		UserView userView = userService.getUserView(userId);
		String struId = userView.getEmployeeId();
		List struIdList = new ArrayList();
		if(struId != null && !struId.trim().equals(""))
			struIdList = format(getStruService().get(struId).getStruPath(),"#");
		List list = getNewmenuService().forChangeMenu(struIdList);
		List menuStruTypeList = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			String type_id = ((String) map.get("isSys")) + ((String) map.get("typeId"));
			if(typeId.equals(type_id))
				map.put("isChecked", "1");
			menuStruTypeList.add(map);
		}
		req.setAttribute("flexgrid.data", menuStruTypeList);
    	String menuName = getNewmenuService().getCurrentMenuName(userId,parmsName);
		req.setAttribute("menuName", menuName);
		req.setAttribute("userId", userId);
		return "menuView.forchangestrumenu";
	}
	
	
	/**
	 * 切换系统和子系统菜单
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */	
	@SuppressWarnings("unchecked")
	public String forChangeMenu(HttpServletRequest req,
				HttpServletResponse rep, IErrorHandler errorHandler,
				IMessageHandler messageHandler, ViewHelper viewHelper) {
		
		 // The unit and user come from the current session's BSP info, not from request
		 // parameters; here only a null unit id skips the path lookup.
		 String struId = GetBspInfo.getBspInfo().getEmployee().getStruId();
		 String parmsName = Constants.bsp_new_menu;
		 String userId = GetBspInfo.getBspInfo().getUserId();
		 String menuName = getNewmenuService().getCurrentMenuName(userId,parmsName);
		 req.setAttribute("menuName", menuName);
		 List struIdList = new ArrayList();
		 if(struId != null)
			struIdList = format(getStruService().get(struId).getStruPath(),"#");
		 List list = getNewmenuService().forChangeMenu(struIdList);
		 List menuStruTypeList = new ArrayList();
		 UserParmsView userParmsView = getNewmenuService().getUserParmsView(userId, parmsName);
		 // With no saved choice, the row whose isSys plus typeId equals "S01" is checked.
		 String typeId = "S01";
		 if(userParmsView != null){
			 typeId = userParmsView.getParmsValue();
		 }
		 for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			String type_id = ((String) map.get("isSys")) + ((String) map.get("typeId"));
			if(typeId.equals(type_id))
				map.put("isChecked", "1");
			menuStruTypeList.add(map);
		}
		 req.setAttribute("flexgrid.data", menuStruTypeList);
		return "menuView.forchangemenu";
	}
	
	/**
	 * 给用户欲切换菜单
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String changMenu(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		 String typeId = req.getParameter("typeId");
		 if(typeId == null || typeId.equals("")){
			 throw new RuntimeException("传入的typeId为空!");
		 }
		
		 Menu m = getMenuManager().getMenuByType(typeId);
		 req.setAttribute("typeId", typeId);
		 // For a menu the user may not see, the typeId attribute is cleared and an alert is set
		 // for the page.
		 if(!isMenuTypeDisplay(m)){
			 req.setAttribute("typeId", null);
			 req.setAttribute("ALERTMESSAGE", "你没有该系统的访问权限！");
		 }
		 // The session's menu type is set to the requested typeId even when the visibility check
		 // above failed.
		 req.getSession().setAttribute(SessionCreatingServlet.MENU_TYPE, typeId);
		 return "menuView.showmenu";
	}
	
	
	/**
	 * 克隆菜单
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String cloneMenu(HttpServletRequest req,
		HttpServletResponse rep, IErrorHandler errorHandler,
		IMessageHandler messageHandler, ViewHelper viewHelper) {
		String typeId = req.getParameter("typeId");
		String struId = req.getParameter("struId");
		// typeId and struId go to the service without any check here.
		getNewmenuService().cloneMenu(typeId,struId);
		req.setAttribute("struId", struId);
		return "menuView.simple";
	}
	
	/**
	 * 加载克隆菜单页面
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	@SuppressWarnings("static-access")
	public String forCloneMenu(HttpServletRequest req,
		HttpServletResponse rep, IErrorHandler errorHandler,
		IMessageHandler messageHandler, ViewHelper viewHelper) {
		String struId = req.getParameter("struId");
		if(struId == null || struId.equals(""))
			throw new RuntimeException("传入的struId为空!");
		// A path such as "a#b#c" gives [a, b, c]; removing the last entry leaves [a, b], the units
		// above this one, to be offered as clone sources.
		List struIdList = format(getStruService().get(struId).getStruPath(),"#");
		// 把自己的移除克隆列表
		struIdList.remove(struIdList.size() - 1);
		req.setAttribute("flexgrid.data", getNewmenuService().forCloneMenu(struIdList));
		return "menuView.forclonemenu";
	}
	
	 /**
	  * Splits str at each separator and returns the pieces in order; null or empty input gives an
	  * empty list. The search resumes one character past each match, so the separator is expected
	  * to be a single character. Adjacent separators give an empty piece, and a trailing one gives
	  * a trailing empty piece: "a#" yields ["a", ""].
	  */
	 public List format(String str, String separator) {
		 int start = 0;
		 int end = 0;
		 List arr = new ArrayList();
		 if (str==null || str.equals(""))
			 str="";
		 while (true) {
			 end = str.indexOf(separator, start);
			 if (end == -1) {
				 // This check looks at the whole string, so only an empty input ends with nothing
				 // added; a trailing empty piece is still added.
				 if (str.length() != 0) {
					 arr.add(str.substring(start));
				 }
				 break;
			 }
			 arr.add(str.substring(start, end));
			 start = end + 1;
		 }
		 return arr;
	 }
	 
	 private IMenuManager menuManager = null;
	 
	 public IMenuManager getMenuManager() {
		return menuManager;
	}

	public void setMenuManager(IMenuManager menuManager) {
		this.menuManager = menuManager;
	}
	
	
	/**
	 * Recursive visibility test: a menu counts when it is displayed and either has no children and
	 * a URL, or has at least one child that itself passes. A null menu, a hidden menu, or a
	 * displayed branch with no passing descendant gives false. The first passing child ends the
	 * search.
	 */
	public boolean isMenuTypeDisplay(Menu m){

  		if ((m!=null) && m.isDisplay() && m.getChildren().isEmpty() && m.getUrl() != null)
  			return true;
  		else if ((m!=null) && m.isDisplay()){
    		List list = m.getChildren();

    		if ((m!=null) && m.isDisplay() && (!list.isEmpty())){
    			for(int i=0; i<list.size(); i++){
	        		Menu ms = (Menu) list.get(i);
	        		boolean s= isMenuTypeDisplay(ms);
	        		if(s)
	        			return s;
	        	}
    			return false;
    		}else 
    			return false;
    	}else {
    		return false;
    	}
		
	}
	/**
	 * Writes a JSON array of the menu types whose menus pass isMenuTypeDisplay, each labelled with
	 * its type name, and returns null instead of a view name.
	 */
	public String toJSON(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		try {
			HttpServletResponse response = ServletCommandContext.getResponse();
			// The encoding must be set before getWriter is called, or the writer does not use GBK.
			response.setCharacterEncoding("GBK");
			PrintWriter out = response.getWriter();
			Menu m = getMenuManager().getMenu();
			List list = getMenuSysService().getAllMenuType();
			int len = list.size();
			boolean isand = false;
			out.print("[");
			for(int i=0; i<len; i++){
				MenuTypeView t = (MenuTypeView)list.get(i);
				// The menu is looked up by "S" plus the type id, so type "01" is fetched as "S01";
				// its text is replaced with the type name before it is written.
				m = getMenuManager().getMenuByType("S"+t.getTypeId());
				m.setText(t.getTypeName());
				if(isMenuTypeDisplay(m)){
					// A comma is written before every item except the first, so three visible
					// types produce "[a,b,c]".
					if(isand){
						out.print(",");
						isand=false;
					}
					out.print(m.toJSon());
					isand = true;
				}
			}
			out.print("]");
		} catch (Exception e) {
			log.error("加载菜单出错",e);
			e.printStackTrace();
		}
		return null;
	}

	public IStruService getStruService() {
		return struService;
	}

	public void setStruService(IStruService struService) {
		this.struService = struService;
	}

	public IMenuService getNewmenuService() {
		return newmenuService;
	}

	public void setNewmenuService(IMenuService newmenuService) {
		this.newmenuService = newmenuService;
	}
	public IMenuSysService getMenuSysService() {
		// Loaded on first call and then reused by later calls on this command.
		if (menuSysService == null)
			menuSysService = (IMenuSysService) ComponentFactory.getBean("menuSysService");
		return menuSysService;
	}

	public void setMenuSysService(IMenuSysService menuSysService) {
		this.menuSysService = menuSysService;
	}
}
