/*
 * Runs the mailbox commands against a GreenMail server. It covers receiving from POP3 into
 * PUB_MAIL_RESOURCE, the size limit that stops receiving, the folder and portal lists, the search
 * form and each box's status. Each test first switches the session to its own account with
 * useAccount. It then stores mail rows with mail() or delivers to the server with deliver().
 * Results come from page(), request attributes and the tables. The count from received() is 0 once
 * receiving has fetched the mail and stays 1 when the mailbox is full.
 */
package net.privatra.bsp.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import net.privatra.bsp.mail.mail.view.MailStatusView;
import net.privatra.util.Page;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import com.icegreen.greenmail.util.GreenMailUtil;

/** Receiving from POP3, the folder lists, search and the mailbox status. */
public class MailBoxTest extends MailTestSupport {
	private static Page page() {
		return (Page) lastRequest.getAttribute("html.data");
	}

	@Test
	public void receivedMailIsStoredAndBlacklistedSendersGoToTheGarbage() throws Exception {
		useAccount("T9RECV", "1");
		jdbc.update("INSERT INTO PUB_MAIL_BLACKLIST (BLACKLIST_ID, USER_ID, BLACKLIST_NAME, BLACKLIST_EMAIL)"
				+ " VALUES ('T9BL0', 'SUPERADMIN', 'spam', 'spam@t9.test')");
		// The attachment bytes are UTF-8 text, so the stored PUB_DOC_CONTENT can be decoded back
		// and compared.
		GreenMailUtil.sendAttachmentEmail(ME, "friend@t9.test", "T9 hello", "hello", "附件 attached!".getBytes("UTF-8"),
				"application/octet-stream", "notes.txt", "notes", SMTP);
		deliver("spam@t9.test", "T9 offer");
		// a text marked inline, as many mail programs send it, is the mail's body
		MimeMessage inline = GreenMailUtil.createTextEmail(ME, "friend@t9.test", "T9 inline", "inline text", SMTP);
		// The inline text part has to be taken as the body, which the CONTENT check below
		// confirms.
		inline.setDisposition(Part.INLINE);
		me.deliver(inline);
		MockHttpServletResponse resp = run(session, "mailfolderquery.cmd?mailType=0&receiveMail=1");
		assertEquals("/WEB-INF/jsp/mail/mail_list.jsp", resp.getForwardedUrl());
		// Three mails arrive, one of them blacklisted, which leaves two in the inbox list.
		assertEquals("(您有3封新邮件，接收到1封垃圾邮件。)", message("message"));
		assertEquals(2, page().getCount());
		assertEquals("inline text", jdbc.queryForObject("SELECT CONTENT FROM PUB_MAIL_RESOURCE WHERE SUBJECT='T9 inline'",
				String.class).trim());
		assertEquals("T9 hello", jdbc.queryForObject("SELECT SUBJECT FROM PUB_MAIL_RESOURCE WHERE ACCOUNT_ID='T9RECV' AND MAIL_TYPE='0' AND SUBJECT<>'T9 inline'", String.class));
		assertEquals("T9 offer", jdbc.queryForObject("SELECT SUBJECT FROM PUB_MAIL_RESOURCE WHERE ACCOUNT_ID='T9RECV' AND MAIL_TYPE='4'", String.class));
		assertEquals("friend@t9.test", jdbc.queryForObject("SELECT SEND_FROM FROM PUB_MAIL_RESOURCE WHERE ACCOUNT_ID='T9RECV' AND MAIL_TYPE='0' AND SUBJECT='T9 hello'", String.class));
		// Receiving leaves no message on the server.
		assertEquals(0, received().length);
		assertEquals("附件 attached!", new String(jdbc.queryForObject("SELECT D.CONTENT FROM PUB_DOC_CONTENT D,"
				+ " PUB_MAIL_ATTACHMENT_REF R, PUB_MAIL_RESOURCE M WHERE D.FILE_ID=R.FILE_ID AND R.RESOURCE_ID=M.RESOURCE_ID"
				+ " AND M.ACCOUNT_ID='T9RECV'", byte[].class), "UTF-8"));
	}

	@Test
	public void aFullMailboxReceivesNothing() throws Exception {
		useAccount("T9FULL", "1");
		// A stored mail of 51 * 1024 * 1024 bytes pushes the account over the limit, so receiving
		// stores nothing and the delivered mail stays on the server.
		mail("T9FU1", "T9FULL", "0", "1", "T9 big", "bob@t9.test", 51 * 1024 * 1024);
		deliver("friend@t9.test", "T9 waits");
		run(session, "mailfolderquery.cmd?mailType=0&receiveMail=1");
		assertEquals("(您收到0封新邮件，您的邮箱大小超过系统限制！)", message("message"));
		assertEquals(1, received().length);
		assertEquals(1, count("SELECT COUNT(*) FROM PUB_MAIL_RESOURCE WHERE ACCOUNT_ID='T9FULL'"));
	}

