/*
 * Serves the memo detail action. It reads the primaryKey request parameter, loads that memo's view
 * through the injected IMemoService, puts the view on the ViewHelper and returns the view name
 * memoView.detail. afterPropertiesSet refuses to start without the service.
 */
package net.privatra.bsp.base.memo.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.base.memo.service.IMemoService;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MemoCmd extends MultiCommand {
	private static Log log = LogFactory.getLog(MemoCmd.class);

	
	private IMemoService memoService = null;


	public String detail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {

		String[] upMemoId = req.getParameterValues("primaryKey");
		
		// Only the first primaryKey value is used. With no such parameter, getParameterValues
		// returns null and this line throws NullPointerException.
		String memoId = upMemoId[0];
		
		viewHelper.setView(this.getMemoService().getMemoView(memoId));
		return "memoView.detail";
		
	}

	public void afterPropertiesSet() throws Exception {
		// Runs the parent's setup before checking that the service was injected.
		super.afterPropertiesSet();
		if (this.getMemoService() == null) {
			throw new RuntimeException("MemoViewCommand配置错误,属性MemoService不能为空");
		}
	}

	/**
	 * @return Returns the memoService.
	 */
	public IMemoService getMemoService() {
		return memoService;
	}
	/**
	 * @param memoService The memoService to set.
	 */
	public void setMemoService(IMemoService memoService) {
		this.memoService = memoService;
	}
}
