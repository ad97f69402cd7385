/*
 * Handles the insert, edit, detail, save and delete actions for common parameter records. Each
 * action takes the servlet request and response, error and message handlers and a ViewHelper, and
 * returns a result key. Read actions take the record code from the "primaryKey" request parameter
 * and put the service's CommonParmsView on the helper. Write actions take the view already held by
 * the helper, pass it to the service, then show either the service's result or a fresh blank form.
 * The service is injected through the setter, and afterPropertiesSet stops startup when none was
 * set, so the actions call it without null checks.
 */
package net.privatra.bsp.base.common.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.base.common.service.ICommonParmsService;
import net.privatra.bsp.base.common.view.CommonParmsView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommonParmsCmd extends MultiCommand {
	private static Log log = LogFactory.getLog(CommonParmsCmd.class);

	/**
	 * Set through setCommonParmsService and checked for null in afterPropertiesSet.
	 */
	private ICommonParmsService commonParmsService = null;

	/**
	 * createInsertCommonParmsView
	 */
	public String forinsert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// A blank view, so the insert form starts empty.
		CommonParmsView vi = new CommonParmsView();
		viewHelper.setView(vi);
		return "commonparmsView.forinsert";
	}

	/**
	 * createUpdateCommonParmsView
	 */
	public String forupdate(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String pkargs = req.getParameter("primaryKey");
		// The key is the single parms code, so the raw parameter is passed on unchanged; an absent
		// parameter passes null.
		String parmsCode = pkargs;
		viewHelper.setView(getCommonParmsService().getCommonParmsView(parmsCode));
		return "commonparmsView.forupdate";
	}

	/**
	 * createDetailCommonParmsView
	 */
	public String detail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String pkargs = req.getParameter("primaryKey");
		String parmsCode = pkargs;
		viewHelper.setView(getCommonParmsService().getCommonParmsView(parmsCode));
		return "commonparmsView.detail";
	}

	/**
	 * insertCommonParmsView
	 */
	public String insert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		CommonParmsView viewin = (CommonParmsView) viewHelper.getView();
		// The view returned by the service replaces the submitted one, so the detail page shows
		// what the service produced.
		viewHelper.setView(getCommonParmsService().insertCommonParms(viewin));
		return "commonparmsView.detail";
	}

	/**
	 * insertCommonParmsViewContinue
	 */
	public String insertContinue(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		CommonParmsView viewin = (CommonParmsView) viewHelper.getView();
		// The insert result is discarded and a new blank view takes its place, so the user lands
		// on an empty form to add another record.
		getCommonParmsService().insertCommonParms(viewin);
		CommonParmsView vi = new CommonParmsView();
		viewHelper.setView(vi);
		return "commonparmsView.forinsert";
	}

	/**
	 * updateCommonParmsView
	 */
	public String update(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		viewHelper.setView(getCommonParmsService().updateCommonParms((CommonParmsView) viewHelper.getView()));
		return "commonparmsView.detail";
	}

	/**
	 * deleteCommonParmsViewChain
	 */
	public String delete(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String[] delPK = req.getParameterValues("primaryKey");
		String parmsCode;
		// The null check means a request with no primaryKey values deletes nothing and still
		// returns success. Each code is deleted by its own service call.
		for (int i = 0; delPK != null && i < delPK.length; i++) {
			parmsCode = delPK[i];
			getCommonParmsService().deleteCommonParms(parmsCode);
		}
		return "commonparmsViewChain.success";
	}

	public void afterPropertiesSet() throws Exception {
		// Base class checks run first, then this class requires the service.
		super.afterPropertiesSet();
		if (getCommonParmsService() == null) {
			throw new RuntimeException("CommonParmsCmd配置错误,属性CommonParmsService不能为空");
		}
	}

	public ICommonParmsService getCommonParmsService() {
		return commonParmsService;
	}

	public void setCommonParmsService(ICommonParmsService service) {
		this.commonParmsService = service;
	}

}
