package net.privatra.bsp.mail.mail.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.mail.TitleServerMapMail;
import net.privatra.bsp.mail.mail.service.IMailResourceService;
import net.privatra.waf.mvc.QueryCommandSupportWithInit;
import net.privatra.waf.mvc.QueryHelper;

/**
 * Lists the folder named by TitleServerMapMail.getSendServer(). fullName is always set from it, so
 * a fullName request parameter has no effect here.
 */
public class AlreadySendMailQueryCmd extends QueryCommandSupportWithInit {
    private IMailResourceService mailResourceService = null;

    @SuppressWarnings("unchecked")
	public String query(HttpServletRequest req, HttpServletResponse res,QueryHelper helper, Map map) throws Exception {
    	String mailType = req.getParameter("mailType");
        map.put("mailType", mailType);
        map.put("fullName", new TitleServerMapMail().getSendServer());
        // Passes true as the last argument, as the draft query does. The custom and trash queries
        // pass false.
        helper.setPage(getMailResourceService().queryMailResources(helper.getRowSelection(), map, true));
        return "alreadysendquery.alreadysendmailquery";
    }

	public IMailResourceService getMailResourceService() {
		return mailResourceService;
	}

	public void setMailResourceService(IMailResourceService mailResourceService) {
		this.mailResourceService = mailResourceService;
	}
}
