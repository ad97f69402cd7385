/*
 * Converts between Workday data records and WorkdayView objects by copying the same six fields one
 * to one (solarDate, organId, lunarDate, isWorkday, week, note), either singly or over whole
 * lists. The list methods call the single-record methods for each element, so the single-record
 * null and error rules carry over to them.
 */
package net.privatra.bsp.calendar.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.calendar.data.Workday;
import net.privatra.bsp.calendar.view.WorkdayView;
import net.privatra.commons.exception.BaseRuntimeException;

public class WorkdayViewUtils {

  /**
   * Workday 记录列表转换成 WorkdayView列表
   *
   * @param list Workday 列表
   * @return WorkdayView列表
   */
  public static List getWorkdayListView(List list) {
    // A null list yields null rather than an empty list; an element of any other type fails with
    // ClassCastException at the cast.
    if (list == null){
      return null;
    }
    List view = new ArrayList(list.size());
    for (int i = 0; i < list.size(); i++) {
      view.add(getWorkdayView( (Workday) list.get(i)));
    }
    return view;
  }

  /**
   * WorkdayView 记录列表转换成 Workday列表
   * @param list WorkdayView 列表
   * @return Workday列表
   */
  public static List getWorkdayList(List list) {
    if (list == null) {
      return null;
    }
    List datas = new ArrayList(list.size());

    for (int i = 0; i < list.size(); i++) {
      datas.add(getWorkday( (WorkdayView) list.get(i)));
    }
    return datas;
  }

  /**
   * 把Workday的值装入到WorkdayView中
   *
   * @param pubOrganWorkday Workday
   * @return WorkdayView
   */
  public static WorkdayView getWorkdayView(Workday pubOrganWorkday) {

    // Rejects a null record instead of returning an empty view, so a lookup that found nothing
    // ends here as an error.
    if (pubOrganWorkday == null)
      throw new BaseRuntimeException("查询Workday 记录为空 出错");
    WorkdayView view = new WorkdayView();
    try {
      view.setSolarDate(pubOrganWorkday.getSolarDate());
      view.setOrganId(pubOrganWorkday.getOrganId());
      view.setLunarDate(pubOrganWorkday.getLunarDate());
      view.setIsWorkday(pubOrganWorkday.getIsWorkday());
      view.setWeek(pubOrganWorkday.getWeek());
      view.setNote(pubOrganWorkday.getNote());
    } catch (Exception e) {
      throw new BaseRuntimeException("由Workday得到WorkdayView出错", e);
    }
    return view;
  }

  /**
   * 把WorkdayView的值装入到Workday中
   * @param pubOrganWorkdayView WorkdayView
   * @return Workday
   */
  public static Workday getWorkday(WorkdayView pubOrganWorkdayView) {
    // There is no null check: a null view makes the first getter throw, and the catch below wraps
    // that in BaseRuntimeException; null strings in the view come out as "" because its getters
    // substitute them.
    Workday data = new Workday();
    try {
      data.setSolarDate(pubOrganWorkdayView.getSolarDate());
      data.setOrganId(pubOrganWorkdayView.getOrganId());
      data.setLunarDate(pubOrganWorkdayView.getLunarDate());
      data.setIsWorkday(pubOrganWorkdayView.getIsWorkday());
      data.setWeek(pubOrganWorkdayView.getWeek());
      data.setNote(pubOrganWorkdayView.getNote());
    } catch (Exception e) {
      throw new BaseRuntimeException("由WorkdayView得到Workday出错", e);
    }
    return data;
  }
}
