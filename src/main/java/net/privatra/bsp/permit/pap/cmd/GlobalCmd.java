/*
 * Shows and saves the single global settings view. detail loads it from IGlobalService, and update
 * sends the view held by the ViewHelper back to the service and shows the returned view, so both
 * actions end on "globalView.detail". afterPropertiesSet fails with a RuntimeException when no
 * service was injected, because both actions dereference it.
 */
package net.privatra.bsp.permit.pap.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.pap.service.IGlobalService;
import net.privatra.bsp.permit.pap.view.GlobalView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GlobalCmd extends MultiCommand
{
	private static final long serialVersionUID = 3258408430736977977L;

	private static Log log = LogFactory.getLog(GlobalCmd.class);

	private IGlobalService globalService = null;

	public String detail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper)
	{
		viewHelper.setView(getGlobalService().getGlobalView());
		return "globalView.detail";
	}

	public String update(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper)
	{
		// The held view must be a GlobalView or the cast throws; the view shown afterwards is the
		// one the service returns, not the submitted one.
		viewHelper.setView(getGlobalService().updateGlobal(
				(GlobalView) viewHelper.getView()));
		return "globalView.detail";
	}

	@Override
	public void afterPropertiesSet() throws Exception
	{
		super.afterPropertiesSet();
		if (getGlobalService() == null)
		{
			throw new RuntimeException("GlobalCmd配置错误,属性globalService不能为空!");
		}
	}

	public IGlobalService getGlobalService()
	{
		return globalService;
	}

	public void setGlobalService(IGlobalService globalService)
	{
		this.globalService = globalService;
	}

}
