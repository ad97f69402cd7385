/*
 * Copies organisation parameter values (organ id, parameter name, value and note) between
 * OrganParms entities and OrganParmsView objects, singly or as lists. The list methods map null to
 * null and otherwise convert each element in order into a new ArrayList. Copy failures are wrapped
 * in BaseRuntimeException.
 */
package net.privatra.bsp.organization.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.domain.support.OrganParms;
import net.privatra.bsp.organization.view.OrganParmsView;
import net.privatra.commons.exception.BaseRuntimeException;

public class OrganParmsViewUtils {
	/**
	 * The result keeps the input's size and order. Each element must be an OrganParms, and a null
	 * element makes getOrganParmsView throw.
	 */
	public static List getOrganParmsListView(List list) {
		if (list == null) {
			return null;
		}
		List view = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			view.add(getOrganParmsView((OrganParms) list.get(i)));
		}
		return view;
	}

	/**
	 * Each element must be an OrganParmsView. A null element produces a wrapped
	 * NullPointerException from getOrganParms.
	 */
	public static List getOrganParmsList(List list) {
		if (list == null) {
			return null;
		}
		List datas = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			datas.add(getOrganParms((OrganParmsView) list.get(i)));
		}
		return datas;
	}

	public static OrganParmsView getOrganParmsView(OrganParms organParms) {
		// The null check sits outside the try block, so the exception thrown here has no cause.
		if (organParms == null) {
			throw new BaseRuntimeException("查询OrganParms 记录为空 出错");
		}
		OrganParmsView view = new OrganParmsView();
		try {
			view.setOrganId(organParms.getOrganId());
			view.setParmsName(organParms.getParmsName());
			view.setParmsValue(organParms.getParmsValue());
			view.setNote(organParms.getNote());
			return view;
		} catch (Exception e) {
			throw new BaseRuntimeException("由OrganParms得到OrganParmsView出错", e);
		}
	}

	public static OrganParms getOrganParms(OrganParmsView organParmsView) {

		// A null view is not rejected up front. It fails on the first getter inside the try block
		// and is rethrown as BaseRuntimeException.
		OrganParms data = new OrganParms();
		try {
			data.setOrganId(organParmsView.getOrganId());
			data.setParmsName(organParmsView.getParmsName());
			data.setParmsValue(organParmsView.getParmsValue());
			data.setNote(organParmsView.getNote());
			return data;
		} catch (Exception e) {
			throw new BaseRuntimeException("由OrganParmsView得到OrganParms出错", e);
		}
	}
}
