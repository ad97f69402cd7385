/*
 * Converts functions between the data type and the view type, including their nested resource and
 * resource-type lists, which are converted by ResourcesViewUtils and ResTypeViewUtils. The list
 * methods throw RuntimeException on a null list rather than returning null. The single-item
 * methods wrap any failure, including one from a nested conversion, in BaseRuntimeException.
 */
package net.privatra.bsp.permit.pap.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.permit.pap.data.Function;
import net.privatra.bsp.permit.pap.view.FunctionView;
import net.privatra.commons.exception.BaseRuntimeException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 功能：实现数据与页面显示的转换
 */
public class FunctionViewUtils {
  /**
   * Shared logger, used only to trace the resource-type list at debug level.
   */
  private static Log log = LogFactory.getLog(FunctionViewUtils.class);
	/**
	 * 实现数据与页面显示的转换
	 * 
	 * @param list
	 * @return
	 */
	public static List getFunctionListView(List list) {
		if (list == null) {
			throw new RuntimeException("获得功能view出错！");
		}
		List view = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			// Every element must be a Function. A null element throws from getFunctionView.
			view.add(getFunctionView((Function) list.get(i)));
		}
		return view;
	}

	public static List getFunctionList(List list) {
		if (list == null) {
			throw new RuntimeException("获得功能data出错！");
		}
		List datas = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			datas.add(getFunction((FunctionView) list.get(i)));
		}
		return datas;
	}

	public static FunctionView getFunctionView(
			Function functions) {
		if(functions==null){
	    	throw new BaseRuntimeException("查询Function 记录为空 出错");
	    }
		FunctionView view = new FunctionView();
		try {
			view.setFunctionId(functions.getFunctionId());
			view.setFunctionCode(functions.getFunctionCode());
			view.setFunctionName(functions.getFunctionName());
			view.setModuleId(functions.getModuleId());
			view.setIsSys(functions.getIsSys());
			// Only the exact string "1" yields 是 (yes); any other value, null included, yields 否
			// (no).
			if("1".equals(functions.getIsSys()))
				view.setIsSysName("是");
			else
				view.setIsSysName("否");
			// hasResource is derived from the child count: 0 gives false, and 3 gives true.
			view.setHasResource(functions.getChildrenCount() > 0);
			// How the nested converters treat a null list decides whether a function without
			// resources converts or fails here.
			view.setResourceList(ResourcesViewUtils.getResourcesListView(functions.getResourceList()));
      // The raw list is logged before its conversion, so it appears in the log even if the next
      // call throws.
      log.debug("functions.getResTypeList():"+functions.getResTypeList());
			view.setResTypeList(ResTypeViewUtils.getResTypeListView(functions.getResTypeList()));
			view.setSeq(functions.getSeq());
			return view;
		} catch (Exception e) {
			throw new BaseRuntimeException("由Function得到FunctionView出错", e);
		}
	}

	/**
	 * 由FunctionView得到Function数据
	 * 
	 * @param functionsView
	 * @return functions
	 */
	public static Function getFunction(FunctionView functionsView) {
		Function data = new Function();
		try {
			data.setFunctionId(functionsView.getFunctionId());
			data.setFunctionCode(functionsView.getFunctionCode());
			data.setFunctionName(functionsView.getFunctionName());
			data.setModuleId(functionsView.getModuleId());
			// moduleName is copied from the view here, while getFunctionView fills moduleId but
			// not moduleName.
			data.setModuleName(functionsView.getModuleName());
			data.setIsSys(functionsView.getIsSys());
			// The nested lists are rebuilt with the matching data-side converters.
			data.setResourceList(ResourcesViewUtils.getResourcesList(functionsView.getResourceList()));
			data.setResTypeList(ResTypeViewUtils.getResTypeList(functionsView.getResTypeList()));
			data.setSeq(functionsView.getSeq());
			return data;
		} catch (Exception e) {
			throw new BaseRuntimeException("由FunctionView得到Function出错", e);
		}
	}
}
