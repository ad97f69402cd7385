/*
 * Web command for certificate users, offering forms for insert and update, a detail view, insert,
 * insert-and-continue, update and delete. Each action reads the request or the view held by the
 * ViewHelper, delegates to ICertUserService, and returns a forward name that picks the next page.
 * The request parameter primaryKey is used directly as the user's DN. afterPropertiesSet makes a
 * missing service a configuration error.
 */
package net.privatra.bsp.permit.pap.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.pap.service.ICertUserService;
import net.privatra.bsp.permit.pap.view.CertUserView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 实现证书用户的增加，删除，修改，查看明细等操作
 */
public class CertUserCmd extends MultiCommand {

    private static final long serialVersionUID = 1L;

    private static Log log = LogFactory.getLog(CertUserCmd.class);

	/**
	 * certUserService
	 */
	private ICertUserService certUserService = null;

    /**
     * 证书用户新增前取得
     *
     * @param req       HttpServletRequest
     * @param rep       HttpServletResponse
     * @param viewHelper ViewHelper
     * @return String 信息
     */
    public String forinsert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
                            IMessageHandler messageHandler, ViewHelper viewHelper) {
        // A blank view gives the insert form empty fields.
        CertUserView vi = new CertUserView();
        viewHelper.setView(vi);
        return "certuserView.forinsert";
    }

    public String forupdate(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
                            IMessageHandler messageHandler, ViewHelper viewHelper) {
        // The key is passed through unchanged as the DN. forupdate and detail differ only in the
        // forward name they return.
        String primaryKey = req.getParameter("primaryKey");
        String dn = (primaryKey);
        viewHelper.setView(getCertUserService().getCertUserView(dn));
        return "certuserView.forupdate";
    }

    public String detail(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
                         IMessageHandler messageHandler, ViewHelper viewHelper) {
        String primaryKey = req.getParameter("primaryKey");
        String dn = (primaryKey);
        viewHelper.setView(getCertUserService().getCertUserView(dn));
        return "certuserView.detail";
    }

    public String insert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
                         IMessageHandler messageHandler, ViewHelper viewHelper) {
        // The view currently held by the helper is the input, and the object the service returns
        // replaces it, so the detail page shows what the service returned.
        CertUserView viewin = (CertUserView) viewHelper.getView();
        viewHelper.setView(getCertUserService().insertCertUser(viewin));
        return "certuserView.detail";
    }

    public String insertContinue(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
                                 IMessageHandler messageHandler, ViewHelper viewHelper) {
        // The service result is discarded and a fresh empty view is set, so the form comes back
        // blank for the next entry.
        CertUserView viewin = (CertUserView) viewHelper.getView();
        getCertUserService().insertCertUser(viewin);
        CertUserView vi = new CertUserView();
        viewHelper.setView(vi);
        return "certuserView.forinsert";
    }

    public String update(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
                         IMessageHandler messageHandler, ViewHelper viewHelper) {
        // The view is sent to the service and the returned view is the one displayed.
        viewHelper.setView(getCertUserService().updateCertUser((CertUserView) viewHelper.getView()));
        return "certuserView.detail";

    }

    public String delete(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler,
                         IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Several primaryKey values can be deleted in one request. With no values the loop is
        // skipped and success is still returned. An exception partway stops the remaining
        // deletions.
        String[] delPK = req.getParameterValues("primaryKey");
        for (int i = 0; delPK != null && i < delPK.length; i++) {
            String dn = (delPK[i]);
            getCertUserService().deleteCertUser(dn);
        }
        return "certuserViewChain.success";

    }

    /**
     * The parent's checks run first, then startup fails if no certificate-user service was
     * injected.
     */
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        if (getCertUserService() == null)
            throw new RuntimeException("CertUserCmd配置错误,属性CertUserService不能为空");
    }

	/**
	 * @return Returns the certUserService.
	 */
	public ICertUserService getCertUserService() {
		return certUserService;
	}

	/**
	 * @param service
	 *            The certUserService to set.
	 */
	public void setCertUserService(ICertUserService service) {
		certUserService = service;
	}
}
