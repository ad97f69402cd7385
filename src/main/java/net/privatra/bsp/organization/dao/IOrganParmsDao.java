/*
 * Declares storage for OrganParms entries, each keyed by the pair of organ id and parameter name.
 * getOrganParmsList returns the entries for one organ.
 */
package net.privatra.bsp.organization.dao;

import java.util.List;

import net.privatra.bsp.organization.domain.support.OrganParms;

/**
 * <p>Title: BSP</p>
 * <p>Description: 操作OrganParmsDao的接口</p>
 */
public interface IOrganParmsDao {

  public void deleteOrganParms(String organId, String parmName);

  public OrganParms getOrganParms(String organId, String parmName);

  public OrganParms insertOrganParms(OrganParms organParms);

  public OrganParms updateOrganParms(OrganParms organParms);

  List getOrganParmsList(String organId);
}
