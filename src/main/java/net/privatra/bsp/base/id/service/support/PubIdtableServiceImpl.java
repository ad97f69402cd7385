/*
 * Wraps an IPubIdtableDomain as a service that takes and returns PubIdtableView objects instead of
 * PubIdtable records. Delete, insert and update run inside a callback passed to the base class's
 * transaction template, while reads call the domain directly. Views are converted to records and
 * back through PubIdtableViewUtils, so a null record from the domain surfaces as that class's
 * BaseRuntimeException. The domain must be injected through the setter, and initService rejects a
 * null one.
 */
package net.privatra.bsp.base.id.service.support;

import java.util.Map;

import net.privatra.bsp.base.id.data.PubIdtable;
import net.privatra.bsp.base.id.domain.IPubIdtableDomain;
import net.privatra.bsp.base.id.service.IPubIdtableService;
import net.privatra.bsp.base.id.utils.PubIdtableViewUtils;
import net.privatra.bsp.base.id.view.PubIdtableView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class PubIdtableServiceImpl extends BaseService
		implements
			IPubIdtableService,
			InitializingBean {
	private static Log log = LogFactory.getLog(PubIdtableServiceImpl.class);


	    private IPubIdtableDomain pubIdtableDomain = null;

	public void deletePubIdtable(final String id, final String organId) {
		final String toid = id;
		final String toOrganId = organId;
		// The domain call is placed inside the template callback so the delete happens within the
		// template's transaction, and the id pair reaches the anonymous class through final
		// locals.
		getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
				protected void doInTransactionWithoutResult(TransactionStatus status) {
					getPubIdtableDomain().deletePubIdtable(toid,toOrganId);
				}
		});
	}

	public PubIdtableView getPubIdtableView(String id, String organId) {
		PubIdtable pubidtable = getPubIdtableDomain().getPubIdtable(id,organId);
		// If the domain finds no record and returns null, the converter throws instead of handing
		// back a null view.
		return PubIdtableViewUtils.getPubIdtableView(pubidtable);
	}

	public Integer insertPubIdtable(PubIdtableView pubidtableView) {
		final PubIdtable pubidtable = PubIdtableViewUtils.getPubIdtable(pubidtableView);
		// Whatever the domain insert returns is cast to Integer, so it must be an Integer or null.
		Integer count = (Integer) getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return getPubIdtableDomain().insertPubIdtable(pubidtable);
			}
		});
		return count;
	}

	public PubIdtableView updatePubIdtable(final PubIdtableView pubidtableView) {
		final PubIdtable pubidtable = PubIdtableViewUtils.getPubIdtable(pubidtableView);
		PubIdtable newPubIdtable;
			newPubIdtable = (PubIdtable) getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return getPubIdtableDomain().updatePubIdtable(pubidtable);
			}
		});
		// The record returned by the domain is converted back. Converting the input view earlier
		// has already turned a null id, name, prefix, isPrefix or organId into an empty string.
		return PubIdtableViewUtils.getPubIdtableView(newPubIdtable);
	}

	public Page getAllOfCorporation(RowSelection rowSelection, Map valueHolders) {
		return getPubIdtableDomain().getAllOfCorporation(rowSelection,valueHolders);
	}

	public Page getAllOfSubCorporation(RowSelection rowSelection,
			Map valueHolders) {
		return getPubIdtableDomain().getAllOfSubCorporation(rowSelection,valueHolders);
	}

	public IPubIdtableDomain getPubIdtableDomain() {
		    return pubIdtableDomain;
	}

	public void setPubIdtableDomain(IPubIdtableDomain pubIdtableDomain) {
    		this.pubIdtableDomain = pubIdtableDomain;
	}

	protected void initService() {


		    if(getPubIdtableDomain()==null){
		         throw new RuntimeException("PubIdtableServiceSupport配置错误,属性pubIdtableDomain不能为空");
		     }

	}


}
