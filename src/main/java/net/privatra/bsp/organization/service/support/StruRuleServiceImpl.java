/*
 * Maintains structure rules, which link organ types under a structure type. It converts
 * StruRuleView objects to StruRule entities with StruRuleViewUtils and passes them to an injected
 * IStruRule domain object. Deletes, inserts and updates run in the inherited transaction template,
 * while lookups and the legality check call the domain directly. The batch insert builds one
 * entity per target id from a single view, then inserts them all in one transaction, so a failure
 * on any one rolls back the whole batch. initService refuses to run without the domain.
 */
package net.privatra.bsp.organization.service.support;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.domain.IStruRule;
import net.privatra.bsp.organization.domain.support.OrganType;
import net.privatra.bsp.organization.domain.support.StruRule;
import net.privatra.bsp.organization.domain.support.StruType;
import net.privatra.bsp.organization.service.IStruRuleService;
import net.privatra.bsp.organization.utils.StruRuleViewUtils;
import net.privatra.bsp.organization.view.StruRuleView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public final class StruRuleServiceImpl extends BaseService implements
		IStruRuleService, InitializingBean {
	private static Log log = LogFactory.getLog(StruRuleServiceImpl.class);
	private IStruRule struRuleDomain = null;

	public void deleteStruRule(final String ruleId) {
		final String toruleId = ruleId;
		this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				getStruRuleDomain().deleteStruRule(toruleId);
			}
		});
	}

	public StruRuleView getStruRuleView(String ruleId) {
		final String toruleId = ruleId;
		StruRule strurule = getStruRuleDomain().getStruRule(toruleId);
		return StruRuleViewUtils.getStruRuleView(strurule);
	}

	public StruRuleView insertStruRule(StruRuleView struruleView) {
		final StruRule strurule = StruRuleViewUtils.getStruRule(struruleView);
		// The cast is needed because execute returns Object. The rule the domain returns, not the
		// input, is turned into the result view.
		StruRule newStruRule = (StruRule) this.getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
		 		return getStruRuleDomain().insertStruRule(strurule);
			}
		});
		return StruRuleViewUtils.getStruRuleView(newStruRule);
	}

	/**
	 * Builds all rules before any transaction opens. For targets ["A","B","C"] the view's target
	 * is set to A, then B, then C, and it is converted after each set, which gives three entries
	 * in list order.
	 */
	public StruRuleView insertStruRule(StruRuleView struruleView, List targetRefList) {
		List targetRefTemp = new ArrayList();
		for(int i = 0; i < targetRefList.size(); i++) {
			String organTypeId = (String)targetRefList.get(i);
 			// The caller's view is changed in place and still holds the last target id after the
 			// method returns.
 			struruleView.setTargetRef(organTypeId);
			StruRule strurule = StruRuleViewUtils.getStruRule(struruleView);
			targetRefTemp.add(i,strurule);
		}
		final List targetRef = targetRefTemp;
 		StruRule newStruRule = (StruRule) this.getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				// 依次插入所有规则，返回最后一条插入的规则
		 		for (int j = 0; j < targetRef.size()-1; j++) {
		 			getStruRuleDomain().insertStruRule((StruRule)targetRef.get(j));
		 		}
		 		// Only this last insert's result is returned; the loop above inserted the others
		 		// and dropped their results. An empty target list makes get(-1) throw here, so the
		 		// transaction rolls back with nothing inserted.
		 		return getStruRuleDomain().insertStruRule((StruRule)targetRef.get(targetRef.size()-1));
			}
		});
		return StruRuleViewUtils.getStruRuleView(newStruRule);
	}
	
	public StruRuleView updateStruRule(StruRuleView struruleView) {
		final StruRule strurule = StruRuleViewUtils.getStruRule(struruleView);
		StruRule newStruRule = (StruRule)this.getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return getStruRuleDomain().updateStruRule(strurule);
			}
		});
		return StruRuleViewUtils.getStruRuleView(newStruRule);
	}

	public boolean isLegal(String parentId, String childId, String struType) {
		// Wraps the three codes in bare OrganType and StruType objects that carry only the type
		// code, because the domain check takes entities rather than strings.
		OrganType parent = new OrganType();
		parent.setType(parentId);
		OrganType child = new OrganType();
		child.setType(childId);
		StruType type = new StruType();
		type.setStruType(struType);
		boolean b = getStruRuleDomain().isLegal(parent, child, type);
		if (b) {
			return true;
		}
		return false;
	}

	public List getTargetList(String refId, String struType) {
		// The structure-type code is wrapped the same way. The domain's list of rules is then
		// converted into a list of views; getSrcList below follows the same path.
		StruType type = new StruType();
		type.setStruType(struType);
		List list = getStruRuleDomain().getTargetList(refId, type);
		return StruRuleViewUtils.getStruRuleListView(list);
	}

	public List getSrcList(String refId, String struType) {
		StruType type = new StruType();
		type.setStruType(struType);
		List list = getStruRuleDomain().getSrcList(refId,type);
		return StruRuleViewUtils.getStruRuleListView(list);
	}

	public IStruRule getStruRuleDomain() {
		return this.struRuleDomain;
	}

	public void setStruRuleDomain(IStruRule domain) {
		this.struRuleDomain = domain;
	}

	protected void initService() {
		// Stops at once when the domain was never injected, rather than failing on the first call
		// with a NullPointerException.
		if (this.getStruRuleDomain() == null) {
			throw new RuntimeException(
					"StruRuleServiceSupport配置错误,属性struRuleDomain不能为空");
		}
	}

}
