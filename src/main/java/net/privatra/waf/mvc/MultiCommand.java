/*
 * Dispatches a request to the public method of a command subclass that the method parameter names,
 * after preparing per-request objects. These are a message handler, reused from an earlier command
 * in the same request when one is present, and a fresh view bean filled from the request
 * parameters and wrapped in a ViewHelper. A session token used through saveToken, isTokenValid and
 * resetToken lets subclasses detect repeated form submissions.
 */
package net.privatra.waf.mvc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.web.taglib.util.IAddEditGrid;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.validation.DataBinder;

/**
 * 多方法命令：请求参数 method 指出要调用的公共方法
 * <code>String xxx(HttpServletRequest, HttpServletResponse, IErrorHandler, IMessageHandler, ViewHelper)</code>。
 * 调用前新建一个与配置的 view 同类的视图对象，按请求参数填好后由 ViewHelper 交给方法；
 * 提示信息放在请求属性 "jframe.message"，视图对象放在请求属性 "html.data"。
 */
public abstract class MultiCommand extends CommandSupport {

	private static final long serialVersionUID = 1L;

	/** 会话属性及表单字段名 */
	public static final String TOKEN_KEY = "waf.token";

	/**
	 * These are the exact parameter types getMethod matches; a handler declared with different or
	 * wider types is not found and fails with NoSuchMethodException.
	 */
	private static final Class[] METHOD_TYPES = new Class[] { HttpServletRequest.class, HttpServletResponse.class,
			IErrorHandler.class, IMessageHandler.class, ViewHelper.class };

	/** 配置的视图对象，每次请求按它的类新建视图对象 */
	protected Object view;

	public Object getView() {
		return view;
	}

	public void setView(Object view) {
		this.view = view;
	}

	protected String doExecute() throws Exception {
		HttpServletRequest request = ServletCommandContext.getRequest();
		String methodName = request.getParameter("method");
		if (methodName == null || methodName.length() == 0) {
			throw new IllegalArgumentException(getClass().getName() + ": 缺少请求参数method");
		}
		// getMethod finds only public methods, inherited ones included.
		Method method = getClass().getMethod(methodName, METHOD_TYPES);
		// 命令链中（前一命令在同一请求中转发过来）沿用前一命令的提示信息
		Object previous = request.getAttribute(QueryCommandSupport.MESSAGE_ATTRIBUTE);
		IMessageHandler messageHandler = previous instanceof IMessageHandler ? (IMessageHandler) previous
				: new MessageHandler();
		// Storing the handler back lets a later command forwarded in the same request pick up the
		// same messages.
		request.setAttribute(QueryCommandSupport.MESSAGE_ATTRIBUTE, messageHandler);
		ViewHelper viewHelper = new ViewHelper(request, createView(request));
		try {
			return (String) method.invoke(this, new Object[] { request, ServletCommandContext.getResponse(),
					new ErrorHandler(), messageHandler, viewHelper });
		} catch (InvocationTargetException e) {
			// Unwraps the reflective wrapper so callers see the handler's own exception; Errors
			// are rethrown as they are.
			Throwable t = e.getTargetException();
			if (t instanceof Exception) {
				throw (Exception) t;
			}
			throw (Error) t;
		}
	}

	/**
	 * 新建视图对象并按请求参数填值；不能填的参数被忽略
	 */
	private Object createView(HttpServletRequest request) throws Exception {
		// With no configured view, the ViewHelper receives null.
		if (view == null) {
			return null;
		}
		// A new instance on each request keeps the configured view object unshared; its class
		// needs an accessible no-argument constructor.
		Object bean = view.getClass().newInstance();
		// addGridDetail is given to IAddEditGrid beans directly and skipped in the loop below.
		String[] counts = request.getParameterValues("addGridDetail");
		if (bean instanceof IAddEditGrid && counts != null) {
			((IAddEditGrid) bean).setAddGridDetail(counts);
		}
		BeanWrapperImpl wrapper = new BeanWrapperImpl(bean);
		// Lets names such as rows[2].name create missing nested objects and grow lists, capped at
		// DataBinder's default limit.
		wrapper.setAutoGrowNestedPaths(true);
		wrapper.setAutoGrowCollectionLimit(DataBinder.DEFAULT_AUTO_GROW_COLLECTION_LIMIT);
		Map params = request.getParameterMap();
		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			String name = (String) entry.getKey();
			if ("addGridDetail".equals(name)) {
				continue;
			}
			try {
				// Names that are not writable properties are skipped silently, and conversion
				// failures are only logged at debug level.
				if (wrapper.isWritableProperty(name)) {
					wrapper.setPropertyValue(name, entry.getValue());
				}
			} catch (BeansException e) {
				log.debug("参数" + name + "不能填入" + bean.getClass().getName() + ": " + e.getMessage());
			}
		}
		return bean;
	}

	/**
	 * 生成新的令牌放入会话，表单以隐藏字段 waf.token 带回
	 */
	protected void saveToken(HttpServletRequest request) {
		// A new random token replaces any earlier one, so only the latest form can pass
		// isTokenValid.
		request.getSession().setAttribute(TOKEN_KEY, UUID.randomUUID().toString());
	}

	/**
	 * @return 请求带回的令牌与会话中的令牌相同
	 */
	protected boolean isTokenValid(HttpServletRequest request) {
		// Passing false avoids creating a session; without one, no token can match.
		HttpSession session = request.getSession(false);
		if (session == null) {
			return false;
		}
		String saved = (String) session.getAttribute(TOKEN_KEY);
		String token = request.getParameter(TOKEN_KEY);
		// The check fails when no token was saved or when the request carries none.
		return saved != null && saved.equals(token);
	}

	/**
	 * Removing the token makes a second submit of the same form fail isTokenValid.
	 */
	protected void resetToken(HttpServletRequest request) {
		HttpSession session = request.getSession(false);
		if (session != null) {
			session.removeAttribute(TOKEN_KEY);
		}
	}
}
