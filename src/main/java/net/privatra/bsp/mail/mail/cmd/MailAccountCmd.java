package net.privatra.bsp.mail.mail.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.mail.mail.service.IMailAccountService;
import net.privatra.bsp.mail.mail.view.MailAccountView;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.util.RepeatSubmitException;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>用户的邮件帐户接收端配置信息</p>
 */
public class MailAccountCmd extends MultiCommand {
    private static Log log = LogFactory.getLog(MailAccountCmd.class);

    private IMailAccountService mailAccountService = null;

    /**
     * 邮件配置入口操作
     * 
     * @param req HttpServletRequest
     * @param rep HttpServletResponse
     * @param errorHandler IErrorHandler
     * @param messageHandler IMessageHandler
     * @param viewHelper ViewHelper
     * @return String
     */
    public String forupdate(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler,
            ViewHelper viewHelper) {
        // The account is looked up per user. A request whose GetBspInfo context has no user id is
        // rejected before any lookup.
        String userId = GetBspInfo.getBspInfo().getUserId();
        if (userId == null)
            throw new BaseRuntimeException("userId不能为null");
        MailAccountView viewin = getMailAccountService().getMailAccountView(
                userId);
        viewHelper.setView(viewin);
        req.setAttribute("serverType", viewin.getServerType());
        // Issues the token that update checks. Every render through forupdate gets a fresh one,
        // including the render after a successful save.
        this.saveToken(req);
       
        return "mailaccountView.forupdate";
        
    }

    /**
     * 邮件配置保存操作
     * @param req HttpServletRequest
     * @param rep HttpServletResponse
     * @param errorHandler IErrorHandler
     * @param messageHandler IMessageHandler
     * @param viewHelper ViewHelper
     * @return String
     */
    public String update(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler,
            ViewHelper viewHelper) {
        //为了阻止连续点击保存，两次添加相同邮件配置信息（多记录）的操作。
		if (!this.isTokenValid(req))
		{
			// A missing or already used token fails here before anything is written. This covers a
			// double click on save or a resubmitted old form.
			throw new RepeatSubmitException("不能为同一用户重复配置邮箱!");
		}
		// The token is consumed before the save. A second submit of the same form fails even if
		// this save throws.
		this.resetToken(req);
		
        getMailAccountService().updateMailAccount(
                (MailAccountView) viewHelper.getView());
        messageHandler.addMessage("message", new Message("message", "保存成功!"));
        // Re-enters forupdate to reload the stored account and issue a new token, so the page can
        // be saved again.
        return forupdate(req, rep, errorHandler, messageHandler, viewHelper);
    }
       
    /**
     * 校验配置信息操作
     * @param req HttpServletRequest
     * @param rep HttpServletResponse
     * @param errorHandler IErrorHandler
     * @param messageHandler IMessageHandler
     * @param viewHelper ViewHelper
     * @return String
     */
    public String verify(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler,
            ViewHelper viewHelper) {
        // Checks the submitted, unsaved view. The service's result string becomes the page
        // message, and no token is checked or reset.
        MailAccountView viewin = (MailAccountView) viewHelper.getView();
        messageHandler.addMessage("message", new Message("message",
                getMailAccountService().verifyMailAccount(viewin)));
        req.setAttribute("serverType", viewin.getServerType());
        return "mailaccountView.forupdate";
    }

    /**
     * Fails at startup when mailAccountService was not injected.
     */
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        if (getMailAccountService() == null) {
            throw new RuntimeException(
                    "MailAccountViewCommand配置错误,属性MailAccountService不能为空");
        }
    }

    public IMailAccountService getMailAccountService() {
        return mailAccountService;
    }

    public void setMailAccountService(IMailAccountService service) {
        mailAccountService = service;
    }
}
