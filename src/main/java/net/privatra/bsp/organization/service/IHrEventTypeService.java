package net.privatra.bsp.organization.service;

import java.util.List;

import net.privatra.bsp.organization.view.HrEventTypeView;

/**
 * Event types belong to organ types. The IncludeDefault lookup adds the default types to the organ
 * type's own, and the other lookup returns only its own.
 */
public interface IHrEventTypeService {

	/**
	 * 删除 delete a specified HrEventTypeId,here it's same as keyId.
	 * 
	 * @param HrEventTypeId
	 */

	public void delete(String HrEventTypeId);

	/**
	 * 装载 load a HrEventTypeView
	 * 
	 * @param HrEventTypeId
	 * @return
	 */

	public HrEventTypeView get(String hrEventTypeId);

	/**
	 * 新增 add a HrEventTypeView
	 * 
	 * @param HrEventType
	 * @return
	 */

	public HrEventTypeView insert(HrEventTypeView hrEventType);

	/**
	 * 更新 update a HrEventTypeView
	 * 
	 * @param HrEventType
	 * @return
	 */

	public HrEventTypeView update(HrEventTypeView hrEventType);

	/**
	 * 
	 * 取得组织机构类型时间类型取得指定时间类型列表+默认时间类型列表
	 * 
	 * @param organTypeId
	 * @return
	 */
	public List getAllHrEventTypeOfOrganTypeIncludeDefault(String organTypeId);

	/**
	 * 
	 * 获取指定组织机构类型所有事件类型
	 * 
	 * @param organTypeId
	 * @return
	 */
	public List getAllHrEventTypeOfOrganType(String organTypeId);
}
