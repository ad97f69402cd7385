/*
 * Serves the user administration screens: each public action reads request parameters, calls the
 * injected user, structure and data-resource-type services, stores results as request attributes
 * or in the ViewHelper, and returns a logical view name. Several families of actions build tree
 * nodes as HashMaps keyed OBJECTID, OBJECTNAME, isLeaf and perImgSrc, with a root action producing
 * one node and a matching node action expanding a clicked OBJECTID into child structures and
 * users. The login context from GetBspInfo decides on every request whether the caller is an
 * administrator, which corporation is active and which roles or people they may hand out. Other
 * actions prepare and save user forms, reset passwords, pick data resource references and move
 * users to and from Excel files.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.organization.domain.IOrgan;
import net.privatra.bsp.organization.domain.IStru;
import net.privatra.bsp.organization.domain.support.Organ;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.organization.domain.support.StruObjectFactory;
import net.privatra.bsp.organization.service.IStruService;
import net.privatra.bsp.organization.view.StruView;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.data.DataResourceType;
import net.privatra.bsp.permit.pap.data.Global;
import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.data.UserDataReference;
import net.privatra.bsp.permit.pap.domain.IUserDataReference;
import net.privatra.bsp.permit.pap.domain.support.LoginContext;
import net.privatra.bsp.permit.pap.service.IDataResourceTypeService;
import net.privatra.bsp.permit.pap.service.IUserService;
import net.privatra.bsp.permit.pap.view.AgentUserView;
import net.privatra.bsp.permit.pap.view.RoleView;
import net.privatra.bsp.permit.pap.view.StruTypeRefView;
import net.privatra.bsp.permit.pap.view.UserDataReferenceView;
import net.privatra.bsp.permit.pap.view.UserView;
import net.privatra.bsp.util.Constants;
import net.privatra.bsp.util.cryto.BadLicenceException;
import net.privatra.util.ExecelUitl;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.util.StringUtils;
import net.privatra.waf.ComponentFactory;
import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.skin.SkinUtils;
import net.privatra.web.upload.MultipartRequestWrapper;
import net.privatra.web.upload.UploadFile;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.ld.dao.QuickDao;
import org.ld.soa.util.FileUtil;
import org.ld.soa.util.RequestUtil;

/**
 * Each action shares one signature and returns a view name such as "UserView.detail";
 * forExportUser returns null instead. The service fields must be injected before any action runs,
 * and afterPropertiesSet enforces that for three of them.
 */
public class UserCmd extends MultiCommand {
	private static final long serialVersionUID = 3904682669466727221L;

	private static Log log = LogFactory.getLog(UserCmd.class);
	
	/**
	 * User service behind every read and write of users, roles and agent links; afterPropertiesSet
	 * throws if it is still null.
	 */
	private IUserService userService = null;

	/**
	 * Structure service used to load nodes, list direct underlings and test for children; required
	 * by afterPropertiesSet.
	 */
	private IStruService struService = null;

	/**
	 * Supplies the data resource types and their resources; required by afterPropertiesSet.
	 */
	private IDataResourceTypeService dataResTypeService = null;

	/**
	 * Used by getCorporationList and by the administrator branch of selectUserDataResRef;
	 * afterPropertiesSet does not check it, so those paths need it injected.
	 */
	private IStru struDomain=null;
	
	/**
	 * Read only by the administrator branch of selectUserDataResRef, to list the references held
	 * by the logged-in user.
	 */
	private IUserDataReference userDataRefDomain=null;
	
	/**
	 * Read only by selectUserDataResRef, to load an Organ whose type decides whether a referenced
	 * structure counts as a corporation.
	 */
	private IOrgan organDomain = null;
	
	/* 可继承的数据资源类型 */
	private static final String[] inheritedDataResourceType = {"21", "22", "23"};

	/**
	 * Looked up from ComponentFactory when the command object is constructed, not per request;
	 * forinsert and forupdate read its super admin role id from it.
	 */
	private Global global = (Global) ComponentFactory.getBean("globalManager");	

	public IDataResourceTypeService getDataResTypeService() {
		return dataResTypeService;
	}

	public void setDataResTypeService(IDataResourceTypeService dataResTypeService) {
		this.dataResTypeService = dataResTypeService;
	}
	
	/**
	 * Compares the struId of the login corporation with that of the user's own corporation; true
	 * means they differ, and callers then offer no roles, no agent users and no data references to
	 * a non-administrator.
	 */
	private boolean isChangeCorporation() {
		String corporationId=GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
		if(corporationId.equals(GetBspInfo.getBspInfo().getCorporation().getStruId())){
			return false;
		}else{
			return true;
		}
	}
		
	/*
	 * 系统管理 => 可引用的兼职人员
	 */
	public String getAvailableAgentUsersCheckRoot(HttpServletRequest req, HttpServletResponse rep,IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		/*获取从视图过来的各个参数*/
		String viewagentopts  = req.getParameter("viewagentopts");
		// These three parameters may be absent here; they are only echoed into request attributes
		// of the same names, while getAvailableAgentUsersCheckNode later reads parameters with
		// these names and requires both opts values to be present.
		String delagentopts   = req.getParameter("delagentopts");
		String userId         = req.getParameter("userId");
		
		/*获取登陆人员的信息用于判断是否为兼主*/
		String corporationOrganId = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan().getOrganId();			

		/*得到其所在组织的根节点*/
		String rootId=GetBspInfo.getBspInfo().getAccessRootId();
		// The access root must exist; a missing structure stops the request with a
		// RuntimeException instead of rendering an empty tree.
		StruView rootView=struService.get(rootId);
		if(rootView==null)
			throw new RuntimeException("该组织在系统中不存在！");
		/*构造机构树的根*/
		List list=new ArrayList();
		HashMap map = new HashMap();
		// The root id gets suffix ",S" only when the root's organ type starts with "1" or "2" and
		// its corporation id equals the login corporation's organ id; any other root, for example
		// one of type "3", gets ",N".
		if( (rootView.getOrganType().startsWith("1") || rootView.getOrganType().startsWith("2")) 
			&& corporationOrganId.equals(rootView.getCorporationId())){
			/*兼主*/
			map.put("OBJECTID", rootId+",S");
		}else{
			/*兼职*/
			map.put("OBJECTID", rootId+",N");
		}
		map.put("OBJECTNAME", rootView.getOrganName());
		// The root is always marked expandable; whether it really has children is only learned
		// when its node action runs.
		map.put("isLeaf", "1");
				
		/*构造图标相对路径*/
		map.put("perImgSrc", getImagePath(req,"1"));
		list.add(map);
		/*放入request*/
		req.setAttribute("user_tree", list);
		req.setAttribute("userId", userId);
		req.setAttribute("delagentopts", delagentopts);
		req.setAttribute("viewagentopts", viewagentopts);
		// The same root view serves both pickers; the "agent" marker separates it from the
		// "beagent" variant built by getAvailableBeAgentUsersCheckRoot.
		req.setAttribute("type","agent");
				
		return "UserView.getcheckroot";
	}

