/*
 * Represents one node in a named monitoring hierarchy, whose parent link is set by Hierarchy. A
 * flag that may be unset decides whether the node is monitored; when it is unset, the nearest
 * ancestor with a flag decides. Logged events go to this node's appenders and then to every
 * ancestor's appenders. Command-log events are also written to the debug log and, when auditing is
 * on, queued with their connection logs on the security log thread.
 */
package net.privatra.bsp.monitor;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import net.privatra.bsp.monitor.mvc.CmdLog;
import net.privatra.bsp.monitor.mvc.ConnLog;
import net.privatra.bsp.monitor.support.Appender;
import net.privatra.bsp.util.SecurityLogThread;

/**
 * 监控类别（仿 log4j 的 Category）：按类名或包名组成层次，标志决定是否监控，
 * 没有设置标志时沿用上级类别的标志。
 */
public class Category {

	protected final String name;

	/** 上级类别，由 Hierarchy 维护 */
	volatile Category parent;

	/** 是否监控；null 表示沿用上级 */
	private volatile Boolean flag;

	private final List appenders = new Vector();

	public Category(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setFlag(boolean flag) {
		this.flag = Boolean.valueOf(flag);
	}

	/** 清除本类别的标志，改为沿用上级 */
	void resetFlag() {
		this.flag = null;
	}

	/**
	 * @return 本类别（或最近设置了标志的上级类别）是否监控
	 */
	public boolean isLogEnabled() {
		// Walks up the parent links. For example, if a.b.c has no flag and a.b is set to true, the
		// result is true; if nothing up to the root is set, the result is false.
		for (Category c = this; c != null; c = c.parent) {
			Boolean f = c.flag;
			if (f != null)
				return f.booleanValue();
		}
		return false;
	}

	public void addAppender(Appender appender) {
		appenders.add(appender);
	}

	/** 关闭并移除本类别的全部输出器 */
	void removeAllAppenders() {
		// Locking the Vector keeps log from iterating while appenders are being closed and
		// cleared.
		synchronized (appenders) {
			for (Iterator it = appenders.iterator(); it.hasNext();) {
				((Appender) it.next()).close();
			}
			appenders.clear();
		}
	}

	/**
	 * 记录一次监控事件：命令日志写入调试日志，审计打开时交给 SecurityLogThread 入库；
	 * 再交给本类别及各上级类别的输出器。
	 */
	public void log(Object event) {
		if (event instanceof CmdLog) {
			CmdLog cmdLog = (CmdLog) event;
			cmdLog.log();
			SecurityLogThread thread = SecurityLogThread.getInstance();
			if (thread.isAudit()) {
				thread.addCommandDataBean(cmdLog);
				for (Iterator it = cmdLog.getConnLogBeanMap().values().iterator(); it.hasNext();) {
					thread.addConndataBean((ConnLog) it.next());
				}
			}
		}
		// log does not consult isLogEnabled itself. An appender attached both here and to an
		// ancestor receives the same event once per attachment.
		for (Category c = this; c != null; c = c.parent) {
			synchronized (c.appenders) {
				for (Iterator it = c.appenders.iterator(); it.hasNext();) {
					((Appender) it.next()).doAppend(event);
				}
			}
		}
	}
}
