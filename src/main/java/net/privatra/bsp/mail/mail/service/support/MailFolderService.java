/*
 * Serves a user's mailbox for two kinds of account, chosen by server type "1" or "2". For type
 * "1", receiveMail pulls messages from the mail server in batches through ReceiveMail, enforces
 * the dictionary mailbox quota, marks blacklisted senders and stores each message through the
 * resource domain, and listings and counts then come from the database. For type "2",
 * queryImapMailResource reads a Store folder live, sorts and pages its messages into row maps, and
 * hands unread messages from blacklisted senders to the resource service for deletion.
 * Collaborators are injected through setters, and initService requires mailUserData, which most
 * entry points use to find the current account.
 */
package net.privatra.bsp.mail.mail.service.support;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.BodyPart;
import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;
import javax.mail.search.FlagTerm;
import javax.mail.search.SearchTerm;
import javax.servlet.ServletRequest;

import net.privatra.bsp.mail.MeComparator;
import net.privatra.bsp.mail.ReceiveMail;
import net.privatra.bsp.mail.address.dao.IMailBlacklistDao;
import net.privatra.bsp.mail.mail.dao.IMailAccountDao;
import net.privatra.bsp.mail.mail.dao.IMailResourceDao;
import net.privatra.bsp.mail.mail.data.MailAccount;
import net.privatra.bsp.mail.mail.data.MailFolder;
import net.privatra.bsp.mail.mail.data.MailResource;
import net.privatra.bsp.mail.mail.data.MailStatus;
import net.privatra.bsp.mail.mail.domain.IMailResourceDomain;
import net.privatra.bsp.mail.mail.domain.IMailUserData;
import net.privatra.bsp.mail.mail.service.IMailAccountService;
import net.privatra.bsp.mail.mail.service.IMailFolderService;
import net.privatra.bsp.mail.mail.service.IMailResourceService;
import net.privatra.bsp.mail.mail.utils.MailResourceViewUtils;
import net.privatra.bsp.mail.mail.utils.MailStatusViewUtils;
import net.privatra.bsp.mail.mail.utils.MailUtil;
import net.privatra.bsp.mail.mail.view.MailResourceView;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseService;
import net.privatra.waf.ext.service.dict.DictService;
import net.privatra.waf.mvc.ServletCommandContext;
import net.privatra.web.taglib.util.skin.SkinUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

public class MailFolderService extends BaseService implements IMailFolderService
{
    private static Log log = LogFactory.getLog(MailFolderService.class);

    private IMailResourceDomain mailResourceDomain = null;
    private IMailAccountDao mailAccountDao = null;
    private IMailResourceDao mailResourceDao = null;
    private IMailUserData mailUserData = null;
    private DictService dictService = null;
    /**
     * Batch size for receiveMail; zero or below makes the whole server folder a single batch.
     */
    private int mailNumPerReceive = 10;
    private IMailBlacklistDao mailBlacklistDao = null;

    private IMailAccountService mailAccountService = null;
    private IMailResourceService mailResourceService = null;
    
