/*
 * Declares a tree of Module records: create, read, update and delete by id, top-level and child
 * listings, leaf listings per role or trole, child counts for modules and functions, and moving
 * children between modules.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

import net.privatra.bsp.permit.pap.data.Module;

public interface IModuleDao 
{	
    /**
     * The two count methods below return int, so a caller can check for zero before deleting.
     */
    public abstract void delete(String id);
    
    public abstract Module get(String id);
    
    public abstract List getSubModelListOfModel(String moduleId);
    
    public abstract List getTopModelList();
    
	public abstract Module insert(Module module);
	
    public abstract Module update(Module module);
    
    /**
     * The role and trole variants return leaf modules, keyed by the role id rather than a module
     * id.
     */
    public abstract List getLeafModelListOfRole(String roleId);

    public abstract List getLeafModelListOfTRole(String troleId);
    
	/**
	 * 子模块数
	 */
	public abstract int childrenModelCount(String parentId);
	
	/**
	 * 子功能数
	 */
	public abstract int childrenFunctionCount(String parentId);

	/**
	 * 将一个模块下的子模块及功能移动到另一个模块上
	 * 设定目标的顺序号为源顺序号的下一个,同时将源模块下的子结点的顺序号进保持
	 */
	public abstract void transfer(String fromModelId, String toModelId);

}
