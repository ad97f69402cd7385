/*
 * Looks up message text by key in resources.properties, which is read as UTF-8 from the classpath
 * root on first use and cached in a static field.
 */
package net.privatra.waf;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 提示文字资源，读取类路径下的 resources.properties（UTF-8 编码）。
 */
public class ResourcesFactory {

	private static Log log = LogFactory.getLog(ResourcesFactory.class);

	private static Properties resources;

	/**
	 * @return key 对应的文字，没有时返回 null
	 */
	public static String getString(String key) {
		return getResources().getProperty(key);
	}

	/**
	 * Synchronized lazy load. A missing file, or a read error that leaves the table empty or
	 * partly filled, is still cached, so later calls do not retry and unknown keys return null.
	 */
	private static synchronized Properties getResources() {
		if (resources == null) {
			Properties props = new Properties();
			InputStream in = ResourcesFactory.class.getResourceAsStream("/resources.properties");
			if (in != null) {
				try {
					props.load(new InputStreamReader(in, "UTF-8"));
				} catch (IOException e) {
					log.error("读取resources.properties出错", e);
				} finally {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
			resources = props;
		}
		return resources;
	}
}
