/*
 * Converts TRole records to TRoleView objects and back, singly or over a list. It carries role id,
 * name, alias, system flag, user limit and template id, and converts the permission list through
 * ResourcesViewUtils. The view also gets a display label derived from the system flag. That label
 * is not copied back when a view becomes a TRole.
 */
package net.privatra.bsp.permit.pap.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.data.TRole;
import net.privatra.bsp.permit.pap.view.TRoleView;
import net.privatra.commons.exception.BaseRuntimeException;

public class TrolesViewUtils {
	
	public TrolesViewUtils(){
		super();
	}
	
	/**
	 * 得到视图数据view
	 * @param datas
	 * @return
	 */
	public static List getTrolesListView(List datas) {
		// A null list gives null and an empty list gives a new empty list; the first failing
		// element aborts the call.
		if (datas == null) return null;
	    List views = new ArrayList(datas.size());
		for(int i = 0 ; i < datas.size(); i ++){
			views.add(getTrolesView((TRole)datas.get(i))) ;
		}
		return views ;
	}

	/**
	 * 得到视图数据data
	 * @param views
	 * @return
	 */
	public static List getTrolesList(List views) {
		if (views == null) return null;
	    List datas = new ArrayList(views.size());
		for(int i = 0 ; i < views.size(); i ++){
			datas.add(getTroles((TRoleView)views.get(i))) ;
		}
		return datas ;
	}
	
	/**
	 * 将数据转换成视图
	 * @param entity 需转换的数据
	 * @return 转换之后的视图
	 */
	public static TRoleView getTrolesView(TRole entity) {		
		if (entity == null) {
			throw new BaseRuntimeException("查询Troles 记录为空 出错") ;
		} 
		TRoleView vo = new TRoleView();
		try {
			vo.setRoleId(entity.getRoleId());
			vo.setRoleName(entity.getRoleName());
			vo.setRoleAlias(entity.getRoleAlias());
			vo.setIsSys(entity.getIsSys());
			// Only the exact string "1" gives "是"; null or any other value gives "否".
			if("1".equals(entity.getIsSys())){
				vo.setIsSysName("是");
			}else{
				vo.setIsSysName("否");
			}
			vo.setUsersLimit(entity.getUsersLimit());
			vo.setTemplateId(entity.getTemplateId());
			vo.setResources(ResourcesViewUtils.getResourcesListView(entity.getPermissions()));
			
			return vo;
		} catch (Exception e) {
			throw new BaseRuntimeException("由Troles得到TrolesView出错", e);
		}
	}
	
	/**
	 * 将视图转换成数据
	 * @param vo 需转换的视图
	 * @return 转换之后的数据
	 */
	public static TRole getTroles(TRoleView vo) {
		TRole data = new TRole();
		try {
			data.setRoleId(vo.getRoleId());
			data.setRoleName(vo.getRoleName());
			data.setRoleAlias(vo.getRoleAlias());
			data.setIsSys(vo.getIsSys());
			data.setUsersLimit(vo.getUsersLimit());
			data.setTemplateId(vo.getTemplateId());
			// A null resource list stays null. Any failure while converting a resource is a
			// BaseRuntimeException, which this catch wraps once more.
			data.setPermissions(ResourcesViewUtils.getResourcesList(vo.getResources()));
			
			return data ;
		} catch (Exception e) {
			throw new BaseRuntimeException("由TrolesView得到Troles出错", e);
		}
	}
	
}
