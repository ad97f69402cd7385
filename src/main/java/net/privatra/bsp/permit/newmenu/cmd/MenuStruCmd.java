/*
 * Serves the pages that build and edit per-organization menu trees, as a MultiCommand whose
 * handlers each take the request, response, error and message handlers and view helper, and return
 * a view name. Handlers read request parameters, the session's "UserLoginInfo" or GetBspInfo, then
 * call the injected services and put lists and ids on the request for the tree pages. Three tree
 * families are served: the menu tree of one organization, an organization-and-user tree whose map
 * entries carry OBJECTID values suffixed ",S", ",N" or ",U", and a first-level organization tree
 * that marks organizations with no menu type. Edit actions delegate to the menu service and return
 * "menustruView.simple".
 */
package net.privatra.bsp.permit.newmenu.cmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.organization.service.IStruService;
import net.privatra.bsp.organization.service.IStruTypeService;
import net.privatra.bsp.organization.view.StruTypeView;
import net.privatra.bsp.organization.view.StruView;
import net.privatra.bsp.permit.app.service.IPubAppService;
import net.privatra.bsp.permit.app.view.PubAppView;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.newmenu.service.IMenuStruService;
import net.privatra.bsp.permit.newmenu.service.IMenuSysItemService;
import net.privatra.bsp.permit.newmenu.view.MenuPerItemView;
import net.privatra.bsp.permit.newmenu.view.MenuStruTypeView;
import net.privatra.bsp.permit.newmenu.view.MenuStruView;
import net.privatra.bsp.permit.newmenu.view.MenuSysItemView;
import net.privatra.bsp.permit.pap.service.IUserService;
import net.privatra.bsp.permit.pap.view.UserView;
import net.privatra.bsp.util.Constants;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.Global;
import net.privatra.web.taglib.util.skin.SkinUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**个性化菜单结构命令<br>
*@see MultiCommand*/
public class MenuStruCmd extends MultiCommand{
	
	 //日志记录
    private static Log log = LogFactory.getLog(MenuStruCmd.class);

	
    /**
     * The services are injected through the setters below. afterPropertiesSet checks only
     * menuStruService, struTypeService and struService, so a missing menuSysItemService,
     * userService or pubAppService shows up only as a NullPointerException in a handler that uses
     * it.
     */
    private IMenuStruService menuStruService=null;
	private IMenuSysItemService menuSysItemService=null;
	private IStruService struService=null;
	private IUserService userService=null;
	private IStruTypeService struTypeService=null;
	private IPubAppService pubAppService=null;
	
	/**
	 * 删除个性化菜单信息
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return String viewName 下一个跳转页面的名字
	 */
	public String delMenuStru(
		    HttpServletRequest req,
		    HttpServletResponse rep,
		    IErrorHandler errorHandler,
		    IMessageHandler messageHandler,
		    ViewHelper viewHelper){
		       
		        // struId is passed on as given, even when the parameter is absent.
		        String struId = req.getParameter("struId");
				
				// Any exception from the delete is caught and its message stored under "flag" in
				// place of the success text, so the same view renders in both cases and shows
				// whichever text was set.
				try{
					getMenuStruService().delMenuStru(struId);
					req.setAttribute("flag","个性化菜单删除成功!");
				}catch(Exception ex){
					req.setAttribute("flag",ex.getMessage());
				}	
			
		        return "menustruView.menustrudel";
		}
	
		/**
		 * 得到个性化菜单树根节点信息
		 * 
		 * @param req
		 * @param rep
		 * @param errorHandler
		 * @param messageHandler
		 * @param viewHelper
		 * @return String viewName 下一个跳转页面的名字
		 */
		public String getMenuStruRoot(
			    HttpServletRequest req,
			    HttpServletResponse rep,
			    IErrorHandler errorHandler,
			    IMessageHandler messageHandler,
			    ViewHelper viewHelper){
			       
			        String struId = req.getParameter("struId");
					// A missing struId stops the request before any service call.
					if(struId==null) throw new RuntimeException("没有对应的struId,无法定义个性化菜单!");
					List list = getMenuStruService().getMenuStruRoot(struId);
					// The service must return at least one view; element 0 is taken as the root,
					// and its menuStruId and struTypeId are exposed for the page.
					String rootMenuStruId=((MenuStruView)list.get(0)).getMenuStruId();
					String typeId=((MenuStruView)list.get(0)).getStruTypeId();
					req.setAttribute("functree",list);
					req.setAttribute("struId",struId);
					req.setAttribute("rootMenuStruId",rootMenuStruId);
					req.setAttribute("typeId",typeId);
			        return "menustruView.menustruroot";
			}
		
