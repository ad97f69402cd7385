/*
 * Converts HR event records between HrEvent entities and HrEventView objects, singly or as lists.
 * Toward the view, the nested event type object is flattened into its code and name. Toward the
 * entity, only the type code is set, as an id. Lists map null to null and keep their order in a
 * new ArrayList.
 */
package net.privatra.bsp.organization.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.domain.support.HrEvent;
import net.privatra.bsp.organization.view.HrEventView;
import net.privatra.commons.exception.BaseRuntimeException;

public class HrEventViewUtils {
	/**
	 * Each element must be an HrEvent. An empty input gives an empty list, and a null element
	 * makes getHrEventView throw.
	 */
	public static List getHrEventListView(List list) {
		if (list == null) {
			return null;
		}
		List view = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			view.add(getHrEventView((HrEvent) list.get(i)));
		}
		return view;
	}

	public static List getHrEventList(List list) {
		if (list == null) {
			return null;
		}
		List datas = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			datas.add(getHrEvent((HrEventView) list.get(i)));
		}
		return datas;
	}

	public static HrEventView getHrEventView(HrEvent hrEvent) {
		// Null is rejected before the try block, so the exception has no cause.
		if (hrEvent == null) {
			throw new BaseRuntimeException("查询HrEvent 记录为空 出错");
		}
		HrEventView view = new HrEventView();
		try {
			view.setEventId(hrEvent.getEventId());
			view.setStruId(hrEvent.getStruId());
			view.setScn(hrEvent.getScn());
			// An event with no type object still converts, and its view is left without a type
			// code and type name.
			if (hrEvent.getEventType() != null) {
				view.setEventType(hrEvent.getEventType().getEventType());
				view.setEventTypeName(hrEvent.getEventType().getTypeName());
			}
			view.setEventDate(hrEvent.getEventDate());
			view.setEventMemo(hrEvent.getEventMemo());
			return view;
		} catch (Exception e) {
			throw new BaseRuntimeException("由HrEvent得到HrEventView出错", e);
		}
	}

	/**
	 * The view's eventTypeName is not copied back, and the type code goes into eventTypeId rather
	 * than into a type object. A null view fails inside the try block and is wrapped in
	 * BaseRuntimeException.
	 */
	public static HrEvent getHrEvent(HrEventView hrEventView) {
		HrEvent data = new HrEvent();
		try {
			data.setEventId(hrEventView.getEventId());
			data.setStruId(hrEventView.getStruId());
			data.setScn(hrEventView.getScn());
			data.setEventTypeId(hrEventView.getEventType());
			data.setEventDate(hrEventView.getEventDate());
			data.setEventMemo(hrEventView.getEventMemo());
			return data;
		} catch (Exception e) {
			throw new BaseRuntimeException("由HrEventView得到HrEvent出错", e);
		}
	}
}
