/*
 * Manages OrganParmsT entries, each keyed by a parameter name, as OrganParmsTView objects on top
 * of the injected IOrganParmsTDomain. Delete, insert and update each run one domain call inside a
 * callback executed by the template from getTransactionTemplate. Single lookups and the two paged
 * queries call the domain without a transaction. For the paged queries the domain supplies a Page,
 * and this class swaps the Page's data list for views before returning it. initService throws when
 * the domain object is missing.
 */
package net.privatra.bsp.organization.service.support;

import java.util.Map;

import net.privatra.bsp.organization.domain.IOrganParmsTDomain;
import net.privatra.bsp.organization.domain.support.OrganParmsT;
import net.privatra.bsp.organization.service.IOrganParmsTService;
import net.privatra.bsp.organization.utils.OrganParmsTViewUtils;
import net.privatra.bsp.organization.view.OrganParmsTView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * The unit for organ parms management.
 */
public class OrganParmsTServiceImpl extends BaseService 
					implements IOrganParmsTService, InitializingBean{
	
	private static Log log = LogFactory.getLog(OrganParmsTServiceImpl.class);
	
	private IOrganParmsTDomain organParmsTDomain = null;
	
	/**
	 * Only calls the BaseService constructor; organParmsTDomain stays null until it is injected.
	 */
	public OrganParmsTServiceImpl() {
		super();
	}

	/**
	 * The parameter is not final, so this final copy is what lets the anonymous callback capture
	 * it. An exception from the domain delete propagates after the transaction is rolled back.
	 */
	public void deleteOrganParmsT(String parmsName) {
		final String toparmsName = parmsName;
		getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
	        @Override
	        protected void doInTransactionWithoutResult(TransactionStatus status) {
	        	getOrganParmsTDomain().deleteOrganParmsT(toparmsName);
	        }
	    });		
	}
	
	/**
	 * @param parmsName
	 * @return OrganParmsTView
	 */
	public OrganParmsTView getOrganParmsTView(String parmsName) {
		// When the domain finds no entry, this returns null at once without passing null to the
		// converter; otherwise it returns the converted view.
		OrganParmsT OrganParmsT = getOrganParmsTDomain().getOrganParmsT(parmsName);
		if (OrganParmsT == null)
			return null;
		return OrganParmsTViewUtils.getOrganParmsTView(OrganParmsT);
	}
	
	/**
	 * @param organParmsTView
	 * @return OrganParmsTView
	 */
	public OrganParmsTView insertOrganParmsT(OrganParmsTView organParmsTView) {
		// The view is converted before the transaction opens. The returned view is built from the
		// domain's insert result.
		final OrganParmsT organParmsT = OrganParmsTViewUtils.getOrganParmsT(organParmsTView);
		OrganParmsT newOrganParmsT = (OrganParmsT) getTransactionTemplate().execute(new TransactionCallback() {
        public Object doInTransaction(TransactionStatus status) {
            return getOrganParmsTDomain().insertOrganParmsT(organParmsT);
        }
    });
		return OrganParmsTViewUtils.getOrganParmsTView(newOrganParmsT);
	}

	/**
	 * @param organParmsTView
	 * @return OrganParmsTView
	 */
	public OrganParmsTView updateOrganParmsT(OrganParmsTView organParmsTView) {
		// Uses the same convert, execute, convert sequence as insertOrganParmsT, with the domain's
		// update instead of insert.
		final OrganParmsT organParmsT = OrganParmsTViewUtils.getOrganParmsT(organParmsTView);
		OrganParmsT newOrganParmsT = (OrganParmsT) getTransactionTemplate().execute(new TransactionCallback() {
        public Object doInTransaction(TransactionStatus status) {
            return getOrganParmsTDomain().updateOrganParmsT(organParmsT);
        }
    });
		return OrganParmsTViewUtils.getOrganParmsTView(newOrganParmsT);
	}
	
	/**
	 * @param rowSelection
	 * @param parmsTypeNames
	 * @return Page
	 */
	public Page getAllOrganParmsT(RowSelection rowSelection, Map parmsTypeNames) {
		// The domain returns a Page whose data list holds domain objects. setDatas replaces that
		// list with views in the same Page object, so everything else the Page holds is returned
		// unchanged.
		Page page = getOrganParmsTDomain().getAllOrganParmsT(rowSelection, parmsTypeNames);
		page.setDatas(OrganParmsTViewUtils.getOrganParmsTListView(page.getDatas()));
		return page;
		
	}
	
	/**
	 * @return Returns the organParmsTDomain.
	 */
	public IOrganParmsTDomain getOrganParmsTDomain() {
		return organParmsTDomain;
	}
	/**
	 * @param organParmsTDomain The organParmsTDomain to set.
	 */
	public void setOrganParmsTDomain(IOrganParmsTDomain organParmsTDomain) {
		this.organParmsTDomain = organParmsTDomain;
	}

	/* (non-Javadoc)
	 * @see net.privatra.util.domain.BaseService#initService()
	 */
	protected void initService() {
		// Fails at initialisation with a configuration error if organParmsTDomain was never
		// injected.
		if(getOrganParmsTDomain() == null){
			throw new RuntimeException("OrganParmsTServiceImpl配置错误,属性organParmsTDomain不能为空");

		}
	}

	/**
	 * Does the same conversion as getAllOrganParmsT, but passes parmsName to the domain query
	 * along with the row selection and type names.
	 */
	public Page getAllDataRes(RowSelection rowSelection, Map typeNames, String parmsName) {
		
		Page page = getOrganParmsTDomain().getAllDataRes(rowSelection, typeNames, parmsName);
		page.setDatas(OrganParmsTViewUtils.getOrganParmsTListView(page.getDatas()));
		return page;
		
	}
}
