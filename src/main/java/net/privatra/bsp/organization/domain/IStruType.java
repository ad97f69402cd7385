/*
 * Declares by-id CRUD for StruType records, a default StruType, a root check by id, and a List of
 * all types.
 */
package net.privatra.bsp.organization.domain;

import java.util.List;

import net.privatra.bsp.organization.domain.support.StruType;

public interface IStruType {
  public StruType getStruType(String id);
  
  public StruType getDefaultStruType();

  public StruType insertStruType(StruType struType);

  public StruType updateStruType(StruType struType);

  public boolean isRoot(String id);

  public void deleteStruType(String id);

  public List getAllStruType();
}
