/*
 * Turns the pageNo and pageSize request parameters into a RowSelection and publishes query results
 * as a Page under the html.data request attribute.
 */
package net.privatra.waf.mvc;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * 查询命令的辅助对象：由请求参数 pageNo（从1开始，缺省1）、pageSize（缺省20）
 * 得到分页范围；查询结果放在请求属性 "html.data" 中。
 */
public class QueryHelper {

	public static final int DEFAULT_PAGE_SIZE = 20;

	private HttpServletRequest request;

	public QueryHelper(HttpServletRequest request) {
		this.request = request;
	}

	public RowSelection getRowSelection() {
		int pageNo = getInt("pageNo", 1);
		int pageSize = getInt("pageSize", DEFAULT_PAGE_SIZE);
		// The first argument is the offset of the first row: pageNo 3 with pageSize 20 gives
		// RowSelection(40, 20).
		return new RowSelection((pageNo - 1) * pageSize, pageSize);
	}

	private int getInt(String name, int defaultValue) {
		String value = request.getParameter(name);
		if (value == null) {
			return defaultValue;
		}
		try {
			int i = Integer.parseInt(value.trim());
			// Zero, negative or non-numeric values fall back to the default, so pageNo=0 or
			// pageSize=abc behave as if the parameter were absent.
			return i > 0 ? i : defaultValue;
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * 分页查询的结果
	 */
	public void setPage(Page page) {
		request.setAttribute(ViewHelper.VIEW_ATTRIBUTE, page);
	}

	/**
	 * 不分页查询的结果，作为只有一页的 Page 提供给页面
	 */
	public void setDatas(List datas) {
		// A null list gives a Page with a total of 0.
		setPage(new Page(datas, datas == null ? 0 : datas.size()));
	}
}