	/*
	 * 构造可以获取兼职用户信息的树
	 */
	public String getAvailableAgentUsersCheckNode(HttpServletRequest req, HttpServletResponse rep,IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {	
		/*获取兼职的信息*/
		String[] viewagentopts=req.getParameter("viewagentopts").split(",");
		List viewoptsList=new ArrayList();
		for(int i=0;i<viewagentopts.length;i++){
				viewoptsList.add(viewagentopts[i]);
		}
		String[] delagentopts=req.getParameter("delagentopts").split(",");
		List deloptsList=new ArrayList();
		for(int i=0;i<delagentopts.length;i++){
				deloptsList.add(delagentopts[i]);
		}
		String userId=req.getParameter("userId");
		List availableAgentUsersIdList=new ArrayList();
	
		List availableAgentUsers=new ArrayList();
		// A non-empty userId means an existing user is being edited, so the service filters
		// candidates for that user; without it every user of the login corporation is a candidate.
		if(userId!=null && !userId.equals("")){
			/*更新状态时获取可用的兼职人员*/
			UserView view=getUserService().getUserView(userId);
			availableAgentUsers=getUserService().getAvailableAgentUsers(view);
		}else{
			/*添加状态时获取可用的兼职人员*/
			availableAgentUsers=getUserService().getUserListOfCorporation(GetBspInfo.getBspInfo().getLoginCorporation().getCorporationId());
		}
		// The service lists may hold either User or UserView objects, so each element is tested
		// and reduced to its user id before the membership checks further down.
		for(int i=0;i<availableAgentUsers.size();i++){
				Object agentUser=availableAgentUsers.get(i);
				if(agentUser instanceof User){
					User user=(User)agentUser;
					availableAgentUsersIdList.add(user.getUserId());
				}else{
					UserView user=(UserView)agentUser;
					availableAgentUsersIdList.add(user.getUserId());
				}
		}
				
		String rootId = req.getParameter("OBJECTID");															
		String corporationId = GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
		/*说明此字段为对象的ID,如果是对象的ID就让他成为一个下拉列表*/
		List struList = struService.getDirectUnderlingExceptOrganTypeOfSameCorporation(rootId, "8");
		List userList = new ArrayList();
		// Only when the clicked node is the login corporation itself are its direct users listed;
		// any other structure is treated as a department and all its users are listed.
		if(rootId.equals(corporationId)){
			userList = userService.getAllDirectUsersOfCorporation(corporationId);
		}else{
			userList = userService.getAllUsersOfDepartment(rootId);
		}
				
		List outList = new ArrayList();
		/*处理组织的下拉列表数据*/
		if(struList != null && struList.size() != 0){
			for(int i = 0; i < struList.size();i++){
				StruView stru = (StruView)struList.get(i);
				// Structures whose organ type starts with "6" never become tree nodes in this
				// picker.
				if(! stru.getOrganType().startsWith("6")){
					HashMap map = new HashMap();
					map.put("OBJECTID", stru.getStruId() + ",S");
					map.put("OBJECTNAME", stru.getOrganName());
					/*目的是为了让js自己确定是否为叶子节点.*/
					map.put("isLeaf", "1");
					/*构造相对路径图片*/
					map.put("perImgSrc",getImagePath(req, stru.getOrganType()));
					outList.add(map);
				}
			}//end for
		}
		/*处理用户的下拉列表数据*/
		if(userList != null && userList.size() != 0){
			for(int i = 0; i < userList.size();i++){
				UserView user = (UserView)userList.get(i);
				HashMap map = new HashMap();
				map.put("OBJECTID", user.getUserId() + ",U");
				map.put("OBJECTNAME", user.getUserName());
				/*构造相对路径图片*/
				map.put("perImgSrc",getImagePath(req, "8"));
				/*根据选取状态是添加还是更新来做不同的处理*/
				if((availableAgentUsersIdList.contains(user.getUserId()) || deloptsList.contains(user.getUserId())) && !viewoptsList.contains(user.getUserId())){
						map.put("checkdata",user.getUserId());
				}
				outList.add(map);
			}//end for
		}
		// Only structure maps carry an isLeaf key, so user maps are skipped; stripping the
		// two-character suffix turns "D1,S" into "D1", and a structure with no direct members gets
		// isLeaf set to null, which hides its expand control. Each structure node costs one or two
		// extra service calls.
		if(Constants.noChildrenSub){
			for(int i=0;i<outList.size();i++){
			    HashMap map = (HashMap)outList.get(i);
			    if(map.get("isLeaf")!=null){
				    String struIdSU = (String)map.get("OBJECTID");
				    int struIdLength = struIdSU.length();
				    String struId = struIdSU.substring(0,struIdLength-2);
				    boolean hasDirectMembers = hasDepartmentDirectMembers(struId);
				    if(!hasDirectMembers){
				    	map.put("isLeaf", null);
				    }
			    }
			}
		}
		/*构造数据结束，放入request*/
		req.setAttribute("user_tree",outList);
		// refreshId echoes the expanded node id so the page knows which subtree the new nodes
		// belong under.
		req.setAttribute("refreshId", rootId);
		
		return "UserView.getchecknode";

	}	
		
	/*
	 * 系统管理 => 可维护的兼职人员
	 */
	public String getAvailableBeAgentUsersCheckRoot(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		/*获取从视图过来的各个参数*/
		String viewbeagentopts = req.getParameter("viewbeagentopts");
		// Same root construction as the agent picker; only the parameter names and the "beagent"
		// type marker differ.
		String delbeagentopts = req.getParameter("delbeagentopts");
		String userId = req.getParameter("userId");
		
		/*获取登陆人员的信息用于判断是否为兼主*/
		String corporationOrganId = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan().getOrganId();			

		/*得到其所在组织的根节点*/
		String rootId=GetBspInfo.getBspInfo().getAccessRootId();
		StruView rootView=struService.get(rootId);
		// A missing access root aborts the request with a RuntimeException, as in the other root
		// builders.
		if(rootView==null)
			throw new RuntimeException("该组织在系统中不存在！");
		/*构造机构树的根*/
		List list=new ArrayList();
		HashMap map = new HashMap();
		// Suffix rule as in the agent root: ",S" for a type "1" or "2" root owned by the login
		// corporation, ",N" otherwise.
		if( (rootView.getOrganType().startsWith("1") || rootView.getOrganType().startsWith("2")) 
			&& corporationOrganId.equals(rootView.getCorporationId())){
			/*兼主*/
			map.put("OBJECTID", rootId+",S");
		}else{
			/*兼职*/
			map.put("OBJECTID", rootId+",N");
		}
		map.put("OBJECTNAME", rootView.getOrganName());
		map.put("isLeaf", "1");
				
		/*构造图标相对路径*/
		map.put("perImgSrc", getImagePath(req,"1"));
		list.add(map);
		
		/*放入request*/
		req.setAttribute("user_tree", list);
		req.setAttribute("userId", userId);
		req.setAttribute("delbeagentopts", delbeagentopts);
		req.setAttribute("viewbeagentopts", viewbeagentopts);
		// Marks the shared root view as the be-agent picker.
		req.setAttribute("type","beagent");
				
		return "UserView.getcheckroot";
	}

	/*
	 * 构造可以获取被兼职人员信息的树
	 */
	public String getAvailableBeAgentUsersCheckNode(HttpServletRequest req, HttpServletResponse rep,IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {	
		/*获取兼职的信息*/
		String[] viewbeagentopts=req.getParameter("viewbeagentopts").split(",");
		List viewoptsList=new ArrayList();
		for(int i=0;i<viewbeagentopts.length;i++){
			viewoptsList.add(viewbeagentopts[i]);
		}
		String[] delbeagentopts=req.getParameter("delbeagentopts").split(",");
		List deloptsList=new ArrayList();
			for(int i=0;i<delbeagentopts.length;i++){
				deloptsList.add(delbeagentopts[i]);
		}
			 String userId =req.getParameter("userId");
			 List availableBeAgentUsersList=new ArrayList();
			
			 // When editing, the user's current be-agent users are passed in as an exclusion list;
			 // in add mode an empty list excludes nothing.
			 if(userId!=null && !userId.equals("")){
				UserView view=getUserService().getUserView(userId);
				availableBeAgentUsersList=getAvailableBeAgentedUsers(view.getBeAgentUsers());
			 }else{
				availableBeAgentUsersList=getAvailableBeAgentedUsers(new ArrayList());
			 }
			 List availableBeAgentUsersIdList=new ArrayList();
			 // getAvailableBeAgentedUsers may return UserView or AgentUserView elements depending
			 // on the caller's role, so both shapes are reduced to user ids.
			 for(int i=0;i<availableBeAgentUsersList.size();i++){
					if(availableBeAgentUsersList.get(i) instanceof UserView){
						UserView uv=(UserView)availableBeAgentUsersList.get(i);
						availableBeAgentUsersIdList.add(uv.getUserId());
					}else{
						AgentUserView auv=(AgentUserView)availableBeAgentUsersList.get(i);
						availableBeAgentUsersIdList.add(auv.getUserId());
					}
			 }
			 // The edited user's own id is taken out so that user is never pre-checked as a
			 // be-agent of itself; List.remove with a String removes only the first match.
			 if(availableBeAgentUsersIdList.contains(userId)){
				 availableBeAgentUsersIdList.remove(userId);
			 }
			
			 String rootId = req.getParameter("OBJECTID");															
			 String corporationId = GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
				
			/*说明此字段为对象的ID,如果是对象的ID就让他成为一个下拉列表*/
			List struList = struService.getDirectUnderlingExceptOrganTypeOfSameCorporation(rootId, "8");
			List userList = new ArrayList();
			if(rootId.equals(corporationId)){
				userList = userService.getAllDirectUsersOfCorporation(corporationId);
			}else{
				userList = userService.getAllUsersOfDepartment(rootId);
			}
		 
			List outList = new ArrayList();
			/*处理组织的下拉列表数据*/
			if(struList != null && struList.size() != 0){
				for(int i = 0; i < struList.size();i++){
					StruView stru = (StruView)struList.get(i);
					if(! stru.getOrganType().startsWith("6")){
						HashMap map = new HashMap();
						map.put("OBJECTID", stru.getStruId() + ",S");
						map.put("OBJECTNAME", stru.getOrganName());
						/*目的是为了让js自己确定是否为叶子节点.*/
						map.put("isLeaf", "1");
						/*构造相对路径图片*/
						map.put("perImgSrc",getImagePath(req, stru.getOrganType()));
						outList.add(map);
					}
				}//end for
			}
			/*处理用户的下拉列表数据*/
			if(userList != null && userList.size() != 0){
				for(int i = 0; i < userList.size();i++){
					UserView user = (UserView)userList.get(i);
					HashMap map = new HashMap();
					map.put("OBJECTID", user.getUserId() + ",U");
					map.put("OBJECTNAME", user.getUserName());
					/*构造相对路径图片*/
					map.put("perImgSrc",getImagePath(req, "8"));
					// Same pre-check rule as the agent picker, using the be-agent lists.
					if((availableBeAgentUsersIdList.contains(user.getUserId()) || deloptsList.contains(user.getUserId())) && !viewoptsList.contains(user.getUserId())){
							map.put("checkdata",user.getUserId());
					}
					outList.add(map);
				}//end for
			}
			// Same leaf-pruning pass as the agent picker, driven by the Constants.noChildrenSub
			// switch.
			if(Constants.noChildrenSub){
			 for(int i=0;i<outList.size();i++){
			        HashMap map = (HashMap)outList.get(i);
			        if(map.get("isLeaf")!=null){
			            String struIdSU = (String)map.get("OBJECTID");
			            int struIdLength = struIdSU.length();
			            String struId = struIdSU.substring(0,struIdLength-2);
			            boolean hasDirectMembers = hasDepartmentDirectMembers(struId);
			            if(!hasDirectMembers){
			                map.put("isLeaf", null);
			            }
			        }
			   }
			}
			/*构造数据结束，放入request*/
			req.setAttribute("user_tree",outList);
			req.setAttribute("refreshId", rootId);
			
			return "UserView.getchecknode";
			
	}			
			
	/*获得可以加的被兼职人员*/
	private List getAvailableBeAgentedUsers(List beAgentedUsers){
		
		// Administrators get every user of the login corporation; other users may only pass on
		// their own be-agent users, and only while still in their home corporation; otherwise the
		// candidate list is empty.
		String loginUserId=GetBspInfo.getBspInfo().getUserId();
		boolean isAdminUser=GetBspInfo.getBspInfo().isAdminUser();
		String corporationId=GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
	
		List tempList=null;
		if(isAdminUser){
			tempList=getUserService().getUserListOfCorporationChangeToAgentView(corporationId);
		}else{
			UserView view=getUserService().getUserView(loginUserId);
			if(corporationId.equals(GetBspInfo.getBspInfo().getCorporation().getStruId())){
				tempList=view.getBeAgentUsers();
			}else{
				tempList=new ArrayList();
			}
		}

		// Each candidate is dropped when its id matches any entry of beAgentedUsers, which must
		// all be AgentUserView; with candidates [a,b,c] and excluded [b], the result is [a,c]. The
		// nested loops cost candidates times exclusions comparisons.
		List outList=new ArrayList();
		for(int i=0;i<tempList.size();i++){
			Object obj=tempList.get(i);
			boolean isExist=false;
			for(int j=0;j<beAgentedUsers.size();j++){
				AgentUserView agentUserView=(AgentUserView)beAgentedUsers.get(j);
				if(obj instanceof UserView){
					UserView tempUserView=(UserView)obj;
					if(tempUserView.getUserId().equals(agentUserView.getUserId())){
						isExist=true;
					}
				}else{
					AgentUserView tempAgentView=(AgentUserView)obj;
					if(tempAgentView.getUserId().equals(agentUserView.getUserId())){
						isExist=true;
					}
				}			
			}
			if(!isExist)
				outList.add(obj);
		}
		return outList;
	}
	/**
	 * Same pattern for roles: administrators see all roles of the login corporation, others only
	 * roles granted to themselves while not switched to another corporation.
	 */
	private List getAvailableRoles(List ownedRoles){
			List tempList=null;
			String loginUserId=GetBspInfo.getBspInfo().getUserId();
			boolean isAdminUser=GetBspInfo.getBspInfo().isAdminUser();
			String corporationId=GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
			if(isAdminUser){
				tempList=getUserService().getRoleListOfCorporation(corporationId);
			}else{
				UserView userView=getUserService().getUserView(loginUserId);
				if(!isChangeCorporation()){
					tempList=userView.getGrantedRoles();
				}else{
					tempList=new ArrayList();
				}
			}
			// A role is kept when no RoleView in ownedRoles has the same role id; both lists must
			// hold RoleView objects.
			List outList=new ArrayList();
			for(int i=0;i<tempList.size();i++){
					RoleView obj=(RoleView)tempList.get(i);
					boolean isExist=false;
					for(int j=0;j<ownedRoles.size();j++){
							RoleView role=(RoleView)ownedRoles.get(j);
							if(role.getRoleId().equals(obj.getRoleId())){
									isExist=true;
							}
					}
					if(!isExist){
						outList.add(obj);
					}
			}
			return outList;
	}

	public String forinsert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// refreshId is echoed back unchanged so the page can refresh the tree node it came from.
		String refreshId=req.getParameter("refreshId");
		req.setAttribute("refreshId",refreshId);
		
		/*构造初始化UserView*/
		UserView vi = getUserService().getForInsert();
		// New accounts start with account status "11"; the insert action does not set it again, so
		// the form must post it back.
		vi.setAccountStatus("11");
		/*获取组织名称*/
		String corporationName=GetBspInfo.getBspInfo().getLoginCorporation().getOrgan().getOrganName();
		vi.setCorporationName(corporationName);
        /*获取部门或者其他*/
        String departmentId = req.getParameter("departmentId");
        // departmentId must name an existing structure, because the lookup result is dereferenced
        // for its name straight away.
        vi.setDepartmentId(departmentId);
        /*获取部门名称*/
		String departmentName=getStruService().get(departmentId).getOrganName();
		vi.setDepartmentName(departmentName);
		
		/* 设置可分配的角色 */
		/*获取登录人员的ID*/
		String loginUserId = GetBspInfo.getBspInfo().getUserId();
		// The super admin test is separate from isAdminUser: it scans the caller's authorized
		// roles for the configured super admin role id and stops at the first match.
		boolean isSuperAdminUser = false;
		boolean isAdminUser=GetBspInfo.getBspInfo().isAdminUser();
		List rolelist=GetBspInfo.getBspInfo().getAuthorizedRoles();
		String superAdminRole = global.getSuperadminRole();
		for(int i=0;i<rolelist.size();i++){
			Role role=(Role)rolelist.get(i);
			if(role.getRoleId().equals(superAdminRole)){
				isSuperAdminUser = true;
				break;
			}
		}
		/* 获取登录人员的组织Id */
		String corporationId = GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
		/*获取可选角色列表的信息*/
		if(isAdminUser){
			vi.setAvailableRoles(roleCompositor(getUserService().getRoleListOfCorporation(corporationId)));
		}else{
			UserView userView=getUserService().getUserView(loginUserId);
			if(!isChangeCorporation()){
				vi.setAvailableRoles(roleCompositor(userView.getGrantedRoles()));
			}else{
				vi.setAvailableRoles(new ArrayList());
			}
		}
		/*获取可以兼职的人*/
		List agentlist = getUserService().getUserListOfCorporation(corporationId);
		vi.setAvailableAgentUsers(agentlist);
		/*获取可维护兼职人员*/
		vi.setAvailableBeAgentUsers(getAvailableBeAgentedUsers(new ArrayList()));
		viewHelper.setView(vi);
		
		/*获取站点树的根节点*/
		String defaultStruTypeRootId = null;
		// A super admin's site trees start at the login corporation; everyone else starts at their
		// access root.
		if(isSuperAdminUser){
			defaultStruTypeRootId = GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
		}else{
			defaultStruTypeRootId = GetBspInfo.getBspInfo().getAccessRootId();
		}
		// For non-super-admins each structure type gets its own access root, so every site tree on
		// the form is limited to what the caller may reach.
		if(!isSuperAdminUser){
			List struTypelist = vi.getStruTypeRefList();					
			for(int i=0;i<struTypelist.size();i++){
				StruTypeRefView struTypeRefView = (StruTypeRefView) struTypelist.get(i);
				String strType = struTypeRefView.getStruType();
				String rootId=GetBspInfo.getBspInfo().getAccessRootId(strType);
				struTypeRefView.setRootId(rootId);
			}
		}
		
		req.setAttribute("defaultStruTypeRootId", defaultStruTypeRootId);
		
		return "UserView.forinsert";
	}
	//角色合成器
		public List roleCompositor(List list){
			// Builds maps with roleId and roleAlias, ordered by alias through CollatorComparator;
			// roles sharing an alias collapse into one entry holding the role id that came last,
			// so inputs (r1,"B"),(r2,"A"),(r3,"A") yield [("A",r3),("B",r1)].
			List roles=new ArrayList();
			if(list!=null){
				CollatorComparator comparator = new CollatorComparator(); 
				TreeMap tree1 = new TreeMap(comparator);
				for(int i=0;i<list.size();i++){
					RoleView view=(RoleView)list.get(i);
					String roleId1=view.getRoleId();
					String roleAlias = view.getRoleAlias();
					tree1.put(roleAlias,roleId1);	
				}
				// keySet and values of one TreeMap iterate in the same key order, so value[i] is
				// always the role id stored under key[i].
				Object[] key = tree1.keySet().toArray();
				Object[] value = tree1.values().toArray();
				for(int i = 0; i < key.length; i++){
					HashMap hashMap=new HashMap();
					hashMap.put("roleId",value[i]);
					hashMap.put("roleAlias",key[i]);
					roles.add(i,hashMap);
				}
				return roles;
			}
			// A null list yields null, while an empty list yields an empty list.
			return null;
		
		}

	/**
	 * 获取信息，去更新的页面
	 */
	public String forupdate(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// Loads the user and fills the lists the edit form offers: be-agent candidates, roles
		// still grantable and the roles already granted, both as alias-sorted maps.
		String refreshId=req.getParameter("refreshId");
		req.setAttribute("refreshId",refreshId);
		/* 获取当前要操作的对象 */
		String userId = req.getParameter("userId");
		/* 获取对象的Domain */
		UserView vi = getUserService().getUserView(userId);
		// 获取可被维护兼职人员
		vi.setAvailableBeAgentUsers(getAvailableBeAgentedUsers(vi.getBeAgentUsers()));

		/*更新所拥有的角色，当前拥有的角色*/
         vi.setAvailableRoles(roleCompositor(getAvailableRoles(vi.getGrantedRoles())));
		 //角色合成器获得含有名称的角色
         vi.setGrantedRoles(roleCompositor(vi.getGrantedRoles()));
		// The granted roles must reach getAvailableRoles while still RoleView objects;
		// roleCompositor turns them into HashMaps, which the RoleView cast in getAvailableRoles
		// could not read.
		viewHelper.setView(vi);
		// 设置随即密码
		String randomPassword = getRandomPassword();
		req.setAttribute("randomPassword", randomPassword);
		
		/*获取站点树的根节点*/
		String defaultStruTypeRootId = null;
		// Despite its name this flag is true only for holders of the super admin role, as in
		// forinsert, not for BspInfo's isAdminUser.
		boolean isAdminUser = false;
		 /*获取登录人员的所拥有角色列表*/
		List rolelist=GetBspInfo.getBspInfo().getAuthorizedRoles();
		String superAdminRole = global.getSuperadminRole();
		for(int i=0;i<rolelist.size();i++){
			Role role=(Role)rolelist.get(i);
			if(role.getRoleId().equals(superAdminRole)){
				isAdminUser = true;
				break;
			}
		}
		if(isAdminUser){
			defaultStruTypeRootId = GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
		}else{
			defaultStruTypeRootId = GetBspInfo.getBspInfo().getAccessRootId();
		}
		
		// Non-super-admins get per-type tree roots for each structure type reference, as in
		// forinsert.
		if(!isAdminUser){
			List struTypelist = vi.getStruTypeRefList();
			for(int i=0;i<struTypelist.size();i++){
				StruTypeRefView struTypeRefView = (StruTypeRefView) struTypelist.get(i);
				String strType = struTypeRefView.getStruType();
				String rootId=GetBspInfo.getBspInfo().getAccessRootId(strType);
				struTypeRefView.setRootId(rootId);
			}
		}
		
		req.setAttribute("defaultStruTypeRootId", defaultStruTypeRootId);
		
		return "UserView.forupdate";
	}
	public String detail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// With flag "copyData" the permissions of fromId are copied onto userId first, so the view
		// loaded below already shows the copied data.
		String flag = req.getParameter("flag");
		if(flag != null && flag.equals("copyData")){
			String toUserId = req.getParameter("userId");
			String fromUserId = req.getParameter("fromId");
			this.copyData(toUserId,fromUserId);
		}
		String userId = req.getParameter("userId");
		String refreshId=req.getParameter("refreshId");
		UserView vi = getUserService().getUserView(userId);
		// 获取可被维护兼职人员
		vi.setAvailableBeAgentUsers(getAvailableBeAgentedUsers(vi.getBeAgentUsers()));

		/*更新所拥有的角色，当前拥有的角色*/
		String corporationId=GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
		// Available roles are computed before the granted list is replaced by roleCompositor's
		// maps, because getAvailableRoles casts the granted entries to RoleView.
		vi.setAvailableRoles(roleCompositor(getAvailableRoles(vi.getGrantedRoles())));
		vi.setGrantedRoles(roleCompositor(vi.getGrantedRoles()));
		
		// The login corporation's struId is exposed for the detail page alongside the refresh id.
		req.setAttribute("corporationId", corporationId);
		req.setAttribute("refreshId",refreshId);
		viewHelper.setView(vi);
		return "UserView.detail";
	}

