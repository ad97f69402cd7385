/*
 * Serializable bean for one interim report period of an organisation within a financial year: its
 * id, the organisation id, the year label, the period type, begin and end months kept as strings,
 * and a sequence number. The period type is held as a whole ReportPeriodType object rather than a
 * key, so serializing this bean also serializes that type bean. It has no behaviour beyond
 * accessors and a text dump.
 */
package net.privatra.bsp.finance.periods.data;

import java.io.Serializable;

/**
 *  本类用于给出一个中期报告期间的信息描述。包括：<br>
 *  <ul>
 *      <li>期间所属机构，用id表示</li>
 *      <li>会计年度</li>
 *      <li>期间类型</li>
 *      <li>开始月份</li>
 *      <li>结束月份</li>
 *      <li>序号</li>
 *  </ul>
 * 
 */
public class InterimReportPeriod implements Serializable {

    /**  本期间id    */
    private String id;

    /**  机构id  */
    private String organId;

    /**  会计年度  */
    private String finYear;

    /** bean constructor */
    public InterimReportPeriod() {}

    /**  期间类型  */
    private ReportPeriodType ptype;
    
    /**  开始时间  */
    private String beginMonth;
    
    /**  结束时间  */
    private String endMonth;

    /**  序号  */
    private int seq;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getFinYear() {
        return finYear;
    }

    public void setFinYear(String finYear) {
        this.finYear = finYear;
    }

    public ReportPeriodType getPtype() {
        return ptype;
    }

    public void setPtype(ReportPeriodType ptype) {
        this.ptype = ptype;
    }

    public String getBeginMonth() {
        return beginMonth;
    }

    public void setBeginMonth(String beginMonth) {
        this.beginMonth = beginMonth;
    }

    public String getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(String endMonth) {
        this.endMonth = endMonth;
    }

    public int getSeq() {
        return seq;
    }

    /**
     * A seq that was never set stays at the int default of 0, so 0 cannot be told apart from a
     * missing value.
     */
    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * Prints the fields in declaration order. ptype goes through ReportPeriodType.toString, which
     * gives a nested form such as " [ id=1, ..., ptype= [ ptype=..., typeName=..., inUse=...],
     * ...]"; a null ptype prints as null.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" [ id=" + id);
        sb.append(", organId=" + organId);
        sb.append(", finYear=" + finYear);
        sb.append(", ptype=" + ptype);
        sb.append(", beginMonth=" + beginMonth);
        sb.append(", endMonth=" + endMonth);
        sb.append(", seq=" + seq);
        sb.append("]");
        return sb.toString();
    }

    /**
     *  获取本类版本信息
     */
    public static String getVERInfo() {
        return "$Date: 2005/01/31 10:09:56 $" + "," + "$Author: devuser $" + "," + "$Revision: 1.1 $";
    }
}
