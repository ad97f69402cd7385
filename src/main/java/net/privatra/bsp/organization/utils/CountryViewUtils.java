/*
 * Copies the four country fields (code, name, short name and in-use flag) between Country entities
 * and CountryView objects, for single items and for lists. The list methods return null for null
 * input and otherwise build a new ArrayList in the same order. Any exception thrown while copying
 * is wrapped in BaseRuntimeException.
 */
package net.privatra.bsp.organization.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.domain.support.Country;
import net.privatra.bsp.organization.view.CountryView;
import net.privatra.commons.exception.BaseRuntimeException;

public final class CountryViewUtils {
	/**
	 * The result has the same size and order as the input. Each element must be a Country, and a
	 * null element makes getCountryView throw.
	 */
	public static List getCountryListView(List list) {
		if (list == null) {
			return null;
		}
		List view = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			view.add(getCountryView((Country) list.get(i)));
		}
		return view;
	}

	/**
	 * Each element must be a CountryView. A null element ends up as a wrapped NullPointerException
	 * thrown from getCountry.
	 */
	public static List getCountryList(List list) {
		if (list == null) {
			return null;
		}
		List datas = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			datas.add(getCountry((CountryView) list.get(i)));
		}
		return datas;
	}

	public static CountryView getCountryView(Country country) {
		// A null entity is rejected directly, without entering the try block, so the exception
		// carries no cause.
		if (country == null) {
			throw new BaseRuntimeException("查询Country 记录为空 出错");
		}

		CountryView view = new CountryView();
		try {
			view.setCountryCode(country.getCountryCode());
			view.setCountryName(country.getCountryName());
			view.setShortName(country.getShortName());
			view.setInUse(country.getInUse());

			return view;
		} catch (Exception e) {
			throw new BaseRuntimeException("由Country得到CountryView出错", e);
		}
	}

	public static Country getCountry(CountryView countryView) {

		// Unlike the view direction, there is no explicit null check. A null view fails on its
		// first getter, and that failure is wrapped by the catch block below.
		Country data = new Country();
		try {
			data.setCountryCode(countryView.getCountryCode());
			data.setCountryName(countryView.getCountryName());
			data.setShortName(countryView.getShortName());
			data.setInUse(countryView.getInUse());

			return data;
		} catch (Exception e) {
			throw new BaseRuntimeException("由CountryView得到Country出错", e);
		}

	}
}
