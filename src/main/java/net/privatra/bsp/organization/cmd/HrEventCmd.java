/*
 * CRUD web command for HR event records, backed by IHrEventService. The form actions load or
 * create an HrEventView in ViewHelper, and the save actions persist the bound view. Delete removes
 * each selected event id before returning the chain result. The actions use the hrEventService
 * field directly, so afterPropertiesSet must have confirmed that it is set.
 */
package net.privatra.bsp.organization.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.service.IHrEventService;
import net.privatra.bsp.organization.view.HrEventView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HrEventCmd extends MultiCommand {
	private static Log log = LogFactory.getLog(HrEventCmd.class);

	private IHrEventService hrEventService = null;

	public String forinsert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		HrEventView vi = new HrEventView();
		viewHelper.setView(vi);
		return "hrEventView.forinsert";
	}

	public String forupdate(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		// getParameter takes the first primaryKey value, which is used directly as the event id.
		String pkargs = req.getParameter("primaryKey");
		String eventId = pkargs;
		viewHelper.setView(hrEventService.get(eventId));
		return "hrEventView.forupdate";
	}

	public String detail(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		// Detail loads the same way as forupdate and shows the event read-only.
		String pkargs = req.getParameter("primaryKey");
		String eventId = pkargs;
		viewHelper.setView(hrEventService.get(eventId));
		return "hrEventView.detail";
	}

	public String insert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		HrEventView viewin = (HrEventView) viewHelper.getView();
		// The view returned by the service is shown on the detail page in place of the submitted
		// one.
		viewHelper.setView(hrEventService.insert(viewin));
		return "hrEventView.detail";
	}

	/**
	 * Saves the event and offers a blank form for the next entry without showing the saved result.
	 */
	public String insertContinue(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		HrEventView viewin = (HrEventView) viewHelper.getView();
		hrEventService.insert(viewin);
		HrEventView vi = new HrEventView();
		viewHelper.setView(vi);
		return "hrEventView.forinsert";
	}

	public String update(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		// The bound form view is updated and the service's result becomes the view shown on the
		// detail page.
		viewHelper.setView(hrEventService.update((HrEventView) viewHelper.getView()));
		return "hrEventView.detail";
	}

	public String delete(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		// Each selected id is deleted in order; a request with no primaryKey gives a null array
		// and deletes nothing.
		String[] delPK = req.getParameterValues("primaryKey");
		for (int i = 0; delPK != null && i < delPK.length; i++) {
			String eventId = delPK[i];
			hrEventService.delete(eventId);
		}
		return "hrEventViewChain.success";
	}

	/**
	 * Fails at startup when hrEventService was not injected.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (this.hrEventService == null)
			throw new RuntimeException(
					"HrEventCmd配置错误,属性hrEventService不能为空");
	}

	public IHrEventService getHrEventService() {
		return this.hrEventService;
	}

	public void setHrEventService(IHrEventService hrEventService) {
		this.hrEventService = hrEventService;
	}
}
