package net.privatra.bsp.calendar.view;

import java.io.Serializable;

/**
 * <p>Title: 数字化交互平台 -- 移动基础 </p>
 *
 * <p>Description: 用于公司工作日的视图类</p>
 *
 */
public class WorkdayView implements Serializable {

  /** 对应的日期--主键1 */
  private String solarDate;

  /** 对应的组织机构ID--主键2 */
  private String organId;

  /** 对应的阴历日期 */
  private String lunarDate;

  /** 是否工作日 */
  private String isWorkday;

  /** 对应的周数 */
  private int week;

  /** 备注 */
  private String note;

  /**构造函数*/
  public WorkdayView() {
  }

  /**
   * 取得对应的日期
   * @return 对应的日期
   */
  public String getSolarDate() {
    // The getter never returns null: an unset date reads as "". solarDate and organId together
    // form the key.
    return solarDate == null ? "" : solarDate;
  }

  /**
   * 设置对应的日期
   * @param newSolarDate 新的对应的日期
   */
  public void setSolarDate(String newSolarDate) {
    // The setter stores null as given; only the getter substitutes "".
    solarDate = newSolarDate;
  }

  /**
   * 取得对应的组织机构ID
   * @return 对应的组织机构ID
   */
  public String getOrganId() {
    return organId == null ? "" : organId;
  }

  /**
   * 设置对应的组织机构ID
   * @param newOrganId 新的对应的组织机构ID
   */
  public void setOrganId(String newOrganId) {
    organId = newOrganId;
  }

  /**
   * 取得对应的阴历日期
   * @return 对应的阴历日期
   */
  public String getLunarDate() {
    return lunarDate == null ? "" : lunarDate;
  }

  /**
   * 设置对应的阴历日期
   * @param newLunarDate 新的对应的阴历日期
   */
  public void setLunarDate(String newLunarDate) {
    lunarDate = newLunarDate;
  }

  /**
   * 取得是否工作日
   * @return 是否工作日
   */
  public String getIsWorkday() {
    return isWorkday == null ? "" : isWorkday;
  }

  /**
   * 设置是否工作日
   * @param newIsWorkday 新的是否工作日
   */
  public void setIsWorkday(String newIsWorkday) {
    isWorkday = newIsWorkday;
  }

  /**
   * 取得对应的周数
   * @return 对应的周数
   */
  public int getWeek() {
    // week is a primitive, so it reads 0 when never set.
    return week;
  }

  /**
   * 设置对应的周数
   * @param newWeek 新的对应的周数
   */
  public void setWeek(int newWeek) {
    week = newWeek;
  }

  /**
   * 取得备注
   * @return 备注
   */
  public String getNote() {
    return note == null ? "" : note;
  }

  /**
   * 设置备注
   * @param newNote 新的备注
   */
  public void setNote(String newNote) {
    note = newNote;
  }



  /**
   * 返回字符串表达形式
   *
   * @return 字符串表达形式
   */
  public String toString() {
    // toString uses the getters, so null text fields print as empty, e.g. " [ solarDate=,
    // organId=..."
    StringBuffer sb = new StringBuffer();
    sb.append(" [ solarDate=").append(getSolarDate());
    sb.append(", organId=").append(getOrganId());
    sb.append(", lunarDate=").append(getLunarDate());
    sb.append(", isWorkday=").append(getIsWorkday());
    sb.append(", week=").append(getWeek());
    sb.append(", note=").append(getNote());
    sb.append("]");
    return sb.toString();
  }

  public static String getVERInfo() {
    String ver = "$Date: 2005/02/01 04:13:26 $";
    ver += ",$Author: devuser $";
    ver += ",$Revision: 1.1 $";
    return ver;
  }

}
