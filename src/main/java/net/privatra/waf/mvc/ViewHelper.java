/*
 * Holds a view object and mirrors it in the html.data request attribute; each setView call,
 * including the one in the constructor, replaces that attribute.
 */
package net.privatra.waf.mvc;

import javax.servlet.http.HttpServletRequest;

/**
 * 命令方法的视图对象。调用方法前它已按请求参数填好；
 * 视图对象同时放在请求属性 "html.data" 中，供页面显示。
 */
public class ViewHelper {

	public static final String VIEW_ATTRIBUTE = "html.data";

	private HttpServletRequest request;

	private Object view;

	public ViewHelper(HttpServletRequest request, Object view) {
		this.request = request;
		setView(view);
	}

	public Object getView() {
		return view;
	}

	public void setView(Object view) {
		this.view = view;
		request.setAttribute(VIEW_ATTRIBUTE, view);
	}
}
