package net.privatra.bsp.organization.domain;

import java.util.List;

import net.privatra.bsp.organization.domain.support.HrEventType;

/**
 * 定义事件类型的各种事件方法
 */
public interface IHrEventType {
	//删除事件类型
	public void delete(String hrEventTypeId);
	//删除信息集下的事件类型
	public void deleteAllHrEventTypeOfOrganType(String organTypeId);
	//得到事件类型的实体
	public HrEventType get(String hrEventTypeId);
	//插入事件类型
	public HrEventType insert(HrEventType in_eventType);
	//修改事件类型
	public HrEventType update(HrEventType in_eventType);
	//得到某信息集下的所有事件类型
	public List getAllHrEventTypeOfOrganTypeIncludeDefault(String organTypeId);
	//得到某信息集下的所有事件类型
	public List getAllHrEventTypeOfOrganType(String organTypeId);
}
