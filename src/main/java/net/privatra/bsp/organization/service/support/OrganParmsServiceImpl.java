/*
 * Manages OrganParms entries as OrganParmsView objects. Each entry is addressed by an organ id
 * together with a parameter name, which is the key pair passed to the domain's get and delete.
 * Writes run their single call on the injected IOrganParms domain object inside a callback
 * executed by the template from getTransactionTemplate. Reads go to the domain directly.
 * OrganParmsViewUtils converts views to domain objects and back. initService throws when no domain
 * object was set.
 */
package net.privatra.bsp.organization.service.support;

import java.util.List;

import net.privatra.bsp.organization.domain.IOrganParms;
import net.privatra.bsp.organization.domain.support.OrganParms;
import net.privatra.bsp.organization.service.IOrganParmsService;
import net.privatra.bsp.organization.utils.OrganParmsViewUtils;
import net.privatra.bsp.organization.view.OrganParmsView;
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
public class OrganParmsServiceImpl extends BaseService 
					implements IOrganParmsService, InitializingBean{
	
	private static Log log = LogFactory.getLog(OrganParmsServiceImpl.class);
	
	private IOrganParms organParmsDomain = null;
	
	/**
	 * Only calls the BaseService constructor; organParmsDomain is still null until
	 * setOrganParmsDomain is called.
	 */
	public OrganParmsServiceImpl() {
		super();
	}
	
	/**删除指定的信息 
	 * @param organId
	 * @param parmsName
	 */
	public void deleteOrganParms(String organId, String parmsName) {
		// The parameters are not declared final, so these final copies are what let the anonymous
		// callback capture them.
		final String toorganId = organId;
		final String toparmsName = parmsName;
		// An exception from the domain delete leaves execute and reaches the caller after Spring
		// rolls the transaction back.
		getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
	        @Override
	        protected void doInTransactionWithoutResult(TransactionStatus status) {
	            getOrganParmsDomain().delete(toorganId, toparmsName);
	        }
	    });
	}
	
	/**
	 * Looks the entry up by the organId and parmsName pair, outside any transaction, and converts
	 * what the domain returns.
	 */
	public OrganParmsView getOrganParmsView(String organId, String parmsName) {
		OrganParms organparms = getOrganParmsDomain().get(organId, parmsName);
		return OrganParmsViewUtils.getOrganParmsView(organparms);
	}
	
	/**
	 * The view is converted before the transaction opens. The result is built from the object the
	 * domain's insert hands back, not from the argument.
	 */
	public OrganParmsView insertOrganParms(OrganParmsView organparmsView) {
		final OrganParms organparms = OrganParmsViewUtils.getOrganParms(organparmsView);
		OrganParms newOrganParms = (OrganParms) getTransactionTemplate().execute(new TransactionCallback() {
        public Object doInTransaction(TransactionStatus status) {
            return getOrganParmsDomain().insert(organparms);
        }
    });
		return OrganParmsViewUtils.getOrganParmsView(newOrganParms);
	}



	/**
	 * Uses the same convert, execute, convert sequence as insertOrganParms, with the domain's
	 * update in place of insert.
	 */
	public OrganParmsView updateOrganParms(OrganParmsView organparmsView) {
		final OrganParms organparms = OrganParmsViewUtils.getOrganParms(organparmsView);
		OrganParms newOrganParms = (OrganParms) getTransactionTemplate().execute(new TransactionCallback() {
        public Object doInTransaction(TransactionStatus status) {
            return getOrganParmsDomain().update(organparms);
        }
    });
		return OrganParmsViewUtils.getOrganParmsView(newOrganParms);
	}	
	
	/* (non-Javadoc)
	 * @see net.privatra.util.domain.BaseService#initService()
	 */
	protected void initService() {
		// Stops with a configuration error when organParmsDomain was never injected, because the
		// other methods use it.
		if(getOrganParmsDomain() == null){
			throw new RuntimeException("OrganParmsServiceSupport配置错误,属性OrganParmsDomain不能为空");
		}
	}
	/**
	 * @return Returns the organParmsDomain.
	 */
	public IOrganParms getOrganParmsDomain() {
		return organParmsDomain;
	}
	/**
	 * @param organParmsDomain The organParmsDomain to set.
	 */
	public void setOrganParmsDomain(IOrganParms organParmsDomain) {
		this.organParmsDomain = organParmsDomain;
	}

	/**
	 * Reads the field directly instead of calling getOrganParmsDomain, and runs outside any
	 * transaction, before converting the list to views.
	 */
	public List getOrganParmsList(String organId) {
		List list = organParmsDomain.getOrganParmsList(organId);
		return OrganParmsViewUtils.getOrganParmsListView(list);
			}
}
