/*
 * Declares get, insert, update and delete by id for CantType records, with writes returning the
 * CantType.
 */
package net.privatra.bsp.organization.dao;

import net.privatra.bsp.organization.domain.support.CantType;

public interface ICantTypeDao {

  public void deleteCantType(String cantTypeId);

  public CantType getCantType(String cantTypeId);

  public CantType insertCantType(CantType cantType);

  public CantType updateCantType(CantType cantType);
}
