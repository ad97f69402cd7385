/*
 * Manages HrEventType records as HrEventTypeView objects on top of the injected IHrEventType
 * domain object. delete, insert and update each run their single domain call inside a callback
 * given to the template from getTransactionTemplate. get and the two list queries go to the domain
 * without a transaction. HrEventTypeViewUtils converts views into domain objects before writes and
 * converts results back into views after them. Like the sibling services, the methods use the
 * hrEventTypeDomain field directly, and initService throws when it is null.
 */
package net.privatra.bsp.organization.service.support;

import java.util.List;

import net.privatra.bsp.organization.domain.IHrEventType;
import net.privatra.bsp.organization.domain.support.HrEventType;
import net.privatra.bsp.organization.service.IHrEventTypeService;
import net.privatra.bsp.organization.utils.HrEventTypeViewUtils;
import net.privatra.bsp.organization.view.HrEventTypeView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class HrEventTypeServiceImpl extends BaseService
		implements IHrEventTypeService, InitializingBean {

	private static Log log = LogFactory.getLog(HrEventTypeServiceImpl.class);

	private IHrEventType hrEventTypeDomain = null;

	/**
	 * The callback returns nothing. An exception from the domain delete propagates through execute
	 * after Spring rolls the transaction back.
	 */
	public void delete(final String eventType) {
		final String toeventType = eventType;
		getTransactionTemplate().execute(
			new TransactionCallbackWithoutResult() {
				protected void doInTransactionWithoutResult(TransactionStatus status) {
					hrEventTypeDomain.delete(toeventType);
				}
			});
		
	}

	/**
	 * Looks the record up by its eventType key, outside any transaction, and converts whatever the
	 * domain returns.
	 */
	public HrEventTypeView get(String eventType) {
		HrEventType hrEventType = hrEventTypeDomain.get(eventType);
		return HrEventTypeViewUtils.getHrEventTypeView(hrEventType);
	}

	/**
	 * hrEventType is final so the anonymous callback can capture it. The view returned is built
	 * from the domain's insert result, not from the argument.
	 */
	public HrEventTypeView insert(HrEventTypeView hrEventTypeView) {
		final HrEventType hrEventType = HrEventTypeViewUtils.getHrEventType(hrEventTypeView);
		HrEventType newHrEventType = (HrEventType) getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return hrEventTypeDomain.insert(hrEventType);
			}
		});
		return HrEventTypeViewUtils.getHrEventTypeView(newHrEventType);
	}

	public HrEventTypeView update(HrEventTypeView hrEventTypeView) {
		final HrEventType hrEventType = HrEventTypeViewUtils.getHrEventType(hrEventTypeView);
		HrEventType newHrEventType = (HrEventType) getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return hrEventTypeDomain.update(hrEventType);
			}
		});
		return HrEventTypeViewUtils.getHrEventTypeView(newHrEventType);
	}

	/**
	 * This method and the next differ only in which domain query they call; both convert the
	 * resulting list to views in the same way.
	 */
	public List getAllHrEventTypeOfOrganTypeIncludeDefault(String organType) {
		List list = hrEventTypeDomain.getAllHrEventTypeOfOrganTypeIncludeDefault(organType);
		return HrEventTypeViewUtils.getHrEventTypeListView(list);
	}

	public List getAllHrEventTypeOfOrganType(String organType) {
		List list = hrEventTypeDomain.getAllHrEventTypeOfOrganType(organType);
		return HrEventTypeViewUtils.getHrEventTypeListView(list);
	}

	/**
	 * @return Returns the hrEventTypeDomain.
	 */
	public IHrEventType getHrEventTypeDomain() {
		return hrEventTypeDomain;
	}

	/**
	 * @param hrEventTypeDomain The hrEventTypeDomain to set.
	 */
	public void setHrEventTypeDomain(IHrEventType hrEventTypeDomain) {
		this.hrEventTypeDomain = hrEventTypeDomain;
	}

	/* (non-Javadoc)
	 * @see net.privatra.util.domain.BaseService#initService()
	 */
	protected void initService() {
		// Fails at initialisation with a configuration error if hrEventTypeDomain was never
		// injected.
		if (hrEventTypeDomain == null) {
			throw new RuntimeException("HrEventTypeServiceImpl配置错误,属性hrEventTypeDomain不能为空");
		}

	}
}
