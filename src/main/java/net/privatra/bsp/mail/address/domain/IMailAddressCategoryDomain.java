/*
 * Declares the insert, update, delete and fetch-by-id operations for address categories. Insert
 * and update each return a MailAddressCategory.
 */
package net.privatra.bsp.mail.address.domain;

import net.privatra.bsp.mail.address.data.MailAddressCategory;

public interface IMailAddressCategoryDomain {
	public MailAddressCategory insertMailAddressCategory(MailAddressCategory MailAddressCategory);
	public MailAddressCategory updateMailAddressCategory(MailAddressCategory MailAddressCategory);
	public void deleteMailAddressCategory(String categoryId);
	public MailAddressCategory getMailAddressCategory(String categoryId);
	
}
