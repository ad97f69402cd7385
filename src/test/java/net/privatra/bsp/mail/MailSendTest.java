/*
 * Exercises writing and handling mail through mailresource.cmd, mostly with POP3-type accounts
 * (serverType "1"), and checks both what GreenMail received over SMTP and the rows in
 * PUB_MAIL_RESOURCE, PUB_MAIL_ATTACHMENT_REF and PUB_DOC_CONTENT. Form posts come from COMPOSE
 * through compose(), which lets each test replace fields by name and adds the attachment grid
 * rows. Stored mails are seeded with mail() and followed by MAIL_TYPE through the boxes: 0 inbox,
 * 1 outbox, 2 sent, 3 draft, 4 garbage. Where a form is opened before a post, the post carries the
 * waf.token the session holds after that opening.
 */
package net.privatra.bsp.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import net.privatra.bsp.mail.mail.view.MailResourceView;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import com.icegreen.greenmail.util.GreenMailUtil;

/** Write, reply, forward, drafts and timed sending, reading, deleting. */
public class MailSendTest extends MailTestSupport {
	/**
	 * Default compose fields; fields() keeps each one in place when a test passes the same name,
	 * so accountId=T9SEND takes the slot of accountId=00000001, and new names are added after
	 * them.
	 */
	private static final String[] COMPOSE = { "resourceId=", "accountId=00000001", "senderName=Admin",
			"sendFrom=" + ME, "sendTo1=", "sendCc1=", "sendCc2=", "priority=3", "isReturnReceipt=0", "isSave=1" };

	/** the compose form's fields (one new attachment row) */
	private static String[] compose(String... more) {
		// Merges the defaults with the given fields, then adds addGridDetail=0 and addGridDetail=1
		// at the end; the sendMail call below passes 5 fields, 1 replacing accountId and 4 new, so
		// 10 defaults give 14 and the result has 16.
		String[] all = fields(COMPOSE, more);
		String[] grid = new String[all.length + 2];
		System.arraycopy(all, 0, grid, 0, all.length);
		grid[all.length] = "addGridDetail=0";
		grid[all.length + 1] = "addGridDetail=1";
		return grid;
	}

	/**
	 * The view of the last command's html.data, cast for the form and detail pages.
	 */
	private static MailResourceView view() {
		return (MailResourceView) lastRequest.getAttribute("html.data");
	}

	@Test
	public void mailIsSentWithItsAttachmentAndACopyKept() throws Exception {
		useAccount("T9SEND", "1");
		// The form page's query names the send and save methods; the view comes prefilled with the
		// account's address ME.
		assertEquals("/WEB-INF/jsp/mail/mail_form.jsp?send=sendMail&save=saveDraft",
				run(session, "mailresource.cmd?method=forinsert").getForwardedUrl());
		assertEquals(ME, view().getSendFrom());
		// Posts as multipart with the file under attachmentRefList[0].attachFile, the field the
		// form uses for its first attachment row.
		MockHttpServletResponse resp = upload("mailresource.cmd", "attachmentRefList[0].attachFile", "notes.txt",
				"attached text".getBytes("UTF-8"), compose("method=sendMail", "accountId=T9SEND", "sendTo2=friend@localhost",
						"subject=T9 report", "content=see the notes"));
		assertEquals("/mailstatusquery.cmd", resp.getForwardedUrl());

		MimeMessage[] got = received();
		assertEquals(1, got.length);
		assertEquals("T9 report", got[0].getSubject());
		assertEquals("friend@localhost", got[0].getAllRecipients()[0].toString());
		// The sent message is multipart with the text at part 0 and notes.txt at part 1.
		Multipart parts = (Multipart) got[0].getContent();
		assertEquals("notes.txt", parts.getBodyPart(1).getFileName());
		assertEquals("attached text", GreenMailUtil.getBody(parts.getBodyPart(1)));

		// Only one row is found because T9SEND is used by this test alone.
		String id = jdbc.queryForObject("SELECT RESOURCE_ID FROM PUB_MAIL_RESOURCE WHERE ACCOUNT_ID='T9SEND'", String.class);
		// The kept copy is in the sent box, type 2.
		assertEquals("2", jdbc.queryForObject("SELECT MAIL_TYPE FROM PUB_MAIL_RESOURCE WHERE RESOURCE_ID=?", String.class, id));
		// The attachment bytes are stored in PUB_DOC_CONTENT, reached through the mail's reference
		// row.
		assertEquals("attached text", new String(jdbc.queryForObject("SELECT CONTENT FROM PUB_DOC_CONTENT D, PUB_MAIL_ATTACHMENT_REF R"
				+ " WHERE D.FILE_ID=R.FILE_ID AND R.RESOURCE_ID=?", byte[].class, id), "UTF-8"));
	}

