package net.privatra.bsp.base.memo.service;

import net.privatra.bsp.base.memo.view.MemoView;

/**
 * 备忘录服务接口(service)
 * 文件名称: IMemoService.java
 */

public interface IMemoService {

	/**
	 * 删除备忘
	 * @param memoId 备忘编号
	 */
	public void deleteMemo(String memoId);

	/**
	 * 查询备忘
	 * @param memoId 备忘编号
	 * @return 备忘对象MemoView
	 */
	public MemoView getMemoView(String memoId);

	/**
	 * 增加备忘
	 * @param memoView 备忘对象
	 * @return MemoView 备忘对象MemoView
	 */
	public MemoView insertMemo(MemoView memoView);

	/**
	 * 修改备忘
	 * @param memoView 备忘对象
	 * @return MemoView 备忘对象MemoView
	 */
	public MemoView updateMemo(MemoView memoView);

}
