/*
 * Converts between MenuStruType and MenuStruTypeView by copying the fields struTypeId,
 * struTypeName and struId, one object at a time or across a list. The list conversions return null
 * for null input and keep the element order.
 */
package net.privatra.bsp.permit.newmenu.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.newmenu.data.MenuStruType;
import net.privatra.bsp.permit.newmenu.view.MenuStruTypeView;
import net.privatra.commons.exception.BaseRuntimeException;

public class MenuStruTypeViewUtils {

	/**
	 * Each element is cast to MenuStruType, so a null element fails in getMenuStruTypeView with
	 * BaseRuntimeException.
	 */
	public static List getMenuStruTypeListView(List list) {
		if (list == null) {
			return null;
		}

		List view = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			view.add(getMenuStruTypeView((MenuStruType) list.get(i)));
		}
		return view;
	}

	public static List getMenuStruTypeList(List list) {
		if (list == null) {
			return null;
		}

		List datas = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			datas.add(getMenuStruType((MenuStruTypeView) list.get(i)));
		}
		return datas;
	}

	public static MenuStruTypeView getMenuStruTypeView(
			MenuStruType menuStruType) {
		// Rejects a null record explicitly instead of letting the copy fail partway through.
		if (menuStruType == null) {
			throw new BaseRuntimeException("查询MenuStruType 记录为空 出错");
		}
		MenuStruTypeView view = new MenuStruTypeView();
		try {
			view.setStruTypeId(menuStruType.getStruTypeId());
			view.setStruTypeName(menuStruType.getStruTypeName());
			view.setStruId(menuStruType.getStruId());
		} catch (Exception e) {
			throw new BaseRuntimeException("由MenuStruType得到MenuStruTypeView出错", e);
		}
		return view;
	}

	/**
	 * A null view causes a NullPointerException inside the try block, which is wrapped in
	 * BaseRuntimeException.
	 */
	public static MenuStruType getMenuStruType(MenuStruTypeView view) {
		MenuStruType data = new MenuStruType();
		try {
			data.setStruTypeId(view.getStruTypeId());
			data.setStruTypeName(view.getStruTypeName());
			data.setStruId(view.getStruId());
		} catch (Exception e) {
			throw new BaseRuntimeException("由MenuStruTypeView得到MenuStruType出错",
					e);
		}
		return data;
	}

}
