/*
 * Handles admin requests on the current online users through an injected IOnlineService: detail
 * puts one session's view into the ViewHelper, and delete forces the chosen sessions offline. The
 * service comes in through setOnlineService and is checked in afterPropertiesSet, so both handlers
 * assume it is present. Each handler returns a view name for the MVC layer to resolve.
 */
package net.privatra.bsp.permit.audit.online.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.permit.audit.online.service.IOnlineService;
import net.privatra.bsp.permit.pep.context.SessionPool;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @描述: 功能描述：系统在线用户清除
 */
public class OnlineCmd extends MultiCommand {
	private static final long serialVersionUID = 3256725082679555385L;

	private static Log log = LogFactory.getLog(OnlineCmd.class);

	// 在线用户服务
	private IOnlineService onlineService = null;

	public String detail(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		// The primaryKey parameter carries the session id, and only its first value is read here,
		// while delete reads every value.
		String pkargs = req.getParameter("primaryKey");
		String sessionId = pkargs; // 会话Id
		viewHelper.setView(getOnlineService().getOnlineView(sessionId));
		return "onlineView.detail";
	}

	/**
	 * * @描述: 根据在线用户的主键,删除在线用户信息
	 *  @显示: 返回【查询界面】
	 * 
	 * @param req
	 * @param rep
	 * @param errorHandler
	 * @param messageHandler
	 * @param viewHelper
	 * @return
	 */
	public String delete(HttpServletRequest req, HttpServletResponse rep,
			IErrorHandler errorHandler, IMessageHandler messageHandler,
			ViewHelper viewHelper) {
		String[] delPK = req.getParameterValues("primaryKey"); // 被删当前在线用户的主键
		// A request without primaryKey gives null, and the null check in the loop condition then
		// skips the loop.
		for (int i = 0; delPK != null && i < delPK.length; i++) {
			String sessionId = delPK[i]; // 会话Id
			// The live HttpSession is fetched from the pool before the stored record is dropped;
			// if the pool has none, the record is still dropped and only invalidate is skipped.
			HttpSession session = SessionPool.get(sessionId); // 强制下线：结束该用户的会话
			getOnlineService().dropSession(sessionId);
			if (session != null)
				session.invalidate();
		}
		return "onlineViewChain.success";
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (getOnlineService() == null)
			throw new RuntimeException("OnlineCmd配置错误,属性OnlineService不能为空!");
	}

	/**
	 * * @描述:获取在线用户操作类型
	 * 
	 * 
	 * @return 在线用户操作类
	 */
	public IOnlineService getOnlineService() {
		return onlineService;
	}

	/**
	 * * @描述:设置在线用户操作类型
	 * 
	 * @param service
	 *            在线用户操作类
	 */
	public void setOnlineService(IOnlineService service) {
		onlineService = service;
	}

}