    /**
     * @MethodName:receiveMail
     * @Purpose: 接收邮件，收取邮件到用户的收件箱目录
     * @Return: java.lang.String
     */
    public String receiveMail()
    {
        // Counts messages whose content is too long to store; they still count as received but are
        // not inserted.
        int tooBigMails = 0;

        MailAccount mailAccount = getMailUserData().getMailAccount();
        String accountId = mailAccount.getAccountId();
        // Starts from the space already used by stored messages, then grows by each message's
        // server size before that message is received.
        int mailBoxUsedSize = getMailResourceDomain().getMailBoxUsedSize(accountId);

        //从字典中获得最大邮箱大小（M）,然后转换成B
        Object mailBoxSizeObj = dictService.getValueByKey("COMMON_PARMS",
                                           "MAIL_MAILBOX_SIZE");
        float mailBoxSizeB = 0;
        if (mailBoxSizeObj != null && !mailBoxSizeObj.equals(""))
        {
            // The dictionary value is in megabytes, e.g. "50" gives 50*1024*1024 = 52428800 bytes;
            // a non-numeric value makes parseFloat throw NumberFormatException.
            mailBoxSizeB = Float.parseFloat("" + mailBoxSizeObj) * 1024 * 1024;
        }
        else
        {
            //如果没有配置邮箱空间，则不限制容量
            mailBoxSizeB = -1;
        }
        // Only a positive limit is enforced, so both a missing entry (-1) and a configured 0 mean
        // no limit.
        if ((mailBoxSizeB > 0) && (mailBoxUsedSize >= mailBoxSizeB))
        {
            return "您收到0封新邮件，您的邮箱大小超过系统限制！";
        }

        ReceiveMail mail = new ReceiveMail();
        mail.setMailAccount(mailAccount);
        //---------采用POP3协议接收邮件-----------
        String optStatus = mail.connectMailServer();

        // An empty status means the connection succeeded; any other text is an error message for
        // the user, returned after closing with false.
        if (!optStatus.equals(""))
        {
            mail.close(false);
            return optStatus;
        }

        int totalReceivedMailCount = 0;
        int totalBalckMailCount = 0;

        int circle = getMailNumPerReceive();
        int circleCount = 0;

        mail.openFolder();
        int allMsgCount = mail.getAllMsgCount();
        // With a batch size of zero or less, every message on the server is handled in one batch.
        if (circle <= 0)
        {
            circle = allMsgCount;
        }

        //获取黑名单列表
        List blackMailList = null;
        // The blacklist is loaded only when there is something to receive; the loop below runs
        // only in that case, so it never reads a null list.
        if (allMsgCount > 0)
        {
            String userId = GetBspInfo.getBspInfo().getUserId();
            blackMailList = getMailBlacklistDao().queryMailBlackList(userId);
        }

        try
        {
            while (allMsgCount > 0)
            {
                // Takes a full batch or whatever remains, e.g. batch 10 with 25 messages gives 10,
                // with 5 messages gives 5.
                circleCount = (allMsgCount - circle) >= 0 ? circle : allMsgCount;
                for (int i = 1; i <= circleCount; i++)
                {
                    //首先判断容量，如果超限，则不接收邮件
                    int msgSize = mail.getMessageSize(i);
                    // The size is added before the check, so the message that crosses the limit is
                    // not received; e.g. limit 100 bytes, used 90, next message 20 reaches 110 and
                    // stops with the partial count.
                    mailBoxUsedSize += msgSize;
                    if ((mailBoxSizeB > 0) && (mailBoxUsedSize >= mailBoxSizeB))
                    {
                        mail.close(true);
                        return "您收到" + totalReceivedMailCount + "封新邮件" + 
                               (totalBalckMailCount > 0 ? "，其中有" + 
                                totalBalckMailCount + "封垃圾邮件" : "") +
                               "，您的邮箱大小超过系统限制！";
                    }

                    // The total includes blacklisted and too-long messages, since both are counted
                    // before being stored or skipped.
                    totalReceivedMailCount += 1;
                    MailResource mailResource = new MailResource();
                    mail.receive(mailResource, i);

                    //check whether its sender is in the black list
                    if (blackMailList.contains(mailResource.getSendFrom()))
                    {
                        totalBalckMailCount += 1;
                        // Type "4" marks a message whose sender address is in the user's
                        // blacklist; it is still stored when short enough.
                        mailResource.setMailType("4");
                    }

                    //check the size of this msg.
                    int length = mailResource.getContent().length() * 2;
                    if (length <= 32700)
                    {
                        //insert the record into db
                        getMailResourceDomain().insertMailResource(mailResource);
                    }
                    else
                    {
                        tooBigMails += 1;
                    }
                    // clearFolder runs for each handled message, whether it was stored or counted
                    // as too big.
                    mail.clearFolder(i);
                    mailResource = null;
                }
                mail.closeFolder(true);

                // The next batch reopens and recounts the folder and numbering restarts at 1, so
                // progress depends on the handled messages no longer being there after
                // closeFolder(true). E.g. batch 10 with 25 messages: 10 handled, 15 left, 10
                // handled, then the final 5 ends the loop because 5 - 10 <= 0.
                if ((allMsgCount - circle) <= 0)
                {
                    break;
                }
                else
                {
                    mail.openFolder();
                    allMsgCount = mail.getAllMsgCount();
                }
            }
        }
        finally
        {
            // Runs even when receiving throws, so the server connection is closed on every path
            // out of the loop.
            mail.close(true);
        }
        //close the connection to mail server
        mail.close(true);

        //compose the status string
        StringBuffer message = new StringBuffer("您有" + 
                                                totalReceivedMailCount + "封新邮件");
        // The summary gives the handled count, then adds the too-long and blacklisted clauses only
        // when those counts are nonzero.
        if (tooBigMails > 0)
        {
            message.append("，其中有" + 
                           tooBigMails + "封邮件因邮件内容过长无法接收");
        }
        if (totalBalckMailCount > 0)
        {
            message.append("，接收到" + 
                           totalBalckMailCount + "封垃圾邮件");
        }
        message.append("。");

        return message.toString();
    }

