/*
 * Copies six fields between StruTypeRef records and StruTypeRefView objects: userId, struType,
 * struTypeName, struId, organName and rootId. Both directions copy the same six fields, so
 * converting a record to a view and back reproduces those values. The list methods convert element
 * by element in order. The first failing element aborts the whole call with a BaseRuntimeException
 * rather than returning a partial list.
 */
package net.privatra.bsp.permit.pap.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.data.StruTypeRef;
import net.privatra.bsp.permit.pap.view.StruTypeRefView;
import net.privatra.commons.exception.BaseRuntimeException;

public class StruTypeRefViewUtils {
	
	public StruTypeRefViewUtils(){
		super();
	}
	
	/**
	 * 得到视图数据view
	 * @param datas
	 * @return
	 */
	public static List getStruTypeRefListView(List datas) {
		// A null list gives null; an empty list gives a new empty list.
		if (datas == null) return null;
	    List views = new ArrayList(datas.size());
		for(int i = 0 ; i < datas.size(); i ++){
			views.add(getStruTypeRefView((StruTypeRef)datas.get(i))) ;
		}
		return views ;
	}

	/**
	 * 得到视图数据data
	 * @param views
	 * @return
	 */
	public static List getStruTypeRefList(List views) {
		if (views == null) return null;
	    List datas = new ArrayList(views.size());
		for(int i = 0 ; i < views.size(); i ++){
			datas.add(getStruTypeRef((StruTypeRefView)views.get(i))) ;
		}
		return datas ;
	}
	
	/**
	 * 将数据转换成视图
	 * @param entity 需转换的数据
	 * @return 转换之后的视图
	 */
	public static StruTypeRefView getStruTypeRefView(StruTypeRef entity) {		
		// This check is outside the try, so a null entity gets this exception directly instead of
		// the wrapped one.
		if (entity == null) {
			throw new BaseRuntimeException("查询StruTypeRef 记录为空 出错") ;
		} 
		StruTypeRefView vo = new StruTypeRefView();
		try {
			vo.setUserId(entity.getUserId());
			vo.setStruType(entity.getStruType()) ;
			vo.setStruTypeName(entity.getStruTypeName());
			vo.setStruId(entity.getStruId());
			vo.setOrganName(entity.getOrganName());
			vo.setRootId(entity.getRootId());
			
			return vo;
		} catch (Exception e) {
			throw new BaseRuntimeException("由StruTypeRef得到StruTypeRefView出错", e);
		}
	}
	
	/**
	 * 将视图转换成数据
	 * @param vo 需转换的视图
	 * @return 转换之后的数据
	 */
	public static StruTypeRef getStruTypeRef(StruTypeRefView vo) {
		// A null view throws NullPointerException on its first getter, and the catch wraps it.
		StruTypeRef data = new StruTypeRef();
		try {
			data.setUserId(vo.getUserId());
			data.setStruType(vo.getStruType()) ;
			data.setStruTypeName(vo.getStruTypeName());
			data.setStruId(vo.getStruId());
			data.setOrganName(vo.getOrganName());
			data.setRootId(vo.getRootId());
			
			return data ;
		} catch (Exception e) {
			throw new BaseRuntimeException("由StruTypeRefView得到StruTypeRef出错", e);
		}
	}
	
}
