/*
 * Handles the mail module's web actions: opening compose, forward and reply forms, saving drafts,
 * sending, deleting, copying to folders, showing one message and streaming one attachment. Each
 * public action takes the request, response, error and message handlers and a ViewHelper. It reads
 * request parameters, calls the injected IMailResourceService (and for some steps
 * IMailAccountService or IMailUserData), puts values into request attributes, and returns a view
 * or chain name chosen mostly from the mailType parameter. Form-opening actions call saveToken and
 * the save and send actions reset it; saveDraft, sendBack and saveBack refuse a request whose
 * token is no longer valid. The account's server type decides between the service's plain and IMAP
 * send paths and, after a failed send, whether the form is shown again or a RuntimeException is
 * thrown.
 */
package net.privatra.bsp.mail.mail.cmd;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Store;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.mail.TitleServerMapMail;
import net.privatra.bsp.mail.mail.data.MailAccount;
import net.privatra.bsp.mail.mail.domain.IMailUserData;
import net.privatra.bsp.mail.mail.service.IMailAccountService;
import net.privatra.bsp.mail.mail.service.IMailResourceService;
import net.privatra.bsp.mail.mail.service.support.MailAccountServiceImpl;
import net.privatra.bsp.mail.mail.view.MailResourceView;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.util.RepeatSubmitException;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.Global;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Command whose action methods share only the three injected collaborators below and the token
 * helpers inherited from MultiCommand; no per-request data is kept in fields, so each action works
 * from the request and ViewHelper alone.
 */
public class MailResourceCmd extends MultiCommand {
	// 日志对象
	private static Log log = LogFactory.getLog(MailResourceCmd.class);

	/**
	 * Main service for reading, saving, sending, deleting and copying messages; afterPropertiesSet
	 * rejects a null value here.
	 */
	private IMailResourceService mailResourceService = null;

	/**
	 * Used for the current user's server type and for opening the mail store and folders.
	 */
	private IMailAccountService mailAccountService = null;

	/**
	 * Gives the current mail account, whose server type several actions read directly.
	 */
	private IMailUserData mailUserData = null;

	/**
	 * 跳转到New Message jsp
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String forinsert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// Starts a blank message with priority "3", the same value the reply path marks as normal,
		// and lets the service fill its defaults before it becomes the page's view.
		MailResourceView view = new MailResourceView();
		view.setPriority("3");
		viewHelper.setView(getMailResourceService().forinsert(view));
		// The attachment size limit is handed to the page as a Float.
		req.setAttribute("attachmentSizeConfig", new Float(
				getMailResourceService().getAttachmentSizeConfig()));
		String serverType = getMailUserData().getMailAccount().getServerType();
		req.setAttribute("serverType", serverType);
		// Issues the token that saveDraft checks; saveTransmit and saveDraft both return through
		// this method, so every successful save shows a fresh blank form with a new token.
		saveToken(req);
		return "mailresourceView.forinsert";
	}

	/*
	 * 以请求中的收件人名称和地址打开新邮件页面
	 */

	public String forinsertAddrss(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		// Prefills the first recipient from the name and mail parameters; unlike forinsert it sets
		// no attachmentSizeConfig or serverType attribute.
		String addressName = req.getParameter("name");
		String addressEmailOrId = req.getParameter("mail");
		MailResourceView view = new MailResourceView();
		view.setSendTo1Desc(addressName);
		view.setSendTo1(addressEmailOrId);
		view.setPriority("3");
		viewHelper.setView(getMailResourceService().forinsert(view));
		saveToken(req);
		return "mailresourceView.forinsert";
	}

	public String fortransmit(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// String.valueOf turns a missing resourceId into the text "null", which is then passed on
		// to the service as the id.
		String resourceId = String.valueOf(req.getParameter("resourceId"));
		String serverType = getMailUserData().getMailAccount().getServerType();
		// fullName stays the empty string when the parameter is absent or empty, so the page
		// always gets a non-null value.
		String fullName = "";
		if (req.getParameter("fullName") != null
				&& !req.getParameter("fullName").equals("")) {
			fullName = req.getParameter("fullName");
		}

		MailResourceView mailResourceView = getMailResourceService()
				.getMailResourceView(resourceId);
		// Builds the quoted header of the forwarded message as HTML; addresses are wrapped in &lt;
		// and &gt; entities so they show as <...>, e.g. sender a@x gives "From : &lt;a@x&gt;<br>".
		StringBuffer sb = new StringBuffer();
		// fw的content信息,要把原来邮件发送相关信息也添加进来
		sb.append("-----Original Message-----" + "<br>");
		sb.append("From : ").append("&lt;").append(
				mailResourceView.getSendFrom()).append("&gt;").append("<br>");
		sb.append("Send : ").append(mailResourceView.getSendTime()).append(
				"<br>");
		sb.append("To : ").append("&lt;").append(mailResourceView.getSendTo2())
				.append("&gt;").append("<br>");
		sb.append("Cc : ").append("&lt;").append(mailResourceView.getSendCc2())
				.append("&gt;").append("<br>");
		sb.append("Subject :").append(mailResourceView.getSubject()).append(
				"<br>");
		sb.append(mailResourceView.getContent());

		mailResourceView.setContent(sb.toString());
		// The forward starts with no To or Cc; the subject gains "Fw:" every time, so forwarding a
		// forward gives "Fw:Fw:...".
		mailResourceView.setSendTo2("");
		mailResourceView.setSendCc2("");
		mailResourceView.setSubject("Fw:" + mailResourceView.getSubject());
		mailResourceView.setPriority("3");
		viewHelper.setView(getMailResourceService()
				.forinsert(mailResourceView));
		// A message with no mailType is treated as "0" (inbox) so the forward page knows which
		// list to return to.
		String mailType = mailResourceView.getMailType();
		if (mailType == null)
			mailType = "0";
		req.setAttribute("mailType", mailType);
		req.setAttribute("resourceId", resourceId);
		req.setAttribute("serverType", serverType);
		req.setAttribute("fullName", fullName);
		String mailStatus = req.getParameter("mailStatus");
		if (mailStatus != null)
			req.setAttribute("mailStatus", mailStatus);
		return "mailresourceView.fortransmit";
	}

