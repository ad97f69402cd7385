/*
 * Looks up a named page object, optionally one of its properties, and wraps it in an Iterator for
 * iterating tags.
 */
package net.privatra.web.taglib.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import net.privatra.beanutil.PropertyUtilFactory;

/**
 * 标签使用的请求工具。
 */
public class RequestUtils {

	/**
	 * 取得页面中某个集合的迭代器。
	 *
	 * @param pageContext 页面上下文
	 * @param name        各范围中的属性名
	 * @param property    属性名中对象的属性，为 null 时直接使用该对象
	 * @return 迭代器，对象不存在时返回 null
	 * @throws JspException 对象不是集合、数组、Map、Iterator 或 Enumeration
	 */
	public static Iterator getIterator(PageContext pageContext, String name, String property)
			throws JspException {
		// findAttribute searches the page, request, session and application scopes in that order.
		Object collection = pageContext.findAttribute(name);
		if (collection != null && property != null) {
			collection = PropertyUtilFactory.getInstance("prop").getObjectByKey(collection, property);
		}
		if (collection == null) {
			return null;
		}
		if (collection instanceof Collection) {
			return ((Collection) collection).iterator();
		}
		if (collection instanceof Object[]) {
			// Only object arrays match; a primitive array such as int[] falls through to the
			// exception.
			return Arrays.asList((Object[]) collection).iterator();
		}
		if (collection instanceof Map) {
			// Map items come back as Map.Entry objects, not as plain values.
			return ((Map) collection).entrySet().iterator();
		}
		if (collection instanceof Iterator) {
			// Returned as is, so iterating it uses up the caller's iterator.
			return (Iterator) collection;
		}
		if (collection instanceof Enumeration) {
			// The enumeration is drained into a list first, so this call uses it up.
			return Collections.list((Enumeration) collection).iterator();
		}
		throw new JspException("[" + name + "] 不是可迭代的集合: " + collection.getClass().getName());
	}
}
