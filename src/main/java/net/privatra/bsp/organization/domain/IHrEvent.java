package net.privatra.bsp.organization.domain;

import java.util.List;

import net.privatra.bsp.organization.domain.support.HrEvent;
import net.privatra.bsp.organization.domain.support.Stru;

/**
 * 定义事件的接口
 */
public interface IHrEvent {
	//删除事件
	public void delete(String hrEventId);
	//删除某事件类型下中的事件
	public void deleteAllEventsOfEventType(String eventTypeId);
	//删除某结构下中的事件
	public void deleteAllEventsOfStru(String struId);
	//得到事件实体
	public HrEvent get(String hrEventId);
	//得到某结构下的所有事件
	public List getAllEventsOfStru(String struId);
	//插入事件
	public HrEvent insert(HrEvent in_event);
	//创建事件
	public HrEvent create(String eventTypeId,String userId,Stru stru);
	//修改事件
	public HrEvent update(HrEvent in_event);
}
