/*
 * Serves Country records as CountryView objects on top of an injected ICountry domain object.
 * Delete, insert and update each put their single domain call inside a transaction callback run by
 * the template from getTransactionTemplate. getCountryView and getAllCountry read without a
 * transaction. CountryViewUtils converts views into domain objects before writes and converts
 * domain results back into views after them. initService throws a RuntimeException when no domain
 * object was set.
 */
package net.privatra.bsp.organization.service.support;

import java.util.List;

import net.privatra.bsp.organization.domain.ICountry;
import net.privatra.bsp.organization.domain.support.Country;
import net.privatra.bsp.organization.service.ICountryService;
import net.privatra.bsp.organization.utils.CountryViewUtils;
import net.privatra.bsp.organization.view.CountryView;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public final class CountryServiceImpl extends BaseService implements
		ICountryService, InitializingBean {

	private static Log log = LogFactory.getLog(CountryServiceImpl.class);

	private ICountry countryDomain = null;


	/**
	 * The callback returns no result, so the value of execute is not used. An exception thrown by
	 * deleteCountry reaches the caller after Spring rolls the transaction back.
	 */
	public void deleteCountry(final String countryCode) {
		final String tocountryCode = countryCode;
		getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				getCountryDomain().deleteCountry(tocountryCode);
			}
		});
	}

	public CountryView getCountryView(String countryCode) {
		Country country = getCountryDomain().getCountry(countryCode);
		return CountryViewUtils.getCountryView(country);
	}

	/**
	 * domainCountry is final so the anonymous callback can capture it. The returned view is built
	 * from the object insertCountry hands back, not from the view that was passed in.
	 */
	public CountryView insertCountry(CountryView country) {
		final Country domainCountry = CountryViewUtils.getCountry(country);
		Country newCountry = (Country) getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return getCountryDomain().insertCountry(domainCountry);
			}
		});
		return CountryViewUtils.getCountryView(newCountry);
	}

	public CountryView updateCountry(CountryView country) {
		final Country domainCountry = CountryViewUtils.getCountry(country);
		Country newCountry = (Country) getTransactionTemplate().execute(new TransactionCallback() {
			public Object doInTransaction(TransactionStatus status) {
				return getCountryDomain().updateCountry(domainCountry);
			}
		});

		return CountryViewUtils.getCountryView(newCountry);
	}

	/**
	 * Converts the whole list in one call; there is no paging or filtering at this level.
	 */
	public List getAllCountry() {
		return CountryViewUtils.getCountryListView(getCountryDomain().getAllCountry());
	}

	/**
	 * @return Returns the countryDomain.
	 */
	public ICountry getCountryDomain() {
		return countryDomain;
	}

	/**
	 * @param domain The countryDomain to set.
	 */
	public void setCountryDomain(ICountry domain) {
		this.countryDomain = domain;
	}

	/* (non-Javadoc)
	 * @see net.privatra.util.domain.BaseService#initService()
	 */
	protected void initService() {
		// Fails with a configuration error when countryDomain was never injected, since every data
		// method goes through getCountryDomain.
		if (getCountryDomain() == null) {
			throw new RuntimeException("CountryServiceSupport配置错误,属性CountryDomain不能为空");
		}
	}
}
