/*
 * Holds one accounting period as plain fields with getters and setters; the month and dates are
 * strings in the formats noted on each field, and toString lists every field for logging.
 */
package net.privatra.bsp.finance.periods.data;

import java.io.Serializable;

/**
 * 会计期间（PUB_FIN_MONTH 的一行）。所属机构和会计年度由 DAO 另行传入。
 */
public class FinancialMonth implements Serializable {

	/** 期间id */
	private String id;

	/** 会计月份（yyyyMM） */
	private String finMonth;

	/** 开始日期（yyyyMMdd） */
	private String beginDate;

	/** 结束日期（yyyyMMdd） */
	private String endDate;

	/** 在年度中的顺序 */
	private int seq;

	/** "0"开启，"1"关闭 */
	private String isClosed;

	/** 页面上的删除标志（"1"为已删除），不保存 */
	private String isDelete;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFinMonth() {
		return finMonth;
	}

	public void setFinMonth(String finMonth) {
		this.finMonth = finMonth;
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

	/**
	 * seq is a primitive, so an unset value reads as 0.
	 */
	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getIsClosed() {
		return isClosed;
	}

	public void setIsClosed(String isClosed) {
		this.isClosed = isClosed;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	/**
	 * Concatenates each label and value with + inside append; null fields print as null, and
	 * isDelete is included even though it is not saved.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ id=" + id);
		sb.append(", finMonth=" + finMonth);
		sb.append(", beginDate=" + beginDate);
		sb.append(", endDate=" + endDate);
		sb.append(", seq=" + seq);
		sb.append(", isClosed=" + isClosed);
		sb.append(", isDelete=" + isDelete);
		sb.append("]");
		return sb.toString();
	}
}
