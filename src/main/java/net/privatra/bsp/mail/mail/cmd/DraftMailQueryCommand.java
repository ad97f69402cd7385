package net.privatra.bsp.mail.mail.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.mail.TitleServerMapMail;
import net.privatra.bsp.mail.mail.service.IMailResourceService;
import net.privatra.waf.mvc.QueryCommandSupportWithInit;
import net.privatra.waf.mvc.QueryHelper;

/**
 * 草稿箱查询
 *  
 */
public class DraftMailQueryCommand extends QueryCommandSupportWithInit {
	private IMailResourceService mailResourceService = null;
/**
 * 草稿箱查询操作
 * @param req HttpServletRequest
 * @param res HttpServletResponse
 * @param helper QueryHelper
 * @param map Map
 * @return String
 * @throws Exception
 */
    @SuppressWarnings("unchecked")
	public String query(HttpServletRequest req, HttpServletResponse res,QueryHelper helper, Map map) throws Exception {
    	// Defaults to the folder named by TitleServerMapMail.getDraftServer(). A non-empty
    	// fullName parameter overrides it.
    	String fullName = new TitleServerMapMail().getDraftServer();
        if(req.getParameter("fullName") != null && !req.getParameter("fullName").equals("")){
        	fullName = req.getParameter("fullName");
        }
        String mailType = req.getParameter("mailType");
        String serverType = req.getParameter("serverType");
        // A missing serverType is stored as "", so neither the map nor the request attribute holds
        // null. mailType may still be null.
        if(serverType == null) serverType = "";
        map.put("mailType", mailType);
        map.put("serverType", serverType);
        map.put("fullName", fullName);
        // Passes true as the last argument, like the sent-mail query.
        helper.setPage(getMailResourceService().queryMailResources(helper.getRowSelection(), map, true));
        req.setAttribute("fullName", fullName);
        req.setAttribute("serverType", serverType);
        return "query.draftmailquery";
    }
    
	public IMailResourceService getMailResourceService() {
		return mailResourceService;
	}
	public void setMailResourceService(IMailResourceService mailResourceService) {
		this.mailResourceService = mailResourceService;
	}

}
