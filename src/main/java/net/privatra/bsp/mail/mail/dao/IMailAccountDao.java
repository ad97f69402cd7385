/*
 * Data access contract for mail accounts: create, read, update and delete by account id, plus
 * updating server settings from a search map, listing scheduled mail beans and looking up an
 * account's server type.
 */
package net.privatra.bsp.mail.mail.dao;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.mail.mail.data.MailAccount;

public interface IMailAccountDao {
    public abstract void deleteMailAccount(String mailAccountId);

    public abstract MailAccount getMailAccount(String mailAccountId);

    public abstract MailAccount insertMailAccount(MailAccount mailAccount);

    public abstract MailAccount updateMailAccount(MailAccount mailAccount);
	public int updateServer(Map searchForms);
	public List getScheduleMailDataBeans();
	public String getServerType(String accountId);
}