	public String insert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		/*构建userView*/
		UserView view = new UserView();
		// The empty UserView is immediately replaced by the one bound from the posted form.
		view = (UserView)viewHelper.getView();
		String refreshId=req.getParameter("refreshId");
		req.setAttribute("refreshId",refreshId);
		/*设置组织部门ID*/
		String dpt=view.getDepartmentId();
		// The corporation is derived from the chosen department rather than taken from the form.
		String corporationId=StruObjectFactory.getCorporation(dpt).getStruId();
		/*设置公司ID*/
		view.setCorporationId(corporationId);
		String extenal_user = "01";
		/*设置是否公共用户类型为一般用户*/
		String isCpublic = "0";
		view.setIsCpublic(isCpublic);
		/*强制修改密码*/
		String string = net.privatra.web.taglib.util.Global.getString("net.privatra.bsp.ischangePassNewLogin");
		if(string.equals("true")){
			String char1 = "1";
			view.setChar1(char1);
		}else{
			String char1 = "0";
			view.setChar1(char1);
		}
		
		/*获取角色的列表*/
		String grantedRolesIdList = req.getParameter("grantedRolesIdList");
		/*获取兼职人员的列表*/
		String agentUsersIdList = req.getParameter("agentUsersIdList");
		/*获取被兼职人员的列表*/
		String beAgentUsersIdList = req.getParameter("beAgentUsersIdList");
		
		/*对角色列表，兼职人员，被兼职人员的列表进行格式化*/
		List grantedRolesList = format(grantedRolesIdList, ",");
		List agentUsersList = format(agentUsersIdList, ",");
		List beAgentUsersList = format(beAgentUsersIdList, ",");
		
		/*将角色、兼职、被兼职的List放入到递交信息中去*/
		List grantedRoles = new ArrayList();
		// The ids become bare RoleView and AgentUserView objects carrying only the id; the service
		// receives just these ids.
		for(int i = 0; i < grantedRolesList.size(); i++){
			String roleId = (String)grantedRolesList.get(i);
			RoleView roleView = new RoleView();
			roleView.setRoleId(roleId);
			grantedRoles.add(roleView);
		}
		List agentUsers = new ArrayList();
		for(int i = 0; i < agentUsersList.size(); i++){
			String agentUserId = (String)agentUsersList.get(i);
			AgentUserView agentUserView = new AgentUserView();
			agentUserView.setUserId(agentUserId);
			agentUsers.add(agentUserView);
		}
		List beAgentUsers = new ArrayList();
		for(int i = 0; i < beAgentUsersList.size(); i++){
			String beAgentUserId = (String)beAgentUsersList.get(i);
			AgentUserView beAgentUserView = new AgentUserView();
			beAgentUserView.setUserId(beAgentUserId);
			beAgentUsers.add(beAgentUserView);
		}
		view.setGrantedRoles(grantedRoles);
		view.setAgentUsers(agentUsers);
		view.setBeAgentUsers(beAgentUsers);	
		
		// A BadLicenceException from the service sends the caller to the exceedUserNumber view
		// with the exception message, and no random password or tree root is set.
		try{			
			UserView vi = getUserService().insertUser(view);
			viewHelper.setView(vi);
		}catch(BadLicenceException e){
			req.setAttribute("result", e.getMessage());
			return "UserView.exceedUserNumber";
		}
			
		String randomPassword = getRandomPassword();
		req.setAttribute("randomPassword", randomPassword);
		
		/*设置站点树的根节点*/
		String defaultStruTypeRootId = null;
		boolean isAdminUser=GetBspInfo.getBspInfo().isAdminUser();
		if(isAdminUser){
			defaultStruTypeRootId = GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
		}else{
			defaultStruTypeRootId = GetBspInfo.getBspInfo().getAccessRootId();
		}

		req.setAttribute("defaultStruTypeRootId", defaultStruTypeRootId);	
		
