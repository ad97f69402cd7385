package net.privatra.bsp.mail.mail.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.mail.mail.service.IMailResourceService;
import net.privatra.waf.mvc.QueryCommandSupportWithInit;
import net.privatra.waf.mvc.QueryHelper;

/**
 * 定制文件夹的查询指令类
 */
public class CustomFolderQueryCmd extends QueryCommandSupportWithInit {
    private IMailResourceService mailResourceService = null;

    @SuppressWarnings("unchecked")
	public String query(HttpServletRequest req, HttpServletResponse res,QueryHelper helper, Map map) throws Exception {
    	// fullName stays "" when the parameter is missing or empty. No default folder is
    	// substituted, unlike the draft, trash and inbox queries.
    	String fullName = "";
        if(req.getParameter("fullName") != null && !req.getParameter("fullName").equals("")){
        	fullName = req.getParameter("fullName");
        }
        
        String mailType = req.getParameter("mailType");
        String serverType = req.getParameter("serverType");
        // A missing serverType becomes "", so neither the map nor the request attribute holds
        // null. mailType is passed through as it comes, null included.
        if(serverType == null) serverType = "";
        
        map.put("mailType", mailType);
        map.put("serverType", serverType);
        map.put("fullName", fullName);
        
        // The view reads these from the request, and they match the values sent to the service.
        req.setAttribute("fullName", fullName);
        req.setAttribute("serverType", serverType);
        
        helper.setPage(getMailResourceService().queryMailResources(helper.getRowSelection(), map, false));
        
        return "query.custommailquery";
    }

	public IMailResourceService getMailResourceService() {
		return mailResourceService;
	}

	public void setMailResourceService(IMailResourceService mailResourceService) {
		this.mailResourceService = mailResourceService;
	}
}
