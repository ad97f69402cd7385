/*
 * Static map from session id to HttpSession, shared by all threads: put registers a session, get
 * looks one up, and remove unregisters it by the session object.
 */
package net.privatra.bsp.permit.pep.context;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

/**
 * 已登录的HttpSession登记表, 键为在线记录的会话ID(会话属性SessionIdKey.SESSIONIDKEY的值).
 * 登录时由CreateSession登记, 注销或会话销毁时移除; 可用get找到在线用户的会话以强制其下线.
 */
public class SessionPool {

	private static final Map sessions = new ConcurrentHashMap();

	public static void put(String sessionId, HttpSession session) {
		sessions.put(sessionId, session);
	}

	public static HttpSession get(String sessionId) {
		return (HttpSession) sessions.get(sessionId);
	}

	/** 移除该HttpSession的所有登记 */
	public static void remove(HttpSession session) {
		// Walks all values because the map is keyed by id; the identity comparison removes every
		// key that points at this same HttpSession, and a ConcurrentHashMap iterator allows
		// it.remove during the walk.
		for (Iterator it = sessions.values().iterator(); it.hasNext();) {
			if (it.next() == session) {
				it.remove();
			}
		}
	}
}
