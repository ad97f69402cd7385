/*
 * Declares storage for OrganParmsT records: CRUD by id, a list for one organ id, and paged
 * queries. The paged queries are driven by a RowSelection window and a condition map.
 */
package net.privatra.bsp.organization.dao;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.organization.domain.support.OrganParmsT;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public interface IOrganParmsTDao {

  public List getOrganParmsTListBySql(String organId);

  public void deleteOrganParmsT(String organParmsTId) ;

  public OrganParmsT getOrganParmsT(String organParmsTId);



  public Page getAllOrganParmsT(RowSelection rs,
                                Map condition) ;

  public OrganParmsT insertOrganParmsT(OrganParmsT organParmsT) ;

  public OrganParmsT updateOrganParmsT(OrganParmsT organParmsT) ;

  /**
   * This variant also takes a caller-supplied SQL string alongside the paging window and the
   * conditions.
   */
  public Page getAllDataRes(RowSelection rowSelection,
                                         Map condition,String sql);
}
