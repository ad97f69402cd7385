/*
 * Declares get, insert, update and delete by id for OrganType records, plus a listing of all
 * organization types. Insert and update return the OrganType.
 */
package net.privatra.bsp.organization.dao;

import java.util.List;

import net.privatra.bsp.organization.domain.support.OrganType;

/**
 * <p>Title: BSP</p>
 * <p>Description: 操作OrganTypeDao的接口</p>
 */
public interface IOrganTypeDao {

  public void deleteOrganType(String organTypeId);

  public OrganType getOrganType(String organTypeId);

  public OrganType insertOrganType(OrganType organType);

  public OrganType updateOrganType(OrganType organType);

  // 获得全部组织类型
  List getAllOrganType();
}
