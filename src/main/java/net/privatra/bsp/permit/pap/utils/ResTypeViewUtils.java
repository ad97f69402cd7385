/*
 * Copies the id and name of a resource type between ResType and ResTypeView, singly or over a
 * list. Both directions copy the same two fields, so a round trip keeps both. The first failing
 * list element aborts the whole call.
 */
package net.privatra.bsp.permit.pap.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.domain.support.ResType;
import net.privatra.bsp.permit.pap.view.ResTypeView;
import net.privatra.commons.exception.BaseRuntimeException;

public class ResTypeViewUtils {
	
	public ResTypeViewUtils(){
		super();
	}
	
	/**
	 * 得到视图数据view
	 * @param datas
	 * @return
	 */
	public static List getResTypeListView(List datas) {
		// A null list gives null; an empty list gives a new empty list.
		if (datas == null) return null;
	    List views = new ArrayList(datas.size());
		for(int i = 0 ; i < datas.size(); i ++){
			views.add(getResTypeView((ResType)datas.get(i))) ;
		}
		return views ;
	}

	/**
	 * 得到视图数据data
	 * @param views
	 * @return
	 */
	public static List getResTypeList(List views) {
		if (views == null) return null;
	    List datas = new ArrayList(views.size());
		for(int i = 0 ; i < views.size(); i ++){
			datas.add(getResType((ResTypeView)views.get(i))) ;
		}
		return datas ;
	}
	
	/**
	 * 将数据转换成视图
	 * @param entity 需转换的数据
	 * @return 转换之后的视图
	 */
	public static ResTypeView getResTypeView(ResType entity) {		
		// A null entity is rejected here, outside the try, so this exception is thrown directly
		// rather than wrapped.
		if (entity == null) {
			throw new BaseRuntimeException("查询BusinessModel 记录为空 出错") ;
		} 
		ResTypeView vo = new ResTypeView();
		try {
			vo.setResTypeId(entity.getResTypeId());
			vo.setResTypeName(entity.getResTypeName());
			
			return vo;
		} catch (Exception e) {
			throw new BaseRuntimeException("由ResType得到ResTypeView出错", e);
		}
	}
	
	/**
	 * 将视图转换成数据
	 * @param vo 需转换的视图
	 * @return 转换之后的数据
	 */
	public static ResType getResType(ResTypeView vo) {
		// With no null check, a null view throws NullPointerException on its first getter, and the
		// catch wraps it.
		ResType data = new ResType();
		try {
			data.setResTypeId(vo.getResTypeId());
			data.setResTypeName(vo.getResTypeName());
			
			return data ;
		} catch (Exception e) {
			throw new BaseRuntimeException("由ResTypeView得到ResType出错", e);
		}
	}
	
}
