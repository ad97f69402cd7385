/*
 * Static helpers that copy all fifteen fields between PubComhelp and PubComhelpView, either one
 * object at a time or across a whole list. The list helpers map null to null and call the
 * single-object converters on each element. Each single-object converter wraps any exception
 * raised while copying in a BaseRuntimeException.
 */
package net.privatra.help.comhelp.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.help.comhelp.data.PubComhelp;
import net.privatra.help.comhelp.view.PubComhelpView;

public class PubComhelpViewUtils {
	
	/**
	 * Each element is cast to PubComhelp, so a list holding any other type fails with
	 * ClassCastException.
	 */
	public static List getPubComhelpListView(List list) {
		if (list == null)
		    return null;
		List datas = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
		    datas.add(PubComhelpViewUtils.getPubComhelpView((PubComhelp)list.get(i)));
		}
		return datas;
	}
	
	/**
	 * This reverse mirror of getPubComhelpListView requires every element to be a PubComhelpView.
	 */
	public static List getPubComhelpList(List list) {
		if (list == null)
	    	return null;
		List datas = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
		    datas.add(PubComhelpViewUtils.getPubComhelp((PubComhelpView)list.get(i)));
		}
		return datas;
	}
	public static PubComhelpView getPubComhelpView(PubComhelp pubComhelp) {
		// A null record throws here instead of producing a null view, and the service lookups rely
		// on this.
		if (pubComhelp == null) {
		    throw new BaseRuntimeException("查询PubComhelp 记录为空 出错");
		}
		PubComhelpView view = new PubComhelpView();
		try {
		    view.setHelpId(pubComhelp.getHelpId());
		    view.setHelpTitle(pubComhelp.getHelpTitle());
		    view.setHelpSql(pubComhelp.getHelpSql());
		    view.setIdField(pubComhelp.getIdField());
		    view.setNameField(pubComhelp.getNameField());
		    view.setShowField(pubComhelp.getShowField());
		    view.setReturnField(pubComhelp.getReturnField());
		    view.setShearchField(pubComhelp.getShearchField());
		    view.setShowName(pubComhelp.getShowName());
		    view.setHelpTable(pubComhelp.getHelpTable());
		    view.setHelpNote(pubComhelp.getHelpNote());
		    view.setDatasource(pubComhelp.getDatasource());
		    view.setNote(pubComhelp.getNote());
		    view.setNote2(pubComhelp.getNote2());
		    view.setNote3(pubComhelp.getNote3());
		    return view;
		} catch (Exception e) {
		    throw new BaseRuntimeException("由PubComhelp得到PubComhelpView出错", e);
		}
    	}
	public static PubComhelp getPubComhelp(PubComhelpView pubComhelpView) {
		PubComhelp data = new PubComhelp();
		// There is no null check, so a null view raises NullPointerException at the first getter,
		// and the catch below rethrows it as BaseRuntimeException.
		try {
		    data.setHelpId(pubComhelpView.getHelpId());
		    data.setHelpTitle(pubComhelpView.getHelpTitle());
		    data.setHelpSql(pubComhelpView.getHelpSql());
		    data.setIdField(pubComhelpView.getIdField());
		    data.setNameField(pubComhelpView.getNameField());
		    data.setShowField(pubComhelpView.getShowField());
		    data.setReturnField(pubComhelpView.getReturnField());
		    data.setShearchField(pubComhelpView.getShearchField());
		    data.setShowName(pubComhelpView.getShowName());
		    data.setHelpTable(pubComhelpView.getHelpTable());
		    data.setHelpNote(pubComhelpView.getHelpNote());
		    data.setDatasource(pubComhelpView.getDatasource());
		    data.setNote(pubComhelpView.getNote());
		    data.setNote2(pubComhelpView.getNote2());
		    data.setNote3(pubComhelpView.getNote3());
		    return data;
		} catch (Exception e) {
		    throw new BaseRuntimeException("由PubComhelpView得到PubComhelp出错", e);
		}
	}
}
