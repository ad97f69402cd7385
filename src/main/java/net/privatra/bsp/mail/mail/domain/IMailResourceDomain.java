/*
 * Declares the mail resource operations: storing, reading, updating and deleting a mail with its
 * attachment references, single-field updates keyed by resource id, paged queries, mailbox size
 * and the unread inbox list.
 */
package net.privatra.bsp.mail.mail.domain;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.mail.mail.data.MailResource;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public interface IMailResourceDomain {
	
	public void deleteMailResource(String resourceId);
	
	public MailResource getMailResource(String resourceId);
	
	/**
	 * Unlike getMailResource, the implementation loads each attachment reference's stored content
	 * and puts the references in attachmentRefList.
	 */
	public MailResource getMailResourceWithAttachment(String resourceId);
	
	public MailResource insertMailResource(MailResource mailResource);
	
	public MailResource insertImapMailResource(MailResource mailResource);
	
	public MailResource updateMailResource(MailResource mailResource);
	
	public void updateMailType(String mailType, String resourceId);
	
	public void updateIsSchedule(String isSchedule, String resourceId);
	
	public void updateStatus(String status, String resourceId);
	
	public void updateIsReturnReceipt(String isReturnReceipt, String resourceId);
	
	public Page queryMailResources(RowSelection rowSelection, Map params);
	
	public int getMailBoxUsedSize(String accountId);
	
	public List queryInBoxUnRead(String accountId);
	
	public void updateDescription(String description, String resourceId);
	

}
