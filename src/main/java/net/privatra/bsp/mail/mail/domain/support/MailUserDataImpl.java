/*
 * Keeps the current user's mail account in the HTTP session under one fixed key, so it is read
 * from the DAO about once per session. getMailAccount serves the cached copy, or else loads it by
 * the user id from GetBspInfo. updateMailAccount always reloads the account and overwrites the
 * cached copy, which is how the session copy is refreshed after the stored account changes. Both
 * throw BaseRuntimeException when there is no user id or no configured account.
 */
package net.privatra.bsp.mail.mail.domain.support;

import javax.servlet.http.HttpSession;

import net.privatra.bsp.mail.mail.dao.IMailAccountDao;
import net.privatra.bsp.mail.mail.data.MailAccount;
import net.privatra.bsp.mail.mail.domain.IMailUserData;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.commons.exception.BaseRuntimeException;
import net.privatra.waf.mvc.ServletCommandContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;

public class MailUserDataImpl implements IMailUserData, InitializingBean {
	
	private static Log log = LogFactory.getLog(MailUserDataImpl.class);
	
	/**
	 * Shared session key: both methods read or write this same attribute.
	 */
	private static String mailAccountKey = "MailAccount";
	
	private IMailAccountDao mailAccountDao = null;

	// returns the account cached in the session, loading it on first use
	public MailAccount getMailAccount() {
		HttpSession session = ServletCommandContext.getRequest().getSession();
		// A cached account is returned without checking the user id again.
		if(session.getAttribute(mailAccountKey) != null){
			MailAccount mailAccount = (MailAccount)session.getAttribute(mailAccountKey);
			return mailAccount;
		}else{
			String userId = GetBspInfo.getBspInfo().getUserId();
			if(userId == null){
				throw new BaseRuntimeException("userId不能为null");
			}
			MailAccount mailAccount = getMailAccountDao().getMailAccount(userId);
			
			// Nothing is cached on failure, so a later call tries the DAO again.
			if (mailAccount == null) {
				throw new BaseRuntimeException("您还没有配置邮件账户!");
			}
			session.setAttribute(mailAccountKey, mailAccount);
			return mailAccount;
		}
	}
	
	public void updateMailAccount(){
		HttpSession session = ServletCommandContext.getRequest().getSession();
		String userId = GetBspInfo.getBspInfo().getUserId();
		if(userId == null){
			throw new BaseRuntimeException("userId不能为null");
		}
		MailAccount mailAccount = getMailAccountDao().getMailAccount(userId);
		if (mailAccount == null) {
			throw new BaseRuntimeException("您还没有配置邮件账户!");
		}
		session.setAttribute(mailAccountKey, mailAccount);
	}

	/**
	 * Spring calls this after injecting properties, so a missing mailAccountDao fails when the
	 * bean is created rather than on first use.
	 */
	public void afterPropertiesSet() throws Exception {
		if (getMailAccountDao() == null) {
			throw new RuntimeException(
					"MailUserDataImpl"
							+ "\u914d\u7f6e\u9519\u8bef,\u5c5e\u6027"

							+ "mailAccountDao"
							+ "\u4e0d\u80fd\u4e3a\u7a7a");
		}
	}

	public IMailAccountDao getMailAccountDao() {
		return mailAccountDao;
	}

	public void setMailAccountDao(IMailAccountDao mailAccountDao) {
		this.mailAccountDao = mailAccountDao;
	}

}
