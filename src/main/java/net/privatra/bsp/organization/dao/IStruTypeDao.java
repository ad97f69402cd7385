/*
 * Declares storage for StruType records: CRUD by id, the default structure type, a record count
 * for a root id, and a listing of all types.
 */
package net.privatra.bsp.organization.dao;

import java.util.List;

import net.privatra.bsp.organization.domain.support.StruType;

/**
 * <p>Title: BSP</p>
 * <p>Description: 操作StruTypeDao的接口</p>
 */
public interface IStruTypeDao {

  public void deleteStruType(String struTypeId);

  public StruType getStruType(String struTypeId);

  //默认的组织结构
  public StruType getDefaultStruType();

  public StruType insertStruType(StruType struType);

  public StruType updateStruType(StruType struType);

  public int getRecCountByRootId(String rootId);

  List getAllStruType();
}
