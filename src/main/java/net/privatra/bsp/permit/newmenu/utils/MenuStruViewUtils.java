/*
 * Converts MenuStru tree entries to MenuStruView and back. The id, menu id, structure type id,
 * isSys and isLeaf flags, alias, parent id and seq are copied unchanged in both directions. The
 * list converters return null for null input; otherwise they return a same-order list built
 * element by element. Copy failures become BaseRuntimeException.
 */
package net.privatra.bsp.permit.newmenu.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.newmenu.data.MenuStru;
import net.privatra.bsp.permit.newmenu.view.MenuStruView;
import net.privatra.commons.exception.BaseRuntimeException;

public class MenuStruViewUtils {

	public static List getMenuStruListView(List list) {
		if (list == null) {
			return null;
		}

		List view = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			view.add(getMenuStruView((MenuStru) list.get(i)));
		}
		return view;
	}  

	/**
	 * Elements must be MenuStruView objects. A null element raises NullPointerException inside
	 * getMenuStru, which is wrapped in BaseRuntimeException.
	 */
	public static List getMenuStruList(List list) {
		if (list == null) {
			return null;
		}

		List datas = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			datas.add(getMenuStru((MenuStruView) list.get(i)));
		}
		return datas;
	}

	/**
	 * Null input is rejected up front, so a missing query result reports its own message rather
	 * than a NullPointerException.
	 */
	public static MenuStruView getMenuStruView(MenuStru menuStru) {
		if (menuStru == null) {
			throw new BaseRuntimeException("查询menuStru 记录为空 出错");
		}
		MenuStruView view = new MenuStruView();
		try {
			view.setMenuStruId(menuStru.getMenuStruId());
			view.setMenuId(menuStru.getMenuId());
			view.setStruTypeId(menuStru.getStruTypeId());
			view.setIsSys(menuStru.getIsSys());
			view.setMenuAlias(menuStru.getMenuAlias());
			view.setParentId(menuStru.getParentId());
			// The seq and both flags are passed through as they are, with no defaults applied.
			view.setSeq(menuStru.getSeq());
			view.setIsLeaf(menuStru.getIsLeaf());
		} catch (Exception e) {
			throw new BaseRuntimeException("由MenuStru得到MenuStruView出错", e);
		}
		return view;
	}

	public static MenuStru getMenuStru(MenuStruView view) {
		MenuStru data = new MenuStru();
		try {
			data.setMenuStruId(view.getMenuStruId());
			data.setMenuId(view.getMenuId());
			data.setStruTypeId(view.getStruTypeId());
			data.setIsSys(view.getIsSys());
			data.setMenuAlias(view.getMenuAlias());
			data.setParentId(view.getParentId());
			data.setSeq(view.getSeq());
			data.setIsLeaf(view.getIsLeaf());
		} catch (Exception e) {
			throw new BaseRuntimeException("由MenuStruView得到MenuStru出错", e);
		}
		return data;
	}

}
