/*
 * Handles list, form and edit requests for data resource types. Each action reads a key from the
 * request or the view held by the ViewHelper, delegates to the injected IDataResourceTypeService,
 * puts the result back as the view or as request attributes, and returns a string key naming the
 * next page. forinsert and forupdate prepare the view that insert, insertContinue and update later
 * cast to DataResourceTypeView. Every action reaches the service through getDataResTypeService, so
 * the service must be injected first, and afterPropertiesSet rejects a null one.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.pap.service.IDataResourceTypeService;
import net.privatra.bsp.permit.pap.view.DataResourceTypeView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DataResourceTypeCmd extends MultiCommand
{
	private static final long serialVersionUID = 3258412824522207537L;

	private static Log log = LogFactory.getLog(DataResourceTypeCmd.class);

	private IDataResourceTypeService dataResTypeService = null;

	public String forinsert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper)
	{
		// An empty view backs a blank entry form.
		DataResourceTypeView vi = new DataResourceTypeView();
		viewHelper.setView(vi);
		return "datarestypeView.forinsert";
	}

	public String forupdate(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper)
	{
		String upDataResType[] = req.getParameterValues("primaryKey");
		// At least one primaryKey value is required, and only the first is used; with no such
		// parameter getParameterValues returns null and this line throws.
		String dataResType = upDataResType[0];
		viewHelper.setView(getDataResTypeService().get(dataResType));
		return "datarestypeView.forupdate";
	}

	public String detail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper)
	{
		String dataResType = req.getParameter("primaryKey");
		viewHelper.setView(getDataResTypeService().get(dataResType));
		return "datarestypeView.detail";
	}

	/* Check表 */
	public String doHelpTable(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper)
	{
		String dataResType = req.getParameter("dataResType");
		// The service is called twice with the same type key: once for the rows shown in the grid,
		// and once to fetch the type itself, whose name-column label becomes the "colName"
		// attribute.
		List list = getDataResTypeService()
				.getAllDataResourceOfType(dataResType);

		req.setAttribute("colName", getDataResTypeService().get(dataResType)
				.getNameColDes());
		req.setAttribute("flexgrid.data", list);
		return "datarestypeView.checkTable";
	}

	public String insert(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper)
	{
		// Expects the view left by forinsert or bound from the form; any other view type throws
		// ClassCastException.
		DataResourceTypeView viewin = (DataResourceTypeView) viewHelper
				.getView();
		viewHelper.setView(getDataResTypeService().insert(viewin));
		return "datarestypeView.detail";
	}

	public String insertContinue(HttpServletRequest req,
			HttpServletResponse rep, IErrorHandler errorHandler,
			IMessageHandler messageHandler, ViewHelper viewHelper)
	{
		DataResourceTypeView viewin = (DataResourceTypeView) viewHelper
				.getView();
		// The insert result is discarded, and a fresh empty view replaces the saved one so the
		// form comes back blank for the next entry instead of going to detail.
		getDataResTypeService().insert(viewin);
		DataResourceTypeView vi = new DataResourceTypeView();
		viewHelper.setView(vi);
		return "datarestypeView.forinsert";
	}

	public String update(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper)
	{
		viewHelper.setView(getDataResTypeService().update(
				(DataResourceTypeView) viewHelper.getView()));
		return "datarestypeView.detail";
	}

	public String delete(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper)
	{
		String delId[] = req.getParameterValues("primaryKey");
		// The null check makes a request with no primaryKey delete nothing and still return
		// success; keys ["A","B"] lead to two separate delete calls, in order.
		for (int i = 0; delId != null && i < delId.length; i++)
		{
			String dataResType = delId[i];
			getDataResTypeService().delete(dataResType);
		}
		return "datarestypeViewChain.success";
	}

	@Override
	public void afterPropertiesSet() throws Exception
	{
		super.afterPropertiesSet();
		// Refuses to start without a service, since every action dereferences it.
		if (getDataResTypeService() == null)
		{
			throw new RuntimeException(
					"DataResourceTypeCmd配置错误,属性dataResTypeService不能为空!");
		}
	}

	public IDataResourceTypeService getDataResTypeService()
	{
		return dataResTypeService;
	}

	/**
	 * Setter for the service; the property name with its lowercase d is the only way the field
	 * gets set.
	 */
	public void setdataResTypeService(IDataResourceTypeService dts)
	{
		dataResTypeService = dts;
	}

}