		/**
		 * 登陆用户获取个性化菜单树根节点信息
		 * 
		 * @param req
		 * @param rep
		 * @param errorHandler
		 * @param messageHandler
		 * @param viewHelper
		 * @return String viewName 下一个跳转页面的名字
		 */
		public String getMenuStruRootPerFirst(
			    HttpServletRequest req,
			    HttpServletResponse rep,
			    IErrorHandler errorHandler,
			    IMessageHandler messageHandler,
			    ViewHelper viewHelper){
			       
			        // The organization comes from the logged-in employee rather than from a
			        // request parameter.
			        String struId = GetBspInfo.getBspInfo().getEmployee().getStruId();
			        if(GetBspInfo.getBspInfo().getEmployee().getStruId()==null) throw new RuntimeException("登陆用户没有对应职工,无法定义个性化菜单!!!");
			        
			        MenuStruTypeView menuStruTypeView = getMenuStruService().getMenuStruTypeByStruId(struId);
					// With no menu type for the organization, this returns a different view and
					// sets no request attributes, so that page gets no functree.
					if(menuStruTypeView==null) return "menustruView.menustrurootperfirst";
			        List list = getMenuStruService().getMenuStruRoot(struId);
					String rootMenuStruId=((MenuStruView)list.get(0)).getMenuStruId();
					String typeId=((MenuStruView)list.get(0)).getStruTypeId();
					req.setAttribute("functree",list);
					req.setAttribute("struId",struId);
					req.setAttribute("rootMenuStruId",rootMenuStruId);
					req.setAttribute("typeId",typeId);
			        return "menustruView.menustrurootper";
			}
		/**
		 * 登陆用户获取个性化菜单树根节点信息2
		 * 
		 * @param req
		 * @param rep
		 * @param errorHandler
		 * @param messageHandler
		 * @param viewHelper
		 * @return String viewName 下一个跳转页面的名字
		 */
		public String getMenuStruRootPer(
			    HttpServletRequest req,
			    HttpServletResponse rep,
			    IErrorHandler errorHandler,
			    IMessageHandler messageHandler,
			    ViewHelper viewHelper){
			       
			        // Same as getMenuStruRootPerFirst but without the menu type check, so the root
			        // is always loaded.
			        String struId = GetBspInfo.getBspInfo().getEmployee().getStruId();
			        if(GetBspInfo.getBspInfo().getEmployee().getStruId()==null) throw new RuntimeException("登陆用户没有对应职工,无法定义个性化菜单!!!");
			        List list = getMenuStruService().getMenuStruRoot(struId);
					String rootMenuStruId=((MenuStruView)list.get(0)).getMenuStruId();
					String typeId=((MenuStruView)list.get(0)).getStruTypeId();
					req.setAttribute("functree",list);
					req.setAttribute("struId",struId);
					req.setAttribute("rootMenuStruId",rootMenuStruId);
					req.setAttribute("typeId",typeId);
			        return "menustruView.menustrurootper";
			}
		
		/**
		 * 得到个性化菜单树节点信息
		 * 
		 * @param req
		 * @param rep
		 * @param errorHandler
		 * @param messageHandler
		 * @param viewHelper
		 * @return String viewName 下一个跳转页面的名字
		 */
		public String getMenuStruNode(
			    HttpServletRequest req,
			    HttpServletResponse rep,
			    IErrorHandler errorHandler,
			    IMessageHandler messageHandler,
			    ViewHelper viewHelper){
			       
			        String struId = req.getParameter("struId");
			        String menuStruId = req.getParameter("menuStruId");
					// Children are fetched by menuStruId alone; struId is only passed through to
					// the page.
					List list = getMenuStruService().getMenuStruNode(menuStruId);
					req.setAttribute("functree",list);
					req.setAttribute("struId",struId);
			        return "menustruView.menustrunode";
			    }
			    
