/*
 * Static holder that lets code outside Spring reach beans. When Spring creates this bean it calls
 * the two Aware setters, which store the contexts in static fields that getBean and getWebBasePath
 * read. Until then, or until setContext is called in tests, getBean fails with a
 * NullPointerException.
 */
package net.privatra.waf;

import java.io.File;

import javax.servlet.ServletContext;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.web.context.ServletContextAware;

/**
 * 组件工厂：从 Spring 应用上下文中取组件。
 * 本类在 Spring 配置中声明为组件，上下文启动时得到 ApplicationContext 和 ServletContext，
 * 保存在静态变量中，供非 Spring 管理的代码（Servlet、标签、工具类）使用。
 */
public class ComponentFactory implements ApplicationContextAware, ServletContextAware {

	private static ApplicationContext applicationContext;

	private static ServletContext servletContext;

	public ComponentFactory() {
	}

	public void setApplicationContext(ApplicationContext context) throws BeansException {
		applicationContext = context;
	}

	public void setServletContext(ServletContext context) {
		servletContext = context;
	}

	/**
	 * 设置应用上下文（测试中没有 Web 容器时使用）
	 */
	public static void setContext(ApplicationContext context) {
		applicationContext = context;
	}

	public static ApplicationContext getContext() {
		return applicationContext;
	}

	/**
	 * 按名称取 Spring 组件，找不到时抛出 BeansException
	 */
	public static Object getBean(String beanName) {
		// Every caller shares the one context stored most recently, by Spring or by setContext.
		return applicationContext.getBean(beanName);
	}

	/**
	 * Web 应用的根目录（带结尾的分隔符）。没有 ServletContext 时（如测试）
	 * 取系统属性 bsp.webBasePath，再没有则为 src/main/webapp/。
	 */
	public static String getWebBasePath() {
		// getRealPath returns null when the container cannot map the path to a directory on disk;
		// then the system property or src/main/webapp/ is used.
		String path = servletContext == null ? null : servletContext.getRealPath("/");
		if (path == null) {
			path = System.getProperty("bsp.webBasePath", "src/main/webapp/");
		}
		// Either separator counts as a terminator, so /srv/app/ stays as it is, and C:\app gets
		// File.separator appended.
		if (!path.endsWith("/") && !path.endsWith(File.separator)) {
			path = path + File.separator;
		}
		return path;
	}
}
