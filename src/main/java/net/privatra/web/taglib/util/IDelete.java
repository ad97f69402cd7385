package net.privatra.web.taglib.util;

/**
 * 可编辑表格中可标记删除的明细行。
 */
public interface IDelete {

	/**
	 * @return 删除标志
	 */
	String getIsDelete();

	/**
	 * @param isDelete 删除标志
	 */
	void setIsDelete(String isDelete);
}
