/*
 * Handles the web actions for creating, showing, editing and deleting parameter records. Each
 * public action receives the request and a view helper, hands the work to the injected parameter
 * service, places the resulting ParmsView on the view helper and returns the name of the next
 * view. The forupdate, detail and delete actions read the "primaryKey" request values, while
 * insert, insertContinue and update work on the ParmsView already bound to the view helper. The
 * service must be injected before afterPropertiesSet runs, because that method rejects a null
 * service.
 */
package net.privatra.bsp.sys.parms.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.sys.parms.service.IParmsService;
import net.privatra.bsp.sys.parms.view.ParmsView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ParmsCmd extends MultiCommand{

	private static Log log = LogFactory.getLog(ParmsCmd.class);

	// ParmsService
	private IParmsService parmsService = null;


	public String forinsert(HttpServletRequest req, HttpServletResponse rep,
							IErrorHandler errorHandler, IMessageHandler messageHandler,
							ViewHelper viewHelper) {
		// A new, empty view makes the insert form open with no values filled in.
		ParmsView vi = new ParmsView();
		//准备视图
		viewHelper.setView(vi);

		return "parmsView.forinsert";
	}

	/**
	 * Only the first "primaryKey" value is used, and any further values are ignored. The record is
	 * loaded through the service for editing.
	 */
	public String forupdate(HttpServletRequest req, HttpServletResponse rep,
							IErrorHandler errorHandler, IMessageHandler messageHandler,
							ViewHelper viewHelper) {
		//从上下文获取操作参数
		String[] upPkId = req.getParameterValues("primaryKey");
		//提取操作参数

		String pkId = upPkId[0];

		//准备视图
		viewHelper.setView(getParmsService().getParmsView(pkId));

		return "parmsView.forupdate";
	}

	/**
	 * Follows the same path as forupdate, loading by the first "primaryKey" value, but returns the
	 * read-only detail view name.
	 */
	public String detail(HttpServletRequest req, HttpServletResponse rep,
						 IErrorHandler errorHandler, IMessageHandler messageHandler,
						 ViewHelper viewHelper) {
		//从上下文获取操作参数
		String[] upPkId = req.getParameterValues("primaryKey");
		//提取操作参数
		String pkId = upPkId[0];

		//准备视图
		viewHelper.setView(getParmsService().getParmsView(pkId));

		return "parmsView.detail";
	}

	/**
	 * The service's return value, not the submitted view, becomes the displayed view, so the
	 * detail page shows what insertParms handed back.
	 */
	public String insert(HttpServletRequest req, HttpServletResponse rep,
						 IErrorHandler errorHandler, IMessageHandler messageHandler,
						 ViewHelper viewHelper) {
		//从上下文获取操作参数
		ParmsView viewin = (ParmsView) viewHelper.getView();

		//准备视图
		viewHelper.setView(getParmsService().insertParms(viewin));

		return "parmsView.detail";
	}



	public String insertContinue(HttpServletRequest req,
								 HttpServletResponse rep,
								 IErrorHandler errorHandler,
								 IMessageHandler messageHandler,
								 ViewHelper viewHelper) {
		//从上下文获取操作参数
		ParmsView viewin = (ParmsView) viewHelper.getView();

		// The service's return value is dropped here because the next screen is a new blank form
		// rather than the saved record.
		getParmsService().insertParms(viewin);
		// A fresh view replaces the submitted one so the form reopens empty for the next entry.
		ParmsView vi = new ParmsView();
		//准备视图
		viewHelper.setView(vi);

		return "parmsView.forinsert";
	}

	/**
	 * The bound view is cast to ParmsView and passed to updateParms, and the service's result is
	 * shown on the detail page.
	 */
	public String update(HttpServletRequest req, HttpServletResponse rep,
						 IErrorHandler errorHandler, IMessageHandler messageHandler,
						 ViewHelper viewHelper) {
		//准备视图
		viewHelper.setView(getParmsService().updateParms((ParmsView) viewHelper.getView()));

		return "parmsView.detail";
	}

	/**
	 * Deletes every id passed as "primaryKey". The null check in the loop condition means a
	 * request with no key deletes nothing and still reports success.
	 */
	public String delete(HttpServletRequest req, HttpServletResponse rep,
						 IErrorHandler errorHandler, IMessageHandler messageHandler,
						 ViewHelper viewHelper) {
		//从上下文获取操作参数
		String[] delId = req.getParameterValues("primaryKey");
		//提取操作参数
		for (int i = 0; delId != null && i < delId.length; i++) {
			String pkId = delId[i];

			// Each id goes through its own service call, so ids are removed one at a time in
			// request order.
			getParmsService().deleteParms(pkId);
		}

		// This chain view name is returned whatever the number of deleted rows, including zero.
		return "parmsViewChain.success";
	}

	/**
	 * The superclass check runs first, and then setup fails at startup if no parameter service was
	 * injected, rather than failing on the first request.
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (getParmsService() == null) {
			throw new RuntimeException("ParmsViewCommand配置错误,属性ParmsService不能为空");
		}
	}

	/**
	 * Method getParmsService.
	 * @return IParmsService
	 */
	public IParmsService getParmsService() {
		return parmsService;
	}

	/**
	 * Sets the parmsService.
	 * @param service IParmsService
	 */
	public void setParmsService(IParmsService service) {
		parmsService = service;
	}

}