		/**
		 * 得到个性化菜单树职工根节点信息
		 * 
		 * @param req
		 * @param rep
		 * @param errorHandler
		 * @param messageHandler
		 * @param viewHelper
		 * @return String viewName 下一个跳转页面的名字
		 */
		public String getStruUserRoot(
			    HttpServletRequest req,
			    HttpServletResponse rep,
			    IErrorHandler errorHandler,
			    IMessageHandler messageHandler,
			    ViewHelper viewHelper){
			       
				//取当前用户单位信息
				Stru loginCorporationStru=GetBspInfo.getBspInfo().getLoginCorporation();
				
				// The corporation's struId and name go to the page, while its organ id is compared
				// with the root's corporation id below.
				String corporationId=loginCorporationStru.getStruId();
				String corporationName=loginCorporationStru.getOnlyOrgan().getOrganName();
				
				String corporationOrganId=loginCorporationStru.getOnlyOrgan().getOrganId();
		        
				//左树最上面的结点就是当前用户权限根节点
				String rootId=GetBspInfo.getBspInfo().getAccessRootId();
				// The tree starts at the user's access root, not at the login corporation; an
				// unknown root id aborts with a RuntimeException.
				StruView rootView=struService.get(rootId);
				if(rootView==null) throw new RuntimeException("该组织在系统中不存在！");
				List list=new ArrayList();
				HashMap map=new HashMap();
				// The suffix is ",S" only when the root's organ type starts with "1" or "2" and
				// its corporation id equals the login corporation's organ id; for example a type
				// "21" root of the same corporation gives "rootId,S", while the same root under
				// another corporation gives "rootId,N".
				if((rootView.getOrganType().startsWith("1")||rootView.getOrganType().startsWith("2"))&&corporationOrganId.equals(rootView.getCorporationId())){
					map.put("OBJECTID",rootId+",S");
				}
				else {
					//如果所选根节点不是下属单位和部门
					map.put("OBJECTID",rootId+",N");
				}
				map.put("OBJECTNAME",rootView.getOrganName());
				map.put("TYPE","stru");
				// getStruUserNode treats a non-null isLeaf as a stru entry to check and clears it
				// when no members are found.
				map.put("isLeaf","1");
				//此区图标
				map.put("perImgSrc",this.getImagePath(req,"1"));
				list.add(map);
				
				req.setAttribute("user_tree",list);
				req.setAttribute("corporationId",corporationId);
				req.setAttribute("corporationName",corporationName);
			
			        return "menustruView.struruseroot";
			}
		
		/**
		 * 得到个性化菜单树职工节点信息
		 * 
		 * @param req
		 * @param rep
		 * @param errorHandler
		 * @param messageHandler
		 * @param viewHelper
		 * @return String viewName 下一个跳转页面的名字
		 */
		public String getStruUserNode(
			    HttpServletRequest req,
			    HttpServletResponse rep,
			    IErrorHandler errorHandler,
			    IMessageHandler messageHandler,
			    ViewHelper viewHelper){
			       
			        // The OBJECTID value sent by the page, suffix included, is passed unchanged as
			        // the struId to getDepartmentDirectMembers.
			        String rootId=req.getParameter("OBJECTID");
					List list=this.getDepartmentDirectMembers(req,rootId);
					// Only when the Constants.noChildrenSub flag is set does each stru entry get
					// an extra service check for members.
					if (Constants.noChildrenSub)
					{
						for (int i=0;i<list.size();i++)
						{
							HashMap map=(HashMap)list.get(i);
							// User entries carry no isLeaf key, so only stru entries are checked.
							if(map.get("isLeaf")!=null){
							String struIdSU=(String)map.get("OBJECTID");
							int struIdLength=struIdSU.length();
							// Drops the two-character suffix; for example "1001,S" has length 6
							// and becomes "1001".
							String struId=struIdSU.substring(0,struIdLength-2);
								if(this.hasDepartmentDirectMembers1(struId)==false){
									map.put("isLeaf",null);
								}
							}
						}
					}
					req.setAttribute("user_tree",list);
					// refreshId echoes the requested OBJECTID so the page knows which node was
					// expanded.
					req.setAttribute("refreshId",rootId);
			        return "menustruView.strurusernode";
			}
			
