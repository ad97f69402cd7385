/*
 * Handles the screens for creating, editing, viewing and deleting conflict role sets, and for
 * building their tree. Create and update read a comma-separated role-id string from the request,
 * split it with format and wrap each id in a Role. They drop duplicates through a HashSet and hand
 * the view held by the ViewHelper to IConflictRoleSetService. Screens that show roles pass them
 * through roleCompositor, which turns Role lists into alias-sorted roleId/roleAlias maps for the
 * page. The service must be injected before use, which afterPropertiesSet enforces.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.service.IConflictRoleSetService;
import net.privatra.bsp.permit.pap.view.ConflictRoleSetView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConflictRoleSetCmd extends MultiCommand {

	private static final long serialVersionUID = 3762820393668524080L;

	private static Log log = LogFactory.getLog(ConflictRoleSetCmd.class);
	private IConflictRoleSetService conflictRoleSetService = null;
	
	
    public ConflictRoleSetCmd() {}
    
    //进入创建相容角色集
    public String forinsert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        	ConflictRoleSetView vi = new ConflictRoleSetView();
		//构造带有角色ID和角色Alias的Map结构，传给视图对象里的availableRoles
        	vi.setAvailableRoles(roleCompositor(getConflictRoleSetService().getAllRolesOfCorporation()));        	
        	viewHelper.setView(vi);
        	String refreshId = req.getParameter("refreshId");
        	req.setAttribute("refreshId",refreshId);
        	return "conflictRoleSetView.forinsert";
    }
    
   // 按角色别名排序，转换为roleId/roleAlias的Map列表
   public List roleCompositor(List list) {
	// A null list yields null rather than an empty list; an empty list yields an empty list.
	if(list!=null){   
		CollatorComparator comparator = new CollatorComparator();
	 	// Keyed by alias in the order CollatorComparator gives, so two roles with the same alias
	 	// collapse into one entry holding the id of the later role.
	 	java.util.TreeMap tree = new TreeMap(comparator);
    	 	for(int i=0; i<list.size();i++) {
    	 		Role role = (Role)list.get(i);
    	 		String roleId = role.getRoleId();
    	 		String roleAlias = role.getRoleAlias();
    	 		tree.put(roleAlias,roleId);
    		} 	 
    	 	// The keySet and values of a TreeMap iterate in the same key order, so index i of both
    	 	// arrays belongs to the same entry.
    	 	Object[] key = tree.keySet().toArray();
    	 	Object[] value = tree.values().toArray();
    	 	ArrayList roles = new ArrayList();
    	 	for (int i = 0; i < key.length; i++) {
    	     		HashMap hashMap = new HashMap();
    	     		hashMap.put("roleId", value[i]);
    	     		hashMap.put("roleAlias", key[i]);
    	     		roles.add(i, hashMap);
    		 }
			return roles;  	 
		}
	return null;
	}
		   	    
   //进入修改相容角色集 
   public String forupdate(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		String setId = req.getParameter("setId");
		ConflictRoleSetView view = getConflictRoleSetService().get(setId);
		// Both role lists of the stored set are reshaped the same way, replacing the Role lists in
		// the view with the sorted maps the page reads.
		view.setAvailableRoles(roleCompositor(view.getAvailableRoles()));
		view.setConflictRoles(roleCompositor(view.getConflictRoles()));
		viewHelper.setView(view);
		String refreshId = req.getParameter("refreshId");
        	req.setAttribute("refreshId",refreshId);
        	return "conflictRoleSetView.forupdate";
	}
    
    
	//进入相容角色集详细信息界面
	public String detail(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		String setId = req.getParameter("setId");  	
		ConflictRoleSetView view = getConflictRoleSetService().get(setId);
		view.setAvailableRoles(roleCompositor(view.getAvailableRoles()));
		view.setConflictRoles(roleCompositor(view.getConflictRoles()));
	        viewHelper.setView(view);
	        return "conflictRoleSetView.detail";		
		
	}
	
	//新建相容角色集
	    public String insert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		ConflictRoleSetView view = new ConflictRoleSetView();
        	// The form-bound view held by the ViewHelper supplies the other fields; only the
        	// conflict roles are rebuilt from the request.
        	view = (ConflictRoleSetView) viewHelper.getView();
       	String conflictRolesIdList = req.getParameter("conflictRolesIdList"); 
    		List  conflictRolesList = format(conflictRolesIdList,",");
    		
		List conflictRoles = new ArrayList();
    		for(int i = 0; i<conflictRolesList.size() ; i++) {
       	 		String roleId = (String)conflictRolesList.get(i);
       	 		Role role = new Role();
       	 		role.setRoleId(roleId);
       	 		conflictRoles.add(role);
       	 	}
       //过滤重复的角色
       		HashSet hashSet = new HashSet(conflictRoles);
       		List tempList = new ArrayList(hashSet);              		    		     		
       		view.setConflictRoles(tempList);
        	ConflictRoleSetView newView = getConflictRoleSetService().insert(view);
        	viewHelper.setView(newView);
        	String refreshId = req.getParameter("refreshId");
        	req.setAttribute("refreshId",refreshId);
        	return "conflictRoleSetView.detail";
    }
    
    
    //继续创建相容角色集
    public String insertContinue(HttpServletRequest req, HttpServletResponse rep,IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
    	ConflictRoleSetView viewin = (ConflictRoleSetView) viewHelper.getView();
    	// Same parsing and duplicate removal as insert. After saving, it installs a fresh empty
    	// view and returns to the create form so another set can be entered; the saved result is
    	// not shown.
    	List conflictRolesList = format(req.getParameter("conflictRolesIdList"), ",");
    	List conflictRoles = new ArrayList();
    	for(int i = 0; i<conflictRolesList.size(); i++) {
    		Role role = new Role();
    		role.setRoleId((String)conflictRolesList.get(i));
    		conflictRoles.add(role);
    	}
    	//过滤重复的角色
    	viewin.setConflictRoles(new ArrayList(new HashSet(conflictRoles)));
        getConflictRoleSetService().insert(viewin);
        ConflictRoleSetView vi = new ConflictRoleSetView();
        viewHelper.setView(vi);
        String refreshId = req.getParameter("refreshId");
    	req.setAttribute("refreshId",refreshId);
        return "conflictRoleSetView.forinsert";
    }
    
    
    
	//修改相容角色集
	  public String update(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		ConflictRoleSetView conflictRoleSetView = new ConflictRoleSetView();
        	conflictRoleSetView = (ConflictRoleSetView) viewHelper.getView();
        	
        	String conflictRolesIdList=req.getParameter("conflictRolesIdList");
        	List  conflictRolesList=format(conflictRolesIdList,",");
    		List conflictRoles = new ArrayList();
    		
    		for(int i=0; i<conflictRolesList.size(); i++) {
       	 		String roleId = (String)conflictRolesList.get(i);
       	 		Role role = new Role();
       	 		role.setRoleId(roleId);
       	 		conflictRoles.add(role);
       	 	}
       //过滤重复的角色
       		HashSet hashSet = new HashSet(conflictRoles);
       		List tempList = new ArrayList(hashSet);              		    		     		
       		conflictRoleSetView.setConflictRoles(tempList);
        	// The detail page shows the view returned by the service, not the submitted one.
        	ConflictRoleSetView newView = getConflictRoleSetService().update(conflictRoleSetView);
        	viewHelper.setView(newView);
        	String refreshId = req.getParameter("refreshId");
        	req.setAttribute("refreshId",refreshId);
        	return "conflictRoleSetView.detail";
    }
    
    
    //删除相容角色集
    public String delete(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
    	String setId = req.getParameter("setId");
    	// A failure in delete is not propagated; its message goes into the FLAG request attribute,
    	// and the same chain view is returned either way.
    	try {
    		getConflictRoleSetService().delete(setId);
    	} catch(Exception e) {
                req.setAttribute("FLAG",e.getMessage());
    	}
    	return "conflictRoleSetViewChain.deletedetail";
    }
    
	//获得相容角色根结点
    public String getRoot(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
	List list = new ArrayList();
    	HashMap map = new HashMap();
    	// A fixed single root node with id "00" and isLeaf "0", so the tree shows one expandable
    	// root whose children come from getNode.
    	map.put("setId", "00");
    	map.put("setName", "不相容角色集列表");
    	map.put("isLeaf", "0");
    	list.add(map);
    	req.setAttribute("conflict_role_set_tree",list);
    	return "conflictRoleSetView.root";
    }
    
    public String getNode(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
	List list = getConflictRoleSetService().getConflictRoleSetOfCorporation();
    	req.setAttribute("conflict_role_set_tree", list);
    	return "conflictRoleSetView.node";
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        if(getConflictRoleSetService() == null)
            throw new java.lang.RuntimeException("ConflictRoleSetCmd配置错误,属性conflictRoleSetService不能为空!");
    }

	/**
	 * Splits aStr at each occurrence of field and keeps empty pieces: "r1,,r2" gives [r1, "", r2],
	 * "r1," gives [r1, ""] and "" gives an empty list. The cursor moves one character past each
	 * match, which fits the one-character "," that every caller passes.
	 */
	public List format(String aStr,String field) {
		int start=0;
		int end=0;
		List arr =new ArrayList();
		while(true)
		{
			end = aStr.indexOf(field,start);
			if(end==-1)
			{
				if(aStr.length()!=0) {
					arr.add(aStr.substring(start));
				}
				break;
			} else {
				arr.add(aStr.substring(start,end));
			}
			start = end+1;
		}
		return arr;
	}
	
    public IConflictRoleSetService getConflictRoleSetService() {
       return this.conflictRoleSetService;
    }

   public void setConflictRoleSetService(IConflictRoleSetService service) {
      this.conflictRoleSetService = service;
   }
}
