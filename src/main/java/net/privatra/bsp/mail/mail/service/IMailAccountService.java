package net.privatra.bsp.mail.mail.service;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;

import net.privatra.bsp.mail.mail.data.MailAccount;
import net.privatra.bsp.mail.mail.view.MailAccountView;

/**
 * Account operations for mail users, plus the JavaMail session, store and folder access built from
 * an account.
 */
public interface IMailAccountService {
    /**
     * 根据用户ID获取MailAccountView
     * 
     * @param userId
     * @return MailAccountView
     */
    public MailAccountView getMailAccountView(String userId);

    /**
     * 修改邮件帐号
     * 
     * @param mailaccountView
     */
    public void updateMailAccount(MailAccountView mailaccountView);

    /**
     * 更新服务器信息
     * 
     * @param paramsMap
     * @return
     */
    public String updateAccountServer(Map paramsMap);

    /**
     * 验证该邮件账号是否正确
     * 
     * @param mailAccountView
     */
    public String verifyMailAccount(MailAccountView mailAccountView);
    
    /**
     * 获取当前服务器类型
     * 
     * @return String "1"表示POP3，"2"表示IMAP
     */
    public String getServerType(String userId);

    /**
     * 建立连接,获取当前用户的Store对象.
     * 
     * @return
     * @throws MessagingException
     */
    public Store getStore() throws FileNotFoundException, IOException,
        MessagingException;
    
    /**
     * Connects with the account passed in rather than the current user's account; the caller owns
     * the returned store and must close it.
     */
    public Store getStore(MailAccount mailAccount) throws MessagingException;

    /**
     * 获取当前用户的Folder对象.
     * 
     * @param Store
     *            store 连接对象
     * @param String
     *            folderFullName contsinsFullName Folder在默认目录下的完整路径
     *            名字，如a/b，则a为其父文件夹名字，b为其本身的名字。
     * @return
     * @throws MessagingException
     */
    public Folder getFolder(Store store, String folderFullName)
        throws FileNotFoundException, IOException, MessagingException;

    /**
     * 建立会话
     * 
     * @return
     */
    public Session getSession();
}
