/*
 * Mirrors FinancialMonth field for field as a row of the fiscal-year edit table. Every string
 * getter turns null into an empty string so the page never shows null, while toString reads the
 * raw fields.
 */
package net.privatra.bsp.finance.periods.view;

import java.io.Serializable;

import net.privatra.web.taglib.util.IDelete;

/**
 * 会计期间的页面表示：会计年度编辑表格中的一行。
 */
public class FinancialMonthView implements Serializable, IDelete {
	private String id;
	private String finMonth;
	private String beginDate;
	private String endDate;
	private int seq;
	private String isClosed;
	private String isDelete;

	/**
	 * Converting here rather than in the setter keeps null stored, so toString still reveals unset
	 * fields.
	 */
	public String getId() {
		return id == null ? "" : id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFinMonth() {
		return finMonth == null ? "" : finMonth;
	}

	public void setFinMonth(String finMonth) {
		this.finMonth = finMonth;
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

	/**
	 * seq has no null case; an unset value reads 0.
	 */
	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getIsClosed() {
		return isClosed == null ? "" : isClosed;
	}

	public void setIsClosed(String isClosed) {
		this.isClosed = isClosed;
	}

	/**
	 * An empty string rather than null when the row has no delete mark.
	 */
	public String getIsDelete() {
		return isDelete == null ? "" : isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ id=").append(id);
		sb.append(", finMonth=").append(finMonth);
		sb.append(", beginDate=").append(beginDate);
		sb.append(", endDate=").append(endDate);
		sb.append(", seq=").append(seq);
		sb.append(", isClosed=").append(isClosed);
		sb.append(", isDelete=").append(isDelete);
		sb.append("]");
		return sb.toString();
	}
}
