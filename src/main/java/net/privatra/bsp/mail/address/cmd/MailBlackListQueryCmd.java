/*
 * Runs the paged blacklist query for the logged-in user. It reads the user id from the session's
 * UserLoginInfo, adds it to the criteria map under userId, stores the page the blacklist service
 * returns in the QueryHelper, and names the result view.
 */
package net.privatra.bsp.mail.address.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.mail.address.service.IMailBlacklistService;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.waf.mvc.QueryCommandSupportWithInit;
import net.privatra.waf.mvc.QueryHelper;

/**
 * 电子邮件黑名单查询的Command类
 *
 */

public class MailBlackListQueryCmd extends QueryCommandSupportWithInit{
	private IMailBlacklistService mailBlacklistService = null;
	
	/* 电子邮件黑名单查询*/
    public String query(HttpServletRequest req, HttpServletResponse rep, QueryHelper helper, Map map) throws Exception{
    	HttpSession session =req.getSession();
		BspInfo bspInfo =(BspInfo)session.getAttribute("UserLoginInfo");
		String userId=	bspInfo.getUserId();
		// The map is the criteria handed to the service, so this entry scopes the results to the
		// current user.
		map.put("userId",userId);			
		helper.setPage(getMailBlacklistService().queryMailBlackList(helper.getRowSelection(),map));	
		return "query.mailblacklistquery";
	}
    public IMailBlacklistService getMailBlacklistService(){
    	return mailBlacklistService;
    }
    public void setMailBlacklistService(IMailBlacklistService mailBlacklistService){
    	this.mailBlacklistService = mailBlacklistService;
    }
	

}
