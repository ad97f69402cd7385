package net.privatra.bsp.mail.mail.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.mail.mail.data.MailAccount;
import net.privatra.bsp.mail.mail.data.MailFolder;
import net.privatra.bsp.mail.mail.domain.IMailUserData;
import net.privatra.bsp.mail.mail.service.IMailFolderService;
import net.privatra.util.Page;
import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.QueryCommandSupportWithInit;
import net.privatra.waf.mvc.QueryHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 邮件文件夹查询指令类
 *  
 */
public class MailFolderQueryCmd extends QueryCommandSupportWithInit {

	private static Log log = LogFactory.getLog(MailFolderQueryCmd.class);
    private IMailFolderService mailFolderService = null;
    /**
     * Supplies the user's stored mail account when the request carries no serverType.
     */
    private IMailUserData mailUserData = null;
    
    /**
    *获得用户的邮件帐户视图 
     * @return IMailUserData
     */
    public IMailUserData getMailUserData() {
		return mailUserData;
	}
    /**设置用户的邮件帐户视图
     * @param mailUserData IMailUserData
     */
	public void setMailUserData(IMailUserData mailUserData) {
		this.mailUserData = mailUserData;
	}

	/**
     * 查询邮件操作
     * @param req HttpServletRequest
     * @param res HttpServletResponse
     * @param helper QueryHelper
     * @param map Map
     * @return String
     * @throws Exception
     */
    public String query(HttpServletRequest req, HttpServletResponse res,QueryHelper helper, Map map) throws Exception {
    	String fullName = "";
        if(req.getParameter("fullName") != null && !req.getParameter("fullName").equals("")){
        	fullName = req.getParameter("fullName");
        }
        // A missing or empty fullName opens INBOX.
        if("".equals(fullName)){
        	fullName = "INBOX";
        }
        String serverType = req.getParameter("serverType");
        // Without a serverType parameter, the type comes from the user's stored account. That
        // account is dereferenced directly, so it must exist.
        if(serverType == null || "".equals(serverType)){
        	MailAccount mailAccount = getMailUserData().getMailAccount();
        	serverType = mailAccount.getServerType();
        }
        
        String mailType = req.getParameter("mailType");
        String receiveMail = req.getParameter("receiveMail");
        String mailStatus = (String)req.getParameter("mailStatus");
        // Defaults are mailType "0" and receiveMail "0". When receiveMail is "1" and there is no
        // optStatus, a receive-success message is added.
        if(mailType == null || "".equals(mailType)){
            mailType = "0";
        }
        //判断是否ReceiveMail按钮是否被按下
        if(receiveMail == null || "".equals(receiveMail)){
            receiveMail = "0";
        }
        //页面提交的空mailStatus表示查询全部邮件
        if("".equals(mailStatus)){
            mailStatus = null;
        }
        
        map.put("mailType", mailType);
        map.put("receiveMail", receiveMail);
        map.put("serverType", serverType);
        map.put("fullName", fullName);
        map.put("mailStatus", mailStatus);
        
        MailFolder mailFolder = 
        	getMailFolderService().queryMailResources(helper.getRowSelection(), map);
        
        String optStatus = mailFolder.getOptStatus();
        // A non-empty optStatus is shown in parentheses, so "x" becomes "(x)". It also suppresses
        // the receive-success message.
        if(!optStatus.equals("")){
           optStatus = "(" + optStatus + ")";
           getMessageHandler().addMessage("message", new Message("message", optStatus));// 邮件提示信息
        }else if("1".equals(receiveMail)){
        	getMessageHandler().addMessage("message1",new Message("message1","收取邮件成功！")); // 邮件提示信息
        }
       
        Page page = mailFolder.getPage();
        
        int totalNumber = page.getCount();
        int otherNumber = 0;
       
        // Type "1" counts unread mail with a separate service call, and type "2" takes the count
        // from the folder result. Any other type fails after the folder query has already run.
        if(serverType.equals("1")){
            otherNumber = getNoReadMailNumber();
        }else if(serverType.equals("2")){
            otherNumber = mailFolder.getNotReadMailNum();
        }else{
        	throw new RuntimeException("邮件协议类型错误！");
        }
        req.setAttribute("totalNumber", totalNumber+"");// 总邮件数
        req.setAttribute("otherNumber", otherNumber+"");
        req.setAttribute("fullName", fullName);
        // The message handler is put on the request so the page shows the messages added above.
        req.setAttribute("jframe.message", getMessageHandler()); // 邮件提示信息
        helper.setPage(page);
        // There are four pages: type "1" or "2", each with or without mailStatus. Only type "2"
        // also gets serverType and mailStatus as request attributes.
        if(serverType.equals("1")){
            if(mailStatus == null)
                return "query.inboxmailquery";
            else 
                return "query.notReadMailQuery";
        }else if(serverType.equals("2")){
            req.setAttribute("serverType", serverType);
            if(mailStatus == null)
                return "query.inboximapmailquery";
            else{
                req.setAttribute("mailStatus", mailStatus);
                return "query.notReadImapMailQuery";
            }
        }else{
        	throw new RuntimeException("您没有配置邮件服务器，或者邮件协议类型错误！");
        }
    }

    /**
     * 
     * 获取未读邮件数目
     * @return 未读邮件数
     */
    public int getNoReadMailNumber(){
    	// Always counts for mailType "0", whatever mailType the request carried.
    	int count = 0;
    	String mailType = "0";
    	count = getMailFolderService().getNoReadMailNumber(mailType);
    	return count;
    }

	public IMailFolderService getMailFolderService() {
		return mailFolderService;
	}

	public void setMailFolderService(IMailFolderService service) {
		mailFolderService = service;
	}
}