	@Test
	public void mailThatCannotBeSentStaysInTheOutbox() throws Exception {
		// The returned account is the one put in the session, so pointing its SMTP server at a
		// .invalid name, which never resolves, makes this account's sending fail.
		useAccount("T9FAIL", "1").setSmtpServer("nosuchhost.invalid");
		MockHttpServletResponse resp = run(session, "mailresource.cmd?method=sendMail", compose("accountId=T9FAIL", "sendTo2=friend@localhost",
				"subject=T9 lost", "content=x"));
		// The SMTP error message is set and the user is sent back to the form.
		assertEquals("由于发件服务器SMTP错误发送邮件失败!", message("message"));
		assertEquals("/WEB-INF/jsp/mail/mail_form.jsp?send=sendMail&save=saveDraft", resp.getForwardedUrl());
		// The row stays in the outbox, type 1, and the view still holds the subject, so nothing
		// typed is lost.
		assertEquals("1", jdbc.queryForObject("SELECT MAIL_TYPE FROM PUB_MAIL_RESOURCE WHERE ACCOUNT_ID='T9FAIL'", String.class));
		assertEquals("T9 lost", view().getSubject());
		assertEquals(0, received().length);
	}

	@Test
	public void replyReplyAllAndForwardQuoteTheMail() throws Exception {
		useAccount("T9RE", "1");
		// An inbox mail already read (status 1) from bob.
		mail("T9RE1", "T9RE", "0", "1", "T9 question", "bob@localhost", 100);
		// The Cc holds carol and the user's own address ME.
		jdbc.update("UPDATE PUB_MAIL_RESOURCE SET SEND_CC=? WHERE RESOURCE_ID='T9RE1'", "carol@localhost;" + ME);

		// A plain reply prefixes Re:, addresses the original sender and leaves Cc empty.
		run(session, "mailresource.cmd?method=forback", "resourceId=T9RE1");
		assertEquals("Re:T9 question", view().getSubject());
		assertEquals("bob@localhost", view().getSendTo2());
		assertEquals("", view().getSendCc2());
		// With sign=1 the reply keeps carol in the Cc but not ME, the user's own address.
		run(session, "mailresource.cmd?method=forback", "resourceId=T9RE1", "sign=1");
		assertEquals("carol@localhost", view().getSendCc2());
		assertTrue(view().getContent().startsWith("-----Original Message-----"));
		// A forward prefixes Fw: and leaves the recipient empty.
		run(session, "mailresource.cmd?method=fortransmit", "resourceId=T9RE1");
		assertEquals("Fw:T9 question", view().getSubject());
		assertEquals("", view().getSendTo2());

		// The reply form is opened again just before sendBack, whose post reads waf.token from the
		// session after this call.
		run(session, "mailresource.cmd?method=forback", "resourceId=T9RE1");
		MockHttpServletResponse resp = run(session, "mailresource.cmd?method=sendBack", compose("mailType=0",
				"sendTo2=bob@localhost", "subject=Re:T9 question", "content=yes",
				"waf.token=" + session.getAttribute("waf.token")));
		assertEquals("/mailfolderquery.cmd?mailType=0", resp.getForwardedUrl());
		lastRequest.setServletPath("/mailfolderquery.cmd"); // the chain goes on in the same request
		// Running lastRequest again lets the chain's list command keep the message sendBack set.
		run(lastRequest);
		assertEquals("发送邮件成功!", message("message"));
		assertEquals("Re:T9 question", received()[0].getSubject());
		assertEquals("bob@localhost", received()[0].getAllRecipients()[0].toString());

		// The forward is the second message GreenMail receives, so it is read at index 1.
		resp = run(session, "mailresource.cmd?method=sendTransmit", compose("resourceId=T9RE1", "mailType=0",
				"sendTo2=erin@localhost", "subject=Fw:T9 question", "content=fyi"));
		assertEquals("/mailfolderquery.cmd?mailType=0", resp.getForwardedUrl());
		assertEquals("Fw:T9 question", received()[1].getSubject());
	}

