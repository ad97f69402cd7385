/*
 * Static converters between CommonParms records and CommonParmsView objects, field by field,
 * singly or over a list; the service uses them on every read and write.
 */
package net.privatra.bsp.base.common.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.base.common.data.CommonParms;
import net.privatra.bsp.base.common.view.CommonParmsView;
import net.privatra.commons.exception.BaseRuntimeException;

/**
 * 通用参数设置 通用工具类
 */
public class CommonParmsViewUtils {
	/**
	 * 由DataList 获得 ViewList
	 * 
	 * @param list
	 * @return List
	 */
	public static List getCommonParmsListView(List list) {
		// A null list gives null back; otherwise the result has the same size and order, with each
		// element cast to CommonParms, so an element of another type throws ClassCastException
		// outside any wrapping.
		if (list == null)
			return null;
		List newlist = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			newlist.add(getCommonParmsView((CommonParms) list.get(i)));
		}
		return newlist;
	}

	/**
	 * 由ViewList 获得 DataList
	 * 
	 * @param list
	 * @return List
	 */
	public static List getCommonParmsList(List list) {
		if (list == null)
			return null;
		List newlist = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			newlist.add(getCommonParms((CommonParmsView) list.get(i)));
		}
		return newlist;
	}

	/**
	 * 获得 CommonParmsView
	 * 
	 * @param commonParms
	 * @return CommonParmsView
	 */
	public static CommonParmsView getCommonParmsView(CommonParms commonParms) {
		// Null input is refused rather than mapped to an empty view.
		if (commonParms == null) {
			throw new BaseRuntimeException("查询CommonParms 记录为空 出错");
		}
		CommonParmsView commonParmsView = new CommonParmsView();
		try {
			commonParmsView.setParmsCode(commonParms.getParmsCode());
			commonParmsView.setParmsName(commonParms.getParmsName());
			// The data getter turns null or "" into " ", so a stored empty value reaches the view
			// as a single space.
			commonParmsView.setParmsValue(commonParms.getParmsValue());
			commonParmsView.setNote(commonParms.getNote());
			return commonParmsView;
		} catch (Exception e) {
			throw new BaseRuntimeException("由CommonParms得到CommonParmsView出错", e);
		}
	}

	/**
	 * 返回 CommonParms
	 * 
	 * @param commonParmsView
	 * @return CommonParms
	 */
	public static CommonParms getCommonParms(
			CommonParmsView commonParmsView) {
		// There is no null check: a null view makes the first getter throw NullPointerException,
		// which the catch below wraps in BaseRuntimeException.
		CommonParms commonParms = new CommonParms();
		try {
			commonParms.setParmsCode(commonParmsView.getParmsCode());
			commonParms.setParmsName(commonParmsView.getParmsName());
			commonParms.setParmsValue(commonParmsView.getParmsValue());
			commonParms.setNote(commonParmsView.getNote());
			return commonParms;
		} catch (Exception e) {
			throw new BaseRuntimeException("由CommonParmsView得到CommonParms出错", e);
		}
	}
}
