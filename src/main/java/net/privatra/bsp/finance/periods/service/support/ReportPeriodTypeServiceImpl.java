/*
 * Manages report period types in view form through an injected IReportPeriodType domain object.
 * Records are addressed by their ptype code, not by a separate id. Delete, insert and update run
 * inside the inherited transaction template, while get calls the domain directly.
 * ReportPeriodTypeViewUtils copies the type code, name and in-use flag between the view and the
 * data object.
 */
package net.privatra.bsp.finance.periods.service.support;

import net.privatra.bsp.finance.periods.data.ReportPeriodType;
import net.privatra.bsp.finance.periods.domain.IReportPeriodType;
import net.privatra.bsp.finance.periods.service.IReportPeriodTypeService;
import net.privatra.bsp.finance.periods.utils.ReportPeriodTypeViewUtils;
import net.privatra.bsp.finance.periods.view.ReportPeriodTypeView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class ReportPeriodTypeServiceImpl extends BaseService implements IReportPeriodTypeService,InitializingBean{
	private static Log log = LogFactory.getLog(ReportPeriodTypeServiceImpl.class);
	private IReportPeriodType reportPeriodTypeDomain=null;
	
	public void delete(String type) {
		// The type code is the key here. It is copied into a final local for the anonymous
		// callback.
		final String toptype=type;
		getTransactionTemplate().execute(new TransactionCallbackWithoutResult(){
			protected void doInTransactionWithoutResult(TransactionStatus arg0) {
				// If the domain throws a runtime exception, the template rolls back and rethrows
				// it.
				getReportPeriodTypeDomain().delete(toptype);
			}
		});
	}
	public ReportPeriodTypeView get(String ptype) {
		// A null result, meaning no type with this code, becomes a BaseRuntimeException in
		// getView.
		ReportPeriodType pubfinptype=getReportPeriodTypeDomain().get(ptype);
		return ReportPeriodTypeViewUtils.getView(pubfinptype);
	}
	public ReportPeriodTypeView insert(ReportPeriodTypeView pubfinptypeView) {
		// A null view is not checked here. Its NullPointerException is wrapped into
		// BaseRuntimeException by the conversion before any transaction starts.
		final ReportPeriodType pubfinptype=ReportPeriodTypeViewUtils.get(pubfinptypeView);
		ReportPeriodType newPubFinPtype=(ReportPeriodType)getTransactionTemplate().execute(new TransactionCallback(){
			public Object doInTransaction(TransactionStatus arg0) {
				return getReportPeriodTypeDomain().insert(pubfinptype);
			}
		});
		// The returned type is converted after the transaction completes.
		return ReportPeriodTypeViewUtils.getView(newPubFinPtype);
	}
	public ReportPeriodTypeView update(ReportPeriodTypeView pubfinptypeView) {
		final ReportPeriodType pubfinptype=ReportPeriodTypeViewUtils.get(pubfinptypeView);
		ReportPeriodType newPubFinPtype=(ReportPeriodType)getTransactionTemplate().execute(new TransactionCallback(){
			public Object doInTransaction(TransactionStatus arg0) {
				return getReportPeriodTypeDomain().update(pubfinptype);
			}
		});
		return ReportPeriodTypeViewUtils.getView(newPubFinPtype);
	}
	public IReportPeriodType getReportPeriodTypeDomain() {
		return reportPeriodTypeDomain;
	}
	public void setReportPeriodTypeDomain(IReportPeriodType reportPeriodTypeDomain) {
		this.reportPeriodTypeDomain = reportPeriodTypeDomain;
	}
	
	
	
	@Override
	protected void initService() {
		// Throws when no domain was injected, because every method dereferences it without a null
		// check.
		if(getReportPeriodTypeDomain()==null)
			throw new RuntimeException("PubFinPtypeServiceSupport配置错误,属性pubFinPtypeDomain不能为空");
	}
	

}
