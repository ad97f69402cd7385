/*
 * Checks whether a mail account's settings work by opening real connections with its credentials,
 * and reports the result as an integer code, with 0 meaning success. Depending on the server type
 * it first logs into the POP3 or IMAP store and then tries SMTP. Whatever was opened is closed
 * before returning.
 */
package net.privatra.bsp.mail;

import java.util.Properties;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;

import net.privatra.bsp.mail.mail.cmd.DefMailConfigCmd;
import net.privatra.bsp.mail.mail.data.MailAccount;
import net.privatra.bsp.mail.mail.service.support.MailAccountServiceImpl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VerifyMail {
	private static Log log = LogFactory.getLog(DefMailConfigCmd.class);
	private static String protocol1 = "pop3";
	private static String protocol2 = "smtp";
	private static String protocol3 = "imap";

	/**
	 * 验证账户信息是否正确
	 * 
	 * @param mailAccount
	 * @return
	 */
	public static int verify(MailAccount mailAccount) {
		Properties props1 = new Properties();
		props1.put("mail.smtp.host", mailAccount.getSmtpServer());
		props1.put("mail.smtp.auth", "true");
		String serverid = mailAccount.getServerType();
		Session session = Session.getInstance(props1, null);
		// 产处理消息传输到某个邮件服务器的连接对象，这里是通过store协议传输
		Store store = null;
		// 验证，断开连接用
		Transport transport = null;
		int returnInfo = -1;
		try {
			// Type "1" checks POP3 and "2" checks IMAP; any other type checks only SMTP.
			// returnInfo names the stage for a plain MessagingException: 3 for POP3, 5 for IMAP
			// and 4 for SMTP. So an IMAP host that refuses the connection returns 5.
			if (serverid.equals("1")) {
				returnInfo = 3;
				// 产处理消息传输到某个邮件服务器的连接对象，这里是通过pop3协议传输
				store = session.getStore(protocol1);
				store.connect(mailAccount.getPop3Server(),
						mailAccount.getMailUserId(), mailAccount
								.getMailPassword());
			} else if (serverid.equals("2")) {
				returnInfo = 5;
				store = session.getStore(protocol3);
				store.connect(mailAccount.getImapServer(),
						mailAccount.getMailUserId(), mailAccount
								.getMailPassword());
			}
			returnInfo = 4;
			transport = session.getTransport(protocol2);
			// 提供邮件传输的链接和用户名，密码 ，SMTPHOST为发件服务器
			transport.connect(null, mailAccount.getMailUserId(), mailAccount
					.getMailPassword());
		} catch (NoSuchProviderException e) {
			log.error("邮箱校验错误:", e);
			return 1;
		} catch (AuthenticationFailedException e) {
			log.error("邮箱校验错误:", e);
			return 2;
		} catch (MessagingException e) {
			log.error("邮箱校验错误:", e);
			return returnInfo;
		} catch (Exception e) {
			// Other exceptions also give 5, the same code as a failure in the IMAP stage. This
			// includes a NullPointerException from a null server type.
			log.error("邮箱校验错误:", e);
			return 5;
		} finally {
			// The store is closed through MailAccountServiceImpl.storeClose. Errors while closing
			// either connection are ignored, so they do not change the result.
			if (store != null) {
				try {
					MailAccountServiceImpl.storeClose(store);
				} catch (Exception ex2) {
				}
			}
			if (transport != null) {
				try {
					transport.close();
				} catch (Exception ex2) {
				}
			}
		}
		return 0;
	}
}
