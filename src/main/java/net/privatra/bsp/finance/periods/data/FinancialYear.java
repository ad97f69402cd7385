/*
 * Serializable bean for one financial year of an organisation: its own id, the organisation id, a
 * year label, begin and end dates kept as strings, a period count and a list of period entries. It
 * has no logic beyond paired accessors and a text dump. Nothing here ties periodNum to the size of
 * finalcialMonths, so whoever fills the bean has to keep the two in step.
 */
package net.privatra.bsp.finance.periods.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  本类用于给出一个会计年的信息描述。包括：<br>
 *  <ul>
 *      <li>年度所属机构，用id表示</li>
 *      <li>年度描述</li>
 *      <li>年度开始时间</li>
 *      <li>年度结束时间</li>
 *      <li>年度中的期间数量</li>
 *      <li>详细的期间信息</li>
 *  </ul>
 */
public class FinancialYear implements Serializable {

    /**  年度id    */
    private String id;

    /**  机构id  */
    private String organId;
 
    /**  年度  */
    private String finYear;

    /** bean constructor */
    public FinancialYear() {}

    /**  开始时间  */
    private String beginDate;
    
    /**  结束时间  */
    private String endDate;

    /**  期间数量 */
    private int periodNum;

    /**  详细期间信息列表    */
    private List finalcialMonths = new ArrayList();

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

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getPeriodNum() {
        return periodNum;
    }

    public void setPeriodNum(int periodNum) {
        this.periodNum = periodNum;
    }

    /**
     * Returns the held list itself, not a copy, so changes the caller makes to it show up in this
     * bean. It starts as an empty ArrayList and is null only after setFinalcialMonths(null).
     */
    public List getFinalcialMonths() {
        return finalcialMonths;
    }

    /**
     * Stores the given reference as is, without copying, and accepts null.
     */
    public void setFinalcialMonths(List finalcialMonths) {
        this.finalcialMonths = finalcialMonths;
    }

    /**
     * Builds a one-line dump such as " [ id=..., organId=..., ...]", with a leading space and the
     * fields in declaration order. The list part uses the list's own toString, so each element
     * prints through its toString, and null fields print as the word null.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" [ id=" + id);
        sb.append(", organId=" + organId);
        sb.append(", finYear=" + finYear);
        sb.append(", beginDate=" + beginDate);
        sb.append(", endDate=" + endDate);
        sb.append(", periodNum=" + periodNum);
        sb.append(", finalcialMonths=" + finalcialMonths);
        sb.append("]");
        return sb.toString();
    }

    /**
     *  获取本类版本信息
     */
    public static String getVERInfo() {
        // Joins three fixed source-control keyword strings with commas. The result is the same for
        // every instance, which is why it can be static.
        return "$Date: 2005/02/01 02:23:09 $" + "," + "$Author: devuser $" + "," + "$Revision: 1.2 $";
    }
}
