/*
 * Declares the insert, update, delete and fetch-by-id operations for group-card references, keyed
 * by their own id.
 */
package net.privatra.bsp.mail.address.domain;

import net.privatra.bsp.mail.address.data.MailGroupCardRef;

public interface IMailGroupCardRefDomain {
	public MailGroupCardRef insertMailGroupCardRef(MailGroupCardRef MailGroupCardRef);
	public MailGroupCardRef updateMailGroupCardRef(MailGroupCardRef MailGroupCardRef);
	public void deleteMailGroupCardRef(String id);
	public MailGroupCardRef getMailGroupCardRef(String id);
	
}
