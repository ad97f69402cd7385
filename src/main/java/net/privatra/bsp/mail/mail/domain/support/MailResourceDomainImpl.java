/*
 * Handles mail resources by keeping three stores in step: the mail resource DAO holds the mail
 * row, the attachment reference DAO links a mail to file ids, and the document content domain
 * holds the file bodies. Two id generators supply new mail ids and new reference ids. When an
 * attachment is stored, its content is saved first so that the returned file id can go on the
 * reference. Deletions read the references before removing them so that the files can be removed
 * too. Most other methods pass straight to the mail resource DAO, which is chosen by database type
 * on each call.
 */
package net.privatra.bsp.mail.mail.domain.support;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.base.doc.data.DocContent;
import net.privatra.bsp.base.doc.domain.IDocContentDomain;
import net.privatra.bsp.base.id.dao.IIncrementDao;
import net.privatra.bsp.mail.mail.dao.IMailAttachmentRefDao;
import net.privatra.bsp.mail.mail.dao.IMailResourceDao;
import net.privatra.bsp.mail.mail.data.MailAttachmentRef;
import net.privatra.bsp.mail.mail.data.MailResource;
import net.privatra.bsp.mail.mail.domain.IMailResourceDomain;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MailResourceDomainImpl extends BaseDomain implements 
		IMailResourceDomain {
	
	private static Log log = LogFactory.getLog(MailResourceDomainImpl.class);

	private IMailResourceDao mailResourceDao = null;

	// id generator for mail resources
	private IIncrementDao mailResourceId = null;

	// id generator for attachment references
	private IIncrementDao mailAttachmentRefId = null;

	/**
	 * Stores the references that link a mail resource id to attachment file ids.
	 */
	private IMailAttachmentRefDao mailAttachmentRefDao = null;

	/**
	 * Holds the attachment file bodies, addressed by the file id kept on each attachment
	 * reference.
	 */
	private IDocContentDomain docContentDomain = null;


	// |-------------------------MailResource------------------------------

	public void deleteMailResource(String resourceId) {
		getMailResourceDao().deleteMailResource(resourceId);

		// The references must be read before the delete below removes them, because their file ids
		// are needed to delete the stored contents.
		List attachmentRefs = getMailAttachmentRefDao()
				.queryMailAttachmentRefsByresourceId(resourceId);
		getMailAttachmentRefDao().deleteMailAttachmentRefByResourceId(
				resourceId);
		// An empty list leaves nothing more to delete; otherwise each reference's file content is
		// removed by its file id.
		for (int i = 0; i < attachmentRefs.size(); i++) {
			MailAttachmentRef mailAttachmentRef = (MailAttachmentRef) attachmentRefs
					.get(i);
			getDocContentDomain().deleteDocContent(
					mailAttachmentRef.getFileId());
		}

	}

	public MailResource getMailResource(String resourceId) {
		MailResource mailResource = getMailResourceDao().getMailResource(
				resourceId);
		// References are attached without content, in attachmentRefList1, which is the list
		// updateMailResource later reads as the existing attachments.
		List mailAttachmentRefs1 = getMailAttachmentRefDao()
				.queryMailAttachmentRefsByresourceId(resourceId);
		mailResource.setAttachmentRefList1(mailAttachmentRefs1);
		return mailResource;

	}

	public MailResource getMailResourceWithAttachment(String resourceId) {
		MailResource mailResource = getMailResourceDao().getMailResource(
				resourceId);
		List mailAttachmentRefs1 = getMailAttachmentRefDao()
				.queryMailAttachmentRefsByresourceId(resourceId);
		// Each reference gets its DocContent loaded, one lookup per attachment, so a mail with
		// three attachments makes three content reads.
		for (int i = 0; i < mailAttachmentRefs1.size(); i++) {
			MailAttachmentRef mailAttachmentRef = (MailAttachmentRef) mailAttachmentRefs1
					.get(i);
			DocContent docContent = getDocContentDomain().getDocContent(
					mailAttachmentRef.getFileId());
			mailAttachmentRef.setDocContent(docContent);
		}
		// This goes into attachmentRefList, not into attachmentRefList1 as in getMailResource.
		mailResource.setAttachmentRefList(mailAttachmentRefs1);
		return mailResource;

	}

	public MailResource insertMailResource(MailResource mailResource) {
		// The id is set before the insert and before the loop, because each attachment reference
		// copies it as its resource id.
		String mailResourceId = getMailResourceId().nextStringValue();
		mailResource.setResourceId(mailResourceId);
		getMailResourceDao().insertMailResource(mailResource);

		// attachmentRefList must not be null; with an empty list only the mail row is stored.
		Iterator it = mailResource.getAttachmentRefList().iterator();
		while (it.hasNext()) {// store the attachments
			MailAttachmentRef mailAttachmentRef = (MailAttachmentRef) it.next();
			// Content is stored first because the returned DocContent carries the file id that the
			// reference needs.
			DocContent docContent = getDocContentDomain().insertDocContent(
					mailAttachmentRef.getDocContent());
			mailAttachmentRef.setId(getMailAttachmentRefId().nextStringValue());
			mailAttachmentRef.setFileId(docContent.getFileId());
			mailAttachmentRef.setResourceId(mailResource.getResourceId());
			// The stored DocContent replaces the one passed in, so the returned mail carries what
			// was saved.
			mailAttachmentRef.setDocContent(docContent);
			getMailAttachmentRefDao()
					.insertMailAttachmentRef(mailAttachmentRef);
		}

		return mailResource;

	}

	// stores the mail resource only, without attachments
	public MailResource insertImapMailResource(MailResource mailResource) {
		// Same id assignment and insert as insertMailResource, but attachmentRefList is never read
		// here.
		String mailResourceId = getMailResourceId().nextStringValue();
		mailResource.setResourceId(mailResourceId);
		getMailResourceDao().insertMailResource(mailResource);
		return mailResource;

	}

	public MailResource updateMailResource(MailResource mailResource) {
		// existing attachments: delete the marked ones, reload the others
		Iterator it0 = mailResource.getAttachmentRefList1().iterator();
		while (it0.hasNext()) {
			MailAttachmentRef mailAttachmentRef = (MailAttachmentRef) it0
					.next();
			// Only an isDelete of "1" marks a removal; any other non-null value keeps the
			// attachment, and getIsDelete must not return null.
			if (mailAttachmentRef.getIsDelete().equalsIgnoreCase(
					"1")) {
				getMailAttachmentRefDao().deleteMailAttachmentRef(
						mailAttachmentRef.getId());
				getDocContentDomain().deleteDocContent(mailAttachmentRef.getFileId());
			} else {
				// Kept attachments get their content reloaded so the returned mail holds it, as
				// getMailResourceWithAttachment would.
				DocContent docContent = getDocContentDomain().getDocContent(mailAttachmentRef.getFileId());
				mailAttachmentRef.setDocContent(docContent);
			}
		}

		// new attachments
		Iterator it = mailResource.getAttachmentRefList().iterator();
		// Each entry here is treated as new: its content is stored as a new document and it gets a
		// fresh reference id, the same steps as in insertMailResource, using the resource id the
		// mail already carries.
		while (it.hasNext()) {
			MailAttachmentRef mailAttachmentRef = (MailAttachmentRef) it.next();

			DocContent docContent = getDocContentDomain().insertDocContent(
					mailAttachmentRef.getDocContent());
			mailAttachmentRef.setId(getMailAttachmentRefId().nextStringValue());
			mailAttachmentRef.setFileId(docContent.getFileId());
			mailAttachmentRef.setResourceId(mailResource.getResourceId());
			mailAttachmentRef.setDocContent(docContent);
			getMailAttachmentRefDao()
					.insertMailAttachmentRef(mailAttachmentRef);
		}

		// The mail row is updated only after all attachment changes have run.
		getMailResourceDao().updateMailResource(mailResource);
		return mailResource;

	}

	/**
	 * The single-field updates and queries below pass straight to the DAO picked by DBFactory.
	 */
	public void updateMailType(String mailType, String resourceId) {
		getMailResourceDao().updateMailType(mailType, resourceId);
	}

	public void updateStatus(String status, String resourceId) {
		getMailResourceDao().updateStatus(status, resourceId);
	}

	public void updateIsReturnReceipt(String isReturnReceipt, String resourceId) {
		getMailResourceDao().updateIsReturnReceipt(isReturnReceipt, resourceId);
	}

	public void updateIsSchedule(String isSchedule, String resourceId) {
		getMailResourceDao().updateIsSchedule(isSchedule, resourceId);
	}

	public Page queryMailResources(RowSelection rowSelection, Map params) {
		return getMailResourceDao().queryMailResources(rowSelection, params);
	}

	public int getMailBoxUsedSize(String accountId) {
		return getMailResourceDao().getMailBoxUsedSize(accountId);
	}

	public List queryInBoxUnRead(String accountId) {
		return getMailResourceDao().queryInBoxUnRead(accountId);
	}

	public void updateDescription(String description, String resourceId) {
		getMailResourceDao().updateDescription(description, resourceId);
	}

	// |------------------------ Getter and setter -----------------------------
	// the dao is chosen by database type, not taken from the field
	public IMailResourceDao getMailResourceDao() {
		// Each call repeats the DBFactory bean lookup, so every method gets the DAO fresh.
		return DBFactory.getMailResourceDao();
	}

	public void setMailResourceDao(IMailResourceDao mailResourceService) {
		this.mailResourceDao = mailResourceService;
	}

	/**
	 * <code>getDocContentDomain</code>
	 * 
	 * @return the docContentDomain
	 */
	public IDocContentDomain getDocContentDomain() {
		return docContentDomain;
	}

	/**
	 * <code>setDocContentDomain</code>
	 * 
	 * @param docContentDomain
	 *            the docContentDomain to set
	 */
	public void setDocContentDomain(IDocContentDomain docContentDomain) {
		this.docContentDomain = docContentDomain;
	}


	public IMailAttachmentRefDao getMailAttachmentRefDao() {
		return mailAttachmentRefDao;
	}

	public void setMailAttachmentRefDao(
			IMailAttachmentRefDao mailAttachmentRefDao) {
		this.mailAttachmentRefDao = mailAttachmentRefDao;
	}

	public IIncrementDao getMailAttachmentRefId() {
		return mailAttachmentRefId;
	}

	public void setMailAttachmentRefId(IIncrementDao mailAttachmentRefId) {
		this.mailAttachmentRefId = mailAttachmentRefId;
	}

	public IIncrementDao getMailResourceId() {
		return mailResourceId;
	}

	public void setMailResourceId(IIncrementDao mailResourceId) {
		this.mailResourceId = mailResourceId;
	}

	// |------------------------ Initialize MailResourceService
	// --------------------

	protected void initDomain() {
		// This check goes through DBFactory rather than the mailResourceDao field, so it depends
		// on those bean lookups succeeding.
		if (getMailResourceDao() == null) {
			throw new RuntimeException("MailResourceServiceImpl"
					+ "\u914d\u7f6e\u9519\u8bef,\u5c5e\u6027"
					+ "mailResourceDao"
					+ "\u4e0d\u80fd\u4e3a\u7a7a");
		}
		// Each remaining check throws when an injected collaborator is missing, instead of letting
		// a later call fail partway through a multi-step write.
		if (getDocContentDomain() == null) {
			throw new RuntimeException(
					"MailResourceServiceImpl"
							+ "\u914d\u7f6e\u9519\u8bef,\u5c5e\u6027"
							+ "docContentDomain"
							+ "\u4e0d\u80fd\u4e3a\u7a7a");
		}
		if (getMailAttachmentRefDao() == null) {
			throw new RuntimeException("MailResourceServiceImpl"
					+ "\u914d\u7f6e\u9519\u8bef,\u5c5e\u6027"
					+ "mailAttachmentRefDao"
					+ "\u4e0d\u80fd\u4e3a\u7a7a");
		}
		if (getMailAttachmentRefId() == null) {
			throw new RuntimeException("MailResourceServiceImpl"
					+ "\u914d\u7f6e\u9519\u8bef,\u5c5e\u6027"
					+ "mailAttachmentRefId"
					+ "\u4e0d\u80fd\u4e3a\u7a7a");
		}
		if (getMailResourceId() == null) {
			throw new RuntimeException("MailResourceServiceImpl"
					+ "\u914d\u7f6e\u9519\u8bef,\u5c5e\u6027"
					+ "mailResourceId"
					+ "\u4e0d\u80fd\u4e3a\u7a7a");
		}
	}

}
