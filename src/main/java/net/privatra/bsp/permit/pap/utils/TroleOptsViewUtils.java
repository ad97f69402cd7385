/*
 * Copies role id, resource id, resource name and resource alias between TRoleOpts records and
 * TRoleOptsView objects, singly or over a list. Both directions copy the same four fields, so a
 * round trip keeps them. The list methods convert element by element in order, and the first
 * failing element aborts the call with a BaseRuntimeException.
 */
package net.privatra.bsp.permit.pap.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.data.TRoleOpts;
import net.privatra.bsp.permit.pap.view.TRoleOptsView;
import net.privatra.commons.exception.BaseRuntimeException;

public class TroleOptsViewUtils {
	
	public TroleOptsViewUtils(){
		super();
	}
	
	/**
	 * 得到视图数据view
	 * @param datas
	 * @return
	 */
	public static List getTroleOptsListView(List datas) {
		// A null list gives null and an empty list gives a new empty list. Each element must be a
		// TRoleOpts; otherwise the cast throws a ClassCastException that is not wrapped.
		if (datas == null) return null;
	    List views = new ArrayList(datas.size());
		for(int i = 0 ; i < datas.size(); i ++){
			views.add(getTroleOptsView((TRoleOpts)datas.get(i))) ;
		}
		return views ;
	}

	/**
	 * 得到视图数据data
	 * @param views
	 * @return
	 */
	public static List getTroleOptsList(List views) {
		if (views == null) return null;
	    List datas = new ArrayList(views.size());
		for(int i = 0 ; i < views.size(); i ++){
			datas.add(getTroleOpts((TRoleOptsView)views.get(i))) ;
		}
		return datas ;
	}
	
	/**
	 * 将数据转换成视图
	 * @param entity 需转换的数据
	 * @return 转换之后的视图
	 */
	public static TRoleOptsView getTroleOptsView(TRoleOpts entity) {		
		// This check is outside the try, so a null entity gets this exception directly.
		if (entity == null) {
			throw new BaseRuntimeException("查询TroleOpts 记录为空 出错") ;
		} 
		TRoleOptsView vo = new TRoleOptsView();
		try {
			vo.setRoleId(entity.getRoleId());
			vo.setResourceId(entity.getResourceId());
			vo.setResourceName(entity.getResourceName());
			vo.setResourceAlias(entity.getResourceAlias());
			
			return vo;
		} catch (Exception e) {
			throw new BaseRuntimeException("由TroleOpts得到TroleOptsView出错", e);
		}
	}
	
	/**
	 * 将视图转换成数据
	 * @param vo 需转换的视图
	 * @return 转换之后的数据
	 */
	public static TRoleOpts getTroleOpts(TRoleOptsView vo) {
		// A null view throws NullPointerException on its first getter, and the catch wraps it.
		TRoleOpts data = new TRoleOpts();
		try {
			data.setRoleId(vo.getRoleId());
			data.setResourceId(vo.getResourceId());
			data.setResourceName(vo.getResourceName());
			data.setResourceAlias(vo.getResourceAlias());
			
			return data ;
		} catch (Exception e) {
			throw new BaseRuntimeException("由TroleOptsView得到TroleOpts出错", e);
		}
	}
	
}
