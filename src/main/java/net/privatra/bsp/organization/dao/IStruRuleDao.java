/*
 * Declares storage for StruRule records, which pair a source organ type with a destination organ
 * type within a structure type. Besides CRUD, it lists the targets for a source type or the
 * sources for a destination type.
 */
package net.privatra.bsp.organization.dao;

import java.util.List;

import net.privatra.bsp.organization.domain.support.StruRule;

/**
 * <p>Title: BSP</p>
 * <p>Description: 操作StruRuleDao的接口</p>
 */
public interface IStruRuleDao {

  public void deleteStruRule(String struRuleId);

  public StruRule getStruRule(String struRuleId);

  public StruRule insertStruRule(StruRule struRule);

  public StruRule updateStruRule(StruRule struRule);

  public List getTargetList(String srcOrganType,
                            String struType);

  public List getSrcList(String destOrganType,
                         String struType);

  /**
   * Counts the rules that match all three keys; the argument order starts with struType, not with
   * the source type.
   */
  public int getRecordCount(String struType, String srcOrganType,
                            String destOrganType);

  void deleteRuleForStruType(String struTypeId);

  boolean isStruTypeIncludeOrganType(String struTypeId, String memberOrganType);
}
