/*
 * Static hook that takes a request and a user id and does nothing.
 */
package net.privatra.bsp.provider;

import javax.servlet.http.HttpServletRequest;

public class CreateSessionNotify {
	public static void createSessionNotify(HttpServletRequest request,
			String userId) {
		// 默认不做任何处理
	}
}