	/**
	 * 保存草稿
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String saveTransmit(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// Stores the form as a draft (mailType "3"); only for server type "2" is the request's
		// resourceId copied onto the view before saving.
		String resourceId = String.valueOf(req.getParameter("resourceId"));
		String serverType = getMailUserData().getMailAccount().getServerType();
		MailResourceView view = (MailResourceView) viewHelper.getView();
		view.setMailType("3");
		if (serverType.equals("2")) {
			view.setResourceId(resourceId);
		}
		// After saving, forinsert replaces the view with a blank message and issues a new token.
		this.getMailResourceService().saveTransmit(view);
		messageHandler.addMessage("message", new Message("message", "保存草稿成功!"));
		return this.forinsert(req, rep, errorHandler, messageHandler, viewHelper);
	}

	/**
	 * 发送邮件
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 * @throws MessagingException
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public String sendTransmit(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) throws FileNotFoundException, IOException,
			MessagingException {
		String resourceId = String.valueOf(req.getParameter("resourceId"));
		String serverType = getMailUserData().getMailAccount().getServerType();

		String isSave = req.getParameter("isSave");
		// The token is reset here without first checking isTokenValid, unlike sendBack.
		this.resetToken(req);
		MailResourceView viewin = (MailResourceView) viewHelper.getView();
		// A form without an isSave parameter is sent with isSave "0".
		if (isSave == null)
			viewin.setIsSave("0");

		String message = "";
		// Server type "1" uses sendTransmit and "2" uses sendImapTransmit with the original
		// resourceId; any other value leaves message empty, which the success test below treats as
		// a failure and ends in the configuration exception.
		if (serverType.equals("1")) {
			message = this.getMailResourceService().sendTransmit(viewin);
		} else if (serverType.equals("2")) {
			message = this.getMailResourceService().sendImapTransmit(viewin,
					resourceId);
		}

		messageHandler.addMessage("message", new Message("message", message));
		String mailStatus = req.getParameter("mailStatus");
		String mailType = req.getParameter("mailType");

		// 保存 mailStatus获取的值，用于区别已读及未读邮件，用于从邮件内容界面返回邮件列表界面之用
		if (mailStatus != null)
			req.setAttribute("mailStatus", mailStatus);
		if (mailType != null)
			req.setAttribute("mailType", mailType);

		// Success is recognised only by this exact text from the service; any other returned
		// message takes the failure branch.
		if (!"发送邮件成功!".equals(message)) {
			if (serverType.trim().equals("1")) {
				// For server type "1" the stored message is reloaded by resourceId and given the
				// request's mailType, so the update page can return to the list the user came
				// from.
				MailResourceView mrv = this.getMailResourceService()
						.getMailResourceView(resourceId);
				mrv.setMailType(mailType);
				viewHelper.setView(mrv);
				return "mailresourceView.forupdatetransmit";
			} else if (serverType.trim().equals("2")) {
				// For server type "2" no form is redisplayed; the exception text names the draft
				// folder title taken from TitleServerMapMail.
				TitleServerMapMail titleServer = new TitleServerMapMail();
				String draftTitle = titleServer.getDraftTitle();
				throw new RuntimeException("发送失败! " + "邮件保存到" + draftTitle);
			} else {
				throw new RuntimeException("邮件协议配置错误，请修改！");
			}

		} else {
			// The return page defaults to the inbox query; mailType "0" picks the inbox chain and
			// "2", "4" and "5" pick the sent, junk and custom chains, while "1", "3" or a missing
			// value keep the default.
			String rtnPage = "inboxmailquery.cmd?mailType=0";
			if ("0".equals(mailType)) {
				rtnPage = "inboxmailresourceViewChain.success";
			}
			if ("2".equals(mailType))
				rtnPage = "alreadysendmailresourceViewChain.success";
			else if ("4".equals(mailType))
				rtnPage = "garbagemailresourceViewChain.success";
			else if ("5".equals(mailType))
				rtnPage = "custommailresourceViewChain.success";

			return rtnPage;
		}

	}

	/**
	 * 保存草稿
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String saveDraft(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// 防止重复保存同一封邮件.
		if (!this.isTokenValid(req))
			throw new RepeatSubmitException("不能重复保存一封相同的邮件!");
		// Reached only when the token was valid; resetting it here makes a second submit of the
		// same form fail with RepeatSubmitException until forinsert saves a new one.
		this.resetToken(req);
		MailResourceView view = (MailResourceView) viewHelper.getView();
		// mailType "3" is the draft box, matching case 3 of the delete switches.
		view.setMailType("3");
		this.getMailResourceService().saveDraft(view);
		messageHandler.addMessage("message", new Message("message", "保存草稿成功!"));
		return this.forinsert(req, rep, errorHandler, messageHandler, viewHelper);
	}

	/**
	 * new-发送邮件
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String sendMail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// Same flow as sendTransmit but with a single sendMail call and the server type read
		// afterwards for the current user ID rather than from the account data.
		String isSave = req.getParameter("isSave");
		this.resetToken(req);
		MailResourceView viewin = (MailResourceView) viewHelper.getView();

		if (isSave == null)
			viewin.setIsSave("0");

		// The returned text is both shown to the user and used below as the success test.
		String message = this.getMailResourceService().sendMail(viewin);

		messageHandler.addMessage("message", new Message("message", message));
		String mailStatus = req.getParameter("mailStatus");
		String mailType = req.getParameter("mailType");

		// 保存 mailStatus获取的值，用于区别已读及未读邮件，用于从邮件内容界面返回邮件列表界面之用
		if (mailStatus != null)
			req.setAttribute("mailStatus", mailStatus);
		if (mailType != null)
			req.setAttribute("mailType", mailType);

		// The user ID comes from the platform context; a null ID stops the action before the
		// server type lookup.
		String userId = GetBspInfo.getBspInfo().getUserId();
		if (userId == null)
			throw new BaseRuntimeException("userId不能为null");
		// The server type is looked up only to choose the failure handling; the send itself has
		// already happened.
		String serverType = this.getMailAccountService().getServerType(userId);
		if (!"发送邮件成功!".equals(message)) {
			if (serverType.equals("1")) {
				// On failure with server type "1" the message is reloaded by the view's resourceId
				// and a new token is saved so the user can resubmit from the update page.
				String resourceId = viewin.getResourceId();

				viewHelper.setView(this.getMailResourceService()
						.getMailResourceView(resourceId));
				saveToken(req);
				return "mailresourceView.forupdateinsert";
			} else if (serverType.equals("2")) {
				TitleServerMapMail titleServer = new TitleServerMapMail();
				String draftTitle = titleServer.getDraftTitle();
				throw new RuntimeException("发送失败! " + "邮件保存到" + draftTitle);
			} else {
				throw new RuntimeException("邮件协议类型错误！");
			}
		} else {
			// A new token is saved on success as well, so another compose can follow.
			saveToken(req);
			return "mailstatusViewChain.success";
		}
	}

	/**
	 * 删除邮件
	 */
	public String delete(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String returnStr = "";
		// mailType maps to the list chain to show after deleting (-1 general, 0 inbox, 1 outbox, 2
		// sent, 3 drafts, 4 junk, 5 custom); a missing mailType becomes the text "null" and
		// parseInt throws NumberFormatException, and a number outside -1..5 returns the empty
		// string.
		switch (Integer.parseInt(String.valueOf(req.getParameter("mailType")))) {
		case -1:// 普通邮件
			returnStr = "mailresourcegeneryViewChain.success";
			break;
		case 0:// 收件箱
			// Only the inbox case passes mailStatus on, so the inbox list can reopen with the same
			// read or unread filter.
			Object mailStatus = req.getParameter("mailStatus");
			if (mailStatus != null)
				req.setAttribute("mailStatus", mailStatus);
			returnStr = "inboxmailresourceViewChain.success";
			break;

		case 1:// 发件箱
			returnStr = "sendmailresourceViewChain.success";
			break;

		case 2:// 已发送邮件
			returnStr = "alreadysendmailresourceViewChain.success";
			break;

		case 3:// 草稿
			returnStr = "mailresourceViewChain.success";
			break;

		case 4:// 垃圾邮件
			returnStr = "garbagemailresourceViewChain.success";
			break;

		case 5:// 自建邮件
			returnStr = "custommailresourceViewChain.success";
			break;
		}

		// Every primaryKey value is deleted in one service call; with no primaryKey the action
		// only navigates.
		if (req.getParameterValues("primaryKey") != null) {
			String[] resourceIds = req.getParameterValues("primaryKey");
			this.getMailResourceService().deleteMailResource(resourceIds);
		}
		return returnStr;
	}
	/**
	 * 彻底删除邮件
	 */
	public String thoroughDelete(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String returnStr = "";
		// Same mapping as delete, but mailStatus is not passed on and the messages go to
		// deleteThoroughMailResource.
		switch (Integer.parseInt(String.valueOf(req.getParameter("mailType")))) {
		case -1:// 普通邮件
			returnStr = "mailresourcegeneryViewChain.success";
			break;
		case 0:// 收件箱
			returnStr = "inboxmailresourceViewChain.success";
			break;

		case 1:// 发件箱
			returnStr = "sendmailresourceViewChain.success";
			break;

		case 2:// 已发送邮件
			returnStr = "alreadysendmailresourceViewChain.success";
			break;

		case 3:// 草稿
			returnStr = "mailresourceViewChain.success";
			break;

		case 4:// 垃圾邮件
			returnStr = "garbagemailresourceViewChain.success";
			break;

		case 5:// 自建邮件
			returnStr = "custommailresourceViewChain.success";
			break;
		}

		if (req.getParameterValues("primaryKey") != null) {
			String[] resourceIds = req.getParameterValues("primaryKey");
			this.getMailResourceService().deleteThoroughMailResource(resourceIds);
		}
		return returnStr;
	}

