package net.privatra.beanutil;

import java.util.Map;

import org.springframework.beans.BeanWrapperImpl;

/**
 * 属性取值器。"prop" 与 "ognl" 两种方式都按嵌套属性路径（a.b[0].c）取值，
 * 路径中遇到 Map 时以该段为键取值。
 */
public class PropertyUtilFactory {
	private static final PropertyUtilFactory INSTANCE = new PropertyUtilFactory();

	/**
	 * @param type "ognl" 或 "prop"
	 */
	public static PropertyUtilFactory getInstance(String type) {
		return INSTANCE;
	}

	/**
	 * @param bean 对象
	 * @param key  属性路径
	 * @return 属性值，路径中途为 null 时返回 null
	 */
	public Object getObjectByKey(Object bean, String key) {
		Object current = bean;
		String[] parts = key.split("\\.");
		for (int i = 0; i < parts.length && current != null; i++) {
			if (current instanceof Map) {
				current = ((Map) current).get(parts[i]);
			} else {
				current = new BeanWrapperImpl(current).getPropertyValue(parts[i]);
			}
		}
		return current;
	}
}