	@Test
	public void eachFolderListsItsMail() throws Exception {
		useAccount("T9BOX", "1");
		// Two inbox mails, of which only the first is unread (status 0), and one mail each of
		// types 1 to 4.
		String[] types = { "0", "0", "1", "2", "3", "4" };
		for (int i = 0; i < types.length; i++) {
			mail("T9BX" + i, "T9BOX", types[i], i == 0 ? "0" : "1", "T9 box " + i, "bob@t9.test", 100);
		}
		// totalNumber and otherNumber come back as strings, not numbers.
		run(session, "mailfolderquery.cmd?mailType=0");
		assertEquals(2, page().getCount());
		assertEquals("2", lastRequest.getAttribute("totalNumber"));
		assertEquals("1", lastRequest.getAttribute("otherNumber"));
		// mailStatus=0 keeps only the unread inbox mail, T9BX0.
		run(session, "mailfolderquery.cmd?mailType=0&mailStatus=0");
		assertEquals("T9BX0", ((net.privatra.bsp.mail.mail.view.MailResourceView) page().getDatas().get(0)).getResourceId());
		assertEquals(1, page().getCount());
		// With pageSize 1, page 2 holds the second of the two inbox mails.
		run(session, "mailfolderquery.cmd?mailType=0&pageNo=2&pageSize=1");
		assertEquals(1, page().getDatas().size());

		String[] lists = { "inboxmailquery", "sendmailquery", "alreadysendmailquery", "draftmailquery", "garbagemailquery" };
		String[] types2 = { "0", "1", "2", "3", "4" };
		// Each folder's own query command lists its type; only the inbox has two mails.
		for (int i = 0; i < lists.length; i++) {
			assertEquals("/WEB-INF/jsp/mail/mail_list.jsp", run(session, lists[i] + ".cmd?mailType=" + types2[i]).getForwardedUrl());
			assertEquals(lists[i], i == 0 ? 2 : 1, page().getCount());
		}
		// The portal's inbox list holds one of the two inbox mails.
		assertEquals("/WEB-INF/jsp/mail/mail_portal.jsp", run(session, "portalinboxquery.cmd").getForwardedUrl());
		assertEquals(1, page().getDatas().size());
	}

	@Test
	public void searchFindsMailBySubjectAndAttachment() throws Exception {
		useAccount("T9SRCH", "1");
		mail("T9SR1", "T9SRCH", "0", "1", "T9 invoice March", "bob@t9.test", 100);
		mail("T9SR2", "T9SRCH", "2", "1", "T9 invoice April", "bob@t9.test", 100);
		mail("T9SR3", "T9SRCH", "0", "1", "T9 lunch", "bob@t9.test", 100);
		// Only T9SR1 has an attachment. In the searches below, count=-1 ignores attachments,
		// count=0 finds the mail with one, and count=1 with mailType1=2 finds one without.
		jdbc.update("INSERT INTO PUB_MAIL_ATTACHMENT_REF (ID, RESOURCE_ID, FILE_ID) VALUES ('T9SRR', 'T9SR1', 'T9SRF')");
		// A search on the subject alone, with the other fields empty or -1; fields() replaces
		// single entries for the later searches.
		String[] form = { "sql=1", "subject=invoice", "sendName=", "sendFrom=", "sendTimeS=", "sendTimeE=",
				"mailType1=-1", "priority=-1", "count=-1" };
		assertEquals("/WEB-INF/jsp/mail/mail_search.jsp", run(session, "mailresourcegeneryquery.cmd", form).getForwardedUrl());
		assertEquals(2, page().getCount());
		run(session, "mailresourcegeneryquery.cmd", fields(form, "count=0"));
		assertEquals(1, page().getCount());
		assertEquals("T9 invoice March", ((net.privatra.bsp.mail.mail.view.MailResourceView) page().getDatas().get(0)).getSubject());
		run(session, "mailresourcegeneryquery.cmd", fields(form, "count=1", "mailType1=2"));
		assertEquals("T9 invoice April", ((net.privatra.bsp.mail.mail.view.MailResourceView) page().getDatas().get(0)).getSubject());
		// With only a start send time given, none of the seeded mails match.
		run(session, "mailresourcegeneryquery.cmd", fields(form, "subject=", "sendTimeS=20240106"));
		assertEquals(0, page().getCount());
	}

	@Test
	public void statusCountsEachBoxAndTheServerIsAskedForNewMail() throws Exception {
		useAccount("T9STAT", "1");
		// The inbox holds 1500 + 600 = 2100 bytes, shown as 2.05K (2100 / 1024 ≈ 2.05); the 600
		// bytes at box index 2 show as 0.59K.
		mail("T9ST1", "T9STAT", "0", "0", "T9 s1", "bob@t9.test", 1500);
		mail("T9ST2", "T9STAT", "0", "1", "T9 s2", "bob@t9.test", 600);
		mail("T9ST3", "T9STAT", "2", "1", "T9 s3", "bob@t9.test", 600);
		assertEquals("/WEB-INF/jsp/mail/mail_status.jsp", run(session, "mailstatusquery.cmd").getForwardedUrl());
		List boxes = page().getDatas();
		// One status row per box, in type order; none of the seeded mails is in the box at index
		// 3.
		assertEquals(5, boxes.size());
		MailStatusView inbox = (MailStatusView) boxes.get(0);
		assertEquals(2, inbox.getTotalNum());
		assertEquals(1, inbox.getUnReadNum());
		assertEquals("2.05K", inbox.getTotalSize());
		assertEquals("0.59K", ((MailStatusView) boxes.get(2)).getTotalSize());
		assertEquals(0, ((MailStatusView) boxes.get(3)).getTotalNum());

		deliver("friend@t9.test", "T9 new 1");
		deliver("friend@t9.test", "T9 new 2");
		// getNewMessageCount counts the two waiting messages without fetching them, so received()
		// still shows 2 at the end.
		assertEquals("/WEB-INF/jsp/mail/mail_info.jsp", run(session, "mailfolder.cmd?method=getNewMessageCount").getForwardedUrl());
		assertEquals("2", lastRequest.getAttribute("msgCount"));
		// getMailInfo exposes the account's server type and the isCheckFirst default.
		run(session, "mailfolder.cmd?method=getMailInfo");
		assertEquals("1", lastRequest.getAttribute("serverType"));
		assertEquals("0", lastRequest.getAttribute("isCheckFirst"));
		assertTrue(received().length == 2);
	}
}
