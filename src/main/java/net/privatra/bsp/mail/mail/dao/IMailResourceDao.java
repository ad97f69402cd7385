/*
 * Data access contract for stored mails. It covers create, read, update and delete by mail id and
 * updates of single flags such as type, status, receipt and schedule. It offers paged queries
 * driven by a RowSelection and a search map, three of which also take the table name to query. It
 * also computes per-user figures such as used mailbox size and unread counts, and returns lists of
 * status, scheduled mail, schedule times and charsets filtered by mail type.
 */
package net.privatra.bsp.mail.mail.dao;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.mail.mail.data.MailResource;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

/**
 * 邮件的数据访问接口
 *
 */
public interface IMailResourceDao {
    public abstract void deleteMailResource(String mailId);

    public abstract MailResource getMailResource(String mailId);

    public abstract MailResource insertMailResource(
        MailResource mailResource);

    public abstract MailResource updateMailResource(
        MailResource mailResource);

    /**
     * Returns one Page for the rows chosen by rowSelection that match the keys in searchForms.
     */
    public abstract Page queryMailResources(final RowSelection rowSelection,
        final Map searchForms);
        
    public abstract void updateMailType(String mailId, String mailType);
    
    public abstract void updateStatus(String mailId, String status);
    
    public abstract void updateIsReturnReceipt(String mailId, String isReturnReceipt);
    
    public abstract void updateIsSchedule(String mailId, String isSchedule);
    
    /**
     * The three generic queries share a signature and differ only by their suffix; the caller
     * supplies the table name.
     */
    public abstract Page mailResourcesGeneryQuery(final RowSelection rowSelection,
	        final Map searchForms,String tableName);
    
    public abstract Page mailResourcesGeneryQueryU(final RowSelection rowSelection,
	        final Map searchForms,String tableName);
    
    public abstract Page mailResourcesGeneryQueryAll(final RowSelection rowSelection,
	        final Map searchForms,String tableName);
    
    public abstract void updateReceipt(String mailId);
    
   
    /**
     * 此方法为了计算邮箱所用空间
     * @param userId
     */
    public abstract int getMailBoxUsedSize(String userId);
    
    /**
     * Counts unread mails of one user, limited to the given mail type.
     */
    public abstract int getNoReadMailNumber(String userId,String mailType);
    
    public abstract List queryInBoxUnRead(String userId);
    
    public abstract void updateDescription(String id,String newDesc);

    public abstract List queryMailStatus(String mailType);
    
    public abstract List queryScheduleMail(String mailType);
    public abstract List queryScheduleTime(String mailType);
    
    public abstract List queryMailCharset(String mailType);
}
