/*
 * Converts between MenuPerItem records and MenuPerItemView objects by copying the same nine fields
 * in each direction, either singly or across a whole list. The list methods return null for a null
 * list. Otherwise they build a new list of the same size and order, converting each element with
 * the single-object method. Any exception raised while copying is rethrown as
 * BaseRuntimeException, with the cause attached.
 */
package net.privatra.bsp.permit.newmenu.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.newmenu.data.MenuPerItem;
import net.privatra.bsp.permit.newmenu.view.MenuPerItemView;
import net.privatra.commons.exception.BaseRuntimeException;

public class MenuPerItemViewUtils {
	

	/**
	 * Every element must be a MenuPerItem. Another type raises ClassCastException, and a null
	 * element makes getMenuPerItemView throw.
	 */
	public static List getMenuPerItemListView(List list) {
		if (list == null) {
			return null;
		}

		List view = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			view.add(getMenuPerItemView((MenuPerItem) list.get(i)));
		}
		return view;
	} 

	public static List getMenuPerItemList(List list) {
		if (list == null) {
			return null;
		}

		List datas = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			datas.add(getMenuPerItem((MenuPerItemView) list.get(i)));
		}
		return datas;
	}

	/**
	 * A null record gets its own BaseRuntimeException before any copying starts.
	 */
	public static MenuPerItemView getMenuPerItemView(MenuPerItem menuPerItem) {
		if (menuPerItem == null) {
			throw new BaseRuntimeException("查询MenuPerItem 记录为空 出错");
		}
		MenuPerItemView view = new MenuPerItemView();
		try {
			view.setMenuId(menuPerItem.getMenuId());
			view.setText(menuPerItem.getText());
			view.setTitle(menuPerItem.getTitle());
			view.setType(menuPerItem.getType());
			view.setValue(menuPerItem.getValue());
			view.setTarget(menuPerItem.getTarget());
			view.setOptions(menuPerItem.getOptions());
			view.setFunctionId(menuPerItem.getFunctionId());
			view.setAppId(menuPerItem.getAppId());
		} catch (Exception e) {
			throw new BaseRuntimeException("由MenuPerItem得到MenuPerItemView出错", e);
		}
		return view;
	}

	/**
	 * There is no explicit null check here. A null view raises NullPointerException inside the try
	 * block, and the catch wraps it in BaseRuntimeException.
	 */
	public static MenuPerItem getMenuPerItem(MenuPerItemView view) {
		MenuPerItem data = new MenuPerItem();
		try {
			data.setMenuId(view.getMenuId());
			data.setText(view.getText());
			data.setTitle(view.getTitle());
			data.setType(view.getType());
			data.setValue(view.getValue());
			data.setTarget(view.getTarget());
			data.setOptions(view.getOptions());
			data.setFunctionId(view.getFunctionId());
			data.setAppId(view.getAppId());
		} catch (Exception e) {
			throw new BaseRuntimeException("由MenuPerItemView得到MenuPerItem出错", e);
		}
		return data;
	}

}
