/*
 * Copies mail account data between MailAccount and MailAccountView field by field, with list
 * helpers that convert each element in order. Both directions carry the same fourteen fields, the
 * mail password among them, and copy failures are wrapped in BaseRuntimeException.
 */
package net.privatra.bsp.mail.mail.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.mail.mail.data.MailAccount;
import net.privatra.bsp.mail.mail.view.MailAccountView;
import net.privatra.commons.exception.BaseRuntimeException;

public class MailAccountViewUtils {

	public MailAccountViewUtils() {}

	/**
	 * A null list returns null rather than an empty list; a null element throws from
	 * getMailAccountView, and an element that is not a MailAccount throws ClassCastException.
	 */
	public static List getMailAccountListView(List mailAccountList) {
		if (mailAccountList == null) {
			return null;
		}
		List mailAccountView = new ArrayList(mailAccountList.size());
		for (int i = 0; i < mailAccountList.size(); i++) {
			mailAccountView.add(getMailAccountView( (MailAccount) mailAccountList.get(i)));
		}
		return mailAccountView;
	}

	/**
	 * Elements must be MailAccountView objects; a null list returns null, and each element goes
	 * through getMailAccount.
	 */
	public static List getMailAccountList(List mailAccountList) {
		if (mailAccountList == null) {
			return null;
		}
		List mailAccounts = new ArrayList(mailAccountList.size());
		for (int i = 0; i < mailAccountList.size(); i++) {
			mailAccounts.add(getMailAccount( (MailAccountView) mailAccountList.get(i)));
		}
		return mailAccounts;
	}
	
	/**
	 * A null account is rejected up front with its own message; errors from any getter or setter
	 * are rethrown with the cause attached.
	 */
	public static MailAccountView getMailAccountView(MailAccount mailaccount) {
		if (mailaccount == null) {
			throw new BaseRuntimeException("查询MailAccount 记录为空 出错");
		}
		MailAccountView view = new MailAccountView();
		try {
				view.setAccountId(mailaccount.getAccountId());
                view.setUserId(mailaccount.getUserId());
                view.setPop3Server(mailaccount.getPop3Server());
                view.setImapServer(mailaccount.getImapServer());
                view.setServerType(mailaccount.getServerType());
                view.setSmtpServer(mailaccount.getSmtpServer());
                view.setMailUserId(mailaccount.getMailUserId());
                view.setMailPassword(mailaccount.getMailPassword());
                view.setMailUserName(mailaccount.getMailUserName());
                view.setMailAddress(mailaccount.getMailAddress());
				view.setIsAutoReceive(mailaccount.getIsAutoReceive());
				view.setInterval(mailaccount.getInterval());
                view.setStatus(mailaccount.getStatus());
                view.setInUse(mailaccount.getInUse());

		} catch (Exception e) {
			throw new BaseRuntimeException("由MailAccount得到MailAccountView出错", e);
		}
		return view;

	}

	/**
	 * There is no explicit null check: a null view fails on the first getter, and that
	 * NullPointerException is caught and rethrown as BaseRuntimeException.
	 */
	public static MailAccount getMailAccount(MailAccountView mailaccountView) {
		MailAccount data = new MailAccount();
		try{
            data.setAccountId(mailaccountView.getAccountId());
            data.setUserId(mailaccountView.getUserId());
            data.setPop3Server(mailaccountView.getPop3Server());
            data.setImapServer(mailaccountView.getImapServer());
            data.setServerType(mailaccountView.getServerType());
            data.setSmtpServer(mailaccountView.getSmtpServer());
            data.setMailUserId(mailaccountView.getMailUserId());
            data.setMailPassword(mailaccountView.getMailPassword());
            data.setMailAddress(mailaccountView.getMailAddress());
            data.setMailUserName(mailaccountView.getMailUserName());
			data.setIsAutoReceive(mailaccountView.getIsAutoReceive());
			data.setInterval(mailaccountView.getInterval());
            data.setStatus(mailaccountView.getStatus());
            data.setInUse(mailaccountView.getInUse());
			return data;
		} catch (Exception e) {
			throw new BaseRuntimeException("由MailAccountView得到MailAccount出错", e);
		}

	}
}
