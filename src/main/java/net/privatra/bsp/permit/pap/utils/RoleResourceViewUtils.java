/*
 * Copies the role id and resource id pair between RoleResource records and RoleResourceView
 * objects, singly or over a list. Both directions copy the same two fields, so a round trip keeps
 * both. The list methods convert element by element in order, and the first failing element aborts
 * the call with a BaseRuntimeException.
 */
package net.privatra.bsp.permit.pap.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.data.RoleResource;
import net.privatra.bsp.permit.pap.view.RoleResourceView;
import net.privatra.commons.exception.BaseRuntimeException;

public class RoleResourceViewUtils {
	
	public RoleResourceViewUtils(){
		super();
	}
	
	/**
	 * 得到视图数据view
	 * @param datas
	 * @return
	 */
	public static List getRoleResourceListView(List datas) {
		// A null list gives null; an empty list gives a new empty list.
		if (datas == null) return null;
	    List views = new ArrayList(datas.size());
		for(int i = 0 ; i < datas.size(); i ++){
			views.add(getRoleResourceView((RoleResource)datas.get(i))) ;
		}
		return views ;
	}

	/**
	 * 得到视图数据data
	 * @param views
	 * @return
	 */
	public static List getRoleResourceList(List views) {
		if (views == null) return null;
	    List datas = new ArrayList(views.size());
		for(int i = 0 ; i < views.size(); i ++){
			datas.add(getRoleResource((RoleResourceView)views.get(i))) ;
		}
		return datas ;
	}
	
	/**
	 * 将数据转换成视图
	 * @param entity 需转换的数据
	 * @return 转换之后的视图
	 */
	public static RoleResourceView getRoleResourceView(RoleResource entity) {		
		// The null check is outside the try, so this exception is thrown directly rather than
		// wrapped.
		if (entity == null) {
			throw new BaseRuntimeException("查询PubRoleResource 记录为空 出错") ;
		} 
		RoleResourceView vo = new RoleResourceView();
		try {
			vo.setRoleId(entity.getRoleId());
			vo.setResourceId(entity.getResourceId());	
			
			return vo;
		} catch (Exception e) {
			throw new BaseRuntimeException("由PubRoleResource得到PubRoleResourceView出错", e);
		}
	}
	
	/**
	 * 将视图转换成数据
	 * @param vo 需转换的视图
	 * @return 转换之后的数据
	 */
	public static RoleResource getRoleResource(RoleResourceView vo) {
		// A null view throws NullPointerException on its first getter, and the catch wraps it.
		RoleResource data = new RoleResource();
		try {
			data.setRoleId(vo.getRoleId());
			data.setResourceId(vo.getResourceId());
			
			return data ;
		} catch (Exception e) {
			throw new BaseRuntimeException("由PubRoleResourceView得到PubRoleResource出错", e);
		}
	}
	
}
