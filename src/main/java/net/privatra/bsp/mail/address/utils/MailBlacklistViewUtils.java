/*
 * Copies blacklist entries, four fields each (entry id, user id, name and email), between
 * MailBlacklist data objects and MailBlacklistView objects, singly or in lists.
 */
package net.privatra.bsp.mail.address.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.mail.address.data.MailBlacklist;
import net.privatra.bsp.mail.address.view.MailBlacklistView;
import net.privatra.commons.exception.BaseRuntimeException;

public class MailBlacklistViewUtils {

  public MailBlacklistViewUtils() {
  }

  /**
   * Null in gives null out; otherwise the result has the same size and order as the input, and a
   * null element throws BaseRuntimeException.
   */
  public static List getMailBlacklistListView(List list) {
    if (list == null) {
      return null;
    }
    List view = new ArrayList(list.size());
    for (int i = 0; i < list.size(); i++) {
      view.add(getMailBlacklistView( (MailBlacklist) list.get(i)));
    }
    return view;
  }

  public static List getMailBlacklistList(List list) {
    if (list == null) {
      return null;
    }
    List datas = new ArrayList(list.size());
    for (int i = 0; i < list.size(); i++) {
      datas.add(getMailBlacklist( (MailBlacklistView) list.get(i)));
    }
    return datas;
  }

  public static MailBlacklistView getMailBlacklistView(MailBlacklist mailblacklist) {
    // Only the data-to-view direction checks for null up front; getMailBlacklist relies on its
    // catch instead.
    if (mailblacklist == null) {
      throw new BaseRuntimeException("查询MailBlacklist 记录为空 出错");
    }
    MailBlacklistView view = new MailBlacklistView();
    try {


      view.setBlacklistId(mailblacklist.getBlacklistId());


      view.setUserId(mailblacklist.getUserId());


      view.setBlacklistName(mailblacklist.getBlacklistName());


      view.setBlacklistEmail(mailblacklist.getBlacklistEmail());
    }
    catch (Exception e) {
      throw new BaseRuntimeException("由MailBlacklist得到MailBlacklistView出错", e);
    }
    return view;
  }

  public static MailBlacklist getMailBlacklist(MailBlacklistView mailblacklistView) {
    // A null view raises a NullPointerException on the first getter, which the catch turns into
    // BaseRuntimeException with the original as the cause.
    MailBlacklist data = new MailBlacklist();
    try {


      data.setBlacklistId(mailblacklistView.getBlacklistId());


      data.setUserId(mailblacklistView.getUserId());


      data.setBlacklistName(mailblacklistView.getBlacklistName());


      data.setBlacklistEmail(mailblacklistView.getBlacklistEmail());
    }
    catch (Exception e) {
      throw new BaseRuntimeException("由MailBlacklistView得到MailBlacklist出错", e);
    }
    return data;
  }
}
