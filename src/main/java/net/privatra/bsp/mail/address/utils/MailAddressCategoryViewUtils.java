/*
 * Copies the three fields (category id, user id and name) between MailAddressCategory data objects
 * and MailAddressCategoryView objects, either singly or list by list. The list methods map null to
 * null and convert each element in order, while the single-object methods wrap any failure in
 * BaseRuntimeException.
 */
package net.privatra.bsp.mail.address.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.mail.address.data.MailAddressCategory;
import net.privatra.bsp.mail.address.view.MailAddressCategoryView;
import net.privatra.commons.exception.BaseRuntimeException;

public class MailAddressCategoryViewUtils {

  public MailAddressCategoryViewUtils() {
  }

  /**
   * Each element must be a MailAddressCategory: another type throws an unwrapped
   * ClassCastException, and a null element throws BaseRuntimeException from the single converter.
   */
  public static List getMailAddressCategoryListView(List list) {
    if (list == null) {
      return null;
    }
    List view = new ArrayList(list.size());
    for (int i = 0; i < list.size(); i++) {
      view.add(getMailAddressCategoryView( (MailAddressCategory) list.get(i)));
    }
    return view;
  }

  /**
   * The output keeps the input's order and size; for example, two views give a two-element data
   * list.
   */
  public static List getMailAddressCategoryList(List list) {
    if (list == null) {
      return null;
    }
    List datas = new ArrayList(list.size());
    for (int i = 0; i < list.size(); i++) {
      datas.add(getMailAddressCategory( (MailAddressCategoryView)
                                       list.get(i)));
    }
    return datas;
  }

  public static MailAddressCategoryView getMailAddressCategoryView(
      MailAddressCategory mailaddresscategory) {
    // A null record is rejected up front, so a lookup of a missing category ends in an exception
    // rather than a null view.
    if (mailaddresscategory == null) {
      throw new BaseRuntimeException("查询MailAddressCategory 记录为空 出错");
    }
    MailAddressCategoryView view = new MailAddressCategoryView();
    try {


      view.setCategoryId(mailaddresscategory.getCategoryId());


      view.setUserId(mailaddresscategory.getUserId());


      view.setCategoryName(mailaddresscategory.getCategoryName());
    }
    catch (Exception e) {
      throw new BaseRuntimeException("由MailAddressCategory得到MailAddressCategoryView出错", e);
    }
    return view;
  }

  public static MailAddressCategory getMailAddressCategory(
      MailAddressCategoryView mailaddresscategoryView) {
    // There is no null guard here: a null view causes a NullPointerException inside the try, which
    // the catch rewraps as BaseRuntimeException with it as the cause.
    MailAddressCategory data = new MailAddressCategory();
    try {


      data.setCategoryId(mailaddresscategoryView.getCategoryId());


      data.setUserId(mailaddresscategoryView.getUserId());


      data.setCategoryName(mailaddresscategoryView.getCategoryName());
    }
    catch (Exception e) {
      throw new BaseRuntimeException("由MailAddressCategoryView得到MailAddressCategory出错",
                                     e);
    }
    return data;
  }
}
