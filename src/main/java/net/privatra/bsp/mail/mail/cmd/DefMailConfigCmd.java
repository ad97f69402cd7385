package net.privatra.bsp.mail.mail.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.mail.mail.service.IDefMailConfigService;
import net.privatra.bsp.mail.mail.view.DefMailConfigView;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>邮件缺省配置指令类，负责把邮件配置根据相应的配置显示到相应的页面上。</p>
 */
public class DefMailConfigCmd extends MultiCommand {
	private static Log log = LogFactory.getLog(DefMailConfigCmd.class);
	
	/**
	 * 邮件缺省配置Service
	 */
	private IDefMailConfigService defMailConfigService = null;
	
	/**
	 * 进入缺省配置修改
	 * @param req HttpServletRequest
	 * @param rep HttpServletResponse
	 * @param errorHandler IErrorHandler
	 * @param messageHandler IMessageHandler
	 * @param viewHelper ViewHelper
	 * @return String
	 */
	public String forupdate(HttpServletRequest req, 
							HttpServletResponse rep,
							IErrorHandler errorHandler, 
							IMessageHandler messageHandler,
							ViewHelper viewHelper) {
		// The returned view is dereferenced at once, so the service must return a non-null view.
		DefMailConfigView viewin = getDefMailConfigService().getDefMailConfigView();
		viewHelper.setView(viewin);
		// Both forupdate and update set serverType from the view they put in viewHelper.
		req.setAttribute("serverType", viewin.getServerType());
		return "defMailConfigView.forupdate";
	}
	/**
	 * 修改邮件缺省配置信息
	 * @param req HttpServletRequest
	 * @param rep HttpServletResponse
	 * @param errorHandler IErrorHandler
	 * @param messageHandler IMessageHandler
	 * @param viewHelper ViewHelper
	 * @return String
	 */
	public String update(HttpServletRequest req, 
						 HttpServletResponse rep,
						 IErrorHandler errorHandler, 
						 IMessageHandler messageHandler,
						 ViewHelper viewHelper){
		// The submitted view is saved, and the view the service returns replaces it. The page
		// therefore shows the returned view, not the submitted one.
		DefMailConfigView viewin = getDefMailConfigService().updateDefMailConfig((DefMailConfigView)viewHelper.getView());
		viewHelper.setView(viewin);
		req.setAttribute("serverType", viewin.getServerType());
		messageHandler.addMessage("message",new Message("message","保存成功!"));
		return "defMailConfigView.update";
	}
	
	/**
	 * Fails at startup when defMailConfigService was not injected, rather than on the first
	 * request.
	 */
	public void afterPropertiesSet() throws Exception{
		super.afterPropertiesSet();
		if(getDefMailConfigService()==null){
			throw new BaseRuntimeException("DefMailConfigCmd配置错误,属性defMailConfigService不能为空");
		}
		
	}
	public IDefMailConfigService getDefMailConfigService() {
		return defMailConfigService;
	}

	public void setDefMailConfigService(IDefMailConfigService defMailConfigService) {
		this.defMailConfigService = defMailConfigService;
	}
}
