/*
 * Manages each user's mail account record and opens IMAP connections for it. Account reads fall
 * back to a blank view prefilled from the COMMON_PARMS defaults. Writes insert or update inside a
 * transaction and refresh IMailUserData when the saved account belongs to the logged-in user. The
 * connection methods build a JavaMail Session from the account's IMAP and SMTP hosts, then open an
 * "imap" Store. Folders are resolved by splitting a full name on a separator chosen by server id,
 * and storeClose closes a store without throwing.
 */
package net.privatra.bsp.mail.mail.service.support;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Store;

import net.privatra.bsp.base.id.dao.IIncrementDao;
import net.privatra.bsp.mail.TitleServerMapMail;
import net.privatra.bsp.mail.VerifyMail;
import net.privatra.bsp.mail.mail.dao.IMailAccountDao;
import net.privatra.bsp.mail.mail.data.MailAccount;
import net.privatra.bsp.mail.mail.domain.IMailUserData;
import net.privatra.bsp.mail.mail.service.IMailAccountService;
import net.privatra.bsp.mail.mail.utils.MailAccountViewUtils;
import net.privatra.bsp.mail.mail.view.MailAccountView;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.util.domain.BaseService;
import net.privatra.waf.ext.service.dict.DictService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

public class MailAccountServiceImpl extends BaseService implements
        IMailAccountService {
    private static Log log = LogFactory.getLog(MailAccountServiceImpl.class);

    private IMailAccountDao mailAccountDao = null;

    /**
     * Supplies ids only for accounts saved with an empty account id.
     */
    private IIncrementDao mailAccountId = null;

    private DictService dictService = null;

    /**
     * Supplies the current user's MailAccount to getSession and getStore(Session), and is told to
     * update when that user's own account is saved.
     */
    private IMailUserData mailUserData = null;

    /**
     * Returns the stored account when one exists; otherwise builds an unsaved view for userId with
     * status and inUse both "1".
     */
    public MailAccountView getMailAccountView(String userId) {
        MailAccount mailaccount = getMailAccountDao().getMailAccount(userId);
        if (mailaccount == null) {
            MailAccountView mailAccountView = new MailAccountView();
            Object serverType = getDictService().getValueByKey("COMMON_PARMS",
                "SERVER_TYPE");
            // The bare semicolon makes this branch do nothing. A null or empty type therefore sets
            // neither a POP3 nor an IMAP host, and only the SMTP host and type are filled. For
            // example, a type of "2" copies MAIL_IMAP_SERVER and leaves POP3 empty, while any
            // other value matches no branch.
            if (serverType == null || serverType.equals(""));
            // 没有则不作处理
            else if (serverType.equals("1")) {
                Object pop3Server = getDictService().getValueByKey(
                    "COMMON_PARMS", "MAIL_POP3_SERVER");
                mailAccountView.setPop3Server(pop3Server == null ? ""
                        : String.valueOf(pop3Server));
            }
            else if (serverType.equals("2")) {
                Object imapServer = getDictService().getValueByKey(
                    "COMMON_PARMS", "MAIL_IMAP_SERVER");
                mailAccountView.setImapServer(imapServer == null ? ""
                        : String.valueOf(imapServer));
            }
            Object smtpServer = getDictService().getValueByKey("COMMON_PARMS",
                "MAIL_SMTP_SERVER");
            mailAccountView.setSmtpServer(smtpServer == null ? "" : String
                .valueOf(smtpServer));
            // Reuses the SERVER_TYPE value read above; null becomes an empty string.
            mailAccountView.setServerType(serverType == null ? "" : String
                .valueOf(serverType));

            mailAccountView.setUserId(userId);
            mailAccountView.setStatus("1");
            mailAccountView.setInUse("1");
            return mailAccountView;
        }
        else
            return MailAccountViewUtils.getMailAccountView(mailaccount);
    }

    /**
     * The account id must not be null, because equalsIgnoreCase is called on it. An empty id marks
     * a new account: it gets the next value from the increment DAO and is inserted, and any other
     * id updates the existing row.
     */
    public void updateMailAccount(MailAccountView mailaccountView) {
        final MailAccount mailaccount = MailAccountViewUtils
            .getMailAccount(mailaccountView);
        getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus s) {
                if (mailaccount.getAccountId().equalsIgnoreCase("")) {
                    mailaccount.setAccountId(getMailAccountId()
                        .nextStringValue());
                    getMailAccountDao().insertMailAccount(mailaccount);
                }
                else {
                    getMailAccountDao().updateMailAccount(mailaccount);
                }
                // Runs inside the transaction, so a RuntimeException from the refresh also rolls
                // back the save. Saving another user's account leaves the current user's mail data
                // untouched.
                String userId = GetBspInfo.getBspInfo().getUserId();
                String accountUserId = mailaccount.getUserId();
                if (userId.equals(accountUserId)) {
                    getMailUserData().updateMailAccount();
                }
            }
        });
    }

    /**
     * Passes the map to the DAO's updateServer inside a transaction and returns its int result as
     * text, for example "3". The StringBuffer is final so the callback can hand the value out.
     */
    public String updateAccountServer(final Map map) {
        final StringBuffer sb = new StringBuffer("");
        getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
            protected void doInTransactionWithoutResult(TransactionStatus s) {
                int j=getMailAccountDao().updateServer(map);
                sb.append(String.valueOf(j));
            }
        });
        return sb.toString();
    }

    /**
     * Maps the code from VerifyMail.verify to a message. Code 0 is success; codes 1 to 6 blame the
     * mail server, the user name or password, POP3, SMTP, IMAP and an unknown error in turn. Any
     * other code gets the generic mail-error message.
     */
    public String verifyMailAccount(MailAccountView mailAccountView) {
        MailAccount mailAccount = MailAccountViewUtils
            .getMailAccount(mailAccountView);
        int flag = VerifyMail.verify(mailAccount);
        if (flag == 0)
            return "验证成功!";
        else if (flag == 1)
            return "由于邮件服务器错误验证失败!";
        else if (flag == 2)
            return "由于用户名或密码错误验证失败!";
        else if (flag == 3)
            return "由于收件服务器POP3错误验证失败!";
        else if (flag == 4)
            return "由于发件服务器SMTP错误验证失败!";
        else if (flag == 5)
            return "由于收件服务器IMAP错误验证失败!";
        else if (flag == 6)
            return "由于不明错误验证失败!";
        else
            return "由于邮件错误验证失败!";

    }

    public IMailAccountDao getMailAccountDao() {
        return mailAccountDao;
    }

    public void setMailAccountDao(IMailAccountDao dao) {
        mailAccountDao = dao;
    }

    /**
     * @return the mailAccountId
     */
    public IIncrementDao getMailAccountId() {
        return mailAccountId;
    }

    /**
     * @param mailAccountId
     *            the mailAccountId to set
     */
    public void setMailAccountId(IIncrementDao mailAccountId) {
        this.mailAccountId = mailAccountId;
    }

    /**
     * @return the dictService
     */
    public DictService getDictService() {
        return dictService;
    }

    /**
     * @param dictService
     *            the dictService to set
     */
    public void setDictService(DictService dictService) {
        this.dictService = dictService;
    }

    /**
     * @return the mailUserData
     */
    public IMailUserData getMailUserData() {
        return mailUserData;
    }

    /**
     * @param mailUserData
     *            the mailUserData to set
     */
    public void setMailUserData(IMailUserData mailUserData) {
        this.mailUserData = mailUserData;
    }

    /**
     * Throws a RuntimeException at initialisation when any of the four collaborators was not
     * injected.
     */
    protected void initService() {
        if (getMailAccountDao() == null)
            throw new RuntimeException(
                    "MailAccountServiceImpl配置错误,属性mailAccountDao不能为空");

        if (getMailAccountId() == null)
            throw new RuntimeException(
                    "MailAccountServiceImpl配置错误,属性mailAccountId不能为空");

        if (getDictService() == null)
            throw new RuntimeException(
                    "MailAccountServiceImpl配置错误,属性dictService不能为空");
        if (getMailUserData() == null)
            throw new RuntimeException(
                    "MailAccountServiceImpl配置错误,属性dictService不能为空");
    }

    /**
     * 获取当前用户的Folder对象.
     * 
     * @param Store
     *            store 连接对象
     * @param String
     *            folderFullName contsinsFullName Folder在默认目录下的完整路径
     *            名字，如a/b，则a为其父文件夹名字，b为其本身的名字。
     * @return Folder folder 当前用户文件夹对象
     * @throws MessagingException
     */
    public Folder getFolder(Store store, String folderFullName)
        throws FileNotFoundException, IOException, MessagingException {
        // The special name "0" returns the default folder itself. Any other name is split on "/"
        // when TitleServerMapMail reports server id "1", and on "." otherwise. Each segment is
        // then resolved beneath the previous one, so "a/b" with id "1" walks from the default
        // folder to a, then to b. Folder.getFolder does not check existence, so an unknown path
        // still yields a Folder object.
        Folder defaultFolder = store.getDefaultFolder();
        if (folderFullName.equals("0"))
            return defaultFolder;
        TitleServerMapMail titleServer = new TitleServerMapMail();
        String serverId = titleServer.getServerId();
        String[] fullNameArr;
        if (serverId.equals("1")) {
            fullNameArr = folderFullName.split("/");
        }
        else {
            // The dot is escaped because split takes a regular expression.
            fullNameArr = folderFullName.split("\\.");
        }
        Folder folder = defaultFolder;
        for (int i = 0; i < fullNameArr.length; i++) {
            folder = folder.getFolder(fullNameArr[i]);
        }
        return folder;
    }

    /**
     * 获取当前服务器类型
     * 
     * @return String "1"表示POP3，"2"表示IMAP
     */
    public String getServerType(String userId) {
        // Reads the type stored with the user's own account, not the COMMON_PARMS default.
        String serverType = getMailAccountDao().getServerType(userId);
        return serverType;
    }

    /**
     * 建立连接,获取指定邮件帐号的Store对象.
     * 
     * @param MailAccount
     *            mailAccount 邮件帐号
     * @return Store store 连接Store对象
     * @throws MessagingException
     */
    public Store getStore(MailAccount mailAccount) throws MessagingException {
        // 获取邮件会话管理对象
        Properties props = new Properties(System.getProperties());
        // System properties act as defaults under these settings. The IMAP host is set only when
        // present, but the SMTP host must not be null, because Properties rejects null values.
        String imapServer = mailAccount.getImapServer();
        if (imapServer != null)
            props.put("mail.imap.host", imapServer);
        String smtpServer = mailAccount.getSmtpServer();
        props.put("mail.smtp.host", smtpServer);
        props.setProperty("mail.smtp.auth", "true");
        Session session = Session.getInstance(props, null);

        // 连接到IMAP服务器
        Store store = session.getStore("imap");
        String mailUserId = mailAccount.getMailUserId();
        String password = mailAccount.getMailPassword();
        // Only when host, user and password are all null does this call the no-argument connect,
        // which relies on the session properties. Any other mix is passed to the three-argument
        // connect exactly as given.
        if (imapServer == null && mailUserId == null && password == null)
            store.connect();
        else
            store.connect(imapServer, mailUserId, password);
        return store;
    }

    /**
     * Takes both the session settings and the credentials from the current user's account in
     * IMailUserData.
     */
    public Store getStore() throws FileNotFoundException, IOException,
        MessagingException {
        Session session = this.getSession();
        return getStore(session);
    }

    /**
     * Reads the account from IMailUserData rather than from the session, then connects by the same
     * all-null rule as getStore(MailAccount).
     */
    public Store getStore(Session session) throws FileNotFoundException,
        IOException, MessagingException {
        // 连接到IMAP服务器
        Store store = session.getStore("imap");
        MailAccount mailAccount = getMailUserData().getMailAccount();
        String imapServer = mailAccount.getImapServer();
        String mailUserId = mailAccount.getMailUserId();
        String password = mailAccount.getMailPassword();
        if (imapServer == null && mailUserId == null && password == null)
            store.connect();
        else
            store.connect(imapServer, mailUserId, password);
        return store;
    }

    /**
     * 建立会话
     * 
     * @return
     */
    public Session getSession() {
        // 获取邮件会话管理对象
        Properties props = new Properties(System.getProperties());
        // Sets the same properties as getStore(MailAccount), but for the current user's account.
        // Session.getInstance returns a new Session on each call.
        MailAccount mailAccount = getMailUserData().getMailAccount();
        String imapServer = mailAccount.getImapServer();
        if (imapServer != null)
            props.put("mail.imap.host", imapServer);
        String smtpServer = mailAccount.getSmtpServer();
        props.put("mail.smtp.host", smtpServer);
        props.setProperty("mail.smtp.auth", "true");
        Session session = Session.getInstance(props, null);
        return session;
    }

    /**
     * 关闭store对象
     * 
     * @param store
     */
    public static void storeClose(Store store) {
        // Any exception from close is logged at debug level and swallowed, so this can be used in
        // cleanup code without another try/catch.
        try {
            store.close();
        }
        catch (Exception e) {
            log.debug("store关闭时出错！");
        }
    }
}