		/**
		 * Builds the children of a tree node as maps: sub-organizations first with ",S" ids, then
		 * users with ",U" ids. Each map holds OBJECTID, OBJECTNAME, TYPE and perImgSrc, and stru
		 * maps also hold isLeaf "1".
		 */
		public List getDepartmentDirectMembers(HttpServletRequest req,String struId)
		{
			String corporationId="";
			//取当前用户单位
			corporationId=GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
			//根据struId取直属下级表为个人职务信息，如果不是当前单位则不取
			List struList=struService.getDirectUnderlingExceptOrganTypeOfSameCorporation(struId,"8");
			
			List userList=new ArrayList();
			//取当前机构下的所有职工
			if(struId.equals(corporationId)){
				userList=userService.getAllDirectUsersOfCorporation(corporationId);
			}
			else{
				userList=userService.getAllUsersOfDepartment(struId);
			}

			List outList=new ArrayList();
			if(struList!=null&&struList.size()!=0){
				for(int i=0;i<struList.size();i++){
					StruView stru=(StruView)struList.get(i);
					//去掉岗位分类
					if(stru.getOrganType().startsWith("6")) continue;
					HashMap map=new HashMap();
					map.put("OBJECTID",stru.getStruId()+",S");
					map.put("OBJECTNAME",stru.getOrganName());
					map.put("TYPE","stru");
					map.put("isLeaf","1");
					//此处图标
					map.put("perImgSrc",this.getImagePath(req,stru.getOrganType()));
					outList.add(map);
				}
			}

			if(userList!=null&&userList.size()!=0){
				for(int i=0;i<userList.size();i++){
					UserView user=(UserView)userList.get(i);
					HashMap map=new HashMap();
					map.put("OBJECTID",user.getUserId()+",U");
					map.put("OBJECTNAME",user.getUserName());
					map.put("TYPE","user");
					// Every user gets the icon for type "8".
					map.put("perImgSrc",this.getImagePath(req,"8"));
					outList.add(map);
				}
			}
			return outList;
		}
		
		/** 判断直属下级是否有人员存在
		 * @param 	struId	
		 * @return	boolean
		 */	
		
		public boolean hasDepartmentDirectMembers1(String struId)
		{
			String corporationId="";
			//取当前用户单位
			corporationId=GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
			//取当前机构是否存在下属机构
			boolean hasStru=false;
			hasStru=struService.hasDirectUnderlingExceptOrganTypeOfSameCorporation(struId,"8");
			boolean hasStru1=false;
			hasStru1=struService.hasDirectUnderlingExceptOrganTypeOfSameCorporation(struId,"6");
			//如果存在返回
			if(hasStru&&hasStru1) return true;
			
			boolean hasUsers=false;
			//取当前机构是否存在职务
			if(struId.equals(corporationId)){
				hasUsers=userService.hasDirectUsersOfCorporation(corporationId);
			}else{
				hasUsers=userService.hasUsersOfDepartment(struId);
			}

			return hasUsers;
		}
		
		
		/**
		 * 取一级机构根节点信息
		 * 
		 * @param req
		 * @param rep
		 * @param errorHandler
		 * @param messageHandler
		 * @param viewHelper
		 * @return String viewName 下一个跳转页面的名字
		 */
		public final String getroot(
			    HttpServletRequest req,
			    HttpServletResponse rep,
			    IErrorHandler errorHandler,
			    IMessageHandler messageHandler,
			    ViewHelper viewHelper){
				 
				// getRootList always returns a single-element list, so element 0 is the root.
				List list=this.getRootList(req);
				StruView view=(StruView)list.get(0);
				String struId=view.getStruId();
				List functree=new ArrayList();
				
				//*取机构是否存在菜单类型*************
				MenuStruTypeView menuStruTypeView = getMenuStruService().getMenuStruTypeByStruId(struId);
				
				// view is the same object held in list, so the "(暂无)" suffix, marking an
				// organization with no menu type, appears in the functree attribute set from list.
				if(menuStruTypeView==null) view.setOrganName(view.getOrganName()+"(暂无)");            
				functree.add(view);
				req.setAttribute("struId",struId);
				req.setAttribute("functree",list);
				
				return "menustruView.primaryroot";
			}
			
