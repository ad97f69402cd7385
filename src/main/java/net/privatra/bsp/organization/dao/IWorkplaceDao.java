package net.privatra.bsp.organization.dao;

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
}
