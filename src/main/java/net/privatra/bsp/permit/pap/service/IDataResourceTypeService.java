/*
 * CRUD by id for data resource types, carried as DataResourceTypeView. It can also list every
 * type, the data resources belonging to one type code, and the Stru types linked to data resource
 * types.
 */
package net.privatra.bsp.permit.pap.service;

import java.util.List;

import net.privatra.bsp.permit.pap.view.DataResourceTypeView;

public interface IDataResourceTypeService {

	public void delete(String id);

	public DataResourceTypeView get(String id);

	public DataResourceTypeView insert(DataResourceTypeView view);

	public DataResourceTypeView update(DataResourceTypeView view);
	
	/**
	 * 得到某一种类型资源编号的所有的数据资源信息
	 * @param resType
	 * @return
	 */
	public List getAllDataResourceOfType(String resType);
	
	public List getAllType();
	
	public List getAllStruTypeOfDataResType();

}