		/**
		 * 取一级机构节点信息
		 * 
		 * @param req
		 * @param rep
		 * @param errorHandler
		 * @param messageHandler
		 * @param viewHelper
		 * @return String viewName 下一个跳转页面的名字
		 */
		public final String getnode(
			    HttpServletRequest req,
			    HttpServletResponse rep,
			    IErrorHandler errorHandler,
			    IMessageHandler messageHandler,
			    ViewHelper viewHelper){
			 
				String parentId=req.getParameter("parentId");
				// Direct children of parentId; each child costs one menu type lookup below.
				List list=getStruService().getSimpleDirectUnderling(parentId);
				//换图标
				List nodeList = new ArrayList();
				for(int i=0;i<list.size();i++){
					StruView stru=(StruView)list.get(i);
					String organTypeId=stru.getOrganType();
					// Skips types starting with "6" or "8", which getImagePath maps to the post
					// and employee icons.
					if(organTypeId.startsWith("6")||organTypeId.startsWith("8")) continue;
				
					//*取机构是否存在菜单类型*************
					MenuStruTypeView menuStruTypeView = getMenuStruService().getMenuStruTypeByStruId(stru.getStruId());
					if(menuStruTypeView==null) stru.setOrganName(stru.getOrganName()+"(暂无)");  
					nodeList.add(stru);
				}
				// Icons are set after filtering, so only the kept nodes are resolved.
				this.changeImgForList(req,nodeList);
				req.setAttribute("functree",nodeList);
				return "menustruView.primarynode";
			
			}
			
			//取一级机构
			public final List getRootList(HttpServletRequest req){
				
				// primaryKey holds a structure type id; null or empty falls back to the login
				// user's root organization.
				String struType=req.getParameter("primaryKey");
				
				StruView vi=null;
				if(struType==null||struType.equals("")){
					vi=this.getUserRootOrg(req);
					vi.setPerImgSrc(getImagePath(req, vi.getOrganType()));
				}
				else{
					StruTypeView type=getStruTypeService().getStruTypeView(struType);
					
					// A default structure type also uses the login user's root organization
					// instead of the type's own root.
					if(type.getIsDefault().equals("1")){
						vi=this.getUserRootOrg(req);
					}
					else {
						String resultId=null;
						String rootId=type.getRootId();
						BspInfo bspInfo=(BspInfo)req.getSession().getAttribute("UserLoginInfo");
						String permitRoot=bspInfo.getStruTypeRootId(type.getStruType());
						// The session's permitted root for this type wins only when it is set and
						// isUnderling(rootId, permitRoot) is true; otherwise the type's rootId is
						// used.
						if(permitRoot!=null&&!permitRoot.equals("")){
							if(getStruService().isUnderling(rootId,permitRoot)){
								resultId=permitRoot;
							}
							else{
								resultId=rootId;
							}
						}
						else{
							resultId=rootId;
						}
						vi=getStruService().get(resultId);
					}
					
					vi.setPerImgSrc(getImagePath(req, vi.getOrganType()));
				}
				
				// The result is always one organization wrapped in a list, the form the tree pages
				// take.
				List list=new ArrayList();
				list.add(vi);
				
				this.changeImgForList(req,list);
				return list;
			}
			
