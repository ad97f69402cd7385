/*
 * Copies field values between Cant entities and CantView objects in both directions, for single
 * items and for lists. The list methods map null to null and convert element by element into a new
 * ArrayList. The reverse direction copies back every field except the derived leaf flag.
 */
package net.privatra.bsp.organization.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.domain.support.Cant;
import net.privatra.bsp.organization.view.CantView;
import net.privatra.commons.exception.BaseRuntimeException;

public final class CantViewUtils {
	/**
	 * Returns a list of the same size and order. An empty input gives an empty list, a non-Cant
	 * element causes a ClassCastException, and a null element makes getCantView throw.
	 */
	public static List getCantListView(List list) {
		if (list == null) {
			return null;
		}
		List view = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			view.add(getCantView((Cant) list.get(i)));
		}
		return view;
	}

	/**
	 * Mirror of getCantListView for views. A null element reaches getCant, where the resulting
	 * NullPointerException is wrapped in BaseRuntimeException.
	 */
	public static List getCantList(List list) {
		if (list == null) {
			return null;
		}
		List datas = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			datas.add(getCant((CantView) list.get(i)));
		}
		return datas;
	}

	public static CantView getCantView(Cant cant) {
		// A null entity is rejected before the try block, so this exception carries no cause.
		if (cant == null) {
			throw new BaseRuntimeException("查询Cant 记录为空 出错");
		}

		CantView view = new CantView();
		try {
			view.setCantCode(cant.getCantCode());
			view.setCantName(cant.getCantName());
			view.setShortName(cant.getShortName());
			// The entity's cantTypeCode is stored under the view's cantType name.
			view.setCantType(cant.getCantTypeCode());
			view.setSuperCode(cant.getSuperCode());
			view.setCountryCode(cant.getCountryCode());
			view.setCantNote(cant.getCantNote());
			view.setInUse(cant.getInUse());
			// The leaf flag is derived from the child count. For example, 0 children gives true
			// and 3 children gives false, and any count of zero or below also counts as a leaf.
			view.setIsLeaf(cant.getChildrenCount() <= 0 ? true : false);

			return view;
		} catch (Exception e) {
			throw new BaseRuntimeException("由Cant得到CantView出错", e);
		}
	}

	public static Cant getCant(CantView cantView) {

		// No null check here: a null view fails at the first getter inside the try block and is
		// rethrown as BaseRuntimeException with that cause. The isLeaf flag has no counterpart and
		// is not copied back.
		Cant data = new Cant();
		try {
			data.setCantCode(cantView.getCantCode());
			data.setCantName(cantView.getCantName());
			data.setShortName(cantView.getShortName());
			data.setCantTypeCode(cantView.getCantType());
			data.setSuperCode(cantView.getSuperCode());
			data.setCountryCode(cantView.getCountryCode());
			data.setCantNote(cantView.getCantNote());
			data.setInUse(cantView.getInUse());

			return data;
		} catch (Exception e) {
			throw new BaseRuntimeException("由CantView得到Cant出错", e);
		}

	}
}
