/*
 * Gives access to the current user's mail account and a way to reload it.
 */
package net.privatra.bsp.mail.mail.domain;

import net.privatra.bsp.mail.mail.data.MailAccount;

public interface IMailUserData {
	
	public MailAccount getMailAccount();
	
	public void updateMailAccount();

}
