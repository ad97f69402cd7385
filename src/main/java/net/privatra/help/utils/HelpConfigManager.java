/*
 * Reads help component settings from the help.properties resource on the classpath and serves them
 * by key. The first getString call loads the file through loadProperties into the shared static
 * properties, guarded by the hasLoad flag, and later calls read the cached values. The key
 * constants name entries in that file and are read through getString.
 */
package net.privatra.help.utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HelpConfigManager {
	private static Log log = LogFactory.getLog(HelpConfigManager.class);
	private static final String LOCATION = "help.properties";
	private static Properties properties;
	/**
	 * Set only after a successful load, so a failed attempt leaves it false and the next getString
	 * call tries the load again.
	 */
	private static boolean hasLoad = false;

	/** 没有选中树节点返回的标签值 */
	static final String HELP_NOVALUE_LABEL =
		"help.novalue.label";

	/**
	 * 分页模式每页显示的记录数
	 */
	static final String HELP_PAGESIZE = "help.pagesize";
	/**
	 * 帮助组件启动默认查询
	 */
	static final String HELP_DEFAULTSEARCH = "help.defaultsearch";
	/**
	 * 是否在默认查询后光标移到查询输入框
	 */
	static final String HELP_SEARCH_TEXT_FOCUS =
		"help.searchTextFocus";

	/**
	 * 双击鼠标后的显示模式
	 */
	static final String HELP_DUALDISP = "help.dualdisp";

	/**
	 * 加载参数对话框的属性文件
	 * @param location 属性文件名
	 * @return 返回property类
	 */
	private static Properties loadProperties(String location) {
		InputStream in = null;
		try {
			properties = new Properties();
			// The resource is looked up through the calling thread's context class loader, so
			// help.properties is found on that loader's classpath.
			ClassLoader ccl = (Thread.currentThread()).getContextClassLoader();
			in = ccl.getResourceAsStream(location);
			if (in == null)
				throw new FileNotFoundException(location);
			properties.load(in);
			hasLoad = true;
			in.close();
		} catch (IOException e) {
			if (log.isDebugEnabled())
				log.debug("加载配置文件[" + location + "]发生异常：", e);
			// A missing resource and a read error both end here and become an unchecked exception,
			// so callers of getString need no throws clause.
			throw new RuntimeException("加载属性文件[" + location + "]出错，详细信息请查看日志");
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
		}
		return properties;
	}

	/**
	 * 当选择树时，树值为空
	 * @return 配置的标签值，未配置时返回空字符串
	 */
	public static String getNoValueLabel() {
		// A missing key and an empty value both give an empty string, so this method never returns
		// null.
		return (getString(HELP_NOVALUE_LABEL) == null
				|| "".equals(getString(HELP_NOVALUE_LABEL))) ?
				""
				: getString(HELP_NOVALUE_LABEL);
	}

	/**
	 * 返回参数的property中对应的value
	 * @param key 键值
	 * @return 值
	 */
	public static String getString(String key) {
		if (!hasLoad)
			loadProperties(LOCATION);
		return properties.getProperty(key);
	}

}
