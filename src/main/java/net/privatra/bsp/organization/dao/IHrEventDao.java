package net.privatra.bsp.organization.dao;

import java.util.List;

import net.privatra.bsp.organization.domain.support.HrEvent;

/**
 * Data access for HrEvent records. Bulk deletes work either by structure node or by event type.
 */
public interface IHrEventDao {

  /**
   * 增添人事事件
   * @param hrEvent
   * @return
   */
  HrEvent insert(HrEvent hrEvent);

  /**
   * 更新人事事件
   * @param hrEvent
   * @return
   */
  HrEvent update(HrEvent hrEvent);
  /**
   * 获得人事事件
   * @param eventId String
   * @return HrEvent
   */
  HrEvent get(String eventId);
  /**
   * 删除人事事件
   * @param evenId
   */
  void delete(String evenId);
  /**
   * 获得某个节点的所有人事事件
   * @return List
   */
  List getAllEventsOfStru(String struId);
  /**
   * 删除某个节点的所有事件
   * @param struId
   */
  void deleteAllEventsOfStru(String struId);
  /**
   * 删除所有等于某一种事件TYPE 的事件
   * @param eventType
   */
  void deleteAllEventsOfEventType(String eventType);
}
