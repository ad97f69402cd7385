package net.privatra.web.taglib.util;

/**
 * 可编辑表格的视图：绑定请求参数前先按请求参数 addGridDetail 追加空的明细行，
 * 使 list[i].x 形式的参数能够绑定。
 */
public interface IAddEditGrid {

	/**
	 * @param counts 第 i 个值为第 i 个明细列表要追加的空行数
	 */
	void setAddGridDetail(String[] counts);
}
