/*
 * Base for query commands. doExecute makes sure the request carries a message handler, then copies
 * the parameter map and passes the request, the response, a new QueryHelper and that copy to the
 * subclass's query, whose return value becomes the view name.
 */
package net.privatra.waf.mvc;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.util.IMessageHandler;

/**
 * 分页查询命令。每次请求调用 query()，queryMap 是请求参数的副本（值为 String[]），
 * 查询结果通过 helper.setPage(Page) 交给页面（请求属性 "html.data"）。
 */
public abstract class QueryCommandSupport extends CommandSupport {

	private static final long serialVersionUID = 1L;

	public static final String MESSAGE_ATTRIBUTE = "jframe.message";

	/**
	 * @return 视图名
	 */
	public abstract String query(HttpServletRequest req, HttpServletResponse resp, QueryHelper helper, Map queryMap)
			throws Exception;

	protected String doExecute() throws Exception {
		HttpServletRequest request = ServletCommandContext.getRequest();
		// 命令链中（前一命令在同一请求中转发过来）沿用前一命令的提示信息
		if (!(request.getAttribute(MESSAGE_ATTRIBUTE) instanceof IMessageHandler)) {
			request.setAttribute(MESSAGE_ATTRIBUTE, new MessageHandler());
		}
		// The copy lets query add or remove entries without touching the container's map, which
		// may be unmodifiable; the String[] values are still shared.
		Map queryMap = new HashMap(request.getParameterMap());
		return query(request, ServletCommandContext.getResponse(), new QueryHelper(request), queryMap);
	}

	/**
	 * @return 本次请求的提示信息（请求属性 "jframe.message"）
	 */
	protected IMessageHandler getMessageHandler() {
		return (IMessageHandler) ServletCommandContext.getRequest().getAttribute(MESSAGE_ATTRIBUTE);
	}
}
