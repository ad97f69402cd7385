/*
 * Web command that creates, shows, updates and deletes common-help definitions and answers an
 * existence probe. Each method takes the key from the primaryKey parameter or the submitted view
 * from ViewHelper, calls IPubComhelpService, sets the resulting view and returns the name of the
 * view to render. The service comes from the setter or, on first use, from ComponentFactory, and
 * is then kept in the field.
 */
package net.privatra.help.comhelp.action;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.help.comhelp.service.IPubComhelpService;
import net.privatra.help.comhelp.view.PubComhelpView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.ComponentFactory;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 公共帮助信息数据维护的Command
 */
public class PubComhelpAction extends MultiCommand {
	private static Log log = LogFactory.getLog(PubComhelpAction.class);
	private IPubComhelpService pubComhelpService = null;

	/**
	 *
	 * 新增操作用的command
	 *
	 */
	public String forinsert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// A blank view gives the entry form empty fields.
		PubComhelpView vi = new PubComhelpView();
		viewHelper.setView(vi);

		return "pubcomhelpView.forinsert";
	}

	/**
	 *
	 * 修改操作的前一步command
	 *
	 */
	public String forupdate(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String pkargs = req.getParameter("primaryKey");

		// The raw primaryKey parameter is used directly as the help id.
		String helpId = pkargs;

		viewHelper.setView(getPubComhelpService().getPubComhelpView(helpId));

		return "pubcomhelpView.forupdate";
	}

	/**
	 *
	 * 查看操作用的command
	 *
	 */
	public String detail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String pkargs = req.getParameter("primaryKey");

		String helpId = pkargs;

		viewHelper.setView(getPubComhelpService().getPubComhelpView(helpId));

		return "pubcomhelpView.detail";
	}

	/**
	 *
	 * 新增操作command
	 *
	 */
	public String insert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		PubComhelpView viewin = (PubComhelpView) viewHelper.getView();

		// The view returned by the service, not the submitted one, is shown on the detail page.
		viewHelper.setView(getPubComhelpService().insertPubComhelp(viewin));

		return "pubcomhelpView.detail";
	}

	/**
	 *
	 * 连续新增操作command
	 *
	 */
	public String insertContinue(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {
		PubComhelpView viewin = (PubComhelpView) viewHelper.getView();
		// The service result is discarded and the submitted view is set again, so the entry form
		// reopens filled with the values just saved.
		getPubComhelpService().insertPubComhelp(viewin);

		viewHelper.setView(viewin);

		return "pubcomhelpView.forinsert";
	}

	/**
	 *
	 * 修改操作command
	 *
	 */
	public String update(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		viewHelper.setView(getPubComhelpService().updatePubComhelp(
						(PubComhelpView) viewHelper.getView()));

		return "pubcomhelpView.detail";
	}

	/**
	 *
	 * 删除操作command
	 *
	 */
	public String delete(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String[] delPK = req.getParameterValues("primaryKey");

		// getParameterValues allows several selected keys; when none are sent nothing is deleted,
		// yet the success chain is still returned.
		if (delPK != null)
			getPubComhelpService().batchdeletePubComhelp(delPK);

		return "pubcomhelpViewChain.success";
	}
	
	/**
	 * 
	 * 检查记录是否存在，将查询结果直接输出到响应
	 * 
	 */
	public String isExist(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) throws IOException {
		String pkargs = req.getParameter("primaryKey");

		String helpId = pkargs;
		Object ob =null;
		try{
		  ob = getPubComhelpService().getPubComhelpView(helpId);
		}catch (Exception e) {
			// Any service exception ends the request with nothing written to the response.
			return null;
		}
		// The view's string form is the whole answer; a null view prints the text null, since
		// PrintWriter.print(Object) uses String.valueOf.
		rep.getWriter().print(ob);
		return null;
	}

	public IPubComhelpService getPubComhelpService() {
		// The lookup under pubComhelpService runs only when no service was injected, and the bean
		// found is kept for later calls.
		if (pubComhelpService == null) {
			pubComhelpService = (IPubComhelpService) ComponentFactory
					.getBean("pubComhelpService");
		}

		return pubComhelpService;
	}

	public void setPubComhelpService(IPubComhelpService service) {
		pubComhelpService = service;
	}

}
