package net.privatra.bsp.mail.mail.service;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.Part;
import javax.servlet.ServletOutputStream;

import net.privatra.bsp.mail.MailDataBean;
import net.privatra.bsp.mail.mail.data.MailAccount;
import net.privatra.bsp.mail.mail.data.MailResource;
import net.privatra.bsp.mail.mail.view.MailResourceView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * Mail resource operations. They cover deleting mail (including thorough deletion), reading mail
 * from the local store or the server, and composing, saving and updating drafts. They also cover
 * sending, forwarding and receipts, and recording a send failure or the completion of scheduled
 * mail. Paged queries run over the inbox, a folder, unread mail, all mail and IMAP mail. The
 * remaining operations handle attachments and IMAP folder trees, and copy mail into a folder. The
 * paged queries take a RowSelection for the page window and a parameter map for filters. Several
 * methods throw the checked IO and MessagingException types because they open a live mail store.
 */
public interface IMailResourceService {

    /**
     * 根据邮件ID删除多个邮件
     * 
     * @param ids
     */
    public void deleteMailResource(String[] ids);

    /**
     * 根据邮件ID彻底删除多个邮件
     * 
     * @param ids
     */
    public void deleteThoroughMailResource(String[] ids);

    /**
     * 根据邮件ID获取邮件详细信息
     * 
     * @param mailid
     * @return
     */
    public MailResourceView getMailResourceView(String mailid);

    /**
     * 获取邮件详细信息,并包括邮件内容
     * 
     * @param mdb
     * @return
     */
    public MailResource getMailResourceFromServer(MailDataBean mdb);

    /**
     * 
     * 当邮件发送失败时，写入错误信息
     * 
     * @param mdb
     * @param reason
     * 
     */
    public void sendFailMail(MailDataBean mdb, String reason);

    /**
     * 拷贝发件箱到已发邮件
     * 
     * @param mdb
     */
    public void copyToSend(MailDataBean mdb);

    /**
     * 修改已完成邮件的发送状态
     * 
     * @param mdb
     */
    public void removeScheduleFlag(MailDataBean mdb);

    /**
     * 发送附件邮件
     * 
     * @param creds
     */
    public void sendMail(String creds);

    /**
     * 写入邮件,附件,更新发件箱,拷贝发件箱到发件箱.
     * 
     * @param mailresourceview
     * 
     */
    public MailResourceView forinsert(MailResourceView mailresourceview);

    /**
     * 写入邮件,附件保存草稿.
     * 
     * @param mailresourceview
     */
    public void saveDraft(MailResourceView mailresourceview);

    /**
     * 更新邮件,附件保存草稿.
     * 
     * @param mailresourceview
     */
    public void updateDraft(MailResourceView mailresourceview);

    /**
     * 写入邮件,附件,更新发件箱,拷贝发件箱到发件箱,发送邮件.
     * 
     * @param mailresourceview
     * @return
     */
    public String sendMail(MailResourceView mailresourceview);

    /**
     * 分页查询收件箱邮件
     * 
     * @param rs
     * @param param
     * @param deleteFlag
     * @return
     */
    public Page queryMailResources(RowSelection rs, Map param,
            boolean deleteFlag);

    /**
     * 分页查询文件夹下的邮件
     * 
     * @param rs
     * @param param
     * @param folderId
     * @return
     */
    public Page mailResourcesGeneryQuery(RowSelection rs, Map param,
            String folderId);

    /**
     * 分页查询未读邮件
     * 
     * @param rs
     * @param param
     * @param folderId
     * @return
     */
    public Page mailResourcesGeneryQueryU(RowSelection rs, Map param,
            String folderId);

    /**
     * 分页查询所有邮件
     * 
     * @param rs
     * @param param
     * @param folderId
     * @return
     */
    public Page mailResourcesGeneryQueryAll(RowSelection rs, Map param,
            String folderId);

    /**
     * 获取使用邮箱的用户
     * 
     * @return
     */
    public MailAccount getMailForUserId();

    /**
     * 写入邮件,附件,更新发件箱,拷贝发件箱到发件箱.
     * 
     * @param mailresourceview
     */
    public void saveTransmit(MailResourceView mailresourceview);

    /**
     * 转发草稿箱
     * 
     * @param mailresourceview
     * @return  
     */
    public String sendTransmit(MailResourceView mailresourceview);

    /**
     * 回执邮件
     * 
     * @param postmann
     * @return
     */
    public String sendMailForReceipt(String postmann);

    /**
     * 更新邮件的发送状态 回执
     * 
     * @param mailid
     */
    public void updateMailStatus(String mailid);

    /**
     * 发送草稿箱
     * 
     * @param mailresourceview
     * @return
     */
    public String sendDraft(MailResourceView mailresourceview);

    /**
     * 解析邮箱地址
     * 
     * @param inputAddress
     * @return
     */
    public String getParseEmailAddress(String inputAddress);

    /**
     * 获取附件大小的配置
     * 
     * @return float
     */
    public float getAttachmentSizeConfig();

    /**
     * 保存附件
     * 
     * @param part
     * @param attachpath
     * @param boundaryIndex
     * @param outPrintStream
     */
    public void saveAttachment(Part part, String attachpath, int boundaryIndex,
            ServletOutputStream outPrintStream);

    /**
     * 分页查询IMAP邮件
     * 
     * @param rs
     * @param param
     * @return Page
     */
    public Page mailImapResourcesGeneryQueryAll(RowSelection rs, Map param)
        throws FileNotFoundException, IOException, MessagingException;

    /**
     * 邮件夹的树形结构图（0~n层）
     * 
     * @param folder
     * @param str
     * @param folderlist
     */
    public void getFolderList(Folder folder, String str, List folderlist)
        throws MessagingException;

    /**
     * 将邮件复制到邮件夹
     * 
     * @param mdbIds
     * @param folderName
     */
    public void copyToFolder(String[] mdbIds, String folderName);

    /**
     * 将邮件从草稿箱发出去,通过邮件系统
     * 
     * @param mailresourceview
     * @param folderName
     * @return String
     */
    public String sendImapTransmit(MailResourceView mailresourceview,
            String folderName) throws FileNotFoundException, IOException,
        MessagingException;
}