	/**
	 * 邮件如果在详细页面删除,根据删除操作,再次刷新列表
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String deleteDetail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String returnStr = "";
		// Same mailType mapping as delete, used when the delete comes from the detail page.
		switch (Integer.parseInt(String.valueOf(req.getParameter("mailType")))) {
		case -1:// 普通邮件
			returnStr = "mailresourcegeneryViewChain.success";
			break;
		case 0:// 收件箱
			returnStr = "inboxmailresourceViewChain.success";
			break;

		case 1:// 发件箱
			returnStr = "sendmailresourceViewChain.success";
			break;

		case 2:// 已发送邮件
			returnStr = "alreadysendmailresourceViewChain.success";
			break;

		case 3:// 草稿
			returnStr = "mailresourceViewChain.success";
			break;

		case 4:// 垃圾邮件
			returnStr = "garbagemailresourceViewChain.success";
			break;

		case 5:// 自建邮件
			returnStr = "custommailresourceViewChain.success";
			break;
		}
		if (req.getParameter("resourceId") != null) {
			String resourceIdU = String.valueOf(req.getParameter("resourceId"));
			// The single resourceId is wrapped in a one-element array so the array-based delete
			// method of the service can be reused.
			String[] resources = new String[1];
			resources[0] = resourceIdU;
			this.getMailResourceService().deleteMailResource(resources);
		}
		return returnStr;
	}
	/**
	 * 彻底删除邮件
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String thoroughDeleteDetail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String returnStr = "";
		// Same mapping as delete; the single message from the detail page goes to
		// deleteThoroughMailResource.
		switch (Integer.parseInt(String.valueOf(req.getParameter("mailType")))) {
		case -1:// 普通邮件
			returnStr = "mailresourcegeneryViewChain.success";
			break;
		case 0:// 收件箱
			returnStr = "inboxmailresourceViewChain.success";
			break;

		case 1:// 发件箱
			returnStr = "sendmailresourceViewChain.success";
			break;

		case 2:// 已发送邮件
			returnStr = "alreadysendmailresourceViewChain.success";
			break;

		case 3:// 草稿
			returnStr = "mailresourceViewChain.success";
			break;

		case 4:// 垃圾邮件
			returnStr = "garbagemailresourceViewChain.success";
			break;

		case 5:// 自建邮件
			returnStr = "custommailresourceViewChain.success";
			break;
		}


		if (req.getParameter("resourceId") != null) {
			String resourceIdU = String.valueOf(req.getParameter("resourceId"));
			String[] resourceIds = new String[1];
			resourceIds[0] = resourceIdU;
			this.getMailResourceService().deleteThoroughMailResource(resourceIds);
		}
		
		return returnStr;
	}

	/**
	 * 邮件详细信息页面
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String detail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// Server type is read for the current user so the detail page can pass it on; a null user
		// ID stops the action.
		String userId = GetBspInfo.getBspInfo().getUserId();
		if (userId == null)
			throw new BaseRuntimeException("userId不能为null");
		String serverType = this.getMailAccountService().getServerType(userId);
		String fullName = "";
		if (req.getParameter("fullName") != null
				&& !req.getParameter("fullName").equals("")) {
			fullName = req.getParameter("fullName");
		}

		// 保存转发前 邮件列表的mailType status 值
		String mailType = "";
		// mailType stays empty when absent; it is only used below to keep the value "6" from the
		// request.
		if (req.getParameter("mailType") != null
				&& !req.getParameter("mailType").equals(""))
			mailType = req.getParameter("mailType");

		// mailType1 is passed through unchanged when present and non-empty.
		if (req.getParameter("mailType1") != null
				&& !String.valueOf(req.getParameter("mailType1")).equals("")) {
			req.setAttribute("mailType1", String.valueOf(req
					.getParameter("mailType1")));
		}

		// 得到resourceId
		String resourceId = "";
		// A resourceId request attribute set earlier in the same request takes priority over the
		// first primaryKey parameter value.
		if (req.getAttribute("resourceId") != null) {
			resourceId = String.valueOf(req.getAttribute("resourceId"));
		} else {
			String[] resourceIds = req.getParameterValues("primaryKey");
			resourceId = resourceIds[0];
		}
		MailResourceView mrv = this.getMailResourceService()
				.getMailResourceView(resourceId);
		String content = mrv.getContent();
		// 内容中出现常见HTML标记时按HTML显示
		String ishtml = "0";
		// Marks the content as HTML when it contains one of these markers; each test needs a
		// position above 0, so a marker only at the very start does not count, e.g. "Hi<BR>you"
		// has <BR> at 2 and sets "1", while "<P>text" alone stays "0".
		if (((content.indexOf("<HTML>") > 0) && (content.indexOf("</HTML>") > 0))
				|| ((content.indexOf("<html>") > 0) && (content
						.indexOf("</html>") > 0))
				|| (content.indexOf("<TR") > 0)
				|| (content.indexOf("<TABLE") > 0)
				|| (content.indexOf("<TBODY") > 0)
				|| (content.indexOf("<BR") > 0)
				|| (content.indexOf("<DIV") > 0)
				|| (content.indexOf("<DIV>") > 0)
				|| (content.indexOf("</DIV>") > 0) || (content.indexOf("<P>") > 0) 
				|| (content.indexOf("</P>") > 0) || (content.indexOf("&nbsp") > 0)) {
			ishtml = "1";
		}
		
		// 设置邮件的状态,reaby=true,unread=false.
		this.getMailResourceService().updateMailStatus(resourceId);
		req.setAttribute("isReceipt", String.valueOf(mrv.getIsReturnReceipt()));
		// A list view of type "6" keeps that value; otherwise the stored message's own mailType is
		// used.
		if (mailType.equals("6"))
			req.setAttribute("mailType", "6");
		else
			req.setAttribute("mailType", String.valueOf(mrv.getMailType()));

		req.setAttribute("resourceId", String.valueOf(mrv.getResourceId()));
		// The receipt check below compares String.valueOf results, so a null flag becomes "null"
		// and sends nothing; receipts go only for mailType "0" or "4", and this method calls
		// sendMailForReceipt on every opening that meets these conditions.
		viewHelper.setView(mrv);
		// 收件箱或垃圾邮件中要求回执的邮件,发送回执
		if (String.valueOf(mrv.getIsReturnReceipt()).equals("1")
				&& (String.valueOf(mrv.getMailType()).equals("0") || String
						.valueOf(mrv.getMailType()).equals("4")))
			messageHandler.addMessage("message", new Message("message", this
					.getMailResourceService().sendMailForReceipt(resourceId)));
		// A missing condtion parameter is stored as the text "null".
		String condtion = String.valueOf(req.getParameter("condtion"));
		req.setAttribute("condtion", condtion);

		String mailStatus = req.getParameter("mailStatus");
		if (mailStatus != null)
			req.setAttribute("mailStatus", mailStatus);

		req.setAttribute("fullName", fullName);
		// The page uses ishtml "1" or "0" from the marker test above.
		req.setAttribute("ishtml", ishtml);
		req.setAttribute("serverType",serverType);
		
		return "mailresourceView.detail";
	}

	/**
	 * 回复邮件,加入原始邮件内容
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String forback(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String fullName = "";
		if (req.getParameter("fullName") != null
				&& !req.getParameter("fullName").equals("")) {
			fullName = req.getParameter("fullName");
		}

		// The current account supplies the reply's sender address and name and the address removed
		// from the reply recipients.
		MailAccount mailAccount = this.getMailResourceService()
				.getMailForUserId();
		MailResourceView mrv = new MailResourceView();
		MailResourceView mrvHF = new MailResourceView();
		String resourceId = String.valueOf(req.getParameter("resourceId"));
		// 得到原始邮件的内容等信息
		mrv = this.getMailResourceService().getMailResourceView(resourceId);
		mrv.setPriority("3");// 将邮件置为普通
		String sendFrom = mrv.getSendFrom();
		String sendTo2 = mrv.getSendTo2();
		String sendTo1 = mrv.getSendTo1();
		String sendCc1 = mrv.getSendCc1();
		String sendCc2 = mrv.getSendCc2();
		// Each address list of the original is deduplicated; the order of the result follows the
		// HashSet, not the original list.
		sendFrom = trimRepeatAddress(sendFrom);
		sendTo2 = trimRepeatAddress(sendTo2);
		sendTo1 = trimRepeatAddress(sendTo1);
		sendCc1 = trimRepeatAddress(sendCc1);
		sendCc2 = trimRepeatAddress(sendCc2);
		// 除掉当前用户
		sendTo2 = trimRepeatAddress(sendTo2, mailAccount.getMailAddress()
				.toLowerCase());
		// The user's address is lower-cased before removal, and removal needs an exact match.
		sendCc2 = trimRepeatAddress(sendCc2, mailAccount.getMailAddress()
				.toLowerCase());

		// Joins the remaining To addresses with the sender, e.g. "b@x" and "a@x" give "b@x;a@x" in
		// some order; with empty To the joined text ";a@x" would keep an empty entry, which is why
		// the branch below uses sendFrom alone in that case.
		String backto = trimRepeatAddress(sendTo2 + ";" + sendFrom);
		// A sign parameter means reply-all: the reply keeps the original Cc and the sendTo1
		// values; without it only the original sender is addressed and every other recipient field
		// is cleared.
		if (req.getParameter("sign") != null) {
			if (!sendTo2.equals(""))
				mrvHF.setSendTo2(backto);
			else
				mrvHF.setSendTo2(sendFrom);
			mrvHF.setSendFrom(String.valueOf(mailAccount.getMailAddress()));
			mrvHF.setSenderName(String.valueOf(mailAccount.getMailUserName()));
			mrvHF.setSendCc1(sendCc1);
			mrvHF.setSendCc2(sendCc2);
			mrvHF.setSendTo1(sendTo1);

		} else {
			mrvHF.setSendTo2(String.valueOf(sendFrom));
			mrvHF.setSendFrom(String.valueOf(mailAccount.getMailAddress()));
			mrvHF.setSenderName(String.valueOf(mailAccount.getMailUserName()));
			mrvHF.setSendCc2("");
			mrvHF.setSendCc1("");
			mrvHF.setSendTo1("");
		}
		// Each reply adds one more "Re:" in front of the original subject.
		mrvHF.setSubject("Re:" + mrv.getSubject());

		mrvHF.setImageUrl(mrv.getImageUrl());
		mrvHF.setIsReturnReceipt(mrv.getIsReturnReceipt());
		mrvHF.setMailType(mrv.getMailType());

		mrvHF.setPriority(mrv.getPriority());

		// Id, time, size, status and account are copied from the original, so sendBack and its
		// failure path work with the original message's resourceId.
		mrvHF.setResourceId(mrv.getResourceId());
		mrvHF.setSendTime(mrv.getSendTime());
		mrvHF.setSize(mrv.getSize());
		mrvHF.setStatus(mrv.getStatus());
		mrvHF.setAccountId(mrv.getAccountId());

		// The quoted original uses the same HTML header format as fortransmit.
		StringBuffer sb = new StringBuffer();
		// 回复的content信息,要把原来邮件发送相关信息也添加进来
		sb.append("-----Original Message-----" + "<br>");
		sb.append("From : ").append("&lt;").append(mrv.getSendFrom()).append(
				"&gt;").append("<br>");
		sb.append("Send : ").append(mrv.getSendTime()).append("<br>");
		sb.append("To : ").append("&lt;").append(mrv.getSendTo2()).append(
				"&gt;").append("<br>");
		sb.append("Cc : ").append("&lt;").append(mrv.getSendCc2()).append(
				"&gt;").append("<br>");
		sb.append("Subject :").append(mrv.getSubject()).append("<br>");
		sb.append(mrv.getContent());

		mrvHF.setContent(sb.toString());
		viewHelper.setView(mrvHF);
		// The original's mailType, defaulting to "0", is given to the page so sendBack and
		// saveBack can return to the right list.
		String mailType = mrv.getMailType();
		String mailSign = req.getParameter("sign");
		String serverType = getMailUserData().getMailAccount().getServerType();
		// 保存mailType,用于根据mailType确定从jsp的哪个ViewChain返回
		if (mailType == null)
			mailType = "0";
		// 保存sign,用于区分回复和回复全部
		if (mailSign == null)
			mailSign = "0";
		req.setAttribute("mailType", mailType);
		req.setAttribute("mailSign", mailSign);

		req.setAttribute("serverType", serverType);
		req.setAttribute("fullName", fullName);

		// 保存 mailStatus获取的值，用于区别已读及未读邮件，用于从邮件内容界面返回邮件列表界面之用
		String mailStatus=req.getParameter("mailStatus");
		if (mailStatus != null)
			req.setAttribute("mailStatus", mailStatus);
		
		// Issues the token that sendBack and saveBack check before acting.
		saveToken(req);
		return "mailresourceView.forback";
	}

	/**
	 * 发送回复邮件
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String sendBack(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		String isSave = req.getParameter("isSave");

		// Refuses a second send of the same reply form; the reset that follows makes the current
		// token unusable for any later submit.
		if (!this.isTokenValid(req))
			throw new RepeatSubmitException("不能重复发送一封相同的邮件!");
		this.resetToken(req);
		MailResourceView viewin = (MailResourceView) viewHelper.getView();

		if (isSave == null)
			viewin.setIsSave("0");

		// Replies always use sendMail, whatever the server type; the type only shapes the failure
		// handling below.
		String message = getMailResourceService().sendMail(viewin);
		messageHandler.addMessage("message", new Message("message", message));
		String mailStatus = req.getParameter("mailStatus");
		String mailType = req.getParameter("mailType");

		// 保存 mailStatus获取的值，用于区别已读及未读邮件，用于从邮件内容界面返回邮件列表界面之用
		if (mailStatus != null)
			req.setAttribute("mailStatus", mailStatus);
		if (mailType != null)
			req.setAttribute("mailType", mailType);

		String userId = GetBspInfo.getBspInfo().getUserId();
		if (userId == null)
			throw new BaseRuntimeException("userId不能为null");
		String serverType = this.getMailAccountService().getServerType(userId);
		if (!"发送邮件成功!".equals(message)) {

			if (serverType.equals("1")) {
				// On failure with server type "1" the message is reloaded, its mailType restored
				// from the request and a new token saved so the reply can be sent again from the
				// update page.
				String resourceId = viewin.getResourceId();
				MailResourceView mrv = this.getMailResourceService()
						.getMailResourceView(resourceId);
				mrv.setMailType(mailType);
				viewHelper.setView(mrv);
				saveToken(req);
				return "mailresourceView.forupdateback";
			} else if (serverType.equals("2")) {
				TitleServerMapMail titleServer = new TitleServerMapMail();
				String draftTitle = titleServer.getDraftTitle();
				throw new RuntimeException("发送失败! " + "邮件保存到" + draftTitle);
			} else {
				throw new RuntimeException("邮件协议类型错误！");
			}
		} else {
			// Success returns to the inbox chain unless mailType is "4" or "5"; every other value,
			// including a missing one, stays on the inbox.
			String rtnPage = "inboxmailresourceViewChain.success";
			if ("0".equals(mailType)) {
				rtnPage = "inboxmailresourceViewChain.success";
			} else if ("4".equals(mailType))
				rtnPage = "garbagemailresourceViewChain.success";
			else if ("5".equals(mailType))
				rtnPage = "custommailresourceViewChain.success";
			return rtnPage;
		}
	}

	/**
	 * 保存草稿
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String saveBack(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// 防止重复保存同一封邮件.
		if (!this.isTokenValid(req))
			throw new RepeatSubmitException("不能重复保存一封相同的邮件!");
		this.resetToken(req);
		MailResourceView view = (MailResourceView) viewHelper.getView();
		// The original mailType is kept before it is overwritten with "3", because it decides
		// which list to return to after the draft is saved.
		String mailType = view.getMailType();
		view.setMailType("3");

		this.getMailResourceService().saveDraft(view);
		messageHandler.addMessage("message", new Message("message", "保存草稿成功!"));
		String rtnPage = "inboxmailresourceViewChain.success";
		if ("0".equals(mailType)) {
			rtnPage = "inboxmailresourceViewChain.success";
		} else if ("4".equals(mailType))
			rtnPage = "garbagemailresourceViewChain.success";
		else if ("5".equals(mailType))
			rtnPage = "custommailresourceViewChain.success";
		return rtnPage;
	}

	/**
	 * 发送邮件
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String sendMailByResourceId(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {

		// getParameter takes only the first primaryKey value, so a single stored message is sent
		// per request.
		String resourceId = req.getParameter("primaryKey");
		this.getMailResourceService().sendMail(resourceId);
		return "mailresourceViewChain.success";
	}

	/**
	 * 再编辑待发邮件
	 */
	public String forupdate(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String fullName = "";
		if (req.getParameter("fullName") != null
				&& !req.getParameter("fullName").equals("")) {
			fullName = req.getParameter("fullName");
		}
		// Unlike the other actions, serverType here comes from the request parameter and not from
		// the account.
		String resourceId = req.getParameter("resourceId");
		String serverType = req.getParameter("serverType");
		req.setAttribute("fullName", fullName);
		req.setAttribute("serverType", serverType);
		req.setAttribute("resourceId", resourceId);
		viewHelper.setView(this.getMailResourceService().getMailResourceView(
				resourceId));
		return "mailresourceView.forupdate";
	}

