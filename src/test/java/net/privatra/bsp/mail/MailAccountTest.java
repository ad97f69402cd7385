/*
 * Checks the mail account commands on the shared mail session: showing, verifying and saving one's
 * own account, the form token refusing a second save, and saving the default mail settings into
 * the common parameters. ACCOUNT holds the fixed form fields. account() combines them with extra
 * fields, and a given field such as pop3Server takes the place of the fixed one. Changes to shared
 * rows are undone, after the save by a direct update and for the defaults in a finally block. That
 * leaves the seeded account and defaults for the other mail tests.
 */
package net.privatra.bsp.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.privatra.bsp.mail.mail.data.MailAccount;
import net.privatra.bsp.mail.mail.view.DefMailConfigView;
import net.privatra.bsp.mail.mail.view.MailAccountView;
import net.privatra.bsp.util.RepeatSubmitException;

import org.junit.Test;

/** One's own mail account and the administrator's default mail settings. */
public class MailAccountTest extends MailTestSupport {
	/**
	 * The form of seeded account 00000001 for SUPERADMIN, with every server on localhost and
	 * automatic receiving off; the password is left out so each call supplies it.
	 */
	private static final String[] ACCOUNT = { "accountId=00000001", "userId=SUPERADMIN", "serverType=1",
			"pop3Server=localhost", "imapServer=localhost", "smtpServer=localhost", "mailUserId=superadmin",
			"mailAddress=" + ME, "status=1", "inUse=1", "isAutoReceive=0", "interval=0" };

	private static String[] account(String... more) {
		return fields(ACCOUNT, more);
	}

	@Test
	public void ownAccountIsShownVerifiedAndSaved() throws Exception {
		assertEquals("/WEB-INF/jsp/mail/mailaccount_form.jsp", run(session, "mailaccount.cmd?method=forupdate").getForwardedUrl());
		assertEquals(ME, ((MailAccountView) lastRequest.getAttribute("html.data")).getMailAddress());

		// verify checks the credentials against the servers and reports the outcome in the message
		// attribute.
		run(session, "mailaccount.cmd?method=verify", account("mailPassword=111111"));
		assertEquals("验证成功!", message("message"));

		// The token held in the session is sent with the update; resending the same token later is
		// refused.
		String token = (String) session.getAttribute("waf.token");
		run(session, "mailaccount.cmd?method=update", account("mailPassword=111111", "mailUserName=Admin T9",
				"waf.token=" + token));
		assertEquals("保存成功!", message("message"));
		assertEquals("Admin T9", jdbc.queryForObject("SELECT MAIL_USER_NAME FROM PUB_MAIL_ACCOUNT WHERE USER_ID='SUPERADMIN'", String.class));
		// The save also refreshes the MailAccount kept in the session, not only the table row.
		assertEquals("Admin T9", ((MailAccount) session.getAttribute("MailAccount")).getMailUserName());
		// Restores the seeded name directly, so that the refused save below can be shown by that
		// name still being there.
		jdbc.update("UPDATE PUB_MAIL_ACCOUNT SET MAIL_USER_NAME='超级管理员' WHERE ACCOUNT_ID='00000001'");

		// the form's token was used: saving it again is refused
		run(session, "mailaccount.cmd?method=update", account("mailPassword=111111", "mailUserName=again", "waf.token=" + token));
		assertTrue(lastRequest.getAttribute("exception") instanceof RepeatSubmitException);
		assertEquals(1, count("SELECT COUNT(*) FROM PUB_MAIL_ACCOUNT WHERE USER_ID='SUPERADMIN' AND MAIL_USER_NAME='超级管理员'"));
	}

	@Test
	public void verifyTellsWhichServerFailed() throws Exception {
		// A wrong password, an unreachable POP3 host and an unreachable SMTP host each give a
		// different message. The hosts use the reserved .invalid domain, which never resolves.
		run(session, "mailaccount.cmd?method=verify", account("mailPassword=wrong"));
		assertEquals("由于用户名或密码错误验证失败!", message("message"));
		run(session, "mailaccount.cmd?method=verify", account("mailPassword=111111", "pop3Server=nosuchhost.invalid"));
		assertEquals("由于收件服务器POP3错误验证失败!", message("message"));
		run(session, "mailaccount.cmd?method=verify", account("mailPassword=111111", "smtpServer=nosuchhost.invalid"));
		assertEquals("由于发件服务器SMTP错误验证失败!", message("message"));
	}

	/** The defaults are kept in the common parameters and offered to users who have no account yet. */
	@Test
	public void defaultSettingsAreSavedAndOfferedToNewAccounts() throws Exception {
		assertEquals("/WEB-INF/jsp/mail/defmailconfig_form.jsp", run(session, "defmailconfig.cmd?method=forupdate").getForwardedUrl());
		DefMailConfigView v = (DefMailConfigView) lastRequest.getAttribute("html.data");
		assertEquals("localhost", v.getPop3Server());
		assertEquals("50", v.getMailboxSize());
		// The seeded defaults, resent in the finally block to restore them. The update below
		// leaves out isCheckFirst, yet IS_CHECK_FIRST is then expected to hold 0.
		String[] seed = { "serverType=1", "pop3Server=localhost", "imapServer=localhost", "smtpServer=localhost",
				"attachmentSize=5", "mailSize=10", "mailboxSize=50", "isCheckFirst=0" };
		try {
			run(session, "defmailconfig.cmd?method=update", "serverType=1", "pop3Server=pop.t9.test", "imapServer=localhost",
					"smtpServer=smtp.t9.test", "attachmentSize=5", "mailSize=10", "mailboxSize=60");
			assertEquals("保存成功!", message("message"));
			assertEquals("60", jdbc.queryForObject("SELECT PARMS_VALUE FROM PUB_COMMON_PARMS WHERE PARMS_CODE='MAIL_MAILBOX_SIZE'", String.class));
			assertEquals("0", jdbc.queryForObject("SELECT PARMS_VALUE FROM PUB_COMMON_PARMS WHERE PARMS_CODE='IS_CHECK_FIRST'", String.class));

			// Moving the seeded account to another user leaves SUPERADMIN without one, so
			// forupdate offers a blank account filled from the defaults just saved.
			jdbc.update("UPDATE PUB_MAIL_ACCOUNT SET USER_ID='T9NOBODY' WHERE ACCOUNT_ID='00000001'");
			run(session, "mailaccount.cmd?method=forupdate");
			MailAccountView fresh = (MailAccountView) lastRequest.getAttribute("html.data");
			assertEquals("pop.t9.test", fresh.getPop3Server());
			assertEquals("smtp.t9.test", fresh.getSmtpServer());
			assertTrue(fresh.getAccountId() == null || fresh.getAccountId().length() == 0);
		} finally {
			jdbc.update("UPDATE PUB_MAIL_ACCOUNT SET USER_ID='SUPERADMIN' WHERE ACCOUNT_ID='00000001'");
			run(session, "defmailconfig.cmd?method=update", seed);
		}
		// Confirms that the finally block put the mailbox size back to 50.
		assertEquals("50", jdbc.queryForObject("SELECT PARMS_VALUE FROM PUB_COMMON_PARMS WHERE PARMS_CODE='MAIL_MAILBOX_SIZE'", String.class));
	}
}