    /**
     * @MethodName:queryMailResources
     * @Purpose: 查询邮件
     * @Param: rowSelection(RowSelection) - 分页参数
     * @Param: map(Map) - 邮件查询参数
     * @Return: net.privatra.bsp.mail.mail.data.MailFolder
     * @throws FileNotFoundException 
     * @throws IOException 
     * @throws MessagingException 
     */
    public MailFolder queryMailResources(RowSelection rowSelection,
                                         Map map) throws FileNotFoundException, IOException, MessagingException
    {
        // A missing serverType becomes the text "null" and falls into the error branch.
        String serverType = "" + map.get("serverType");
        MailFolder mailFolder = new MailFolder();

        if (serverType.equals("1"))
        {
            MailAccount mailAccount = getMailUserData().getMailAccount();
            String accountId = mailAccount.getAccountId();

            String receiveMail = "" + map.get("receiveMail");
            String optStatus = "";
            // Mail is pulled from the server only when the caller sends receiveMail "1"; the
            // resulting status text travels back in optStatus.
            if ("1".equals(receiveMail))
            {
                optStatus = receiveMail();
            }
            mailFolder.setOptStatus(optStatus);

            // The caller's map is changed so the domain query is limited to the current account.
            map.put("accountId", accountId);

            Page page = getMailResourceDomain().queryMailResources(rowSelection,
                                                                   map);
            // Replaces the raw page rows with view objects before the page is attached to the
            // folder result.
            page.setDatas(MailResourceViewUtils.getMailResourceListView(page.
                    getDatas()));
            mailFolder.setPage(page);
        }
        else if (serverType.equals("2"))
        {
            // For type "2" the map carries fullName, sortName, sortType and mailStatus, read by
            // queryImapMailResource.
            mailFolder = queryImapMailResource(rowSelection, map);
        }
        else
        {
            throw new RuntimeException("邮件协议类型错误！");
        }
        return mailFolder;
    }

    /**
     * @MethodName:getMailSizeInfoList
     * @Purpose: 查询邮箱容量
     * @Return: java.util.List
     */
    public List getMailSizeInfoList()
    {
        MailAccount mailAccount = getMailUserData().getMailAccount();
               
        String accountId = mailAccount.getAccountId();
        int mailBoxUsedSize = getMailResourceDomain().getMailBoxUsedSize(accountId);

        float mailBoxSizeB = 0;		       
        Object mailboxSizeM = dictService.getValueByKey("COMMON_PARMS",
            "MAIL_MAILBOX_SIZE");
        
        if (mailboxSizeM != null && !String.valueOf(mailboxSizeM).equalsIgnoreCase(""))
        {
            // The configured size stays in dictionary megabytes here, unlike receiveMail which
            // converts to bytes; e.g. "50" becomes "50.0" below.
            mailBoxSizeB = Float.parseFloat("" + mailboxSizeM);
        }
        else
        {
            //字典中未配置邮箱容量时为0
            mailBoxSizeB = 0;
        }
        // Result is always two strings: the used size from the domain, then the configured size,
        // "0.0" when the dictionary has no entry.
        List list = new ArrayList();
        list.add("" + mailBoxUsedSize);
        list.add("" + mailBoxSizeB);
        return list;
    }
    
