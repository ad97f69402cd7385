/*
 * Supplies the inbox mails shown on the portal home page by passing the folder service's
 * portalInBoxQuery result to the query helper unpaged and returning the "query.portalinboxquery"
 * view. The folder service must be injected through the setter before query runs.
 */
package net.privatra.bsp.mail.mail.cmd;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.mail.mail.service.IMailFolderService;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 这个方法是在首页显示收件箱的邮件
 * 
 *
 */
public class PortalInBoxQueryCmd extends QueryCommandSupportNoPage {
    private static Log log = LogFactory.getLog(PortalInBoxQueryCmd.class);
    private IMailFolderService mailFolderService = null;

    public String query(HttpServletRequest req, HttpServletResponse res,
        QueryHelper qh, Map searchForms) throws Exception {
        // No request parameters or search forms are used; the whole result comes from the service.
        List datas = getMailFolderService().portalInBoxQuery();

        qh.setDatas(datas);

        return "query.portalinboxquery";
    }

    public IMailFolderService getMailFolderService() {
        return mailFolderService;
    }

    public void setMailFolderService(IMailFolderService mailFolderService) {
        this.mailFolderService = mailFolderService;
    }

}
