/*
 * Maintains the parameter values stored for one organization. Handlers take organId and primaryKey
 * (the parameter name) from the request, call the organization parameter service and put the
 * resulting OrganParmsView into the ViewHelper. The template service is consulted to learn the
 * dataRes kind of a parameter, which decides which of three form fields supplies its value on
 * insert and update.
 */
package net.privatra.bsp.organization.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.service.IOrganParmsService;
import net.privatra.bsp.organization.service.IOrganParmsTService;
import net.privatra.bsp.organization.view.OrganParmsView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.ext.service.enums.EnumService;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OrganParmsCmd extends MultiCommand {
	private static Log log = LogFactory.getLog(OrganParmsCmd.class);
	private IOrganParmsService organParmsService = null;
    private IOrganParmsTService organParmsTService = null;	
    private EnumService enumService = null;
    
	public OrganParmsCmd() {
	}

	
	public EnumService getEnumService() {
		return enumService;
	}


	public void setEnumService(EnumService enumService) {
		this.enumService = enumService;
	}


	public IOrganParmsTService getOrganParmsTService() {
		return organParmsTService;
	}


	public void setOrganParmsTService(IOrganParmsTService organParmsTService) {
		this.organParmsTService = organParmsTService;
	}


	/**
	 * Starts a blank form bound to the organId from the request.
	 */
	public String forinsert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		String organId = req.getParameter("organId");
		OrganParmsView vi = new OrganParmsView();
		vi.setOrganId(organId);
		viewHelper.setView(vi);

		return "organparmsView.forinsert";
	}

	/**
	 * Takes the first primaryKey value as the parameter name, so the request must carry at least
	 * one. dataRes comes from the matching template, or is "0" when no template exists, and is set
	 * as a request attribute so the page can pick how parmsValue is shown.
	 */
	public String forupdate(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		String organId = req.getParameter("organId");
		String[] arr = req.getParameterValues("primaryKey");

		String parmsName = arr[0];
		String dataRes = "";
		//这里是根据parmsName的值，到OrganParmsT找出其dataRes的值，
		//传至前台，前台以此为依据确定parmsValue的显示样式
	    if( getOrganParmsTService().getOrganParmsTView(parmsName)!=null){
	        dataRes = getOrganParmsTService().getOrganParmsTView(parmsName).getDataRes();
	    }else{
	    	dataRes="0";
	    }
	    
		req.setAttribute("dataRes", dataRes);
		
		viewHelper.setView(getOrganParmsService().getOrganParmsView(organId,
				parmsName));
		return "organparmsView.forupdate";
	}

	/**
	 * Shows one parameter, addressed by organId and the first primaryKey value, and passes organId
	 * back to the page.
	 */
	public String detail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String organId = req.getParameter("organId");
		String[] arr = req.getParameterValues("primaryKey");

		String parmsName = arr[0];

		viewHelper.setView(getOrganParmsService().getOrganParmsView(organId,
				parmsName));

		req.setAttribute("organId", organId);
		return "organparmsView.detail";

	}

	/**
	 * organId from the request overrides whatever the bound view holds. The dataRes parameter must
	 * be present: "1" takes the value from parmsValueEnum, "0" from parmsValueText, "2" from
	 * parmsValueData, and any other value leaves parmsValue as bound. For example, dataRes "2"
	 * with parmsValueData "30" stores "30".
	 */
	public String insert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		String organId = req.getParameter("organId");
		OrganParmsView viewin = (OrganParmsView) viewHelper.getView();
		viewin.setOrganId(organId);

//      根据dataRes来确定parmsValue从页面的哪一个域中取得
		String dataRes = req.getParameter("dataRes");
		if (dataRes.equals("1")){
			viewin.setParmsValue(req.getParameter("parmsValueEnum"));
		} else if(dataRes.equals("0")){
			viewin.setParmsValue(req.getParameter("parmsValueText"));
		} else if(dataRes.equals("2")){
			viewin.setParmsValue(req.getParameter("parmsValueData"));
		}
		
		viewHelper.setView(getOrganParmsService().insertOrganParms(viewin));

		return "organparmsView.detail";
	}

	/**
	 * Uses the same dataRes value selection as insert; after saving, the form is reset to a new
	 * view that keeps only organId, ready for the next entry.
	 */
	public String insertContinue(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {

		String organId = req.getParameter("organId");
		OrganParmsView viewin = (OrganParmsView) viewHelper.getView();
		viewin.setOrganId(organId);

//      根据dataRes来确定parmsValue从页面的哪一个域中取得
		String dataRes = req.getParameter("dataRes");
		if (dataRes.equals("1")){
			viewin.setParmsValue(req.getParameter("parmsValueEnum"));
		} else if(dataRes.equals("0")){
			viewin.setParmsValue(req.getParameter("parmsValueText"));
		} else if(dataRes.equals("2")){
			viewin.setParmsValue(req.getParameter("parmsValueData"));
		}
		getOrganParmsService().insertOrganParms(viewin);

		OrganParmsView vi = new OrganParmsView();
		vi.setOrganId(viewin.getOrganId());
		viewHelper.setView(vi);

		return "organparmsView.forinsert";
	}

	/**
	 * Chooses parmsValue by dataRes as in insert; organId is not taken from the request here and
	 * comes only from the bound view.
	 */
	public String update(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

        //根据dataRes来确定parmsValue从页面的哪一个域中取得
        OrganParmsView viewin = (OrganParmsView) viewHelper.getView();
        String dataRes = req.getParameter("dataRes");
        if(dataRes.equals("1")){
           viewin.setParmsValue(req.getParameter("parmsValueEnum"));
        }else if(dataRes.equals("0")){
           viewin.setParmsValue(req.getParameter("parmsValueText"));
        }else if(dataRes.equals("2")){
           viewin.setParmsValue(req.getParameter("parmsValueData"));
        }

		viewHelper.setView(getOrganParmsService().updateOrganParms(
				(OrganParmsView) viewHelper.getView()));

		return "organparmsView.detail";
	}

	/**
	 * Removes the parameter named by each primaryKey value for the request's organId; an absent
	 * primaryKey deletes nothing.
	 */
	public String delete(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String organId = req.getParameter("organId");
		String[] arr = req.getParameterValues("primaryKey");

		for (int i = 0; arr != null && i < arr.length; i++) {
			String parmsName = arr[i];
			getOrganParmsService().deleteOrganParms(organId, parmsName);
		}
		return "organparmsViewChain.success";
	}

	/**
	 * Fails startup when the parameter service is missing.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();

		if (getOrganParmsService() == null) {
			throw new RuntimeException(
					"OrganParmsViewCommand配置错误,属性OrganParmsService不能为空");
		}
	}
	
	public IOrganParmsService getOrganParmsService() {
		return organParmsService;
	}

	public void setOrganParmsService(IOrganParmsService service) {
		this.organParmsService = service;
	}

}
