/*
 * Result of a paged query: the rows of one page plus the total number of matching rows, where the
 * total is not limited to this page. The row list can be replaced through setDatas; count and
 * position are fixed at construction.
 */
package net.privatra.util;

import java.io.Serializable;
import java.util.List;

/**
 * 分页查询的结果：当前页的数据行和满足条件的总行数。
 * 数据列表可以修改（服务层会把实体行替换为视图行）。
 */
public class Page implements Serializable {

	private static final long serialVersionUID = 1L;

	/* 当前页的数据 */
	private List datas;

	/* 总行数 */
	private int count;

	/* 当前页第一行的位置（从0开始） */
	private int firstRow;

	/* 每页行数，0表示不分页 */
	private int maxRows;

	public Page(List datas, int count) {
		// MappingSqlQuery.executePage uses this form, so firstRow and maxRows stay 0 even when a
		// limit was applied.
		this(datas, count, 0, 0);
	}

	public Page(List datas, int count, int firstRow, int maxRows) {
		this.datas = datas;
		this.count = count;
		this.firstRow = firstRow;
		this.maxRows = maxRows;
	}

	public List getDatas() {
		return datas;
	}

	public void setDatas(List datas) {
		this.datas = datas;
	}

	public int getCount() {
		return count;
	}

	public int getFirstRow() {
		return firstRow;
	}

	public int getMaxRows() {
		return maxRows;
	}
}
