/*
 * Declares access to Function records. It covers create, read, update and delete by id, and
 * listings by module, by role, by module and role, or by module and trole. It also covers child
 * counts, moving permissions between roles, and per-function resource counts.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

import net.privatra.bsp.permit.pap.data.Function;

public interface IFunctionDao 
{	
	public abstract void delete(String id);
	
    public abstract Function get(String id);
	
    public abstract List getAll();
    
	public abstract List getFunctionListOfBusinessModel(String moduleId);

    /**
     * Returns an int count, so zero means no children were found.
     */
    public abstract int getChildrenCountByFuncId(String functionId);
    
	public abstract Function insert(Function function);
	
    public abstract Function update(Function function);

	public abstract List getFunctionListOfBusinessModelAndRoleId(String moduleId, String roleId);

	public abstract List getFunctionListOfRoleId(String roleId);
	
	/**
	 * Same shape as the module-and-role lookup above, but keyed by a trole id.
	 */
	public abstract List getFunctionListOfBusinessModelAndTRoleId(String moduleId, String troleId);
	
	/**
	 * 将一个角色的权限移动到另一个角色上
	 */
	public abstract void transfer(String fromRoleId, String toRoleId);
	
	/**
	 *  统计模块下每个功能的资源数量
	 */
	public abstract List getResNumOfMoudlePerFun(String moudleId);
	
	/**
	 *  统计角色在模块下每个功能的资源数量
	 */
	public abstract List getResNumOfRoleAndMoudlePerFun(String moudleId, String roleId);
}