			public final void changeImgForList(HttpServletRequest req, List list){
					
				int size=list.size();
				for(int i=0;i<size;i++){
					StruView stru=(StruView)list.get(i);
					stru.setPerImgSrc(getImagePath(req, stru.getOrganType()));
				}
					
			}
			
			/**
			 * Picks an icon from the first character of an organ type: "1" corporation, "2"
			 * department, "6" post, "8" employee, any other digit the other icon; for example "21"
			 * gives 2 and the department icon. A non-digit first character throws
			 * NumberFormatException and an empty type throws StringIndexOutOfBoundsException.
			 */
			public final String getImagePath(HttpServletRequest req,String type){
		    	
				String file=null;
				String rootType=type.substring(0,1);
			    int value=Integer.parseInt(rootType);
			    
			    switch (value){
			    case 1:
			    	file=Global.getString("web.taglib.seltree.corp_img");
			    	break;
			    case 2: 
			    	file=Global.getString("web.taglib.seltree.dept_img");
			    	break;
			    case 6:
			    	file=Global.getString("web.taglib.seltree.post_img");
			    	break;
			    case 8:
			    	file=Global.getString("web.taglib.seltree.emp_img");
			    	break;
			    default:
			    	file=Global.getString("web.taglib.seltree.other_img");
			    	break;
			    }
			    
				// The configured file name is resolved together with the request by
				// SkinUtils.getImage.
				return SkinUtils.getImage(req, file);
		}
			
			/**取登录用户单位*/
			public final StruView getUserRootOrg(HttpServletRequest req){
				
				// Reads the BspInfo stored in the session under "UserLoginInfo"; a request without
				// it fails here.
				BspInfo bspInfo=(BspInfo)req.getSession().getAttribute("UserLoginInfo");
				String struId=bspInfo.getLoginCorporation().getStruId();
				String permitRoot=bspInfo.getStruTypeRootId("00");
				
				// Uses the permitted root of structure type "00" when isUnderling(struId,
				// permitRoot) holds, otherwise the login corporation, with the same argument order
				// as getRootList.
				if(getStruService().isUnderling(struId,permitRoot)) 
					return getStruService().get(permitRoot);
				else
					return getStruService().get(struId);
			}
		
		
		
		
		/** 创建新菜单节点*/
		public String newmenu(HttpServletRequest req,
							HttpServletResponse rep,
							IErrorHandler errorHandler,
							IMessageHandler messageHandler,
							ViewHelper viewHelper){
			//隐藏域保存parentMenuStruId
			String parentMenuStruId=req.getParameter("menuStruId");
			//取parentId结点信息
			MenuStruView parentView=getMenuStruService().getMenuStruView(parentMenuStruId);
			//新加的初始化vi，menuStruId为-1
			MenuStruView vi=new MenuStruView();
			// "-1" marks the form as a new node, and the parent's id, structure type and alias are
			// copied so the form shows where the node will go.
			vi.setMenuStruId("-1");
			vi.setParentId(parentView.getMenuStruId());
			vi.setStruTypeId(parentView.getStruTypeId());
			vi.setParentMenuAlias(parentView.getMenuAlias());
			viewHelper.setView(vi);
			
			// The parent id is also set as a request attribute beside the view.
			req.setAttribute("parentMenuStruId",parentMenuStruId);
			
			return "menustruView.form";
		}
		
		
		/** 查看详细信息*/
		public String detail(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
				IMessageHandler messageHandler, ViewHelper viewHelper){
			 
			 String menuStruId=req.getParameter("menuStruId");
			 
			 MenuStruView menuStruView = getMenuStruService().getMenuStruView(menuStruId);
			 String isSys = menuStruView.getIsSys();
			 // isSys "P" selects the item from getMenuPerItemView; any other value reads a system
			 // item. Both branches copy the same eight fields into the view.
			 if(isSys.equals("P")){
				MenuPerItemView view = getMenuStruService().getMenuPerItemView(menuStruView.getMenuId());
				 menuStruView.setText(view.getText());
				 menuStruView.setTitle(view.getTitle());
				 menuStruView.setType(view.getType());
				 menuStruView.setValue(view.getValue());
				 menuStruView.setTarget(view.getTarget());
				 menuStruView.setOptions(view.getOptions());
				 menuStruView.setFunctionId(view.getFunctionId());
				 menuStruView.setAppId(view.getAppId());
				 
				 PubAppView appView = getPubAppService().getPubAppView(view.getAppId());
				 // The app name is set only when the app id resolves to a view; otherwise it stays
				 // unset.
				 if(appView!=null)menuStruView.setAppName(appView.getAppName());
			 }else{
				 MenuSysItemView view = getMenuSysItemService().getMenuSysItemView(menuStruView.getMenuId());
				 menuStruView.setText(view.getText());
				 menuStruView.setTitle(view.getTitle());
				 menuStruView.setType(view.getType());
				 menuStruView.setValue(view.getValue());
				 menuStruView.setTarget(view.getTarget());
				 menuStruView.setOptions(view.getOptions());
				 menuStruView.setFunctionId(view.getFunctionId());
				 menuStruView.setAppId(view.getAppId());
				 
				 PubAppView appView = getPubAppService().getPubAppView(view.getAppId());
				 if(appView!=null)menuStruView.setAppName(appView.getAppName());
			 }
			 
			 // A parentId of "-1" marks a top-level node, shown with the alias "无".
			 if(menuStruView.getParentId().equals("-1"))
			 	menuStruView.setParentMenuAlias("无");
			 else{
				 MenuStruView parentMenuStruView = getMenuStruService().getMenuStruView(menuStruView.getParentId());
				 menuStruView.setParentMenuAlias(parentMenuStruView.getMenuAlias());
			 }
					
			viewHelper.setView(menuStruView);
			return "menustruView.form";
			}
		
