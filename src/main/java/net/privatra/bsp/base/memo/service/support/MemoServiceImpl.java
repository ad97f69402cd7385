/*
 * Service facade over the memo domain. Each write converts the incoming MemoView to a Memo with
 * MemoViewUtils and runs the domain call inside the inherited transaction template. It then
 * converts the returned Memo back to a view. The read path calls the domain directly, outside the
 * template. initService throws when memoDomain has not been set.
 */
package net.privatra.bsp.base.memo.service.support;

import net.privatra.bsp.base.memo.domain.IMemo;
import net.privatra.bsp.base.memo.domain.support.Memo;
import net.privatra.bsp.base.memo.service.IMemoService;
import net.privatra.bsp.base.memo.utils.MemoViewUtils;
import net.privatra.bsp.base.memo.view.MemoView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * 备忘录服务接口实现(service)
 * 文件名称: MemoServiceImpl.java
 */

public class MemoServiceImpl extends BaseService implements IMemoService,
		InitializingBean {
	private static Log log = LogFactory.getLog(MemoServiceImpl.class);

	private IMemo memoDomain = null;

	public MemoServiceImpl() {

	}

	/**
	 * 删除备忘
	 * @param memoId 备忘编号
	 */
	public void deleteMemo(final String memoId) {
		// The id is final so the anonymous callback can capture it; the callback returns nothing,
		// hence the WithoutResult variant.
		this.getTransactionTemplate().execute(
				new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(
							TransactionStatus arg0) {
						getMemoDomain().deleteMemo(memoId);
					}
				});
	}

	/**
	 * 查询备忘
	 * @param memoId 备忘编号
	 * @return 备忘对象MemoView
	 */
	public MemoView getMemoView(String memoId) {
		// Not wrapped in the transaction template, unlike the three writes.
		Memo pubmemo = getMemoDomain().getMemo(memoId);
		return MemoViewUtils.getMemoView(pubmemo);
	}

	/**
	 * 增加备忘
	 * @param memoView 备忘对象
	 * @return MemoView 备忘对象MemoView
	 */
	public MemoView insertMemo(MemoView memoView) {
		// Conversion happens before the transaction starts; the local is final so the callback can
		// capture it.
		final Memo memo = MemoViewUtils.getMemo(memoView);
		// execute returns the callback's Object, which is cast back to Memo. With MemoImpl and
		// MemoJdbcDao this is the same object carrying the generated id and computed length, so
		// the returned view shows both.
		Memo newMemo = (Memo) this.getTransactionTemplate().execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus arg0) {
						return getMemoDomain().insertMemo(memo);
					}
				});
		return MemoViewUtils.getMemoView(newMemo);
	}

	/**
	 * 修改备忘
	 * @param memoView 备忘对象
	 * @return MemoView 备忘对象MemoView
	 */
	public MemoView updateMemo(MemoView memoView) {
		final Memo memo = MemoViewUtils.getMemo(memoView);
		// Same pattern as insert: the domain recomputes memoLength, and the view built from its
		// result reflects that value.
		Memo newMemo = (Memo) this.getTransactionTemplate().execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus arg0) {
						return getMemoDomain().updateMemo(memo);
					}
				});
		return MemoViewUtils.getMemoView(newMemo);
	}

	/**
	 * @return 返回 memoDomain。
	 */
	public IMemo getMemoDomain() {
		return memoDomain;
	}

	/**
	 * @param domain
	 *            要设置的 memoDomain。
	 */
	public void setMemoDomain(IMemo domain) {
		memoDomain = domain;
	}

	/**
	 * Throws an unchecked exception when memoDomain has not been injected.
	 */
	protected void initService() {
		if (this.getMemoDomain() == null) {
			throw new RuntimeException(
					"MemoServiceSupport配置错误,属性memoDomain不能为空");
		}

	}
}
