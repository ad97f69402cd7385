/*
 * Exposes financial-year operations in view form and hands the storage work to an injected
 * IFinancialYear domain object. Each method converts between FinancialYearView and FinancialYear
 * through FinancialYearViewUtils. Input views are converted first, and domain results are
 * converted back last. Delete, insert and update run inside the inherited transaction template,
 * while reads call the domain directly. The domain object must be set before any call is made.
 */
package net.privatra.bsp.finance.periods.service.support;

import java.util.List;

import net.privatra.bsp.finance.periods.data.FinancialYear;
import net.privatra.bsp.finance.periods.domain.IFinancialYear;
import net.privatra.bsp.finance.periods.service.IFinancialYearService;
import net.privatra.bsp.finance.periods.utils.FinancialYearViewUtils;
import net.privatra.bsp.finance.periods.view.FinancialYearView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class FinancialYearServiceImpl extends BaseService implements IFinancialYearService,InitializingBean{
	private static Log log = LogFactory.getLog(FinancialYearServiceImpl.class);
	/**
	 * Set through the setter and left null until configured, which initService checks.
	 */
	private IFinancialYear financialYearDomain=null;
	
	public void delete(String id) {
		// Copied into a final local because the anonymous callback below can only capture final
		// locals.
		final String toid=id;
		// A runtime exception from the domain delete rolls the template's transaction back and
		// propagates to the caller.
		getTransactionTemplate().execute(new TransactionCallbackWithoutResult(){
			protected void doInTransactionWithoutResult(TransactionStatus arg0) {
                getFinancialYearDomain().delete(toid);
			}
		});
	}
	public FinancialYearView get(String id) {
		// This read runs outside any transaction. A null result from the domain makes getView
		// throw BaseRuntimeException instead of returning null.
		FinancialYear pubfinyear =getFinancialYearDomain().get(id);
		return FinancialYearViewUtils.getView(pubfinyear);
	}
	public FinancialYearView getYearForInsert() {
		FinancialYear pubfinyear =getFinancialYearDomain().getYearForInsert();
		return FinancialYearViewUtils.getView(pubfinyear);
	}
	public FinancialYearView insert(FinancialYearView pubfinyearView) {
		// The view is converted before the transaction starts, so a bad view, such as one with a
		// null begin date, fails without opening a transaction.
		final FinancialYear pubfinyear =FinancialYearViewUtils.get(pubfinyearView);
		FinancialYear newPubFinYear=(FinancialYear)getTransactionTemplate().execute(new TransactionCallback(){
			public Object doInTransaction(TransactionStatus arg0) {
				return getFinancialYearDomain().insert(pubfinyear);
			}
		});
		// This conversion runs after the template has finished its transaction, so a failure here
		// does not undo the insert.
		return FinancialYearViewUtils.getView(newPubFinYear);
	}
	public FinancialYearView update(FinancialYearView pubfinyearView) {
		final FinancialYear pubfinyear =FinancialYearViewUtils.get(pubfinyearView);
		FinancialYear newPubFinYear=(FinancialYear)getTransactionTemplate().execute(new TransactionCallback(){
			public Object doInTransaction(TransactionStatus arg0) {
				return getFinancialYearDomain().update(pubfinyear);
			}
		});
		return FinancialYearViewUtils.getView(newPubFinYear);
	}
	public List getAllFinancialYearList(){
		// A null list from the domain is returned as null, not as an empty list.
		List list =getFinancialYearDomain().getAllFinancialYearList();
		return FinancialYearViewUtils.getListView(list);
	}
	public IFinancialYear getFinancialYearDomain() {
		return financialYearDomain;
	}
	public void setFinancialYearDomain(IFinancialYear financialYearDomain) {
		this.financialYearDomain = financialYearDomain;
	}
	
	
	@Override
	protected void initService() {
		if(getFinancialYearDomain()==null)
			throw new RuntimeException("PubFinYearServiceSupport配置错误,属性pubFinYearDomain不能为空");
	}

}
