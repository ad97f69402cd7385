/*
 * Copies the ten session fields, one by one, between the Online domain object and the OnlineView
 * value object, either singly or for whole lists. Any exception raised while copying is wrapped in
 * a BaseRuntimeException whose message names the direction of the copy.
 */
package net.privatra.bsp.permit.audit.online.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.audit.online.data.Online;
import net.privatra.bsp.permit.audit.online.view.OnlineView;
import net.privatra.commons.exception.BaseRuntimeException;

public class OnlineViewUtils {
	/**
	 * 将一组域对象转换为视图对象
	 * @param onlines 在线用户List
	 * @return 在线用户VO List
	 */
	public static List getOnlineListView(List onlines){
		// A null list maps to null rather than to an empty list. Each element must be an Online or
		// the cast throws ClassCastException, and null elements become null views.
		if (onlines == null)
		    return null;
		List onlineViews = new ArrayList(onlines.size());
		for (int i = 0; i < onlines.size(); i++) {
			onlineViews.add(getOnlineView((Online) onlines.get(i)));
		}
		return onlineViews;
	}	
	
	/**
	 * 将一组视图对象转换为域对象
	 * @param onlineViews 在线用户VO List
	 * @return 在线用户List
	 */
	public static List getOnlineList(List onlineViews) {
		if (onlineViews == null)
		    return null;
		// The result is pre-sized to the input and keeps element order. Each element must be an
		// OnlineView.
		List onlines = new ArrayList(onlineViews.size());
		for (int i = 0; i < onlineViews.size(); i++) {
			onlines.add(getOnline((OnlineView) onlineViews.get(i)));
		}
		return onlines;
	}	
	
	/**
	 * 将域对象转换为视图对象
	 * @param online 在线用户
	 * @return 在线用户 VO
	 */
	public static OnlineView getOnlineView(Online online) {
		// Null in gives null out, so callers can pass a missing lookup result straight through.
		if (online == null) {
			return null;
		}
		OnlineView onlineView = new OnlineView();
		try {
		    onlineView.setSessionId(online.getSessionId());
		    onlineView.setUserId(online.getUserId());
		    onlineView.setUserName(online.getUserName());
		    onlineView.setCorporationId(online.getCorporationId());
		    onlineView.setCorporationName(online.getCorporationName());
		    onlineView.setLoginTime(online.getLoginTime());
		    onlineView.setLogoffTime(online.getLogoffTime());
		    onlineView.setRemoteaddr(online.getRemoteaddr());
		    onlineView.setRemotehost(online.getRemotehost());
		    onlineView.setRemoteport(online.getRemoteport());
		} catch (Exception e) {
		    throw new BaseRuntimeException("由Online得到OnlineView出错",e);
		}
		return onlineView;
	}	

	/**
	 * 将视图对象转换为域对象
	 * @param onlineView 在线用户 VO
	 * @return Online 在线用户
	 */
	public static Online getOnline(OnlineView onlineView) {
		// There is no null check here: a null view makes the first getter throw
		// NullPointerException, which the catch below wraps in a BaseRuntimeException. Null view
		// fields are copied as empty strings, because the OnlineView getters substitute "".
		Online online = new Online();
		try {
		    online.setSessionId(onlineView.getSessionId());
		    online.setUserId(onlineView.getUserId());
		    online.setUserName(onlineView.getUserName());
		    online.setCorporationId(onlineView.getCorporationId());
		    online.setCorporationName(onlineView.getCorporationName());
		    online.setLoginTime(onlineView.getLoginTime());
		    online.setLogoffTime(onlineView.getLogoffTime());
		    online.setRemoteaddr(onlineView.getRemoteaddr());
		    online.setRemotehost(onlineView.getRemotehost());
		    online.setRemoteport(onlineView.getRemoteport());			
		} catch (Exception e) {
		    throw new BaseRuntimeException("由OnlineView得到Online出错",e);
		}
		return online;
	}
}
