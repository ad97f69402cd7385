package net.privatra.bsp.organization.service;

import java.util.List;

import net.privatra.bsp.organization.view.CountryView;

/**
 * Country service. The country id is also the key id, and getAllCountry returns CountryView items
 * in a raw List.
 */
public interface ICountryService {
	/**
	 * 删除 delete a specified CountryId,here it's same as keyId.
	 * 
	 * @param CountryId
	 */

	public void deleteCountry(String CountryId);

	/**
	 * 装载 load a CountryView
	 * 
	 * @param CountryId
	 * @return
	 */

	public CountryView getCountryView(String CountryId);

	/**
	 * 新增 add a CountryView
	 * 
	 * @param country
	 * @return
	 */

	public CountryView insertCountry(CountryView country);

	/**
	 * 更新 update a CountryView
	 * 
	 * @param country
	 * @return
	 */

	public CountryView updateCountry(CountryView country);

	/**
	 * 全部国家 all countries (CountryView)
	 */
	public List getAllCountry();
}
