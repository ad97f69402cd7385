package net.privatra.bsp.base.memo.domain;

import net.privatra.bsp.base.memo.domain.support.Memo;

/**
 * 备忘录服务接口(domain)
 * 文件名称: IMemo.java
 */

public interface IMemo {

	/**
	 * 删除备忘
	 * @param memoId 备忘编号
	 */
	public void deleteMemo(String memoId);
	
	/**
	 * 查询备忘
	 * @param memoId 备忘编号
	 * @return 备忘对象Memo
	 */
	public Memo getMemo(String memoId);
	
	/**
	 * 增加备忘
	 * @param pubmemo 备忘对象
	 * @return Memo 备忘对象Memo
	 */
	public Memo insertMemo(Memo pubmemo);
	
	/**
	 * 修改备忘
	 * @param pubmemo 备忘对象
	 * @return Memo 备忘对象Memo
	 */
	public Memo updateMemo(Memo pubmemo);

}
