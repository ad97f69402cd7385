/*
 * Handles the screens for a user's mail address categories: blank and prefilled forms, detail,
 * insert, insert-and-continue, update, delete and a category tree. Each handler puts the view
 * object it builds, or the one the service returns, into the ViewHelper and returns a view name
 * that selects the next page. Insert and update first ask the category service whether the name
 * already exists. If it does, they queue an error message and send the user back to the form. The
 * owner id comes from GetBspInfo, and data access goes through the injected category service,
 * which afterPropertiesSet requires.
 */
package net.privatra.bsp.mail.address.cmd;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.mail.address.service.IMailAddressCategoryService;
import net.privatra.bsp.mail.address.view.MailAddressCategoryView;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.ResponseUtils;
import net.privatra.web.taglib.util.skin.SkinUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 个人电子邮件地址分类的Command类
 *
 */
public class MailAddressCategoryCmd extends MultiCommand {
	private static Log log=LogFactory.getLog(MailAddressCategoryCmd.class);

	/**
	 * Injected via setMailAddressCategoryService; afterPropertiesSet rejects a null value.
	 */
	private IMailAddressCategoryService mailAddressCategoryService=null;
	
	/*跳转到空白增添电子邮件地址分类页面*/
	public String forinsert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		// A blank view gives the insert form empty fields.
		MailAddressCategoryView vi =new MailAddressCategoryView();
		viewHelper.setView(vi);
		return "mailaddresscategoryView.forinsert";
	}

	/*跳转到选定修改电子邮件地址分类页面*/
	public String forupdate(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		//获取改变分类ID
		String[] upCategoryId=req.getParameterValues("primaryKey");
		// Only the first primaryKey value is used; if the parameter is absent the array is null
		// and this throws NullPointerException.
		String categoryId=upCategoryId[0];
		viewHelper.setView(getMailAddressCategoryService().getMailAddressCategoryView(categoryId));
		return "mailaddresscategoryView.forupdate";
	}
	
	/*跳转到已选定电子邮件地址分类详细信息页面*/
	public String detail(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		//获取改变的分类ID
		String[] upCategoryId=req.getParameterValues("primaryKey");
		// Same single-key rule as forupdate: any further selected keys are ignored.
		String categoryId=upCategoryId[0];
		MailAddressCategoryView macv =getMailAddressCategoryService().getMailAddressCategoryView(categoryId);
		viewHelper.setView(macv);
		return "mailaddresscategoryView.detail";
	}
	
	/*新增电子邮件地址分类*/
	public String insert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		String userId =GetBspInfo.getBspInfo().getUserId();
		MailAddressCategoryView viewin=(MailAddressCategoryView)viewHelper.getView();
		// Null as the id means insert names no existing category to the check. On a clash the
		// entered view stays in the helper, so the form reopens with the user's input.
		if(existMailAddressCategory(viewin.getCategoryName(),null)) {
			messageHandler.addMessage("message", new Message("message","增加地址类别失败，一个名称为 "+ResponseUtils.filter(viewin.getCategoryName())+" 的地址类别已经存在！"));
			return "mailaddresscategoryView.forinsert";
		}
		// The success message is queued before the insert runs, so it is already present if the
		// service call throws.
		messageHandler.addMessage("message_insert", new Message("message_insert","增加地址类别成功！"));
		// The owner is taken from the current login, not from the form.
		viewin.setUserId(userId);
		// The returned view replaces the submitted one, so the detail page shows what the service
		// stored.
		viewHelper.setView(getMailAddressCategoryService().insertMailAddressCategory(viewin));
		return "mailaddresscategoryView.detail";
	}
	
	/*增加电子邮件地址分类，不跳转页面*/
	public String insertContinue(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		String userId =GetBspInfo.getBspInfo().getUserId();
		MailAddressCategoryView viewin=(MailAddressCategoryView)viewHelper.getView();
		if(existMailAddressCategory(viewin.getCategoryName(),null)) {
			messageHandler.addMessage("message", new Message("message","增加地址类别失败，一个名称为 "+ResponseUtils.filter(viewin.getCategoryName())+" 的地址类别已经存在！"));
			return "mailaddresscategoryView.forinsert";
		}
		viewin.setUserId(userId);
		// On this path no success message is queued.
		getMailAddressCategoryService().insertMailAddressCategory(viewin);
		// A fresh view clears the form for the next entry.
		MailAddressCategoryView vi =new MailAddressCategoryView();
		viewHelper.setView(vi);
		return "mailaddresscategoryView.forinsert";
	}
	
	/*修改电子邮件地址分类*/
	public String update(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		String userId =GetBspInfo.getBspInfo().getUserId();
		MailAddressCategoryView mailView=(MailAddressCategoryView)viewHelper.getView();
		// Unlike insert, the edited category's own id is passed along with the name.
		if(existMailAddressCategory(mailView.getCategoryName(),mailView.getCategoryId())) {
			messageHandler.addMessage("message", new Message("message","修改地址类别失败，一个名称为 "+ResponseUtils.filter(mailView.getCategoryName())+" 的地址类别已经存在！"));
			return "mailaddresscategoryView.forupdate";
		}
		messageHandler.addMessage("message_update", new Message("message_update","修改地址类别成功！"));
		mailView.setUserId(userId);
		// The service's returned view is what the detail page shows.
		viewHelper.setView(getMailAddressCategoryService().updateMailAddressCategory(mailView));
		return "mailaddresscategoryView.detail";
	}
	
	/* 测试分类名称是否存在*/
	public boolean existMailAddressCategory(String name,String id) {
		// One shared duplicate-name check; the handlers treat true as the name being taken.
		boolean flag=getMailAddressCategoryService().existMailAddressCategory(name,id);
		return flag;
	}
	
	/*删除电子邮件地址分类*/
	public String delete(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		String[] delId=req.getParameterValues("primaryKey");
		// The null check in the loop condition makes a request without primaryKey delete nothing;
		// each id is removed in its own service call.
		for(int i=0;delId!=null&&i<delId.length;i++) {
			String categoryId=delId[i];
			getMailAddressCategoryService().deleteMailAddressCategory(categoryId);
		}
		return "mailaddresscategoryViewChain.success";
	}
	
	/*以树的形式显示电子邮件地址分类*/
	public String gettreeroot(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
		String userId =GetBspInfo.getBspInfo().getUserId();
		List mailAddressCategoryList = getMailAddressCategoryService().getMailAddressCategoryByUser(userId);
		generateTreeNodeImgSrcForAddress(req,mailAddressCategoryList);
		req.setAttribute("tree",mailAddressCategoryList);
		return "mailaddresscategoryView.gettreeroot";
	}
	
	 /**
	  * Loads the same data as gettreeroot; only the returned view name differs.
	  */
	 public String gettreeparent(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper){
    		String userId =GetBspInfo.getBspInfo().getUserId();
    		List mailAddressCategoryList = getMailAddressCategoryService().getMailAddressCategoryByUser(userId);
    		generateTreeNodeImgSrcForAddress(req,mailAddressCategoryList);
    		req.setAttribute("tree",mailAddressCategoryList);  
   
    		return "mailaddresscategoryView.gettreeparent";
        }
	
	private void generateTreeNodeImgSrcForAddress(HttpServletRequest request,List mailAddressCategoryList){
		// The image path is resolved once per request, and the same string is set on every node.
		String addressNodeImgSrc = SkinUtils.getImage(request,"");
		for(int i=0;i<mailAddressCategoryList.size();i++){
			// Every list element is cast to MailAddressCategoryView, so any other type here throws
			// ClassCastException.
			MailAddressCategoryView categoryView = (MailAddressCategoryView)mailAddressCategoryList.get(i);
			categoryView.setMailAddressCategoryNodeImgSrc(addressNodeImgSrc);
		}
	}
	
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		// Fails here if the service was never injected, rather than with a NullPointerException
		// inside a handler.
		if(getMailAddressCategoryService()==null) throw new RuntimeException("MailAddressCategoryViewCommand配置错误,属性MailAddressCategoryService不能为空");
	}

	public IMailAddressCategoryService getMailAddressCategoryService() {
		return mailAddressCategoryService;
	}

	public void setMailAddressCategoryService(IMailAddressCategoryService mailAddressCategoryService) {
		this.mailAddressCategoryService=mailAddressCategoryService;
	}

}
