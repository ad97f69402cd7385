/*
 * Holds one financial year's fields as strings, plus a period count and a list of month entries.
 * Getters turn unset strings into "", so a page can show them without null checks.
 * setAddGridDetail appends blank FinancialMonthView rows to the month list, and the first array
 * element gives how many.
 */
package net.privatra.bsp.finance.periods.view;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.privatra.web.taglib.util.IAddEditGrid;

public class FinancialYearView implements Serializable, IAddEditGrid {
	private String id;
	private String organId;
	private String finYear;
	private String beginDate;
	private String endDate;
	private int periodNum;
	/**
	 * Starts empty and non-null, so setAddGridDetail can append without a check; after
	 * setFinalcialMonths(null), appending would throw NullPointerException.
	 */
	private List finalcialMonths = new ArrayList();


	public String getId() {
		return id == null ? "" : id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrganId() {
		return organId == null ? "" : organId;
	}

	public void setOrganId(String organId) {
		this.organId = organId;
	}

	public String getFinYear() {
		return finYear == null ? "" : finYear;
	}

	public void setFinYear(String finYear) {
		this.finYear = finYear;
	}

	public String getBeginDate() {
		return beginDate == null ? "" : beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate == null ? "" : endDate;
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

	
	
	public List getFinalcialMonths() {
		return finalcialMonths;
	}

	public void setFinalcialMonths(List finalcialMonths) {
		this.finalcialMonths = finalcialMonths;
	}

	/**
	 * Unlike the getters, this prints the raw fields, so unset ones show as "null"; the month list
	 * is printed through its own toString.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append(" [ id=").append(id);
		sb.append(", organId=").append(organId);
		sb.append(", finYear=").append(finYear);
		sb.append(", beginDate=").append(beginDate);
		sb.append(", endDate=").append(endDate);
		sb.append(", periodNum=").append(periodNum);
		
		sb.append(", finalcialMonths=").append(finalcialMonths);
		sb.append("]");
		return sb.toString();
	}
	public static String getVERInfo() {
	 		return "$Date: 2005/02/01 02:21:21 $,$Author: jdoe $,$Revision: 1.2 $";
	 	}

	/**
	 * 按第一个参数给出的行数追加空的月份明细
	 */
	public void setAddGridDetail(String[] arg0) {
		// A null array appends nothing.
		if(arg0 == null) {
			return;
		}
		// Only the first element is read, and it must be a decimal integer or parseInt throws
		// NumberFormatException; an empty array throws ArrayIndexOutOfBoundsException. Example:
		// {"3"} appends three blank months after any already in the list, while "0" or a negative
		// count appends none.
		int size = Integer.parseInt(arg0[0]);
		for(int i = 0; i < size; i ++) {
			finalcialMonths.add(new FinancialMonthView());
		}
		
	}
}
