/*
 * Domain layer between the service and the DAO. On insert it replaces the memo's id with one drawn
 * from an injected increment source. On insert and update it recomputes memoLength from the
 * content, then hands the memo to the DAO. Delete and get pass straight through. Both
 * collaborators are set through setters, and initDomain checks only the DAO.
 */
package net.privatra.bsp.base.memo.domain.support;

import net.privatra.bsp.base.id.dao.IIncrementDao;
import net.privatra.bsp.base.memo.dao.IMemoDao;
import net.privatra.bsp.base.memo.domain.IMemo;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 备忘录服务接口实现(domain)
 * 文件名称: MemoImpl.java
 */

public class MemoImpl extends BaseDomain implements IMemo {
	private static Log log = LogFactory.getLog(MemoImpl.class);

	private IMemoDao memoDao = null;

	/**
	 * Holds the id generator rather than an id. Its accessors reuse the getMemoId/setMemoId names
	 * but take an IIncrementDao.
	 */
	private IIncrementDao memoId = null;

	public MemoImpl() {

	}

	/**
	 * 删除备忘
	 * @param memoId 备忘编号
	 */
	public void deleteMemo(String memoId) {
		this.getMemoDao().deleteMemo(memoId);
	}

	/**
	 * 查询备忘
	 * @param memoId 备忘编号
	 * @return 备忘对象Memo
	 */
	public Memo getMemo(String memoId) {
		return this.getMemoDao().getMemo(memoId);
	}

	/**
	 * 增加备忘
	 * @param memo 备忘对象
	 * @return Memo 备忘对象Memo
	 */
	public Memo insertMemo(Memo memo) {
		// Any id the caller set is overwritten. This field is not checked by initDomain, so it
		// must be set before inserting.
		memo.setMemoId(this.getMemoId().nextStringValue());
		String memoContent = memo.getMemoContent();
		// Length is String.length, a count of UTF-16 chars: "hello" gives 5, and null content
		// gives 0.
		int memoLength = 0;
		if (memoContent != null) {
			memoLength = memoContent.length();
		}
		memo.setMemoLength(memoLength);
		return this.getMemoDao().insertMemo(memo);
	}

	/**
	 * 修改备忘
	 * @param memo 备忘对象
	 * @return Memo 备忘对象Memo
	 */
	public Memo updateMemo(Memo memo) {
		// Same length rule as insert, but the caller's id is kept because it selects the row to
		// update.
		String memoContent = memo.getMemoContent();
		int memoLength = 0;
		if (memoContent != null) {
			memoLength = memoContent.length();
		}
		memo.setMemoLength(memoLength);

		return this.getMemoDao().updateMemo(memo);
	}

	/**
	 * @return 返回 memoDao。
	 */
	public IMemoDao getMemoDao() {
		return memoDao;
	}

	/**
	 * @param dao
	 *            要设置的 memoDao。
	 */
	public void setMemoDao(IMemoDao dao) {
		memoDao = dao;
	}

	/**
	 * Fails with an unchecked exception when memoDao was never injected.
	 */
	protected void initDomain() {
		if (this.getMemoDao() == null) {
			throw new RuntimeException(
					"MemoServiceSupport配置错误,属性memoDao不能为空");
		}

	}

	public IIncrementDao getMemoId() {
		return this.memoId;
	}

	public void setMemoId(IIncrementDao dao) {
		this.memoId = dao;
	}

}
