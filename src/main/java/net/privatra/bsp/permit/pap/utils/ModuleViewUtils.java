/*
 * Maps Module records to ModuleView objects and back, singly or element by element over a list,
 * and wraps any failure in BaseRuntimeException. The two directions are not symmetric. The view
 * also gets a parent module name and a tree-leaf flag derived from the child count. Neither is
 * written back when a view is turned into a Module.
 */
package net.privatra.bsp.permit.pap.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.data.Module;
import net.privatra.bsp.permit.pap.view.ModuleView;
import net.privatra.commons.exception.BaseRuntimeException;

public class ModuleViewUtils {

	public ModuleViewUtils() {
		super();
	}

	/**
	 * 得到视图数据view
	 * 
	 * @param datas
	 * @return
	 */
	public static List getModulesListView(List datas) {
		// A null list gives null and an empty list gives a fresh empty list; the first failing
		// element aborts the call.
		if (datas == null)
			return null;
		List views = new ArrayList(datas.size());
		for (int i = 0; i < datas.size(); i++) {
			views.add(getBusinessModuleView((Module) datas.get(i)));
		}
		return views;
	}

	/**
	 * 得到视图数据data
	 * 
	 * @param views
	 * @return
	 */
	public static List getBusinessModuleList(List views) {
		if (views == null)
			return null;
		List datas = new ArrayList(views.size());
		for (int i = 0; i < views.size(); i++) {
			datas.add(getBusinessModule((ModuleView) views.get(i)));
		}
		return datas;
	}

	/**
	 * 将数据转换成视图
	 * 
	 * @param entity
	 *            需转换的数据
	 * @return 转换之后的视图
	 */
	public static ModuleView getBusinessModuleView(Module entity) {
		if (entity == null) {
			throw new BaseRuntimeException("查询BusinessModel 记录为空 出错");
		}
		ModuleView vo = new ModuleView();
		try {
			vo.setModuleId(entity.getModuleId());
			vo.setModuleName(entity.getModuleName());
			vo.setParentModuleId(entity.getParentModuleId());
			vo.setParentModuleName(entity.getParentModuleName());
			vo.setIsLeaf(entity.getIsLeaf());
			// Tree-leaf means no children: a child count of 0 gives true, and a count of 3 gives
			// false.
			vo.setIsTreeLeaf(!(entity.getChildrenCount() > 0));
			vo.setSeq(entity.getSeq());
			return vo;
		} catch (Exception e) {
			throw new BaseRuntimeException("由BusinessModule得到BusinessModuleView出错",
					e);
		}
	}

	/**
	 * 将视图转换成数据
	 * 
	 * @param vo
	 *            需转换的视图
	 * @return 转换之后的数据
	 */
	public static Module getBusinessModule(ModuleView vo) {
		// A null view throws NullPointerException on its first getter, and the catch wraps it in
		// BaseRuntimeException.
		Module data = new Module();
		try {
			data.setModuleId(vo.getModuleId());
			data.setModuleName(vo.getModuleName());
			data.setParentModuleId(vo.getParentModuleId());
			data.setIsLeaf(vo.getIsLeaf());
			data.setSeq(vo.getSeq());
			return data;
		} catch (Exception e) {
			throw new BaseRuntimeException("由BusinessModuleView得到BusinessModule出错",
					e);
		}
	}

}
