/*
 * Converts conflicting-role sets between the data type and the view type. Each set carries an id,
 * a name, a cardinality, a corporation id, and lists of conflicting and available roles. The list
 * methods return null for a null list and convert each element in order. The single-item methods
 * rethrow any copying failure as BaseRuntimeException.
 */
package net.privatra.bsp.permit.pap.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.data.ConflictRoleSet;
import net.privatra.bsp.permit.pap.view.ConflictRoleSetView;
import net.privatra.commons.exception.BaseRuntimeException;

public class ConflictRoleSetViewUtils {
	public ConflictRoleSetViewUtils() {
	}

	/**
	 * 数据结构转换
	 * 
	 * @param list
	 * @return
	 */
	public static List getConflictRoleSetListView(List list) {
		if (list == null) {
			return null;
		}
		List view = new ArrayList(list.size());

		for (int i = 0; i < list.size(); i++) {
			// Every element must be a ConflictRoleSet. A null element throws from
			// getConflictRoleSetView.
			view.add(getConflictRoleSetView((ConflictRoleSet) list.get(i)));
		}
		return view;

	}

	public static List getConflictRoleSetList(List list) {
		if (list == null) {
			return null;
		}
		List datas = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			datas.add(getConflictRoleSet((ConflictRoleSetView) list.get(i)));
		}
		return datas;
	}

	public static ConflictRoleSetView getConflictRoleSetView(ConflictRoleSet pubconfroleset) {
		if (pubconfroleset == null) {
			// This check is outside the try, so its message is not wrapped by the catch below.
			throw new BaseRuntimeException("查询ConflictRoleSet 记录为空 出错");
		}
		ConflictRoleSetView view = new ConflictRoleSetView();
		try {
			view.setSetId(pubconfroleset.getSetId());
			view.setSetName(pubconfroleset.getSetName());
			// Cardinality is an int on the data side and text in the view; for example, 2 becomes
			// "2".
			view.setCardinality(Integer.toString(pubconfroleset.getCardinality()));
			view.setCorporationId(pubconfroleset.getCorporationId());
			// Both role lists are passed on exactly as the getters return them, with no conversion
			// of their elements.
			view.setConflictRoles(pubconfroleset.getConflictRoles()); //冲突角色
			view.setAvailableRoles(pubconfroleset.getAvailableRoles()); //可用角色
			return view;
		} catch (Exception e) {
			throw new BaseRuntimeException("由ConflictRoleSet得到ConflictRoleSetView出错", e);
		}
	}

	/**
	 * 由ConflictRoleSetView得到ConflictRoleSet数据
	 *
	 * @param pubconfrolesetView
	 * @return pubconfroleset
	 */
	public static ConflictRoleSet getConflictRoleSet(ConflictRoleSetView pubconfrolesetView) {
		ConflictRoleSet data = new ConflictRoleSet();
		try {
			data.setSetId(pubconfrolesetView.getSetId());
			data.setSetName(pubconfrolesetView.getSetName());
			// parseInt needs a plain decimal string: "3" gives 3, while null, "" or "3a" throw
			// NumberFormatException, which the catch wraps.
			data.setCardinality(
          Integer.parseInt(pubconfrolesetView.getCardinality()));
			data.setCorporationId(pubconfrolesetView.getCorporationId());
			data.setConflictRoles(pubconfrolesetView.getConflictRoles());
			data.setAvailableRoles(pubconfrolesetView.getAvailableRoles());
			return data;
		} catch (Exception e) {
			throw new BaseRuntimeException("由ConflictRoleSetView得到ConflictRoleSet出错", e);
		}
	}
}