    /**
     * @MethodName:portalInBoxQuery
     * @Purpose: 用于portal显示的首页收件箱查询
     * @Return: java.util.List
     * @throws FileNotFoundException 
     * @throws IOException 
     * @throws MessagingException 
     */
    public List portalInBoxQuery() throws FileNotFoundException, IOException,
        MessagingException
    {
        //check the type of the server
        MailAccount mailAccount = null;
        // Any failure to find the account yields an empty list, so the portal shows nothing rather
        // than an error.
        try
        {
            mailAccount = getMailUserData().getMailAccount();
        }
        catch (Exception ex)
        {
            return new ArrayList();
        }
        
        String serverType = mailAccount.getServerType();
        List list = new ArrayList();
        // The server type is compared untrimmed here, unlike getMailInfo and getNewMessageCount,
        // which trim it.
        if (serverType.equals("1"))
        {
            final String accountId = mailAccount.getAccountId(); 
            // The unread inbox query runs inside the service's transaction template; accountId is
            // final so the callback can read it.
            list = (List) getTransactionTemplate().execute(new TransactionCallback()
            {
                public Object doInTransaction(TransactionStatus arg0)
                {
                    return getMailResourceDomain().queryInBoxUnRead(accountId);
                }
            });
            
            return MailResourceViewUtils.getMailResourceListView1(list);
        }
        else if (serverType.equals("2"))
        {
            // Requests unread INBOX messages, first 11 rows. Going through queryImapMailResource
            // also hands unread blacklisted messages to deleteMailResource.
            Map map = new HashMap();
            map.put("fullName", "INBOX");
            map.put("mailStatus", "0");

            RowSelection rowSelection = new RowSelection();
            rowSelection.setFirstRow(new Integer(0));
            rowSelection.setMaxRows(new Integer(11));
            list = queryImapMailResource(rowSelection, map).getPage().getDatas();
            
            List returnList = new ArrayList();
            for (int i = 0; i < list.size(); i++)
            {
                // Only resourceId, subject and sendTime from each IMAP row map are copied into the
                // view.
                Map map2 = (HashMap) list.get(i);
                MailResourceView mailResourceView = new MailResourceView();
                mailResourceView.setResourceId((String) map2.get("resourceId"));
                mailResourceView.setSubject((String) map2.get("subject"));
                mailResourceView.setSendTime((String) map2.get("sendTime"));
                returnList.add(mailResourceView);
            }
            return returnList;
        }
        else
        {
            throw new RuntimeException("邮件协议类型错误！");
        }
    }
    /**
     * @MethodName:getMailInfo
     * @Purpose: 获取用户的邮箱信息
     * @Return: java.lang.String[] 0:是否自动收信 1：自动收信时间 2：服务器类型
     */
    public String[] getMailInfo()
    {
        // Defaults are auto receive "0", interval "0" and no server type; returned unchanged when
        // GetBspInfo gives no user id.
        String[] mailInfo = {"0", "0", ""};
        String userId = GetBspInfo.getBspInfo().getUserId();
        if (userId == null)
        {
            return mailInfo;
        }
        MailAccount mailAccount = getMailUserData().getMailAccount();

        String serverType = mailAccount.getServerType();

        if(mailAccount.getIsAutoReceive() != null)
        {
            mailInfo[0] = mailAccount.getIsAutoReceive();
        }

        // The interval is reported only when positive, so 0 or a negative value keeps "0".
        if(mailAccount.getInterval() > 0)
        {
            mailInfo[1] = "" + mailAccount.getInterval();
        }

        // The type is checked after trimming but stored as configured; any value other than "1" or
        // "2" throws.
        if (serverType.trim().equals("1") ||  
            serverType.trim().equals("2"))
        {
            mailInfo[2] = serverType;
        }
        else
        {
            throw new RuntimeException("您配置的邮件服务器协议出现错误，请检查！");
        }
        return mailInfo;
    }

    /**
     * @MethodName:getNewMessageCount
     * @Purpose: 获取新邮件数量
     * @Return: int
     * @throws FileNotFoundException 
     * @throws IOException 
     * @throws MessagingException 
     */
    public int getNewMessageCount() throws FileNotFoundException, IOException, 
        MessagingException
    {
        MailAccount mailAccount = getMailUserData().getMailAccount();
        int msgCount = 0;
        String serverType = mailAccount.getServerType();

        // Type "1" asks the server through ReceiveMail and then closes it; type "2" counts unread
        // INBOX messages; any other type gives 0.
        if (serverType.trim().equals("1"))
        {
            ReceiveMail mail = new ReceiveMail();
            mail.setMailAccount(mailAccount);
            msgCount = mail.getNewMessageCount();
            mail.close(false);
        }
        else if (serverType.trim().equals("2"))
        {
            msgCount = getNotReadMailNumberImip();
        }
        return msgCount;
    }

    /**
     * @MethodName:getNoReadMailNumber
     * @Purpose: 根据邮件的类型获取该邮件类型的未读邮件数量
     * @Param: String mailType - 邮件类型
     * @Return: int - 未读邮件数量
     */
    public int getNoReadMailNumber(String mailType)
    {
        MailAccount mailAccount = getMailUserData().getMailAccount();
        String accountId = mailAccount.getAccountId();

        // Without an account id there is nothing to query, so 0 is returned directly.
        if(accountId == null)
        {
          return 0;
        }
        int mailCount = getMailResourceDao().getNoReadMailNumber(accountId, mailType);
        return mailCount;
    }
    /**
     * @MethodName:getNotReadMailNumberImip
     * @Purpose: 用于从imap服务器上获取未读邮件数量
     * @Return: int - 未读邮件数量
     * @throws FileNotFoundException 
     * @throws IOException 
     * @throws MessagingException 
     */
    private int getNotReadMailNumberImip() throws FileNotFoundException, IOException, MessagingException
    {
        Store store = getMailAccountService().getStore();
        Folder folder = getMailAccountService().getFolder(store, "INBOX");

        // The unread count is read before the store is closed below.
        int  notReadMailNum = folder.getUnreadMessageCount();
        
        //关闭连接信息
        MailAccountServiceImpl.storeClose(store);

        return notReadMailNum;
    }

