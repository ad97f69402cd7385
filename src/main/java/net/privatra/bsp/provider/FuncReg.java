/*
 * Static pass-through to two permit domain objects. Function calls go to the bean that
 * ComponentFactory returns for the name "functionDomain". Resource calls go to the object returned
 * by PermitFactory.getResourceDomain(). Each method fetches its domain anew through the two
 * getters, so the class holds no state and needs no setup call before use.
 */
package net.privatra.bsp.provider;

import java.util.List;

import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.pap.data.Function;
import net.privatra.bsp.permit.pap.data.Resource;
import net.privatra.bsp.permit.pap.domain.IFunction;
import net.privatra.bsp.permit.pap.domain.IResources;
import net.privatra.waf.ComponentFactory;

/**
 * 描述：资源信息提供、注册与修改系列方法注册类。
 */
public class FuncReg {

	public static IFunction getFunctionImpl() {
		// The cast fails with ClassCastException if the bean registered under this name does not
		// implement IFunction.
		IFunction func = (IFunction) ComponentFactory.getBean("functionDomain");
		return func;
	}

	public static IResources getResourceImpl() {
		IResources imp = PermitFactory.getResourceDomain();
		return imp;
	}

	public static Function regFunction(Function func){
		return getFunctionImpl().insert(func);
	}
	/**
	 * 注销一个功能(FUNCTION).
	 * 
	 * @param funcId
	 */
	public static void unRegFunction(String funcId) {
		getFunctionImpl().delete(funcId);
	}

	public static Function updateFunction(Function func){
		return getFunctionImpl().update(func);

	}
	public static Function getFunction(String id){
		return getFunctionImpl().get(id);
	}


	/**
	 * 注册一个资源(RESOURCE).
	 * 
	 * @param resource
	 */
	public static Resource regResource(Resource resource){
		return getResourceImpl().insert(resource);
	}

	/**
	 * 注销一个资源(RESOURCE).
	 * 
	 * @param resourceId
	 */
	public static void unRegResource(String resourceId) {
		getResourceImpl().delete(resourceId);
	}

	public static void updateResource(Resource resource){
		getResourceImpl().update(resource);
	}
	public static Resource getResource(String id){
		return getResourceImpl().get(id);
	}

	public static void unRegAllResourcesOfFunction(String functionId){
		// Removes every resource of a function in one domain call; callers can read that same set
		// first through getAllResourcesOfFunction.
		getResourceImpl().delAllOfFunction(functionId);
	}
	public static List getAllResourcesOfFunction(String functionId){
		return getResourceImpl().getResourcesOfFunction(functionId);
	}

}
