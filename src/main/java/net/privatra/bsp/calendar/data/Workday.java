/*
 * Serializable data holder for one calendar day of one organization: solar and lunar dates, a
 * workday flag, a week value and a note, reached through plain getters and setters. The DAO and
 * domain interfaces look records up by solarDate together with organId, and toString renders every
 * field on one bracketed line for logging.
 */
package net.privatra.bsp.calendar.data;

import java.io.Serializable;

public class Workday implements Serializable{


    private String solarDate;

    private String organId;

    private String lunarDate;

    /**
     * Held as a String rather than a boolean; nothing in this class checks or limits its text.
     */
    private String isWorkday;

    /**
     * Being a primitive int, this reads 0 until setWeek is called, never null like the other
     * fields.
     */
    private int week;

    private String note;

    public Workday() {

    }

    public String getSolarDate() {
          return solarDate;
     }

     public void setSolarDate(String solarDate) {
          this.solarDate = solarDate;
     }

    public String getOrganId() {
          return organId;
     }

     public void setOrganId(String organId) {
          this.organId = organId;
     }

    public String getLunarDate() {
          return lunarDate;
     }

     public void setLunarDate(String lunarDate) {
          this.lunarDate = lunarDate;
     }



    public String getIsWorkday() {
          return isWorkday;
     }

     public void setIsWorkday(String isWorkday) {
          this.isWorkday = isWorkday;
     }

    public int getWeek() {
          return week;
     }

     public void setWeek(int week) {
          this.week = week;
     }

    public String getNote() {
          return note;
     }

     public void setNote(String note) {
          this.note = note;
     }



    /**
     * 显示vo对象内容
     * @return 显示vo内容
     */
    public String toString(){
     // Unset fields are still appended, since string concatenation writes null as the text null,
     // so every key always appears.
     StringBuffer sb = new StringBuffer();
    sb.append(" [ solarDate="+ solarDate);
    sb.append(", organId="+ organId);
    sb.append(", lunarDate="+ lunarDate);
    sb.append(", isWorkday="+ isWorkday);
    sb.append(", week="+ week);
    sb.append(", note="+ note);
    sb.append("]");

    return(sb.toString());
    }

    /**
     * Returns a constant string that reads no instance state.
     */
    public static String getVERInfo(){
         return "$Date: 2005/02/01 04:13:26 $,$Author: jdoe $,$Revision: 1.1 $";
    }
}
