/*
 * Converts structure rules between domain and view form, singly or as index-ordered lists whose
 * elements are cast to the expected type. Going to the view, the rule's structure type and its
 * source and target references are flattened into ID and name pairs. Going back, only the IDs are
 * set, so the names in the view are dropped. Copy failures are wrapped in BaseRuntimeException.
 */
package net.privatra.bsp.organization.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.domain.support.StruRule;
import net.privatra.bsp.organization.view.StruRuleView;
import net.privatra.commons.exception.BaseRuntimeException;

public final class StruRuleViewUtils {
  public StruRuleViewUtils() {
  }

  public static List getStruRuleListView(List datas) {
    List view = new ArrayList(datas.size());
    for (int i = 0; i < datas.size(); i++) {
      view.add(getStruRuleView((StruRule) datas.get(i)));
    }
    return view;
  }

  public static List getStruRuleList(List view) {
    List datas = new ArrayList(view.size());
    for (int i = 0; i < view.size(); i++) {
      datas.add(getStruRule((StruRuleView) view.get(i)));
    }
    return datas;
  }

  public static StruRuleView getStruRuleView(StruRule data) {
    StruRuleView view = new StruRuleView();
    try {
      view.setRuleId(data.getRuleId());
      // getStruType, getSrcRef and getTargetRef must all return non-null objects; a null one
      // raises NullPointerException, which the catch below rewraps.
      view.setStruType(data.getStruType().getStruType());
      view.setStruTypeName(data.getStruType().getTypeName());
      view.setSrcRef(data.getSrcRef().getType());
      view.setSrcName(data.getSrcRef().getTypeName());
      view.setTargetRef(data.getTargetRef().getType());
      view.setTargetName(data.getTargetRef().getTypeName());
      view.setRuleNote(data.getRuleNote());
    }
    catch (Exception e) {
      throw new BaseRuntimeException("由StruRule得到StruRuleView出错",e);
    }
    return view;
  }

  public static StruRule getStruRule (StruRuleView view) {
    StruRule data = new StruRule();
    try {
      data.setRuleId(view.getRuleId());
      // The domain side takes raw IDs through the set…Id setters rather than resolved objects, so
      // struTypeName, srcName and targetName from the view are not carried over.
      data.setStruTypeId(view.getStruType());
      data.setSrcRefId(view.getSrcRef());
      data.setTargetRefId(view.getTargetRef());
      data.setRuleNote(view.getRuleNote());
    }
    catch (Exception e) {
      throw new BaseRuntimeException("由StruRuleView得到StruRule出错", e);
    }
    return data;
  }
}
