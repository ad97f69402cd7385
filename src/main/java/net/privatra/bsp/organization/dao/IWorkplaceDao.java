/*
 * Declares get, insert, update and delete by id for Workplace records, with writes returning the
 * Workplace, plus a listing of all workplaces.
 */
package net.privatra.bsp.organization.dao;

import java.util.List;

import net.privatra.bsp.organization.domain.support.Workplace;

/**
 * <p>Title: BSP</p>
 * <p>Description: 操作WorkplaceDao的接口</p>
 */
public interface IWorkplaceDao {

  public void deleteWorkplace(String workplaceId);

  public Workplace getWorkplace(String workplaceId);

  public Workplace insertWorkplace(Workplace workplace);

  public Workplace updateWorkplace(Workplace workplace);

  /** 全部工作地点，按编码排序 */
  public List getAllWorkplace();
}