    /**
     * @MethodName:queryMailStatus
     * @Purpose: 查询邮箱空间信息
     * @Return: java.util.List
     */
    public List queryMailStatus()
    {
        MailAccount mailAccount = getMailUserData().getMailAccount();
        String accountId = mailAccount.getAccountId();

        List list = getMailResourceDao().queryMailStatus(accountId);

        //从字典表中获取最大容量
        Object mailBoxSizeM = dictService.getValueByKey("COMMON_PARMS",
            "MAIL_MAILBOX_SIZE");
        // The limit stays in dictionary megabytes; a missing or empty entry passes 0 to
        // parsePercent.
        float mailBoxSizeB = 0;
        if (mailBoxSizeM == null || 
            String.valueOf(mailBoxSizeM).equalsIgnoreCase(""))
        {
            mailBoxSizeB = 0;
        }
        else
        {
            mailBoxSizeB = Float.parseFloat("" + mailBoxSizeM);
        }

        //计算百分比
        for (int i = 0; i < list.size();i++)
        {
            // Each status row is updated in place with its percentage of the limit, computed from
            // its total size, before view conversion.
            MailStatus mailStatus = (MailStatus)list.get(i);
            float percent = MailUtil.parsePercent(mailBoxSizeB,
                                                  mailStatus.getTotalSize());
            mailStatus.setPercent(percent);
        }

        return MailStatusViewUtils.getMailStatusListView(list);

    }