	/**
	 * 修改草稿
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String updateDraft(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// For server type "2" the request's resourceId is copied onto the edited view, as in
		// saveTransmit, before updateDraft stores it.
		String resourceId = String.valueOf(req.getParameter("resourceId"));
		String serverType = getMailUserData().getMailAccount().getServerType();
		MailResourceView view = (MailResourceView) viewHelper.getView();
		if (serverType.equals("2")) {
			view.setResourceId(resourceId);
		}
		this.getMailResourceService().updateDraft(view);
		messageHandler.addMessage("message", new Message("message", "保存成功!"));
		// mailType "1" (outbox) returns to the outbox list; any other value returns to the draft
		// list.
		String mailType = req.getParameter("mailType");
		if (mailType.equalsIgnoreCase("1"))// 发件箱
			return "sendmailresourceViewChain.success";
		return "mailresourceViewChain.success";
	}

	/**
	 * 发送草稿
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 * @throws MessagingException
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public String sendDraft(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) throws FileNotFoundException, IOException,
			MessagingException {
		// Same send and failure pattern as sendTransmit, except that server type "1" uses
		// sendDraft and no token is read or reset.
		String isSave = req.getParameter("isSave");
		String resourceId = req.getParameter("resourceId");
		String serverType = getMailUserData().getMailAccount().getServerType();
		MailResourceView viewin = (MailResourceView) viewHelper.getView();
		if (isSave == null)
			viewin.setIsSave("0");

		String message = "";
		if (serverType.equals("1")) {
			message = this.getMailResourceService().sendDraft(viewin);
			
		} else if (serverType.equals("2")) {
			message = this.getMailResourceService().sendImapTransmit(viewin,
					resourceId);
		}

		messageHandler.addMessage("message", new Message("message", message));
		String mailType = req.getParameter("mailType");

		if (!"发送邮件成功!".equals(message)) {
			if (serverType.trim().equals("1")) {
				// On failure the message is reloaded by the view's own resourceId, not the request
				// parameter, and shown again in the update page.
				String resourceId1 = viewin.getResourceId();
				MailResourceView mrv = this.getMailResourceService()
						.getMailResourceView(resourceId1);
				mrv.setMailType(mailType);
				viewHelper.setView(mrv);

				return "mailresourceView.forupdate";
			} else if (serverType.trim().equals("2")) {
				TitleServerMapMail titleServer = new TitleServerMapMail();
				String draftTitle = titleServer.getDraftTitle();
				throw new RuntimeException("发送失败! " + "邮件保存到" + draftTitle);
			} else {
				throw new RuntimeException("邮件协议配置错误，请修改！");
			}

		} else {
			// On success the return list follows the same outbox-or-drafts rule as updateDraft.
			if (mailType.equalsIgnoreCase("1"))// 发件箱
				return "sendmailresourceViewChain.success";
			return "mailresourceViewChain.success";
		}
	}

	/**
	 * Runs after the setters; only mailResourceService is checked, so a missing account service or
	 * user data shows up later as a NullPointerException in the actions that use them.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (this.getMailResourceService() == null)
			throw new RuntimeException("MailResourceViewCommand配置错误,属性MailResourceService不能为空");
	}

	public IMailResourceService getMailResourceService() {
		return mailResourceService;
	}

	public void setMailResourceService(IMailResourceService service) {
		mailResourceService = service;
	}

	/**
	 * 去除重复的邮箱地址
	 * 
	 * @param source
	 *            ex:[xxx@mail.example;yyy@mail.example;xxx@mail.example]
	 * @return ex:[xxx@mail.example;yyy@mail.example]
	 */
	private String trimRepeatAddress(String source) {
		// Splits on ";" and rebuilds the list from a HashSet, so duplicates vanish and order may
		// change, e.g. "a;b;a" becomes "a;b" or "b;a"; an empty source gives one empty entry and
		// returns the empty string.
		StringBuffer temp = new StringBuffer();
		String[] sources = source.split(";");
		Set filter = new HashSet();

		for (int i = 0; i < sources.length; i++) {
			filter.add(sources[i]);
		}

		Object[] filteredSources = filter.toArray();
		for (int i = 0; i < filteredSources.length; i++) {
			temp.append((String) filteredSources[i]);
			if (i != filteredSources.length - 1)
				temp.append(";");
		}

		return temp.toString();
	}

