/*
 * Request handlers for a per-user workbench record, each reading or writing a
 * CommonSingleParmsView through the injected service and returning an outcome key. Most handlers
 * key the record by the logged-in user's id, and the style handlers key it by the employee's organ
 * id. desktop caches the display HTML in session attribute DESTOP_SHOW, and insert and update
 * remove it so the next desktop call reloads it. copy spreads one user's show and edit HTML to the
 * users listed in two comma-separated parameters.
 */
package net.privatra.bsp.lc.cmd;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.lc.service.ICommonSingleParmsService;
import net.privatra.bsp.lc.view.CommonSingleParmsView;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.util.StringUtils;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.ResponseUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommonSingleParmsCmd extends MultiCommand {
    private static final long serialVersionUID = 1L;
	private static Log log = LogFactory.getLog(CommonSingleParmsCmd.class); 

	/**
	 * Set through the setter; afterPropertiesSet rejects null. copy reads this field directly,
	 * while the other handlers go through the getter.
	 */
	private ICommonSingleParmsService commonSingleParmsService=null;
	
	
	//########################################
	//#begin CRUD
	//########################################

	public String forinsert(HttpServletRequest req,HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		CommonSingleParmsView vi=new CommonSingleParmsView();
		viewHelper.setView(vi);		
		return "commonsingleparmsView.forinsert" ;
	}



	public String forupdate(HttpServletRequest req,HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		
		// Only the first primaryKey value is used; if the parameter is absent the array is null
		// and indexing it throws NullPointerException.
		String[] upOrganId = req.getParameterValues("primaryKey");

		String organId=upOrganId[0];
        viewHelper.setView(getCommonSingleParmsService().getCommonSingleParmsView(organId));		

		return "commonsingleparmsView.forupdate" ;
	}

	public String batchDetail(HttpServletRequest req,HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) throws Exception {
		return detail(req, rep, errorHandler, messageHandler,
				viewHelper);
	}
	public String detail(HttpServletRequest req,HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) throws Exception {
		String organId=null;
		// Despite the variable name, the record is looked up by the current user id.
		organId= getUserId();
		CommonSingleParmsView view=getCommonSingleParmsService().getCommonSingleParmsView(organId);
		viewHelper.setView(view);
		// The service must return a non-null view here, because this path has no fallback. An
		// existing record opens the detail page, and otherwise the default portal opens.
		if(view.isExist()){
		    return "commonsingleparmsView.detail" ;
		}else{
		    return "commonsingleparmsView.defaultportal" ;
		}		
	}
	
	public String desktop(HttpServletRequest req,HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) throws Exception {
		BspInfo userInfo = GetBspInfo.getBspInfo();
		HttpSession session = req.getSession();
		String DESTOP_SHOW = (String)session.getAttribute("DESTOP_SHOW");
		// Only the first call in a session queries the service, and any later non-null result,
		// even "", is reused. Storing null through setAttribute acts as a remove, so a null result
		// is queried again next time.
		if(DESTOP_SHOW==null){
			String id = userInfo.getUserId();
		    DESTOP_SHOW = getCommonSingleParmsService().getShowHtml(id);
			session.setAttribute("DESTOP_SHOW",DESTOP_SHOW);
		}
		
		if(!StringUtils.isEmpty(DESTOP_SHOW)){
		    return "commonsingleparmsView.detail" ;
		}else{
		    return "commonsingleparmsView.defaultportal" ;
		}		
	}
	
	public String getportal(HttpServletRequest req,HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) throws Exception {
		String organId=null;
		organId= getUserId();
		CommonSingleParmsView view=getCommonSingleParmsService().getCommonSingleParmsView(organId);
		// Falls back to a blank view so the portal page always has one to render.
		if(view==null){
		    view=new CommonSingleParmsView();
		}
		viewHelper.setView(view);
		return "commonsingleparmsView.portal";
	}
	
	
	/**
	 * 公共工作台复制
	 */
	public String forcopy(HttpServletRequest req,HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) throws Exception {
		return "commonsingleparmsView.forcopy";
	}
	
	
	

	/**
	 * 复制工作台
	 */
	public String copy(HttpServletRequest req,HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) throws Exception {
		
		String fromuserId=req.getParameter("fromuserId");
		String userroleId=req.getParameter("userroleId");
		String deptUserId=req.getParameter("deptUserId");
		String isfugai=req.getParameter("isfugai");
		CommonSingleParmsView view =commonSingleParmsService.getCommonSingleParmsView(fromuserId);
		String show=view.getShowHtml();
		String edit=view.getEditHtml();
		// Both HTML parts of the source user must be non-empty; otherwise the alert message is set
		// and the window-close outcome is returned without copying.
		if(StringUtils.isEmpty(show) || StringUtils.isEmpty(edit)){
			req.setAttribute("ALERTMESSAGE","所选则的用户，没有定义工作台，无法进行复制！");
			    return "success.close" ;
		}else{
		    //所有的用户
		    Set<String> userlist=new HashSet<String>();
		    if(!StringUtils.isEmpty(userroleId)){
		    	String[] s=userroleId.split(",");
		    	for(int i=0;i<s.length;i++){
		    		userlist.add(s[i]);
		    	}
		    }
		    if(!StringUtils.isEmpty(deptUserId)){
		    	String[] s=deptUserId.split(",");
		    	for(int i=0;i<s.length;i++){
		    		userlist.add(s[i]);
		    	}
		    }
		    
		    Iterator<String> it=userlist.iterator();
		    String fugaiuserlist="";
		    int fugaiusercount=0;
		    String inseruser="";
		    int inserusercount=0;
			while(it.hasNext()){
			    String userid=it.next();
			    CommonSingleParmsView userview=commonSingleParmsService.getCommonSingleParmsView(userid);
			    userview.setEditHtml(view.getEditHtml());
			    userview.setShowHtml(view.getShowHtml());
			    // Each target record takes the source's HTML and its own user id as organId before
			    // it is saved.
			    userview.setOrganId(userid);
			    // With isfugai "1", existing records are overwritten and missing ones inserted.
			    // With any other value, or none, only users without a record get one, and existing
			    // records stay unchanged. Example: A has a record and B does not, isfugai=0, so
			    // only B is inserted, giving 1 new and 0 overwritten.
			    if("1".equals(isfugai)){
			    	//覆盖现有的
			    	if(userview.isExist()){
			    	    commonSingleParmsService.updateCommonSingleParms(userview);
			    	    fugaiuserlist=fugaiuserlist+userid+",";
				    	fugaiusercount=fugaiusercount+1;
				    //不存在，创建
			    	}else{
			    		commonSingleParmsService.insertCommonSingleParms(userview);
			    		inseruser=inseruser+userid+",";
			    		inserusercount=inserusercount+1;
			    	}
			    }else{
			    	if(!userview.isExist()){
			    		commonSingleParmsService.insertCommonSingleParms(userview);
			    		inseruser=inseruser+userid+",";
			    		inserusercount=inserusercount+1;
			    	}
			    }
			    
			    
			}
			// The total is overwritten plus inserted users. Each id list keeps a trailing comma
			// and passes through ResponseUtils.filter before it goes into the message.
			StringBuffer sb=new StringBuffer(200);
			sb.append("复制工作台用户共：").append(fugaiusercount+inserusercount);
			sb.append("个<br/>其中：新增的用户工作台为：").append(inserusercount).append("个，用户帐号清单：").append(ResponseUtils.filter(inseruser));
			sb.append("<br/>其中：覆盖原有的用户工作台为：").append(fugaiusercount).append("个，用户帐号清单：").append(ResponseUtils.filter(fugaiuserlist));
			messageHandler.addMessage("msg", sb.toString());
			return "commonsingleparmsView.forcopy";
		}
	    
		
	}
	
	
	

	
	

	/**
	 * 获取个性化设置html代码
	 */
	public String getStyle(HttpServletRequest req,HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) throws Exception {
		String organId=null;
		// Keyed by organ id, so a user without employee organ data gets an exception instead of a
		// page.
		organId= getOrganId();
		viewHelper.setView(getCommonSingleParmsService().getCommonSingleParmsView(organId));
		return "commonsingleparmsView.getstyle";
	}

	
	
	public String insert(HttpServletRequest req,HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) throws Exception {
		CommonSingleParmsView viewin=(CommonSingleParmsView) viewHelper.getView();
		// Whatever organId the form sent, the record is saved under the current user id.
		viewin.setOrganId(getUserId());
		viewHelper.setView(getCommonSingleParmsService().insertCommonSingleParms(viewin));
		// Dropping the cached HTML makes the next desktop call load the new record.
		req.getSession().removeAttribute("DESTOP_SHOW");
		return "commonsingleparmsView.portal" ;
	}
	/**
	 * 保存个性化设置的html代码
	 */
	public String insertStyle(HttpServletRequest req,HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) throws Exception {
		CommonSingleParmsView viewin=(CommonSingleParmsView) viewHelper.getView();
		viewin.setOrganId(getOrganId());
		viewHelper.setView(getCommonSingleParmsService().insertStyleCommonSingleParms(viewin));
		// The flag "1" goes out both as a response header and as a request attribute.
		rep.addHeader("saveportalflag", "1");
		req.setAttribute("saveportalflag", "1");
		return "commonsingleparmsView.getstyle" ;
	}
	/**
	 * 获取员工的机构的id
	 * 如果机构id为空，则抛出错误
	 */
	public String getOrganId() throws Exception {
		// Every link of this chain must be non-null; a blank or whitespace-only id throws with a
		// message.
		String id =GetBspInfo.getBspInfo().getEmployee().getOrgan().getOrganId();
		if(id==null || "".equals(id.trim())){
			throw new Exception("人员的内码为空，请检查登录用户是否具有员工信息！");
		}
		return id;
	}
	/**
	 * 获取用户的id
	 */
	public String getUserId() throws Exception {
		// Unlike getOrganId, no emptiness check is made, so a null id is passed on to the service.
		String id =GetBspInfo.getBspInfo().getUserId();

		return id;
	}
	  public String insertContinue(HttpServletRequest req,HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {

		CommonSingleParmsView viewin=(CommonSingleParmsView) viewHelper.getView();
		// Unlike insert, the form's organId is kept as given and DESTOP_SHOW is left in the
		// session; then a blank view is handed back for the next entry.
		getCommonSingleParmsService().insertCommonSingleParms(viewin);
		
		CommonSingleParmsView vi=new CommonSingleParmsView();
		viewHelper.setView(vi);
		return "commonsingleparmsView.forinsert" ;
		}



	public String update(HttpServletRequest req,HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		
		  // The submitted view is saved as is, and the cache is cleared so desktop reloads it.
		  viewHelper.setView(getCommonSingleParmsService().updateCommonSingleParms(
								(CommonSingleParmsView) viewHelper.getView()));
		  req.getSession().removeAttribute("DESTOP_SHOW");
		  return "commonsingleparmsView.portal" ;

	}
	
	/**
	 * 更新个性化
	 */
	public String updateStyle(HttpServletRequest req,HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		
		  // Unlike update, this leaves DESTOP_SHOW in the session.
		  viewHelper.setView(getCommonSingleParmsService().updateStyleCommonSingleParms(
								(CommonSingleParmsView) viewHelper.getView()));
		  rep.addHeader("saveportalflag", "1");
		  req.setAttribute("saveportalflag", "1");
		  return "commonsingleparmsView.getstyle" ;

	}

	public String delete(HttpServletRequest req,HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {

		String[] delId = req.getParameterValues("primaryKey");

		// A missing primaryKey parameter deletes nothing; otherwise each value is deleted one by
		// one in array order.
		for (int i = 0; delId != null && i < delId.length; i++) {
			String organId = delId[i];
				getCommonSingleParmsService().deleteCommonSingleParms(organId);
		}
		return "commonsingleparmsViewChain.success" ;
	}


	
	/////////////////
	//#end CRUD
	/////////////////

	
	

	public void afterPropertiesSet() throws Exception {
		// The parent setup runs first, and then a missing service stops startup with a
		// RuntimeException.
		super.afterPropertiesSet();
		if (getCommonSingleParmsService() == null)
			throw new RuntimeException("CommonSingleParmsViewCommand配置错误,属性CommonSingleParmsService不能为空");
	}

	
	public ICommonSingleParmsService getCommonSingleParmsService() {
		return commonSingleParmsService;
	}


	public void setCommonSingleParmsService(
			ICommonSingleParmsService commonSingleParmsService) {
		this.commonSingleParmsService = commonSingleParmsService;
	}



}
