/*
 * Copies the nine display fields of a menu item between MenuSysItem and MenuSysItemView, either
 * singly or across a list. MenuSysServiceImpl uses getMenuSysItemView to overlay item fields onto
 * node views. The list helpers return null for null input and otherwise a list of the same size
 * and order.
 */
package net.privatra.bsp.permit.newmenu.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.newmenu.data.MenuSysItem;
import net.privatra.bsp.permit.newmenu.view.MenuSysItemView;
import net.privatra.commons.exception.BaseRuntimeException;

public class MenuSysItemViewUtils {
	/**
	 * Each element is cast to MenuSysItem, and each one is converted through getMenuSysItemView,
	 * so a single null element aborts the whole list.
	 */
	public static List getMenuSysItemListView(List list) {
		if (list == null) {
			return null;
		}

		List view = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			view.add(getMenuSysItemView((MenuSysItem) list.get(i)));
		}
		return view;
	}

	public static List getMenuSysItemList(List list) {
		if (list == null) {
			return null;
		}

		List datas = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			datas.add(getMenuSysItem((MenuSysItemView) list.get(i)));
		}
		return datas;
	}

	/**
	 * A null item, such as a failed lookup by menuId in MenuSysServiceImpl, throws
	 * BaseRuntimeException here instead of producing an empty view.
	 */
	public static MenuSysItemView getMenuSysItemView(MenuSysItem menuSysItem) {
		if (menuSysItem == null) {
			throw new BaseRuntimeException("查询MenuSysItem 记录为空 出错");
		}
		MenuSysItemView view = new MenuSysItemView();
		try {
			view.setMenuId(menuSysItem.getMenuId());
			view.setText(menuSysItem.getText());
			view.setTitle(menuSysItem.getTitle());
			view.setType(menuSysItem.getType());
			view.setValue(menuSysItem.getValue());
			view.setTarget(menuSysItem.getTarget());
			view.setOptions(menuSysItem.getOptions());
			view.setFunctionId(menuSysItem.getFunctionId());
			view.setAppId(menuSysItem.getAppId());
		} catch (Exception e) {
			throw new BaseRuntimeException("由MenuSysItem得到MenuSysItemView出错", e);
		}
		return view;
	}

	/**
	 * A null view raises NullPointerException inside the try block, and the catch turns it into
	 * BaseRuntimeException.
	 */
	public static MenuSysItem getMenuSysItem(MenuSysItemView view) {
		MenuSysItem data = new MenuSysItem();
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
			throw new BaseRuntimeException("由MenuSysItemView得到MenuSysItem出错", e);
		}
		return data;
	}

}
