/*
 * Pages sent mail, and mail of other folders chosen by fullName, through the resource service with
 * the flag true. fullName falls back to an empty string when the parameter is missing or empty,
 * and serverType falls back to an empty string when missing. Both are put into the search form and
 * echoed back as request attributes so the page keeps them for the next request.
 */
package net.privatra.bsp.mail.mail.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.mail.mail.service.IMailResourceService;
import net.privatra.waf.mvc.QueryCommandSupportWithInit;
import net.privatra.waf.mvc.QueryHelper;

/**
* 这个是用于查找已发送邮件的类
*/
public class SendMailQueryCmd extends QueryCommandSupportWithInit {
    private IMailResourceService mailResourceService = null;

    public String query(HttpServletRequest req, HttpServletResponse res,
        QueryHelper qh, Map searchForms) throws Exception {
        String fullName = "";
        if((req.getParameter("fullName")!=null)&&!(req.getParameter("fullName").equals(""))){
        	fullName = req.getParameter("fullName");
        }
    	String mailType = req.getParameter("mailType");
    	String serverType = req.getParameter("serverType"); 
    	if(serverType==null)serverType = "";
        searchForms.put("mailType", mailType);
        searchForms.put("serverType",serverType);
        searchForms.put("fullName",fullName);
        // Echoed back so links on the result page can repeat the same folder and server type.
        req.setAttribute("fullName", fullName);
    	req.setAttribute("serverType", serverType);
    	qh.setPage(getMailResourceService().queryMailResources(qh.getRowSelection(),searchForms,true));
        return "sendquery.sendmailquery";
    }

	public IMailResourceService getMailResourceService() {
		return mailResourceService;
	}

	public void setMailResourceService(IMailResourceService mailResourceService) {
		this.mailResourceService = mailResourceService;
	}
}
