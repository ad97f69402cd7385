/*
 * Static converters that copy the same twenty fields, one by one, between the SecurityLog data
 * object and SecurityLogView, plus list forms that apply the single-object converter to each
 * element in order. Any exception while copying is wrapped in BaseRuntimeException. Null handling
 * differs by method: a null list gives null, while a null single object or list element ends in
 * BaseRuntimeException.
 */
package net.privatra.bsp.permit.audit.log.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.audit.log.data.SecurityLog;
import net.privatra.bsp.permit.audit.log.view.SecurityLogView;
import net.privatra.commons.exception.BaseRuntimeException;

/**
 * 用来在视图和数据层进行转换的类
 */
public class SecurityLogViewUtils {

	public SecurityLogViewUtils() {

	}

	/**
	 * 将管理层对象转换成前台视图对象
	 * @param listPubSecurityLog
	 * @return List
	 */
	public static List getPubSecurityLogListView(List listPubSecurityLog) {
		// A null list gives null, and an empty list gives an empty list.
		if (listPubSecurityLog == null)
			return null;
		List listView = new ArrayList(listPubSecurityLog.size());
		for (int i = 0; i < listPubSecurityLog.size(); i++) {
			// A null element makes getPubSecurityLogView throw. A non-SecurityLog element throws
			// ClassCastException before any conversion runs.
			listView.add(getPubSecurityLogView((SecurityLog) listPubSecurityLog.get(i)));
		}
		return listView;
	}

	/**
	 * 将前台视图对象转换成管理层对象
	 * @param listPubSecurityLogView
	 * @return List
	 */
	public static List getPubSecurityLogList(List listPubSecurityLogView) {
		if (listPubSecurityLogView == null)
			return null;
		List listPubSecurityLog = new ArrayList(listPubSecurityLogView.size());
		// A null element reaches getPubSecurityLog and ends in BaseRuntimeException, not a null
		// entry.
		for (int i = 0; i < listPubSecurityLogView.size(); i++)
			listPubSecurityLog.add(getPubSecurityLog((SecurityLogView) listPubSecurityLogView.get(i)));
		return listPubSecurityLog;
	}

	/**
	 * 将管理层对象转换成前台视图对象
	 * @param pubSecurityLog
	 * @return SecurityLogView
	 */
	public static SecurityLogView getPubSecurityLogView(SecurityLog pubSecurityLog) {
		// 为空
		if (pubSecurityLog == null)
			throw new BaseRuntimeException("查询PubSecurityLog 记录为空 出错");
		SecurityLogView pubSecurityLogView = new SecurityLogView();
		// The getters and setters are inside the try, so any failure while copying surfaces as
		// BaseRuntimeException, with the original exception as its cause.
		try {
			pubSecurityLogView.setLogId(pubSecurityLog.getLogId());
			pubSecurityLogView.setSessionId(pubSecurityLog.getSessionId());
			pubSecurityLogView.setUserId(pubSecurityLog.getUserId());
			pubSecurityLogView.setUserName(pubSecurityLog.getUserName());
			pubSecurityLogView.setUserLevel(pubSecurityLog.getUserLevel());
			pubSecurityLogView.setCorporationId(pubSecurityLog.getCorporationId());
			pubSecurityLogView.setCorporationName(pubSecurityLog.getCorporationName());
			pubSecurityLogView.setLogTime(pubSecurityLog.getLogTime());
			pubSecurityLogView.setRemoteaddr(pubSecurityLog.getRemoteaddr());
			pubSecurityLogView.setRemotehost(pubSecurityLog.getRemotehost());
			// Ports stay Strings in both classes, so no number parsing happens here.
			pubSecurityLogView.setRemoteport(pubSecurityLog.getRemoteport());
			pubSecurityLogView.setLocaladdr(pubSecurityLog.getLocaladdr());
			pubSecurityLogView.setLocalhost(pubSecurityLog.getLocalhost());
			pubSecurityLogView.setLocalport(pubSecurityLog.getLocalport());
			pubSecurityLogView.setResourceId(pubSecurityLog.getResourceId());
			pubSecurityLogView.setResourceAlias(pubSecurityLog.getResourceAlias());
			pubSecurityLogView.setSecurityLevel(pubSecurityLog.getSecurityLevel());
			pubSecurityLogView.setLogType(pubSecurityLog.getLogType());
			pubSecurityLogView.setLogTypeName(pubSecurityLog.getLogTypeName());
			pubSecurityLogView.setLogContent(pubSecurityLog.getLogContent());

		} catch (Exception ne) {
			throw new BaseRuntimeException("由PubSecurityLog得到PubSecurityLogView出错", ne);
		}
		return pubSecurityLogView;
	}

	/**
	 * 将前台视图对象转换成管理层对象
	 * @param pubSecurityLogView
	 * @return SecurityLog
	 */
	public static SecurityLog getPubSecurityLog(SecurityLogView pubSecurityLogView) {
		// There is no null check: a null view throws NullPointerException at the first getter,
		// which the catch below wraps in BaseRuntimeException.
		SecurityLog pubSecurityLog = new SecurityLog();
		try {
			pubSecurityLog.setLogId(pubSecurityLogView.getLogId());
			// SecurityLogView's String getters, except getLogId, return "" for null. A sessionId
			// that was null in the view therefore becomes "" here, and a round trip from
			// SecurityLog to view and back turns null text fields into empty strings.
			pubSecurityLog.setSessionId(pubSecurityLogView.getSessionId());
			pubSecurityLog.setUserId(pubSecurityLogView.getUserId());
			pubSecurityLog.setUserName(pubSecurityLogView.getUserName());
			pubSecurityLog.setUserLevel(pubSecurityLogView.getUserLevel());
			pubSecurityLog.setCorporationId(pubSecurityLogView.getCorporationId());
			pubSecurityLog.setCorporationName(pubSecurityLogView.getCorporationName());
			pubSecurityLog.setLogTime(pubSecurityLogView.getLogTime());
			pubSecurityLog.setRemoteaddr(pubSecurityLogView.getRemoteaddr());
			pubSecurityLog.setRemotehost(pubSecurityLogView.getRemotehost());
			pubSecurityLog.setRemoteport(pubSecurityLogView.getRemoteport());
			pubSecurityLog.setLocaladdr(pubSecurityLogView.getLocaladdr());
			pubSecurityLog.setLocalhost(pubSecurityLogView.getLocalhost());
			pubSecurityLog.setLocalport(pubSecurityLogView.getLocalport());
			pubSecurityLog.setResourceId(pubSecurityLogView.getResourceId());
			pubSecurityLog.setResourceAlias(pubSecurityLogView.getResourceAlias());
			pubSecurityLog.setSecurityLevel(pubSecurityLogView.getSecurityLevel());
			pubSecurityLog.setLogType(pubSecurityLogView.getLogType());
			pubSecurityLog.setLogTypeName(pubSecurityLogView.getLogTypeName());
			pubSecurityLog.setLogContent(pubSecurityLogView.getLogContent());

		} catch (Exception ne) {
			throw new BaseRuntimeException("由PubSecurityLogView得到PubSecurityLog出错", ne);
		}
		return pubSecurityLog;
	}
}
