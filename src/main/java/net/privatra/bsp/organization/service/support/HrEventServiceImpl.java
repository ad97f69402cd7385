/*
 * Manages HrEvent records as HrEventView objects through the injected IHrEvent domain object. The
 * single delete, the bulk deletes, insert and update each run their one domain call inside a
 * callback executed by the template from getTransactionTemplate. get and getAllEventsOfStru read
 * without a transaction. HrEventViewUtils converts views in both directions. The methods read the
 * hrEventDomain field directly instead of calling its getter, so a subclass that overrides
 * getHrEventDomain does not change which object they use. initService throws when the field is
 * null.
 */
package net.privatra.bsp.organization.service.support;

import java.util.List;

import net.privatra.bsp.organization.domain.IHrEvent;
import net.privatra.bsp.organization.domain.support.HrEvent;
import net.privatra.bsp.organization.service.IHrEventService;
import net.privatra.bsp.organization.utils.HrEventViewUtils;
import net.privatra.bsp.organization.view.HrEventView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class HrEventServiceImpl extends BaseService
		implements IHrEventService, InitializingBean {

	private static Log log = LogFactory.getLog(HrEventServiceImpl.class);

	private IHrEvent hrEventDomain = null;

	/**
	 * If the domain call fails, the exception leaves execute and the transaction is rolled back.
	 */
	public void delete(final String eventId) {
		final String toeventId = eventId;
		getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				hrEventDomain.delete(toeventId);
			}
		});
	}

	/**
	 * The whole bulk delete runs in one callback, so it commits or rolls back as a single
	 * transaction.
	 */
	public void deleteAllEventsOfEventType(final String eventType) {
		// Despite its name, toeventId holds the event type here.
		final String toeventId = eventType;
		getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				hrEventDomain.deleteAllEventsOfEventType(toeventId);
			}
		});
		
	}

	public void deleteAllEventsOfStru(final String struId) {
		// Here toeventId holds the struId.
		final String toeventId = struId;
		getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				hrEventDomain.deleteAllEventsOfStru(toeventId);
			}
		});
		
	}

	public HrEventView get(String eventId) {
		HrEvent hrEvent = hrEventDomain.get(eventId);
		return HrEventViewUtils.getHrEventView(hrEvent);
	}

	/**
	 * Reads outside a transaction and returns the list after HrEventViewUtils has turned it into
	 * views.
	 */
	public List getAllEventsOfStru(String struId) {
		List list = hrEventDomain.getAllEventsOfStru(struId);
		return HrEventViewUtils.getHrEventListView(list);
	}

	/**
	 * The view is converted to an HrEvent before the transaction opens. The result is built from
	 * the object the domain's insert returns.
	 */
	public HrEventView insert(HrEventView hrEventView) {
		final HrEvent hrEvent = HrEventViewUtils.getHrEvent(hrEventView);
		HrEvent newHrEvent = (HrEvent) getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return hrEventDomain.insert(hrEvent);
			}
		});
		return HrEventViewUtils.getHrEventView(newHrEvent);
	}

	public HrEventView update(HrEventView hrEventView) {
		final HrEvent hrEvent = HrEventViewUtils.getHrEvent(hrEventView);
		HrEvent newHrEvent = (HrEvent) getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return hrEventDomain.update(hrEvent);
			}
		});
		return HrEventViewUtils.getHrEventView(newHrEvent);
	}

	/**
	 * @return Returns the hrEventDomain.
	 */
	public IHrEvent getHrEventDomain() {
		return hrEventDomain;
	}

	/**
	 * @param hrEventDomain The hrEventDomain to set.
	 */
	public void setHrEventDomain(IHrEvent hrEventDomain) {
		this.hrEventDomain = hrEventDomain;
	}

	/* (non-Javadoc)
	 * @see net.privatra.util.domain.BaseService#initService()
	 */
	protected void initService() {
		// Rejects a missing domain object at startup with a configuration error; without this
		// check the first call would fail on a null field.
		if (hrEventDomain == null) {
			throw new RuntimeException("HrEventServiceImpl配置错误,属性hrEventDomain不能为空");
		}

	}
}