	/**
	 * 去除重复的邮箱地址,除掉当前用户
	 * 
	 * @param source
	 *            ex:[xxx@mail.example;yyy@mail.example;xxx@mail.example]
	 * @param userAddress
	 *            当前用户地址,如 yyy@mail.example
	 * @return ex:[xxx@mail.example]
	 */
	private String trimRepeatAddress(String source, String userAddress) {
		// Same rebuild as trimRepeatAddress(String), then drops the entry that equals userAddress
		// exactly; entries differing only in case stay, e.g. "A@x;b@x" with "a@x" returns both.
		StringBuffer temp = new StringBuffer();
		String[] sources = source.split(";");
		Set filter = new HashSet();

		for (int i = 0; i < sources.length; i++) {
			filter.add(sources[i]);
		}

		// 除掉当前用户
		if (filter.contains(userAddress))
			filter.remove(userAddress);

		Object[] filteredSources = filter.toArray();
		for (int i = 0; i < filteredSources.length; i++) {
			temp.append((String) filteredSources[i]);
			if (i != filteredSources.length - 1)
				temp.append(";");
		}

		return temp.toString();
	}

	public String getEmailAddresses(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		// The service turns the GroupId into an address string that the page reads from the
		// emailAddresses attribute.
		String groupId = req.getParameter("GroupId");
		String emailAddresses = this.getMailResourceService()
				.getParseEmailAddress(groupId);
		req.setAttribute("emailAddresses", emailAddresses);
		return "mailresourceView.foremailaddresses";

	}

