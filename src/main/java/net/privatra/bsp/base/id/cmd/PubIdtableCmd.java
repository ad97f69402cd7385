/*
 * Handles the web actions for maintaining business serial-number records: each action reads
 * request parameters or the submitted form view from ViewHelper, calls the injected
 * IPubIdtableService, puts the resulting view back into ViewHelper and returns a logical view name
 * for the MVC layer. Existing records are addressed by the first primaryKey value together with
 * the organId parameter. afterPropertiesSet makes configuration fail when the service was not
 * injected.
 */
package net.privatra.bsp.base.id.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.base.id.service.IPubIdtableService;
import net.privatra.bsp.base.id.view.PubIdtableView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PubIdtableCmd extends MultiCommand{

	private static Log log = LogFactory.getLog(PubIdtableCmd.class);
	private IPubIdtableService pubIdtableService = null;

	public String forinsert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper){

		// An empty view gives the insert form blank fields.
		PubIdtableView vi = new PubIdtableView();
		viewHelper.setView(vi);
		return "pubidtableView.forinsert";
	}


	public String forupdate(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String[] upId = req.getParameterValues("primaryKey");
		// Only the first primaryKey value is used; any further values are ignored.
		String id = upId[0];
		
		// When the request has no organId parameter, null is passed on to the service.
		String organId = req.getParameter("organId");
		
		viewHelper.setView(getPubIdtableService().getPubIdtableView(id,organId));
		return "pubidtableView.forupdate";
	}

	public String detail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String[] upId = req.getParameterValues("primaryKey");
		String id = upId[0];
		
		String organId = req.getParameter("organId");
		
		viewHelper.setView(getPubIdtableService().getPubIdtableView(id,organId));
		return "pubidtableView.detail";
	}

	

	public String insert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper){
        PubIdtableView viewin = (PubIdtableView) viewHelper.getView();
        // count is unboxed below, so the service must return a non-null Integer.
        Integer count = getPubIdtableService().insertPubIdtable(viewin);
        
        StringBuffer sb =new StringBuffer();
        sb.append("<font color='red'>增加业务流水号结果:");
        sb.append(count.intValue());
        sb.append("条记录被插入，如与要插入的记录条数不符，请查看系统日志获得详细信息。");
        sb.append("</font>");
        // The result text is published twice: as the request attribute named message and through
        // messageHandler under the same key.
        req.setAttribute("message",sb.toString() );
        messageHandler.addMessage("message",new Message("message",sb.toString()));
        
        return "pubidtableView.output";
	}

	public String insertContinue(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper){
        PubIdtableView viewin = (PubIdtableView) viewHelper.getView();
        // The insert count is discarded; instead of a result page the user gets a fresh blank form
        // for the next record.
        getPubIdtableService().insertPubIdtable(viewin);
        
        PubIdtableView vi = new PubIdtableView();
        viewHelper.setView(vi);
        
        return "pubidtableView.forinsert";

	}




	public String update(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper){
        // The view returned by the service, not the submitted one, is what the detail page shows.
        viewHelper.setView(getPubIdtableService().updatePubIdtable((PubIdtableView) viewHelper.getView()));
        return "pubidtableView.detail";
	}

	public String delete(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String[] delId = req.getParameterValues("primaryKey");
		
		String organId = req.getParameter("organId");
		
		// Without any primaryKey parameter nothing is deleted, yet the success chain is still
		// returned.
		if (delId != null)
			getPubIdtableService().deletePubIdtable(delId[0], organId);
		return "pubidtableViewChain.success";
	}

	public void afterPropertiesSet() throws Exception {
		// The superclass check runs first, so its configuration errors surface before this one.
		super.afterPropertiesSet();
		if (getPubIdtableService() == null) {
			throw new RuntimeException(
					"PubIdtableViewCommand配置错误,属性PubIdtableService不能为空");
		}

	}

	public IPubIdtableService getPubIdtableService() {
		return pubIdtableService;
	}
	/**
	 * @param pubidtableService The pubIdtableService to set.
	 */
	public void setPubIdtableService(
			IPubIdtableService pubidtableService) {
		this.pubIdtableService = pubidtableService;
	}
}
