package net.privatra.bsp.organization.service;

import java.util.List;

import net.privatra.bsp.organization.view.OrganTypeView;

/**
 * Organ type service. The organ type id is also the key id.
 */
public interface IOrganTypeService {

	/**
	 * 删除 delete a specified OrganTypeId,here it's same as keyId.
	 * 
	 * @param OrganTypeId
	 */

	public void deleteOrganType(String OrganTypeId);

	/**
	 * 装载 load a OrganTypeView
	 * 
	 * @param OrganTypeId
	 * @return
	 */

	public OrganTypeView getOrganTypeView(String OrganTypeId);

	/**
	 * 新增 add a OrganTypeView
	 * 
	 * @param OrganType
	 * @return
	 */

	public OrganTypeView insertOrganType(OrganTypeView organType);

	/**
	 * 更新 update a OrganTypeView
	 * 
	 * @param OrganType
	 * @return
	 */

	public OrganTypeView updateOrganType(OrganTypeView organType);

	/**
	 * 列出所有的组织机构类型,包括自己
	 * 
	 * @return
	 */

	public List selectAllOrganTypeIncludeSelf();
}
