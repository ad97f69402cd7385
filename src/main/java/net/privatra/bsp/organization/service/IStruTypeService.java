package net.privatra.bsp.organization.service;

import net.privatra.bsp.organization.view.StruTypeView;

public interface IStruTypeService {
	/**
	 * 本方法具有缓存
	 * 装载 load a StruTypeId
	 * @param struTypeId
	 * @return
	 */
	
	public StruTypeView getStruTypeView(String struTypeId);
	
	/**
	 * Takes no key and returns whichever stru type is defined as the default.
	 */
	public StruTypeView getDefaultStruType();
	/**
	 * 插入 add a StruTypeView
	 * @param struType
	 * @return
	 */
	
	public StruTypeView insertStruType(StruTypeView struType);
	/**
	 * 更新 update a StruTypeView
	 * @param struType
	 * @return
	 */
	
	public StruTypeView updateStruType(StruTypeView struType);
	
	
	/**
	 * 
	 * 根据机构树类型判断是否是根
	 * 
	 * @param strTypeId
	 * @return
	 */
	
	public boolean isRoot(String strTypeId);

	/**
	 * Deletes by key id. It has no modifier but is public, like every interface method.
	 */
	void delete(String keyId);
	
}
