/*
 * Loads global.properties from the classpath once, on the first getString call, and answers keys
 * from that cached Properties.
 */
package net.privatra.web.taglib.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 标签库与系统的全局配置，取自类路径下的 global.properties（UTF-8）。
 */
public class Global {
	private static Log log = LogFactory.getLog(Global.class);

	private static final String LOCATION = "global.properties";

	private static Properties properties = null;

	/**
	 * @param key 配置项
	 * @return 配置值，未配置时返回 null
	 */
	public static String getString(String key) {
		return getProperties().getProperty(key);
	}

	private static synchronized Properties getProperties() {
		// The load is lazy and synchronized. A missing file or a read error still stores the empty
		// or partly filled object, so loading is never retried and getString returns null for
		// absent keys.
		if (properties == null) {
			Properties p = new Properties();
			InputStream in = ClassLoaderUtils.getResourceAsStream(LOCATION);
			if (in == null) {
				log.warn("全局配置文件[" + LOCATION + "]不存在");
			} else {
				try {
					// A UTF-8 reader is used because Properties.load on a raw stream reads
					// ISO-8859-1.
					p.load(new InputStreamReader(in, "UTF-8"));
				} catch (IOException e) {
					log.error("加载全局配置文件[" + LOCATION + "]出错", e);
				} finally {
					try {
						in.close();
					} catch (IOException e) {
						log.debug(e);
					}
				}
			}
			properties = p;
		}
		return properties;
	}
}
