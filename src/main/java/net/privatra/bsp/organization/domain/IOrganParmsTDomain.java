/*
 * Declares by-id access to OrganParmsT records plus two paged queries, each taking a RowSelection
 * and a Map of conditions and returning a Page.
 */
package net.privatra.bsp.organization.domain;

import java.util.Map;

import net.privatra.bsp.organization.domain.support.OrganParmsT;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public interface IOrganParmsTDomain {
  public void deleteOrganParmsT(String id);

  public OrganParmsT getOrganParmsT(String id);

  public Page getAllOrganParmsT(RowSelection rowSelection, Map conditions);

  public OrganParmsT insertOrganParmsT(OrganParmsT organParmsT);

  public OrganParmsT updateOrganParmsT(OrganParmsT organParmsT);
  
  /**
   * Takes the same paging inputs as getAllOrganParmsT, with an added organ id.
   */
  public Page getAllDataRes (RowSelection pageInfo, Map param,String organId);
}
