/*
 * Exposes organ-type maintenance to callers as OrganTypeView objects, backed by an IOrganType
 * domain object injected through the setter. Deletes, inserts and updates run inside the inherited
 * transaction template, while reads call the domain directly. Inserts and updates convert the view
 * to an OrganType with OrganTypeViewUtils, hand it to the domain, and convert the entity the
 * domain returns back into a view. The domain must be set before use, and initService checks for
 * it.
 */
package net.privatra.bsp.organization.service.support;

import java.util.List;

import net.privatra.bsp.organization.domain.IOrganType;
import net.privatra.bsp.organization.domain.support.OrganType;
import net.privatra.bsp.organization.service.IOrganTypeService;
import net.privatra.bsp.organization.utils.OrganTypeViewUtils;
import net.privatra.bsp.organization.view.OrganTypeView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public final class OrganTypeServiceImpl extends BaseService implements
		IOrganTypeService, InitializingBean {
	private static Log log = LogFactory.getLog(OrganTypeServiceImpl.class);
	private IOrganType organTypeDomain = null;

	public void deleteOrganType(final String organType) {
		final String toorganType = organType;
		// The delete runs as a single transaction; a RuntimeException from the domain rolls it
		// back and reaches the caller.
		this.getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				getOrganTypeDomain().deleteOrganType(toorganType);
			}
		});
	}

	public OrganTypeView getOrganTypeView(String organType) {
		final String toorganType = organType;
		// This read runs without a transaction, and whatever the domain returns, null included,
		// goes straight to the view converter.
		OrganType organtype = getOrganTypeDomain().getOrganType(toorganType);
		return OrganTypeViewUtils.getOrganTypeView(organtype);
	}

	public OrganTypeView insertOrganType(OrganTypeView organtypeView) {
		final OrganType organtype = OrganTypeViewUtils
				.getOrganType(organtypeView);
		// The entity the domain returns, not the input, becomes the result, so values assigned
		// during the insert reach the caller. The cast is needed because execute returns Object.
		OrganType newOrganType = (OrganType) this.getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
		 		return getOrganTypeDomain().insertOrganType(organtype);
			}
		});
		return OrganTypeViewUtils.getOrganTypeView(newOrganType);
	}

	public OrganTypeView updateOrganType(OrganTypeView organtypeView) {
		final OrganType organtype = OrganTypeViewUtils
				.getOrganType(organtypeView);
		OrganType newOrganType = (OrganType) this.getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return getOrganTypeDomain().updateOrganType(organtype);
			}
		});
		return OrganTypeViewUtils.getOrganTypeView(newOrganType);
	}

	public IOrganType getOrganTypeDomain() {
		return this.organTypeDomain;
	}

	public void setOrganTypeDomain(IOrganType domain) {
		this.organTypeDomain = domain;
	}

	protected void initService() {
		// Stops at once when the domain was never injected, rather than failing later with a
		// NullPointerException on the first call.
		if (this.getOrganTypeDomain() == null) {
			throw new RuntimeException(
					"OrganTypeServiceSupport配置错误,属性organTypeDomain不能为空");
		}
	}

	public List selectAllOrganTypeIncludeSelf() {
		// The list is returned as the domain gives it, without conversion to views.
		List list = getOrganTypeDomain().selectAllOrganTypeIncludeSelf();
		return list;
	}

}
