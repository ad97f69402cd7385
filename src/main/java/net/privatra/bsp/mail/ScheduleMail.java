/*
 * Looks up the mailScheduleService bean and runs its schedule; synchronized on the class, so calls
 * never overlap. Arguments are ignored.
 */
package net.privatra.bsp.mail;

import net.privatra.bsp.mail.mail.service.IMailScheduleService;
import net.privatra.waf.ComponentFactory;

/**
 * 邮件调度入口
 *
 */
public class ScheduleMail {
	/**
	 * 调用邮件调度服务
	 */
	public static synchronized void schedule(String[] args) {
		IMailScheduleService mailScheduleService = (IMailScheduleService) ComponentFactory
				.getBean("mailScheduleService");
		mailScheduleService.schedule();
	}
}
