/*
 * Converts group-card link records between MailGroupCardRef data objects and MailGroupCardRefView
 * objects, singly or in lists. The mapping is not symmetric. Toward the view, five fields are
 * copied, including card name and email. Toward the data object, only id, group id and card id are
 * set.
 */
package net.privatra.bsp.mail.address.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.mail.address.data.MailGroupCardRef;
import net.privatra.bsp.mail.address.view.MailGroupCardRefView;
import net.privatra.commons.exception.BaseRuntimeException;

public class MailGroupCardRefViewUtils {

  public MailGroupCardRefViewUtils() {
  }

  /**
   * Used for DAO query results; null stays null and each element is converted in order, so a null
   * element throws BaseRuntimeException.
   */
  public static List getMailGroupCardRefListView(List list) {
    if (list == null) {
      return null;
    }
    List view = new ArrayList(list.size());
    for (int i = 0; i < list.size(); i++) {
      view.add(getMailGroupCardRefView( (MailGroupCardRef) list.get(i)));
    }
    return view;
  }

  public static List getMailGroupCardRefList(List list) {
    if (list == null) {
      return null;
    }
    List datas = new ArrayList(list.size());
    for (int i = 0; i < list.size(); i++) {
      datas.add(getMailGroupCardRef( (MailGroupCardRefView) list.get(i)));
    }
    return datas;
  }

  public static MailGroupCardRefView getMailGroupCardRefView(MailGroupCardRef mailgroupcardref) {
    // Null is rejected before the try, so a lookup of a missing link surfaces as
    // BaseRuntimeException with this message and no cause.
    if (mailgroupcardref == null) {
      throw new BaseRuntimeException("查询MailGroupCardRef 记录为空 出错");
    }
    MailGroupCardRefView view = new MailGroupCardRefView();
    try {


      view.setId(mailgroupcardref.getId());


      view.setGroupId(mailgroupcardref.getGroupId());


      view.setCardId(mailgroupcardref.getCardId());


      view.setCardName(mailgroupcardref.getCardName());

      view.setCardEmail(mailgroupcardref.getCardEmail());
    }
    catch (Exception e) {
      throw new BaseRuntimeException("由MailGroupCardRef得到MailGroupCardRefView出错",
                                     e);
    }
    return view;
  }

  public static MailGroupCardRef getMailGroupCardRef(MailGroupCardRefView
      mailgroupcardrefView) {
    // Card name and email are left unset on the new data object, so a round trip from data to view
    // and back loses them.
    MailGroupCardRef data = new MailGroupCardRef();
    try {
      data.setId(mailgroupcardrefView.getId());
      data.setGroupId(mailgroupcardrefView.getGroupId());
      data.setCardId(mailgroupcardrefView.getCardId());
    }
    catch (Exception e) {
      throw new BaseRuntimeException("由MailGroupCardRefView得到MailGroupCardRef出错",
                                     e);
    }
    return data;
  }
}
