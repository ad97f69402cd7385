/*
 * Manages conflicting-role-set records: views are converted to ConflictRoleSet objects through
 * ConflictRoleSetViewUtils, writes go to the injected IConflictRoleSet domain inside callbacks run
 * by the inherited transaction template, and results are converted back into views. Reads call the
 * domain outside that template. The corporation-scoped query takes its corporation id from
 * LoginContext, so its result depends on the login state that LoginContext holds.
 */
package net.privatra.bsp.permit.pap.service.support;

import java.util.List;

import net.privatra.bsp.permit.pap.data.ConflictRoleSet;
import net.privatra.bsp.permit.pap.domain.IConflictRoleSet;
import net.privatra.bsp.permit.pap.domain.support.LoginContext;
import net.privatra.bsp.permit.pap.service.IConflictRoleSetService;
import net.privatra.bsp.permit.pap.utils.ConflictRoleSetViewUtils;
import net.privatra.bsp.permit.pap.view.ConflictRoleSetView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class ConflictRoleSetServiceImpl extends BaseService implements
		IConflictRoleSetService, InitializingBean {
	private static Log log = LogFactory.getLog(ConflictRoleSetServiceImpl.class);

	private IConflictRoleSet conflictRoleSetDomain = null;

	public void delete(final String setId) {
        final String tosetId = setId;
        this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus status){
            	// The qualified ConflictRoleSetServiceImpl.this reaches the outer instance's
            	// getter from inside the anonymous callback.
            	ConflictRoleSetServiceImpl.this.getConflictRoleSetDomain().delete(tosetId);
            }
	    });
	}

	public ConflictRoleSetView get(String setId) {
		// The domain result is converted with no null check here.
		ConflictRoleSet confRoleSet = this.getConflictRoleSetDomain().get(setId);
		ConflictRoleSetView conflictRoleSetView = ConflictRoleSetViewUtils.getConflictRoleSetView(confRoleSet);
		return conflictRoleSetView;
	}

	public ConflictRoleSetView insert(ConflictRoleSetView pubconfrolesetView) {
        final ConflictRoleSet pubconfroleset = ConflictRoleSetViewUtils.getConflictRoleSet(pubconfrolesetView);
        // Only the domain insert runs in the transaction; the returned view is built from the
        // object the domain returns, not from the argument.
        ConflictRoleSet newConflictRoleSet = (ConflictRoleSet)this.getTransactionTemplate().execute(new TransactionCallback(){
            public Object doInTransaction(TransactionStatus status) {
                return ConflictRoleSetServiceImpl.this.getConflictRoleSetDomain().insert(pubconfroleset);
            }
        });
		return ConflictRoleSetViewUtils.getConflictRoleSetView(newConflictRoleSet);
	}	

	public ConflictRoleSetView update(ConflictRoleSetView confRoleSetView) {
		final ConflictRoleSet confRoleSet = ConflictRoleSetViewUtils.getConflictRoleSet(confRoleSetView);
        ConflictRoleSet newConflictRoleSet = (ConflictRoleSet)this.getTransactionTemplate().execute(new TransactionCallback(){
            public Object doInTransaction(TransactionStatus status) {
                return ConflictRoleSetServiceImpl.this.getConflictRoleSetDomain().update(confRoleSet);
            }
        });
		return ConflictRoleSetViewUtils.getConflictRoleSetView(newConflictRoleSet);
	}

	public List getConflictRoleSetOfCorporation() {
		// The caller never passes a corporation id; it is read from LoginContext, so the same call
		// can return different sets for different logins.
		String corporationId = LoginContext.getCorporationId();
		List list = getConflictRoleSetDomain().getConflictRoleSetOfCorporation(corporationId);		
		return ConflictRoleSetViewUtils.getConflictRoleSetListView(list);
	}

	public List getAllRolesOfCorporation() {
		// Returns the domain list as is, without the view conversion that
		// getConflictRoleSetOfCorporation applies.
		return getConflictRoleSetDomain().getAllRolesOfCorporation();
	}

	public IConflictRoleSet getConflictRoleSetDomain() {
		return conflictRoleSetDomain;
	}

	public void setConflictRoleSetDomain(IConflictRoleSet conflictRoleSetDomain) {
		this.conflictRoleSetDomain = conflictRoleSetDomain;
	}

	/**
     * 初始化bean时，检查前台需要的字段配置
    */
	protected void initService() {
		// Fails fast with a RuntimeException when the domain was not injected.
		if(this.getConflictRoleSetDomain() == null )
			throw new RuntimeException("ConflictRoleSetServiceImpl配置错误,属性conflictRoleSetDomain不能为空");
	}
}
