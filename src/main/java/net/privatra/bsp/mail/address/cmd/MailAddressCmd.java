/*
 * Serves a mail address book through one multi-method web command. Each action reads request
 * parameters or the form-bound MailAddressView, calls the mail address, category or Stru service,
 * and publishes results on the request or the view helper. It then returns a logical view name,
 * often built by appending the address type, so "0" (groups) and "1" (contacts) reach different
 * pages. A second set of actions builds tree node lists as HashMaps for Stru pickers and the
 * personal address-book picker. Services are injected through setters and shared by every request,
 * and afterPropertiesSet insists on the mail address and Stru services.
 */
package net.privatra.bsp.mail.address.cmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.mail.address.data.MailAddress;
import net.privatra.bsp.mail.address.data.MailAddressCategory;
import net.privatra.bsp.mail.address.service.IMailAddressCategoryService;
import net.privatra.bsp.mail.address.service.IMailAddressService;
import net.privatra.bsp.mail.address.view.MailAddressCategoryView;
import net.privatra.bsp.mail.address.view.MailAddressView;
import net.privatra.bsp.organization.service.IStruService;
import net.privatra.bsp.organization.view.StruView;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.data.User;
import net.privatra.bsp.permit.pap.domain.providers.UserProvider;
import net.privatra.bsp.permit.pap.service.IUserService;
import net.privatra.bsp.permit.pap.utils.UserViewUtils;
import net.privatra.bsp.permit.pap.view.UserView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.ResponseUtils;
import net.privatra.web.taglib.util.skin.SkinUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MailAddressCmd extends MultiCommand{
	private static final long serialVersionUID = 1L;
	private static Log log = LogFactory.getLog(MailAddressCmd.class);
	/**
	 * Fields are only assigned in the setters, so per-request data lives in locals, request
	 * attributes or the view helper and never in the shared command instance.
	 */
	private IMailAddressService mailAddressService=null;
	private IMailAddressCategoryService mailAddressCategoryService = null;
	private IStruService struService =  null;
	private IUserService userService = null;
	/**
	 * 插入名片到某个组
	 */
	public String forInsertCardInGroup(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		// A missing groupId falls back to "-1", so the insert form always gets a category id to
		// carry.
		String groupId=req.getParameter("groupId");
		if(groupId==null){
			groupId="-1";
		}
		// A blank contact view (type "1") preset with the target group lets the insert form post
		// straight back to insertCardInGroup.
		MailAddressView vi=new MailAddressView();
		vi.setCategoryId(groupId);
		vi.setAddressType("1");
		viewHelper.setView(vi);
		return "mailaddressView.forinsert2";
	}
	
	/**
	 * 插入名片到某个组
	 */
	public String insertCardInGroup(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		// The framework binds the submitted form into this view; the service's returned view
		// replaces it so the detail page shows the stored record.
		MailAddressView view=(MailAddressView)viewHelper.getView();
		view=this.getMailAddressService().insertCardInGroup(view);
		viewHelper.setView(view);
		messageHandler.addMessage("message_insert1", new Message("message_insert1","增加联系人成功！"));
		return "mailaddressView.detail1";
	}
	
	public String forinsert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		// Both parameters must be present, and only the first value of each is used.
		String[] addressTypeArr = req.getParameterValues("addressType");
		String[] categoryIdArr = req.getParameterValues("categoryId");
		String addressType = addressTypeArr[0];
		String categoryId = categoryIdArr[0];
		
	    MailAddressView vi=new MailAddressView();
	    vi.setAddressType(addressType);
	    vi.setCategoryId(categoryId);
		viewHelper.setView(vi);
		// The page depends on the type, e.g. addressType "0" gives "mailaddressView.forinsert0"
		// and "1" gives "mailaddressView.forinsert1".
		return new StringBuilder("mailaddressView.forinsert").append(addressType).toString();
	}
	public String forInsertOrganToMailAddressGroup(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		
		// The ids are echoed as request attributes, with addressGroupId exposed as "groupId", so
		// the confirmation page can submit them again.
		String struId= req.getParameter("struId");
		req.setAttribute("struId", struId);
		String addressGroupId = req.getParameter("addressGroupId");
		req.setAttribute("groupId", addressGroupId);
		String organName = req.getParameter("organName");
		// Used as an out-parameter: the service appends a message here when it finds duplicates,
		// and it stays empty otherwise.
		StringBuffer m = new StringBuffer("");
		MailAddressView mav = this.getMailAddressService().forInsertOrganToMailAddressGroup(struId, m);
		// Fails when the service produced no view or either id is missing; the message covers both
		// an import error and a Stru with no people.
		if(mav==null||struId==null||addressGroupId==null){
			throw new RuntimeException("部门数据导入组时出错，或该部门下没有人员！");
		}else{
			// A non-empty message means duplicates, so nothing is imported yet and the
			// confirmation page shows the message with the view named after organName. An empty
			// message goes straight to the insert.
			if(!"".equals(m.toString())){//有重复时，不导入
				messageHandler.addMessage("message_forimport", new Message("message_forimport",m.toString()));
				mav.setAddressName(organName);
				viewHelper.setView(mav);
				return "mailaddressView.fortocategoryroot";
			}else{
				// Delegates with the same request, so insertOrganToMailAddressGroup rereads struId
				// and addressGroupId from the parameters.
				return this.insertOrganToMailAddressGroup(req, rep, errorHandler, messageHandler, viewHelper);
			}
		}
	}
	public String insertOrganToMailAddressGroup(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		String struId= req.getParameter("struId");
		String addressGroupId = req.getParameter("addressGroupId");
		// The service returns the category id of the target; null or empty is treated as a failed
		// import.
		String addressCategoryId = this.getMailAddressService().insertOrganToMailAddressGroup(struId, addressGroupId);
		if(addressCategoryId==null||"".equals(addressCategoryId)){
			throw new RuntimeException("部门数据导入组时出错，或该部门下没有人员！");
		}else{
			// The categoryId attribute lets the category root page reopen the category that
			// received the people.
			req.setAttribute("categoryId", addressCategoryId);
			messageHandler.addMessage("message", new Message("message","人员导入成功!"));
			return "mailaddressView.tocategoryroot";
		}
		
	}
	
	
	public String forupdate(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		// Only the first primaryKey value is used; the page suffix comes from the stored record's
		// type, e.g. a stored group opens "mailaddressView.forupdate0".
		String[] upAddressId = req.getParameterValues("primaryKey");
		String addressId=upAddressId[0];
		String addressType = "";
		MailAddressView view = this.getMailAddressService().getMailAddressView(addressId);
		addressType = view.getAddressType();
		viewHelper.setView(view);
		return new StringBuilder("mailaddressView.forupdate").append(addressType).toString();
	}
	
	public String detail(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		// Same lookup as forupdate, but routed to the type-specific detail page.
		String[] upAddressId = req.getParameterValues("primaryKey");
		String addressId=upAddressId[0];
		String addressType = "";
		MailAddressView view = this.getMailAddressService().getMailAddressView(addressId);
		addressType = view.getAddressType();
		viewHelper.setView(view);
		return new StringBuilder("mailaddressView.detail").append(addressType).toString();
	}
	public String insert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		MailAddressView viewin=(MailAddressView)viewHelper.getView();
		String name = viewin.getAddressName();
		String id = viewin.getAddressId();
		String categoryId = viewin.getCategoryId();
		String addressType = viewin.getAddressType();
		 
		// Only groups (type "0") are checked for a duplicate name in the category. The id argument
		// is null because no stored record exists yet to exclude.
		if("0".equals(addressType) && existMailAddress(name, null, categoryId)) {
			// The name is escaped with ResponseUtils.filter before it goes into the message, and
			// the view helper still holds the submitted view for the redisplayed form.
			messageHandler.addMessage("message",new Message("message","增加地址分组失败，一个名称为 "+ResponseUtils.filter(name)+" 的地址分组已经存在！"));
			return new StringBuilder("mailaddressView.forinsert").append(addressType).toString();
		}else{
			MailAddressView view = this.getMailAddressService().insertMailAddress(viewin);
			// Chooses the noun for the success text: group for type "0", contact for anything
			// else.
			String msgStr = "0".equals(addressType)?"地址分组":"联系人";
			messageHandler.addMessage("message_insert2",new Message("message_insert2","增加"+msgStr+"成功！"));
			viewHelper.setView(view);
			return new StringBuilder("mailaddressView.detail").append(addressType).toString();	
		}
	}
	
	/**
	 * 保存并继续
	 */
	public String insertContinue(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		// Saves like insert but with no duplicate check. An empty view then clears the form, and
		// the fixed page name carries no type suffix.
		MailAddressView viewin=(MailAddressView)viewHelper.getView();
		MailAddressView view = this.getMailAddressService().insertMailAddress(viewin);
		MailAddressView vi=new MailAddressView();
		viewHelper.setView(vi);
		return "mailaddressView.forinsert";	
	}
	
	public String update(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		MailAddressView viewin=(MailAddressView)viewHelper.getView();
		String name = viewin.getAddressName();
		String id = viewin.getAddressId();
		String categoryId = viewin.getCategoryId();
		String addressType = viewin.getAddressType();
		
		// Unlike insert, the record's own id is passed to the duplicate check along with its name
		// and category.
		if("0".equals(addressType) && existMailAddress(name, id, categoryId)) {
			messageHandler.addMessage("message",new Message("message","修改地址分组失败，一个名称为 "+ResponseUtils.filter(name)+" 的地址分组已经存在！"));
			return new StringBuilder("mailaddressView.forupdate").append(addressType).toString();
		}else {
			MailAddressView view = this.getMailAddressService().updateMailAddress(viewin);
			String msgStr = "0".equals(addressType)?"地址分组":"联系人";
			messageHandler.addMessage("message_update",new Message("message_update","修改"+msgStr+"成功！"));
			viewHelper.setView(view);
			return new StringBuilder("mailaddressView.detail").append(addressType).toString();	
		}
	}
	
	public boolean existMailAddress(String name, String id, String categoryId){
		// Thin delegate; the answer comes from the mail address service with the arguments
		// unchanged.
		boolean flag = this.getMailAddressService().existMailAddress(name,id,categoryId);
		return flag;
	}
	
	public String delete(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		// Each primaryKey value is deleted in turn. With no values the loop does nothing and
		// success is still returned.
		String[] delId = req.getParameterValues("primaryKey");
		for(int i=0;delId!=null&&i<delId.length;i++){
			String addressId=delId[i];
			// The record is loaded before deleting because its category id is needed afterwards.
			// Each pass overwrites the attribute, so deleting a (category 5) then b (category 7)
			// leaves categoryId 7 for the success chain.
			MailAddressView view = this.getMailAddressService().getMailAddressView(addressId);//得到categoryId
			String categoryId = view.getCategoryId();
			req.setAttribute("categoryId", categoryId);
			this.getMailAddressService().deleteMailAddress(addressId); 
		}
		return "mailaddressViewChain.success";
	}
	
	public String forward(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		// Echoes id, name and msg back to the page and adds the current user id from GetBspInfo
		// under "MAIL_ADDRESS_CATEGORY.USER_ID".
		String id = req.getParameter("id");
		String name = req.getParameter("name");
		String msg = req.getParameter("msg");
		req.setAttribute("id",id);
		req.setAttribute("name",name);
		req.setAttribute("msg",msg);
		BspInfo bspInfo = GetBspInfo.getBspInfo();
		String userId = bspInfo.getUserId();    
		req.setAttribute("MAIL_ADDRESS_CATEGORY.USER_ID",userId);	
		MailAddressView mgrv = new MailAddressView();
		viewHelper.setView(mgrv);
		return "mailaddressView.forward";
	}
	
	/**
	  * 个人邮件组联系群
	  */
     public String insertGroupAndCard(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
       // The service receives its inputs through this map, keyed by the names set below.
       Map map = new HashMap();
       String id = req.getParameter("id");
       String name = req.getParameter("name");   
       String msg = req.getParameter("msg");
       // id and name are semicolon lists split into parallel arrays, e.g. id "u1;u2" with name
       // "A;B" gives ["u1","u2"] and ["A","B"]. Both parameters are required.
       String[] tId = id.split(";");
       String[] tName = name.split(";");
       String categoryId = req.getParameter("categoryId");
       String groupName = req.getParameter("groupName");
       String groupId = req.getParameter("groupId");
       String gtype = req.getParameter("gtype");
       // 新分组时先检查是否与现有分组重名！
       if("2".equals(gtype)){
    	   // Only groups (type "0") in the target category are compared. The match is an exact,
    	   // case-sensitive equals on the name.
    	   List mailAddressGroup = this.getMailAddressService().getMailAddressByCategory(categoryId, "0");
    	   String groupN = null;
    	   
    	   for(int i = 0; i < mailAddressGroup.size(); i++) {
    		   MailAddressView view = (MailAddressView)mailAddressGroup.get(i);
    		   groupN = view.getAddressName();
    		   if(groupName.equals(groupN)){
    			   messageHandler.addMessage("message",new Message("message",ResponseUtils.filter(msg)+"添加到"+ResponseUtils.filter(groupName)+"组失败！"+ResponseUtils.filter(groupName)+"组名已经被使用，请重新输入一个新组名！"));
    			   // On a clash nothing is inserted, and the same success page is returned
    			   // carrying the failure message.
    			   return "mailaddressView.success";
    		   }   		   
    	   }
       }
       map.put("id",tId);
       map.put("name", tName);
       map.put("categoryId", categoryId);
       map.put("groupName", groupName);
       map.put("groupId", groupId);
       map.put("gtype", gtype);
       // Runs for gtype "2" once the name check passes and for any other gtype directly.
       getMailAddressService().insertGroupAndCard(map);
       messageHandler.addMessage("message",new Message("message","把"+ResponseUtils.filter(msg)+"成功添加到组！对地址本的改变不会影响本对话框地址本信息！"));
       return "mailaddressView.success";
     }
	
	
	
	/*
	 * 根据用户选择的分组显示联系人
	 */
	public String gettreebranch(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		String[] categoryIdArr = req.getParameterValues("categoryId");
	    // A missing or empty categoryId falls back to "-1"; only the first value is used.
	    if(categoryIdArr == null || categoryIdArr.length == 0) categoryIdArr = new String[]{"-1"};
		String categoryId=categoryIdArr[0];
		// No type filter here, so groups and contacts of the category are both listed, each with
		// the skin icon set.
		List mailAddressList = this.getMailAddressService().getMailAddressByCategory(categoryId);
		this.generateTreeNodeImgSrcForAddress(req,mailAddressList);
		req.setAttribute("tree", mailAddressList);
		return "mailaddressView.gettreebranch";
	}
	
	public String gettreeroot_category_card(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		// The root level lists the current user's categories, using the user id from GetBspInfo.
		String userId = GetBspInfo.getBspInfo().getUserId();
		List mailAddressCategoryList = this.getMailAddressCategoryService().getMailAddressCategoryByUser(userId);
		this.generateTreeNodeImgSrcForAddressCategory(req, mailAddressCategoryList);
		req.setAttribute("tree", mailAddressCategoryList);
		return "mailaddressView.gettreeroot_category_card";
	}
	
	/* 地址本联系人
	 *  
	 */
	public String gettreebranch_category_card(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		String[] categoryIdArr = req.getParameterValues("categoryId");
	    if(categoryIdArr == null || categoryIdArr.length == 0) categoryIdArr = new String[]{"-1"};
		String categoryId=categoryIdArr[0];
		// Type "1" limits the branch to contacts.
		List mailAddressList = this.getMailAddressService().getMailAddressByCategory(categoryId, "1");
		this.generateTreeNodeImgSrcForAddress(req, mailAddressList);
		req.setAttribute("tree", mailAddressList);
		return "mailaddressView.gettreebranch_category_card";
	}
	
	/* 地址本联系人组
	 *  
	 */
	public String gettreebranch_category_card2(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		String[] categoryIdArr = req.getParameterValues("categoryId");
	    if(categoryIdArr == null || categoryIdArr.length == 0) categoryIdArr = new String[]{"-1"};
		String categoryId=categoryIdArr[0];
		// Type "0" limits the branch to groups, but the page name is the same as the contacts
		// branch.
		List mailAddressList = this.getMailAddressService().getMailAddressByCategory(categoryId, "0");
		this.generateTreeNodeImgSrcForAddress(req, mailAddressList);
		req.setAttribute("tree", mailAddressList);
		return "mailaddressView.gettreebranch_category_card";
	}
	
	/**
	 * 收件箱中添加到地址本
	 */
	public String forInboxCardInsert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		String userId = GetBspInfo.getBspInfo().getUserId();
		// Same work as generateTreeNodeImgSrcForAddressCategory, done inline: one skin image
		// lookup is shared by every category node.
		List mailAddressCategoryList = this.getMailAddressCategoryService().getMailAddressCategoryByUser(userId);
		String addressNodeImgSrc = SkinUtils.getImage(req, "");
        for (int i = 0; i < mailAddressCategoryList.size(); i++) 
        {
            ((MailAddressCategoryView) mailAddressCategoryList.get(i)).setMailAddressCategoryNodeImgSrc(addressNodeImgSrc);
        }
		req.setAttribute("tree", mailAddressCategoryList);
		return "mailaddressView.forInboxCardInsert";
	}

	/**
	 * 收件箱中添加到地址本
	 */
	public String inboxCardInsert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		MailAddressView viewin=(MailAddressView)viewHelper.getView();
		// Concatenating with "" turns a missing parameter into the text "null" rather than a null
		// reference.
		String addressName = "" + req.getParameter("addressName");
		String addressEmail = "" + req.getParameter("addressEmail");
		String categoryName = "" + req.getParameter("categoryName");
		String addtype = req.getParameter("addtype");
		// Forced to type "1" so the entry is stored as a contact whatever the form sent.
		viewin.setAddressType("1");
		req.setAttribute("categoryName", categoryName);
		req.setAttribute("addtype", addtype);
		// addtype chooses the target: a group goes through insertCardInGroup, a category through
		// insertMailAddress. With any other value neither insert runs, though the success message
		// is still added.
		if("地址分组".equals(addtype)){
			getMailAddressService().insertCardInGroup(viewin);
		}
		if("地址类别".equals(addtype)){
			getMailAddressService().insertMailAddress(viewin);
		}
		messageHandler.addMessage("inboxCardInsert", new Message("inboxCardInsert", "添加联系人成功"));
		viewHelper.setView(viewin);
		return "mailaddressView.detail2";
	}

	/**
	 * Gives each category the shared skin icon and clears its XML source.
	 */
	private void parseInboxAddressCategory(HttpServletRequest _request,List mailAddressCategoryList)
	{
		String addressNodeImgSrc = SkinUtils.getImage(_request, "");
        for (int i = 0; i < mailAddressCategoryList.size(); i++) 
        {
            ((MailAddressCategoryView) mailAddressCategoryList.get(i)).setMailAddressCategoryNodeImgSrc(addressNodeImgSrc);
            ((MailAddressCategoryView) mailAddressCategoryList.get(i)).setMailAddressCategoryNodeXmlSrc(null);
        }
	}
	/**
	 * 构造树节点中的addressNodeImgSrc
	 * 
	 * @param _request
	 * @param mailAddressList
	 */
	private void generateTreeNodeImgSrcForAddress(HttpServletRequest _request,List mailAddressList)
	{
		// The image is looked up once per request and shared by every node; an empty list leaves
		// nothing to change.
		String addressNodeImgSrc = SkinUtils.getImage(_request, "");
        for (int i = 0; i < mailAddressList.size(); i++) 
        {
            ((MailAddressView) mailAddressList.get(i)).setAddressNodeImgSrc(addressNodeImgSrc);
        }
	}
	private void generateTreeNodeImgSrcForAddressCategory(HttpServletRequest _request,List mailAddressCategoryList)
	{
		String addressNodeImgSrc = SkinUtils.getImage(_request, "");
        for (int i = 0; i < mailAddressCategoryList.size(); i++) 
        {
            ((MailAddressCategoryView) mailAddressCategoryList.get(i)).setMailAddressCategoryNodeImgSrc(addressNodeImgSrc);
        }
	}
	/**
	 * 取得左侧的树列表根
	 */
	public String getEmpRoot(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		String isOpenById=req.getParameter("isOpenById");
		String struPath="";
		// Only isOpenById "1" exposes the employee's struPath, with '#' turned into ',' (e.g.
		// "a#b#c" becomes "a,b,c"); otherwise struPath is empty.
		if(isOpenById!=null&&isOpenById.equals("1")){
			struPath=GetBspInfo.getBspInfo().getEmployee().getStruPath();
			req.setAttribute("struPath",struPath.replace('#',','));
		}else{
			req.setAttribute("struPath","");
		}
		// Type "8" is both the filter passed to getRatioRoot and the type stored for later child
		// requests.
		req.setAttribute("functree", getRatioRoot(req,"8"));
		req.setAttribute("type","8");
		return "mailaddressView.choiceRoot";
	}
	
	/**
	 * 取得左侧的树列表根
	 */
	public String getUserRoot(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		req.setAttribute("functree", getRatioRoot(req,"8"));
		req.setAttribute("type","8");
		return "mailaddressView.userRoot";
	}
	/**
	 * 取得左侧的树列表的子节点
	 */
	public String getUserChild(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		String type=req.getParameter("type");
		// A missing or empty type defaults to "8", matching the root actions.
		if(type ==null||type.equals("")){
			type="8";
		}
		String rootid=req.getParameter("parentId");
		List list =getRatioChild(req,rootid,type);
		req.setAttribute("functree", list);
		return "mailaddressView.userChild";
	}
	/**
	 * 取得insert页面左侧的树列表根
	 */
	public String getUserRootInsert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		req.setAttribute("functree", getRatioRoot(req,"8"));
		req.setAttribute("type","8");
		return "mailaddressView.userRootInsert";
	}

	/**
	 * 删除或修改时取得左侧的树列表的子节点
	 */
	public String getUserChildDelOrUpd(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		String type=req.getParameter("type");
		if(type ==null||type.equals("")){
			type="8";
		}
		String rootid=req.getParameter("parentId");
		// The "insert" parameter becomes insertFlag, which is compared with equals and so has to
		// be sent.
		List list =getRatioChildDelOrUpd(req,rootid,type,req.getParameter("insert"));
		req.setAttribute("functree", list);
		return "mailaddressView.userChild";
	}


	/**
	 * 取得子节点：insertFlag为"1"时只保留没有邮件地址的机构，
	 * 否则只保留有邮件地址的机构
	 */
	private List getRatioChildDelOrUpd(HttpServletRequest req,String struId,String OrganType,String insertFlag){
		// An empty parent id is rejected before any service call.
		if(struId==null||struId.equals("")){
			throw new RuntimeException("");
		}
		this.isHasStruPower(req,struId);
		List list=getStruService().getSimpleDirectUnderling(struId);
		List tree=new ArrayList();
		String str="";
		for(int i=0,size=list.size();i<size;i++){
			HashMap map=new HashMap();
			StruView stru=(StruView)list.get(i);
			
			// The stored mail for each child decides the filter. With insertFlag "1" a child is
			// kept when that mail is null, "-1", "null" or "". Otherwise it is kept when the mail
			// is non-null and neither "null" nor "".
			if (insertFlag.equals("1") ? ((this.getMailAddressService()
					.getMailByStruId(stru.getStruId()) == null)
					|| (this.getMailAddressService().getMailByStruId(stru
							.getStruId()).equals("-1")) 
					|| (this.getMailAddressService().getMailByStruId(stru
							.getStruId()).equals("null"))
					|| (this.getMailAddressService().getMailByStruId(stru
							.getStruId()).equals("")) )
					: ((this.getMailAddressService().getMailByStruId(stru
							.getStruId()) != null) 
							&& (!this.getMailAddressService()
									.getMailByStruId(stru.getStruId()).equals("null")) 
									&& (!this.getMailAddressService()
											.getMailByStruId(stru.getStruId()).equals("")) )) 
			{
				map.put("isLeaf", stru.getIsLeaf());
				// Type "0" lists every kept child. Other types list only children passing
				// isInclude, and add RadioData only when the child's organ type starts with the
				// requested type.
				if (OrganType.equals("0")) {
					map.put("struId", stru.getStruId());
					map.put("RadioData", stru.getOrganId());
					map.put("organName", stru.getOrganName());
					// valueLi joins name, organ type and stored mail with '#', e.g.
					// "Sales#21#sales@x".
					map.put("valueLi", stru.getOrganName() + "#" + stru.getOrganType() + "#" + this.getMailAddressService().getMailByStruId(stru.getStruId()));

					map.put("userInfo", "");
					tree.add(map);
				}
				else if (this.isInclude(stru, OrganType)) {
					map.put("struId", stru.getStruId());
					if (stru.getOrganType().startsWith(OrganType)) {
						map.put("RadioData", stru.getOrganId());
					}
					map.put("organName", stru.getOrganName());
					map.put("valueLi", stru.getOrganName() + "#" + stru.getOrganType() + "#" + this.getMailAddressService().getMailByStruId(stru.getStruId()));
					List userList = new ArrayList();
					if (OrganType.equals("8")) {
						// For type "8" userInfo joins the Stru's user ids with ';', e.g. "u1;u2".
						// CheckData, the child's index as text, is added only when at least one
						// user exists.
						userList = UserProvider.getUserListOfEmployee(stru.getStruId());
						String userStr = "";
						for (int j = 0; j < userList.size(); j++) {
							User user = (User) userList.get(j);
							if (!userStr.equals("")) userStr = userStr + ";" + user.getUserId();
							else
								userStr = user.getUserId();
						}
						map.put("userInfo", userStr);
						if (!userStr.equals("")) {
							map.put("CheckData", String.valueOf(i));
						}
					} else {
						map.put("userInfo", "");
					}

					tree.add(map);
				}
			}
		}
		return tree;
	}

	
	/**
	 * 获得员工的第一级节点
	 */
	private List getRatioRoot(HttpServletRequest req,String OrganType){
		StruView vi=null;
		// A parentId picks the root node; without one, the user's own root organization is used.
		String rootid=req.getParameter("parentId");
		if(rootid==null||rootid.equals("")){
			vi=getUserRootOrg(req);
		}else{
			vi=getStruService().get(rootid);
		}
		List tree=new ArrayList();
		// Type "0" always yields one node; other types yield one node only if isInclude passes,
		// else an empty list.
		if(OrganType.equals("0")){
			HashMap map=new HashMap();
			map.put("struId", vi.getStruId());
			map.put("RadioData", vi.getOrganId());
			map.put("organName", vi.getOrganName());
			map.put("isLeaf", vi.getIsLeaf());
			tree.add(map);
		}else if(this.isInclude(vi,OrganType)){
			HashMap map=new HashMap();
			map.put("struId", vi.getStruId());
			// RadioData, which makes the node selectable, is set only when the organ type starts
			// with the requested type; organType is also exposed for the page.
			if(vi.getOrganType().startsWith(OrganType)){
				map.put("RadioData", vi.getOrganId());
			}
			map.put("organName", vi.getOrganName());
			map.put("isLeaf", vi.getIsLeaf());
			map.put("organType", vi.getOrganType());
			tree.add(map);
		}
		return tree;
	}
	
	private StruView getUserRootOrg(HttpServletRequest req){
		// Reads the login info from the session attribute "UserLoginInfo" rather than GetBspInfo,
		// so a session without it fails here.
		BspInfo bspInfo=(BspInfo)req.getSession().getAttribute("UserLoginInfo");
		String struId=bspInfo.getLoginCorporation().getStruId();
		String permitRoot=bspInfo.getStruTypeRootId("00");
		// When isUnderling(struId, permitRoot) holds, the permitted root for type "00" becomes the
		// tree root; otherwise the login corporation's own node is used.
		if(this.getStruService().isUnderling(struId,permitRoot)){
			return this.getStruService().get(permitRoot);
		}
		return this.getStruService().get(struId);
	}
	/**
	 * 判断两个机构之间的级别
	 * 
	 * @param view
	 * @param reuqestType
	 * @return
	 */
	private boolean isInclude(StruView view,String reuqestType){
		// Only the first character of each type is compared, as a digit. Organ type "21" against
		// request "8" gives 2 ≤ 8, so it is included; "9…" against "8" is not. A non-digit first
		// character throws NumberFormatException.
		int type =Integer.parseInt(view.getOrganType().substring(0,1));//机构组织类型
		int needType=Integer.parseInt(reuqestType.substring(0,1));//请求查寻类型
		if(type<=needType) return true;
		return false;
	}
	/**
	 * 取得左侧的树列表的子节点
	 */
	public String getChoiceNode(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		String type=req.getParameter("reqtype");
		// reqtype is required here; unlike getUserChild there is no default.
		if(type ==null||type.equals("")){
			throw new RuntimeException("");
		}
		String rootid=req.getParameter("parentId");
		List list =getRatioChild(req,rootid,type);
		req.setAttribute("functree", list);
		return "mailaddressView.choiceNode";
	}
	

	/**
	 * 取得机构的直接下级节点列表
	 */
	private List getRatioChild(HttpServletRequest req,String struId,String OrganType){
		// An empty parent id is rejected before any lookup.
		if(struId==null||struId.equals("")){
			throw new RuntimeException("");
		}
		this.isHasStruPower(req,struId);
		List list=getStruService().getSimpleDirectUnderling(struId);
		List tree=new ArrayList();
		String str="";
		for(int i=0,size=list.size();i<size;i++){
			HashMap map=new HashMap();
			StruView stru=(StruView)list.get(i);
			map.put("isLeaf", stru.getIsLeaf());
			// Type "0" lists every child with CheckData and an empty userInfo, without the
			// isInclude filter.
			if(OrganType.equals("0")){
				map.put("struId", stru.getStruId());
				map.put("CheckData", stru.getOrganId());
				map.put("organName", stru.getOrganName());
				map.put("valueLi", stru.getOrganName()+"#"+stru.getOrganType()+"#"+this.getMailAddressService().getMailByStruId(stru.getStruId()));
				map.put("userInfo","");

				tree.add(map);
			}else if(this.isInclude(stru,OrganType)){
				//机构类型为6时，以其直接下级代替该节点
				if(stru.getOrganType().equals("6")){
					// A type "6" child is not listed itself; its direct children take its place.
					// Each of those children gets userInfo from the type "6" node's users, e.g.
					// children X and Y of a node with users u1, u2 both get "u1;u2".
					List list1=getStruService().getSimpleDirectUnderling(stru.getStruId());
					int size1=list1.size();
					for(int m=0;m<size1;m++){
						HashMap map1 =new HashMap();
						StruView stru1=(StruView)list1.get(m);
						map1.put("isLeaf", stru1.getIsLeaf());
						map1.put("struId",stru1.getStruId());
						map1.put("CheckData", stru1.getOrganId());
						map1.put("organName",stru1.getOrganName());
						map1.put("valueLi",stru1.getOrganName()+"#"+stru1.getOrganType()+"#"+this.getMailAddressService().getMailByStruId(stru1.getStruId()));
						
						//获取上级机构的用户
						List userList = new ArrayList();
						userList = UserProvider.getUserListOfEmployee(stru.getStruId());
						String userStr = "";
						for(int j=0;j<userList.size();j++){
							User user = (User)userList.get(j);
							if(!userStr.equals("")){
								userStr = userStr + ";"+user.getUserId();
							}else{
								userStr = user.getUserId();
							}
						}
						map1.put("userInfo",userStr);
						tree.add(map1);
					}
					// Skips the generic node below so the type "6" node is not added alongside its
					// children.
					continue;
				}

				// Other included children become ordinary checkable nodes with an empty userInfo.
				map.put("struId", stru.getStruId());
				map.put("isLeaf", stru.getIsLeaf());
				map.put("CheckData", stru.getOrganId());
				map.put("organName", stru.getOrganName());
				map.put("valueLi", stru.getOrganName()+"#"+stru.getOrganType()+"#"+this.getMailAddressService().getMailByStruId(stru.getStruId()));
				map.put("userInfo","");
				tree.add(map);
			}
		}
		return tree;
	}

     /***
      * 取得个人地址本树的根节点
      */
	public String getPersonAddressRoot(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		HttpSession session = req.getSession();
		// Reads login info from the session attribute "UserLoginInfo" and lists the categories the
		// service returns for that user.
		BspInfo bspInfo=(BspInfo)session.getAttribute("UserLoginInfo");
		String userId = bspInfo.getUserId();
		List personList = this.getMailAddressService().getPersonAddressRoot(userId);
		List tree = new ArrayList();
		for(int i=0,size=personList.size();i<size;i++){
			HashMap map = new HashMap();
			MailAddressCategory macv = (MailAddressCategory)personList.get(i);
			map.put("isLeaf", "0");
			map.put("categoryName", macv.getCategoryName());
			map.put("perImgSrc", "skins/default/images/mailaddress.gif");
			// categoryValue is "name,-1,-1", so picking a category passes its name with "-1" in
			// the type and email slots.
			map.put("categoryValue", macv.getCategoryName()+","+"-1"+","+"-1");
			map.put("categoryId", macv.getCategoryId());
			tree.add(map);	
		}
		req.setAttribute("personTree",tree);
		return "mailaddressView.personRoot";
	}
	
	/**
	 * 取得个人地址本树的子节点
	 */
	public String getPersonAddressNode(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		HttpSession session = req.getSession();
		BspInfo bspInfo=(BspInfo)session.getAttribute("UserLoginInfo");
		String userId = bspInfo.getUserId();
		String[] parentIdArr = req.getParameterValues("parentId");
		// parentId is required; only its first value is used.
		String parentId = parentIdArr[0];
		List personList=this.getMailAddressService().getPersonAddressNode(parentId,userId);
		List tree=new ArrayList();
		int size = personList.size();
		for(int i=0;i<size;i++){
			HashMap map=new HashMap();
			MailAddress mv=(MailAddress)personList.get(i);
			// Both branches build the same node; only the icon differs, with mailaddress0.gif for
			// groups (type "0") and mailaddress1.gif for everything else.
			if(mv.getAddressType().equals("0")){
				map.put("isLeaf", null);
				map.put("addressId", mv.getAddressId());
                map.put("addressName", mv.getAddressName());
				map.put("perImgSrc", "skins/default/images/mailaddress0.gif");
				// addressValue is "name,type,email", e.g. "Ann,1,ann@x".
				map.put("addressValue", mv.getAddressName()+","+mv.getAddressType()+","+mv.getAddressEmail());
				tree.add(map);
			}else{
				map.put("isLeaf", null);
				map.put("addressId", mv.getAddressId());
                map.put("addressName", mv.getAddressName());
				map.put("perImgSrc", "skins/default/images/mailaddress1.gif");
				map.put("addressValue", mv.getAddressName()+","+mv.getAddressType()+","+mv.getAddressEmail());
				tree.add(map);
			}
			
		}
		req.setAttribute("personTree", tree);
		return "mailaddressView.personNode";
	}
	

	
	/**
	 * 机构权限检查，目前不做任何检查
	 */
	private void isHasStruPower(HttpServletRequest req, String struId) {
	
	}
	
	/**
	 * 用于增加联系组和联系人的主页面
	 */
	public String addressMain(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		String isOpenById=req.getParameter("isOpenById");
		// A missing or blank isOpenById becomes "0" before being put into the getEmpRoot URL.
		if(isOpenById==null||isOpenById.trim().equals("")){
			isOpenById="0";
		}
		// The main page loads its two trees from these URLs: the Stru tree through getEmpRoot and
		// the personal book through getPersonAddressRoot.
		String urlStr="mailaddress.cmd?method=getEmpRoot&isOpenById="+isOpenById;
		String urlStr1="mailaddress.cmd?method=getPersonAddressRoot";
		req.setAttribute("url", urlStr);
		req.setAttribute("url1", urlStr1);
		return "mailaddressView.main";
	}
	
	/**
	 * 机构导入团队组
	 */
   public String impOrgToTeam(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
	   String depStr = "";
	   String catStr = "";
	   List list = new ArrayList();
	   
	   MailAddressView view = new MailAddressView();
	   UserView uv = new UserView();
	   // Both departmentId and categoryId are required; a missing one throws before any service
	   // call.
	   if(req.getParameter("departmentId") == null || req.getParameter("categoryId") == null){
		   throw new RuntimeException("所需数据为NULL！");
	   }
	   depStr = (req.getParameter("departmentId"));
	   catStr = (req.getParameter("categoryId"));
	   list = this.getMailAddressService().impOrgToTeam(depStr);
	   // A null or empty user list returns the same page as a successful import, with nothing
	   // inserted.
	   if(list == null || list.isEmpty()){
		   return "mailaddressView.orgtoteam";
	   }
	   else {
		    // One view object is refilled for each user and passed to insertMailAddress, storing
		    // each user's name and email as a contact (type "1") in the target category.
		    for(int i=0;i<list.size();i++){
		    	User user = (User) list.get(i);
		    	view.setAddressName(user.getUserName());
		    	view.setAddressEmail(user.getEMail());
		    	view.setAddressType("1");
		    	view.setCategoryId(catStr);
		    	this.getMailAddressService().insertMailAddress(view);
		    }
		   return "mailaddressView.orgtoteam";
	   }		   
   }

   /**
    * 添加团队成员的树第一级节点根
    */
  public String impOrgToTeamRoot(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		StruView vi=null;
		String rootid=req.getParameter("parentId");
		// A parentId picks the root node; without one, the user's root organization is used.
		if(rootid!=null&&!rootid.equals("")){
			vi=getStruService().get(rootid);			
		}else{
			vi=getUserRootOrg(req);
		}
		List tree=new ArrayList();
		HashMap map=new HashMap();
		map.put("struId", vi.getStruId());
		map.put("isLeaf", vi.getIsLeaf());
		// RadioData packs "organId,struId", so the page gets both ids from one value.
		map.put("RadioData", vi.getOrganId()+","+vi.getStruId());
		map.put("organName", vi.getOrganName());
		tree.add(map);
		
		req.setAttribute("functree", tree);
		// String.valueOf turns a missing primaryKey into the text "null" rather than a null
		// attribute.
		req.setAttribute("groupId", String.valueOf(req.getParameter("primaryKey")));

		return "mailaddressView.addorgtoteamRoot";
	}

  /**
   * 添加团队成员树
   */
  public String impOrgToTeamNode(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		String rootid=req.getParameter("parentId");
		// Children come from getRatioChildOrg, which keeps only low-level organ types.
		req.setAttribute("functree", getRatioChildOrg(req,rootid));
		return "mailaddressView.addorgtoteamNode";
  }
	
  /**
   * 添加团队成员树辅助方法
   */
	public final List getRatioChildOrg(HttpServletRequest req,String struId){
		// An empty parent id is rejected before any lookup.
		if(struId==null||struId.equals("")){
			throw new RuntimeException("ERROE");
		}
		this.isHasStruPower(req,struId);
		List list=getStruService().getSimpleDirectUnderling(struId);
		List tree=new ArrayList();
		for(int i=0,size=list.size();i<size;i++){
			HashMap map=new HashMap();
			StruView stru=(StruView)list.get(i);
			map.put("isLeaf", stru.getIsLeaf());
			// A first digit ≤ 1 is also ≤ 2, so this keeps children whose organ type starts with
			// 0, 1 or 2. The isLeaf entry above is discarded with the map for children left out.
			if(this.isInclude(stru,"1")||this.isInclude(stru,"2")){
				map.put("struId", stru.getStruId());
				map.put("RadioData", stru.getOrganId()+","+stru.getStruId());
				map.put("organName", stru.getOrganName());
				tree.add(map);
			}
		}
		return tree;
	}
	
	/**
	 * 取得组名
	 */
	public String forGroupList(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		String categoryId = req.getParameter("categoryId");
		// Only groups (type "0") of the category are listed as select options.
		List mailAddressList = this.getMailAddressService().getMailAddressByCategory(categoryId,"0");
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<mailAddressList.size(); i++){
			MailAddressView ma = (MailAddressView)mailAddressList.get(i);
			String id = ma.getAddressId();
			String name = ma.getAddressName();
			// Id and name are both escaped with ResponseUtils.filter, e.g. id 12 and name "Team"
			// give <option value="12">Team</option>.
			sb.append("<option value=\""+ResponseUtils.filter(id)+"\">"+ResponseUtils.filter(name)+"</option>");
		}
		req.setAttribute("groupName", "");
		req.setAttribute("GROUPOPTIONS",sb.toString());
		return "mailaddressView.forgroupoptions";
	}
	
	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if(this.getMailAddressService() == null) 
			throw new RuntimeException("MailAddressViewCommand配置错误,属性MailAddressService不能为空");
		if(this.getStruService() ==null)
			throw new RuntimeException("MailAddressViewCommand配置错误,属性StruServiceService不能为空");
	}

	/**
	 * Actions reach the services only through these getters; the setters are the injection points.
	 */
	public IMailAddressService getMailAddressService() {
		return mailAddressService;
	}
	public void setMailAddressService(IMailAddressService service) {
		this.mailAddressService = service;
	}
	public IMailAddressCategoryService getMailAddressCategoryService() 
	{
		return mailAddressCategoryService;
	}
	public void setMailAddressCategoryService(IMailAddressCategoryService service) 
	{
		this.mailAddressCategoryService = service;
	}
	public IStruService getStruService() {
		return struService;
	}
	public void setStruService(IStruService service) {
		this.struService = service;
	}
	public IUserService getUserService() {
		return userService;
	}
	public void setUserService(IUserService service) {
		this.userService = service;
	}


	
}