	/**
	 * 邮件文件夹列表
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 * @throws Exception
	 */
	public String mailFolderList(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper)
			throws Exception {
		// Opens a store, takes folder "0" from the account service as the root, and lets the
		// service add the folders under it into the list before the store is closed.
		String fullName = req.getParameter("fullName");
		List list = new ArrayList();
		Store store = getMailAccountService().getStore();
		Folder defaultFolder = getMailAccountService()
				.getFolder(store, "0");
		getMailResourceService().getFolderList(defaultFolder,
				fullName, list);
		req.setAttribute("fullName", fullName);
		// The list is stored under the key that Global reads from its "flexgrid.data" setting,
		// where the grid page looks for it.
		req.setAttribute(Global.getString("flexgrid.data"), list);
		MailAccountServiceImpl.storeClose(store);
		return "mailresourceView.folderlist";
	}

	/**
	 * 复制到文件夹
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 * @throws Exception
	 */
	public String copyToFolder(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) throws Exception {
		String returnStr = "";
		// Same mailType mapping as delete; copying uses all primaryKey values if present,
		// otherwise the single resourceId, and with neither it only navigates.
		switch (Integer.parseInt(String.valueOf(req.getParameter("mailType")))) {
		case -1:// 普通邮件
			returnStr = "mailresourcegeneryViewChain.success";
			break;
		case 0:// 收件箱
			returnStr = "inboxmailresourceViewChain.success";
			break;

		case 1:// 发件箱
			returnStr = "sendmailresourceViewChain.success";
			break;

		case 2:// 已发送邮件
			returnStr = "alreadysendmailresourceViewChain.success";
			break;

		case 3:// 草稿
			returnStr = "mailresourceViewChain.success";
			break;

		case 4:// 垃圾邮件
			returnStr = "garbagemailresourceViewChain.success";
			break;

		case 5:// 自建邮件
			returnStr = "custommailresourceViewChain.success";
			break;
		}
		if (req.getParameterValues("primaryKey") != null) {
			String[] resourceIds = req.getParameterValues("primaryKey");
			String destFolderFullName = req.getParameter("folderFullName");
			this.getMailResourceService().copyToFolder(resourceIds,
					destFolderFullName);
		} else if (req.getParameter("resourceId") != null) {
			String[] resourceIds = new String[1];
			resourceIds[0] = req.getParameter("resourceId");
			String destFolderFullName = req.getParameter("folderFullName");
			this.getMailResourceService().copyToFolder(resourceIds,
					destFolderFullName);
		}
		return returnStr;
	}

