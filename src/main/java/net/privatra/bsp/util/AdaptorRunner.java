/*
 * Loads an adaptor's settings from a classpath properties file and, when run, copies directory
 * entries into the database. run takes the application's dataSource bean and a connection from it,
 * and builds the pipe class by reflection around that connection. It then binds through JNDI,
 * searches the whole subtree under baseDn with the filter, and hands each hit's attributes to the
 * pipe in search order. All settings are read through get.
 */
package net.privatra.bsp.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.sql.DataSource;

import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.datasource.DataSourceUtils;

/**
 * 运行一个适配器管道：用 JNDI 在目录服务中查询（源），把查到的每个条目交给管道（写入数据库）。
 * <p>
 * 配置项以适配器名为前缀（adaptorName.key），同名的系统属性优先：
 * url（如 ldap://host:389）、principal、credentials（为空时匿名连接）、baseDn、filter（查询整个子树），
 * pipe（管道类名，实现 {@link Pipe}，有以 java.sql.Connection 为参数的构造函数）。
 * 管道使用应用的数据源 dataSource 的连接。
 * </p>
 */
public class AdaptorRunner implements Runnable {
	static final int INIT = 0;
	static final int RUNNING = 1;
	static final int STOPPED = 3;

	private static Log log = LogFactory.getLog(AdaptorRunner.class);

	/**
	 * Set to RUNNING at the start of run and to STOPPED in its finally block, so a run that fails
	 * inside its try block also ends STOPPED.
	 */
	private int _state = INIT;

	protected String _name;

	protected Properties _props;

	/** 管道：处理源送来的一个条目 */
	public interface Pipe {
		void process(Attributes entry) throws Exception;
	}

	public AdaptorRunner(String adaptorName, Properties props) {
		_name = adaptorName;
		_props = props;
	}

	/**
	 * @param props_file 类路径下的配置文件
	 * @param adaptor_name 适配器名（配置项的前缀）
	 */
	public static AdaptorRunner createAdaptorRunner(String props_file, String adaptor_name) throws IOException {
		// The path is resolved by the class loader, so it is relative to the classpath root. A
		// missing resource raises IOException instead of returning a runner.
		InputStream in = AdaptorRunner.class.getClassLoader().getResourceAsStream(props_file);
		if (in == null) {
			throw new IOException("找不到适配器配置文件" + props_file);
		}
		Properties props = new Properties();
		try {
			props.load(new InputStreamReader(in, "UTF-8"));
		} finally {
			in.close();
		}
		return new AdaptorRunner(adaptor_name, props);
	}

	/**
	 * Builds the full key: adaptor ldap1 with key url gives ldap1.url. A system property of that
	 * name wins, then the file value, otherwise null.
	 */
	protected String get(String key) {
		String name = _name + "." + key;
		return System.getProperty(name, _props.getProperty(name));
	}

	public void run() {
		_state = RUNNING;
		DataSource ds = (DataSource) ComponentFactory.getBean("dataSource");
		Connection con = DataSourceUtils.getConnection(ds);
		DirContext ctx = null;
		int count = 0;
		try {
			// If pipe is unset, Class.forName receives null and throws, and this is wrapped below
			// like any other error.
			Pipe pipe = (Pipe) Class.forName(get("pipe")).getConstructor(Connection.class).newInstance(con);
			Hashtable env = new Hashtable();
			env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
			env.put(Context.PROVIDER_URL, get("url"));
			String principal = get("principal");
			// An absent or empty principal leaves out all security settings, so the bind is
			// anonymous and credentials is not read.
			if (principal != null && principal.length() > 0) {
				env.put(Context.SECURITY_AUTHENTICATION, "simple");
				env.put(Context.SECURITY_PRINCIPAL, principal);
				env.put(Context.SECURITY_CREDENTIALS, get("credentials"));
			}
			ctx = new InitialDirContext(env);
			SearchControls controls = new SearchControls();
			controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			NamingEnumeration results = ctx.search(get("baseDn"), get("filter"), controls);
			// An exception from the pipe ends the loop at that entry, and the count is logged only
			// when every entry went through.
			while (results.hasMore()) {
				pipe.process(((SearchResult) results.next()).getAttributes());
				count++;
			}
			log.info("适配器" + _name + "处理了" + count + "个条目");
		} catch (Exception e) {
			// Every failure leaves run as a RuntimeException that names the adaptor and keeps the
			// cause.
			throw new RuntimeException("适配器" + _name + "运行出错: " + e.getMessage(), e);
		} finally {
			try {
				if (ctx != null) {
					ctx.close();
				}
			} catch (Exception e) {
				log.debug("关闭目录连接出错", e);
			}
			DataSourceUtils.releaseConnection(con, ds);
			_state = STOPPED;
		}
	}

	public int getState() {
		return _state;
	}
}
