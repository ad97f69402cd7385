/*
 * The business-module tree is handled through ModuleView. Its methods cover CRUD and listings of
 * top-level and child modules, each narrowed to what a role, a user account or a template role may
 * access. They also move a module up or down in display order and transfer function lists from one
 * module to another.
 */
package net.privatra.bsp.permit.pap.service;

import java.util.List;

import net.privatra.bsp.permit.pap.view.ModuleView;

public interface IModuleService {

	public void deleteModules(String id);

	public ModuleView getModulesView(String id);

	public ModuleView insertModules(ModuleView moduleView);

	public ModuleView updateModules(ModuleView moduleView);

	/**
	 * 获得系统所有功能组合树列表
	 * 
	 * @param parentId
	 * @return
	 */
	public List getSubModelListOfModel(String parentId);

	public List getSubModelListOfModelWhitLeaf(String parentId);

	/**
	 * 获得系统最顶层业务模型的列表
	 * 
	 * @return
	 */
	public List getTopModelList();

	/**
	 * 获得某个角色在系统中有访问权限的功能组合的列表
	 * 
	 * @return
	 */
	public List getTopModelListOfRole(String roleId);

	/**
	 * 获得某个用户在系统中有访问权限和功能组合的列表
	 * 
	 * @return
	 */
	public List getTopModelListOfUser(String userAccount);

	/**
	 * 获得某个模板角色在系统中有访问权限和功能组合的列表
	 * 
	 * @return
	 */
	public List getTopModelListOfTRole(String troleId);

	/**
	 * 根据角色号和业务模型，获得该角色在当前模块下的功能组合树列表
	 * 
	 * @param roleId
	 * @return
	 */
	public List getSubModelListOfRole(String roleId, String topModelId);

	/**
	 * These are the user-account and template-role counterparts of getSubModelListOfRole, each
	 * limited to one top-level module.
	 */
	public List getSubModelListOfUser(String userAccount, String topModelId);

	public List getSubModelListOfTRole(String troleId, String topModelId);
	
	/**
	 * Lists the modules under moduleId that are not in the given role.
	 */
	public List getModuleListNotInRole(String roleId,String moduleId);
	
	/**
	 * 上移模块显示顺序
	 * @param moduleId
	 */
	public void moveUp(String moduleId);
	
	/**
	 * 下移模块显示顺序
	 * @param moduleId
	 */
	public void moveDown(String moduleId);

	/**
	 * 从一个模块把功能列表转移到另外一个模块下
	 * 
	 * @param moveFrom
	 * @param moveTo
	 */
	public void transfer(String moveFrom, String moveTo);

}
