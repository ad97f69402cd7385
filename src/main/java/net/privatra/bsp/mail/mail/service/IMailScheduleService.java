package net.privatra.bsp.mail.mail.service;

import net.privatra.bsp.mail.MailDataBean;

/**
 * Scheduled mail sending and cleanup of scheduled bulk-send data.
 */
public interface IMailScheduleService {

    /**
     * 获取下一次要发送的邮件.
     */
    public void schedule();

    /**
     * 删除定时群发数据
     * 
     * @param mdb
     */
    public void scheduleOver(MailDataBean mdb);

    /**
     * 删除定时群发数据
     * 
     * @param mdb
     * @param reason
     */
    public void scheduleOver(MailDataBean mdb, String reason);
}
