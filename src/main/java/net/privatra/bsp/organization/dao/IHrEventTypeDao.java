package net.privatra.bsp.organization.dao;

import java.util.List;

import net.privatra.bsp.organization.domain.support.HrEventType;

/**
 * The String passed to get and delete identifies an HrEventType, whatever the parameter is called.
 */
public interface IHrEventTypeDao {

  /**
   * 增添人事事件类型
   * @param hrEventType
   * @return
   */
  HrEventType insert(HrEventType hrEventType);

  /**
   * 更新人事事件类型
   * @param hrEventType
   * @return
   */
  HrEventType update(HrEventType hrEventType);
  /**
   * 获得人事事件类型
   * @param eventId String
   * @return HrEventType
   */
  HrEventType get(String eventId);
  /**
   * 删除人事事件类型
   * @param evenId
   */
  void delete(String evenId);

  List getAllHrEventTypeOfOrganTypeIncludeDefault(String organType);

  List getAllHrEventTypeOfOrganType(String organType);
}
