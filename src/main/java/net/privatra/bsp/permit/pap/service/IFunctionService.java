/*
 * Function combinations are handled through FunctionView. Its methods cover CRUD, listings scoped
 * by role, by user account or by template role within a module, and listing functions not in a
 * role. They also move one module's functions to another module and shift a single function's
 * position. Each query returns a raw List.
 */
package net.privatra.bsp.permit.pap.service;

import java.util.List;

import net.privatra.bsp.permit.pap.view.FunctionView;

public interface IFunctionService {

	public void deleteFunctions(String roleId);

	public FunctionView getFunctionsView(String roleId);

	public FunctionView insertFunctions(FunctionView functionView);

	public FunctionView updateFunctions(FunctionView functionView);

	/**
	 * 得到系统所有功能组合列表
	 * 
	 * @return
	 */
	public List getFunctionListOfBusinessModel(String roleId);

	/**
	 * 得到某个模块的所有功能列表
	 * 
	 * @param roleId
	 * @return
	 */
	public List getFunctionListOfBusinessModelAndRoleId(String roleId,
			String operatorId);

	/**
	 * 得到作为权限的所有功能组合
	 * 
	 * @return
	 */
	public List getFunctionListOfRoleId(String roleId);

	/**
	 * 得到一个用户在某个模块中可以访问权限的功能列表
	 * 
	 * @param userAccount
	 * @return
	 */
	public List getFunctionListOfBusinessModelAndUserId(String roleId,
			String userAccount);

	/**
	 * 得到一个角色在某个模块中可以访问权限的功能列表
	 * 
	 * @param userAccount
	 * @return
	 */
	public List getFunctionListOfBusinessModelAndTRoleId(String roleId,
			String userAccount);

	/**
	 * 从一个模块把功能组合转移到另外一个模块下
	 * 
	 * @param moveFrom
	 * @param moveTo
	 */
	public void transfer(String moveFrom, String moveTo);

	public List getFunListInModuleNotInRole(String functionId, String roleId);

	/**
	 * Moves the function up one place in its ordering; moveDown does the opposite.
	 */
	public void moveUp(String functionId);

	public void moveDown(String functionId);
}