		/** 删除菜单信息*/
		public String delete(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
				IMessageHandler messageHandler, ViewHelper viewHelper){
			 
			 String menuStruId=req.getParameter("menuStruId");
			 
			 // Delete, moveUp, moveDown, select and moveTo all hand the work to the menu service
			 // and return the same view.
			 getMenuStruService().deleteMenuStru(menuStruId);
			return "menustruView.simple";
			}
		
		/** 上移移动*/
		public String moveUp(HttpServletRequest request, HttpServletResponse response, IErrorHandler error,
				IMessageHandler message, ViewHelper helper){
			
			String menuStruId=request.getParameter("menuStruId");
			
			getMenuStruService().moveUp(menuStruId);
			return "menustruView.simple";
		}
		/** 下移移动*/
		public String moveDown(HttpServletRequest request, HttpServletResponse response, IErrorHandler error,
				IMessageHandler message, ViewHelper helper){
			
			String menuStruId=request.getParameter("menuStruId");
			
			getMenuStruService().moveDown(menuStruId);
			return "menustruView.simple";
		}
		/** 右移移动*/
		public String select(HttpServletRequest request, HttpServletResponse response, IErrorHandler error,
				IMessageHandler message, ViewHelper helper){
			
			String struId=request.getParameter("struId");
			
			String menuId=request.getParameter("menuId");
			String parentId=request.getParameter("parentId");
			// menuId is a comma-separated list; "a,b,c" gives three ids, and String.split drops
			// trailing empty parts, so "a,b," gives two.
			String[] menuIdStr=menuId.split(",");
			
			getMenuStruService().select(struId,menuIdStr,parentId);
			return "menustruView.simple";
		}
		
		/**
		 * 得到菜单帮助树根节点信息
		 * 
		 * @param req
		 * @param rep
		 * @param errorHandler
		 * @param messageHandler
		 * @param viewHelper
		 * @return String viewName 下一个跳转页面的名字
		 */
		public String getMenuStruRootHelp(
			    HttpServletRequest req,
			    HttpServletResponse rep,
			    IErrorHandler errorHandler,
			    IMessageHandler messageHandler,
			    ViewHelper viewHelper){
			       
			        String struId = req.getParameter("struId");
			        // except is passed through so the node requests of the help tree can drop that
			        // node.
			        String except = req.getParameter("except");
					List list = getMenuStruService().getMenuStruRoot(struId);
					String rootMenuStruId=((MenuStruView)list.get(0)).getMenuStruId();
					req.setAttribute("functree",list);
					req.setAttribute("struId",struId);
					req.setAttribute("rootMenuStruId",rootMenuStruId);
					req.setAttribute("except",except);
			        return "menustruView.menustruroothelp";
			}
		
