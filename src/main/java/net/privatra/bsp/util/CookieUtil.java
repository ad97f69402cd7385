package net.privatra.bsp.util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Cookie 工具。
 */
public final class CookieUtil {

	private CookieUtil() {
	}

	/**
	 * 向客户端写入一个对整个应用有效的 Cookie。
	 * @param name 名称
	 * @param value 值
	 * @param maxAge 有效秒数，负数表示浏览器关闭时失效
	 * @param req 当前请求（取应用路径）
	 * @param resp 当前响应
	 */
	public static void createCookie(String name, String value, int maxAge,
			HttpServletRequest req, HttpServletResponse resp) {
		Cookie cookie = new Cookie(name, value);
		cookie.setMaxAge(maxAge);
		String path = req.getContextPath();
		cookie.setPath(path == null || path.length() == 0 ? "/" : path);
		resp.addCookie(cookie);
	}
}