	@Test
	public void draftIsSavedEditedAndSentAtItsTime() throws Exception {
		// No useAccount here; forinsert runs before the saveDraft post reads waf.token from the
		// session.
		run(session, "mailresource.cmd?method=forinsert");
		run(session, "mailresource.cmd?method=saveDraft", compose("sendTo2=later@localhost", "subject=T9 draft",
				"content=for later", "isSchedule=1", "scheduleTime=20000101 08:00", "waf.token=" + session.getAttribute("waf.token")));
		assertEquals("保存草稿成功!", message("message"));
		String id = jdbc.queryForObject("SELECT RESOURCE_ID FROM PUB_MAIL_RESOURCE WHERE SUBJECT='T9 draft'", String.class);
		// The draft is stored as type 3, its time gaining seconds as 20000101 08:00:00.
		assertEquals("3", jdbc.queryForObject("SELECT MAIL_TYPE FROM PUB_MAIL_RESOURCE WHERE RESOURCE_ID=?", String.class, id));
		assertEquals("20000101 08:00:00", jdbc.queryForObject("SELECT SCHEDULE_TIME FROM PUB_MAIL_RESOURCE WHERE RESOURCE_ID=?", String.class, id));

		// Editing a draft opens the form with sendDraft and updateDraft, and the view shows the
		// time without seconds.
		assertEquals("/WEB-INF/jsp/mail/mail_form.jsp?send=sendDraft&save=updateDraft",
				run(session, "mailresource.cmd?method=forupdate", "resourceId=" + id).getForwardedUrl());
		assertEquals("20000101 08:00", view().getScheduleTime());
		MockHttpServletResponse resp = run(session, "mailresource.cmd?method=updateDraft", compose("resourceId=" + id,
				"mailType=3", "sendTo2=later@localhost", "subject=T9 draft edited", "content=for later", "isSchedule=1",
				"scheduleTime=20000101 08:00"));
		assertEquals("/draftmailquery.cmd?mailType=3", resp.getForwardedUrl());
		assertEquals("T9 draft edited", jdbc.queryForObject("SELECT SUBJECT FROM PUB_MAIL_RESOURCE WHERE RESOURCE_ID=?", String.class, id));

		// The scheduled send finishes later in the background, so the loop polls up to 100 times
		// 100 ms, about 10 s, for the row to reach type 2.
		ScheduleMail.schedule(new String[0]);
		for (int i = 0; i < 100 && count("SELECT COUNT(*) FROM PUB_MAIL_RESOURCE WHERE RESOURCE_ID=? AND MAIL_TYPE='2'", id) == 0; i++) {
			Thread.sleep(100);
		}
		// After sending, the row is no longer scheduled, is in the sent box and carries the edited
		// subject.
		assertEquals("0", jdbc.queryForObject("SELECT IS_SCHEDULE FROM PUB_MAIL_RESOURCE WHERE RESOURCE_ID=?", String.class, id));
		assertEquals("2", jdbc.queryForObject("SELECT MAIL_TYPE FROM PUB_MAIL_RESOURCE WHERE RESOURCE_ID=?", String.class, id));
		assertEquals("T9 draft edited", received()[0].getSubject());
	}

	@Test
	public void draftIsSentFromTheDraftBox() throws Exception {
		useAccount("T9DRAFT", "1");
		// The stored draft is addressed to bob, but the posted sendTo2 dave is the one that
		// receives it.
		mail("T9DR1", "T9DRAFT", "3", "1", "T9 send me", "bob@localhost", 100);
		MockHttpServletResponse resp = run(session, "mailresource.cmd?method=sendDraft", compose("resourceId=T9DR1",
				"mailType=3", "sendTo2=dave@localhost", "subject=T9 send me", "content=now"));
		assertEquals("/draftmailquery.cmd?mailType=3", resp.getForwardedUrl());
		assertEquals("dave@localhost", received()[0].getAllRecipients()[0].toString());
		assertEquals("2", jdbc.queryForObject("SELECT MAIL_TYPE FROM PUB_MAIL_RESOURCE WHERE RESOURCE_ID='T9DR1'", String.class));
	}

