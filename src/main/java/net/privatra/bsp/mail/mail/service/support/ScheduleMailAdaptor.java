/*
 * Background thread that sends queued MailDataBean items one at a time in the order they were
 * added, using a list guarded by the adaptor's own lock. Each send result becomes a message in
 * proxySendMail and goes back to the IMailScheduleService through the matching scheduleOver call.
 * When the list is empty the loop sleeps half a second, and it ends once terminate sets the exit
 * flag.
 */
package net.privatra.bsp.mail.mail.service.support;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.mail.MailDataBean;
import net.privatra.bsp.mail.SendMail;
import net.privatra.bsp.mail.mail.data.MailAccount;
import net.privatra.bsp.mail.mail.data.MailResource;
import net.privatra.bsp.mail.mail.service.IMailScheduleService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScheduleMailAdaptor extends Thread {
	private static Log log = LogFactory.getLog(ScheduleMailAdaptor.class);

	private IMailScheduleService mailScheduleService = null;

	private List queue = null;
	
	boolean exit = false;
	
	public ScheduleMailAdaptor() {
		queue = new ArrayList();
	}
	
	public ScheduleMailAdaptor(String name) {
		super(name);
		queue = new ArrayList();
	}
	
	public synchronized void addMailResource(MailDataBean mailDataBean){
		queue.add(mailDataBean);
	}
	
	/**
	 * Returns null on an empty queue instead of blocking, which is why run polls.
	 */
	private synchronized MailDataBean takeMailResource() {
		if (queue.size() > 0) {
			return (MailDataBean) queue.remove(0);
		}
		return null;
	}
	
	public void run() {
        
		if (log.isDebugEnabled()) {
            log.debug("启动定时发送邮件线程");
        }
		while (!exit) {
			try {
				// The item leaves the queue before sending, so if the send or callback throws, the
				// catch below only prints it and the item is not retried.
				MailDataBean mailDataBean = takeMailResource();
				if (mailDataBean != null) {

					String message = proxySendMail(mailDataBean.getMailAccount(),
												   mailDataBean.getMailResource());
					if (message == null) {
						String resourceId = mailDataBean.getMailResource().getResourceId();
						log.debug("定时发送resourceId为" + resourceId + "邮件成功!");
						mailScheduleService.scheduleOver(mailDataBean);
						//如果需要数据发送成功报告则需编写相应代码
					} else {
						String resourceId = mailDataBean.getMailResource().getResourceId();
						log.error(message +",resourceId为"+ resourceId +",日志见上。");
						mailScheduleService.scheduleOver(mailDataBean, message);
					}

				} else {
					sleep(500);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void terminate(){
		if (log.isDebugEnabled()) {
            log.debug("停止定时发送邮件线程");
        }
		exit = true;
	}
	
	public void setMailScheduleService(IMailScheduleService mailScheduleService) {
		this.mailScheduleService = mailScheduleService;
	}


/**
 * 解析发送邮件返回的错误代码，提供邮件发送错误信息
 * 
 * @param mailAccount
 * @param mailResource
 * @return String message，发送成功时为null
 */
	private String proxySendMail(MailAccount mailAccount, MailResource mailResource) {
		// 0 means success and yields null; 1, 2, 3, 4 and 6 map to specific texts, and any other
		// value, such as 5, gets the generic one. MailScheduleServiceImpl branches on these texts,
		// so rewording one changes how that failure is handled.
		int flag = SendMail.send(mailAccount, mailResource);

		if (flag == 0) {
			return null;
		} else if (flag == 1) {
			return "由于邮件服务器错误发送邮件失败!";
		} else if (flag == 2) {
			return "由于用户名或密码错误发送邮件失败!";
		} else if (flag == 3) {
			return "由于收件人或抄送人地址错误发送邮件失败!";
		} else if (flag == 4) {
			return "由于发件服务器SMTP错误发送邮件失败!";
		} else if (flag == 6) {
			return "由于不明错误发送邮件失败!";
		}
		return "由于邮件错误发送邮件失败!";
		
	}
}
