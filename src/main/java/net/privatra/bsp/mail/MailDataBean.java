/*
 * Pairs a MailAccount with a MailResource so both travel as one object; each field starts null,
 * and each getter returns the reference that the matching setter last stored, with no checks.
 */
package net.privatra.bsp.mail;

import net.privatra.bsp.mail.mail.data.MailAccount;
import net.privatra.bsp.mail.mail.data.MailResource;

/**
 * 封装连接邮箱账号的数据MailAccount和MailResource
 */
public class MailDataBean
{
    /*收发件账户信息的持久化类实例*/
    private MailAccount mailAccount = null;
    /*邮件来源的持久化类实例*/
    private MailResource mailResource = null;
    
    /**
     * 返回收发件账户信息的持久化类实例
     * @return 收发件账户信息的持久化类实例
     */
    public MailAccount getMailAccount()
    {
        // Returns null until setMailAccount has been called.
        return this.mailAccount;
    }
    
    /**
     * 设置收发件账户信息的持久化类实例
     * @param mailAccount 收发件账户信息的持久化类实例
     */
    public void setMailAccount(MailAccount mailAccount)
    {
        this.mailAccount = mailAccount;
    }
    
    /**
     * 返回邮件来源的持久化类实例
     * @return 邮件来源的持久化类实例
     */
    public MailResource getMailResource()
    {
        return this.mailResource;
    }
    
    /**
     * 设置邮件来源的持久化类实例
     * @param mailResource 邮件来源的持久化类实例
     */
    public void setMailResource(MailResource mailResource)
    {
        this.mailResource = mailResource;
    }
}
