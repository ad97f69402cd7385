/*
 * Converts between MailAddress data objects and MailAddressView objects field by field, singly or
 * as lists, including each address's list of group-card links. The two directions treat that link
 * list differently. Toward the view it is passed on as is. Toward the data object it is first
 * filtered by getRealMailGroupCardRefList, which drops links that have no card name.
 */
package net.privatra.bsp.mail.address.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.mail.address.data.MailAddress;
import net.privatra.bsp.mail.address.view.MailAddressView;
import net.privatra.bsp.mail.address.view.MailGroupCardRefView;
import net.privatra.commons.exception.BaseRuntimeException;

public class MailAddressViewUtils {

  public MailAddressViewUtils() {
  }

  /**
   * Null in gives null out; a null element throws BaseRuntimeException from getMailAddressView.
   */
  public static List getMailAddressListView(List list) {
    if (list == null) {
      return null;
    }
    List view = new ArrayList(list.size());
    for (int i = 0; i < list.size(); i++) {
      view.add(getMailAddressView( (MailAddress) list.get(i)));
    }
    return view;
  }

  public static List getMailAddressList(List list) {
    if (list == null) {
      return null;
    }
    List datas = new ArrayList(list.size());
    for (int i = 0; i < list.size(); i++) {
      datas.add(getMailAddress( (MailAddressView) list.get(i)));
    }
    return datas;
  }

  public static MailAddressView getMailAddressView(MailAddress mailaddress) {
    if (mailaddress == null) {
      throw new BaseRuntimeException("查询MailAddress 记录为空 出错");
    }
    MailAddressView view = new MailAddressView();
    try {
      view.setAddressId(mailaddress.getAddressId());
      view.setAddressName(mailaddress.getAddressName());
      view.setAddressEmail(mailaddress.getAddressEmail());

      view.setAddressType(mailaddress.getAddressType());

      view.setCategoryId(mailaddress.getCategoryId());


      // The link list is handed over without conversion or filtering, so the view holds whatever
      // list the data object returns.
      view.setMailGroupCardRefList(mailaddress.getMailGroupCardRefList());
    }
    catch (Exception e) {
      throw new BaseRuntimeException("由MailAddress得到MailAddressView出错", e);
    }
    return view;
  }

  public static MailAddress getMailAddress(MailAddressView mailaddressView) {
    MailAddress data = new MailAddress();
    try {
      data.setAddressId(mailaddressView.getAddressId());
      data.setAddressName(mailaddressView.getAddressName());
      data.setAddressEmail(mailaddressView.getAddressEmail());

      data.setAddressType(mailaddressView.getAddressType());

      data.setCategoryId(mailaddressView.getCategoryId());
      // Filtering happens only in this direction; a failure inside it, such as a
      // ClassCastException from an element that is not a MailGroupCardRefView, is caught below and
      // rewrapped.
      data.setMailGroupCardRefList(getRealMailGroupCardRefList(
          mailaddressView.getMailGroupCardRefList()));
    }
    catch (Exception e) {
      throw new BaseRuntimeException("由MailAddressView得到MailAddress出错", e);
    }
    return data;
  }

  public static List getRealMailGroupCardRefList(List viewList) {
    // A null or empty input yields a new empty ArrayList, so callers always receive a non-null
    // list.
    if (viewList == null || viewList.size() == 0) {
      return new ArrayList();
    }

    int listSize = viewList.size();
    // Walks from the end so that removing index i does not shift positions still to be visited;
    // for cards named "x", "" and null, i=2 removes the null one and i=1 the empty one, leaving
    // only "x".
    for (int i = listSize - 1; i >= 0; i--) {
      MailGroupCardRefView mailGroupCardRefView = (MailGroupCardRefView)viewList.get(i);
      String cardName = mailGroupCardRefView.getCardName();
      if (cardName == null || "".equals(cardName)) {
        // Removal changes the list that was passed in, not a copy, and that same list object is
        // returned.
        viewList.remove(i);
      }
    }
    return viewList;
  }
}
