/*
 * Maintains parameter templates, each keyed by a parameter name, with create, edit, view and
 * delete handlers built on the template service and the ViewHelper. enumValueQuery also links a
 * template to the enumeration service: it resolves the template's enumName and turns that
 * enumeration's values into rows for the page. afterPropertiesSet checks only the template
 * service, so the enumeration service must be injected separately before enumValueQuery is used.
 */
package net.privatra.bsp.organization.cmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.service.IOrganParmsTService;
import net.privatra.bsp.organization.view.OrganParmsTView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.ext.service.enums.EnumService;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OrganParmsTCmd extends MultiCommand {
	private static Log log = LogFactory.getLog(OrganParmsTCmd.class);
	private IOrganParmsTService organParmsTService = null;
    private EnumService enumService = null;

	public OrganParmsTCmd() {
	}

    /**
     * parmsName must name an existing template. Each entry of the value-to-description map from
     * enumService becomes a map with keys enumNameKey and enumNameValue; for example, entry "A" ->
     * "Alpha" gives {enumNameKey=A, enumNameValue=Alpha}. Rows follow the key set iteration order
     * of the returned map.
     */
    public String enumValueQuery(HttpServletRequest req,
                                 HttpServletResponse rep,
                                 IErrorHandler errorHandler,
                                 IMessageHandler messageHandler,
                                 ViewHelper viewHelper) throws Exception
    {
    	 String parmsName = req.getParameter("parmsName");
         String enumName = getOrganParmsTService().getOrganParmsTView(parmsName).getEnumName();
         Map enumMap = enumService.getValueDescs(enumName);
         List enumValeCollection = new ArrayList();
         Set set = enumMap.keySet();
         for (Iterator it = set.iterator(); it.hasNext(); ) {
             HashMap hashMap = new HashMap();
             String enumNameKey = (String) it.next();
             String enumNameValue = (String) enumMap.get(enumNameKey);
             hashMap.put("enumNameKey", enumNameKey);
             hashMap.put("enumNameValue", enumNameValue);
             enumValeCollection.add(hashMap);
         }
         req.setAttribute("enumValeCollection", enumValeCollection);
        return "organparmstView.enumvaluequery";
    }
	
	public String forinsert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		OrganParmsTView vi = new OrganParmsTView();
		viewHelper.setView(vi);

		return "organparmstView.forinsert";
	}

	/**
	 * primaryKey is read as a single value and used directly as the parameter name.
	 */
	public String forupdate(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		String pkargs = (String) req.getParameter("primaryKey");
		String parmsName = pkargs;

		viewHelper.setView(getOrganParmsTService().getOrganParmsTView(
				parmsName));
		return "organparmstView.forupdate";
	}

	public String detail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String pkargs = (String) req.getParameter("primaryKey");
		String parmsName = pkargs;

		viewHelper.setView(getOrganParmsTService().getOrganParmsTView(
				parmsName));

		return "organparmstView.detail";
	}

	/**
	 * Saves the bound form; the page then shows the view the service returns.
	 */
	public String insert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		OrganParmsTView viewin = (OrganParmsTView) viewHelper.getView();

		viewHelper.setView(getOrganParmsTService().insertOrganParmsT(viewin));

		return "organparmstView.detail";
	}

	/**
	 * After saving, a fresh empty template view replaces the form for the next entry.
	 */
	public String insertContinue(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper) {

		OrganParmsTView viewin = (OrganParmsTView) viewHelper.getView();

		getOrganParmsTService().insertOrganParmsT(viewin);

		OrganParmsTView vi = new OrganParmsTView();
		viewHelper.setView(vi);

		return "organparmstView.forinsert";
	}

	public String update(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		viewHelper.setView(getOrganParmsTService().updateOrganParmsT(
				(OrganParmsTView) viewHelper.getView()));

		return "organparmstView.detail";
	}

	/**
	 * Deletes the template for each primaryKey value; with no primaryKey, nothing is deleted.
	 */
	public String delete(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		String[] delPK = req.getParameterValues("primaryKey");

		for (int i = 0; delPK != null && i < delPK.length; i++) {
			String parmsName = delPK[i];
			getOrganParmsTService().deleteOrganParmsT(parmsName);
		}
		return "organparmstViewChain.success";
	}

	/**
	 * Fails startup when the template service was not injected.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();

		if (getOrganParmsTService() == null) {
			throw new RuntimeException(
					"OrganParmsTCmd配置错误,属性OrganParmsTService不能为空");
		}
	}

	public IOrganParmsTService getOrganParmsTService() {
		return organParmsTService;
	}

	public void setOrganParmsTService(IOrganParmsTService service) {
		this.organParmsTService = service;
	}
	
	public EnumService getEnumService() {
		return enumService;
	}

	public void setEnumService(EnumService enumService) {
		this.enumService = enumService;
	}
}