	/** Reading marks the mail read and answers a requested read receipt, dated now. */
	@Test
	public void readingMarksReadAndSendsTheReceipt() throws Exception {
		useAccount("T9READ", "1");
		// Status 0 makes the seeded mail unread.
		mail("T9RD1", "T9READ", "0", "0", "T9 please confirm", "bob@localhost", 100);
		jdbc.update("UPDATE PUB_MAIL_RESOURCE SET IS_RETURN_RECEIPT='1' WHERE RESOURCE_ID='T9RD1'");
		assertEquals("/WEB-INF/jsp/mail/mail_detail.jsp",
				run(session, "mailresource.cmd?method=detail", "primaryKey=T9RD1", "mailType=0").getForwardedUrl());
		assertEquals("T9 please confirm", view().getSubject());
		assertEquals("发送邮件回执成功!", message("message"));
		// Opening it sets STATUS to 1 and clears IS_RETURN_RECEIPT, and the receipt goes back to
		// the sender.
		assertEquals("1", jdbc.queryForObject("SELECT STATUS FROM PUB_MAIL_RESOURCE WHERE RESOURCE_ID='T9RD1'", String.class));
		assertEquals("0", jdbc.queryForObject("SELECT IS_RETURN_RECEIPT FROM PUB_MAIL_RESOURCE WHERE RESOURCE_ID='T9RD1'", String.class));

		MimeMessage receipt = received()[0];
		assertEquals("已读: T9 please confirm", receipt.getSubject());
		assertEquals("bob@localhost", receipt.getAllRecipients()[0].toString());
		String body = (String) ((Multipart) receipt.getContent()).getBodyPart(0).getContent();
		// The receipt's first body part shows the reading date as yyyyMMdd for today; the body is
		// the assertion message.
		assertTrue(body, body.contains("显示时间：" + new SimpleDateFormat("yyyyMMdd").format(new Date())));

		// read again: no second receipt
		run(session, "mailresource.cmd?method=detail", "primaryKey=T9RD1", "mailType=0");
		// With the flag cleared, a second read sends nothing, so the count stays 1.
		assertEquals(1, received().length);
	}

	@Test
	public void deleteMovesToTheGarbageAndPurgeRemovesWithAttachments() throws Exception {
		useAccount("T9DEL", "1");
		mail("T9DL1", "T9DEL", "0", "1", "T9 old", "bob@localhost", 100);
		mail("T9DL2", "T9DEL", "4", "1", "T9 older", "bob@localhost", 100);
		// Gives T9DL2 an attachment, a document row plus its reference, so the purge can be
		// checked for both.
		jdbc.update("INSERT INTO PUB_DOC_CONTENT (FILE_ID, FILE_NAME, FILE_TYPE, CONTENT) VALUES ('T9DLF', 'a.txt', 'text/plain', ?)", new Object[] { "a".getBytes() });
		jdbc.update("INSERT INTO PUB_MAIL_ATTACHMENT_REF (ID, RESOURCE_ID, FILE_ID) VALUES ('T9DLR', 'T9DL2', 'T9DLF')");

		MockHttpServletResponse resp = run(session, "mailresource.cmd?method=delete", "mailType=0", "primaryKey=T9DL1");
		assertEquals("/mailfolderquery.cmd?mailType=0", resp.getForwardedUrl());
		// Deleting from the inbox only moves the mail to the garbage box, type 4.
		assertEquals("4", jdbc.queryForObject("SELECT MAIL_TYPE FROM PUB_MAIL_RESOURCE WHERE RESOURCE_ID='T9DL1'", String.class));

		resp = run(session, "mailresource.cmd?method=thoroughDelete", "mailType=4", "primaryKey=T9DL2");
		assertEquals("/garbagemailquery.cmd?mailType=4", resp.getForwardedUrl());
		// Purging from the garbage removes the mail row, its reference and the document content.
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_MAIL_RESOURCE WHERE RESOURCE_ID='T9DL2'"));
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_MAIL_ATTACHMENT_REF WHERE ID='T9DLR'"));
		assertEquals(0, count("SELECT COUNT(*) FROM PUB_DOC_CONTENT WHERE FILE_ID='T9DLF'"));
	}
}
