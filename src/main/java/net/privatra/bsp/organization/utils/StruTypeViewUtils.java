/*
 * Copies structure-type records between StruType and StruTypeView one to one: the same nine
 * properties go each way under the same names, so a round trip keeps them. The list variants
 * convert element by element in index order into a new list presized to the input, casting each
 * element. Exceptions from the getters or setters, including those caused by a null argument,
 * surface as BaseRuntimeException with the cause attached.
 */
package net.privatra.bsp.organization.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.domain.support.StruType;
import net.privatra.bsp.organization.view.StruTypeView;
import net.privatra.commons.exception.BaseRuntimeException;

public final class StruTypeViewUtils {
  public StruTypeViewUtils() {
  }

  /**
   * A null list fails on size() before the loop; an empty list returns a new empty list.
   */
  public static List getStruTypeListView(List datas) {
    List view = new ArrayList(datas.size());
    for (int i = 0; i < datas.size(); i++) {
      view.add(getStruTypeView((StruType) datas.get(i)));
    }
    return view;
  }

  public static List getStruTypeList(List view) {
    List datas = new ArrayList(view.size());
    for (int i = 0; i < view.size(); i++) {
      datas.add(getStruType((StruTypeView) view.get(i)));
    }
    return datas;
  }

  /**
   * There is no null check on data: a null argument throws NullPointerException inside the try,
   * and it becomes the wrapped error below.
   */
  public static StruTypeView getStruTypeView(StruType data) {
    StruTypeView view = new StruTypeView();
    try {
      view.setStruType(data.getStruType());
      view.setTypeName(data.getTypeName());
      view.setRootId(data.getRootId());
      view.setIsDefault(data.getIsDefault());
      view.setNote(data.getNote());
      view.setInUse(data.getInUse());
      view.setIsApplyRule(data.getIsApplyRule());
      view.setIsMatrix(data.getIsMatrix());
      view.setIsKeepRecord(data.getIsKeepRecord());
    }
    catch (Exception e) {
      throw new BaseRuntimeException("由StruType得到StruTypeView出错", e);
    }
    return view;
  }

  public static StruType getStruType(StruTypeView view) {
    StruType data = new StruType();
    try {
      data.setStruType(view.getStruType());
      data.setTypeName(view.getTypeName());
      data.setRootId(view.getRootId());
      data.setIsDefault(view.getIsDefault());
      data.setNote(view.getNote());
      data.setInUse(view.getInUse());
      data.setIsApplyRule(view.getIsApplyRule());
      data.setIsMatrix(view.getIsMatrix());
      data.setIsKeepRecord(view.getIsKeepRecord());
    }
    catch (Exception e) {
      throw new BaseRuntimeException("由StruTypeView得到StruType出错", e);
    }
    return data;
  }
}