	/**
	 * 点击附件链连入
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 * @throws MessagingException
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public String detailAttach(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) throws FileNotFoundException, IOException,
			MessagingException {
		String fileId = req.getParameter("fileId");
		// index is never changed, so saveAttachment is always called with 0.
		int index = 0;
		if (fileId == null)

			throw new BaseRuntimeException("请在请求中提供参数fileId");
		String resourceId = req.getParameter("resourceId");
		if (resourceId == null)
			throw new BaseRuntimeException("请在请求中提供参数resourceId");
		String fileName = req.getParameter("fileName");
		if (fileName == null)
			throw new BaseRuntimeException("请在请求中提供参数fileName");
		// resourceId 格式: 文件夹全名@邮件序号
		String fullName = resourceId.split("@")[0];
		// resourceId is "folder@number", e.g. "INBOX@12" opens folder "INBOX" and reads message
		// 12, using JavaMail's numbering that starts at 1.
		int messageNum = Integer.parseInt(resourceId.split("@")[1]);

		Store store = getMailAccountService().getStore();
		Folder folder = getMailAccountService().getFolder(store,
				fullName);
		// Read-only is enough because the message is only read, and it leaves the folder's flags
		// as they are.
		folder.open(Folder.READ_ONLY);
		javax.mail.Message message = folder.getMessage(messageNum);

		ServletOutputStream op = null;
		// The stream is taken before the try so the finally block can close it along with the
		// folder and store.
		op = rep.getOutputStream();
		try {
			// Semicolons are removed because a ";" would end the filename value inside the
			// Content-Disposition header.
			fileName = fileName.replaceAll(";", "");
			// The GBK bytes of the name are re-read as ISO-8859-1 so each byte passes through the
			// header unchanged for clients that decode it as GBK.
			rep.setHeader("content-disposition", "attachment; filename="
					+ new String(fileName.getBytes("GBK"), "ISO8859_1"));
			// The servlet container's type for the file extension is used; an unknown extension
			// falls back to a generic binary type.
			if (req.getSession().getServletContext().getMimeType(fileName) == null) {
				rep.setContentType("application/octet-stream;  charset=GBK");
			} else {
				rep.setContentType(req.getSession().getServletContext()
						.getMimeType(fileName));

			}
			// The service writes the chosen attachment straight into the response stream; an
			// IOException is rethrown as BaseRuntimeException after the cleanup below.
			getMailResourceService().saveAttachment(message, fileId, index, op);
			op.flush();
		} catch (IOException e) {
			throw new BaseRuntimeException(e);
		} finally {
			// Errors on closing the stream are ignored so the folder and store are still closed;
			// the inner finally closes the store even if closing the folder throws, and
			// close(false) does not expunge anything.
			if (op != null)
				try {
					op.close();
				} catch (IOException ioe) {
				}
			try {
				folder.close(false);
			} finally {
				MailAccountServiceImpl.storeClose(store);
			}
		}
		// Returns null instead of a view name because the response body has already been written.
		return null;
	}

	/**
	 * Account service used for server type lookup, store access and folder opening.
	 */
	public IMailAccountService getMailAccountService() {
		return mailAccountService;
	}

	public void setMailAccountService(IMailAccountService mailAccountService) {
		this.mailAccountService = mailAccountService;
	}

	/**
	 * Current user's mail data, read by the actions that take the server type from the account.
	 */
	public IMailUserData getMailUserData() {
		return mailUserData;
	}

	public void setMailUserData(IMailUserData mailUserData) {
		this.mailUserData = mailUserData;
	}

}
