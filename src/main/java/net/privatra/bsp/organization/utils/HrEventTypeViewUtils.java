/*
 * Copies HR event type records (event type, organ type, type name and system flag) between
 * HrEventType entities and HrEventTypeView objects, singly or as lists. List conversion maps null
 * to null and fills a new ArrayList in the input's order. Failures during copying are rethrown as
 * BaseRuntimeException.
 */
package net.privatra.bsp.organization.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.domain.support.HrEventType;
import net.privatra.bsp.organization.view.HrEventTypeView;
import net.privatra.commons.exception.BaseRuntimeException;

public class HrEventTypeViewUtils {
	/**
	 * The output matches the input's size and order. An empty list yields an empty list, and a
	 * null element causes getHrEventTypeView to throw.
	 */
	public static List getHrEventTypeListView(List list) {
		if (list == null) {
			return null;
		}
		List view = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			view.add(getHrEventTypeView((HrEventType) list.get(i)));
		}
		return view;
	}

	/**
	 * Every element must be an HrEventTypeView. A null element produces a wrapped
	 * NullPointerException from getHrEventType.
	 */
	public static List getHrEventTypeList(List list) {
		if (list == null) {
			return null;
		}
		List datas = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			datas.add(getHrEventType((HrEventTypeView) list.get(i)));
		}
		return datas;
	}

	public static HrEventTypeView getHrEventTypeView(HrEventType hrEventType) {
		// The null check sits outside the try block, so this exception carries no cause.
		if (hrEventType == null) {
			throw new BaseRuntimeException("查询HrEventType 记录为空 出错");
		}
		HrEventTypeView view = new HrEventTypeView();
		try {
			view.setEventType(hrEventType.getEventType());
			view.setOrganType(hrEventType.getOrganType());
			view.setTypeName(hrEventType.getTypeName());
			view.setIsSys(hrEventType.getIsSys());
			return view;
		} catch (Exception e) {
			throw new BaseRuntimeException("由HrEventType得到HrEventTypeView出错", e);
		}
	}

	public static HrEventType getHrEventType(HrEventTypeView hrEventTypeView) {
		// A null view is not checked up front. It fails on the first getter inside the try block
		// and comes back as BaseRuntimeException.
		HrEventType data = new HrEventType();
		try {
			data.setEventType(hrEventTypeView.getEventType());
			data.setOrganType(hrEventTypeView.getOrganType());
			data.setTypeName(hrEventTypeView.getTypeName());
			data.setIsSys(hrEventTypeView.getIsSys());
			
			return data;
		} catch (Exception e) {
			throw new BaseRuntimeException("由HrEventTypeView得到HrEventType出错", e);
		}
	}
}
