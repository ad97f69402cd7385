/*
 * Reads JDBC-layer settings by key. A system property with the same name wins; otherwise
 * /jdbc.properties on the classpath is consulted, and then the caller's default is used. The file
 * is loaded at most once, on first use.
 */
package net.privatra.commons.jdbc.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JDBC层的配置：先取同名的系统属性(-Dkey=value)，再取类路径上的 /jdbc.properties。
 */
public class PropertyConfigure {

	private static final Log log = LogFactory.getLog(PropertyConfigure.class);

	private static final String RESOURCE = "/jdbc.properties";

	private static Properties properties;

	public static String getString(String key, String defaultValue) {
		String value = System.getProperty(key);
		if (value == null) {
			value = getProperties().getProperty(key);
		}
		return value == null ? defaultValue : value;
	}

	private static synchronized Properties getProperties() {
		// Lazy load under the class lock. Once properties is set, a missing or unreadable file is
		// not looked for again, and lookups use system properties and defaults only.
		if (properties == null) {
			properties = new Properties();
			InputStream in = PropertyConfigure.class.getResourceAsStream(RESOURCE);
			if (in == null) {
				log.warn("类路径上找不到" + RESOURCE + "，使用系统属性和默认值");
			} else {
				try {
					properties.load(in);
				} catch (IOException e) {
					log.error("读取" + RESOURCE + "出错", e);
				} finally {
					try {
						in.close();
					} catch (IOException e) {
						// ignore
					}
				}
			}
		}
		return properties;
	}
}
