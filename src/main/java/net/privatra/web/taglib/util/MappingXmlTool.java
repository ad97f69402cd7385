/*
 * Binds a request's parameter map onto a view bean through a Spring BeanWrapper that grows nested
 * paths and lists on demand. An IAddEditGrid bean first receives the addGridDetail counts. Each
 * other writable parameter is then set, and a one-element array is unwrapped when the target is
 * neither an array nor a collection. A value that fails to convert is logged at debug level and
 * skipped.
 */
package net.privatra.web.taglib.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;
import org.springframework.validation.DataBinder;

/**
 * 把请求参数绑定到视图对象。
 */
public class MappingXmlTool {
	private static Log log = LogFactory.getLog(MappingXmlTool.class);

	/** IAddEditGrid 视图追加明细行数的请求参数 */
	private static final String ADD_GRID_DETAIL = "addGridDetail";

	/**
	 * 按参数名（可为嵌套、下标路径，如 list[2].name）设置 bean 的属性；
	 * 参数值为 String[]（上传时为 UploadFile[]），只有一个值且属性不是数组或集合时按单值设置。
	 * 没有对应可写属性或值无法转换的参数被忽略。
	 *
	 * @param bean    视图对象
	 * @param mapping 映射名，未使用（总为 null）
	 * @param request 请求
	 */
	public static void populate(Object bean, String mapping, HttpServletRequest request) throws Exception {
		BeanWrapperImpl wrapper = new BeanWrapperImpl(bean);
		// Auto-growing lets a path such as list[3].name create missing nested objects and list
		// elements instead of failing, up to the DataBinder default limit.
		wrapper.setAutoGrowNestedPaths(true);
		wrapper.setAutoGrowCollectionLimit(DataBinder.DEFAULT_AUTO_GROW_COLLECTION_LIMIT);
		Map params = request.getParameterMap();
		if (bean instanceof IAddEditGrid && params.get(ADD_GRID_DETAIL) != null) {
			((IAddEditGrid) bean).setAddGridDetail((String[]) params.get(ADD_GRID_DETAIL));
		}
		for (Iterator it = params.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			String name = (String) entry.getKey();
			if (ADD_GRID_DETAIL.equals(name) || !wrapper.isWritableProperty(name)) {
				continue;
			}
			Object value = entry.getValue();
			Class type = wrapper.getPropertyType(name);
			// A single value becomes a scalar when the type is unknown (null) or plain, so
			// name=["a"] sets "a", while a String[] property keeps the array.
			if (value instanceof Object[] && ((Object[]) value).length == 1
					&& (type == null || !type.isArray() && !Collection.class.isAssignableFrom(type))) {
				value = ((Object[]) value)[0];
			}
			try {
				wrapper.setPropertyValue(name, value);
			} catch (BeansException e) {
				log.debug("忽略请求参数[" + name + "]: " + e.getMessage());
			}
		}
	}
}
