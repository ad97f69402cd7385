/*
 * Copies the same eleven fields between PubIdtable records and PubIdtableView objects, either for
 * one object or for each element of a list.
 */
package net.privatra.bsp.base.id.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.base.id.data.PubIdtable;
import net.privatra.bsp.base.id.view.PubIdtableView;
import net.privatra.commons.exception.BaseRuntimeException;

public class PubIdtableViewUtils {

	/**
	 * Returns null for a null list. Each element must be a PubIdtable, and a null element makes
	 * getPubIdtableView throw.
	 */
	public static List getPubIdtableListView(List list) {
		if (list == null)
			return null;
		List views = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			views.add(getPubIdtableView((PubIdtable) list.get(i)));
		}
		return views;
	}

	/**
	 * Returns null for a null list, and each element must be a PubIdtableView.
	 */
	public static List getPubIdtableList(List list) {
		if (list == null)
			return null;
		List datas = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			datas.add(getPubIdtable((PubIdtableView) list.get(i)));
		}
		return datas;
	}

	/**
	 * Rejects a null record with BaseRuntimeException instead of returning null. organName is not
	 * set.
	 */
	public static PubIdtableView getPubIdtableView(PubIdtable data) {
		if (data == null) {
			throw new BaseRuntimeException("查询PubIdtable 记录为空 出错");
		} else {
			PubIdtableView view = new PubIdtableView();
			view.setId(data.getId());
			view.setValue(data.getValue());
			view.setName(data.getName());
			view.setCacheSize(data.getCacheSize());
			view.setPrefix(data.getPrefix());
			view.setIsPrefix(data.getIsPrefix());
			view.setIdLength(data.getIdLength());
			view.setIsSuffix(data.getIsSuffix());
			view.setSuffix(data.getSuffix());
			view.setIsGlobal(data.getIsGlobal());
			view.setOrganId(data.getOrganId());
			return view;
		}
	}

	/**
	 * Expects a non-null view. Because the view getters turn a null id, name, prefix, isPrefix or
	 * organId into an empty string, the record gets empty strings there, while suffix, isSuffix
	 * and isGlobal stay null.
	 */
	public static PubIdtable getPubIdtable(PubIdtableView view) {
		PubIdtable data = new PubIdtable();
		data.setId(view.getId());
		data.setValue(view.getValue());
		data.setName(view.getName());
		data.setCacheSize(view.getCacheSize());
		data.setPrefix(view.getPrefix());
		data.setIsPrefix(view.getIsPrefix());
		data.setIdLength(view.getIdLength());
		data.setIsSuffix(view.getIsSuffix());
		data.setSuffix(view.getSuffix());
		data.setIsGlobal(view.getIsGlobal());
		data.setOrganId(view.getOrganId());
		return data;
	}
}
