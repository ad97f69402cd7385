/*
 * Pages the user's received mail. query copies the mailType request parameter into the search
 * form, pins the folder full name to INBOX, and asks the resource service for a page for the
 * helper's row selection with the flag false. The sent-mail query calls the same method with true.
 */
package net.privatra.bsp.mail.mail.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.mail.mail.service.IMailResourceService;
import net.privatra.waf.mvc.QueryCommandSupportWithInit;
import net.privatra.waf.mvc.QueryHelper;

/**
 * 收件箱queryCommand
 *
 */
public class ReceiveMailQueryCmd extends QueryCommandSupportWithInit {
    private IMailResourceService mailResourceService = null;

    public String query(HttpServletRequest req, HttpServletResponse res,
        QueryHelper qh, Map searchForms) throws Exception {
        String mailType = req.getParameter("mailType");
        // Stored as given, so a missing parameter puts null into the search form.
        searchForms.put("mailType", mailType);
        searchForms.put("fullName", "INBOX"); // IMAP 帐户的收件箱, 同 mailfolderquery.cmd
        
        qh.setPage(getMailResourceService().queryMailResources(qh.getRowSelection(),
                searchForms, false));

        return "receivequery.receivemailquery";
    }

    public IMailResourceService getMailResourceService() {
        return mailResourceService;
    }

    public void setMailResourceService(
        IMailResourceService mailResourceService) {
        this.mailResourceService = mailResourceService;
    }
}
