package net.privatra.bsp.mail.mail.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.mail.TitleServerMapMail;
import net.privatra.bsp.mail.mail.service.IMailResourceService;
import net.privatra.waf.mvc.QueryCommandSupportWithInit;
import net.privatra.waf.mvc.QueryHelper;

/**
 * 垃圾箱查询指令类
 */
public class GarbageMailQueryCmd extends QueryCommandSupportWithInit {
    private IMailResourceService mailResourceService = null;

    @SuppressWarnings("unchecked")
	public String query(HttpServletRequest req, HttpServletResponse res,QueryHelper helper, Map map) throws Exception {
    	// Defaults to the folder named by TitleServerMapMail.getTrashServer(). A non-empty
    	// fullName parameter overrides it, so this command can list other folders too.
    	String fullName = new TitleServerMapMail().getTrashServer();
        if(req.getParameter("fullName") != null && !req.getParameter("fullName").equals("")){
        	fullName = req.getParameter("fullName");
        }
        
        String mailType = req.getParameter("mailType");
        String serverType = req.getParameter("serverType");
        // A missing serverType is stored as "".
        if(serverType == null) serverType = "";
        
        map.put("mailType", mailType);
        map.put("serverType", serverType);
        map.put("fullName", fullName);
        
        // Passes false as the last argument, like the custom-folder query and unlike the sent and
        // draft queries.
        helper.setPage(getMailResourceService().queryMailResources(helper.getRowSelection(), map, false));
        req.setAttribute("fullName", fullName);
        req.setAttribute("serverType", serverType);
        return "garbagequery.garbagemailquery";
    }

	public IMailResourceService getMailResourceService() {
		return mailResourceService;
	}

	public void setMailResourceService(IMailResourceService mailResourceService) {
		this.mailResourceService = mailResourceService;
	}
}
