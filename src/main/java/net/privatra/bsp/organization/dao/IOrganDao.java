/*
 * Declares storage for Organ records: CRUD by id, a historical read by version number, sorted
 * listings, and the organs under a Stru node.
 */
package net.privatra.bsp.organization.dao;

import java.util.List;

import net.privatra.bsp.organization.domain.support.Organ;
import net.privatra.bsp.organization.domain.support.Stru;

/**
 * <p>Title: BSP</p>
 * <p>Description: 操作OrganDao的接口</p>
 */
public interface IOrganDao {

  public void deleteOrgan(String organId);

  public Organ getOrgan(String organId);

  public Organ getHistOrgan(String organId, int histVersionNo);

  public Organ insertOrgan(Organ organ);

  public Organ updateOrgan(Organ organ);

  /**
   * Per the inline notes, a null or empty sortItem means all, and sortOrder takes "asc" or "desc".
   */
  public List getAllOrgan(String sortItem, // 升序排列的字段,null或""为全部
                          String sortOrder, String struType, // "asc" 或 "desc" 排列顺序
                          String organType); // 去掉的类型null或""去掉的类型：
  // 逗号分开的factory,company,corp..

  List findDirectUnderling(Stru stru);
}