		// After a successful insert the user lands on the update form for the new record, with a
		// fresh random password and tree root.
		return "UserView.forupdate";
	}

	public String forupdateuser(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		
		// The user id comes from the session's UserLoginInfo, not from a request parameter, so
		// this action only ever loads the caller's own record.
		HttpSession session=req.getSession();
		BspInfo bspInfo=(BspInfo)session.getAttribute("UserLoginInfo");
        String userId=bspInfo.getUserId();
		UserView vi = getUserService().getUserView(userId);
		viewHelper.setView(vi);
		return "UserView.forupdateuser";
	}
	public String userdetail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {	
		HttpSession session=req.getSession();
		// Same session lookup as forupdateuser, so only the caller's own details are shown.
		BspInfo bspInfo=(BspInfo)session.getAttribute("UserLoginInfo");
        String userId=bspInfo.getUserId();
		UserView vi = getUserService().getUserView(userId);
		viewHelper.setView(vi);
		return "UserView.userdetail";
	}
	public String updateuser(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		
			// Only the agent list is rebuilt from the request; roles and be-agents stay as bound
			// into the posted view before updateSelfUser saves it.
			UserView view = new UserView();
			view = (UserView)viewHelper.getView();
	
			String agentUsersIdList = req.getParameter("agentUsersIdList");
			List agentUsersList = format(agentUsersIdList, ",");
			List agentUsers = new ArrayList();
			for(int i = 0; i < agentUsersList.size(); i++){
				String agentUserId = (String)agentUsersList.get(i);
				AgentUserView agentUserView = new AgentUserView();
				agentUserView.setUserId(agentUserId);
				agentUsers.add(agentUserView);
			}
			view.setAgentUsers(agentUsers);
			UserView vi = getUserService().updateSelfUser(view);
			viewHelper.setView(vi);
		
		return "UserView.userdetail";
	}

	public String update(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		
		// Saves the full edit form and shows the detail view of the result.
		String refreshId=req.getParameter("refreshId");
		req.setAttribute("refreshId",refreshId);
		/* 构建userView */
		UserView view = (UserView) viewHelper.getView();
		// Both password fields must be posted. If updatePassword still equals hiddenPassword, for
		// example both "123", the password is left alone and flag "1" is set instead; any other
		// value, say "abc", becomes the new password.
		String updatePassword = req.getParameter("updatePassword");
		String hiddenPassword = req.getParameter("hiddenPassword");
		/*判断密码是否修改*/
		if(!updatePassword.equals(hiddenPassword)){
			view.setPassword(updatePassword);
		}else {
			view.setFlag("1");
		}

		/* 获取角色的列表 */
		String grantedRolesIdList = req.getParameter("grantedRolesIdList");
		/* 获取兼职人员的列表 */
		String agentUsersIdList = req.getParameter("agentUsersIdList");
		/* 获取被兼职人员的列表 */
		String beAgentUsersIdList = req.getParameter("beAgentUsersIdList");

		/* 对角色列表，兼职人员，被兼职人员的列表进行格式化 */
		List grantedRolesList = format(grantedRolesIdList, ",");
		// The id lists are rebuilt exactly as in insert; an empty parameter clears that list on
		// the user.
		List agentUsersList = format(agentUsersIdList, ",");
		List beAgentUsersList = format(beAgentUsersIdList, ",");

		/* 将角色、兼职、被兼职的List放入到递交信息中去 */
		List grantedRoles = new ArrayList();
		for (int i = 0; i < grantedRolesList.size(); i++) {
			String roleId = (String) grantedRolesList.get(i);
			RoleView roleView = new RoleView();
			roleView.setRoleId(roleId);
			grantedRoles.add(roleView);
		}
		List agentUsers = new ArrayList();
		for (int i = 0; i < agentUsersList.size(); i++) {
			String agentUserId = (String) agentUsersList.get(i);
			AgentUserView agentUserView = new AgentUserView();
			agentUserView.setUserId(agentUserId);
			agentUsers.add(agentUserView);
		}
		List beAgentUsers = new ArrayList();
		for (int i = 0; i < beAgentUsersList.size(); i++) {
			String beAgentUserId = (String) beAgentUsersList.get(i);
			AgentUserView beAgentUserView = new AgentUserView();
			beAgentUserView.setUserId(beAgentUserId);
			beAgentUsers.add(beAgentUserView);
		}
		view.setGrantedRoles(grantedRoles);
		view.setAgentUsers(agentUsers);
		view.setBeAgentUsers(beAgentUsers);

		// The service returns the saved user, and that is what the detail view shows.
		UserView vi = getUserService().updateUser(view);
		viewHelper.setView(vi);


		return "UserView.detail";
	}

	/**
	 * 删除用户
	 */
	public String delete(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// A failed delete does not abort the request; the exception message is stored in FLAG and
		// the deletedetail view is returned either way.
		String userId = req.getParameter("userId");
		try{			
			getUserService().deleteUser(userId);
		}catch(Exception e){
			req.setAttribute("FLAG", e.getMessage());
		}
		return "UserView.deletedetail";
	}

	/**
	 * 载入页面，目的是为了构造TreeTable
	 */
	public String forupdateForTable(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		/* 获取当前要操作的对象 */
		String userId = req.getParameter("userId");
		/* 获取上层机构的ID用来构造treeTable */
		String struId = req.getParameter("struId");
		/* 获取对象的Domain */
		UserView vi = getUserService().getUserView(userId);
		// The tree-table variant of the edit form shows the user together with a random password
		// and the data resource type choices.
		viewHelper.setView(vi);
		/* 设置随即密码 */
		String randomPassword = getRandomPassword();
		req.setAttribute("randomPassword", randomPassword);

		String corporationId = GetBspInfo.getBspInfo().getLoginCorporation()
				.getStruId();

		/* 获取数据资源类型 */
		List dataResTypeList = getDataResTypeService().getAllType();
		List list = new ArrayList();
		// Each type becomes a map whose typeStru joins the type code and its isStru flag with "&",
		// for example "T" and "1" giving "T&1"; the selectors later split on "&".
		for (int i = 0; i < dataResTypeList.size(); i++) {
			DataResourceType dataResType = (DataResourceType) dataResTypeList.get(i);
			String type = dataResType.getDataResType();
			String typeName = dataResType.getTypeName();
			String isStru = dataResType.getIsStru();
			String typeStru = type+"&"+isStru;
			HashMap map = new HashMap();
			map.put("typeStru", typeStru);
			map.put("typeName", typeName);
			list.add(map);
		}
		// Structure types of the data resource types are handed to the page separately from the
		// type list.
		List struTypeList = getDataResTypeService().getAllStruTypeOfDataResType();
		req.setAttribute("struTypeList", struTypeList);
		req.setAttribute("dataResType", list);
		req.setAttribute("corporationId", corporationId);
		req.setAttribute("struId", struId);
		return "UserView.forupdateForTable";
	}

	/**
	 * 更新用户
	 */
	public String updateForTable(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		/* 获取上层机构的ID用来构造treeTable */
		String struId = req.getParameter("struId");
		// Same save logic as update, but struId is kept for the tree table and the detailForTable
		// view is returned.
		req.setAttribute("struId",struId);
		/* 构建userView */
		UserView view = (UserView) viewHelper.getView();
		// Same password rule as update: unchanged text sets flag "1", changed text becomes the new
		// password.
		String updatePassword = req.getParameter("updatePassword");
		String hiddenPassword = req.getParameter("hiddenPassword");
		/*判断密码是否修改*/
		if(!updatePassword.equals(hiddenPassword)){
			view.setPassword(updatePassword);
		}else {
			view.setFlag("1");
		}

		/* 获取角色的列表 */
		String grantedRolesIdList = req.getParameter("grantedRolesIdList");
		/* 获取兼职人员的列表 */
		String agentUsersIdList = req.getParameter("agentUsersIdList");
		/* 获取被兼职人员的列表 */
		String beAgentUsersIdList = req.getParameter("beAgentUsersIdList");

		/* 对角色列表，兼职人员，被兼职人员的列表进行格式化 */
		List grantedRolesList = format(grantedRolesIdList, ",");
		List agentUsersList = format(agentUsersIdList, ",");
		List beAgentUsersList = format(beAgentUsersIdList, ",");

		/* 将角色、兼职、被兼职的List放入到递交信息中去 */
		List grantedRoles = new ArrayList();
		for (int i = 0; i < grantedRolesList.size(); i++) {
			String roleId = (String) grantedRolesList.get(i);
			RoleView roleView = new RoleView();
			roleView.setRoleId(roleId);
			grantedRoles.add(roleView);
		}
		List agentUsers = new ArrayList();
		for (int i = 0; i < agentUsersList.size(); i++) {
			String agentUserId = (String) agentUsersList.get(i);
			AgentUserView agentUserView = new AgentUserView();
			agentUserView.setUserId(agentUserId);
			agentUsers.add(agentUserView);
		}
		List beAgentUsers = new ArrayList();
		for (int i = 0; i < beAgentUsersList.size(); i++) {
			String beAgentUserId = (String) beAgentUsersList.get(i);
			AgentUserView beAgentUserView = new AgentUserView();
			beAgentUserView.setUserId(beAgentUserId);
			beAgentUsers.add(beAgentUserView);
		}
		view.setGrantedRoles(grantedRoles);
		view.setAgentUsers(agentUsers);
		view.setBeAgentUsers(beAgentUsers);

		// The updated user returned by the service becomes the view shown next.
		UserView vi = getUserService().updateUser(view);
		viewHelper.setView(vi);

		return "UserView.detailForTable";
	}

	/**
	 * 查询用户详细信息
	 */
	public String detailForTable(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// Read-only detail for the tree table; struId is echoed so the table can stay on the same
		// structure.
		String userId = req.getParameter("userId");
		String struId = req.getParameter("struId");
		UserView vi = getUserService().getUserView(userId);
		viewHelper.setView(vi);
		req.setAttribute("struId", struId);
		return "UserView.detailForTable";
	}

	/**
	 * 删除用户
	 */
	public String deleteForTable(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// Unlike delete, a failed delete here is not caught, so the exception leaves this action.
		String userId = req.getParameter("userId");
		getUserService().deleteUser(userId);
		return "UserViewChain.success";
	}

	/*****************************************************************************
	 * 获得用户树的根节点
	 ****************************************************************************/
	
	public String getroot(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// The corporation here comes from LoginContext, not from GetBspInfo as in the other
		// actions.
		String corporationId=LoginContext.getCorporationId();
		List list = getUserService().getUserListOfCorporation(corporationId);
		req.setAttribute("user_tree", list);
		return "UserView.root";
	}
	
	/* 更换用户所在部门 */
	public String changeDepartment(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		
		// Moving a user also recomputes its corporation from the new department before the full
		// update is saved.
		String userId = req.getParameter("userId");
		UserView vi = getUserService().getUserView(userId);
		String departmentId =  req.getParameter("departmentId");
		vi.setDepartmentId(departmentId);
		String CorporationId = StruObjectFactory.getCorporation(departmentId).getStruId();
		vi.setCorporationId(CorporationId);
		
		viewHelper.setView(getUserService().updateUser(vi));
		return "UserView.detail";
	}
	
	/********************************************************
	 * 机构用户树的根节点
	 ********************************************************/
	public String getStruUserRoot(HttpServletRequest req, HttpServletResponse rep,IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		// getOnlyOrgan supplies both the corporation name and the organ id used in the suffix
		// rule.
		Stru loginCorporationStru=GetBspInfo.getBspInfo().getLoginCorporation();
		String corporationId=loginCorporationStru.getStruId();
		String corporationName=loginCorporationStru.getOnlyOrgan().getOrganName();
		
		/*获取登录人员的信息用于判断是否为兼主*/
		String corporationOrganId = loginCorporationStru.getOnlyOrgan().getOrganId();							
		String rootId = GetBspInfo.getBspInfo().getAccessRootId();
		StruView rootView = struService.get(rootId);
		if(rootView == null)
			throw new RuntimeException("该组织在系统中不存在！");
		/*构造机构树的根*/
		List list = new ArrayList();
		HashMap map = new HashMap();
		
		// Same ",S" or ",N" suffix rule as the other root builders.
		if( (rootView.getOrganType().startsWith("1") || rootView.getOrganType().startsWith("2")) 
				&& corporationOrganId.equals(rootView.getCorporationId())){
			/*兼主*/
			map.put("OBJECTID", rootId+",S");
		}else{
			map.put("OBJECTID", rootId+",N");
		}
		
		map.put("OBJECTNAME", rootView.getOrganName());
		map.put("TYPE", "stru");
		/*判断是否为人员选择*/
		String isSelect = req.getParameter("isSelect");
		// In select mode the root's real leaf flag and its organ id as RadioData are used, so the
		// root itself can be picked; otherwise it is simply marked expandable.
		if("1".equals(isSelect)){
			/*叶子节点*/
			map.put("isLeaf",rootView.getIsLeaf());
			/*radio option value*/
			map.put("RadioData",rootView.getOrganId());
		}
		else{ /*如果不是选择人员*/			
			map.put("isLeaf", "1");
		}	
		
		/*构造图标相对路径*/
		map.put("perImgSrc",getImagePath(req,"1"));
		list.add(map);
		/*组装数据结束，放入request*/
		req.setAttribute("user_tree", list);	
		req.setAttribute("corporationId", corporationId);
		req.setAttribute("corporationName", corporationName);
		String returnValue = "";
		
		// Select mode and browse mode use separate views fed by the same node list.
		if("1".equals(isSelect)){
			returnValue = "UserView.selectstruruseroot";
		}else{
			returnValue = "UserView.struruseroot";
		}

		return returnValue;
		
	}
									
	
	/*************************************************************************
	 * 增加被人员树对应的子节点处理
	 ************************************************************************/
	public String getStruUserNode(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
			
		/* 获取参数ROOTID的值，此处是用来表示点击的机构树的节点ID*/
		String rootId = req.getParameter("OBJECTID");	
		// Children come from getDepartmentDirectMembers, which is not limited to the login
		// corporation and tags every node with TYPE.
		List list = getDepartmentDirectMembers(req,rootId);
		String isSelect = req.getParameter("isSelect");
		
		// Pruning here uses hasDepartmentDirectMembers1, which needs both kinds of sub-structure
		// before it skips the user check.
		if(Constants.noChildrenSub){
		    for(int i=0;i<list.size();i++){
		        HashMap map = (HashMap)list.get(i);
		        if(map.get("isLeaf")!=null){
				    String struIdSU = (String)map.get("OBJECTID");
				    int struIdLength = struIdSU.length();
				    String struId = struIdSU.substring(0,struIdLength-2);
				    boolean hasDirectMembers = hasDepartmentDirectMembers1(struId);
				    if(!hasDirectMembers){
				        map.put("isLeaf", null);
				    }
		        }
		    }	
		}
		// In select mode the last character of OBJECTID tells users ("U") from structures; "D1,S"
		// yields struId "D1" and suffix "S", gets isLeaf "1" again and its organ id as RadioData,
		// so this pass undoes the pruning above for structures.
		if("1".equals(isSelect)){
			for(int i=0;i<list.size();i++){
		        HashMap map = (HashMap)list.get(i);
			    String struIdSU = (String)map.get("OBJECTID");
			    int struIdLength = struIdSU.length();
			    String struId = struIdSU.substring(0,struIdLength-2);
			    String struIdTemp = struIdSU.substring(struIdLength-1,struIdLength);
			    if(!struIdTemp.equals("U")){
					map.put("isLeaf","1");
					// The stripped id must resolve to a structure, because the lookup result is
					// dereferenced for its organ id.
					map.put("RadioData",struService.get(struId).getOrganId());
			    }
		    }
		}
		
		/*放入 request以传递数据参数*/
		req.setAttribute("user_tree", list);
		/*目的是刷新操作*/
		req.setAttribute("refreshId", rootId);
		
		String returnValue = "";
		
		if("1".equals(isSelect)){
			returnValue = "UserView.selectstrurusernode";
		}else{
			returnValue = "UserView.strurusernode";
		}

		return returnValue;
	}																							
		/**
		 * Builds the single root node for the "from" tree, with the same suffix rule and TYPE
		 * "stru".
		 */
		public String getFromRoot(HttpServletRequest req, HttpServletResponse rep,
				IErrorHandler errorHandler, IMessageHandler messageHandler,
				ViewHelper viewHelper) {
			/*获取登陆人员的信息用于判断是否为兼主*/
			String corporationOrganId = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan().getOrganId();	
			/*得到其所在组织的根节点*/
			String rootId = GetBspInfo.getBspInfo().getAccessRootId();
			// A missing access root aborts with a RuntimeException, as elsewhere.
			StruView rootView = struService.get(rootId);
			if(rootView == null)
				throw new RuntimeException("该组织在系统中不存在！");
			/*构造机构树的根*/
			List list = new ArrayList();
			HashMap map = new HashMap();
			if( (rootView.getOrganType().startsWith("1") || rootView.getOrganType().startsWith("2")) 
				&& corporationOrganId.equals(rootView.getCorporationId())){
				/*兼主*/
				map.put("OBJECTID", rootId+",S");
			}else{
				map.put("OBJECTID", rootId+",N");
			}
			map.put("OBJECTNAME", rootView.getOrganName());
			map.put("TYPE", "stru");
			map.put("isLeaf", "1");
			
			/*构造图标相对路径*/
			map.put("perImgSrc",getImagePath(req,"1"));
			
			list.add(map);
			/*放入request*/
			req.setAttribute("user_tree", list);	
			
			return "UserView.getfromroot";
			
		}
				
		/*****************************************************************************
		 * 获得单选机构树的根
		 ****************************************************************************/
		public String getchoiceroot(HttpServletRequest req, HttpServletResponse rep,
				IErrorHandler errorHandler, IMessageHandler messageHandler,
				ViewHelper viewHelper) {
			/*获取登陆人员的信息用于判断是否为兼主*/
			String corporationOrganId = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan().getOrganId();							
			/*得到其所在组织的根节点*/
			String rootId = req.getParameter("rootId");
			// rootId is optional; when it is empty the caller's access root is used instead.
			if(StringUtils.isEmpty(rootId)){
			    rootId = GetBspInfo.getBspInfo().getAccessRootId();
			}
			StruView rootView = struService.get(rootId);
			if(rootView == null)
				throw new RuntimeException("该组织在系统中不存在！");
			/*构造机构树的根*/
			List list = new ArrayList();
			HashMap map = new HashMap();
			if( (rootView.getOrganType().startsWith("1") || rootView.getOrganType().startsWith("2")) 
				&& corporationOrganId.equals(rootView.getCorporationId())){
				/*兼主*/
				map.put("OBJECTID", rootId+",S");
			}else{
				map.put("OBJECTID", rootId+",N");
			}
			map.put("OBJECTNAME", rootView.getOrganName());
			map.put("isLeaf", "1");
			
			/*构造图标相对路径*/
			map.put("perImgSrc",getImagePath(req,"1"));
			
			list.add(map);
			/*放入request*/
			req.setAttribute("user_tree", list);	
			
			return "UserView.getchoiceroot";
			
		}
		
		
		public String getchoicenode(HttpServletRequest req, HttpServletResponse rep,
				IErrorHandler errorHandler, IMessageHandler messageHandler,
				ViewHelper viewHelper) {	
				
				/* 获取参数ROOTID的值 */
				String rootId = req.getParameter("OBJECTID");											
				String corporationId = GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
				/*是否跳出分公司*/
				String isIncludeSubCorporation=req.getParameter("isIncludeSubCorporation");
				List struList = null;
				// Only "1" in isIncludeSubCorporation lets the tree step beyond the login
				// corporation; any other value, or none, keeps it to the same corporation.
				if("1".equals(isIncludeSubCorporation)){
					struList = struService.getDirectUnderlingExceptOrganType(rootId, "8");
				}else{
					struList = struService.getDirectUnderlingExceptOrganTypeOfSameCorporation(rootId, "8");
				}
				
					
				List userList = new ArrayList();
				// Users are listed the same way as in the other node actions: direct corporation
				// users for the login corporation, department users otherwise.
				if(rootId.equals(corporationId)){
					userList = userService.getAllDirectUsersOfCorporation(corporationId);
				}else{
					userList = userService.getAllUsersOfDepartment(rootId);
				}
					
				List outList = new ArrayList();
				/*处理组织的下拉列表数据*/
				if(struList != null && struList.size() != 0){
					for(int i = 0; i < struList.size();i++){
						StruView stru = (StruView)struList.get(i);
						if(!stru.getOrganType().startsWith("6")){
							HashMap map = new HashMap();
							map.put("OBJECTID", stru.getStruId() + ",S");
							map.put("OBJECTNAME", stru.getOrganName());
							map.put("isLeaf", "1");
							/*构造相对路径图片*/
							map.put("perImgSrc",getImagePath(req,stru.getOrganType()));
							outList.add(map);
						}
					}//end for
				}
				/*处理用户的下拉列表数据*/
				if(userList != null && userList.size() != 0){
					for(int i = 0; i < userList.size();i++){
						UserView user = (UserView)userList.get(i);
						HashMap map = new HashMap();
						// Users carry RadioData with their user id, so a single user can be chosen
						// in this tree; structures get no RadioData here.
						map.put("OBJECTID", user.getUserId() + ",U");
						map.put("OBJECTNAME", user.getUserName());
						/*构造相对路径图片*/
						map.put("perImgSrc",getImagePath(req, "8"));
						/* 给用户也加个标志radioData，以得到userId */
						map.put("RadioData", user.getUserId());
						outList.add(map);
					}//end for
				}
				// Same pruning pass as the agent pickers, via hasDepartmentDirectMembers.
				if(Constants.noChildrenSub){
				for(int i=0;i<outList.size();i++){
				    HashMap map = (HashMap)outList.get(i);
				    if(map.get("isLeaf")!=null){
					    String struIdSU = (String)map.get("OBJECTID");
					    int struIdLength = struIdSU.length();
					    String struId = struIdSU.substring(0,struIdLength-2);
					    boolean hasDirectMembers = hasDepartmentDirectMembers(struId);
					    if(!hasDirectMembers){
					        map.put("isLeaf", null);
					    }
				    }
				}
				}
				/*构造数据结束，放入request*/
				req.setAttribute("user_tree",outList);
				req.setAttribute("refreshId", rootId);
				return "UserView.getchoicenode";
		}  
				
		/*****************************************************************************
		 * 获得复选机构树的根
		 ****************************************************************************/
		public String getcheckboxroot(HttpServletRequest req, HttpServletResponse rep,
				IErrorHandler errorHandler, IMessageHandler messageHandler,
				ViewHelper viewHelper) {
			/*获取登陆人员的信息用于判断是否为兼主*/
			String corporationOrganId = GetBspInfo.getBspInfo().getLoginCorporation().getOrgan().getOrganId();							
			/*得到其所在组织的根节点*/
			String rootId = GetBspInfo.getBspInfo().getAccessRootId();
			// Root of the multi-select tree, built like the single-select root but always from the
			// access root.
			StruView rootView = struService.get(rootId);
			
			if(rootView == null)
				throw new RuntimeException("该组织在系统中不存在！");
			/*构造机构树的根*/
			List list = new ArrayList();
			HashMap map = new HashMap();
			if( (rootView.getOrganType().startsWith("1") || rootView.getOrganType().startsWith("2")) 
				&& corporationOrganId.equals(rootView.getCorporationId())){
				/*兼主*/
				map.put("OBJECTID", rootId+",S");
			}else{
				map.put("OBJECTID", rootId+",N");
			}
			map.put("OBJECTNAME", rootView.getOrganName());
			map.put("isLeaf", "1");
			
			/*构造图标相对路径*/
			map.put("perImgSrc",getImagePath(req,"1"));
			
			list.add(map);
			/*放入request*/
			req.setAttribute("user_tree", list);	
			
			return "UserView.getcheckboxroot";
			
		}				
	
		/*************************************************************************
		 * 增加被选用户树对应的子节点处理
		 ************************************************************************/
		public String getcheckboxnode(HttpServletRequest req, HttpServletResponse rep,
				IErrorHandler errorHandler, IMessageHandler messageHandler,
				ViewHelper viewHelper) {	
			
			/* 获取参数ROOTID的值 */
			String rootId = req.getParameter("OBJECTID");											
			String corporationId = GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
				
			/*说明此字段为对象的ID,如果是对象的ID就让他成为一个下拉列表*/
			List struList = struService.getDirectUnderlingExceptOrganTypeOfSameCorporation(rootId, "8");
			List userList = new ArrayList();
			if(rootId.equals(corporationId)){
				userList = userService.getAllDirectUsersOfCorporation(corporationId);
			}else{
				userList = userService.getAllUsersOfDepartment(rootId);
			}
		 
			List outList = new ArrayList();
			/*处理组织的下拉列表数据*/
			if(struList != null && struList.size() != 0){
				for(int i = 0; i < struList.size();i++){
					StruView stru = (StruView)struList.get(i);
					if(! stru.getOrganType().startsWith("6")){
						HashMap map = new HashMap();
						map.put("OBJECTID", stru.getStruId() + ",S");
						map.put("OBJECTNAME", stru.getOrganName());
						/*目的是为了让js自己确定是否为叶子节点.*/
						map.put("isLeaf", "1");
						/*构造相对路径图片*/
						map.put("perImgSrc",getImagePath(req, stru.getOrganType()));
						outList.add(map);
					}
				}//end for
			}
			/*处理用户的下拉列表数据*/
			if(userList != null && userList.size() != 0){
				for(int i = 0; i < userList.size();i++){
					UserView user = (UserView)userList.get(i);
					HashMap map = new HashMap();
					map.put("OBJECTID", user.getUserId() + ",U");
					map.put("OBJECTNAME", user.getUserName());
					/*构造相对路径图片*/
					map.put("perImgSrc",getImagePath(req, "8"));
						// Every user node is checkable, carrying its id under the key CheckData,
						// which differs in case from the checkdata key used by the agent pickers.
						map.put("CheckData", user.getUserId());
					outList.add(map);
				}//end for
			}
			// Same pruning pass as the other node actions.
			if(Constants.noChildrenSub){
			for(int i=0;i<outList.size();i++){
			    HashMap map = (HashMap)outList.get(i);
			    if(map.get("isLeaf")!=null){
			        String struIdSU = (String)map.get("OBJECTID");
			        int struIdLength = struIdSU.length();
			        String struId = struIdSU.substring(0,struIdLength-2);
			        boolean hasDirectMembers = hasDepartmentDirectMembers(struId);
			        if(!hasDirectMembers){
			            map.put("isLeaf", null);
			        }
			    }
			}
			}
			/*构造数据结束，放入request*/
			req.setAttribute("user_tree",outList);
			req.setAttribute("refreshId", rootId);

			return "UserView.getcheckboxnode";
							
		}
		
		public String getCorporationUserRoot(HttpServletRequest req, HttpServletResponse rep,
				IErrorHandler errorHandler, IMessageHandler messageHandler,
				ViewHelper viewHelper) {		
			// A flat tree whose only root is the login corporation, keyed by corporationId and
			// corporationName instead of OBJECTID.
			String corporationId=GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
			String corporationName=GetBspInfo.getBspInfo().getLoginCorporation().getOrgan().getOrganName();	
			String isCheckBox = req.getParameter("isCheckBox");
			/*构造机构树的根*/
			List list = new ArrayList();
			HashMap map = new HashMap();
			map.put("corporationId", corporationId);
			map.put("corporationName", corporationName);
			map.put("isLeaf", "1");
			list.add(map);
			/*放入request*/
			req.setAttribute("corporationId", corporationId);
			req.setAttribute("corporationName", corporationName);
			req.setAttribute("user_tree", list);	
			// isCheckBox is only echoed so the page can choose between single and multiple
			// selection.
			req.setAttribute("isCheckBox", isCheckBox);
			return "UserView.CorporationUserRoot";
			
		}
		public String getCorporationUserNode(HttpServletRequest req, HttpServletResponse rep,
				IErrorHandler errorHandler, IMessageHandler messageHandler,
				ViewHelper viewHelper) {
			String rootId = req.getParameter("rootId");	
			String isCheckBox = req.getParameter("isCheckBox");
			// rootId names the corporation whose users are listed as the children, with no
			// structure level in between.
			List userlist = getUserService().getUserListOfCorporation(rootId);					
			/*放入request*/
			req.setAttribute("user_tree", userlist);	
			req.setAttribute("refreshId", rootId);
            req.setAttribute("isCheckBox", isCheckBox);
			
			return "UserView.CorporationUserNode";
			
		}
	
	/******************************************************************************
	 * 获取指定机构的直接下级机构和用户，转化成树节点数据
	 * @param struId 机构ID
	 * @return 树节点列表
	 ******************************************************************************/
		
	public List getDepartmentDirectMembers(HttpServletRequest req, String struId){
		// Shared by getStruUserNode: children are any underlings except organ type "8", not
		// limited to the login corporation, followed by the users, each map tagged TYPE "stru" or
		// "user".
		String corporationId  = GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
		
		/*说明此字段为对象的ID,如果是对象的ID就让他成为一个下拉列表*/
		List struList = struService.getDirectUnderlingExceptOrganType(struId, "8");
		List userList = new ArrayList();
		if(struId.equals(corporationId)){
			userList = userService.getAllDirectUsersOfCorporation(corporationId);
		}else{
			userList = userService.getAllUsersOfDepartment(struId);
		}
	  
		List outList = new ArrayList();
		/*处理组织的下拉列表数据*/
		if(struList != null && struList.size() != 0){
			for(int i = 0; i < struList.size();i++){
				StruView stru = (StruView)struList.get(i);
				// Structures whose organ type starts with "6" are left out, as in the other node
				// builders.
				if(! stru.getOrganType().startsWith("6")){
					HashMap map = new HashMap();
					map.put("OBJECTID", stru.getStruId() + ",S");
					map.put("OBJECTNAME", stru.getOrganName());
					map.put("TYPE", "stru");
					/*目的是为了让js自己确定是否为叶子节点.*/
					map.put("isLeaf", "1");
					/*构造相对路径图片*/
					map.put("perImgSrc",getImagePath(req, stru.getOrganType()));
					outList.add(map);
				}
			}//end for
		}
		/*处理用户的下拉列表数据*/
		if(userList != null && userList.size() != 0){
			for(int i = 0; i < userList.size();i++){
				UserView user = (UserView)userList.get(i);
				HashMap map = new HashMap();
				map.put("OBJECTID", user.getUserId() + ",U");
				map.put("OBJECTNAME", user.getUserName());
				map.put("TYPE", "user");
				/*构造相对路径图片*/
				map.put("perImgSrc",getImagePath(req, "8"));
				outList.add(map);
			}//end for
		}
		return outList;		
	}
	
	/**
	 * Returns true at once only when sub-structures exist both excluding type "8" and excluding
	 * type "6"; otherwise the answer depends on users alone, so a department whose only
	 * sub-structures are all of one of those types and which has no users counts as empty.
	 */
	public boolean hasDepartmentDirectMembers1(String struId){
		boolean hasMembers = false;
		String corporationId  = GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
		
		boolean hasStru = false;
		hasStru = struService.hasDirectUnderlingExceptOrganTypeOfSameCorporation(struId, "8");
		
		boolean hasStru1 = false;
		hasStru1 = struService.hasDirectUnderlingExceptOrganTypeOfSameCorporation(struId, "6");
		
		if(hasStru && hasStru1)
			return true;
		
		boolean hasUsers = false;
		if(struId.equals(corporationId)){
			hasUsers = userService.hasDirectUsersOfCorporation(corporationId);
		}else{
			hasUsers = userService.hasUsersOfDepartment(struId);
		}
		
		hasMembers = hasUsers;
		return hasMembers;
	}
	/**
	 * True when any same-corporation underling other than type "8" exists; only then are users
	 * checked, directly for the login corporation and by department otherwise.
	 */
	public boolean hasDepartmentDirectMembers(String struId){
	    boolean hasMembers = false;
	    String corporationId  = GetBspInfo.getBspInfo().getLoginCorporation().getStruId();
	    
	    boolean hasStru = false;
	    hasStru = struService.hasDirectUnderlingExceptOrganTypeOfSameCorporation(struId, "8");
	    if(hasStru)
	        return true;
	    
	    boolean hasUsers = false;
	    if(struId.equals(corporationId)){
	        hasUsers = userService.hasDirectUsersOfCorporation(corporationId);
	    }else{
	        hasUsers = userService.hasUsersOfDepartment(struId);
	    }
	    
	    hasMembers = hasUsers;
	    return hasMembers;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// The parent's checks run first; this method then rejects a missing user, structure or
		// data resource type service at startup with a RuntimeException.
		super.afterPropertiesSet();
		if (getUserService() == null) {
			throw new RuntimeException("UserCmd配置错误,属性userService不能为空!");
		}
		if ( getStruService() == null ) {
			throw new RuntimeException("UserCmd配置错误,属性struService不能为空!");
		}
		if ( getDataResTypeService() == null ) {
			throw new RuntimeException("UserCmd配置错误,属性dataResTypeService不能为空!");
		}
	}

	public IUserService getUserService() {
		return userService;
	}

	public void setUserService(IUserService userService) {
		this.userService = userService;
	}

	/**
	 * Splits str on separator without a regular expression; str must be non-null. Example "a,b,,c"
	 * gives [a, b, "", c], "" gives an empty list, and "a," gives [a, ""], because the length test
	 * looks at the whole string, not at the remaining piece.
	 */
	public List format(String str, String separator) {
		int start = 0;
		int end = 0;
		List arr = new ArrayList();

		while (true) {
			end = str.indexOf(separator, start);
			if (end == -1) {
				if (str.length() != 0) {
					arr.add(str.substring(start));
				}
				break;
			}
			arr.add(str.substring(start, end));
			// Moving start one past the match assumes a one-character separator, which every
			// caller passes as ",".
			start = end + 1;
		}

		return arr;
	}

	/*生成随机号*/
	public String getRandomPassword(){
		// Twenty characters, each a decimal digit from 0 to 9 drawn from Math.random.
		StringBuffer randomPassword = new StringBuffer();
		for(int i = 0; i < 20; i++){
			int key = (int)(Math.random()*10);
			randomPassword.append(key);
		}
		return randomPassword.toString();
	}
	
	
	/*重置公司用户的密码*/
	public String forResetCorpPassword(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		return "UserView.forResetCorpPassword";
	}
	
	public String resetCorpPassword(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// Both new-password fields must be present and equal before the service is asked to reset
		// the corporation's passwords after checking adminPassword.
		String adminPassword=req.getParameter("adminPassword");
		String pswd1=req.getParameter("pswd1");
		String pswd2=req.getParameter("pswd2");	
		if(pswd1==null||pswd2==null)	{
			throw new RuntimeException("没有输入新的账号密码.");
		}
		if(!pswd1.equals(pswd2)){
			throw new RuntimeException("密码与确认的密码不一致,请重新输入.");
		}
		// The service returns how many users were changed, and that count is shown in the success
		// message.
		int result=getUserService().resetPasswordOfCorporation(adminPassword,pswd1);
		
		String message="<font color='red'>操作成功,"+result+"个用户的密码已被置换.</font>";
		req.setAttribute("message", message);
		messageHandler.addMessage("message",new Message("message",message));
		return "UserView.resetPassword";
	}
	
	/*重置用户密码*/
	public String forResetUserPassword(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		return "UserView.forResetUserPassword";
	}
	
	public String resetUserPassword(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// Both new-password fields must be present and equal; the service then replaces the
		// caller's password, given the old one.
		String oldPassword=req.getParameter("oldPassword");
		String pswd1=req.getParameter("pswd1");
		String pswd2=req.getParameter("pswd2");	
		if(pswd1==null||pswd2==null)	{
			throw new RuntimeException("没有输入新的账号密码.");
		}
		if(!pswd1.equals(pswd2)){
			throw new RuntimeException("密码与确认的密码不一致,请重新输入.");
		}
		getUserService().resetPasswordOfUser(oldPassword,pswd1);
		
		String message="<font color='red'>操作成功, 密码已被置换.</font>";
		messageHandler.addMessage("message",new Message("message",message));
		return "UserView.resetUserPassword";
	}

	//强制重置用户密码
	public String forLoginResetUserPassword(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		return "UserView.forLoginResetUserPassword";
	}
	
	public String loginResetUserPassword(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// Same checks and service call as resetUserPassword; only the returned view differs.
		String oldPassword=req.getParameter("oldPassword");
		String pswd1=req.getParameter("pswd1");
		String pswd2=req.getParameter("pswd2");	
		if(pswd1==null||pswd2==null)	{
			throw new RuntimeException("没有输入新的账号密码.");
		}
		if(!pswd1.equals(pswd2)){
			throw new RuntimeException("密码与确认的密码不一致,请重新输入.");
		}
		getUserService().resetPasswordOfUser(oldPassword,pswd1);
		
		String message="<font color='red'>操作成功, 密码已被置换.</font>";
		messageHandler.addMessage("message",new Message("message",message));
		return "UserView.loginResetUserPassword";
	}
		
	/**
	 * 获取组织的图片根据组织的类型(继承的方式)
	 * @param req 请求
	 * @param type 组织类型
	 * @return 图片路径
	 */
	public static  String getImagePath(HttpServletRequest req,String type){
		
		// Only the first character of type picks the icon: "21" gives 2 and the dept_img key, "1"
		// the corp_img key, "6" post_img, "8" emp_img, and any other digit other_img; an empty or
		// non-digit type throws.
		String file = null;
		String rootType = type.substring(0,1);
		int value = Integer.parseInt(rootType);		
		
		switch(value){
			case 1:
				file = net.privatra.web.taglib.util.Global.getString("web.taglib.seltree.corp_img");
				break;
			case 2:
				file = net.privatra.web.taglib.util.Global.getString("web.taglib.seltree.dept_img");
				break;

			case 6:
				file = net.privatra.web.taglib.util.Global.getString("web.taglib.seltree.post_img");
				break;
			case 8:
				file = net.privatra.web.taglib.util.Global.getString("web.taglib.seltree.emp_img");
				break;
			default:
				file = net.privatra.web.taglib.util.Global.getString("web.taglib.seltree.other_img");

		}
			
		return SkinUtils.getImage(req,file);
	}

	/**
	 * True only when type exactly equals one of the three codes in inheritedDataResourceType.
	 */
	private boolean isInheritedDataResourceType(String type) {
		for(int i = 0; i < inheritedDataResourceType.length; i++) {
			String inheritedType = inheritedDataResourceType[i];
			if (inheritedType.equals(type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Renames the struId, organCode and organName entries of each underling corporation to the
	 * corporation-prefixed keys the selection page uses.
	 */
	private List getCorporationList(String stru_id){
		List corporationList=getStruDomain().getUnderlingAllCorporation(stru_id);
		List list = new ArrayList();
		for (int i=0;i<corporationList.size();i++){
			HashMap map=(HashMap)corporationList.get(i);
			HashMap tempMap=new HashMap();
			tempMap.put("corporationStruId", map.get("struId"));
			tempMap.put("corporationOrganCode", map.get("organCode"));//按编号排序
			tempMap.put("corporationStruName", map.get("organName"));
			list.add(tempMap);
		}
		return list;
	}
	/**
	 * 选择数据资源参考
	 */
	public String selectUserDataResRef(HttpServletRequest req, HttpServletResponse rep,
				IErrorHandler errorHandler, IMessageHandler messageHandler,
				ViewHelper viewHelper) {
		
		// Fills the data reference picker. Administrators get a corporation list plus references
		// found under struId for the chosen type; other users get their own permitted references.
		// Both results go into flexgrid.data.
		boolean isAdminUser = GetBspInfo.getBspInfo().isAdminUser();
		String typeStru = req.getParameter("dataResType");//获取dataResType,得到type与isStru的拼接
		String typeName = req.getParameter("typeName");//获取typeName
		String organCode = req.getParameter("organCode");//取编号
		String organName = req.getParameter("organName");//取名称
		String rootId = req.getParameter("rootId");//取rootId
		req.setAttribute("rootId", rootId);//保存rootId
		String userId = req.getParameter("userId");//取userId
		req.setAttribute("userId", userId);//保存userId
		String struIdPar = req.getParameter("struId");//取struId
		req.setAttribute("struId", struIdPar);//保存struId
		
		// The type list is needed even before a type is chosen, since the page builds its type
		// selector from it.
		List dataResType = getDataResTypeList();
		req.setAttribute("dataResType", dataResType);		
		req.setAttribute("loginCorporationStruId", GetBspInfo.getBspInfo().getLoginCorporation().getStruId());
		
		List outList = new ArrayList();
		if(isAdminUser){
			
			List corporationList=new ArrayList();
			// The administrator's own structure comes first, followed by its underling
			// corporations.
			String struId=GetBspInfo.getBspInfo().getStruId();
			String userId1=GetBspInfo.getBspInfo().getUserId();
			String struName=GetBspInfo.getBspInfo().getStruName();
			HashMap mapTemp=new HashMap();
			mapTemp.put("corporationStruId", struId);
			mapTemp.put("corporationOrganCode",getStruService().get(struId).getOrganCode());//操作人员自己所在的企业
			mapTemp.put("corporationStruName", struName);
			corporationList.add(mapTemp);
			List corporationList1=getCorporationList(struId);//下属的分公司列表
			// References held by the logged-in administrator add further corporations: each
			// structure reference whose organ type starts with "1", plus the corporations under
			// it.
			List corporationList2=getUserDataRefDomain().getAll(userId1);
			List corporationList3=new ArrayList();
			List corporationList4=new ArrayList();//存放管理员赋权的所有公司		
			for(int i=0;i<corporationList2.size();i++){
				UserDataReference userDataReference=(UserDataReference)corporationList2.get(i);
				if(userDataReference.getDataResType().getIsStru().equals("1")){
					String struIdDataRef = userDataReference.getStruId();
					if(struIdDataRef!=null && !struIdDataRef.equals("")){
						Stru struIdDataRef2 = getStruDomain().get(struIdDataRef);						
						if (struIdDataRef2!=null){
						Organ organ = getOrganDomain().detailProxy(struIdDataRef2.getOrganId());
							// Only organs whose type starts with "1" are treated as corporations
							// here; other referenced structures are ignored.
							if(organ != null && "1".equals(organ.getType().substring(0, 1))){
								HashMap mapTemp1=new HashMap();
								mapTemp1.put("corporationStruId", struIdDataRef);
								mapTemp1.put("corporationOrganCode",organ.getOrganCode());
								mapTemp1.put("corporationStruName", getStruDomain().get(struIdDataRef).getOrganAlias());
								corporationList3.add(mapTemp1);
								List tempList2 = getCorporationList(struIdDataRef);
								corporationList4.addAll(tempList2);//将管理员赋权的类型方式存放分公司类型
							}
						}
					}				
				}
			}
			// Referenced corporations and their underlings are appended only when no entry with
			// the same organ code is already present, comparing against the list as it grows.
			corporationList.addAll(corporationList1);			
			for(int m=0;m<corporationList3.size();m++){
				boolean flag=true;//是否可以向List追加元素
				HashMap hashMapM=(HashMap)corporationList3.get(m);
				String corporationStruIdM = (String)hashMapM.get("corporationOrganCode");//按编号排序
				for(int k=0;k<corporationList.size();k++){
					HashMap hashMap=(HashMap)corporationList.get(k);
					String corporationStruId = (String)hashMap.get("corporationOrganCode");//按编号排序
					if(corporationStruId.equals(corporationStruIdM)){
						flag=false;
					}			
				}
				if(flag){					
					corporationList.add(corporationList3.get(m));					
				}
			}
			for(int m=0;m<corporationList4.size();m++){
				boolean flag=true;//是否可以向List追加元素
				HashMap hashMapM=(HashMap)corporationList4.get(m);
				String corporationStruIdM = (String)hashMapM.get("corporationOrganCode");//按编号排序
				for(int k=0;k<corporationList.size();k++){
					HashMap hashMap=(HashMap)corporationList.get(k);
					String corporationStruId = (String)hashMap.get("corporationOrganCode");//按编号排序
					if(corporationStruId.equals(corporationStruIdM)){
						flag=false;
					}			
				}
				if(flag){					
					corporationList.add(corporationList4.get(m));
				}
			}
			// Keying a TreeMap by organ code sorts the list by code and also collapses any
			// remaining entries that share a code, the later one winning.
			CollatorComparator comparator = new CollatorComparator();
			TreeMap tree = new TreeMap(comparator);			
			for(int i=0;i<corporationList.size();i++){
				tree.put(((HashMap)corporationList.get(i)).get("corporationOrganCode"),(HashMap)corporationList.get(i));
			}			
			Object[] key = tree.keySet().toArray();
			Object[] value = tree.values().toArray();
			List corporationList5=new ArrayList();
			for(int i = 0; i < key.length; i++){
				HashMap hashMap=new HashMap();
				hashMap.put("corporationStruId", ((HashMap) value[i]).get("corporationStruId"));
				hashMap.put("corporationStruName", ((HashMap) value[i]).get("corporationStruName"));
				corporationList5.add(i,hashMap);
			}
			
			req.setAttribute("corporationList", corporationList5);	
			
			// Without a chosen type only the corporation list and an empty grid are returned.
			if(typeStru == null){
				req.setAttribute("flexgrid.data",outList);
				return "UserView.selectUserDataResRef2";
			}
		
			// typeStru must have the "type&isStru" shape built by getDataResTypeList; "T&1" gives
			// arr[0] "T" and arr[1] "1", and a value without "&" throws.
			String[] arr = typeStru.split("&");//将typeStru拆分，因为有类型的不同	
			req.setAttribute("isStru", arr[1]);
			if("1".equals(arr[1])){/*参考类型是机构*/			
				List temp = new ArrayList();
				List struList = new ArrayList();
				/**
				 * 对于层级的类型，不去循环，而是直接添加当前部门
				 */
				if (arr[0].startsWith("1")) {
					// For types starting with "1" only the selected structure itself is offered,
					// and only when its organ type equals the requested type exactly.
					StruView self = getStruService().get(struIdPar);
					if (self == null) {
						throw new RuntimeException("该组织在系统中不存在！");
					}
					if (self.getOrganType().equals(arr[0])) {
						struList.add(self);
					}
				} else {
					List underList = null;
					// The three inherited types collect matching underlings through
					// getUnderlingDelay; every other type requires an exact organ type match.
					if (isInheritedDataResourceType(arr[0])) {
						underList = getStruService().getUnderlingDelay(struIdPar, arr[0], false);
					} else {
						underList = getStruService().getUnderlingByExactOrganTypeDelay(struIdPar, arr[0], false);
					}
					struList.addAll(underList);
				}
				// Filtering applies only when both search parameters are present and at least one
				// is non-empty; code "01" with an empty name keeps structures whose code contains
				// "01", and two non-empty values must both match.
				if (organCode != null && organName != null) {
					if (!organCode.equals("") || !organName.equals("")) {// 查询按钮加载进来的所要查询的结果
						for(int i = 0; i < struList.size(); i++){
							StruView view = (StruView) struList.get(i);
							String code = view.getOrganCode();
							String name = view.getOrganName();
							//查询编号的非空匹配
							if (!organCode.equals("") && organName.equals("")) {
								if(code.indexOf(organCode)!=-1){
									temp.add(view);	
								}						
							}
							//名称非空匹配
							if (organCode.equals("") && !organName.equals("")) {
								if(name.indexOf(organName)!=-1){
									temp.add(view);
								}							
							}
							//都不为空
							if (!organCode.equals("") && !organName.equals("")) {
								if(code.indexOf(organCode)!=-1 && name.indexOf(organName)!=-1){
									temp.add(view);
								}							
							}
						
					    }    
				    } 
					else {
						temp.addAll(struList);
					}
				}
				else {
					temp.addAll(struList);
				}
				
				for(int i = 0; i < temp.size(); i++){
					StruView view = (StruView) temp.get(i);
					UserDataReferenceView userDataRefView = new UserDataReferenceView();
					userDataRefView.setDataResourceId(view.getOrganId());//组织的organId
					userDataRefView.setDataResourceName(view.getOrganName());//组织的名称
					// A parent name that is null or the text "null" is shown as the no-parent
					// label; the parent is looked up a second time for the name.
					String tempUp=getStruService().getParent(view.getStruId()).getOrganName();
					if(tempUp==null || tempUp.equals("null")){
						userDataRefView.setDataResourceNameUp("最高节点无上级");
					}else{
						userDataRefView.setDataResourceNameUp(getStruService().getParent(view.getStruId()).getOrganName());
					}
					userDataRefView.setDataResType(arr[0]);//资源类型
					userDataRefView.setTypeName(typeName);//类型名
					userDataRefView.setStruId(view.getStruId());//操作用对象Id
					userDataRefView.setStruType(view.getStruType());	//站点类型
					outList.add(userDataRefView);					
				}
			}else{//人或者不是层级结构的机构
				List temp = new ArrayList();
				// Non-structure types list every resource of the type, with each map's objectId
				// used as both resource id and struId.
				temp = getDataResTypeService().getAllDataResourceOfType(arr[0]);
				for(int i = 0; i < temp.size(); i++){
					HashMap map = (HashMap) temp.get(i);
					UserDataReferenceView userDataRefView = new UserDataReferenceView();
					userDataRefView.setDataResourceId((String) map.get("objectId"));//objectId
					userDataRefView.setDataResourceName((String) map.get("objectName"));//objectName
					userDataRefView.setDataResType(arr[0]);
					userDataRefView.setTypeName(typeName);
					userDataRefView.setDataResourceNameUp("非机构参考类型无上级");//非机构没有上级
					userDataRefView.setStruId((String) map.get("objectId"));
					userDataRefView.setStruType("");	//站点类型
					outList.add(userDataRefView);					
				} 				
			}
			
			req.setAttribute("flexgrid.data",outList);
			return "UserView.selectUserDataResRef2";
		}
		else{			
			if(typeStru == null){
				req.setAttribute("flexgrid.data",outList);
				return "UserView.selectUserDataResRef";
			}
			String[] arr = typeStru.split("&");//将typeStru拆开，因为有类型的不同
			req.setAttribute("isStru", arr[1]);
				// A non-administrator in another corporation than their own gets an empty grid;
				// otherwise their permitted references of the type are listed, through the
				// inherited list for the three inherited types.
				if(!isChangeCorporation()){ // 如果没被修改，查询用户数据资源参考的类型下的所有参考
					List availableUserDataRefList = null;
					if (isInheritedDataResourceType(arr[0])) {
						availableUserDataRefList = GetBspInfo.getBspInfo().getInheritedDataResourcePermitList(arr[0]);
					} else {
						availableUserDataRefList = GetBspInfo.getBspInfo().getDataResourcePermitList(arr[0]);
					}
					if(availableUserDataRefList != null){
						if (organCode != null && organName != null) {
							if (!organCode.equals("") || !organName.equals("")) {// 查询按钮加载进来的所要查询的结果
								for(int i = 0; i < availableUserDataRefList.size(); i++){
									HashMap userDataRef = (HashMap)availableUserDataRefList.get(i);
									String code = (String)userDataRef.get("organCode");
									String name = (String)userDataRef.get("dataResourceName");
									// References without an organ code always pass the search
									// filter.
									if(code == null){//没有编号的就直接查询出来
										outList.add(userDataRef);
										continue;
									}
									//查询编号的非空匹配
									if (!organCode.equals("") && organName.equals("")) {
										if(code.indexOf(organCode)!=-1){
											outList.add(userDataRef);	
										}						
									}
									//名称非空匹配
									if (organCode.equals("") && !organName.equals("")) {
										if(name.indexOf(organName)!=-1){
											outList.add(userDataRef);
										}							
									}
									//都不为空
									if (!organCode.equals("") && !organName.equals("")) {
										if(code.indexOf(organCode)!=-1 && name.indexOf(organName)!=-1){
											outList.add(userDataRef);
										}							
									}								
								}							   
						    } 
							else {
								// With no search text the permit list is used as the result as it
								// is, instead of being copied.
								outList = availableUserDataRefList;
							}
						}
						else {
							outList = availableUserDataRefList;
						} 
					}
				}
				
				req.setAttribute("flexgrid.data",outList);
				return "UserView.selectUserDataResRef";
		}
		}
	/**
	 * 查询数据资源参考
	 */
	public String selectUserDataResRef1(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		
		// Same reference search as selectUserDataResRef, rooted at rootId instead of struId, with
		// no corporation list, no parent names and no isStru attribute; without a type it returns
		// at once for both kinds of user.
		boolean isAdminUser = GetBspInfo.getBspInfo().isAdminUser();
		req.getParameter("isCheckBox");
		String typeStru = req.getParameter("dataResType");//获取dataResType
		String typeName = req.getParameter("typeName");//获取typeName
		String organCode = req.getParameter("organCode");//取编号
		String organName = req.getParameter("organName");//取名称
		String rootId = req.getParameter("rootId");//取rootId
		req.setAttribute("rootId", rootId);//保存rootId
		List dataResType = getDataResTypeList();
		req.setAttribute("dataResType", dataResType);		
		
		List outList = new ArrayList();
		if(typeStru == null){
			req.setAttribute("flexgrid.data",outList);
			return "UserView.selectUserDataResRef1";
		}

		// Same "type&isStru" split; a value without "&" throws when arr[1] is read.
		String[] arr = typeStru.split("&");//将typeStru拆分，因为有类型的不同
	
		if(isAdminUser){
			
			if("1".equals(arr[1])){
				List temp = new ArrayList();
				List struList = new ArrayList();
				/**
				 * 对于层级的类型，不去循环，而是直接添加当前部门
				 */
				if (arr[0].startsWith("1")) {
					// rootId must name an existing structure for types starting with "1";
					// otherwise a RuntimeException stops the search.
					StruView self = getStruService().get(rootId);
					if (self == null) {
						throw new RuntimeException("该组织在系统中不存在！");
					}
					if (self.getOrganType().equals(arr[0])) {
						struList.add(self);
					}
				} else {
					List underList = null;
					if (isInheritedDataResourceType(arr[0])) {
						underList = getStruService().getUnderlingDelay(rootId, arr[0], false);
					} else {
						underList = getStruService().getUnderlingByExactOrganTypeDelay(rootId, arr[0], false);
					}
					struList.addAll(underList);
				}

				// Same search filter as selectUserDataResRef: both parameters present, at least
				// one non-empty, substring matches on code and name.
				if (organCode != null && organName != null) {
					if (!organCode.equals("") || !organName.equals("")) {// 查询按钮加载进来的所要查询的结果
						for(int i = 0; i < struList.size(); i++){
							StruView view = (StruView) struList.get(i);
							String code = view.getOrganCode();
							String name = view.getOrganName();
							//查询编号的非空匹配
							if (!organCode.equals("") && organName.equals("")) {
								if(code.indexOf(organCode)!=-1){
									temp.add(view);	
								}						
							}
							//名称非空匹配
							if (organCode.equals("") && !organName.equals("")) {
								if(name.indexOf(organName)!=-1){
									temp.add(view);
								}							
							}
							//都不为空
							if (!organCode.equals("") && !organName.equals("")) {
								if(code.indexOf(organCode)!=-1 && name.indexOf(organName)!=-1){
									temp.add(view);
								}							
							}
						
					    }    
				    } 
					else {
						temp.addAll(struList);
					}
				}
				else {
					temp.addAll(struList);
				}
				for(int i = 0; i < temp.size(); i++){
					StruView view = (StruView) temp.get(i);
					UserDataReferenceView userDataRefView = new UserDataReferenceView();
					userDataRefView.setDataResourceId(view.getOrganId());
					userDataRefView.setDataResourceName(view.getOrganName());
					userDataRefView.setDataResType(arr[0]);
					userDataRefView.setTypeName(typeName);
					userDataRefView.setStruId(view.getStruId());
					userDataRefView.setStruType(view.getStruType());					
					outList.add(userDataRefView);					
				}
			}else{
				List temp = new ArrayList();
				temp = getDataResTypeService().getAllDataResourceOfType(arr[0]);
				for(int i = 0; i < temp.size(); i++){
					HashMap map = (HashMap) temp.get(i);
					UserDataReferenceView userDataRefView = new UserDataReferenceView();
					userDataRefView.setDataResourceId((String) map.get("objectId"));
					userDataRefView.setDataResourceName((String) map.get("objectName"));
					userDataRefView.setDataResType(arr[0]);
					userDataRefView.setTypeName(typeName);
					userDataRefView.setStruId((String) map.get("objectId"));
					userDataRefView.setStruType("");	//site类型				
					outList.add(userDataRefView);					
				} 				
			}
		}
		else{
				// Non-administrators get their own permitted references only while in their home
				// corporation, as in selectUserDataResRef.
				if(!isChangeCorporation()){ // 如果没被修改，查询用户数据资源参考的类型下的所有参考
					List availableUserDataRefList = null;
					if (isInheritedDataResourceType(arr[0])) {
						availableUserDataRefList = GetBspInfo.getBspInfo().getInheritedDataResourcePermitList(arr[0]);
					} else {
						availableUserDataRefList = GetBspInfo.getBspInfo().getDataResourcePermitList(arr[0]);
					}
					if(availableUserDataRefList != null){
						if (organCode != null && organName != null) {
							if (!organCode.equals("") || !organName.equals("")) {// 查询按钮加载进来的所要查询的结果
								for(int i = 0; i < availableUserDataRefList.size(); i++){
									HashMap userDataRef = (HashMap)availableUserDataRefList.get(i);
									String code = (String)userDataRef.get("organCode");
									String name = (String)userDataRef.get("dataResourceName");
									if(code == null){//没有编号的就直接查询出来
										outList.add(userDataRef);
										continue;
									}
									//查询编号的非空匹配
									if (!organCode.equals("") && organName.equals("")) {
										if(code.indexOf(organCode)!=-1){
											outList.add(userDataRef);	
										}						
									}
									//名称非空匹配
									if (organCode.equals("") && !organName.equals("")) {
										if(name.indexOf(organName)!=-1){
											outList.add(userDataRef);
										}							
									}
									//都不为空
									if (!organCode.equals("") && !organName.equals("")) {
										if(code.indexOf(organCode)!=-1 && name.indexOf(organName)!=-1){
											outList.add(userDataRef);
										}							
									}								
								}							   
						    } 
							else {
								outList = availableUserDataRefList;
							}
						}
						else {
							outList = availableUserDataRefList;
						} 
					}
				}
			}
		
		req.setAttribute("flexgrid.data", outList);
		
		return "UserView.selectUserDataResRef1";

	}
	
	/************************************************************************************************************************
	 *复制用户权限的方法
	 *@param toUserId,目标用户
	 *@param fromUserId ,被复制权限的用户
	 ************************************************************************************************************************/
	public void copyData(String toUserId,String fromUserId){
		// Both ids must be non-null and non-empty or a RuntimeException is thrown; the service
		// takes the source id first and the target second.
		if(toUserId != null && fromUserId != null && !"".equals(toUserId) && !"".equals(fromUserId))
		{
			getUserService().copyDateRef(fromUserId, toUserId);
		
		}
	   else{
       		throw new RuntimeException("缺少复制用户权限的必要参数，操作无法继续！");
       }
	}
	/**
	 * 获取数据资源类型列表，其中包含数据资源类型名称
	 * @return
	 */
	private List getDataResTypeList(){
		// Shared by both selectors; each entry pairs the "type&isStru" key with the type's display
		// name.
		List dataResTypeList = getDataResTypeService().getAllType();
		List list = new ArrayList();
		for(int i = 0; i < dataResTypeList.size(); i++ ){
			DataResourceType dataResType = (DataResourceType) dataResTypeList.get(i);
			String type = dataResType.getDataResType();
			String typeName = dataResType.getTypeName();
			String isStru = dataResType.getIsStru();
			String typeStru = type+"&"+isStru;
			HashMap map = new HashMap();
			map.put("typeStru", typeStru);
			map.put("typeName", typeName);
			list.add(map);
		}
		return list;
	}
	
	/**
	 * 导出用户主体
	 */
	public String forExportUser(HttpServletRequest request,HttpServletResponse response,IErrorHandler error,IMessageHandler message,ViewHelper helper){
		// struId must resolve to a structure, since root is dereferenced to choose the query and
		// fill the header data.
		String struId=request.getParameter("struId");
		Stru root=StruObjectFactory.get(struId);
		/* 转义反斜杠和单引号，防止SQL注入 */
		String safeStruId = struId == null ? null : struId.replace("\\", "\\\\").replace("'", "''");
		// The escaped id is only used inside the quoted SQL literals; backslashes are doubled
		// first so the quote doubling that follows is not undone.
		List ls=null;
		// Legal entities are matched on CORPORATION_ID and anything else on DEPARTMENT_ID; both
		// queries keep only users with IS_CPUBLIC '0' and MAX_SESSIONS not '0'.
		if(root.getOrgan().getOrganType().isLegalEntity()){
			ls=QuickDao.excuteQuerySql("select * from PUB_USERS where CORPORATION_ID='"+safeStruId+"' AND IS_CPUBLIC='0'" +
				" AND MAX_SESSIONS!='0'");
		}else{
			ls=QuickDao.excuteQuerySql("select * from PUB_USERS where DEPARTMENT_ID='"+safeStruId+"' AND IS_CPUBLIC='0'" +
				" AND MAX_SESSIONS!='0'");
		}
		
		String realpath=ComponentFactory.getWebBasePath();
		String templetFile=realpath+"/templetforserver/用户导出模板.xls";
		// The output name is the web base path directly followed by a yyyyMMdd_HHmmss timestamp
		// and ".xls", so two exports in the same second share one file name.
		String outFile=realpath+(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()))+".xls";
		File downfile = null;
		try {
			Map mainData=new HashMap();
			mainData.put("struId",root.getStruId());
			mainData.put("organTypeName", root.getOrgan().getOrganType().getTypeName());
			mainData.put("organName", root.getOnlyOrgan().getOrganName());
			// The template is filled with the structure header and the query rows, then the file
			// is written to the response; any failure becomes a generic RuntimeException.
			downfile=ExecelUitl.expMainAndoneSubDateFilebytemletFile(templetFile,mainData, ls, outFile);
			RequestUtil.downFile(response, downfile.getName(), downfile);	
		}catch (Exception e) {
			throw new RuntimeException("下载出错");
		}finally{
			// The generated file is deleted in every case once the download has run or failed.
			if(downfile!=null)
				downfile.delete();
		}
		return null;
	}
	public String forImportUser(HttpServletRequest request, HttpServletResponse response,IErrorHandler error, IMessageHandler message,ViewHelper helper){
		String struId=request.getParameter("struId");
		Stru root=StruObjectFactory.get(struId);
		helper.setView(root);
		String refreshId=request.getParameter("refreshId");
		request.setAttribute("refreshId", refreshId);
		return "UserView.forimport";
	}
	
	//导入
	public String importUser(HttpServletRequest request, HttpServletResponse response,IErrorHandler error, IMessageHandler message,ViewHelper helper) throws IOException{
		// The request must be a MultipartRequestWrapper holding at least one file under
		// uploadFile; only the first file is read.
		MultipartRequestWrapper req=(MultipartRequestWrapper)request;
		UploadFile[] uploadFiles=(UploadFile[])((Map)req.getParameterMap()).get("uploadFile");
		String realpath=ComponentFactory.getWebBasePath();							//得到服务器地址
		UploadFile f=uploadFiles[0];												//得到文件信息
		UploadFile uploadFile=(UploadFile) f;
		String filename=uploadFile.getFileName();
		// The suffix starts at the first dot, so "users.v2.xls" keeps ".v2.xls", and a name
		// without a dot gets no suffix.
		int dian=filename.indexOf('.');
		String houzui="";
		if(dian>-1){
			houzui=filename.substring(dian,filename.length());	//得到原文件名后缀
		}
		// The upload is saved under the web base path with a timestamp name, then the in-memory
		// upload is released.
		String impFile=realpath+(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()))+houzui;	//得到上传后的文件名
		FileUtil.saveToFile(uploadFile.getFileData(), impFile);
		uploadFile.destroy();
		String struId=request.getParameter("struId");
		StruObjectFactory.get(struId);
		// The target corporation is derived from the structure the users are imported into.
		Stru corporation=StruObjectFactory.getCorporation(struId);							//得到该部门的公司
		String isgenId=req.getParameter("isgenId");											//得到模板文件的种类，根据该参数是否能生成id
		String templetFile="";
		List ls=null;
		int scount=0;
		int errcount=0;
		//简单模板的用户导入
		if(isgenId.equals("0")){
			// Only isgenId "0" is handled; any other value skips the import but still deletes the
			// saved file and returns success.msg. A missing isgenId throws.
			templetFile=realpath+"/templetforserver/简单的用户导入模板.xls";								//模板文件名
			try {
				// A file that does not match the template is deleted before the RuntimeException
				// is thrown.
				ls =ExecelUitl.impListByTemletOneList(templetFile, impFile);
			}catch (Exception e1) {
				File tmp=new File(impFile);
				tmp.delete();
				e1.printStackTrace();
				throw new RuntimeException("excel导入文件解析失败,请检查导入文件和模板文件是否一致");
			}
			// One UserView is prepared with the shared defaults and reused for every row, with
			// makeUser overwriting the per-user fields each time.
			UserView view=getUserService().getForInsert();						//得到一个默认的UserView
			String corporationId=corporation.getStruId();
			List emptyList=new ArrayList(0);									//把默认值放入view中
			view.setCorporationId(corporationId);
			view.setDepartmentId(struId);
			view.setIsCpublic("0");
			view.setChar1("1");
			view.setAccountStatus("11");
			view.setGrantedRoles(emptyList);
			view.setAgentUsers(emptyList);
			view.setBeAgentUsers(emptyList);
			// Each row is inserted on its own; a failure is counted and reported under the row's
			// STRNUM without stopping the remaining rows.
			for(int i=0;i<ls.size();i++){
				Map m=(Map) ls.get(i);
				String num=(String)m.get("STRNUM");
				try {
					makeUser(view,m);
					getUserService().insertUser(view);
					// Success messages are keyed by index plus "i" and report the 1-based row
					// number.
					message.addMessage(i+"i","数据导入成功：数据行号："+(i+1));
					scount++;
				} catch (Exception e) {
					e.printStackTrace();
					errcount++;
					message.addMessage(num,"数据保存失败,行号为："+num+",失败原因："+e.getMessage());
				}
			}
		}
		// The saved upload is deleted after all rows have been processed.
		File tmp=new File(impFile);
		tmp.delete();
		String refreshId=request.getParameter("refreshId");
		request.setAttribute("refreshId", refreshId);
		return "success.msg";
	}
	
	/**
	 * Copies one spreadsheet row onto the shared view; an empty EMPLOYEE_ID overrides
	 * EXTERNAL_USER with "10", and a null EMPLOYEE_ID makes equals throw, which importUser records
	 * as a failed row.
	 */
	private void makeUser(UserView view,Map<String,String> m){
		view.setUserId(m.get("USER_ID"));
		view.setPassword(m.get("PASSWORD"));
		view.setExternalUser(m.get("EXTERNAL_USER"));
		view.setUserName(m.get("USER_NAME"));
		view.setEmail(m.get("E_MAIL"));
		view.setMsn(m.get("MSN"));
		view.setQq(m.get("QQ"));
		view.setMobile(m.get("MOBILE"));
		// Every imported user gets a maximum session count of "1", whatever the spreadsheet holds.
		view.setMaxSessions("1");
		view.setEmployeeId(m.get("EMPLOYEE_ID"));
		if(view.getEmployeeId().equals("")){
			view.setExternalUser("10");
		}
	}
	
	public static Log getLog() {
		return log;
	}
	public static void setLog(Log log) {
		UserCmd.log = log;
	}
	
	public IStruService getStruService() {
		return struService;
	}

	public void setStruService(IStruService struService) {
		this.struService = struService;
	}
	public IOrgan getOrganDomain() {
		return organDomain;
	}

	public void setOrganDomain(IOrgan organDomain) {
		this.organDomain = organDomain;
	}
	public IStru getStruDomain() {
		return struDomain;
	}

	public void setStruDomain(IStru struDomain) {
		this.struDomain = struDomain;
	}
	public IUserDataReference getUserDataRefDomain() {
		return userDataRefDomain;
	}

	public void setUserDataRefDomain(IUserDataReference userDataRefDomain) {
		this.userDataRefDomain = userDataRefDomain;
	}
}
