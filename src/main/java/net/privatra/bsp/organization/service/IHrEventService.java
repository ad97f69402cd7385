package net.privatra.bsp.organization.service;

import java.util.List;

import net.privatra.bsp.organization.view.HrEventView;

/**
 * HR event service. Events can be removed one at a time by id, or in bulk by event type id or by
 * stru id.
 */
public interface IHrEventService {

	/**
	 * 删除 delete a specified HrEventId,here it's same as keyId.
	 * 
	 * @param HrEventId
	 */

	public void delete(String HrEventId);

	/**
	 * 装载 load A HrEventView
	 * 
	 * @param HrEventId
	 * @return
	 */

	public HrEventView get(String HrEventId);

	/**
	 * 新增 add a HrEventView
	 * 
	 * @param HrEvent
	 * @return
	 */

	public HrEventView insert(HrEventView hrEvent);

	/**
	 * 更新 update a HrEventView
	 * 
	 * @param HrEvent
	 * @return
	 */

	public HrEventView update(HrEventView hrEvent);

	/**
	 * 删除对应某一个EventTypeId的所有Event对象。 
	 * @param eventTypeId
	 */
	
	public void deleteAllEventsOfEventType(String eventTypeId);

	/**
	 * 删除指定struId的记录
	 * 
	 * @param struId
	 */
	public void deleteAllEventsOfStru(String struId);

	/**
	 * 取得指定struId的所有记录
	 * 
	 * @param struId
	 * @return
	 */
	public List getAllEventsOfStru(String struId);
}
