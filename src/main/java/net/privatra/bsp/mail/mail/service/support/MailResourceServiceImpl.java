/*
 * Saves, sends, forwards, shows, deletes and lists mail for the logged-in user's account, and each
 * public entry point branches on the account's server type. For type "1" mail is kept as database
 * rows, and every change goes through the mail resource domain inside a Spring transaction
 * template. For type "2" messages are read from and written to folders of a JavaMail Store, and a
 * resource id has the form folderFullName@messageNumber. Scheduled mail on the store carries the
 * FLAGGED flag and has a database row found by its Message-ID header, so moves, deletes and edits
 * clear both. Outgoing mail goes through SendMail.send, and proxySendMail turns its code into null
 * on success or a message text on failure.
 */
package net.privatra.bsp.mail.mail.service.support;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.mail.BodyPart;
import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.mail.search.HeaderTerm;
import javax.mail.search.SearchTerm;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;

import net.privatra.bsp.base.doc.data.DocContent;
import net.privatra.bsp.base.doc.domain.IDocContentDomain;
import net.privatra.bsp.mail.ByteArrayDataSource;
import net.privatra.bsp.mail.MailDataBean;
import net.privatra.bsp.mail.MeComparator;
import net.privatra.bsp.mail.ReceiveMail;
import net.privatra.bsp.mail.ReceiveMailImap;
import net.privatra.bsp.mail.SendMail;
import net.privatra.bsp.mail.TitleServerMapMail;
import net.privatra.bsp.mail.address.dao.IMailGroupCardRefDao;
import net.privatra.bsp.mail.mail.dao.IMailResourceDao;
import net.privatra.bsp.mail.mail.data.MailAccount;
import net.privatra.bsp.mail.mail.data.MailAttachmentRef;
import net.privatra.bsp.mail.mail.data.MailFolder;
import net.privatra.bsp.mail.mail.data.MailResource;
import net.privatra.bsp.mail.mail.domain.IMailResourceDomain;
import net.privatra.bsp.mail.mail.domain.IMailUserData;
import net.privatra.bsp.mail.mail.service.IMailAccountService;
import net.privatra.bsp.mail.mail.service.IMailFolderService;
import net.privatra.bsp.mail.mail.service.IMailResourceService;
import net.privatra.bsp.mail.mail.utils.MailAttachmentRefViewUtils;
import net.privatra.bsp.mail.mail.utils.MailResourceViewUtils;
import net.privatra.bsp.mail.mail.utils.MailUtil;
import net.privatra.bsp.mail.mail.view.MailAccountView;
import net.privatra.bsp.mail.mail.view.MailAttachmentRefView;
import net.privatra.bsp.mail.mail.view.MailResourceView;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.util.DateUtil;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.StringUtils;
import net.privatra.util.domain.BaseService;
import net.privatra.waf.ext.service.dict.DictService;
import net.privatra.waf.mvc.ServletCommandContext;
import net.privatra.web.taglib.util.skin.SkinUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * 邮件资源Service
 */
public class MailResourceServiceImpl extends BaseService implements IMailResourceService {
    private static Log log = LogFactory.getLog(MailResourceServiceImpl.class);
    private IMailResourceDomain mailResourceDomain = null;
    private IMailUserData mailUserData = null;
    private IMailResourceDao mailResourceDao = null;    
    private IMailGroupCardRefDao mailGroupCardRefDao = null;
    private IDocContentDomain docContentDomain = null;
    private DictService dictService = null;
    private IMailAccountService mailAccountService = null;
    private IMailFolderService mailFolderService = null;
    /**
     * One helper instance per service object, used by processPart and processMultipart to format
     * part headers, format text and parse attachment file names. Methods that need per-message
     * charsets create their own ReceiveMail or ReceiveMailImap instead.
     */
    ReceiveMail receiveMail = new ReceiveMail();
    /**
     * processPart reads these two fields. When bodyCharset is null or empty, the text of each text
     * part is passed through receiveMail.formatText with headerCharset. When it equals "US-ASCII",
     * only the single-part branch re-reads the text as GBK.
     */
    private String bodyCharset = "";
    private String headerCharset = "";
    private String defaultCharset = "gbk";
    
    /**
     * 准备写邮件快照
     * @return mailResourceView for insert view
     */
    public MailResourceView forinsert(final MailResourceView mailResourceView) {
        // Fills the compose view from the logged-in user's account: the account id, the display
        // name as sender name and the address as sender address. The same view object is changed
        // and returned.
        MailAccount mailAccount = getMailUserData().getMailAccount();
        mailResourceView.setAccountId(mailAccount.getAccountId());
        mailResourceView.setSenderName(mailAccount.getMailUserName());
        mailResourceView.setSendFrom(mailAccount.getMailAddress());
        
        return mailResourceView;
    }
    
