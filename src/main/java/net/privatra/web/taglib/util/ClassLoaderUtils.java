/*
 * Finds a classpath resource, trying the thread context class loader first and then this class's
 * loader, and returns null if neither has it.
 */
package net.privatra.web.taglib.util;

import java.io.InputStream;

/**
 * 类路径资源的读取工具。
 */
public class ClassLoaderUtils {

	/**
	 * 先用线程上下文类加载器，再用本类的类加载器查找类路径资源。
	 *
	 * @param resourceName 类路径下的资源名，如 "mail.properties"
	 * @return 资源的输入流，找不到时返回 null
	 */
	public static InputStream getResourceAsStream(String resourceName) {
		// ClassLoader resource names take no leading slash, so "/mail.properties" becomes
		// "mail.properties".
		String name = resourceName.startsWith("/") ? resourceName.substring(1) : resourceName;
		InputStream in = null;
		ClassLoader ccl = Thread.currentThread().getContextClassLoader();
		if (ccl != null) {
			in = ccl.getResourceAsStream(name);
		}
		if (in == null) {
			in = ClassLoaderUtils.class.getClassLoader().getResourceAsStream(name);
		}
		return in;
	}
}
