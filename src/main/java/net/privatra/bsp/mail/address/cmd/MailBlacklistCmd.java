/*
 * Handles the mail blacklist screens for one user: blank and prefilled forms, detail, insert, bulk
 * insert from viewed mails, update and delete. Handlers put view objects in the ViewHelper and
 * return view names. Both insert paths first call getBlackAcount on the address. insert treats a
 * result of 0 as the address already being listed, and insertForBlackList inserts only on a result
 * of 1. User ids come from the session's UserLoginInfo, and every data call goes through the
 * injected blacklist service.
 */
package net.privatra.bsp.mail.address.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.mail.address.service.IMailBlacklistService;
import net.privatra.bsp.mail.address.view.MailBlacklistView;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 电子邮件黑名单的Command类
 *
 */
public class MailBlacklistCmd extends MultiCommand {
	private static Log log=LogFactory.getLog(MailBlacklistCmd.class);

	/**
	 * Injected via setter; afterPropertiesSet rejects null.
	 */
	private IMailBlacklistService mailBlacklistService=null;
	
	/* 跳转到空白增添电子邮件黑名单页面*/
	public String forinsert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		MailBlacklistView vi =new MailBlacklistView();
		viewHelper.setView(vi);
		return "mailblacklistView.forinsert";
	}

	/* 跳转到选定修改电子邮件黑名单页面*/
	public String forupdate(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		//获取黑名单ID
		String[] upBlacklistId=req.getParameterValues("primaryKey");
		// Only the first primaryKey is used; a missing parameter throws NullPointerException.
		String blacklistId =upBlacklistId[0];
		viewHelper.setView(getMailBlacklistService().getMailBlacklistView(blacklistId));
		return "mailblacklistView.forupdate";
	}
	
	/*跳转到已选定电子邮件黑名单信息页面*/
	public String detail(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		//获取黑名单ID
		String[] upBlacklistId=req.getParameterValues("primaryKey");
		// Same single-key rule as forupdate.
		String blacklistId =upBlacklistId[0];
	    MailBlacklistView macv =getMailBlacklistService().getMailBlacklistView(blacklistId);
		viewHelper.setView(macv);
		return "mailblacklistView.detail";
	}
	
	/*新增电子邮件黑名单*/
	public String insert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		HttpSession session =req.getSession();
		BspInfo bspInfo =(BspInfo)session.getAttribute("UserLoginInfo");
		String userId=	bspInfo.getUserId();	
		MailBlacklistView viewin=(MailBlacklistView)viewHelper.getView();
		// The owner comes from the session login and is set before the duplicate check.
		viewin.setUserId(userId);
		// A result of 0 is read as the address already being on the list. The form then reopens
		// with the entered data.
		if(getMailBlacklistService().getBlackAcount(viewin.getBlacklistEmail())==0){
		     messageHandler.addMessage("message", new Message("message","您加入的黑名单地址已经存在！"));
		     return "mailblacklistView.forinsert";
		}
		viewHelper.setView(getMailBlacklistService().insertMailBlacklist(viewin));
		messageHandler.addMessage("message", new Message("message","保存成功！"));
		// Success also returns to the insert form, now showing the stored view and the saved
		// message.
		return "mailblacklistView.forinsert";
	}
	
	/*从查看邮件中增加黑名单*/
	public String insertForBlackList(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		HttpSession session =req.getSession();
		BspInfo bspInfo =(BspInfo)session.getAttribute("UserLoginInfo");
		String userId=	bspInfo.getUserId();	
		MailBlacklistView mbv = new MailBlacklistView();
		String[] mailId = req.getParameterValues("primaryKey");
		String[]senderName = null;
		String[]sendFrom = null;
		// Both name and mail must be present, else a RuntimeException is thrown. They are comma
		// lists split in parallel. With name=A,B and mail=a@x,b@x each address gets its own name.
		// With name=A and mail=a@x,b@x the counts differ, so every name falls back to the address.
		if(req.getParameter("name")!=null && req.getParameter("mail")!=null){
			senderName = String.valueOf(req.getParameter("name")).split(",");
			sendFrom = String.valueOf(req.getParameter("mail")).split(",");
			if(mailId!=null && mailId.length!=0){
				// The loop stops at the shorter of the primaryKey and address lists; the keys only
				// bound the count and are not read otherwise.
				for(int i=0;i < mailId.length && i < sendFrom.length;i++){
					// The same view object is refilled on each pass, and the helper ends up
					// holding the last inserted result.
					mbv.setBlacklistName(senderName.length == sendFrom.length ? senderName[i] : sendFrom[i]);
					mbv.setBlacklistEmail(sendFrom[i]);
					mbv.setUserId(userId);	
					if(getMailBlacklistService().getBlackAcount(sendFrom[i])==1){
						viewHelper.setView(getMailBlacklistService().insertMailBlacklist(mbv));		
					}
				}				
				// Both branches return the same chain, so an empty key list just skips the
				// inserts.
				return "inboxmailresourceForBlackListViewChain.success";
			}else{
				return "inboxmailresourceForBlackListViewChain.success";
			}
		 }else{
		     throw new RuntimeException("所需数据为空！");
		 }
	}
	
	/*增加电子邮件黑名单，不跳转页面*/
	public String insertContinue(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		// Inserts the view as bound from the form, then sets a blank view so the insert form
		// reopens empty.
		MailBlacklistView viewin=(MailBlacklistView)viewHelper.getView();
		getMailBlacklistService().insertMailBlacklist(viewin);
		MailBlacklistView vi =new MailBlacklistView();
		viewHelper.setView(vi);
		return "mailblacklistView.forinsert";
	}
	
	/*修改电子邮件黑名单*/
	public String update(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		// The returned view replaces the submitted one for the detail page.
		viewHelper.setView(getMailBlacklistService().updateMailBlacklist((MailBlacklistView)viewHelper.getView()));
		return "mailblacklistView.detail";
	}
	
	/*删除电子邮件黑名单*/
	public String delete(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		String[] delId=req.getParameterValues("primaryKey");
		// A missing primaryKey deletes nothing; each id is removed in its own service call.
		for(int i=0;delId!=null&&i<delId.length;i++) {
			String blacklistId =delId[i];
			getMailBlacklistService().deleteMailBlacklist(blacklistId);
		}
		return "mailblacklistViewChain.success";
	}
	
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		// Stops with an error if the service was not injected.
		if(getMailBlacklistService()==null) throw new RuntimeException("MailBlacklistViewCommand配置错误,属性MailBlacklistService不能为空");
	}

	public IMailBlacklistService getMailBlacklistService() {
		return mailBlacklistService;
	}

	public void setMailBlacklistService(IMailBlacklistService mailBlacklistService) {
		this.mailBlacklistService=mailBlacklistService;
	}

}