    /**
     * 用户删除邮件
     * @param resourceIds, 邮件ID
     */
    public void deleteMailResource(final String[] resourceIds) {
        // The server type comes from the current user's account. "1" only changes database rows,
        // "2" works on the mail store, and any other value throws the RuntimeException below.
        String serverType = getMailUserData().getMailAccount().getServerType();
        if(serverType.equals("1")) {
            // Each id is updated in its own transaction, so a failure partway leaves the earlier
            // ids already set to type "4", the value getMailResourceView uses for the trash
            // folder.
            for(int i=0; i<resourceIds.length; i++) {
                final String toresourceId = resourceIds[i];
                getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
                    @Override
                    protected void doInTransactionWithoutResult(TransactionStatus arg0) { 
                        getMailResourceDomain().updateMailType("4", toresourceId);
                    }
                });
            }
        } 
        else if(serverType.equals("2")) {
            // Every id is taken to be in the folder named by the first id. For example, "INBOX@12"
            // gives folder INBOX and message number 12, and later ids only contribute their
            // message number.
            String folderFullName = resourceIds[0].split("@")[0];
            try {
                Store store = getMailAccountService().getStore();
                Folder folder = getMailAccountService().getFolder(store, folderFullName);
                
                TitleServerMapMail titleServer = new TitleServerMapMail();
                String trashServer = titleServer.getTrashServer();
                String sendServer = titleServer.getSendServer();
                String draftServer = titleServer.getDraftServer();
                // Only the configured sent and draft folders can hold scheduled mail, so only
                // there does a FLAGGED message trigger cleanup of its schedule row.
                boolean idSendOrDraft = false;
                if(folderFullName.equals(sendServer) || folderFullName.equals(draftServer)) 
                    idSendOrDraft = true;
                Folder trashFolder = getMailAccountService().getFolder(store, trashServer);

                // Read-write access is needed because the source messages are marked DELETED after
                // they are copied.
                folder.open(Folder.READ_WRITE);
                Message[] message = new Message[resourceIds.length];
                List list = new ArrayList();
                boolean isFlag = false;
                for(int i=0; i<resourceIds.length; i++) {
                    String[] resourceArr = resourceIds[i].split("@");
                    String messageNumber = resourceArr[1];
                    
                    message[i] = folder.getMessage(Integer.parseInt(messageNumber));
                    // A FLAGGED message in sent or drafts is a scheduled mail. Its Message-ID is
                    // kept because the message number is no longer valid once the source folder is
                    // expunged, and the copy in trash must be found again by header.
                    if(idSendOrDraft && message[i].isSet(Flags.Flag.FLAGGED)) {                      
                        String messageId = message[i].getHeader("Message-ID")[0];
                        list.add(messageId);
                        isFlag = true;
                    }
                }
                
                // Copy first, then mark DELETED, then close(true), which expunges. Together this
                // is a move into trash. If copyMessages throws, the originals stay unflagged in
                // their folder.
                folder.copyMessages(message, trashFolder);
                folder.setFlags(message, new Flags(Flags.Flag.DELETED), true);
                folder.close(true);
                MailAccountServiceImpl.storeClose(store);
                // For scheduled messages a second store connection opens the trash folder, removes
                // the schedule row and clears FLAGGED on the copy so it no longer counts as
                // scheduled.
                if(isFlag) {
                    Store reopenStore = getMailAccountService().getStore();
                    Folder reopenTrashFolder = getMailAccountService().getFolder(reopenStore, trashServer);
                    reopenTrashFolder.open(Folder.READ_WRITE);                
                    for(int listIndex=0; listIndex<list.size(); listIndex++){
                        String listMessageId = (String)list.get(listIndex);
                        // queryScheduleMail returns resource ids for a Message-ID, and the first
                        // one is deleted in its own transaction. An empty result makes get(0)
                        // throw IndexOutOfBoundsException, which the catch blocks below do not
                        // handle.
                        final List list1 = getMailResourceDao().queryScheduleMail(listMessageId);
                        final String toResourceId = (String)list1.get(0);
                        getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
                            @Override
                            protected void doInTransactionWithoutResult(TransactionStatus arg0) { 
                                getMailResourceDomain().deleteMailResource(toResourceId);
                            }
                        });
                        // The copy is found by an exact Message-ID header search. Only the first
                        // match has FLAGGED cleared, so duplicates with the same id keep their
                        // flag.
                        SearchTerm st = new HeaderTerm("Message-ID", listMessageId);
                    
                        message = reopenTrashFolder.search(st);
                        message[0].setFlag(Flags.Flag.FLAGGED, false);
                    }                
                    // close(false) does not expunge, and the flag change made with setFlag stays
                    // on the server.
                    reopenTrashFolder.close(false);
                    MailAccountServiceImpl.storeClose(reopenStore);
                }
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            } catch(IOException e) {
                e.printStackTrace();
            } catch(MessagingException e) {
                e.printStackTrace();
            }   
        }
        else {
            throw new RuntimeException("邮件协议类型错误！");
        }
    }
    
    /**
     * 彻底删除邮件
     * @param resourceIds, 邮件ID
     */
    public void deleteThoroughMailResource(final String[] resourceIds) {
        // Permanent delete. Type "1" removes the rows, and type "2" marks the messages DELETED in
        // their own folder and expunges them on close, without copying them to trash.
        String serverType = getMailUserData().getMailAccount().getServerType();
        if(serverType.equals("1")) {
            // One transaction per id, so ids before a failing one stay deleted.
            for(int i=0; i<resourceIds.length; i++) {
                final String toresourceId = resourceIds[i];
                getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
                    @Override
                    protected void doInTransactionWithoutResult(TransactionStatus arg0) { 
                        getMailResourceDomain().deleteMailResource(toresourceId);
                    }
                });
            }
        } 
        else if(serverType.equals("2")) {
            // As in deleteMailResource, the folder comes from the first id and each id supplies
            // only its message number.
            String folderFullName = resourceIds[0].split("@")[0];
            try {
                Store store = getMailAccountService().getStore();
                Folder folder = getMailAccountService().getFolder(store, folderFullName);

                TitleServerMapMail titleServer = new TitleServerMapMail();
                String sendServer = titleServer.getSendServer();
                String draftServer = titleServer.getDraftServer();
                boolean idSendOrDraft = false;
                if(folderFullName.equals(sendServer) || folderFullName.equals(draftServer)) 
                    idSendOrDraft = true;
                folder.open(Folder.READ_WRITE);
                for(int i=0; i<resourceIds.length; i++) {
                    String[] resourceArr = resourceIds[i].split("@");
                    String messageNumber = resourceArr[1];
                    
                    Message message = folder.getMessage(Integer.parseInt(messageNumber));
                    // A scheduled message in sent or drafts also loses its schedule row. The row
                    // is found by Message-ID, and the first id returned is deleted in a
                    // transaction.
                    if(idSendOrDraft && message.isSet(Flags.Flag.FLAGGED)) {
                        String messageId = message.getHeader("Message-ID")[0];
                        List list = getMailResourceDao().queryScheduleMail(messageId);
                        final String toResourceId = (String)list.get(0);
                        getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
                            @Override
                            protected void doInTransactionWithoutResult(TransactionStatus arg0) { 
                                getMailResourceDomain().deleteMailResource(toResourceId);
                            }
                        });
                    }
                    // The flag takes effect as removal only when folder.close(true) expunges
                    // below. If an exception comes first, the message stays.
                    message.setFlag(Flags.Flag.DELETED, true);
                    // Rows stored for this Message-ID by getMessageCharset (the charset records)
                    // are removed too, through the DAO directly rather than the transaction
                    // template. A message without a Message-ID header skips this step.
                    if(message.getHeader("Message-ID") != null) {
                    	String messageId = message.getHeader("Message-ID")[0];
                    	List charsetList = getMailResourceDao().queryMailCharset(messageId);
                    	for(int j=0; j<charsetList.size(); j++) {
                    		Map map = (Map) charsetList.get(j);
                    		String resourceId = (String) map.get("resourceId");
                    		getMailResourceDao().deleteMailResource(resourceId);
                    	}
                    }
                }
                // close(true) expunges every message flagged DELETED in this folder, not only the
                // ones in resourceIds.
                folder.close(true);  
                MailAccountServiceImpl.storeClose(store);
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            } catch(IOException e) {
                e.printStackTrace();
            } catch(MessagingException e) {
                e.printStackTrace();
            }   
        }
        else {
            throw new RuntimeException("邮件协议类型错误！");
        }
    }

    /**
     * 查看邮件
     * @param resourceId, 邮件ID
     */
    public MailResourceView getMailResourceView(String resourceId) {
        // The folder names for sent, drafts and trash come from TitleServerMapMail. Type "2" uses
        // them to work out the mail type from the folder the message lives in.
        String serverType = getMailUserData().getMailAccount().getServerType();
        TitleServerMapMail titleServer = new TitleServerMapMail();
        String sendServer = titleServer.getSendServer();
        String draftServer = titleServer.getDraftServer();
        String trashServer = titleServer.getTrashServer();
        
        if(serverType.equals("1")) {
            // For type "1" the stored row is read and converted to a view, and the dictionary
            // service resolves coded fields.
            MailResource mailresource = getMailResourceDomain().getMailResource(resourceId);
            return MailResourceViewUtils.getMailResourceView(mailresource, getDictService());
        }
        else if(serverType.equals("2")) {
            // Every field starts with a default, so if a store call throws, the catch blocks fall
            // through and a view with these defaults is still filled and returned.
            MailResourceView mailResourceView = new MailResourceView();
            String[] resourceArr = resourceId.split("@");
            String folderFullName = resourceArr[0];
            String messageNumber = resourceArr[1];
            String subject = "";
            String senderName = "";
            String sendFrom = "";
            String sendTime = "";
            String sendTo = "";
            String sendCc = "";
            String priority = "3";
            String receipt = "0";
            List attachmentRefList = new ArrayList();
            String mailType = "";
            Object contentObj = null;
            StringBuffer bufferStr = new StringBuffer("");
        	// An IMAP-specific parser whose parseMessageCharset result decides below whether the
        	// subject and sender name are re-decoded, and whose processPart fills the body and
        	// attachments.
        	ReceiveMailImap mail = new ReceiveMailImap();
        	
            try {
                Store store = getMailAccountService().getStore();
                Folder folder = getMailAccountService().getFolder(store, folderFullName);
                
                //取得邮件类型
                if(folderFullName.equalsIgnoreCase("INBOX"))
                    mailType = "0"; //收件箱
                else if(folderFullName.trim().equals(sendServer))
                    mailType = "1"; //已发送
                else if(folderFullName.trim().equals(draftServer))
                    mailType = "3"; //草稿
                else if(folderFullName.trim().equals(trashServer))
                    mailType = "4"; //已删除
                else
                    mailType = "5"; //自定义文件夹
                
                // Opened read-write because the message is marked SEEN before the folder is
                // closed.
                folder.open(Folder.READ_WRITE);
                
                Message message = folder.getMessage(Integer.parseInt(messageNumber));
                //判断是否需要回执
                Flags flags = message.getFlags();
                // A receipt is requested when the message has a Disposition-Notification-To
                // header. The request is dropped for inbox mail that was already SEEN before this
                // view, so a receipt is only offered on first read.
                String[] receiptArr = message.getHeader("Disposition-Notification-To");
                if(receiptArr != null)
                    receipt = "1";
                else
                    receipt = "0";
                //收件箱邮件如果已经阅读过的就不需要返回阅读回执
                if(folderFullName.trim().equalsIgnoreCase("INBOX") && flags.contains(Flags.Flag.SEEN))
                    receipt = "0";
                
                //如果是定时邮件
                if(mailType.equals("1") || mailType.equals("3")) {
                    // Only sent and draft mail can be scheduled. queryScheduleTime is looked up by
                    // Message-ID, and a non-blank time sets the schedule fields. A message without
                    // a Message-ID header here makes the [0] index throw NullPointerException.
                    String messageId = message.getHeader("Message-ID")[0];
                    String scheduleTime = "";
                    List datas = getMailResourceDao().queryScheduleTime(messageId);
                    if(datas != null && datas.size() > 0) {
                        scheduleTime = (String)datas.get(0);
                        if(!scheduleTime.trim().equals("")) {
                            mailResourceView.setIsSchedule("1");
                            mailResourceView.setScheduleTime(scheduleTime);
                        }
                    }
                }
                
                // Detects the header and body charsets of this message and stores them on the mail
                // instance for the checks below.
                mail.parseMessageCharset(message);
                
                subject = message.getSubject();
                if(subject == null) subject = "";
                
                // Only the first From address is used. A null personal name becomes "" just after.
                InternetAddress[] address = (InternetAddress[])message.getFrom();
                if(address != null) {
                    senderName = address[0].getPersonal();
                    sendFrom = address[0].getAddress();
                }
                if(senderName == null) senderName = "";
                // With no declared header charset, the subject and sender name are re-decoded with
                // the body charset, which handles headers sent as raw bytes without MIME encoding.
                if(mail.getHeaderCharset() == null || "".equals(mail.getHeaderCharset())) {
                	subject = mail.formatText(subject, mail.getBodyCharset());
                	senderName = mail.formatText(senderName, mail.getBodyCharset());
                }
                
                // The sent date is formatted in the default locale. Without one, the raw Date
                // header text is used, and when that is also missing the time stays "".
                Date date = message.getSentDate();
                if(date != null) {
                    sendTime = DateFormat.getDateTimeInstance().format(date);
                }
                if(sendTime.equals("")) { 
                    String[] createDateArr = message.getHeader("Date");
                    String createDateStr = "";
                    if(createDateArr != null && createDateArr.length > 0) {
                        createDateStr = createDateArr[0];
                    }
                    sendTime = createDateStr;
                }
                
                // Recipients are joined with ';' and no spaces. For example, a@x and b@y give
                // "a@x;b@y", the same separator mailresourceToMessage splits on when sending.
                address = (InternetAddress[])message.getRecipients(Message.RecipientType.TO);
                if(address != null) {
                    sendTo = address[0].getAddress();
                    for(int i=1;i<address.length;i++) {
                        sendTo += ";" + address[i].getAddress();
                    }
                }
                address = (InternetAddress[])message.getRecipients(Message.RecipientType.CC);
                if(address != null) {
                    sendCc = address[0].getAddress();
                    for(int i=1;i<address.length;i++) {
                        sendCc += ";" + address[i].getAddress();
                    }
                }
                
                // Only the first character of X-Priority is kept, so a value such as "1 (Highest)"
                // gives "1". A missing header gives "3", and an empty header value makes substring
                // throw StringIndexOutOfBoundsException.
                String[] priorityArr = message.getHeader("X-Priority");
                if(priorityArr != null && priorityArr.length > 0) {
                    priority = priorityArr[0].substring(0,1);
                }
                else {
                    priority = "3";
                }
                
                // Fills bufferStr with the body text and attachmentRefList with the attachment
                // entries.
                mail.processPart(message, attachmentRefList, bufferStr);
                if(bufferStr == null) bufferStr = new StringBuffer("");
                
                // Reading the message marks it SEEN on the server, which is why the inbox receipt
                // check above looks at the flags taken before this line.
                message.setFlag(Flags.Flag.SEEN, true);
                
                // close(false): nothing is expunged, and the SEEN flag set above still stays.
                folder.close(false);
                MailAccountServiceImpl.storeClose(store);
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            } catch(IOException e) {
                e.printStackTrace();
            }
            catch(MessagingException e) {
                e.printStackTrace();
            }
            
            mailResourceView.setResourceId(resourceId);
            mailResourceView.setSubject(subject);
            mailResourceView.setSenderName(senderName);
            mailResourceView.setSendFrom(sendFrom);
            mailResourceView.setSendTime(sendTime);
            mailResourceView.setSendTo2(sendTo);
            mailResourceView.setSendCc2(sendCc);
            mailResourceView.setPriority(priority);
            mailResourceView.setContent(bufferStr.toString());
            mailResourceView.setMailType(mailType);
            mailResourceView.setIsReturnReceipt(receipt);
            
            // Attachments are turned into status views for display. The list is empty when parsing
            // failed before processPart.
            mailResourceView.setAttachmentRefList1(MailAttachmentRefViewUtils.getMailStatusListView(attachmentRefList));
            return mailResourceView;
        }
        else {
            throw new RuntimeException("邮件协议类型错误！");
        }
    }
    
    /**
     * 定时任务获得邮件服务器Mail
     * @param mailDataBean, mail account
     */
    public MailResource getMailResourceFromServer(MailDataBean mailDataBean) {
        // Called by the scheduled job. The stored resource's description holds the Message-ID of
        // the mail on the server, and its mail type picks the folder.
        MailAccount mailAccount = mailDataBean.getMailAccount();
        MailResource mailResource = mailDataBean.getMailResource();
        String messageId = mailResource.getDescription();
        String mailType = mailResource.getMailType();
        String fullName = "";
        TitleServerMapMail titleServer = new TitleServerMapMail();
        // Mail type "1" looks in the sent folder. Every other type looks in drafts.
        if(mailType.equals("1")) {
            fullName = titleServer.getSendServer();
        }
        else {
            fullName = titleServer.getDraftServer();
        }
        
        try {
            Store store = getMailAccountService().getStore(mailAccount);
            
            Folder folder = getMailAccountService().getFolder(store, fullName);
            // Read-only is enough because nothing is changed on the server here.
            folder.open(Folder.READ_ONLY);
            SearchTerm st = new HeaderTerm("Message-ID", messageId);
            Message[] messages = folder.search(st);
        
            // Not found: the description is overwritten with "0", which sendFailMail treats as "no
            // server message" and passes a null message to SendMail.sendFailMail.
            if(messages == null || messages.length == 0) {
                mailResource.setDescription("0");
                folder.close(false);
                MailAccountServiceImpl.storeClose(store);
                return mailResource;
            }
            Message message = messages[0];
            // A local parser shadows the field, so the charsets of this message do not leak into
            // other calls through the shared instance.
            ReceiveMail receiveMail = new ReceiveMail();
            receiveMail.parseMessageCharset(message);
            // Copies header data from the message into mailResource. The mail type is set back to
            // the value read at the start afterwards, whatever processMessage left there.
            receiveMail.processMessage(mailResource, message);
            StringBuffer bufferStr = new StringBuffer("");
            List attachmentRefs = new ArrayList();  
            
            // A multipart body is split part by part. Any other content is treated as a single
            // part for body text or attachment.
            Object contentObj = ((MimeMessage)message).getContent();
	    	if (contentObj instanceof Multipart) {
	    		processMultipart((Multipart)contentObj, attachmentRefs, bufferStr);	   		
	    	}
	    	else {       
	    		processPart(message, attachmentRefs, bufferStr);
			}
	    	mailResource.setAttachmentRefList(attachmentRefs); 
            mailResource.setMailType(mailType);
            
            folder.close(false);
            MailAccountServiceImpl.storeClose(store);
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        } catch(MessagingException e) {
            e.printStackTrace();
        }
        // On a store failure the resource comes back as filled so far, with its description still
        // holding the Message-ID.
        return mailResource;
    }
    
    /**
     * 定时任务发送失败通知邮件
     * @param mailDataBean, mail account
     */
    public void sendFailMail(MailDataBean mailDataBean, String info) {
        // Sends a failure notice for a scheduled mail. The folder title in the notice is the sent
        // title for mail type "1" and the draft title for all other types.
        MailResource mailResource = mailDataBean.getMailResource();
        MailAccount mailAccount = mailDataBean.getMailAccount();
        String messageId = mailResource.getDescription();
        String mailType = mailDataBean.getMailResource().getMailType();
        String fullName = "";
        String folderTitle = "";
        TitleServerMapMail titleServer = new TitleServerMapMail();
        if(mailType.equals("1")) {
            fullName = titleServer.getSendServer();
            folderTitle = titleServer.getSendTitle();
        }
        else {
            fullName = titleServer.getDraftServer();
            folderTitle = titleServer.getDraftTitle();
        }
        
        Message message = null;
        // "0" is the marker written by getMailResourceFromServer when the message was not found,
        // so no server lookup is attempted.
        if(messageId.equals("0"))
            SendMail.sendFailMail(mailAccount, message, folderTitle, info);
        else {
            try {
                Store store = getMailAccountService().getStore(mailAccount);
                Folder folder = getMailAccountService().getFolder(store, fullName);         
                folder.open(Folder.READ_ONLY);
                SearchTerm st = new HeaderTerm("Message-ID", messageId);
                Message[] messages = folder.search(st);
                // When the search finds nothing, the notice is still sent, with a null message.
                if(messages != null && messages.length > 0)
                    message = messages[0];
                // Exceptions in this branch are caught and dropped without logging. The notice may
                // then not be sent and the folder not closed.
                SendMail.sendFailMail(mailAccount, message, folderTitle, info);
                
                folder.close(false);
                MailAccountServiceImpl.storeClose(store);
            } catch(FileNotFoundException e) {
            } catch(IOException e) {
            }
            catch(MessagingException e) {
            }
        }
    }
    
    /**
     * 发送草稿夹定时邮件，转移到已发送，不发送邮件
     * @param mailDataBean, mail account
     */
    public void copyToSend(MailDataBean mailDataBean) {
        // Called after a scheduled mail was sent. A message already in the sent folder only has
        // its schedule flag cleared. A draft is moved to the sent folder and then has its flag
        // cleared there.
        MailResource mailResource = mailDataBean.getMailResource();
        MailAccount mailAccount = mailDataBean.getMailAccount();
        String messageId = mailResource.getDescription();
        String mailType = mailDataBean.getMailResource().getMailType();
        String fullName = "";
        TitleServerMapMail titleServer = new TitleServerMapMail();
        if(mailType.equals("1")) {
            fullName = titleServer.getSendServer();
        }
        else {
            fullName = titleServer.getDraftServer();
        }
        
        try {
            Store store = getMailAccountService().getStore(mailAccount);
            Folder folder = getMailAccountService().getFolder(store, fullName);
            folder.open(Folder.READ_WRITE);
            SearchTerm st = new HeaderTerm("Message-ID", messageId);
            Message[] messages = folder.search(st);
            // Type "1" means the message is already in the sent folder. A search that finds
            // nothing makes messages[0] throw ArrayIndexOutOfBoundsException, which is not caught
            // here.
            if(mailType.equals("1")) {
                messages[0].setFlag(Flags.Flag.FLAGGED, false);
                folder.close(false);
                MailAccountServiceImpl.storeClose(store);
                return;
            }

            Folder sendFolder = getMailAccountService().getFolder(store, titleServer.getSendServer());
            // Copy, mark DELETED and expunge on close(true) move the draft into the sent folder.
            folder.copyMessages(messages, sendFolder);
            messages[0].setFlag(Flags.Flag.DELETED, true);
            folder.close(true);  
            MailAccountServiceImpl.storeClose(store);
            
            // A new store connection looks up the moved copy by Message-ID, because the copy has a
            // new message number in the sent folder.
            Store sendStore = getMailAccountService().getStore(mailAccount);
            Folder sendFolderAfter = getMailAccountService().getFolder(sendStore, titleServer.getSendServer());
            sendFolderAfter.open(Folder.READ_WRITE);
            SearchTerm sendSearchTerm = new HeaderTerm("Message-ID", messageId);
            Message[] sendMessages = sendFolderAfter.search(sendSearchTerm);
            sendMessages[0].setFlag(Flags.Flag.FLAGGED, false);
            sendFolderAfter.close(false);
            MailAccountServiceImpl.storeClose(sendStore);
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        }
        catch(MessagingException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 发送邮件成功后清除定时标记
     * @param mailDataBean, mail account
     */
    public void removeScheduleFlag(MailDataBean mailDataBean) {
        // Clears FLAGGED on the first message with the stored Message-ID in the sent folder (type
        // "1") or in drafts, so it is no longer treated as scheduled. Failures are swallowed.
        MailResource mailResource = mailDataBean.getMailResource();
        MailAccount mailAccount = mailDataBean.getMailAccount();
        String messageId = mailResource.getDescription();
        String mailType = mailDataBean.getMailResource().getMailType();
        String fullName = "";
        TitleServerMapMail titleServer = new TitleServerMapMail();
        if(mailType.equals("1")) {
            fullName = titleServer.getSendServer();
        }
        else {
            fullName = titleServer.getDraftServer();
        }
        
        try {
            Store store = getMailAccountService().getStore(mailAccount);
            Folder folder = getMailAccountService().getFolder(store, fullName);
            folder.open(Folder.READ_WRITE);
            SearchTerm st = new HeaderTerm("Message-ID", messageId);
            Message[] messages = folder.search(st);
            messages[0].setFlag(Flags.Flag.FLAGGED, false);
            folder.close(false);
            MailAccountServiceImpl.storeClose(store);
        } catch(FileNotFoundException e) {
        } catch(IOException e) {
        }
        catch(MessagingException e) {
        }
    }
    
    /**
     * 保存草稿
     * @param mailresourceView
     */
    public void saveDraft(final MailResourceView mailresourceView) {
        // The view is converted to a resource, with group addresses resolved through the
        // group-card DAO, and the account id of the logged-in user is set before branching.
        String serverType = getMailUserData().getMailAccount().getServerType();
        final MailResource mailresource = MailResourceViewUtils.getMailResource(mailresourceView, getMailGroupCardRefDao());
        String userId = GetBspInfo.getBspInfo().getUserId();
        MailAccountView mailAccountView = getMailAccountService().getMailAccountView(userId);
        mailresource.setAccountId(mailAccountView.getAccountId());

        if(serverType.equals("1")) {
	        // Before anything is stored, the attachment size, the mail size and the resulting
	        // mailbox usage are checked against limits read through the dictionary service.
	        MailUtil.verifyAttachmentSize(mailresourceView, getDictService());
	        int statSize = mailresource.getStatSize();
	        MailUtil.verifyMailSize(statSize, getDictService());
	
	        MailAccount mailAccount = getMailUserData().getMailAccount();
	        int mailBoxUsedSize = getMailResourceDomain().getMailBoxUsedSize(mailAccount.getAccountId());
	        // The quota check adds the new mail's size to what the account already uses. For
	        // example, 900 used plus 150 new is checked as 1050.
	        MailUtil.verifyMailBoxSize(mailBoxUsedSize + statSize, getDictService());
	        
	        MailResource newMailResource = (MailResource)getTransactionTemplate().execute(new TransactionCallback() {
	            public Object doInTransaction(TransactionStatus arg0) { 
	                return getMailResourceDomain().insertMailResource(mailresource);
	            }
	        });
        }
        else if(serverType.equals("2")) {
            // Type "2" saves the draft as a new message appended to the server draft folder
            // instead of as a row.
            Session session = getMailAccountService().getSession();
            MimeMessage message = new MimeMessage(session);
            // Builds From, recipients, subject, priority, the optional receipt header, an HTML
            // body and attachments, and sets the sent date to now.
            mailresourceToMessage(mailresource, message);
            try {
                // The Date header is the formatted sent date set just above, in the default locale
                // format.
                String date = DateFormat.getDateTimeInstance().format(message.getSentDate());
                message.addHeader("Date", date);
                // FLAGGED marks the appended draft as scheduled, which the delete, move and send
                // paths look for.
                if(mailresource.getIsSchedule().equals("1"))
                    message.setFlag(Flags.Flag.FLAGGED, true);
                Message[] messages = new Message[1];
                messages[0] = message;
                TitleServerMapMail titleServer = new TitleServerMapMail();
                String draftServer = titleServer.getDraftServer();
                Store store = getMailAccountService().getStore();
                Folder destFolder = getMailAccountService().getFolder(store, draftServer);
                // The message is appended to the draft folder as stored by getFolder, without this
                // code opening it first.
                destFolder.appendMessages(messages);

                // For a scheduled draft, a row keeps the Message-ID in description and type "3" so
                // the scheduler can find the message on the server later. The header is read after
                // appendMessages.
                if(mailresource.getIsSchedule().equals("1")) {
                    mailresource.setDescription(message.getHeader("Message-ID")[0]);
                    mailresource.setMailType("3");
                    getTransactionTemplate().execute(new TransactionCallback() {
                        public Object doInTransaction(TransactionStatus arg0) { 
                            return getMailResourceDomain().insertImapMailResource(mailresource);
                        }
                    });
                }
                MailAccountServiceImpl.storeClose(store);               
            } catch(FileNotFoundException e) {      // 文件找不到异常
                e.printStackTrace();
            } catch(IOException e) {                // IO操作异常
                e.printStackTrace();
            }
            catch(MessagingException e) {
                e.printStackTrace();
            }     
        }
        else {
            throw new RuntimeException("邮件协议类型错误！");
        }  
    }
    
    /**
     * 处理附件
     */
    private void processAttach(MailResource mailresource, Message message) {
        // Pulls all attachments of an existing server message in part order, then copies the ones
        // selected in attachmentRefList1 into attachmentRefList. Each selected entry's fileId is
        // the position in that order, so fileId "2" picks the third extracted attachment.
        StringBuffer bufferStr = new StringBuffer("");
        List attachmentRefs = new ArrayList();
        try {
	        Object contentObj = ((MimeMessage)message).getContent();
	        if (contentObj instanceof Multipart)
	            processMultipart((Multipart)contentObj, attachmentRefs, bufferStr);
	        else       
	            processPart(message, attachmentRefs, bufferStr);
	    } catch(IOException e) {      // IO操作异常
	        e.printStackTrace();
	    } catch(MessagingException e) {
	        e.printStackTrace();
	    } 
        
        // A non-numeric fileId throws NumberFormatException and a position past the end throws
        // IndexOutOfBoundsException, neither caught here. If extraction failed above, the list is
        // empty.
        for(int i=0; i < mailresource.getAttachmentRefList1().size(); i++) {
            MailAttachmentRef mailAttachmentRef1 = (MailAttachmentRef)mailresource.getAttachmentRefList1().get(i);
            String fileId = mailAttachmentRef1.getFileId();
            mailresource.getAttachmentRefList().add(attachmentRefs.get(Integer.parseInt(fileId)));              
        }
        // The selection list is cleared after use, so the resource carries only the real
        // attachments on to mailresourceToMessage and getStatSize.
        mailresource.getAttachmentRefList1().clear();
    }
    
    /**
     * mailresource转message
     */
    private void mailresourceToMessage(MailResource mailresource, MimeMessage message) {
        // Fills message from mailresource, using the logged-in account as sender and GBK for the
        // sender name and subject.
        MailAccount mailAccount = getMailUserData().getMailAccount();
        try {
            message.setFrom(new InternetAddress(mailAccount.getMailAddress(), mailAccount.getMailUserName(), "GBK"));
            //收件人地址
            if(!mailresource.getSendTo().equalsIgnoreCase("")) {
                // The address lists are split on ';', the same separator the view code uses when
                // joining addresses. Each piece is added as-is.
                String[] addresses = StringUtils.split(mailresource.getSendTo(), ";");
                for(int i=0; i < addresses.length; i++) {
                    message.addRecipients(Message.RecipientType.TO, addresses[i]);
                }
            }
            //抄送人地址
            if(!mailresource.getSendCc().equalsIgnoreCase("")) {
                String[] addresses = StringUtils.split(mailresource.getSendCc(), ";");
                for(int i=0; i < addresses.length; i++) {
                    message.addRecipients(Message.RecipientType.CC, addresses[i]);
                }
            }   
            //邮件主题
            message.setSubject(mailresource.getSubject(), "GBK");
            //优先级
            message.addHeader("X-Priority", mailresource.getPriority());
            //是否回执
            if(mailresource.getIsReturnReceipt().equalsIgnoreCase("1")) {
                message.addHeader("Disposition-Notification-To",mailAccount.getMailAddress());  
            }
            // The parts array has one slot more than there are attachments. Slot 0 is the HTML
            // body and slot k+1 the k-th attachment, so 2 attachments give 3 parts.
            Multipart mp = new MimeMultipart();
            int bodyPartLength = mailresource.getAttachmentRefList().size();
            MimeBodyPart[] bodyParts = new MimeBodyPart[bodyPartLength + 1];
            for (int j = 0; j < bodyPartLength + 1; j++) {
                bodyParts[j] = new MimeBodyPart();
            }
            bodyParts[0].setDataHandler(new DataHandler(new ByteArrayDataSource(mailresource.getContent(),"text/html; charset=GBK")));          
            mp.addBodyPart(bodyParts[0]);
            
            List attachmentRefs = mailresource.getAttachmentRefList();
            for (int k = 0; k < bodyPartLength; k++) {
                MailAttachmentRef mailAttachmentRef = (MailAttachmentRef)attachmentRefs.get(k);
                // The attachment bytes and MIME type come from the DocContent loaded earlier. A
                // ref without DocContent throws NullPointerException here.
                bodyParts[k+1].setDataHandler(new DataHandler(new ByteArrayDataSource(mailAttachmentRef.getDocContent().getContent(),
                        mailAttachmentRef.getDocContent().getFileType())));
                // encodeWord turns non-ASCII file names into an RFC 2047 encoded word so they
                // survive in the header.
                bodyParts[k+1].setFileName(MimeUtility.encodeWord(mailAttachmentRef.getDocContent().getFileName()));
                mp.addBodyPart(bodyParts[k+1]);
            }
            message.setContent(mp);    
            // The sent date is set last, and callers format getSentDate() into the Date header
            // right after this method returns.
            message.setSentDate(new Date());
        } catch(IOException e) {      // IO操作异常
            // Failures are only printed, so the caller carries on with a message that may be
            // partly built.
            e.printStackTrace();
        } catch(MessagingException e) {
            e.printStackTrace();
        }  
    }
    
    /**
     * 转寄邮件保存
     * @param mailresourceView
     */
    public void saveTransmit(final MailResourceView mailresourceView) {
        // Saves a forward. Type "1" stores it as a database row. Type "2" rebuilds it with the
        // original message's attachments and appends it to drafts.
        String serverType = getMailUserData().getMailAccount().getServerType();
        final MailResource mailresource = MailResourceViewUtils.getMailResource(mailresourceView, getMailGroupCardRefDao());
        
        if(serverType.equals("1")) {
            MailUtil.verifyAttachmentSize(mailresourceView, getDictService());
            
            // attachmentRefList1 holds the references chosen in the form. Entries not marked
            // deleted get their stored content loaded and are moved into the real attachment list
            // before the sizes are checked.
            List attachmentRefs = mailresource.getAttachmentRefList1();
            for(int i=0; i < attachmentRefs.size(); i++) {
                MailAttachmentRef mailAttachmentRef = (MailAttachmentRef)attachmentRefs.get(i);
                if(!mailAttachmentRef.getIsDelete().equals("1")) {
                    DocContent docContent = getDocContentDomain().getDocContent(mailAttachmentRef.getFileId());
                    mailAttachmentRef.setDocContent(docContent);
                    mailresource.addAttachmentRef(mailAttachmentRef);
                }
            }
            // Cleared so the selection list does not stay on the resource after its entries were
            // copied into the real list.
            mailresource.getAttachmentRefList1().clear();
            int statSize = mailresource.getStatSize();
            MailUtil.verifyMailSize(statSize,getDictService());

            MailAccount mailAccount = getMailUserData().getMailAccount();
            int mailBoxUsedSize = getMailResourceDomain().getMailBoxUsedSize(mailAccount.getAccountId());
            MailUtil.verifyMailBoxSize(mailBoxUsedSize + statSize, getDictService());
            getTransactionTemplate().execute(new TransactionCallback() {
                public Object doInTransaction(TransactionStatus arg0) { 
                    return getMailResourceDomain().insertMailResource(mailresource);
                }
            });
        }
        else if(serverType.equals("2")) {
            // The resource id of the forwarded original names its folder and message number, and
            // its attachments are copied from the server.
            String resourceId = mailresourceView.getResourceId();
            String[] resourceArr = resourceId.split("@");
            String fullName = resourceArr[0];
            String messageNum = resourceArr[1];
            
            try {
                Store store = getMailAccountService().getStore();
                Folder folder = getMailAccountService().getFolder(store, fullName);       
                // Read-only is enough because the original is not changed.
                folder.open(Folder.READ_ONLY);
                Message message = folder.getMessage(Integer.parseInt(messageNum));
                
                processAttach(mailresource,message);

                Session session = getMailAccountService().getSession();
                final MimeMessage mimeMessage = new MimeMessage(session);
                mailresourceToMessage(mailresource, mimeMessage);
                // The Date header comes from the sent date of the forwarded original, not from the
                // time of saving.
                String date = DateFormat.getDateTimeInstance().format(message.getSentDate());
                mimeMessage.addHeader("Date", date);
                if(mailresource.getIsSchedule().equals("1"))
                    mimeMessage.setFlag(Flags.Flag.FLAGGED, true);
                Message[] messages = new Message[1];
                messages[0] = mimeMessage;
                TitleServerMapMail titleServer = new TitleServerMapMail();
                String draftServer = titleServer.getDraftServer();
                Folder destFolder = getMailAccountService().getFolder(store, draftServer);
                destFolder.appendMessages(messages);
                // As in saveDraft, a scheduled forward gets a row with its Message-ID and type
                // "3".
                if(mailresource.getIsSchedule().equals("1")) {
                    mailresource.setDescription(mimeMessage.getHeader("Message-ID")[0]);
                    mailresource.setMailType("3");
                    getTransactionTemplate().execute(new TransactionCallback() {
                        public Object doInTransaction(TransactionStatus arg0) { 
                            return getMailResourceDomain().insertImapMailResource(mailresource);
                        }
                    });
                }
                // The source folder is closed without expunging, and the store holding both
                // folders is closed.
                folder.close(false);
                MailAccountServiceImpl.storeClose(store);
                
            } catch(FileNotFoundException e) {      // 文件找不到异常
                e.printStackTrace();
            } catch(IOException e) {                // IO操作异常
                e.printStackTrace();
            }
            catch(MessagingException e) {
                e.printStackTrace();
            }            
        }
        else {
            throw new RuntimeException("邮件协议类型错误！");
        }
    }
    
    /**
     * 转寄邮件发送
     * @param mailresourceView
     */
    public String sendTransmit(MailResourceView mailresourceView) {
        // Sends a forward and stores it through the domain regardless of server type. A failed
        // send is always stored, with type "1". A successful one is stored with type "2" only when
        // isSave is "1".
        MailUtil.verifyAttachmentSize(mailresourceView, getDictService());
        
        MailResource mailresource = MailResourceViewUtils.getMailResource(mailresourceView, getMailGroupCardRefDao());

        // Attachments not marked deleted are loaded from document storage and moved into the
        // attachment list, so getStatSize below counts them.
        List attachmentRefs = mailresource.getAttachmentRefList1();
        for(int i=0; i < attachmentRefs.size(); i++) {
            MailAttachmentRef mailAttachmentRef =(MailAttachmentRef)attachmentRefs.get(i);
            if(!mailAttachmentRef.getIsDelete().equals("1")) {
                DocContent docContent = getDocContentDomain().getDocContent(mailAttachmentRef.getFileId());
                mailAttachmentRef.setDocContent(docContent);
                mailresource.addAttachmentRef(mailAttachmentRef);
            }
        }
        mailresource.getAttachmentRefList1().clear();
        
        int statSize = mailresource.getStatSize();
        MailUtil.verifyMailSize(statSize,getDictService());

        MailAccount mailAccount = getMailUserData().getMailAccount();
        int mailBoxUsedSize = getMailResourceDomain().getMailBoxUsedSize(mailAccount.getAccountId());
        MailUtil.verifyMailBoxSize(mailBoxUsedSize + statSize, getDictService());
 
        boolean flag = false;
        // null means success. Any other value is the failure text from proxySendMail and is
        // returned to the caller.
        String returnV = proxySendMail(mailAccount,mailresource);
        if (returnV == null) {
            mailresource.setMailType("2");
            flag = true;
        }
        else {
            mailresource.setMailType("1");
        }
        // Success without isSave "1" stores nothing, so the view's resource id is whatever the
        // converted resource held.
        if(!flag || mailresourceView.getIsSave().equalsIgnoreCase("1")) {
            getTransactionTemplate().execute(new TransactionCallback() {
                public Object doInTransaction(TransactionStatus arg0) {
                    return getMailResourceDomain().insertMailResource(mailresource);  
                }
            });
        }
        // The id is copied back after the insert so the caller can refer to the stored row.
        mailresourceView.setResourceId(mailresource.getResourceId());	
        if(flag)
            return "发送邮件成功!";
        else {
            return returnV;
        }
    }
    
    /**
     * 转寄Imap邮件发送
     * @param mailresourceView
     */
    public String sendImapTransmit(final MailResourceView mailresourceView, String resourceId)
	    					throws FileNotFoundException, IOException, MessagingException{			
        // resourceId names the original message. The store stays open until the end of the method,
        // and store errors in the first part propagate to the caller.
        String[] fname = resourceId.split("@");
        String fullName = fname[0];

        Store store = getMailAccountService().getStore();    
    	Folder folder = getMailAccountService().getFolder(store, fullName);	      
        folder.open(Folder.READ_ONLY);
        Message message = folder.getMessage(Integer.parseInt(fname[1]));

    	MailUtil.verifyAttachmentSize(mailresourceView, getDictService());
    	MailResource mailResource = MailResourceViewUtils.getMailResource(mailresourceView, getMailGroupCardRefDao());
    	
        // Attachments kept from the original are extracted before the size checks, so their sizes
        // count toward the limits.
        processAttach(mailResource, message);

    	int statSize = mailResource.getStatSize();
        MailUtil.verifyMailSize(statSize,getDictService());
        MailAccount mailAccount = getMailUserData().getMailAccount();
        int mailBoxUsedSize = getMailResourceDomain().getMailBoxUsedSize(mailAccount.getAccountId());
        MailUtil.verifyMailBoxSize(mailBoxUsedSize + statSize, getDictService());
        
        boolean flag = false;	       
        String returnV = proxySendMail(mailAccount,mailResource);
        folder.close(true);
        if (returnV == null) {
            mailResource.setMailType("2");
            flag = true;
        }
        else {
            mailResource.setMailType("1");
        }
        // A failed send appends a copy to drafts unless the view's mail type is "3". A successful
        // send appends to the sent folder only when isSave is "1". In every other case nothing is
        // appended.
        if(!flag || mailresourceView.getIsSave().equalsIgnoreCase("1")) {
    		String mailType = mailresourceView.getMailType();
    		if(flag || !mailType.equals("3")) {
    		    Session session = getMailAccountService().getSession();
    		    MimeMessage mimeMessage = new MimeMessage(session);
    		    mailresourceToMessage(mailResource, mimeMessage);
                try {
        			String date = DateFormat.getDateTimeInstance().format(mimeMessage.getSentDate());
    			    mimeMessage.addHeader("Date", date);	   		    
    			    Message[] messages = new Message[1];
        			messages[0] = mimeMessage;
        			TitleServerMapMail titleServer = new TitleServerMapMail();
        			// Stays "" only in cases the enclosing conditions already exclude.
        			String sendDraftServer = "";
        			if(!flag)
        				sendDraftServer = titleServer.getDraftServer();
        			else if(mailresourceView.getIsSave().equalsIgnoreCase("1"))
        				sendDraftServer = titleServer.getSendServer();
        			Folder destFolder = getMailAccountService().getFolder(store, sendDraftServer);
        			destFolder.appendMessages(messages);
                } catch(FileNotFoundException e) {      // 文件找不到异常
                    e.printStackTrace();
                } catch(IOException e) {                // IO操作异常
                    e.printStackTrace();
                }
                catch(MessagingException e) {
                    e.printStackTrace();
                }               		            
    		}
        }
        // The id comes from the converted resource, because this path inserts no database row.
        mailresourceView.setResourceId(mailResource.getResourceId());
        
        MailAccountServiceImpl.storeClose(store);
        if(flag)
            return "发送邮件成功!";
        else {
            return returnV;
        }
    }
    
    /**
     * 更新草稿
     * @param mailResourceView
     */
    public void updateDraft(final MailResourceView mailResourceView) {
        // Replaces an existing draft. Type "1" updates the row, and type "2" appends a new message
        // and deletes the old one.
        String serverType = getMailUserData().getMailAccount().getServerType();
        final MailResource mailresource = MailResourceViewUtils.getMailResource(mailResourceView, getMailGroupCardRefDao());
        String userId = GetBspInfo.getBspInfo().getUserId();
        MailAccountView mailAccountView = getMailAccountService().getMailAccountView(userId);
        mailresource.setAccountId(mailAccountView.getAccountId());
        
        if(serverType.equals("1")) {
            MailUtil.verifyAttachmentSize(mailResourceView, getDictService());
            
            // Every listed attachment gets its content loaded, with no isDelete filter here, so
            // getStatSize below counts all of them.
            List attachmentRefs = mailresource.getAttachmentRefList1();
            for(int i=0; i < attachmentRefs.size(); i++) {
                MailAttachmentRef mailAttachmentRef = (MailAttachmentRef)attachmentRefs.get(i);
                DocContent docContent = getDocContentDomain().getDocContent(mailAttachmentRef.getFileId());
                mailAttachmentRef.setDocContent(docContent);
            }
            int statSize = mailresource.getStatSize();
            MailUtil.verifyMailSize(statSize,getDictService());

            MailAccount mailAccount = getMailUserData().getMailAccount();
            int mailBoxUsedSize = getMailResourceDomain().getMailBoxUsedSize(mailAccount.getAccountId());
            // The quota check counts the growth only: used plus new size minus the size already
            // held in the resource. For example, 1000 used and a draft going from 100 to 180 gives
            // 1080.
            MailUtil.verifyMailBoxSize((mailBoxUsedSize + statSize - mailresource.getSize()), getDictService());
            
            MailResource newMailResource = (MailResource)getTransactionTemplate().execute(new TransactionCallback() {
                public Object doInTransaction(TransactionStatus arg0) { 
                    return getMailResourceDomain().updateMailResource(mailresource);
                }
            });
        }
        else if(serverType.equals("2")) {
        	// The old draft is identified by folder@number. Its replacement goes into the same
        	// folder, and the old message is then expunged.
        	String resourceId = mailResourceView.getResourceId();
        	String[] resourceArr = resourceId.split("@");
        	String fullName = resourceArr[0];
        	String messageNum = resourceArr[1];
            
            try {
                Store store = getMailAccountService().getStore();
                Folder folder = getMailAccountService().getFolder(store, fullName);       
                folder.open(Folder.READ_WRITE);
                // Opened read-write because the old message is marked DELETED below.
                Message message = folder.getMessage(Integer.parseInt(messageNum));
                
                // The old message's attachments still chosen in the form are copied into the new
                // draft.
                processAttach(mailresource,message);
                
                Session session = getMailAccountService().getSession();
                MimeMessage newMessage = new MimeMessage(session);
                mailresourceToMessage(mailresource, newMessage);
 
                // The original Date header text is copied unchanged, so the rewritten draft keeps
                // its creation time, or gets an empty Date when there was none.
                String[] createDateArr = message.getHeader("Date");
                String createDateStr = "";
                if(createDateArr != null && createDateArr.length > 0) {
                    createDateStr = createDateArr[0];
                }
                newMessage.addHeader("Date", createDateStr);

                if(mailresource.getIsSchedule().equals("1"))
                    newMessage.setFlag(Flags.Flag.FLAGGED, true);
                Message[] newMessages = new Message[1];
                newMessages[0] = newMessage;
                // The new message is appended before the old one is deleted, so a failure in
                // between leaves both.
                folder.appendMessages(newMessages);
                
                //判断是否为定时邮件草稿
                if(message.isSet(Flags.Flag.FLAGGED)) {
                    // If the old draft was scheduled, its schedule row is removed first. A new row
                    // is written below only when the edited draft is still scheduled.
                    String messageId = message.getHeader("Message-ID")[0];
                    List list = getMailResourceDao().queryScheduleMail(messageId);
                    final String toResourceId = (String)list.get(0);
                    getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
                        @Override
                        protected void doInTransactionWithoutResult(TransactionStatus arg0) { 
                            getMailResourceDomain().deleteMailResource(toResourceId);
                        }
                    });
                }
                message.setFlag(Flags.Flag.DELETED, true);  
                folder.close(true);                

                // The new row keeps the new message's Message-ID, read after the append.
                if(mailresource.getIsSchedule().equals("1")) {
                    mailresource.setDescription(newMessage.getHeader("Message-ID")[0]);
                    getTransactionTemplate().execute(new TransactionCallback() {
                        public Object doInTransaction(TransactionStatus arg0) { 
                            return getMailResourceDomain().insertImapMailResource(mailresource);
                        }
                    });
                }
                MailAccountServiceImpl.storeClose(store);              
            } catch(FileNotFoundException e) {      // 文件找不到异常
                e.printStackTrace();
            } catch(IOException e) {                // IO操作异常
                e.printStackTrace();
            }
            catch(MessagingException e) {
                e.printStackTrace();
            }   
        }
        else {
            throw new RuntimeException("邮件协议类型错误！");
        }  
    }
    
    /**
     * 发送草稿
     * @param mailResourceView
     */
    public String sendDraft(MailResourceView mailResourceView) {
        // Sends a stored draft. Two resources are built from the same view: sendResource goes out
        // with attachment content, and draftResource is the row that is then deleted or updated.
        MailUtil.verifyAttachmentSize(mailResourceView, getDictService());
        
        MailResource sendResource = MailResourceViewUtils.getMailResource(mailResourceView, getMailGroupCardRefDao());
        final MailResource draftResource = MailResourceViewUtils.getMailResource(mailResourceView, getMailGroupCardRefDao());
  
        List sendAttachmentRefs = sendResource.getAttachmentRefList1();
        List draftAttachmentRefs = draftResource.getAttachmentRefList1();
        // Both attachment lists are walked by the same index i, which relies on the two
        // conversions of one view giving lists of the same length. Only sendResource receives the
        // non-deleted attachments.
        for(int i=0; i < sendAttachmentRefs.size(); i++) {
            MailAttachmentRef sendAttachmentRef = (MailAttachmentRef)sendAttachmentRefs.get(i);
            MailAttachmentRef draftAttachmentRef = (MailAttachmentRef)draftAttachmentRefs.get(i);
            if(!sendAttachmentRef.getIsDelete().equalsIgnoreCase("1")) {
                DocContent docContent = getDocContentDomain().getDocContent(sendAttachmentRef.getFileId());
                sendAttachmentRef.setDocContent(docContent);
                draftAttachmentRef.setDocContent(docContent);
                sendResource.addAttachmentRef(sendAttachmentRef);
            }
        }
        // The size checks use draftResource, whose list entries have their content loaded but are
        // not moved into its attachment list.
        int statSize = draftResource.getStatSize();
        MailUtil.verifyMailSize(statSize,getDictService());

        MailAccount mailAccount = getMailUserData().getMailAccount();
        int mailBoxUsedSize = getMailResourceDomain().getMailBoxUsedSize(mailAccount.getAccountId());
        MailUtil.verifyMailBoxSize((mailBoxUsedSize + statSize - draftResource.getSize()), getDictService());

        boolean flag = false;
        String returnV = proxySendMail(mailAccount,sendResource);
        if (returnV == null) { 
            draftResource.setMailType("2");
            flag = true;
        }
        else {
            draftResource.setMailType("1");
        }
        
        // After a successful send without isSave "1" the draft row is deleted. Otherwise it is
        // updated with its new mail type, "2" on success and "1" on failure.
        if(flag && !mailResourceView.getIsSave().equalsIgnoreCase("1")) {
            getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(TransactionStatus arg0) {     
                    getMailResourceDomain().deleteMailResource(draftResource.getResourceId());
                }
            });
        }
        else {
	        getTransactionTemplate().execute(new TransactionCallback() {
	            public Object doInTransaction(TransactionStatus arg0) { 
	                return getMailResourceDomain().updateMailResource(draftResource);
	            }
	        });
        }
        if(flag)
            return "发送邮件成功!";
        else {
            return returnV;
        }
    }
            
    /**
     * 发送邮件
     * @param mailresourceView
     */
    public String sendMail(MailResourceView mailresourceView) {
        // Sends a newly written mail. The size and quota checks run first, so a limit error stops
        // the send before any server contact.
        MailUtil.verifyAttachmentSize(mailresourceView, getDictService());
        
        MailResource mailresource = MailResourceViewUtils.getMailResource(mailresourceView, getMailGroupCardRefDao());
        int statSize = mailresource.getStatSize();
        MailUtil.verifyMailSize(statSize,getDictService());

        MailAccount mailAccount = getMailUserData().getMailAccount();
        int mailBoxUsedSize = getMailResourceDomain().getMailBoxUsedSize(mailAccount.getAccountId());
        MailUtil.verifyMailBoxSize(mailBoxUsedSize + statSize, getDictService());
      
        boolean flag = false;
	    // null means sent. A failure text is returned unchanged to the caller.
	    String returnV = proxySendMail(mailAccount,mailresource);
	    if(returnV == null) {
            mailresource.setMailType("2");
            flag = true;
        }
        else {
            mailresource.setMailType("1");
        }
        // Storing happens only on failure, or on success with isSave "1". Type "1" inserts a row.
        // Type "2" appends to drafts on failure (unless the view's mail type is "3") or to sent on
        // success.
        String serverType = getMailUserData().getMailAccount().getServerType();
        if(!flag || mailresourceView.getIsSave().equalsIgnoreCase("1")) {
            if(serverType.equals("1")) {
                getTransactionTemplate().execute(new TransactionCallback() {
                    public Object doInTransaction(TransactionStatus arg0) {
                        return getMailResourceDomain().insertMailResource(mailresource);  
                    }
                });
            }
            else if(serverType.equals("2")) { 
                String mailType = mailresourceView.getMailType();
                if(flag || !mailType.equals("3")) {
                    Session session = getMailAccountService().getSession();
                    MimeMessage message = new MimeMessage(session);
                    mailresourceToMessage(mailresource, message);
                    try {
                        String date = DateFormat.getDateTimeInstance().format(message.getSentDate());
                        message.addHeader("Date", date);	   		    
                        Message[] messages = new Message[1];
                        messages[0] = message;
                        TitleServerMapMail titleServer = new TitleServerMapMail();
                        String sendDraftServer = "";
                        if (!flag) {
                            sendDraftServer = titleServer.getDraftServer();
                        }
                        else if(mailresourceView.getIsSave().equalsIgnoreCase("1"))
                            sendDraftServer = titleServer.getSendServer();
                        Store store = getMailAccountService().getStore();
                        Folder destFolder = getMailAccountService().getFolder(store, sendDraftServer);
                        destFolder.appendMessages(messages);
                        MailAccountServiceImpl.storeClose(store);           
                    } catch(FileNotFoundException e) {      
                        e.printStackTrace();
                    } catch(IOException e) {                
                        e.printStackTrace();
                    }
                    catch(MessagingException e) {
                        e.printStackTrace();
                    } 
                }
            }
            else {
                throw new RuntimeException("邮件协议类型错误！");
            }  
        }
        // For type "2" no row is inserted, so the id is the one the converted resource already
        // had.
        mailresourceView.setResourceId(mailresource.getResourceId());
        if(flag)
            return "发送邮件成功!";
        else {
            return returnV;
        }
    }
    
    /**
     * Sends a read receipt for a received mail and returns a success text or the failure text from
     * proxySendReceipt. The receipt is HTML naming the reader, the original subject and the time
     * of display.
     */
    public String sendMailForReceipt(final String resourceId){
        String sendFrom = "";
        String senderName = "";
        String sendTime = "";
        String sendTo = "";
        String subject = "";
        String priority = "";
        boolean flag = false;
        String returnV = "";
        MailAccount mailAccount = getMailUserData().getMailAccount();
        String serverType = mailAccount.getServerType();
        final MailResource mailresourceSend = new MailResource();

        if(serverType.trim().equals("1")){
            // Type "1": the receipt goes to the stored mail's sender and comes from the current
            // account. It reuses the original's id, size, status and account fields.
            final MailResource mailresource = getMailResourceDao().getMailResource(resourceId);
            sendTo = String.valueOf(mailresource.getSendFrom());
            sendFrom = String.valueOf(mailAccount.getMailAddress());
            senderName = String.valueOf(mailAccount.getMailUserName());
            subject = mailresource.getSubject();
            sendTime = DateUtil.getCurrentDateTime1();
            priority = mailresource.getPriority();
            
            mailresourceSend.setSendTo(sendTo);
            mailresourceSend.setSendFrom(sendFrom);
            mailresourceSend.setSenderName(senderName);
            // String.valueOf turns a null account name or address into the text "null" rather than
            // failing.
            mailresourceSend.setContent(">这是邮件收条，收件人：<br>>" + String.valueOf(mailAccount.getMailUserName()) + " <" + String.valueOf(mailAccount.getMailAddress()) + ">" +"<br>" +">原邮件主题：" 
                    +String.valueOf(mailresource.getSubject()) +"<br>" +">" +"<br>" 
                    + ">此收条表明收件人的电脑上曾显示过此邮件, 显示时间：" + sendTime);
            mailresourceSend.setSendCc("");
            mailresourceSend.setSubject("已读: " + mailresource.getSubject());
            mailresourceSend.setIsReturnReceipt("0");
            mailresourceSend.setPriority(priority);
            mailresourceSend.setResourceId(mailresource.getResourceId());
            mailresourceSend.setSendTime(sendTime);
            mailresourceSend.setSize(mailresource.getSize());
            mailresourceSend.setStatus(mailresource.getStatus());
            mailresourceSend.setAccountId(mailresource.getAccountId());
            
            // The receipt is held to the same size and quota limits as any other outgoing mail.
            int statSize = mailresourceSend.getStatSize();
            MailUtil.verifyMailSize(statSize,getDictService());
            
            int mailBoxUsedSize = getMailResourceDomain().getMailBoxUsedSize(mailAccount.getAccountId());
            MailUtil.verifyMailBoxSize(mailBoxUsedSize + statSize, getDictService());
            
            returnV = proxySendReceipt(mailAccount,mailresourceSend);
            if (returnV == null) {
                mailresourceSend.setMailType("2");
                flag = true;
            }
            else {
                mailresourceSend.setMailType("1");
            }
            // The original is marked as receipted and the receipt row is inserted in one
            // transaction, whether or not the send succeeded.
            getTransactionTemplate().execute(new TransactionCallback() {
                public Object doInTransaction(TransactionStatus arg0) { 
                    getMailResourceDao().updateReceipt(resourceId);
                    return getMailResourceDomain().insertMailResource(mailresourceSend);
                }
            });
        }
        else if(serverType.trim().equals("2")) {
            // Type "2": the data comes from the server message. Nothing is written to the
            // database, and the original's state on the server is not changed.
            ReceiveMail mail = new ReceiveMail();
            String[] resourceArr = resourceId.split("@");
            String folderFullName = resourceArr[0];
            String messageNumber = resourceArr[1];
            
            try {
                Store store = getMailAccountService().getStore();
                Folder folder = getMailAccountService().getFolder(store, folderFullName);       
                folder.open(Folder.READ_ONLY);    
                Message message = folder.getMessage(Integer.parseInt(messageNumber));
                // The folder is opened read-only, so showing the receipt data does not mark the
                // message SEEN.
                subject = message.getSubject();
                if(subject == null) subject = "";                

                InternetAddress[] address = (InternetAddress[])message.getFrom();
                if(address != null) {
                    senderName = address[0].getPersonal();
                    sendFrom = address[0].getAddress();
                }
                if(senderName == null) senderName = "";

                Date date = message.getSentDate();
                if(date != null) {
                    sendTime = DateFormat.getDateTimeInstance().format(date);
                }
                if(sendTime.equals("")) { 
                    String[] createDateArr = message.getHeader("Date");
                    String createDateStr = "";
                    if(createDateArr != null && createDateArr.length > 0) {
                        createDateStr = createDateArr[0];
                    }
                    sendTime = createDateStr;
                }

                address = (InternetAddress[])message.getRecipients(Message.RecipientType.TO);
                if(address != null) {
                    sendTo = address[0].getAddress();
                    for(int i=1;i<address.length;i++) {
                        sendTo += ";" + address[i].getAddress();
                    }
                }

                String[] priorityArr = message.getHeader("X-Priority");          
                priority = "3";
                if(priorityArr != null && priorityArr.length > 0) {
                    priority = priorityArr[0].substring(0,1);
                }
                else {
                    priority = "3";
                }
                
                // As in getMailResourceView, the subject and sender name are re-decoded with the
                // body charset when the message declares no header charset.
                mail.parseMessageCharset(message);
                if(mail.getHeaderCharset() == null || "".equals(mail.getHeaderCharset())) {
                	subject = mail.formatText(subject, mail.getBodyCharset());
                	senderName = mail.formatText(senderName, mail.getBodyCharset());
                }
            
                // The addresses are swapped: the receipt goes to the original sender, and its From
                // is the original's To list joined with ';'.
                mailresourceSend.setSendTo(sendFrom);
                mailresourceSend.setSendFrom(sendTo);
                mailresourceSend.setSenderName(senderName );
                mailresourceSend.setContent(">这是邮件收条，收件人：<br>>" + String.valueOf(mailAccount.getMailUserName()) + " <" + sendTo + ">" +"<br>" +">原邮件主题：" 
                        +subject +"<br>" +">" +"<br>" 
                        + ">此收条表明收件人的电脑上曾显示过此邮件, 显示时间：" + sendTime);
                mailresourceSend.setSendCc("");
                mailresourceSend.setSubject("已读: " + subject);
                mailresourceSend.setIsReturnReceipt("0");
                mailresourceSend.setPriority(priority);
                mailresourceSend.setResourceId(resourceId);
                mailresourceSend.setSendTime(sendTime);

                // Store exceptions below are printed and flag stays false, so the method then
                // returns "" because returnV was initialised to it.
                returnV = proxySendReceipt(mailAccount,mailresourceSend);
                if (returnV == null) {
                    mailresourceSend.setMailType("2");
                    flag = true;
                }
                else {
                    mailresourceSend.setMailType("1");
                }
                folder.close(false);              
                MailAccountServiceImpl.storeClose(store);    
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            } catch(IOException e) {
                e.printStackTrace();
            }
            catch(MessagingException e) {
                e.printStackTrace();
            }  
        }
        // A success text is returned on success, otherwise the failure text or "" as above.
        if(flag)
            return "发送邮件回执成功!";
        else {
            return returnV;
        }
    }
    
    /**
     * 按ID发送已保存的邮件
     * @param resourceId
     */
    public void sendMail(String resourceId) {

        // Sends a mail already stored as a row, with its attachments, then records the outcome on
        // that row.
        MailAccount mailAccount = getMailUserData().getMailAccount();
        final String fresourceId = resourceId;
        final MailResource mailresource = getMailResourceDomain().getMailResourceWithAttachment(resourceId);
        
        String returnV = proxySendMail(mailAccount,mailresource);
        
        // The row's mail type becomes "2" after a successful send and "1" after a failure, each in
        // its own transaction.
        if (returnV == null) {
            getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(TransactionStatus arg0) {     
                    getMailResourceDomain().updateMailType("2", fresourceId);   
                }
            });
        }
        else
            getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(TransactionStatus arg0) {                    
                    getMailResourceDomain().updateMailType("1", fresourceId); 
                }
            });
    }
    
    /**
     * 获取邮件列表 用于邮件列表显示
     */
    public Page queryMailResources(final RowSelection rowSelection, final Map map, boolean hasAllRead) {
        // A serverType entry in map overrides the account's type. An empty or missing entry falls
        // back to the account.
        String serverType = (String)map.get("serverType");
        if(serverType == null || "".equals(serverType)) {
            serverType = getMailUserData().getMailAccount().getServerType();
        }
        Page page = null;    
        // Type "1": the account id is forced into the query map so only this account's rows are
        // paged, and the rows are converted to list views.
        if(serverType.equals("1")) { 
            String accountId = getMailUserData().getMailAccount().getAccountId();
            map.put("accountId", accountId);
            page = (Page)getTransactionTemplate().execute(new TransactionCallback() {
                public Object doInTransaction(TransactionStatus arg0) {
                    return getMailResourceDomain().queryMailResources(rowSelection, map);
                }
            });            
            page.setDatas(MailResourceViewUtils.getMailResourceListView(page.getDatas()));
        }      
        else if(serverType.equals("2")) {
            try {
                // Store errors are printed and the method returns null instead of a page.
                page = queryImapMailResources(rowSelection, map, hasAllRead);
            } catch(FileNotFoundException e) {      
                e.printStackTrace();
            } catch(IOException e) {                
                e.printStackTrace();
            }
            catch(MessagingException e) {
                e.printStackTrace();
            }                 
        }
        else {
            throw new RuntimeException("邮件协议类型错误！");
        }
        return page;
    }
    
    /**
     * 按转发人属性查邮件
     */
    public Page mailResourcesGeneryQuery(final RowSelection rowSelection, final Map map, final String sql){
        // The account id in map is overwritten with the current account's id. sql is handed
        // unchanged to the DAO query.
        String accountId = getMailUserData().getMailAccount().getAccountId();
        map.put("accountId", accountId);
        Page page = (Page)getTransactionTemplate().execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus arg0) {
                return getMailResourceDao().mailResourcesGeneryQuery(rowSelection, map, sql);
            }
        });            
        page.setDatas(MailResourceViewUtils.getMailResourceListView(page.getDatas()));
        return page;
    }
    
    /**
     * 按转发人属性查邮件(未读)
     */
    public Page mailResourcesGeneryQueryU(final RowSelection rowSelection, final Map map, final String sql){
        // Same account scoping as mailResourcesGeneryQuery, using the DAO query for unread mail.
        String accountId = getMailUserData().getMailAccount().getAccountId();
        map.put("accountId", accountId);
        Page page = (Page)getTransactionTemplate().execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus arg0) {
                return getMailResourceDao().mailResourcesGeneryQueryU(rowSelection, map, sql);
            }
        });            
        page.setDatas(MailResourceViewUtils.getMailResourceListView(page.getDatas()));
        return page;
    }
    
    /**
     * 一键查看所有收件内容
     */
    public Page mailResourcesGeneryQueryAll(final RowSelection rowSelection, final Map map, final String sql){
        // Same account scoping, using the DAO query that returns all received mail.
        String accountId = getMailUserData().getMailAccount().getAccountId();
        map.put("accountId", accountId);
        Page page = (Page)getTransactionTemplate().execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus arg0) {
                return getMailResourceDao().mailResourcesGeneryQueryAll(rowSelection, map, sql);
            }
        });            
        page.setDatas(MailResourceViewUtils.getMailResourceListView(page.getDatas()));
        return page;
    }
    
    /**
     * Imap邮箱一键查看所有收件内容
     */
    public Page mailImapResourcesGeneryQueryAll(final RowSelection rowSelection, final Map map)
        throws FileNotFoundException, IOException, MessagingException{
        
        // Paging for store folders is handled by the folder service, and only its page is
        // returned.
        MailFolder mailFolder = getMailFolderService().queryMailResources(rowSelection, map);
        Page page = mailFolder.getPage();
        return page;
    }
    
    /**
     * 将邮件状态更新为"1"
     */
    public void updateMailStatus(final String resourceId){
        // Sets status "1" on one row in a transaction.
        getTransactionTemplate().execute(new TransactionCallback() {
            public Object doInTransaction(TransactionStatus arg0) {
                getMailResourceDao().updateStatus("1", resourceId);
                return null;
            }
        });
    }
    
    /**
     * 获取当前登录人员的邮箱
     */
    public MailAccount getMailForUserId(){
        // Returns the account the mail user data holds for the current session.
        return getMailUserData().getMailAccount();
    }
    
    /**
     * 获得邮件的文本内容
     * 对邮件进行预览
     */
    public StringBuffer getMailContent(Part part) throws Exception {
        /** 获得邮件内容 */
		String contentType = part.getContentType();
		// Gathers the text of every text part depth-first, appending plain and HTML parts in
		// document order and recursing into multiparts and embedded messages.
		StringBuffer bodyText = new StringBuffer();
		// A "name" anywhere in the content type, as in `text/plain; name="a.txt"`, marks the part
		// as a named file rather than body text.
		int nameIndex = contentType.indexOf("name");
		boolean conName = false;
		if (nameIndex != -1) {
			conName = true;
		}
		// A named text part skips both text branches. Like any other leaf that is not multipart or
		// rfc822, such as an image, it reaches the final branch and throws, ending the whole
		// preview.
		if (part.isMimeType("text/plain") && conName == false) {
			bodyText.append((String) part.getContent());
		}
		else if (part.isMimeType("text/html") && conName == false) {
			bodyText.append((String)part.getContent());
		} else if (part.isMimeType("multipart/*")) {
			// Each child result is appended, so the texts of a multipart/alternative appear one
			// after the other.
			Multipart multipart = (Multipart) part.getContent();
			for (int i = 0; i < multipart.getCount(); i++) {
				bodyText.append(getMailContent(multipart.getBodyPart(i)).toString());
			}
		} else if (part.isMimeType("message/rfc822")) {
			// An embedded message is unwrapped and its text collected by the same rules.
			bodyText.append(getMailContent((Part) part.getContent()).toString());
		} else {
            throw new RuntimeException("邮件内容格式错误！");
		}
		return bodyText;
    }
    
    /**
     * 创建附件的列表到 list
     */
    public void createAttachmentList (Part part, List list, int index) 
                throws MessagingException, IOException {
        // Adds a view with a file name for each attachment found under part. index numbers the
        // fallback names. It is passed by value, so counts inside a nested multipart do not carry
        // back to the caller.
        if (part.isMimeType("multipart/*")) {
            Multipart mp = (Multipart) part.getContent();            
            for (int i = 0; i < mp.getCount(); i++) {  
                MailAttachmentRefView mailAttachmentRefView = new MailAttachmentRefView();
                BodyPart bp = mp.getBodyPart(i);                       
               	// "attachment" is matched ignoring case, "inline" only in exact case.
               	String disposition = bp.getDisposition();	// 获取邮件附件的方式            	
                if (disposition != null 
                         && ((disposition.equalsIgnoreCase(Part.ATTACHMENT)) || disposition.equals(Part.INLINE))) {  // 判断附件的方式是否为"attachment"
               		// A missing name gets "附件" plus the running index. A name containing "gb",
               		// such as an encoded word declaring a GB charset, is MIME-decoded. Any other
               		// name has its ISO-8859-1 bytes re-read as gb2312.
               		String fileName = bp.getFileName();
               		// 对附件文件名称进行转码
               		if (fileName == null) {
               			fileName = "附件" + index;
               		}
               		else if (fileName.toLowerCase().indexOf("gb") != -1) {      // 判断附件文件名称是否是中文
               			fileName = MimeUtility.decodeText(fileName);
               		} else {
               			fileName = new String(fileName.getBytes("ISO-8859-1"), "gb2312");
               		}                  		
                    // 添加到 fileRefView 中
               		mailAttachmentRefView.setFileName(fileName);
                    list.add(mailAttachmentRefView);
                    index++;
                } else if (bp.isMimeType("multipart/*")) {
                    // Nested multiparts are searched with the same rules and the current index.
                    createAttachmentList(bp, list, index);           
               } else {
        			// A part without attachment or inline disposition still counts as an
        			// attachment when it has a file name.
        			String fileName = bp.getFileName();
                   	if (fileName != null){                                         	
                   		if (fileName.toLowerCase().indexOf("gb") != -1) {   // 判断附件文件名称是否是中文
                   			fileName = MimeUtility.decodeText(fileName);
                   		} else {
                   			fileName = new String(fileName.getBytes("ISO-8859-1"), "gb2312");
                   		}
                   		mailAttachmentRefView.setFileName(fileName);
                		list.add(mailAttachmentRefView);
               			index++;
                   	}                   	
               }
           }
       } else if (part.isMimeType("message/rfc822")) {
            // An attached message is searched as if it were the top part.
            createAttachmentList((Part)part.getContent(), list, index);
        }
    }
    

    
    /**
     * 判断邮件中是否包含附件
     * 方法说明：判断此邮件是否包含附件 
     */
    public boolean isContainAttachment (Part part) throws MessagingException, IOException {
        // Reports whether part holds an attachment: an attachment or inline disposition, or a leaf
        // whose content type contains "application" or "name", recursing into nested multiparts
        // and embedded messages.
        boolean attachFlag = false;
       	// Any part that is neither multipart nor rfc822 gives false without its content type being
       	// checked.
       	if (part.isMimeType("multipart/*")) {
            Multipart mp = (Multipart)part.getContent();
            // 遍历邮件各部分检查附件
            for (int i=0; i<mp.getCount(); i++) {
                BodyPart bp = mp.getBodyPart(i);
                String disposition = bp.getDisposition();
                // Same disposition test as elsewhere in this class: "attachment" ignoring case,
                // "inline" exact.
                if (disposition != null 
                        && ((disposition.equalsIgnoreCase(Part.ATTACHMENT)) || disposition.equals(Part.INLINE))) {
               			attachFlag = true;     
               		}
               else if(bp.isMimeType("multipart/*")) {
                       // The result of a nested multipart is assigned to attachFlag rather than
                       // or-ed with it.
                       attachFlag = isContainAttachment((Part)bp);
                   } 
               else {
                       // For example, "application/pdf" or `image/png; name="a.png"` both count as
                       // attachments.
                       String contentType = bp.getContentType();       
                       if (contentType.toLowerCase().indexOf("application") != -1) {                
                           attachFlag = true;
                       }
                       if (contentType.toLowerCase().indexOf("name") != -1) {                
                           attachFlag = true;
                       }
               }
            }            
        }
       	else if (part.isMimeType("message/rfc822")) {
            // For an embedded message the answer is that of its content.
            attachFlag = isContainAttachment((Part)part.getContent());
       	}
       	return attachFlag;
    }
    
    /**
     * 将指定序号的附件内容写入输出流
     */
    public void saveAttachment(Part part, String fileId, int index, ServletOutputStream op) {
        // Streams into op the attachment whose running index equals fileId. The index counts
        // matches in document order from the value passed in. op is written but not flushed or
        // closed, so the caller owns it.
        try {
        	// Only multipart and rfc822 parts are searched. For any other part nothing is written.
        	if (part.isMimeType("multipart/*")) {
                Multipart mp = (Multipart)part.getContent();
                // 遍历邮件各部分查找附件
                for (int i = 0; i < mp.getCount(); i++) {
                   BodyPart bp = mp.getBodyPart(i);
                   String disposition = bp.getDisposition();
           				// The same disposition and file name rules as countAttachments decide what
           				// counts. Both must stay the same, or the index after a nested multipart
           				// no longer matches.
           				if (disposition != null 
           				        && ((disposition.equalsIgnoreCase(Part.ATTACHMENT))|| disposition.equals(Part.INLINE))) {
           					String fileName = bp.getFileName();
           					// 对附件文件名称进行转码
           				    if (fileName == null) {
           						fileName = "附件" + index;
           					} else if (fileName.toLowerCase().indexOf("gb") != -1) {
           						fileName = MimeUtility.decodeText(fileName);
           					} else {
           						fileName = new String(fileName.getBytes("ISO-8859-1"), "gb2312");
           					}
           					// fileId is parsed again on every match, and a non-numeric fileId ends
           					// in the NumberFormatException catch below with nothing written.
           					if (Integer.parseInt(fileId) == index) {
           					    byte[] byteArr = new byte[1024];
           				        int n = 0;
           				        // The part's decoded bytes are copied to op in 1024-byte chunks
           				        // until read returns -1.
           				        InputStream is = bp.getInputStream();
           				        BufferedInputStream bIs = new BufferedInputStream(is);
           				        // 读入缓冲区
           				        while ((n = bIs.read(byteArr)) != -1) {
           				    	    op.write(byteArr, 0, n);
           				    	}
           					}               					
           					// Every counted attachment moves the index on, matched or not.
           					index++;
           				}
           				else if (bp.isMimeType("multipart/*")) {
                               // The nested call cannot return its final index, so the parent adds
                               // countAttachments(bp). For example, with fileId "3" and parts
                               // [attachment, multipart holding 2 attachments, attachment], the
                               // indices are 0, 1 and 2, then 3.
                               saveAttachment(bp, fileId, index, op);
                               index += countAttachments(bp);
                       }
                       else {
                           // A part without the disposition still counts when it has a file name,
                           // exactly as countAttachments does.
                           String fileName = bp.getFileName();
                   	       if (fileName != null) {
                   	           if (fileName.toLowerCase().indexOf("gb") != -1) {   // 判断附件文件名称是否是中文
                   	                fileName = MimeUtility.decodeText(fileName);
                   	           } else {
                   		            fileName = new String(fileName.getBytes("ISO-8859-1"), "gb2312");
                   	            }	
                   	            if (Integer.parseInt(fileId) == index) {
                   	                byte[] byteArr = new byte[1024];
                   	                int n = 0;
                   	                InputStream is = bp.getInputStream();
                   	                BufferedInputStream bIs = new BufferedInputStream(is);
                   	                // 读入缓冲区
                   	                while ((n = bIs.read(byteArr)) != -1) {
                   	                    op.write(byteArr, 0, n);
                   	                }
                   	            }
                   	            index++;
                   	       }
                       }
                }  
            }
        	else if (part.isMimeType("message/rfc822")) {
                // An attached message is searched with the same fileId and starting index.
                saveAttachment((Part)part.getContent(),fileId,index,op);
            }
        }catch (NumberFormatException e) {                // 数字格式异常
           // Every failure is printed and swallowed, so the caller cannot tell "not found" from
           // "failed".
           e.printStackTrace();
        } catch (UnsupportedEncodingException e) {        // 编码器异常 
           e.printStackTrace();
        } catch (MessagingException e) { 
           e.printStackTrace();
        } catch (IOException e) {                         // IO操作异常
           e.printStackTrace();
        } 
    }

    /**
     * Builds one page of list rows straight from a server folder. All messages are fetched with
     * one FetchProfile and sorted in memory, rows from the page start are turned into maps, and
     * the page total is the folder's message count.
     */
    private Page queryImapMailResources(RowSelection rowSelection, Map map, boolean hasAllRead) 
                    throws FileNotFoundException, IOException, MessagingException {
        Page page = null;
        // fullName is required and names the folder to list. sortName and sortType are mapped by
        // MeComparator to a sort key and a direction.
        String fullName = (String)map.get("fullName");
        if (fullName == null)
            throw new RuntimeException("错误，文件夹名称为空！");
        String sortName = (String)map.get("sortName");
        String sortType = (String)map.get("sortType");
        int sortKey = MeComparator.getSortKey(sortName);
        String sc = MeComparator.getSequence(sortType);
        Store store = getMailAccountService().getStore();   
    	Folder folder = getMailAccountService().getFolder(store, fullName);
    	String messageCode = "";
    	String imageUrl = "";
    	String senderName = "";
        String from = "";
        String sendTo = "";
    	String subject = "";
    	String sendTime = "";
    	String size = "";
    	ReceiveMail mail = new ReceiveMail();
    	
    	//检查邮件中的文件夹参数是否正确
    	if (folder==null || (folder.getType() & Folder.HOLDS_MESSAGES) == 0) {			
    		// The folder must be able to hold messages. A folder that only holds subfolders is
    		// rejected with its name in the message.
    		throw new RuntimeException("文件夹" + folder.getName() + "的类型错误！");
    	}
        
        //打开文件夹
        folder.open(Folder.READ_WRITE);
        // The count is taken before sorting and is the total the Page reports, whatever the page
        // size.
        int messageCount = folder.getMessageCount();
        // The row selection gives the zero-based first row and the page size.
        final int start = rowSelection.getFirstRow();
        final int maxRows = rowSelection.getMaxRows();
        
        List list = new ArrayList();
        
        // Every message in the folder is loaded, because sorting by header fields needs all of
        // them before a page can be cut.
        Message[] message = folder.getMessages();
        //FetchProfile,预取邮件头相应的信息
        FetchProfile fp = new FetchProfile();
        //预取邮件信封内容，包括发件人、收件人、抄送人等
        fp.add(FetchProfile.Item.ENVELOPE);
        //预取邮件主体的基本信息
        fp.add(FetchProfile.Item.CONTENT_INFO);
        //预取邮件标志信息（如已读、未读、收藏等）
        fp.add(FetchProfile.Item.FLAGS);
        // Besides envelope, content info and flags, these three headers are prefetched because the
        // list reads them for every row.
        fp.add("Message-ID");
        fp.add("X-Priority");
        fp.add("Date");
        // One fetch call loads the listed items for all messages instead of a round trip per
        // message.
        folder.fetch(message, fp);
        
        // When MeComparator gives no comparator, the server's message order is kept.
        Comparator comparator = MeComparator.getCompIns(sortKey,sc);
        if (comparator != null) {
        	Arrays.sort(message,comparator);
        }
        	
        // Rows run from start for at most maxRows messages. For example, start 20 and maxRows 20
        // over 35 messages give rows 20 to 34.
        for (int i=start; i < message.length && (i-start) < maxRows; i++) {
            HashMap map1 = new HashMap();
        	Message messagei = message[i];

            InternetAddress[] address = (InternetAddress[])messagei.getFrom();
            if(address != null) {
                from = address[0].getAddress();
                senderName = address[0].getPersonal();
            }
            if(senderName == null) senderName = "";
            
            // 从数据库里面读取邮件编码
            if(messagei.getHeader("Message-ID") != null) {
            	// With a Message-ID, charsets come from the database cache via getMessageCharset.
            	// Otherwise they are parsed from the message each time.
            	getMessageCharset(messagei, mail);
            }
            else {
            	mail.parseMessageCharset(messagei);
            }
            
            subject = messagei.getSubject();
            if(subject == null) subject = "";

            // As in the single-message view, a message with no header charset has its subject and
            // sender name re-decoded with the body charset.
            if(mail.getHeaderCharset() == null || "".equals(mail.getHeaderCharset())) {
            	subject = mail.formatText(subject, mail.getBodyCharset());
            	senderName = mail.formatText(senderName, mail.getBodyCharset());
            }
            
            address = (InternetAddress[])messagei.getRecipients(Message.RecipientType.TO);
            if(address != null) {
                sendTo = address[0].getAddress();
                for(int j=1;j<address.length;j++) {
                    sendTo += ";" + address[j].getAddress();
                }
            }            
            // Reset per row, then filled from the sent date or, failing that, the raw Date header.
            sendTime = "";
            // 取发送时间，没有则取Date头
            Date sentDate = messagei.getSentDate();
            if(sentDate != null) {
                sendTime = DateFormat.getDateTimeInstance().format(sentDate);
            }
            if(sendTime.equals("")) { 
                String[] createDateArr = messagei.getHeader("Date");
                String createDateStr = "";
                if(createDateArr != null && createDateArr.length > 0) {
                    createDateStr = createDateArr[0];
                }
                sendTime = createDateStr;
            }
            // Sizes below 1 MiB are shown in K with two decimals and larger ones in M. For
            // example, 1536 bytes give "1.50K" and 3,145,728 give "3.00M".
            int contentSize = messagei.getSize();
            float f = 0.0f;
            if(contentSize < 1024*1024) {
                f = contentSize/(float)1024;
                size = new DecimalFormat("0.00").format(f) + "K";
            }      
            else {
                f = contentSize/(float)(1024*1024);
                size = new DecimalFormat("0.00").format(f) + "M";
            }
            
            //邮件状态
            String status = "0";
            // hasAllRead shows every row as read. Otherwise the SEEN flag decides between "0"
            // (unread) and "1".
            if(hasAllRead) {
                status = "1";
            }
            else {
	            Flags flags = messagei.getFlags();       
	            if(!flags.contains(Flags.Flag.SEEN)) {
	                status = "0";
	            }
	            else
	                status = "1";
            }
     
            //邮件优先级
            String priority = "3";   
            // Same rule as the detail view: the first character of X-Priority, or "3" when absent.
            String[] priorityArr = messagei.getHeader("X-Priority");
            if(priorityArr != null && priorityArr.length > 0) {
                priority = priorityArr[0].substring(0,1);
            }
            else {
                priority = "3";
            }

            // Checking for attachments reads each listed message's content structure, which goes
            // beyond what the fetch profile prefetched.
            boolean attachFlag = isContainAttachment(messagei);
            ServletRequest request = ServletCommandContext.getRequest();
            // The status icon is chosen by name from priority, read status and attachment. For
            // example, priority 3, unread, with attachment gives "mail/status_3_0_1.gif".
            imageUrl = "<img src='" + SkinUtils.getImage(request, "mail/status_" + priority.trim() + "_" + status.trim() + "_" + (attachFlag?"1":"0") + ".gif") + "'>";
            String folderFullName = folder.getFullName();
            String messageNum = new Integer(messagei.getMessageNumber()).toString();
            // The row id is folderFullName@messageNumber, the form every type "2" method in this
            // class splits on '@'.
            messageCode = folderFullName + "@" + messageNum;

            map1.put("resourceId", messageCode);
            map1.put("imageUrl", imageUrl);
            map1.put("senderName", senderName);
            map1.put("sendFrom", from );
            map1.put("sendTo2", sendTo);
            map1.put("subject", subject);
            map1.put("sendTime", sendTime);
            map1.put("size", size);
            list.add(map1);
        }
        
        // The page holds only this slice of rows, with the folder's total count for paging.
        page = new Page(list, messageCount);
        folder.close(false);
        MailAccountServiceImpl.storeClose(store);    
        return page;
    }
    
    /**
     * Imap协议邮箱从数据库查找编码信息，没有则解析邮件并保存
     */
    private void getMessageCharset(Message message, ReceiveMail mail) throws MessagingException {
    	// Charsets are cached per Message-ID in database rows. The first row with a non-blank
    	// header or body charset is applied to mail. Without one, the message is parsed and a new
    	// row is written.
    	String messageId = message.getHeader("Message-ID")[0];
    	String headerCharset = "";
    	String bodyCharset = "";
    	// queryMailCharset returns maps with headerCharset and bodyCharset entries, and
    	// deleteThoroughMailResource reads their resourceId entry.
    	List charsetList = getMailResourceDao().queryMailCharset(messageId);
    	for(int j=0; j<charsetList.size(); j++) {
    		Map map = (Map) charsetList.get(j);
    		headerCharset = (String) map.get("headerCharset");
    		bodyCharset = (String) map.get("bodyCharset");
    		// A row counts when either charset is non-blank. Both values are trimmed before being
    		// set on mail.
    		if(!headerCharset.trim().equals("") || !bodyCharset.trim().equals("")) {
    			mail.setHeaderCharset(headerCharset.trim());
				mail.setBodyCharset(bodyCharset.trim());
				break;
    		}
    	}
    	// Reached when no row had a non-blank charset, including the case of no rows at all.
    	if(headerCharset.trim().equals("") && bodyCharset.trim().equals("")) {
    		mail.parseMessageCharset(message);
    		// Blank charsets are stored as a single space so the inserted row has values in those
    		// columns.
    		if(mail.getHeaderCharset().trim().equals("")) {
    			mail.setHeaderCharset(" ");
    		}
    		if(mail.getBodyCharset().trim().equals("")) {
    			mail.setBodyCharset(" ");
    		}
    		// The cache row reuses mail resource columns: subject holds the header charset,
    		// content the body charset and description the Message-ID. The other required text
    		// fields get single-space placeholders.
    		MailResource mailResource = new MailResource();
    		mailResource.setSubject(mail.getHeaderCharset());
    		mailResource.setContent(mail.getBodyCharset());
    		mailResource.setDescription(messageId);
    		mailResource.setAccountId(" ");
    		mailResource.setSendTime(" ");
    		mailResource.setSenderName(" ");
    		mailResource.setSendFrom(" ");
    		// Inserted through the domain directly, without the transaction template the other
    		// writes use.
    		getMailResourceDomain().insertImapMailResource(mailResource);
    	}
    }
    
    // 得到邮件夹列表
    public void getFolderList(Folder parentFolder, String fullName, List list) throws MessagingException {
		// Collects every folder under parentFolder depth-first. Each entry maps folderFullName to
		// the real path and folder to a display label from replaceFullName.
		Folder[] parentFolderArr = parentFolder.list();
		for(int i=0; i<parentFolderArr.length; i++) {
			Folder folder = parentFolderArr[i];
			String folderFullName = folder.getFullName();
			// The folder named fullName is left out of the list, but its subfolders are still
			// visited.
			if(!folderFullName.equals(fullName)) {
			    HashMap map = new HashMap();
                String label = replaceFullName(folderFullName);
			    map.put("folderFullName", folderFullName);
                map.put("folder", label);
                list.add(map);
			}		
			// list() is called again on each child to decide whether to recurse, which is one more
			// server listing per folder.
			if(folder.list().length > 0) {
				getFolderList(folder, fullName, list);			
			}
		}
	}

    // 替换邮件夹名
    private String replaceFullName(String fullName) {
        // Turns a server folder path into a display label by replacing its first path segment with
        // the configured title of the sent, draft or trash folder, or the inbox label.
        TitleServerMapMail titleServer = new TitleServerMapMail();
        String sendServer = titleServer.getSendServer();
        String sendTitle = titleServer.getSendTitle();
        String draftServer = titleServer.getDraftServer();
        String draftTitle = titleServer.getDraftTitle();
        String trashServer = titleServer.getTrashServer();
        String trashTitle = titleServer.getTrashTitle();
        String serverId = titleServer.getServerId();
        String separator = "";
        String sendName = "";
        String draftName = "";
        String trashName = "";
        // When serverId is "1", paths use '/' and the configured server names are compared whole.
        // Otherwise paths are dot-separated under INBOX, so only the second segment of each
        // configured name is compared.
        if(serverId.equals("1")) {
            separator = "/";
            sendName = sendServer;
            draftName = draftServer;
            trashName = trashServer;
        }
        else {
            // Only the three special folders lose their "INBOX." prefix. Other inbox subfolders
            // keep it and are labelled as inbox paths below.
            if(fullName.equals(sendServer) || fullName.equals(draftServer) || fullName.equals(trashServer)) {  
                // replaceFirst treats "INBOX." as a regular expression, so the dot matches any
                // single character.
                fullName = fullName.replaceFirst("INBOX.", "");
            }
            // The separator is escaped for split, which also takes a regular expression.
            separator = "\\.";
            // Each configured name must contain at least one dot here, or [1] throws
            // ArrayIndexOutOfBoundsException.
            sendName = sendServer.split(separator)[1];
            draftName = draftServer.split(separator)[1];
            trashName = trashServer.split(separator)[1];
        }
            String replacedFullName = fullName;
            // Only the first segment is compared, ignoring case. For example, with a sent name
            // "S", the path "S.x" becomes the sent title followed by ".x".
            String[] fullNameArr = fullName.split(separator);
            String firstName = fullNameArr[0];
            if(firstName.equalsIgnoreCase(sendName)) {
                replacedFullName = fullName.replaceFirst(sendName, sendTitle);
            }
            else if(firstName.equalsIgnoreCase(draftName)) {
                replacedFullName = fullName.replaceFirst(draftName, draftTitle);
            }
        	else if(firstName.equalsIgnoreCase(trashName)) {
        		replacedFullName = fullName.replaceFirst(trashName, trashTitle);
        	}
            // 对收件箱的操作
            else if(firstName.equalsIgnoreCase("INBOX")) {                    
                // The INBOX segment is replaced by the Chinese inbox label used in the folder
                // tree.
                replacedFullName = fullName.replaceFirst("INBOX", "收件邮箱");
        	}
        
        return replacedFullName;
    }
    
    // 拖放邮件 移动或复制
	public void copyToFolder(final String[] resourceIds, final String destFolderFullName) {
		// Moves messages from one folder to destFolderFullName by copying, marking DELETED and
		// expunging. As in deleteMailResource, all ids must share the first id's folder.
		String folderFullName = resourceIds[0].split("@")[0];
        try {
        	Store store = getMailAccountService().getStore();
            Folder folder = getMailAccountService().getFolder(store, folderFullName);
            Folder destFolder = getMailAccountService().getFolder(store, destFolderFullName);
            
            TitleServerMapMail titleServer = new TitleServerMapMail();
            String sendServer = titleServer.getSendServer();
            String draftServer = titleServer.getDraftServer();
            boolean idSendOrDraft = false;
            if(folderFullName.equals(sendServer) || folderFullName.equals(draftServer)) 
            	idSendOrDraft = true;

            // Read-write so the originals can be marked DELETED after the copy.
            folder.open(Folder.READ_WRITE);
            Message[] message = new Message[resourceIds.length];
            List list = new ArrayList();
            boolean isFlag = false;
            for(int i=0; i<resourceIds.length; i++) {
                String[] resourceArr = resourceIds[i].split("@");
                String messageNumber = resourceArr[1];
                
                message[i] = folder.getMessage(Integer.parseInt(messageNumber));
                // Scheduled messages from sent or drafts are remembered by Message-ID, because
                // they lose their schedule row and flag once moved.
                if(idSendOrDraft && message[i].isSet(Flags.Flag.FLAGGED)) {                      
                    String messageId = message[i].getHeader("Message-ID")[0];
                    list.add(messageId);
                    isFlag = true;
                }
            }
            
            // close(true) after marking DELETED makes this a move. The source folder is expunged
            // of every DELETED message.
            folder.copyMessages(message, destFolder);
            folder.setFlags(message, new Flags(Flags.Flag.DELETED), true);
            folder.close(true);
            MailAccountServiceImpl.storeClose(store);
            // A second store connection finds each moved scheduled message in the destination by
            // Message-ID, deletes its schedule row in a transaction and clears its FLAGGED flag.
            if(isFlag) {
                Store reopenStore = getMailAccountService().getStore();
                Folder reopenDestFolder = getMailAccountService().getFolder(reopenStore, destFolderFullName);
                reopenDestFolder.open(Folder.READ_WRITE);                
                for(int listIndex=0; listIndex<list.size(); listIndex++){
                    String listMessageId = (String)list.get(listIndex);
                    final List list1 = getMailResourceDao().queryScheduleMail(listMessageId);
                    final String toResourceId = (String)list1.get(0);
                    getTransactionTemplate().execute(new TransactionCallbackWithoutResult() {
                        @Override
                        protected void doInTransactionWithoutResult(TransactionStatus arg0) { 
                            getMailResourceDomain().deleteMailResource(toResourceId);
                        }
                    });
                    SearchTerm st = new HeaderTerm("Message-ID", listMessageId);
                
                    message = reopenDestFolder.search(st);
                    message[0].setFlag(Flags.Flag.FLAGGED, false);
                }                
                reopenDestFolder.close(false);
                MailAccountServiceImpl.storeClose(reopenStore);
            }
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        } catch(MessagingException e) {
            e.printStackTrace();
        }  
	}

    /**
     * Checks six required collaborators at startup and throws with the name of the first property
     * that is missing.
     */
    protected void initService() {
        if(getMailResourceDomain()==null)
            throw new RuntimeException("MailResourceServiceImpl配置错误,属性mailResourceDomain不能为空");
        if(getMailUserData()==null)
            throw new RuntimeException("MailResourceServiceImpl配置错误,属性mailUserData不能为空");
        if(getMailResourceDao()==null)
            throw new RuntimeException("MailResourceServiceImpl配置错误,属性mailResourceDao不能为空");
        if(getMailGroupCardRefDao()==null)
            throw new RuntimeException("MailResourceServiceImpl配置错误,属性mailGroupCardRefDao不能为空");
        if(getDocContentDomain()==null)
            throw new RuntimeException("MailResourceServiceImpl配置错误,属性docContentDomain不能为空");
        if(getDictService()==null)
            throw new RuntimeException("MailResourceServiceImpl配置错误,属性dictService不能为空");
    }
    
    public IMailResourceDomain getMailResourceDomain() {
        return mailResourceDomain;
    }
    public void setMailResourceDomain(IMailResourceDomain mailResourceDomain) {
        this.mailResourceDomain = mailResourceDomain;
    }

    public IMailResourceDao getMailResourceDao() {
        return mailResourceDao;
    }
    public void setMailResourceDao(IMailResourceDao mailResourceDao) {
        this.mailResourceDao = mailResourceDao;
    }
    

    public DictService getDictService() {
        return dictService;
    }
    public void setDictService(DictService dictService) {
        this.dictService = dictService;
    }
       
    public IMailGroupCardRefDao getMailGroupCardRefDao() {
        return mailGroupCardRefDao;
    }
    public void setMailGroupCardRefDao(
            IMailGroupCardRefDao mailGroupCardRefDao) {
        this.mailGroupCardRefDao = mailGroupCardRefDao;
    }
    public IDocContentDomain getDocContentDomain() {
        return docContentDomain;
    }
    public void setDocContentDomain(IDocContentDomain docContentDomain) {
        this.docContentDomain = docContentDomain;
    }
    public IMailUserData getMailUserData() {
        return mailUserData;
    }
    public void setMailUserData(IMailUserData mailUserData) {
        this.mailUserData = mailUserData;
    }
    
    public IMailAccountService getMailAccountService() {
        return mailAccountService;
    }
    public void setMailAccountService(IMailAccountService mailAccountService) {
        this.mailAccountService = mailAccountService;
    }

    /**
     * Sends through SendMail.send and maps its numeric result: 0 gives null for success, and 1 to
     * 4 and 6 give specific failure texts. Any other value gives the generic mail-error text.
     */
    private String proxySendMail(MailAccount mailAccount,MailResource mailResource){
        int flag = SendMail.send(mailAccount,mailResource);
        if(flag==0)
            return null;
        else if(flag==1)
            return "由于邮件服务器错误发送邮件失败!";
        else if(flag==2)
            return "由于用户名或密码错误发送邮件失败!";
        else if(flag==3)
            return "由于收件人或抄送人地址错误发送邮件失败!";
        else if(flag==4)
            return "由于发件服务器SMTP错误发送邮件失败!";
        else if(flag==6)
            return "由于不明错误发送邮件失败!";
        else return "由于邮件错误发送邮件失败!";
    }
    
    /**
     * Same code mapping as proxySendMail, with texts that speak of the receipt instead of the
     * mail.
     */
    private String proxySendReceipt(MailAccount mailAccount,MailResource mailResource){
        int flag = SendMail.send(mailAccount,mailResource);
        if(flag==0)
            return null;
        else if(flag==1)
            return "由于邮件服务器错误发送邮件回执失败!";
        else if(flag==2)
            return "由于用户名或密码错误发送邮件回执失败!";
        else if(flag==3)
            return "由于收件人或抄送人地址错误发送邮件回执失败!";
        else if(flag==4)
            return "由于发件服务器SMTP错误发送邮件回执失败!";
        else if(flag==6)
            return "由于不明错误发送邮件回执失败!";
        else return "由于邮件错误发送邮件回执失败!";
    }

    /**
     * Counts the attachments inside a multipart part by the rules saveAttachment uses: an
     * attachment or inline disposition, a file name, or recursion into nested multiparts. The part
     * must hold a Multipart, or the cast throws.
     */
    private int countAttachments(Part part) throws MessagingException, IOException {
        int count = 0;
        Multipart mp = (Multipart)part.getContent();
        for (int i = 0; i < mp.getCount(); i++) {
            BodyPart bp = mp.getBodyPart(i);
            String disposition = bp.getDisposition();
            // Disposition checks match saveAttachment: "attachment" ignoring case, "inline" exact.
            if (disposition != null
                    && ((disposition.equalsIgnoreCase(Part.ATTACHMENT)) || disposition.equals(Part.INLINE))) {
                count++;
            } else if (bp.isMimeType("multipart/*")) {
                count += countAttachments(bp);
            } else if (bp.getFileName() != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Delegates to the view utility, which expands groupId into addresses through the group-card
     * DAO.
     */
    public String getParseEmailAddress(String groupId){
        return MailResourceViewUtils.parseAddress(groupId,getMailGroupCardRefDao());
    }
    
    /**
     * Returns the attachment size limit read through the dictionary service.
     */
    public float getAttachmentSizeConfig(){
        return MailUtil.getAttachmentSizeConfig(getDictService());
    }
    
    public IMailFolderService getMailFolderService() {
        return mailFolderService;
    }
    public void setMailFolderService(IMailFolderService mailFolderService) {
        this.mailFolderService = mailFolderService;
    }
    
    /**
     * Runs processPart over each child of multipart in order. Body text goes into bufferStr and
     * attachments into attachmentRefList.
     */
    public void processMultipart(Multipart multipart,List attachmentRefList,StringBuffer bufferStr) throws IOException {
		
		// A null multipart adds nothing.
		if (multipart == null) {
			return;
		}
		try {
			int count = multipart.getCount();
			for (int i = 0; i < count; i++) {
			    BodyPart part = multipart.getBodyPart(i);
                // Delivery status reports are given the file name "details.txt". setFileName sets
                // the filename parameter of the part's Content-Disposition.
                if (part.isMimeType("message/delivery-status")) {
                    part.setFileName("details.txt");
                }
                // An embedded message without a file name is named "unkown.eml" for the same
                // reason.
                if (part.isMimeType("message/rfc822") && part.getFileName() == null) {
                    part.setFileName("unkown.eml");
                }
                // A MessagingException from any child ends the loop silently, and the children
                // after it are skipped.
                processPart(part, attachmentRefList, bufferStr);
			}			
		} catch (MessagingException e) {

		}
	}
    
	/**
	 * Collects body text and attachments from part. A part without a disposition is body:
	 * multipart children are visited in order, and each text part replaces the buffer. A part with
	 * attachment or inline disposition becomes a MailAttachmentRef with its bytes.
	 */
	public void processPart(Part part,List attachmentRefList,StringBuffer bufferStr) {
		try {
			// Normalises the part's headers through the shared helper before the disposition is
			// read.
			receiveMail.formatPartHeader(part);
			String disposition = null;
			try {
				// A failure reading the disposition leaves it null, so the part is treated as
				// body.
				disposition = part.getDisposition();
			} catch (MessagingException e) {}
			if (disposition==null || "".equals(disposition)) {
				if (part.isMimeType("multipart/*")) {
					// Nested multiparts and non-text children are handled by recursion, so
					// attachments inside them are still collected.
					Multipart multipart = (Multipart)part.getContent();
					int partCount = multipart.getCount();
					for (int i = 0; i < partCount; i++) {
						BodyPart bodyPart = multipart.getBodyPart(i);
						if (bodyPart.isMimeType("multipart/*")) {
							processPart(bodyPart,attachmentRefList,bufferStr);
						} else if (bodyPart.isMimeType("text/html") || bodyPart.isMimeType("text/plain")) {
                            // The buffer is cleared before appending, so the last text part seen
                            // wins. In multipart/alternative with plain then HTML, the HTML text
                            // is kept.
                            bufferStr = bufferStr.delete(0, bufferStr.length());
                            String content = bodyPart.getContent() + "";
                            // The bodyCharset field, not the message's charset, decides whether
                            // the text is re-decoded with headerCharset.
                            if(bodyCharset == null || "".equals(bodyCharset)) {
                            	content = receiveMail.formatText(content, headerCharset);
                            }
                            bufferStr.append(content);
						} else {
							processPart(bodyPart,attachmentRefList,bufferStr);
						}
					}
					// Multipart handling ends here, so the text check below applies only to single
					// parts.
					return;
				}
				// A single text part replaces the buffer the same way.
				if (part.isMimeType("text/html") || part.isMimeType("text/plain")) {
					bufferStr = bufferStr.delete(0, bufferStr.length());
                    String content = part.getContent() + "";
                    if(bodyCharset == null || "".equals(bodyCharset)) {
                        content = receiveMail.formatText(content, headerCharset);
                    }
                    else if(bodyCharset.equals("US-ASCII")) {
                        // When the field says US-ASCII, the text's ISO-8859-1 bytes are re-read as
                        // GBK.
                        content = new String(content.getBytes("ISO-8859-1"), "GBK");
                    }
					bufferStr.append(content);
				}
			} else {
				// Only "attachment", ignoring case, or exact "inline" are stored. A part with
				// another disposition adds nothing.
				if (disposition != null && (disposition.equalsIgnoreCase(Part.ATTACHMENT) || disposition.equals(Part.INLINE))){
					String fileName = part.getFileName();
					// 对附件文件名称进行转码
					if (fileName != null) {
						// Names containing "gb" are MIME-decoded, and other names have their
						// ISO-8859-1 bytes re-read as gb2312. A null name stays null and is passed
						// to parseFileName as is.
						if (fileName.toLowerCase().indexOf("gb") != -1) {   // 判断附件文件名称是否是中文
							fileName = MimeUtility.decodeText(fileName);
						} else {
							fileName = new String(fileName.getBytes("ISO-8859-1"), "gb2312");
						}
					}
                    // The whole decoded part is read into memory in 1024-byte chunks before the
                    // attachment entry is built.
                    byte[] byteArr = new byte[1024];
                    InputStream is = part.getInputStream();
                    BufferedInputStream bIs = new BufferedInputStream(is);
                    ByteArrayOutputStream bOs = new ByteArrayOutputStream();
                    int n = 0;
                    // 读入缓冲区
                    while ((n = bIs.read(byteArr)) != -1) {
                    	bOs.write(byteArr, 0, n);
                    }
                    // The full byte array becomes the DocContent content, which
                    // mailresourceToMessage later sends out again.
                    byte[] newByteArr = bOs.toByteArray();

					// 附件文件
					MailAttachmentRef mailAttachment = new MailAttachmentRef();
                    DocContent doc = new DocContent();
                    doc.setFileName(receiveMail.parseFileName(fileName));
                    // Only the MIME type before the first ';' is kept. For example,
                    // "application/pdf; name=a.pdf" gives "application/pdf".
                    String contentType = part.getDataHandler().getContentType();
                    if(contentType!=null) {
                    	String[] contentTypeArr = contentType.split(";");
                    	if(contentTypeArr!=null) contentType = contentTypeArr[0];
                    	doc.setFileType(contentType);
                    }
                    doc.setContent(newByteArr);
					mailAttachment.setDocContent(doc);

					// Attachments are appended in document order, and processAttach relies on that
					// order when it looks them up by fileId.
					attachmentRefList.add(mailAttachment);
				}
			}
		} catch (MessagingException e) {
			
	   	} catch(IOException e) {
	   		
	   	}
	}
}
