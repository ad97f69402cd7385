/*
 * Declares CRUD for Country records keyed by a string id and an untyped List of all countries;
 * deletion declares an unchecked exception.
 */
package net.privatra.bsp.organization.domain;

import java.util.List;

import net.privatra.bsp.organization.domain.support.Country;

public interface ICountry {
	void deleteCountry(String in_sCountryID)throws RuntimeException;

	Country getCountry(String in_sCountryID);

	Country insertCountry(Country in_Country);

	Country updateCountry(Country in_Country);
	
	List getAllCountry();
}
