/*
 * Serves Cant records to callers as CantView objects and passes every storage operation to the
 * ICant domain object injected through setCantDomain. Delete, insert and update each wrap their
 * one domain call in a callback run by the template from getTransactionTemplate, so that call
 * happens inside a Spring transaction. Reads call the domain directly, outside any transaction.
 * CantViewUtils turns views into Cant objects before a write and turns the domain's result back
 * into a view afterwards. initService throws if no domain object was set.
 */
package net.privatra.bsp.organization.service.support;

import java.util.List;

import net.privatra.bsp.organization.domain.ICant;
import net.privatra.bsp.organization.domain.support.Cant;
import net.privatra.bsp.organization.service.ICantService;
import net.privatra.bsp.organization.utils.CantViewUtils;
import net.privatra.bsp.organization.view.CantView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public final class CantServiceImpl extends BaseService implements
		ICantService, InitializingBean {

	private static Log log = LogFactory.getLog(CantServiceImpl.class);

	private ICant cantDomain = null;

	/**
	 * A runtime exception from the domain call leaves execute and reaches the caller; under
	 * Spring's default rule the transaction is rolled back first.
	 */
	public void deleteCant(final String cantCode) {
		final String tocantCode = cantCode;
		getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				getCantDomain().deleteCant(tocantCode);
			}
		});
	}

	public CantView getCantView(String cantCode) {
		final String tocantCode = cantCode;	
		Cant cant = getCantDomain().getCant(tocantCode);
		return CantViewUtils.getCantView(cant);
	}

	/**
	 * The view is converted before execute is called, so a conversion failure happens before any
	 * transaction starts. The view that comes back is built from the object insertCant returns,
	 * not from the argument.
	 */
	public CantView insertCant(final CantView cantView) {
		final Cant cant = CantViewUtils.getCant(cantView);
		Cant newCant = (Cant) getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return getCantDomain().insertCant(cant);
			}
		});
		
		return CantViewUtils.getCantView(newCant);
	}

	/**
	 * Follows the same steps as insertCant: convert, run the domain update in a transaction, then
	 * convert the domain's returned object back into a view.
	 */
	public CantView updateCant(final CantView cantView) {
		final Cant cant = CantViewUtils.getCant(cantView);
		Cant newCant = (Cant) getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return getCantDomain().updateCant(cant);
			}
		});
		
		return CantViewUtils.getCantView(newCant);
	}

	public List getDiectSubList(String cantId) {
		List list = getCantDomain().getDiectSubList(cantId);
		return CantViewUtils.getCantListView(list);
	}

	public List getDiectSubListWithIsLeaf(String cantId) {
		List list = getCantDomain().getDiectSubListWithIsLeaf(cantId);
		return CantViewUtils.getCantListView(list);
	}

	/**
	 * Unlike the other list methods, this returns the domain's list exactly as received, without
	 * converting it to views.
	 */
	public List getListByCode(String cantCode) {
		return getCantDomain().getListByCode(cantCode);
	}

	/**
	 * @return Returns the cantDomain.
	 */
	public ICant getCantDomain() {
		return cantDomain;
	}

	/**
	 * @param domain
	 *            The cantDomain to set.
	 */
	public void setCantDomain(ICant domain) {
		this.cantDomain = domain;
	}

	/* (non-Javadoc)
	 * @see net.privatra.util.domain.BaseService#initService()
	 */
	protected void initService() {
		// Stops with a configuration error when cantDomain was never injected, because every other
		// method uses it through getCantDomain.
		if (getCantDomain() == null) {
			throw new RuntimeException("CantServiceSupport配置错误,属性cantDomain不能为空");
		}
	}

	/**
	 * An overload that passes sortName and sortType to the domain unchanged; the result is
	 * converted to views in the same way as the one-argument version.
	 */
	public List getDiectSubList(String directParentId, String sortName, String sortType) {
		List list = getCantDomain().getDiectSubList(directParentId, sortName, sortType);
		return CantViewUtils.getCantListView(list);
	}
	
	
}
