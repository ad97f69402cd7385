/*
 * Caches one instance per bundle name and formats that bundle's messages with MessageFormat.
 */
package net.privatra.web.taglib.util;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 标签库的消息资源，基于 ResourceBundle 与 MessageFormat。
 */
public class MessageResources {
	private static Map resources = new HashMap();

	private String config;

	private MessageResources(String config) {
		this.config = config;
	}

	/**
	 * @param config 资源包名，如 "net.privatra.web.taglib.util.LocalStrings"
	 */
	public static synchronized MessageResources getMessageResources(String config) {
		// Synchronized, so concurrent first requests for the same name still create only one
		// instance.
		MessageResources res = (MessageResources) resources.get(config);
		if (res == null) {
			res = new MessageResources(config);
			resources.put(config, res);
		}
		return res;
	}

	/**
	 * @return 用 arg0 替换 {0} 后的消息，键不存在时返回 null
	 */
	public String getMessage(String key, String arg0) {
		String pattern;
		try {
			// The bundle is resolved for the default locale; a missing bundle and a missing key
			// both land in the catch and yield null.
			pattern = ResourceBundle.getBundle(config).getString(key);
		} catch (MissingResourceException e) {
			return null;
		}
		// The pattern "Column {0} is required" with arg0 "qty" gives "Column qty is required".
		return MessageFormat.format(pattern, new Object[] { arg0 });
	}
}
