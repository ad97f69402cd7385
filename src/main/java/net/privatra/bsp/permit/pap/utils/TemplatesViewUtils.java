/*
 * Copies the template id and name between Template records and TemplateView objects, singly or
 * over a list, using the same two fields in both directions. The list methods convert element by
 * element in order, and the first failing element aborts the call with a BaseRuntimeException.
 */
package net.privatra.bsp.permit.pap.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.data.Template;
import net.privatra.bsp.permit.pap.view.TemplateView;
import net.privatra.commons.exception.BaseRuntimeException;

public class TemplatesViewUtils {
	
	public TemplatesViewUtils(){
		super();
	}
	
	/**
	 * 得到视图数据view
	 * @param datas
	 * @return
	 */
	public static List getTemplatesListView(List datas) {
		// A null list gives null; an empty list gives a new empty list.
		if (datas == null) return null;
	    List views = new ArrayList(datas.size());
		for(int i = 0 ; i < datas.size(); i ++){
			views.add(getTemplatesView((Template)datas.get(i))) ;
		}
		return views ;
	}

	/**
	 * 得到视图数据data
	 * @param views
	 * @return
	 */
	public static List getTemplatesList(List views) {
		if (views == null) return null;
	    List datas = new ArrayList(views.size());
		for(int i = 0 ; i < views.size(); i ++){
			datas.add(getTemplates((TemplateView)views.get(i))) ;
		}
		return datas ;
	}
	
	/**
	 * 将数据转换成视图
	 * @param entity 需转换的数据
	 * @return 转换之后的视图
	 */
	public static TemplateView getTemplatesView(Template entity) {		
		// The null check is outside the try, so this exception is thrown as is rather than
		// wrapped.
		if (entity == null) {
			throw new BaseRuntimeException("查询Templates 记录为空 出错") ;
		} 
		TemplateView vo = new TemplateView();
		try {
			vo.setTemplateId(entity.getTemplateId());
			vo.setTemplateName(entity.getTemplateName());	
			
			return vo;
		} catch (Exception e) {
			throw new BaseRuntimeException("由Templates得到TemplatesView出错", e);
		}
	}
	
	/**
	 * 将视图转换成数据
	 * @param vo 需转换的视图
	 * @return 转换之后的数据
	 */
	public static Template getTemplates(TemplateView vo) {
		// A null view throws NullPointerException on its first getter, and the catch wraps it.
		Template data = new Template();
		try {
			data.setTemplateId(vo.getTemplateId());
			data.setTemplateName(vo.getTemplateName());
			
			return data ;
		} catch (Exception e) {
			throw new BaseRuntimeException("由TemplatesView得到Templates出错", e);
		}
	}
	
}
