/*
 * Converts Role records to RoleView objects and back, singly or over a list. Each role's
 * permission list is converted through ResourcesViewUtils in the same step. On the way to the
 * view, a display label is derived from the system flag. That label is not copied back when a view
 * becomes a Role.
 */
package net.privatra.bsp.permit.pap.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.data.Role;
import net.privatra.bsp.permit.pap.view.RoleView;
import net.privatra.commons.exception.BaseRuntimeException;

public class RoleViewUtils {
	
	public RoleViewUtils(){
		super();
	}
	
	/**
	 * 得到视图数据view
	 * @param datas
	 * @return
	 */
	public static List getRoleListView(List datas) {
		// A null list gives null and an empty list gives a new empty list; the first failing role
		// aborts the call.
		if (datas == null) return null;
	    List views = new ArrayList(datas.size());
		for(int i = 0 ; i < datas.size(); i ++){
			views.add(getRoleView((Role)datas.get(i))) ;
		}
		return views ;
	}

	/**
	 * 得到视图数据data
	 * @param views
	 * @return
	 */
	public static List getRoleList(List views) {
		if (views == null) return null;
	    List datas = new ArrayList(views.size());
		for(int i = 0 ; i < views.size(); i ++){
			datas.add(getRole((RoleView)views.get(i))) ;
		}
		return datas ;
	}
	
	/**
	 * 将数据转换成视图
	 * @param entity 需转换的数据
	 * @return 转换之后的视图
	 */
	public static RoleView getRoleView(Role entity) {		
		if (entity == null) {
			throw new BaseRuntimeException("查询Role 记录为空 出错") ;
		} 
		RoleView vo = new RoleView();
		try {
			vo.setRoleId(entity.getRoleId());
			vo.setRoleName(entity.getRoleName());
			vo.setRoleAlias(entity.getRoleAlias());
			vo.setCorporationId(entity.getCorporationId());
			vo.setIsSys(entity.getIsSys());
			// Only the exact string "1" gives "是"; null, "0" or any other value gives "否".
			if("1".equals(entity.getIsSys())){
				vo.setIsSysName("是");
			}else{
				vo.setIsSysName("否");
			}
			// A null permission list passes through as null. A failing resource throws
			// BaseRuntimeException, which the catch here wraps again.
			vo.setResources(ResourcesViewUtils.getResourcesListView(entity.getPermissions()));
			
			return vo;
		} catch (Exception e) {
			throw new BaseRuntimeException("由Role得到RoleView出错", e);
		}
	}
	
	/**
	 * 将视图转换成数据
	 * @param vo 需转换的视图
	 * @return 转换之后的数据
	 */
	public static Role getRole(RoleView vo) {
		Role data = new Role();
		try {
			data.setRoleId(vo.getRoleId());
			data.setRoleName(vo.getRoleName());
			data.setRoleAlias(vo.getRoleAlias());
			data.setCorporationId(vo.getCorporationId());
			data.setIsSys(vo.getIsSys());
			data.setPermissions(ResourcesViewUtils.getResourcesList((vo.getResources())));
			
			return data ;
		} catch (Exception e) {
			throw new BaseRuntimeException("由RoleView得到Role出错", e);
		}
	}
	
}
