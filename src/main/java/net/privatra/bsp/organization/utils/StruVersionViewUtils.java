/*
 * Translates structure-version records into view objects and back by copying the same five
 * properties (version, versionDate, versionUser, endScn, versionNote) in each direction. List
 * methods walk the input by index, cast each element and delegate to the single converters,
 * returning a new list in the same order. Any exception during copying is wrapped in
 * BaseRuntimeException carrying the original cause.
 */
package net.privatra.bsp.organization.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.domain.support.StruVersion;
import net.privatra.bsp.organization.view.StruVersionView;
import net.privatra.commons.exception.BaseRuntimeException;

public final class StruVersionViewUtils {
  public StruVersionViewUtils() {
  }

  /**
   * The cast to StruVersion happens here, before the converter's try, so an element of the wrong
   * type throws an unwrapped ClassCastException and stops the list.
   */
  public static List getStruVersionListView(List datas) {
    List view = new ArrayList(datas.size());
    for (int i = 0; i < datas.size(); i++) {
      view.add(getStruVersionView((StruVersion) datas.get(i)));
    }
    return view;
  }

  public static List getStruVersionList(List view) {
    List datas = new ArrayList(view.size());
    for (int i = 0; i < view.size(); i++) {
      datas.add(getStruVersion((StruVersionView) view.get(i)));
    }
    return datas;
  }

  public static StruVersionView getStruVersionView(StruVersion data) {
    StruVersionView view = new StruVersionView();
    try {
      view.setVersion(data.getVersion());
      // versionDate is passed through as is, with no conversion or check here.
      view.setVersionDate(data.getVersionDate());
      view.setVersionUser(data.getVersionUser());
      view.setEndScn(data.getEndScn());
      view.setVersionNote(data.getVersionNote());
    }
    catch (Exception e) {
      throw new BaseRuntimeException("由StruVersion得到StruVersionView出错", e);
    }
    return view;
  }

  public static StruVersion getStruVersion(StruVersionView view) {
    StruVersion data = new StruVersion();
    try {
      data.setVersion(view.getVersion());
      data.setVersionDate(view.getVersionDate());
      data.setVersionUser(view.getVersionUser());
      data.setEndScn(view.getEndScn());
      data.setVersionNote(view.getVersionNote());
    }
    catch (Exception e) {
      throw new BaseRuntimeException("由StruVersionView得到StruVersion出错", e);
    }
    return data;
  }
}
