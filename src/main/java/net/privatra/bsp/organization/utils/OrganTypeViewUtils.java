/*
 * Converts organization types between the domain OrganType and OrganTypeView in both directions,
 * copying type, name, parent type and in-use flag field by field. The list methods walk the input
 * by index and delegate to the single converters, so n elements give a new list of n results in
 * the same order. Any exception raised while copying, including from a null argument, is wrapped
 * in a BaseRuntimeException naming the direction.
 */
package net.privatra.bsp.organization.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.domain.support.OrganType;
import net.privatra.bsp.organization.view.OrganTypeView;
import net.privatra.commons.exception.BaseRuntimeException;

/**
 * 组织类型数据类详细数据转换器
 */
public final class OrganTypeViewUtils {
  public OrganTypeViewUtils() {
  }

  /**
   * A null list throws on size() before any work. An element that is not an OrganType throws
   * ClassCastException here, outside the converter's try, so that error is not wrapped.
   */
  public static List getOrganTypeListView(List datas) {
    List view = new ArrayList(datas.size());
    for (int i = 0; i < datas.size(); i++) {
      view.add(getOrganTypeView((OrganType) datas.get(i)));
    }
    return view;
  }

  public static List getOrganTypeList(List view) {
    List datas = new ArrayList(view.size());
    for (int i = 0; i < view.size(); i++) {
      datas.add(getOrganType((OrganTypeView) view.get(i)));
    }
    return datas;
  }

  public static OrganTypeView getOrganTypeView(OrganType data) {
    OrganTypeView view = new OrganTypeView();
    try {
      // The domain's type property becomes the view's organType, and getOrganType below maps it
      // back, so a round trip keeps all four fields.
      view.setOrganType(data.getType());
      view.setTypeName(data.getTypeName());
      view.setParentType(data.getParentType());
      view.setInUse(data.getInUse());
    }
    catch (Exception e) {
      throw new BaseRuntimeException("由OrganType得到OrganTypeView出错", e);
    }
    return view;
  }

  public static OrganType getOrganType(OrganTypeView view) {
    OrganType data = new OrganType();
    try {
      data.setType(view.getOrganType());
      data.setTypeName(view.getTypeName());
      data.setParentType(view.getParentType());
      data.setInUse(view.getInUse());
    }
    catch (Exception e) {
      throw new BaseRuntimeException("由OrganTypeView得到OrganType出错", e);
    }
    return data;
  }
}
