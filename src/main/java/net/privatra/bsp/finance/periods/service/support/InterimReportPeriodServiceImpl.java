/*
 * Provides delete, get, insert and update for interim report periods in view form, delegating to
 * an injected IInterimReportPeriod domain object. InterimReportPeriodViewUtils converts in both
 * directions: the view first, then the domain result. Writes run inside the inherited transaction
 * template, and reads do not. Unlike the financial-year service, this one has no list method.
 */
package net.privatra.bsp.finance.periods.service.support;

import net.privatra.bsp.finance.periods.data.InterimReportPeriod;
import net.privatra.bsp.finance.periods.domain.IInterimReportPeriod;
import net.privatra.bsp.finance.periods.service.IInterimReportPeriodService;
import net.privatra.bsp.finance.periods.utils.InterimReportPeriodViewUtils;
import net.privatra.bsp.finance.periods.view.InterimReportPeriodView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class InterimReportPeriodServiceImpl extends BaseService implements IInterimReportPeriodService,InitializingBean{
	private static Log log = LogFactory.getLog(InterimReportPeriodServiceImpl.class);
	private IInterimReportPeriod interimReportPeriodDomain=null; 
	
	public void delete(String id) {
		// Must be final so the anonymous callback can capture it.
		final String toid=id;
		// A runtime exception from the domain rolls this transaction back before it reaches the
		// caller.
		getTransactionTemplate().execute(new TransactionCallbackWithoutResult(){
			protected void doInTransactionWithoutResult(TransactionStatus arg0) {
                getInterimReportPeriodDomain().delete(toid);
			}
		});
	}
	public InterimReportPeriodView get(String id) {
		// If the domain finds nothing and returns null, getView throws BaseRuntimeException.
		InterimReportPeriod pubfinmperiod=getInterimReportPeriodDomain().get(id);
		return InterimReportPeriodViewUtils.getView(pubfinmperiod);
	}
	public InterimReportPeriodView insert(InterimReportPeriodView pubfinmperiodView) {
		// Conversion replaces the view's ptype code with a new ReportPeriodType that carries only
		// that code, so the domain receives a type reference without a name or in-use flag.
		final InterimReportPeriod pubfinmperiod=InterimReportPeriodViewUtils.get(pubfinmperiodView);
		InterimReportPeriod newPubFinMperiod=(InterimReportPeriod)getTransactionTemplate().execute(new TransactionCallback(){
			public Object doInTransaction(TransactionStatus arg0) {
				return getInterimReportPeriodDomain().insert(pubfinmperiod);
			}
		});
		// getView reads the ptype code back from the returned period, so a result without a type
		// fails here, after the transaction has ended.
		return InterimReportPeriodViewUtils.getView(newPubFinMperiod);
	}
	public InterimReportPeriodView update(InterimReportPeriodView pubfinmperiodView) {
		final InterimReportPeriod pubfinmperiod=InterimReportPeriodViewUtils.get(pubfinmperiodView);
		InterimReportPeriod newPubFinMperiod=(InterimReportPeriod)getTransactionTemplate().execute(new TransactionCallback(){
			public Object doInTransaction(TransactionStatus arg0) {
				return getInterimReportPeriodDomain().update(pubfinmperiod);
			}
		});
		return InterimReportPeriodViewUtils.getView(newPubFinMperiod);
	}
	public IInterimReportPeriod getInterimReportPeriodDomain() {
		return interimReportPeriodDomain;
	}
	public void setInterimReportPeriodDomain(IInterimReportPeriod interimReportPeriodDomain) {
		this.interimReportPeriodDomain = interimReportPeriodDomain;
	}
	
	
	
	@Override
	protected void initService() {
		// Rejects a missing domain with a RuntimeException, so the service cannot run
		// unconfigured.
		if(getInterimReportPeriodDomain()==null)
			throw new RuntimeException("PubFinMperiodServiceSupport配置错误,属性pubFinMperiodDomain不能为空");
	}
	

}
