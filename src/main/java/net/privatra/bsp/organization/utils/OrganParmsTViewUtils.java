/*
 * Copies the organisation parameter template fields between OrganParmsT entities and
 * OrganParmsTView objects in both directions, singly or as lists. The fields are the parameter
 * name and value, the data source, the enum name and value, the source table and its value and
 * name columns with their descriptions, the where flag, the filter field and the note. The same
 * fourteen fields are copied each way under identical names, including enumVaule as spelled. The
 * list methods return null for null input and otherwise keep the input's order in a new ArrayList.
 */
package net.privatra.bsp.organization.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.domain.support.OrganParmsT;
import net.privatra.bsp.organization.view.OrganParmsTView;
import net.privatra.commons.exception.BaseRuntimeException;

public class OrganParmsTViewUtils {
	/**
	 * Each element must be an OrganParmsT. A null element makes getOrganParmsTView throw, and an
	 * empty input returns an empty list.
	 */
	public static List getOrganParmsTListView(List list) {
		if (list == null) {
			return null;
		}
		List view = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			view.add(getOrganParmsTView((OrganParmsT) list.get(i)));
		}
		return view;
	}

	/**
	 * Each element must be an OrganParmsTView. A null element surfaces as a wrapped
	 * NullPointerException from getOrganParmsT.
	 */
	public static List getOrganParmsTList(List list) {
		if (list == null) {
			return null;
		}
		List datas = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			datas.add(getOrganParmsT((OrganParmsTView) list.get(i)));
		}
		return datas;
	}

	public static OrganParmsTView getOrganParmsTView(OrganParmsT organParmsT) {
		// Null is rejected before the try block, so this exception carries no underlying cause.
		if (organParmsT == null) {
			throw new BaseRuntimeException("查询OrganParmsT 记录为空 出错");
		}
		// Any exception thrown by a getter or setter while copying is caught and rethrown as
		// BaseRuntimeException with the original as its cause.
		OrganParmsTView view = new OrganParmsTView();
		try {
			view.setParmsName(organParmsT.getParmsName());
			view.setParmsValue(organParmsT.getParmsValue());
			view.setDataRes(organParmsT.getDataRes());
			view.setEnumName(organParmsT.getEnumName());
			view.setEnumVaule(organParmsT.getEnumVaule());
			view.setResTable(organParmsT.getResTable());
			view.setResTableName(organParmsT.getResTableName());
			view.setValueCol(organParmsT.getValueCol());
			view.setValueColDes(organParmsT.getValueColDes());
			view.setNameCol(organParmsT.getNameCol());
			view.setNameColDes(organParmsT.getNameColDes());
			view.setIsWhere(organParmsT.getIsWhere());
			view.setFilterField(organParmsT.getFilterField());
			view.setNote(organParmsT.getNote());
			return view;
		} catch (Exception e) {
			throw new BaseRuntimeException("由OrganParmsT得到OrganParmsTView出错", e);
		}
	}

	public static OrganParmsT getOrganParmsT(OrganParmsTView organParmsTView) {

		// There is no explicit null check: a null view fails on getParmsName inside the try block
		// and is rethrown as BaseRuntimeException.
		OrganParmsT data = new OrganParmsT();
		try {
			data.setParmsName(organParmsTView.getParmsName());
			data.setParmsValue(organParmsTView.getParmsValue());
			data.setDataRes(organParmsTView.getDataRes());
			data.setEnumName(organParmsTView.getEnumName());
			data.setEnumVaule(organParmsTView.getEnumVaule());
			data.setResTable(organParmsTView.getResTable());
			data.setResTableName(organParmsTView.getResTableName());
			data.setValueCol(organParmsTView.getValueCol());
			data.setValueColDes(organParmsTView.getValueColDes());
			data.setNameCol(organParmsTView.getNameCol());
			data.setNameColDes(organParmsTView.getNameColDes());
			data.setIsWhere(organParmsTView.getIsWhere());
			data.setFilterField(organParmsTView.getFilterField());
			data.setNote(organParmsTView.getNote());
			return data;
		} catch (Exception e) {
			throw new BaseRuntimeException("由OrganParmsTView得到OrganParmsT出错", e);
		}
	}
}
