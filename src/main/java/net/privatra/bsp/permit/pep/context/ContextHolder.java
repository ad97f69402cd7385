/*
 * Keeps request state for the current thread in three separate ThreadLocals: the security context,
 * a security log id and a command log. Each value is visible only to the thread that set it, until
 * clearContext removes all three.
 */
package net.privatra.bsp.permit.pep.context;

import net.privatra.bsp.monitor.mvc.CmdLog;
import net.privatra.bsp.permit.context.BspInfo;

/**
 * 与当前线程绑定的请求上下文: 安全上下文, 待关联的安全日志ID和当前请求的监控日志.
 * 由权限过滤器在请求开始时设置, 在请求结束时用clearContext()清除.
 */
public class ContextHolder {

	private static final ThreadLocal context = new ThreadLocal();

	private static final ThreadLocal securityLogId = new ThreadLocal();

	private static final ThreadLocal cmdLogBean = new ThreadLocal();

	public static SecureContext getContext() {
		return (SecureContext) context.get();
	}

	public static void setContext(SecureContext secureContext) {
		context.set(secureContext);
	}

	/**
	 * @return 当前用户的BspInfo, 没有安全上下文时为null
	 */
	public static BspInfo getBspInfo() {
		SecureContext sc = getContext();
		return sc == null ? null : sc.getBspInfo();
	}

	public static String getSecurityLogId() {
		return (String) securityLogId.get();
	}

	public static void setSecurityLogId(String logId) {
		securityLogId.set(logId);
	}

	public static CmdLog getCmdLogBean() {
		return (CmdLog) cmdLogBean.get();
	}

	public static void setCmdLogBean(CmdLog cmdLog) {
		cmdLogBean.set(cmdLog);
	}

	/** 清除当前线程的全部上下文 */
	public static void clearContext() {
		// remove drops the entries instead of storing null, so a reused worker thread starts its
		// next request with null from every getter.
		context.remove();
		securityLogId.remove();
		cmdLogBean.remove();
	}
}
