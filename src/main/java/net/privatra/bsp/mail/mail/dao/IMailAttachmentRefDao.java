/*
 * Data access contract for mail attachment references. It covers single-record create, read,
 * update and delete, plus deleting and listing every reference for one resource, whose parameters
 * are also named mailId.
 */
package net.privatra.bsp.mail.mail.dao;

import java.util.List;

import net.privatra.bsp.mail.mail.data.MailAttachmentRef;

public interface IMailAttachmentRefDao {
    public abstract void deleteMailAttachmentRef(String mailId);

    public abstract MailAttachmentRef getMailAttachmentRef(String mailId);

    public abstract MailAttachmentRef insertMailAttachmentRef(
        MailAttachmentRef mailAttachmentRef);

    public abstract MailAttachmentRef updateMailAttachmentRef(
        MailAttachmentRef mailAttachmentRef);

    public abstract void deleteMailAttachmentRefByResourceId(String mailId);

    public abstract List queryMailAttachmentRefsByresourceId(String mailId);
}