    /**
     * @MethodName:queryImapMailResource
     * @Purpose: find all the messages of imap sever 
     */
    private MailFolder queryImapMailResource(RowSelection rowSelection,
                                             Map map)  throws FileNotFoundException, IOException, MessagingException
    {
        // Map keys: fullName (the folder, INBOX when absent), sortName and sortType for
        // MeComparator, and mailStatus, where null lists every message and "0" only unseen ones.
        String fullName = (String) map.get("fullName");
        //未指定文件夹时默认为收件箱
        if (fullName == null || "".equals(fullName))
        {
           fullName = "INBOX";
        }
        String sortName = (String) map.get("sortName");
        String sortType = (String) map.get("sortType");
        //get sort key and sequence
        int sortKey = MeComparator.getSortKey(sortName);
        String sc = MeComparator.getSequence(sortType);
        //get mail status
        String mailStatus = (String) map.get("mailStatus");
 
        // The store opened here is closed at the end through MailAccountServiceImpl.storeClose.
        Store store = getMailAccountService().getStore();
        Folder folder = getMailAccountService().getFolder(store, fullName);
 
        MailFolder mailFolder = new MailFolder();
 
        // Both counts are read before the folder is opened; the new count feeds the status text,
        // and the unread count decides the empty case and the page total.
        int newMessageCount = folder.getNewMessageCount();
        int notReadMailNum = folder.getUnreadMessageCount();
        int blackMailCount = 0;
 
        //folder missing or cannot hold messages
        if (folder == null || (folder.getType() & Folder.HOLDS_MESSAGES) == 0)
        {
          throw new RuntimeException("文件夹" + folder.getName() + "的类型错误！");
        }
 
        //open the folder
        folder.open(Folder.READ_WRITE);
        int messageCount = folder.getMessageCount();
 
        // Row offset and page length used to slice the sorted message array.
        int start = rowSelection.getFirstRow();
        int maxRows = rowSelection.getMaxRows();
 
        String optStatus = "";
 
        List list = new ArrayList();
        List trashList = new ArrayList();
 
        //there is no mail
        if (mailStatus == null && messageCount == 0)
        {
          optStatus = "没有邮件！";
          Page page = new Page(list, 0);
          mailFolder.setPage(page);
          mailFolder.setOptStatus(optStatus);
        }
        else
        {
          if ("0".equals(mailStatus) &&
               notReadMailNum == 0)
          {
            optStatus = "没有未读邮件！";
            Page page = new Page(list, 0);
            mailFolder.setPage(page);
            mailFolder.setOptStatus(optStatus);
          }
          else
          {
            Message[] message = null;
            //遍历所有未读邮件，收集黑名单中对应的邮件
            blackMailCount = getBlackMailCount(folder, trashList);
 
            if (mailStatus == null)
            {
              message = folder.getMessages();
            }
            if ("0".equals(mailStatus))
            {
              SearchTerm st = new FlagTerm(new Flags(Flags.Flag.SEEN), false);
              message = folder.search(st);
            }
 
            // Prefetches envelope, content info, flags and the three headers in one bulk call so
            // the per-row reads below need fewer server round trips.
            FetchProfile fp = new FetchProfile();
            fp.add(FetchProfile.Item.ENVELOPE);
            fp.add(FetchProfile.Item.CONTENT_INFO);
            fp.add(FetchProfile.Item.FLAGS);
            fp.add("Message-ID");
            fp.add("X-Priority");
            fp.add("Date");
            folder.fetch(message, fp);
 
            // Without a comparator the folder's own order is kept.
            Comparator comparator = MeComparator.getCompIns(sortKey, sc);
            if (comparator != null)
            {
              Arrays.sort(message, comparator);
            }
            String messageCode = "";
            String imageUrl = "";
            String senderName = "";
            String from = "";
            String subject = "";
            String sendTime = "";
            String size = "";
            // One ReceiveMail is reused for every row as a charset holder; each row sets its
            // charsets before any decoding.
            ReceiveMail mail = new ReceiveMail();
            String folderFullName = folder.getFullName();
 
            // Takes at most maxRows messages from start, e.g. start 20, maxRows 10 and 25 messages
            // give rows 20 to 24.
            for (int i = start; i < message.length && (i - start) < maxRows; i++)
            {
              HashMap map1 = new HashMap();
 
              Message messagei = message[i];
 
              // Messages with a Message-ID get charsets from the database cache, which is filled
              // the first time the id is seen.
              if (messagei.getHeader("Message-ID") != null)
              {
                //得到头和体字符集
                getMessageCharset(messagei, mail);
              }
              else
              {
                //没有Message-ID时，直接从邮件头部解析字符集
                mail.parseMessageCharset(messagei);
              }
 
              //邮件发送人地址和姓名
              InternetAddress[] address = (InternetAddress[]) messagei.getFrom();
              if (address != null)
              {
                // Only the first From address is shown.
                from = address[0].getAddress();
                senderName = address[0].getPersonal();
              }
              if (senderName == null)
              {
                senderName = "";
              }
              String messageNum = new Integer(messagei.getMessageNumber()).
                  toString();
              // Row id is folder full name, "@" and message number, e.g. "INBOX@7";
              // getBlackMailCount builds trash ids the same way.
              messageCode = folderFullName + "@" + messageNum;
              //邮件主题
              subject = messagei.getSubject();
              if (subject == null)
              {
                subject = "";
              }
              //对主题和姓名进行解码
              if ((mail.getHeaderCharset() == null) || "".equals(mail.getHeaderCharset()))
              {
                subject = mail.formatText(subject, mail.getBodyCharset());
                senderName = mail.formatText(senderName, mail.getBodyCharset());
              }
              //邮件发送日期
              sendTime = "";
              // Falls back to the raw Date header when there is no parsable sent date, and to ""
              // when that header is absent too.
              Date date = messagei.getSentDate();
              if (date != null)
              {
                sendTime = DateFormat.getDateTimeInstance().format(date);
              }
              if (sendTime.equals(""))
              {
                String[] createDateArr = messagei.getHeader("Date");
                String createDateStr = "";
                if (createDateArr != null && createDateArr.length > 0)
                {
                  createDateStr = createDateArr[0];
                }
                sendTime = createDateStr;
              }
              //邮件大小
              int contentSize = messagei.getSize();
              float f = 0;
              // Below 1 MiB the size is shown in K, otherwise in M, e.g. 2048 bytes give "2.00K"
              // and 1572864 give "1.50M".
              if (contentSize < 1024 * 1024)
              {
                f = contentSize / 1024f;
                size = new DecimalFormat("0.00").format(f) + "K";
              }
              else
              {
                f = contentSize / (1024 * 1024f);
                size = new DecimalFormat("0.00").format(f) + "M";
              }
              //邮件阅读状态
              String status = "0";
              Flags flags = messagei.getFlags();
              // Status "0" means unseen, "1" seen; it selects the icon below.
              if (! (flags.contains(Flags.Flag.SEEN)))
              {
                status = "0";
              }
              else
              {
                status = "1";
              }
              //取得邮件的优先级
              String[] priorityArr = messagei.getHeader("X-Priority");
              String priority = "3";
              if (priorityArr != null && priorityArr.length > 0)
              {
                //只取优先级的首位字符
                priority = priorityArr[0].substring(0, 1);
              }
              else
              {
                priority = "3";
              }
              //check the mail contain attachment mail
              boolean attachFlag = isContainAttachment(messagei);
              //set the icon
              ServletRequest request =
                  ServletCommandContext.getRequest();
              // Builds the icon from priority, read status and attachment flag, e.g.
              // "mail/status_3_0_1.gif" for a normal unread message with an attachment.
              imageUrl = "<img src='" +
                         SkinUtils.getImage(request,
                                            "mail/status_" + priority.trim() +
                                            "_" + status.trim() +
                                            "_" + (attachFlag ? "1" : "0") +
                                            ".gif") + "'>";
 
              // These keys are what portalInBoxQuery and the page consumers read from each row.
              map1.put("resourceId", messageCode);
              map1.put("imageUrl", imageUrl);
              map1.put("senderName", senderName);
              map1.put("sendFrom", from);
              map1.put("subject", subject);
              map1.put("sendTime", sendTime);
              map1.put("size", size);
 
              list.add(map1);
            }
 
            //derive the information to show.
            StringBuffer sb = new StringBuffer();
            // The status text mentions new and blacklisted counts only when they are nonzero, and
            // is empty otherwise.
            if (newMessageCount > 0)
            {
              sb.append("您收到" + newMessageCount + "封新邮件！");
            }
 
            if (blackMailCount > 0)
            {
              sb.append("其中有" + blackMailCount + "封垃圾邮件！");
            }
            optStatus = sb.toString();
 
            Page page;
            // The page total leaves out blacklisted mail, e.g. 30 messages with 2 blacklisted give
            // a total of 28.
            if (mailStatus == null)
            {
              page = new Page(list, messageCount - blackMailCount);
            }
            else
            {
              page = new Page(list, notReadMailNum - blackMailCount);
            }
            mailFolder.setPage(page);
            mailFolder.setOptStatus(optStatus);
            // The folder is closed before the blacklisted ids, in folder@number form, are passed
            // to deleteMailResource.
            folder.close(false);
            //删除黑名单中邮件
            if (trashList.size() > 0)
            {
              String[] resourcesIds = new String[trashList.size()];
              for (int i = 0; i < trashList.size(); i++)
              {
                resourcesIds[i] = (String) trashList.get(i);
              }
              getMailResourceService().deleteMailResource(resourcesIds);
            }
            // The unread count is read again after the deletions, so the returned figure reflects
            // them.
            notReadMailNum = folder.getUnreadMessageCount();
            mailFolder.setNotReadMailNum(notReadMailNum);
          }
        }
 
        //关闭连接信息
        MailAccountServiceImpl.storeClose(store);
 
        return mailFolder;
    }
    
