/*
 * CRUD web command for country records, backed by ICountryService. forinsert and forupdate prepare
 * forms. insert and update save the form view and show the service's returned view on the detail
 * page. insertContinue saves and returns a blank form, and delete removes each selected key. The
 * service must be injected before use, which afterPropertiesSet enforces.
 */
package net.privatra.bsp.organization.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.service.ICountryService;
import net.privatra.bsp.organization.view.CountryView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class CountryCmd extends MultiCommand {
	private static Log log = LogFactory.getLog(CountryCmd.class);
	private ICountryService countryService = null;

	public String forinsert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		CountryView vi = new CountryView();
		viewHelper.setView(vi);
		return "countryView.forinsert";
	}

	public String forupdate(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		// Only the first primaryKey value is edited, even when several rows were selected.
		String[] upCountryCode = req.getParameterValues("primaryKey");
		String countryCode = upCountryCode[0];
		viewHelper.setView(this.getCountryService().getCountryView(countryCode));
		return "countryView.forupdate";
	}

	public String detail(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		// Detail also reads the parameter array and shows only its first entry.
		String[] upCountryCode = req.getParameterValues("primaryKey");
		String countryCode = upCountryCode[0];
		viewHelper.setView(this.getCountryService().getCountryView(countryCode));
		return "countryView.detail";
	}

	public String insert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		CountryView viewin = (CountryView) viewHelper.getView();
		// The returned view, not the submitted one, is shown, so any values the service fills in
		// appear on the detail page.
		viewHelper.setView(this.getCountryService().insertCountry(viewin));
		return "countryView.detail";
	}

	/**
	 * Saves the record and immediately offers an empty form for the next one; the saved result is
	 * not displayed.
	 */
	public String insertContinue(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		CountryView viewin = (CountryView) viewHelper.getView();
		this.getCountryService().insertCountry(viewin);
		CountryView vi = new CountryView();
		viewHelper.setView(vi);
		return "countryView.forinsert";
	}

	public String update(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		viewHelper.setView(this.getCountryService().updateCountry((CountryView) viewHelper.getView()));
		return "countryView.detail";
	}

	public String delete(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
		// Each submitted key is deleted in turn; when no primaryKey is sent the array is null and
		// the loop deletes nothing.
		String[] delId = req.getParameterValues("primaryKey");
		for (int i = 0; delId != null && i < delId.length; i++) {
			String countryCode = delId[i];
			this.getCountryService().deleteCountry(countryCode);
		}
		return "countryViewChain.success";
	}

	/**
	 * Fails at startup when countryService was not injected.
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		if (this.getCountryService() == null)
			throw new RuntimeException(
					"countryViewCommand配置错误,属性countryService不能为空");
	}

	public ICountryService getCountryService() {
		return countryService;
	}

	public void setCountryService(ICountryService countryService) {
		this.countryService = countryService;
	}
}
