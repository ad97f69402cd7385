/*
 * Handles requests that maintain pub app records. Each public method takes the request, the
 * response, the handlers and a ViewHelper, and returns a view name for the framework to forward
 * to. The form entry points put a blank or loaded PubAppView into the ViewHelper. insert and
 * update take the submitted view from the ViewHelper, pass it to IPubAppService and show the
 * service's result on the detail page. delete removes every key sent as "primaryKey", and query
 * passes search criteria to the service and puts the unpaged result list into a request attribute.
 * afterPropertiesSet requires the service to be injected.
 */
package net.privatra.bsp.permit.app.cmd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.app.service.IPubAppService;
import net.privatra.bsp.permit.app.view.PubAppView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PubAppCmd extends MultiCommand{
	//初始化log
	private static Log log = LogFactory.getLog(PubAppCmd.class);
	//声明property
	private IPubAppService pubAppService = null;

	/**
	 * 进入pubapp录入界面
	 */
	public String forinsert(HttpServletRequest req, HttpServletResponse rep,IErrorHandler errorHandler,IMessageHandler messageHandler,
                          ViewHelper viewHelper){
		PubAppView vi = new PubAppView();
		viewHelper.setView(vi);
		return "pubappView.forinsert";
	}
	/**
	 * 进入pubapp修改界面
	 */
	public String forupdate(HttpServletRequest req, HttpServletResponse rep,IErrorHandler errorHandler,IMessageHandler messageHandler,
                          ViewHelper viewHelper){
		// The "primaryKey" value is used directly as the appId, so a request without it passes
		// null to the service.
		String pkargs = req.getParameter("primaryKey");
		String appId = (String)(pkargs   );
		viewHelper.setView(getPubAppService().getPubAppView(appId));
		return "pubappView.forupdate";
	}

	/**
	 * 进入pubapp明细界面
	 */
	public String detail(HttpServletRequest req, HttpServletResponse rep,IErrorHandler errorHandler,IMessageHandler messageHandler,
                          ViewHelper viewHelper){
		String pkargs = req.getParameter("primaryKey");
		String appId = (String)(pkargs    );
		viewHelper.setView(getPubAppService().getPubAppView(appId));
		return "pubappView.detail";
	}
	/**
	 * pubapp录入
	 */
	public String insert(HttpServletRequest req, HttpServletResponse rep,IErrorHandler errorHandler,IMessageHandler messageHandler,
                          ViewHelper viewHelper){
		PubAppView viewin = (PubAppView)viewHelper.getView();
		// Shows the view returned by the service, not the submitted one, so any values the service
		// fills in appear on the detail page.
		viewHelper.setView(getPubAppService().insertPubApp(viewin));
		return "pubappView.detail";
	}

	/**
	 * 连续pubapp录入
	 */
	public String insertContinue(HttpServletRequest req, HttpServletResponse rep,IErrorHandler errorHandler,IMessageHandler messageHandler,
                                   ViewHelper viewHelper){
		PubAppView viewin = (PubAppView)viewHelper.getView();
		// Discards the service's result and puts a blank PubAppView in place of the form, so
		// another record can be entered next.
		getPubAppService().insertPubApp(viewin);
		PubAppView vi = new PubAppView();
		viewHelper.setView(vi);
		return "pubappView.forinsert";
	}

	/**
	 * pubapp修改
	 */
	public String update(HttpServletRequest req, HttpServletResponse rep,IErrorHandler errorHandler,IMessageHandler messageHandler,
                          ViewHelper viewHelper){
		viewHelper.setView(getPubAppService().updatePubApp((PubAppView)viewHelper.getView()));
		return "pubappView.detail";
	}
	/**
	 * pubapp删除
	 */
	public String delete(HttpServletRequest req, HttpServletResponse rep,IErrorHandler errorHandler,IMessageHandler messageHandler,
                          ViewHelper viewHelper){
		String[] delPK = req.getParameterValues("primaryKey");
		// The null check in the loop condition means a request without any "primaryKey" deletes
		// nothing and still returns the success view.
		for ( int i = 0; delPK != null && i < delPK.length; i ++){
			String appId = (String)(delPK[i]);
			getPubAppService().deletePubApp(appId);
		}
		return "pubappViewChain.success";
	}
	/**
	 * pubapp查询
	 */
	public String query(HttpServletRequest req, HttpServletResponse rep,IErrorHandler errorHandler,IMessageHandler messageHandler,
                          ViewHelper viewHelper){
		String appNameSearch = req.getParameter("app_nameSearch");
		String corporationIdSearch = req.getParameter("corporation_idSearch");
		String ipSearch = req.getParameter("ipSearch");
		Map map = new HashMap();
		// Wraps each criterion in a one-element String array, the same shape as servlet parameter
		// maps. A missing parameter gives an array holding null.
		map.put("app_nameSearch",new String[]{appNameSearch});
		map.put("corporation_idSearch",new String[]{corporationIdSearch});
		map.put("ipSearch",new String[]{ipSearch});
		List list = getPubAppService().getAllPubAppNoPage( map);
		// The result list is placed in the "flexgrid.data" request attribute for the target view
		// to read.
		req.setAttribute("flexgrid.data",list);
		return "pubappView.success";
	}
	/**
	 * 设置spring属性
	 */
	public void afterPropertiesSet() throws Exception{
		// Runs the superclass checks first, then stops initialisation with a RuntimeException if
		// no service was set through setPubAppService.
		super.afterPropertiesSet();
		if (getPubAppService()==null){
			throw new RuntimeException("PubAppCmd配置错误,属性PubAppService不能为空");
		}
	}

	public IPubAppService getPubAppService() {
		return pubAppService;
	}
	public void setPubAppService(IPubAppService service) {
		pubAppService = service;
	}
}
