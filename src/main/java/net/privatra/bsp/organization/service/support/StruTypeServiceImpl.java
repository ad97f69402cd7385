/*
 * Service for structure types: it converts between StruTypeView objects and StruType entities with
 * StruTypeViewUtils and passes the persistence work to the injected IStruType domain object.
 * Inserts, updates and deletes run inside callbacks executed by the transaction template inherited
 * from BaseService. Lookups call the domain directly, with no explicit transaction. The domain
 * must be injected through setStruTypeDomain before any business method is called, and initService
 * rejects a configuration that lacks it.
 */
package net.privatra.bsp.organization.service.support;

import net.privatra.bsp.organization.domain.IStruType;
import net.privatra.bsp.organization.domain.support.StruType;
import net.privatra.bsp.organization.service.IStruTypeService;
import net.privatra.bsp.organization.utils.StruTypeViewUtils;
import net.privatra.bsp.organization.view.StruTypeView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public final class StruTypeServiceImpl extends BaseService implements
		IStruTypeService, InitializingBean {
	private static Log log = LogFactory.getLog(StruTypeServiceImpl.class);

	/**
	 * Domain object that performs every lookup and write. It stays null until injected, and each
	 * business method dereferences it, so a call made before setStruTypeDomain throws
	 * NullPointerException.
	 */
	private IStruType struTypeDomain = null;

	public StruTypeView getStruTypeView(String struType) {
		final String finalStruType = struType;
		StruType struTypeEntity = getStruTypeDomain().getStruType(
				finalStruType);
		return StruTypeViewUtils
				.getStruTypeView(struTypeEntity);
	}

	/**
	 * The view is converted to an entity before the transaction starts. The entity the domain
	 * returns, not the input entity, is converted back, so the caller sees whatever the domain
	 * produced.
	 */
	public StruTypeView insertStruType(StruTypeView struTypeView) {
		StruType struTypeEntity = StruTypeViewUtils.getStruType(struTypeView);

		// Anonymous callback classes can only capture final locals, which is why this final copy
		// is needed.
		final StruType struTypeEntity2 = struTypeEntity;
		// execute hands back whatever doInTransaction returns, so this cast relies on the domain's
		// insert yielding a StruType. With Spring's TransactionTemplate, a runtime exception
		// thrown in the callback rolls the transaction back and propagates to the caller.
		StruType newStruType = (StruType) getTransactionTemplate().execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {

						return getStruTypeDomain().insertStruType(struTypeEntity2);

					}
				});
		return StruTypeViewUtils.getStruTypeView(newStruType);
	}

	public StruTypeView updateStruType(StruTypeView struTypeView) {
		StruType struTypeEntity = StruTypeViewUtils.getStruType(struTypeView);

		final StruType struTypeEntity2 = struTypeEntity;
		StruType newStruType = (StruType) getTransactionTemplate().execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {

						return getStruTypeDomain().updateStruType(struTypeEntity2);
					}
				});
		return StruTypeViewUtils.getStruTypeView(newStruType);
	}

	public StruTypeView getDefaultStruType() {
		StruType newStruType = getStruTypeDomain().getDefaultStruType();
		return StruTypeViewUtils.getStruTypeView(newStruType);
	}

	/**
	 * The result is simply the domain's boolean for this structure id.
	 */
	public boolean isRoot(String struId) {
		boolean root = getStruTypeDomain().isRoot(struId);

		if (root) {
			return true;
		}

		return false;
	}

	public IStruType getStruTypeDomain() {
		return struTypeDomain;
	}

	public void setStruTypeDomain(IStruType newStruTypeDomain) {
		struTypeDomain = newStruTypeDomain;
	}

	/**
	 * Configuration check that throws a RuntimeException naming the struTypeDomain property when
	 * no domain was injected.
	 */
	protected void initService() {
		if (getStruTypeDomain() == null) {
			throw new RuntimeException("StruTypeServiceSupport配置错误,属性struTypeDomain不能为空");
		}
	}

	/**
	 * Deletion has no result, so it uses TransactionCallbackWithoutResult, and the value returned
	 * by execute is ignored.
	 */
	public void delete(String struType) {
		final String finalStruType = struType;
		getTransactionTemplate().execute(
				new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(
							TransactionStatus status) {
						getStruTypeDomain().deleteStruType(finalStruType);
					}

				});

	}
}
