/*
 * Declares the insert, update, delete and fetch-by-id operations for address entries, keyed by
 * addressId.
 */
package net.privatra.bsp.mail.address.domain;

import net.privatra.bsp.mail.address.data.MailAddress;

public interface IMailAddressDomain {
	public MailAddress insertMailAddress(MailAddress MailAddress);
	public MailAddress updateMailAddress(MailAddress MailAddress);
	public void deleteMailAddress(String addressId);
	public MailAddress getMailAddress(String addressId);
	
}