    /**
     * @MethodName:getBlackMailCount
     * @Purpose: 遍历所有未读邮件，将黑名单中的邮件放入待删除列表
     * @return: 黑名单邮件的数量
     * @throws MessagingException 
     */
    private int getBlackMailCount(Folder folder, List trashList) throws MessagingException
    {
        int balckMailCount = 0;
        
        //遍历所有未读邮件
        Message[] allUnreadMessage = null;
        // Only unseen messages are checked, with just their envelopes fetched in bulk.
        SearchTerm st = new FlagTerm(new Flags(Flags.Flag.SEEN), false);
        allUnreadMessage = folder.search(st);
        
        FetchProfile fp = new FetchProfile();
        fp.add(FetchProfile.Item.ENVELOPE);
        folder.fetch(allUnreadMessage, fp);
        
        String from  = "";
        String userId = GetBspInfo.getBspInfo().getUserId();
        // The blacklist for the current user is loaded on every call.
        List blackMailList = getMailBlacklistDao().queryMailBlackList(userId);
        
        String resourceId = "";
        String folderFullName = folder.getFullName();
        
        for (int i = 0; i < allUnreadMessage.length; i++)
        {
            from = "";
            InternetAddress[] address = (InternetAddress[]) allUnreadMessage[i].getFrom();
            if (address != null)
            {
              from = address[0].getAddress();
            }
            // Matching is exact equality of the first From address against the list entries.
            if (blackMailList.contains(from))
            {
              balckMailCount ++;
              
              //将邮件放入待删除列表
              String messageNum = new Integer(allUnreadMessage[i].getMessageNumber()).
                  toString();
            
              // Same folder@number id format as the listing rows, e.g. "INBOX@12".
              resourceId = folderFullName + "@" + messageNum;
              trashList.add(resourceId); 
            }
        }
        return balckMailCount;
    }
    /**
     * @MethodName:isContainAttachment
     * @Purpose: 判断指定邮件是否包含附件
     * @Param: part(Part)- 指定邮件
     * @return: True：包含，False：不包含
     */
    public boolean isContainAttachment(Part part) throws MessagingException,
        IOException
    {
        boolean attachFlag = false;
        // Only multipart and message/rfc822 parts can report true; any other part gives false.
        if (part.isMimeType("multipart/*"))
        {
            Multipart mp = (Multipart) part.getContent();
            for (int i = 0; i < mp.getCount(); i++)
            {
                BodyPart bp = mp.getBodyPart(i);
                String disposition = bp.getDisposition();
                // The disposition is compared case-sensitively with "ATTACHMENT".
                if ((disposition != null) && (disposition.equals("ATTACHMENT")))
                {
                    attachFlag = true;
                }
                else if (bp.isMimeType("multipart/*"))
                {
                    // Nested multiparts are searched recursively.
                    attachFlag = isContainAttachment((Part) bp);
                }
                else
                {
                    String contentType = bp.getContentType();
                    // Without a matching disposition, a content type containing "application" or
                    // "name", in any case, counts as an attachment, e.g. "application/pdf" or
                    // "text/plain; name=a.txt".
                    if (contentType.toLowerCase().indexOf("application") != -1)
                    {
                        attachFlag = true;
                    }

                    if (contentType.toLowerCase().indexOf("name") != -1)
                    {
                        attachFlag = true;
                    }
                }
            }
            return attachFlag;
        }
        else if (part.isMimeType("message/rfc822"))
        {
            // An embedded message is searched through its own content.
            attachFlag = isContainAttachment((Part) part.getContent());
        }
        return attachFlag;
    }
    
