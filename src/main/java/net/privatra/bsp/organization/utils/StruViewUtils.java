/*
 * Converts organization structure nodes between the domain Stru and the flat StruView, and
 * rebuilds Organ objects from views. The non-final methods createView, isSupport,
 * getExternalViewInfo and getExternalBeanInfo are hook points a subclass can override; the final
 * converters call them at fixed points. getStruView resolves related organs, workplace, cant and
 * country into IDs and names, and it fails when the node has no organ. getStruViewDelay copies
 * stored IDs without resolving them. getStru validates the begin and end dates before building the
 * domain object.
 */
package net.privatra.bsp.organization.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.privatra.bsp.organization.domain.support.Cant;
import net.privatra.bsp.organization.domain.support.Country;
import net.privatra.bsp.organization.domain.support.Organ;
import net.privatra.bsp.organization.domain.support.OrganType;
import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.organization.domain.support.Workplace;
import net.privatra.bsp.organization.view.StruView;
import net.privatra.commons.exception.BaseRuntimeException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StruViewUtils {
  private static Log log = LogFactory.getLog(StruViewUtils.class);

  public StruViewUtils() {
  }

  /**
   * Returns true for every structure type; the argument is ignored.
   */
  public boolean isSupport(String StruType) {
    return true;
  }

  /**
   * Hook called last by getStruView and getStruViewDelay with the finished view and the node's
   * organ; this version leaves the view unchanged.
   */
  public void getExternalViewInfo(StruView struView, Organ organ) {
      //do nothing
  }

  /**
   * Hook called last by getOrganFromStruView, whose result replaces the Organ built there; this
   * version returns it unchanged.
   */
  public Organ getExternalBeanInfo(StruView struV, Organ organ) {
    return organ;
  }

  /**
   * 将temp中的组织信息复制到body中。
   * @param body Organ
   * @param temp Organ
   */
  public void InputOrganInfo(Organ body, Organ temp) {
    // Overwrites ten fields of body with those of temp, including the ID. Other fields of body are
    // kept, and both arguments must be non-null.
    body.setOrganId(temp.getOrganId());
    body.setOrganCode(temp.getOrganCode());
    body.setOrganName(temp.getOrganName());
    body.setShortName(temp.getShortName());
    body.setType(temp.getType());
    body.setWorkplaceId(temp.getWorkplaceId());
    body.setBeginDate(temp.getBeginDate());
    body.setEndDate(temp.getEndDate());
    body.setScn(temp.getScn());
    body.setInUse(temp.getInUse());
  }

  /*
   * Utils method
   */
  public final List getStruListView(List datas) {
    // Each element must be a Stru, and a node without an organ makes getStruView throw, which
    // aborts the whole list.
    List view = new ArrayList(datas.size());
    for (int i = 0; i < datas.size(); i++) {
      view.add(getStruView( (Stru) datas.get(i)));
    }
    return view;
  }

  public final List getStruList(List view) {
    List datas = new ArrayList(view.size());
    for (int i = 0; i < view.size(); i++) {
      datas.add(getStru( (StruView) view.get(i)));
    }
    return datas;
  }

  public final List getSimpleStruListView(List datas) {
    List view = new ArrayList(datas.size());
    for (int i = 0; i < datas.size(); i++) {
      // Each element is a HashMap read under the keys struId, organId, organType, organCode,
      // organName and isLeaf.
      view.add(getSimpleStruView( (HashMap) datas.get(i)));
    }
    return view;
  }

  /**
   * Factory used by getStruView and getStruViewDelay; a subclass can return a StruView subtype so
   * that its hooks can fill extra fields.
   */
  public StruView createView() {
    return new StruView();
  }

  public final StruView getStruView(Stru data) {
    StruView view = createView();
    view.setStruId(data.getStruId());
    // getStruType must be non-null here: unlike the delayed variant there is no check, and nothing
    // in this method catches the exception.
    view.setStruType(data.getStruType().getStruType());
    view.setOrganAlias(data.getOrganAlias());
    Organ ref = data.getOnlyPrincipal();
    // For each of principal, parent, corporation and department, an absent relation gets blank ID
    // and name values instead of being left unset.
    if (ref != null) {
      view.setPrincipalId(ref.getOrganId());
      view.setPrincipalName(ref.getOrganName());
    }
    else {
      view.setPrincipalId("");
      view.setPrincipalName("");
    }
    ref = data.getOnlyParent();
    if (ref != null) {
      view.setParentId(ref.getOrganId());
      view.setParentName(ref.getOrganName());
      view.setParentOrganCode(ref.getOrganCode());
    }
    else {
      // With no parent, parentOrganCode is not touched and keeps whatever createView gave it.
      view.setParentId("");
      view.setParentName("");
    }
    ref = data.getOnlyCorporation();
    if (ref != null) {
      view.setCorporationId(ref.getOrganId());
      view.setCorporationName(ref.getOrganName());
    }
    else {
      view.setCorporationId("");
      view.setCorporationName("");
    }
    ref = data.getOnlyDepartment();
    if (ref != null) {
      view.setDepartmentId(ref.getOrganId());
      view.setDepartmentName(ref.getOrganName());
    }
    else {
      view.setDepartmentId("");
      view.setDepartmentName("");
    }

    // The node's own organ is required: if getOnlyOrgan returns null, the method throws
    // RuntimeException instead of returning a partial view.
    ref = data.getOnlyOrgan();
    if (ref != null) {
      view.setOrganId(ref.getOrganId());
      view.setOrganCode(ref.getOrganCode());
      view.setOrganName(ref.getOrganName());
      view.setShortName(ref.getShortName());
      // Organ type, workplace, cant and country are each optional and resolved as a chain, and a
      // null at any link leaves the later ones unset. For example, a workplace with no cant yields
      // workplaceId and workplaceName but no cant or country fields.
      OrganType temp = ref.getOrganType();
      if (temp != null) {
        view.setOrganType(temp.getType());
        view.setOrganTypeName(temp.getTypeName());
      }
      Workplace place = ref.getWorkplace();
      if (place != null) {
        view.setWorkplaceId(place.getWorkplaceId());
        view.setWorkplaceName(place.getWorkplaceName());
        Cant cant = place.getCant();
        if (cant != null) {
          view.setCantCode(cant.getCantCode());
          view.setCantName(cant.getCantName());
          Country country = cant.getCountry();
          if (country != null) {
            view.setCountryCode(country.getCountryCode());
            view.setCountryName(country.getCountryName());
          }
        }
      }
    }
    else {
      throw new RuntimeException("该组织在系统中不存在！");
    }
    view.setStruLevel(data.getStruLevel());
    view.setStruPath(data.getStruPath());
    view.setStruOrder(data.getStruOrder());
    view.setGlobalOrder(data.getGlobalOrder());
    view.setIsLeaf(data.getIsLeaf());
    view.setBeginDate(data.getBeginDate());
    view.setEndDate(data.getEndDate());
    // getOrgan is read separately from getOnlyOrgan above and passed to the hook as is.
    Organ organ = data.getOrgan();
    getExternalViewInfo(view, organ);
    return view;
  }

  public final StruView getSimpleStruView(HashMap map) {
    // Uses new StruView rather than createView, so no subclass view is produced here and
    // getExternalViewInfo is not called.
    StruView view = new StruView();
    // A missing key yields null, and a non-String value under any key throws ClassCastException.
    view.setStruId((String) map.get("struId"));
    view.setOrganId((String) map.get("organId"));
    view.setOrganType((String) map.get("organType"));
    view.setOrganCode((String) map.get("organCode"));
    view.setOrganName((String) map.get("organName"));
    view.setIsLeaf((String) map.get("isLeaf"));
    return view;
  }

  /**
   * Copies eight organ fields from the view; scn and inUse, which InputOrganInfo copies, are not
   * set here. The hook may replace or extend the result.
   */
  public final Organ getOrganFromStruView(StruView view) {
    Organ data = new Organ();
    data.setOrganId(view.getOrganId());
    data.setOrganCode(view.getOrganCode());
    data.setShortName(view.getShortName());
    data.setOrganName(view.getOrganName());
    data.setType(view.getOrganType());
    data.setWorkplaceId(view.getWorkplaceId());
    data.setBeginDate(view.getBeginDate());
    data.setEndDate(view.getEndDate());
    data = (Organ) getExternalBeanInfo(view, data);
    return data;
  }

  public final Stru getStru(StruView view) {
    Stru data = new Stru();
    //校验调用者传入的生效日期和失效日期
    long min = Long.parseLong(view.getBeginDate().substring(0, 4));
    long max = Long.parseLong(view.getEndDate().substring(0, 4));
    if (min < 1900 || max > 9999) {
      throw new RuntimeException("生效日期不能早于1900年,失效日期不能大于9999年");
    }
    // The full strings are parsed and compared as longs, so both must be all digits in the same
    // layout. For example, begin 20200101 and end 20191231 give 20200101 > 20191231 and fail.
    min = Long.parseLong(view.getBeginDate());
    max = Long.parseLong(view.getEndDate());
    if (min > max) {
      throw new RuntimeException("生效日期不能晚于失效日期");
    }
    // Validation runs before the try, so its errors are plain RuntimeException; only copy failures
    // are wrapped.
    try {
      data.setStruId(view.getStruId());
      data.setOrganAlias(view.getOrganAlias());
      data.setStruTypeId(view.getStruType());
      // The organ is rebuilt from the view's own fields through getOrganFromStruView, including
      // its hook, while the related organs are set only by ID.
      data.setOrgan(getOrganFromStruView(view));
      data.setParentId(view.getParentId());
      data.setPrincipalId(view.getPrincipalId());
      data.setCorporationId(view.getCorporationId());
      data.setDepartmentId(view.getDepartmentId());
      data.setStruLevel(view.getStruLevel());
      data.setStruPath(view.getStruPath());
      data.setGlobalOrder(view.getGlobalOrder());
      data.setStruOrder(view.getStruOrder());
      data.setIsLeaf(view.getIsLeaf());
      data.setBeginDate(view.getBeginDate());
      data.setEndDate(view.getEndDate());
      // inUse is set to the fixed value "1" whatever the view holds.
      data.setInUse("1");
      data.setHrEventType(view.getHrEventType());
      data.setHrEventMemo(view.getHrEventMemo());
    }
    catch (Exception e) {
      throw new BaseRuntimeException("由StruView得到Stru出错", e);
    }
    return data;
  }

  /**
   * Same conversion as getStruListView, so it also needs an organ on every node.
   */
  public final List getDirectSubListView(List list) {
    List view = new ArrayList(list.size());
    for (int i = 0; i < list.size(); i++) {
      view.add(getStruView( (Stru) list.get(i)));
    }
    return view;
  }

  public final List getStruListViewDelay(List list) {
    List view = new ArrayList(list.size());
    for (int i = 0; i < list.size(); i++) {
      view.add(getStruViewDelay( (Stru) list.get(i)));
    }
    return view;
  }

  /**
   * Copies stored relation IDs directly instead of loading the related organs, so the principal,
   * parent, corporation and department names stay unset and workplace, cant and country are
   * skipped. A null struType or organ is tolerated here, unlike in getStruView.
   */
  public final StruView getStruViewDelay(Stru data) {
    StruView view = createView();
    view.setStruId(data.getStruId());
    if (data.getStruType() != null) {
      view.setStruType(data.getStruType().getStruType());
    }
    view.setOrganAlias(data.getOrganAlias());
    view.setPrincipalId(data.getPrincipalId());
    view.setParentId(data.getParentId());
    view.setCorporationId(data.getCorporationId());
    view.setDepartmentId(data.getDepartmentId());
    view.setStruLevel(data.getStruLevel());
    view.setStruPath(data.getStruPath());
    view.setStruOrder(data.getStruOrder());
    view.setGlobalOrder(data.getGlobalOrder());
    view.setIsLeaf(data.getIsLeaf());

    if (data.getOrgan() != null) {
      view.setOrganId(data.getOrgan().getOrganId());
      view.setOrganCode(data.getOrgan().getOrganCode());
      view.setOrganName(data.getOrgan().getOrganName());
      view.setShortName(data.getOrgan().getShortName());
      if (data.getOrgan().getOrganType() != null) {
        view.setOrganType(data.getOrgan().getOrganType().getType());
        view.setOrganTypeName(data.getOrgan().getOrganType().getTypeName());
      }
    }
    view.setBeginDate(data.getBeginDate());
    view.setEndDate(data.getEndDate());
    Organ organ = data.getOrgan();
    getExternalViewInfo(view, organ);
    return view;
  }

}
