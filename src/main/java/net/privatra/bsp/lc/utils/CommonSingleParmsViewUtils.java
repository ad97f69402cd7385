/*
 * Converts between CommonSingleParms records and CommonSingleParmsView objects, one at a time or
 * as lists, and turns a view's HTML text into DocContent bytes. The list methods walk the input in
 * order and hand each element to the single-object converters. Record to view copies the organ id,
 * the edit and show file ids and the style, and decodes both HTML bodies from GBK bytes when a
 * DocContent is attached. View to record copies only those four fields, so HTML goes back
 * separately through getEditHtml and getShowHtml.
 */
package net.privatra.bsp.lc.utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.base.doc.data.DocContent;
import net.privatra.bsp.lc.data.CommonSingleParms;
import net.privatra.bsp.lc.view.CommonSingleParmsView;
import net.privatra.commons.exception.BaseRuntimeException;

public class CommonSingleParmsViewUtils {

	public static List getCommonSingleParmsListView(
			List CommonSingleParmsList) {
		// A null list gives null rather than an empty list, and an empty list gives an empty one.
		// Each element must be a CommonSingleParms, and a null element makes
		// getCommonSingleParmsView throw.
		if (CommonSingleParmsList == null) {
			return null;
		}
		List CommonSingleParmsListView = new ArrayList(CommonSingleParmsList.size());

		for (int i = 0; i < CommonSingleParmsList.size(); i++) {
			CommonSingleParmsListView.add(CommonSingleParmsViewUtils
					.getCommonSingleParmsView((CommonSingleParms) CommonSingleParmsList
							.get(i)));
		}
		return CommonSingleParmsListView;
	}

	public static List getCommonSingleParmsList(
			List CommonSingleParmsListView) {
		if (CommonSingleParmsListView == null) {
			return null;
		}
		List CommonSingleParmsList = new ArrayList(
			CommonSingleParmsListView.size());

		// Each element must be a CommonSingleParmsView; a null element fails inside
		// getCommonSingleParms and surfaces as a BaseRuntimeException.
		for (int i = 0; i < CommonSingleParmsListView.size(); i++) {
			CommonSingleParmsList.add(CommonSingleParmsViewUtils
					.getCommonSingleParms((CommonSingleParmsView) CommonSingleParmsListView
							.get(i)));
		}
		return CommonSingleParmsList;
	}

	public static CommonSingleParmsView getCommonSingleParmsView(
			CommonSingleParms CommonSingleParms) {
		// Unlike the list methods, a null record is an error here, not passed through.
		if (CommonSingleParms == null) {
			throw new BaseRuntimeException("查询CommonSingleParms 记录为空 出错");
		}
		CommonSingleParmsView CommonSingleParmsView = new CommonSingleParmsView();
		try {
			CommonSingleParmsView.setOrganId(CommonSingleParms.getOrganId());
			CommonSingleParmsView.setEditFileId(CommonSingleParms.getEditFileId());
			CommonSingleParmsView.setShowFileId(CommonSingleParms.getShowFileId());
			CommonSingleParmsView.setSingelStyle(CommonSingleParms.getSingelStyle());
			
			DocContent docContent = CommonSingleParms.getDocContent();
			// Without a DocContent both HTML fields stay null. With one, the show blob is decoded
			// as well, and any exception in these steps is rethrown below as a
			// BaseRuntimeException.
			if (docContent != null) {
				String str = new String(CommonSingleParms.getDocContent().getContent(),"GBK");
				CommonSingleParmsView.setEditHtml(str);
			    str = new String(CommonSingleParms.getShowBLobHtml().getContent(),"GBK");			
				CommonSingleParmsView.setShowHtml(str);
			}
			return CommonSingleParmsView;
		} catch (Exception e) {
			throw new BaseRuntimeException("由CommonSingleParms得到CommonSingleParmsView出错", e);
		}
	}

	public static CommonSingleParms getCommonSingleParms(
			CommonSingleParmsView CommonSingleParmsView) {
		// Only the four scalar fields are copied; editHtml and showHtml are not carried into the
		// record.
		CommonSingleParms CommonSingleParms = new CommonSingleParms();
		try {

			CommonSingleParms.setOrganId(CommonSingleParmsView.getOrganId());
			CommonSingleParms.setEditFileId(CommonSingleParmsView
					.getEditFileId());
			CommonSingleParms.setShowFileId(CommonSingleParmsView
					.getShowFileId());
			CommonSingleParms.setSingelStyle(CommonSingleParmsView.getSingelStyle());
			return CommonSingleParms;
		} catch (Exception e) {
			throw new BaseRuntimeException("由CommonSingleParmsView得到CommonSingleParms出错",
					e);
		}
	}
	
	public static DocContent getEditHtml(CommonSingleParmsView CommonSingleParmsView){
		DocContent docContent = new DocContent();
		try {
			// Encodes with GBK, matching the decoding in getCommonSingleParmsView. Only
			// UnsupportedEncodingException is wrapped, so other exceptions from the view propagate
			// as they are.
			docContent.setContent(CommonSingleParmsView.getEditHtml().getBytes("GBK"));	
			return docContent;
		} catch (UnsupportedEncodingException e) {
			throw new BaseRuntimeException("操作系统不支持GBK编码",e);
		}
	}
	public static DocContent getShowHtml(CommonSingleParmsView CommonSingleParmsView){
		DocContent docContent = new DocContent();
		try {
	    // Same GBK encoding as getEditHtml, applied to the show HTML.
	    docContent.setContent(CommonSingleParmsView.getShowHtml().getBytes("GBK"));	
	    return docContent;
		} catch (UnsupportedEncodingException e) {
			throw new BaseRuntimeException("操作系统不支持GBK编码",e);
		}
	}
}