    /**
     * @MethodName:getMessageCharset
     * @Purpose: 找到指定Message的头和体字符集
     * @Param: message(Message)- 指定Message
     */
    private void getMessageCharset(Message message, ReceiveMail mail) throws MessagingException
    {
        // The first Message-ID value is the key for the charset cache.
        String messageId = message.getHeader("Message-ID")[0];
        String headerCharset = "";
        String bodyCharset = "";
        
        List charsetList = getMailResourceDao().queryMailCharset(messageId);
        for (int j = 0; j < charsetList.size(); j++)
        {
            Map map = (Map) charsetList.get(j);
            headerCharset = (String) map.get("headerCharset");
            bodyCharset = (String) map.get("bodyCharset");
            // The first cached row with either charset non-blank wins, and its trimmed values are
            // set on the holder.
            if (!(headerCharset.trim().equals("")) 
                || !(bodyCharset.trim().equals("")))
            {
              mail.setHeaderCharset(headerCharset.trim());
              mail.setBodyCharset(bodyCharset.trim());
              break;
            }
        }
        //假如数据库中对应的Message-ID没有设置相应的字符集，则从Message头中得到
        //并将Message-ID和字符集保存到数据库中
        if (headerCharset.trim().equals("") && bodyCharset.trim().equals(""))
        {
          // Reached when the lookup found no rows or only blank ones; charsets are then parsed
          // from the message itself and cached.
          mail.parseMessageCharset(message);
          // A blank charset is saved as a single space.
          if (mail.getHeaderCharset().trim().equals(""))
          {
            mail.setHeaderCharset(" ");
          }
          if (mail.getBodyCharset().trim().equals(""))
          {
            mail.setBodyCharset(" ");
          }
          // The cache row reuses MailResource fields: subject holds the header charset, content
          // the body charset and description the Message-ID, while the other set fields are single
          // spaces.
          MailResource mailResource = new MailResource();
          mailResource.setSubject(mail.getHeaderCharset());
          mailResource.setContent(mail.getBodyCharset());
          mailResource.setDescription(messageId);
          mailResource.setAccountId(" ");
          mailResource.setSendTime(" ");
          mailResource.setSenderName(" ");
          mailResource.setSendFrom(" ");
          //保存信息
          getMailResourceDomain().insertImapMailResource(mailResource);
        }
    }
    /**
     * Stops setup when mailUserData is not injected, since most methods look up the current
     * account through it.
     */
    protected void initService()
    {
        if(getMailUserData() == null)
        {
           throw new RuntimeException("MailResourceServiceImpl配置错误,属性mailUserData不能为空"); 
        }
    }
    public IMailResourceDomain getMailResourceDomain()
    {
        return mailResourceDomain;
    }

    public void setMailResourceDomain(IMailResourceDomain mailResourceDomain)
    {
        this.mailResourceDomain = mailResourceDomain;
    }
    
    public IMailAccountDao getMailAccountDao()
    {
        return mailAccountDao;
    }
    public IMailResourceDao getMailResourceDao()
    {
        return mailResourceDao;
    }
    public void setMailAccountDao(IMailAccountDao mailAccountDao)
    {
        this.mailAccountDao = mailAccountDao;
    }
    public void setMailResourceDao(IMailResourceDao mailResourceDao)
    {
        this.mailResourceDao = mailResourceDao;
    }

    public IMailUserData getMailUserData()
    {
        return mailUserData;
    }

    public void setMailUserData(IMailUserData mailUserData)
    {
        this.mailUserData = mailUserData;
    }

    public DictService getDictService()
    {
        return dictService;
    }

    public void setDictService(DictService dictService)
    {
        this.dictService = dictService;
    }

    public int getMailNumPerReceive()
    {
        return mailNumPerReceive;
    }

    public void setMailNumPerReceive(int mailNumPerReceive)
    {
        this.mailNumPerReceive = mailNumPerReceive;
    }

    public IMailBlacklistDao getMailBlacklistDao()
    {
        return mailBlacklistDao;
    }

    public void setMailBlacklistDao(IMailBlacklistDao mailBlacklistDao)
    {
        this.mailBlacklistDao = mailBlacklistDao;
    }

    public IMailAccountService getMailAccountService() {
		return mailAccountService;
	}

	public void setMailAccountService(IMailAccountService mailAccountService) {
		this.mailAccountService = mailAccountService;
	}

	public IMailResourceService getMailResourceService() {
		return mailResourceService;
	}

	public void setMailResourceService(IMailResourceService mailResourceService) {
		this.mailResourceService = mailResourceService;
	}
}
