/*
 * Holds one interim report period: organ id, financial year, period type code and name, begin and
 * end month as strings, and a sequence number. Each string getter returns "" in place of null, so
 * pages need no null checks. seq is a primitive and reads as 0 until it is set. Besides the
 * accessors, the class has only toString and a static getVERInfo that returns a fixed string.
 */
package net.privatra.bsp.finance.periods.view;

import java.io.Serializable;

public class InterimReportPeriodView implements Serializable {

	private String id;
	private String organId;
	private String finYear;
	private String ptype;
	private String typeName;
	private String beginMonth;
	private String endMonth;
	private int seq;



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

	public String getPtype() {
		return ptype == null ? "" : ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public String getTypeName() {
		return typeName == null ? "" : typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getBeginMonth() {
		return beginMonth == null ? "" : beginMonth;
	}

	public void setBeginMonth(String beginMonth) {
		this.beginMonth = beginMonth;
	}
	
	
	public String getEndMonth() {
		return endMonth == null ? "" : endMonth;
	}

	public void setEndMonth(String endMonth) {
		this.endMonth = endMonth;
	}


	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}


	/**
	 * typeName is not printed here, and unset fields appear as "null" because the raw fields are
	 * used, not the getters.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append(" [ id=").append(id);
		sb.append(", organId=").append(organId);
		sb.append(", finYear=").append(finYear);
		sb.append(", ptype=").append(ptype);
		sb.append(", beginMonth=").append(beginMonth);
		sb.append(", endMonth=").append(endMonth);
		sb.append(", seq=").append(seq);
		sb.append("]");
		return sb.toString();
	}
	public static String getVERInfo() {
	 		return "$Date: 2005/01/31 10:20:39 $,$Author: jdoe $,$Revision: 1.1 $";
	 	}

}
