/*
 * Declares storage for Country records: get, insert, update and delete by id, plus a list of all
 * countries.
 */
package net.privatra.bsp.organization.dao;

import java.util.List;

import net.privatra.bsp.organization.domain.support.Country;

public interface ICountryDao {

  public void deleteCountry(String countryId);

  public Country getCountry(String countryId);

  public Country insertCountry(Country country);

  public Country updateCountry(Country country);

  public List getAllCountry();


}
