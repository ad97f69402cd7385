/*
 * Builds a new Hierarchy with an unmonitored root, installs it in MonitorManager, and loads
 * monitor.properties from the class path if present. Each load resets the hierarchy, applies the
 * data source name, the root value and every category key, then publishes the properties in test.
 * Appenders are created on first mention, and one instance per name is shared across categories
 * within a load. For a plain-file resource, a daemon thread polls its modification time every
 * minute and reloads through fileChanged.
 */
package net.privatra.bsp.monitor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import net.privatra.bsp.monitor.support.Appender;
import net.privatra.bsp.monitor.support.FileChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 从类路径上的 monitor.properties 配置监控类别，文件修改后自动重读。
 * <pre>
 * loushang.rootCategory=false
 * loushang.category.net.privatra.bsp=true[,appender1,...]   类名或包名=是否监控[,输出器]
 * loushang.appender.appender1=实现 Appender 的类名
 * loushang.dataSource=dataSource                          保存监控日志的数据源组件名
 * </pre>
 * 没有配置文件时不监控，{@link #test} 为 null。
 */
public class ReloadablePropertyConfigurator implements Configurator, FileChangeListener {

	private static Log log = LogFactory.getLog(ReloadablePropertyConfigurator.class);

	static final String RESOURCE = "monitor.properties";

	static final String CATEGORY_PREFIX = "loushang.category.";

	static final String ROOT_CATEGORY_KEY = "loushang.rootCategory";

	static final String APPENDER_PREFIX = "loushang.appender.";

	static final String DATA_SOURCE_KEY = "loushang.dataSource";

	/** 检查配置文件是否修改的间隔（毫秒） */
	static final long CHECK_INTERVAL = 60000;

	/** 当前生效的监控配置，没有配置时为 null */
	public static Properties test;

	/**
	 * 建立监控层次交给 MonitorManager，并读取配置。
	 */
	public ReloadablePropertyConfigurator() {
		Hierarchy hierarchy = new Hierarchy(new RootCategory(false));
		MonitorManager.setHierarchy(hierarchy);
		URL url = ReloadablePropertyConfigurator.class.getClassLoader().getResource(RESOURCE);
		if (url == null) {
			log.info("类路径上没有" + RESOURCE + "，不做命令监控");
			return;
		}
		doConfigure(url, hierarchy);
		// Only file URLs can be watched; a resource inside a jar has another protocol and is
		// loaded only once.
		if ("file".equals(url.getProtocol())) {
			try {
				watch(new File(url.toURI()));
			} catch (URISyntaxException e) {
				log.warn("无法监视监控配置文件" + url, e);
			}
		}
	}

	public void doConfigure(URL url, Hierarchy hierarchy) {
		Properties props = new Properties();
		InputStream in = null;
		try {
			in = url.openStream();
			props.load(in);
		} catch (IOException e) {
			log.error("读取监控配置" + url + "出错", e);
			return;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					log.warn("关闭" + url + "出错", e);
				}
			}
		}
		hierarchy.resetConfiguration();
		String dataSource = props.getProperty(DATA_SOURCE_KEY);
		if (dataSource != null && dataSource.trim().length() > 0) {
			hierarchy.setDataSource(dataSource.trim());
		}
		// The cache lives for a single load, so each reload creates new appender instances,
		// replacing those that reset closed.
		Map appenders = new HashMap();
		configure(hierarchy.getRootCategory(), props.getProperty(ROOT_CATEGORY_KEY), props, appenders);
		// Properties gives no key order, but Hierarchy's placeholders make the resulting parent
		// links independent of creation order.
		for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			if (key.startsWith(CATEGORY_PREFIX)) {
				Category c = hierarchy.getCategory(key.substring(CATEGORY_PREFIX.length()));
				configure(c, props.getProperty(key), props, appenders);
			}
		}
		// Assigned only after the categories are configured, so test remains null until a load
		// succeeds.
		test = props;
		log.info("已读取监控配置" + url);
	}

	public void fileChanged(String filePath) {
		try {
			doConfigure(new File(filePath).toURI().toURL(), MonitorManager.getHierarchy());
		} catch (IOException e) {
			log.error("重读监控配置" + filePath + "出错", e);
		}
	}

	/** 值的格式：是否监控[,输出器名...] */
	private void configure(Category c, String value, Properties props, Map appenders) {
		// A blank value, or one starting with a comma, leaves the flag unset so the category
		// inherits. "true,app1" enables it and attaches app1. Boolean.valueOf treats anything
		// other than "true" (in any case), such as "yes", as false.
		if (value == null || value.trim().length() == 0 || value.trim().startsWith(",")) {
			return;
		}
		StringTokenizer st = new StringTokenizer(value, ",");
		c.setFlag(Boolean.valueOf(st.nextToken().trim()).booleanValue());
		while (st.hasMoreTokens()) {
			String name = st.nextToken().trim();
			Appender a = (Appender) appenders.get(name);
			if (a == null) {
				a = newAppender(name, props.getProperty(APPENDER_PREFIX + name));
				// Missing or failing appenders are logged and skipped without being cached, so
				// every later reference to the name retries and logs again.
				if (a == null)
					continue;
				appenders.put(name, a);
			}
			c.addAppender(a);
		}
	}

	private Appender newAppender(String name, String className) {
		if (className == null) {
			log.error("监控配置中没有输出器" + APPENDER_PREFIX + name);
			return null;
		}
		try {
			// The class needs an accessible no-argument constructor.
			Appender a = (Appender) Class.forName(className.trim()).newInstance();
			a.setName(name);
			return a;
		} catch (Exception e) {
			log.error("无法建立输出器" + name + "：" + className, e);
			return null;
		}
	}

	/** 后台线程定期检查配置文件，修改后调用 fileChanged */
	private void watch(final File file) {
		Thread t = new Thread("monitor.properties watchdog") {
			// The baseline is taken when the thread is created. Any later difference, including an
			// older time or 0 after deletion, triggers a reload; a failed read then keeps the old
			// settings.
			private long lastModified = file.lastModified();

			public void run() {
				while (true) {
					try {
						Thread.sleep(CHECK_INTERVAL);
					} catch (InterruptedException e) {
						// An interrupt ends the watching for good.
						return;
					}
					long m = file.lastModified();
					if (m != lastModified) {
						lastModified = m;
						fileChanged(file.getPath());
					}
				}
			}
		};
		// As a daemon thread it does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}
}
