/*
 * Service for structure versions: it turns StruVersionView objects into StruVersion entities and
 * back with StruVersionViewUtils, and delegates storage to the injected IStruVersion domain.
 * Deletes, inserts and updates each run in their own callback through the transaction template
 * inherited from BaseService. Single and list lookups call the domain without an explicit
 * transaction. setStruVersionDomain must be called before use, and initService throws when the
 * domain is absent.
 */
package net.privatra.bsp.organization.service.support;

import java.util.List;

import net.privatra.bsp.organization.domain.IStruVersion;
import net.privatra.bsp.organization.domain.support.StruVersion;
import net.privatra.bsp.organization.service.IStruVersionService;
import net.privatra.bsp.organization.utils.StruVersionViewUtils;
import net.privatra.bsp.organization.view.StruVersionView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public final class StruVersionServiceImpl extends BaseService implements
		IStruVersionService, InitializingBean {
	private static Log log = LogFactory.getLog(StruVersionServiceImpl.class);

	/**
	 * Domain object behind every operation. It is null until injected, and each business method
	 * calls through it, so using the service before setStruVersionDomain throws
	 * NullPointerException.
	 */
	private IStruVersion struVersionDomain = null;

	public void deleteStruVersion(String version) {
		// The final copy lets the anonymous callback below capture the version key.
		final String finalVersion = version;
		getTransactionTemplate().execute(
				new TransactionCallbackWithoutResult() {
					protected void doInTransactionWithoutResult(
							TransactionStatus status) {
						getStruVersionDomain().deleteStruVersion(finalVersion);
					}
				});
	}

	public StruVersionView getStruVersionView(String version) {
		final String finalVersion = version;
		StruVersion struVersionEntity = getStruVersionDomain()
				.getStruVersion(finalVersion);
		return StruVersionViewUtils.getStruVersionView(struVersionEntity);
	}

	/**
	 * Conversion happens outside the transaction, so a failure there never opens one. Only the
	 * domain insert runs inside the callback.
	 */
	public StruVersionView insertStruVersion(StruVersionView struVersionView) {
		StruVersion struVersionEntity = StruVersionViewUtils
				.getStruVersion(struVersionView);

		final StruVersion struVersionEntity2 = struVersionEntity;
		// execute returns the callback's result, and the cast requires the domain insert to return
		// a StruVersion. Under Spring's TransactionTemplate, a runtime exception in the callback
		// rolls back and is rethrown.
		StruVersion newStruVersion = (StruVersion) getTransactionTemplate()
				.execute(new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {

						return getStruVersionDomain().insertStruVersion(
								struVersionEntity2);

					}
				});
		return StruVersionViewUtils.getStruVersionView(newStruVersion);
	}

	/**
	 * Same flow as insertStruVersion, except that the domain's update supplies the entity that is
	 * converted back to a view.
	 */
	public StruVersionView updateStruVersion(StruVersionView struVersionView) {
		StruVersion struVersionEntity = StruVersionViewUtils
				.getStruVersion(struVersionView);

		final StruVersion struVersionEntity2 = struVersionEntity;
		StruVersion newStruVersion = (StruVersion) getTransactionTemplate()
				.execute(new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {

						return getStruVersionDomain().updateStruVersion(
								struVersionEntity2);
					}
				});
		return StruVersionViewUtils.getStruVersionView(newStruVersion);
	}

	/**
	 * The domain's full list is converted element by element by StruVersionViewUtils, with no
	 * transaction around the read.
	 */
	public List getAllStruVersion() {
		return StruVersionViewUtils.getStruVersionListView(getStruVersionDomain().getAllStruVersion());
	}

	public IStruVersion getStruVersionDomain() {
		return struVersionDomain;
	}

	public void setStruVersionDomain(IStruVersion newStruVersionDomain) {
		struVersionDomain = newStruVersionDomain;
	}

	/**
	 * Configuration check that throws a RuntimeException naming the struVersionDomain property
	 * when it was never set.
	 */
	protected void initService() {
		if (getStruVersionDomain() == null) {
			throw new RuntimeException("StruVersionServiceSupport配置错误,属性struVersionDomain不能为空");
		}
	}

}