		/**
		 * 得到菜单帮助树节点信息
		 * 
		 * @param req
		 * @param rep
		 * @param errorHandler
		 * @param messageHandler
		 * @param viewHelper
		 * @return String viewName 下一个跳转页面的名字
		 */
		public String getMenuStruNodeHelp(
			    HttpServletRequest req,
			    HttpServletResponse rep,
			    IErrorHandler errorHandler,
			    IMessageHandler messageHandler,
			    ViewHelper viewHelper){
			       
			        String menuStruId = req.getParameter("menuStruId");
			        String except = req.getParameter("except");
					List list = getMenuStruService().getMenuStruNode(menuStruId);
					List newList = new ArrayList();
					// A null or empty except keeps every child; otherwise only the direct child
					// whose menuStruId equals except is dropped, and deeper levels are filtered as
					// they load.
					boolean hasExcept=except!=null&&!except.equals("");
					for(int i=0;i<list.size();i++){
						MenuStruView view = (MenuStruView)list.get(i);
						//排除指定的节点
						if(!hasExcept||!view.getMenuStruId().equals(except)){
							newList.add(view);
						}
					}
					req.setAttribute("functree",newList);
					return "menustruView.menustrunodehelp";
			    }
		
		/** 移至某节点下*/
		public String moveTo(HttpServletRequest request, HttpServletResponse response, IErrorHandler error,
				IMessageHandler message, ViewHelper helper){
			
			String menuStruId=request.getParameter("menuStruId");
			String parentId=request.getParameter("parentId");
			
			getMenuStruService().moveTo(menuStruId,parentId);
			
			return "menustruView.simple";
		}
		
		@Override
		public void afterPropertiesSet() throws Exception{
			// The superclass checks run first, then the three services the core handlers depend
			// on.
			super.afterPropertiesSet();
			
			if (getMenuStruService() == null) {
				throw new RuntimeException("MenuStruCmd配置错误,属性menuStruService不能为空");
			}
	
			if (getStruTypeService() == null) {
				throw new RuntimeException("MenuStruCmd配置错误,属性struTypeService不能为空");
			}
			if (getStruService() == null) {
				throw new RuntimeException("MenuStruCmd配置错误,属性struService不能为空");
			}
		}
		
		/**
		 * The handlers mostly use these getters, but getStruUserRoot, getDepartmentDirectMembers
		 * and hasDepartmentDirectMembers1 read struService and userService directly, so overriding
		 * a getter does not change those paths.
		 */
		public IMenuStruService getMenuStruService() {
			return menuStruService;
		}
		public void setMenuStruService(IMenuStruService menuStruService) {
			this.menuStruService = menuStruService;
		}
		public IStruTypeService getStruTypeService() {
			return struTypeService;
		}
		public void setStruTypeService(IStruTypeService struTypeService) {
			this.struTypeService = struTypeService;
		}
		public IStruService getStruService() {
			return struService;
		}
		public void setStruService(IStruService struService) {
			this.struService = struService;
		}

	

		public IMenuSysItemService getMenuSysItemService() {
			return menuSysItemService;
		}

		public void setMenuSysItemService(IMenuSysItemService menuSysItemService) {
			this.menuSysItemService = menuSysItemService;
		}


		public IUserService getUserService() {
			return userService;
		}


		public void setUserService(IUserService userService) {
			this.userService = userService;
		}

		public IPubAppService getPubAppService() {
			return pubAppService;
		}

		public void setPubAppService(IPubAppService pubAppService) {
			this.pubAppService = pubAppService;
		}
}
