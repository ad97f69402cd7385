/*
 * Declares by-id CRUD for OrganType records and three separate untyped List queries over the
 * stored types.
 */
package net.privatra.bsp.organization.domain;

import java.util.List;

import net.privatra.bsp.organization.domain.support.OrganType;

public interface IOrganType {
  public void deleteOrganType(String id);

  public OrganType getOrganType(String id);

  public OrganType insertOrganType(OrganType organType);

  public OrganType updateOrganType(OrganType organType);

  public List getAllOrganType();
  
  public List selectAllOrganType();
  
  public List selectAllOrganTypeIncludeSelf();
}
