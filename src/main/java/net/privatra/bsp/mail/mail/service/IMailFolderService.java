/*
 * Declares folder-level mailbox operations: fetching new mail, paged listing through a
 * RowSelection into a MailFolder, counts of new and unread messages, the newest messages for a
 * portal reminder, and used against total mailbox space. Several methods declare
 * FileNotFoundException, IOException and MessagingException, so callers must handle store and file
 * failures.
 */
package net.privatra.bsp.mail.mail.service;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;

import net.privatra.bsp.mail.mail.data.MailFolder;
import net.privatra.util.RowSelection;

/**
 * List results are raw, so callers cast the elements themselves.
 */
public interface IMailFolderService {

    /**
     * 接收邮件
     */
    public String receiveMail();

    /**
     * 列表查询邮件资源
     * 
     * @param rs
     * @param param
     * @return MailFolder
     */
    public MailFolder queryMailResources(RowSelection rs, Map param)
        throws FileNotFoundException, IOException, MessagingException;

    /**
     * 获取用户已经使用的邮件空间大小和总空间大小
     * 
     * @return
     */
    public String[] getMailInfo();

    /**
     * 获取当前用户新邮件数
     * 
     * @return
     */
    public int getNewMessageCount() throws FileNotFoundException, IOException,
        MessagingException;

    /**
     * POP3协议下没读邮件数
     */
    public int getNoReadMailNumber(String protocol);

    /**
     * 邮件提醒，显示最新的邮件
     */
    public List portalInBoxQuery() throws FileNotFoundException, IOException,
        MessagingException;

    public List queryMailStatus();
    
    /**
     * 获取邮件空间大小和总空间大小
     * 
     * @return
     */
    public List getMailSizeInfoList();

}
