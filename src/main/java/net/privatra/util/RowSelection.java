/*
 * Requested row range for MappingSqlQuery.executePage. A null firstRow is read there as 0, and a
 * null or negative maxRows means no limit.
 */
package net.privatra.util;

import java.io.Serializable;

/**
 * 分页查询的行范围：firstRow 为第一行的位置（从0开始），maxRows 为最多取的行数。
 * 未设置的值为 null。
 */
public class RowSelection implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer firstRow;

	private Integer maxRows;

	public RowSelection() {
	}

	public RowSelection(int firstRow, int maxRows) {
		this.firstRow = Integer.valueOf(firstRow);
		this.maxRows = Integer.valueOf(maxRows);
	}

	public Integer getFirstRow() {
		return firstRow;
	}

	public void setFirstRow(Integer firstRow) {
		this.firstRow = firstRow;
	}

	public Integer getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(Integer maxRows) {
		this.maxRows = maxRows;
	}
}
