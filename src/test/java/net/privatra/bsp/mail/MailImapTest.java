/*
 * Runs the mail commands in the shared admin session against the GreenMail server that
 * MailTestSupport starts, and judges each call by its forwarded JSP, its request attributes and
 * the mailbox contents. The folder test reads the tree before any account is chosen, then switches
 * to an IMAP account with useAccount and creates, renames and deletes a folder under INBOX. The
 * mail tests put a MIME message straight into the user's mailbox, then list, open, download,
 * forward and move it. The helpers names() and message() read lastRequest, so each check belongs
 * right after the command it inspects and before the next one.
 */
package net.privatra.bsp.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import javax.mail.Folder;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import net.privatra.bsp.mail.mail.view.MailResourceView;
import net.privatra.util.Page;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

/** On an IMAP account: the folder tree and its upkeep, reading, attachments, moving. */
public class MailImapTest extends MailTestSupport {

	/**
	 * Gathers the fullName of each node of the last request's "tree" attribute into a TreeSet, so
	 * the text is sorted and has no duplicates whatever order the branch uses; nodes INBOX.Trash
	 * then INBOX give "[INBOX, INBOX.Trash]".
	 */
	private static String names() {
		java.util.Set names = new java.util.TreeSet();
		List tree = (List) lastRequest.getAttribute("tree");
		for (int i = 0; i < tree.size(); i++) {
			names.add(((Map) tree.get(i)).get("fullName"));
		}
		return names.toString();
	}

	@Test
	public void foldersAreListedCreatedRenamedAndDeleted() throws Exception {
		// Runs before useAccount, while emptyMailServer has removed the session's MailAccount; the
		// tree shown then has 5 entries.
		assertEquals("/WEB-INF/jsp/mail/mail_folders.jsp", run(session, "mailfoldertree.cmd?method=getServerType").getForwardedUrl());
		assertEquals(5, ((List) lastRequest.getAttribute("tree")).size());

		// Type "2" is IMAP; the menu loop and every branch listing below run under this account.
		useAccount("T9IMAP", "2");
		// the menu's mailboxes open for an IMAP account too
		for (Object url : jdbc.queryForList("SELECT VALUE FROM PUB_MENU_SYSITEM WHERE MENU_ID BETWEEN '041' AND '044'"
				+ " UNION SELECT FUNCTION1 FROM PUB_MENU WHERE ID BETWEEN 46 AND 49", String.class)) {
			// The url is the assertion message, so a failing menu entry names itself.
			assertEquals((String) url, "/WEB-INF/jsp/mail/mail_list.jsp", run(session, (String) url).getForwardedUrl());
		}
		// The branch asked for with fullName 0 holds INBOX and its Drafts, Sent and Trash
		// children; names() sorts them into the text compared next.
		run(session, "mailfoldertree.cmd?method=getTreeBranch", "fullName=0");
		assertEquals("[INBOX, INBOX.Drafts, INBOX.Sent, INBOX.Trash]", names());

		// The new folder's full name joins parent and child with a dot, INBOX plus T9Work giving
		// INBOX.T9Work, as the branch check below expects.
		assertEquals("/WEB-INF/jsp/common/success.jsp",
				run(session, "mailfoldertree.cmd?method=insertFolder", "fullName=INBOX", "newName=T9Work").getForwardedUrl());
		assertEquals("新建文件夹成功！", message("MailFolderTree.insertFolder"));
		run(session, "mailfoldertree.cmd?method=getTreeBranch", "fullName=INBOX");
		assertTrue(names().contains("INBOX.T9Work"));

		// The renamed folder keeps its parent, so T9Projects becomes INBOX.T9Projects, and the old
		// name must be gone from the re-listed branch.
		run(session, "mailfoldertree.cmd?method=reNameFolder", "fullName=INBOX.T9Work", "newName=T9Projects");
		assertEquals("重命名成功！", message("MailFolderTree.reNameFolder"));
		run(session, "mailfoldertree.cmd?method=getTreeBranch", "fullName=INBOX");
		assertTrue(names().contains("INBOX.T9Projects") && !names().contains("INBOX.T9Work"));

		// Delete is judged only by the folder missing from the fresh listing of INBOX.
		run(session, "mailfoldertree.cmd?method=deleteFolder", "fullName=INBOX.T9Projects");
		run(session, "mailfoldertree.cmd?method=getTreeBranch", "fullName=INBOX");
		assertTrue(!names().contains("INBOX.T9Projects"));
		// a name that is taken is refused
		run(session, "mailfoldertree.cmd?method=insertFolder", "fullName=INBOX", "newName=Sent");
		// The refusal is not a forward: the command leaves an "exception" request attribute whose
		// text must hold the already-exists wording.
		assertTrue(String.valueOf(lastRequest.getAttribute("exception")).contains("已存在"));
	}

	@Test
	public void imapMailIsListedReadDownloadedAndMoved() throws Exception {
		useAccount("T9IMAP", "2");
		// A Session with empty properties is enough, since the message is only built here and
		// handed to GreenMail, never sent over SMTP.
		MimeMessage m = new MimeMessage(Session.getInstance(new java.util.Properties()));
		m.setFrom("bob@t9.test");
		m.setRecipients(MimeMessage.RecipientType.TO, ME);
		m.setSubject("T9 imap report");
		// The default multipart is mixed, with the text first and the attachment second; only
		// notes.txt counts as an attachment, so it is fileId 0 below.
		MimeMultipart mp = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setText("see attached");
		MimeBodyPart file = new MimeBodyPart();
		file.setText("attached text");
		file.setFileName("notes.txt");
		file.setDisposition(MimeBodyPart.ATTACHMENT);
		mp.addBodyPart(text);
		mp.addBodyPart(file);
		m.setContent(mp);
		// saveChanges fills in the MIME headers from the parts before the message is delivered.
		m.saveChanges();
		me.deliver(m);

		// mailType 0 is the inbox; for IMAP mail the resourceId is the folder name, "@" and the
		// message number, INBOX@1 for the first message.
		assertEquals("/WEB-INF/jsp/mail/mail_list.jsp", run(session, "mailfolderquery.cmd?mailType=0").getForwardedUrl());
		Map row = (Map) ((Page) lastRequest.getAttribute("html.data")).getDatas().get(0);
		assertEquals("INBOX@1", row.get("resourceId"));
		assertEquals("T9 imap report", row.get("subject"));
		// otherNumber is "1" here and "0" once the mail has been opened and forwarded, as checked
		// further down.
		assertEquals("1", lastRequest.getAttribute("otherNumber"));

		run(session, "mailresource.cmd?method=detail", "primaryKey=INBOX@1", "mailType=0");
		MailResourceView v = (MailResourceView) lastRequest.getAttribute("html.data");
		assertEquals("T9 imap report", v.getSubject());
		// Only notes.txt is listed; the plain text body is not an attachment.
		assertEquals(1, v.getAttachmentRefList1().size());
		// The response body is the attachment's bytes, picked by fileId 0 from the message named
		// by resourceId.
		MockHttpServletResponse resp = run(session, "mailresource.cmd?method=detailAttach", "resourceId=INBOX@1", "fileId=0",
				"fileName=notes.txt");
		assertEquals("attached text", resp.getContentAsString());
		// forwarded with the sent box's mailType 1: the user lands in the inbox with the send message
		resp = run(session, "mailresource.cmd?method=sendTransmit", "resourceId=INBOX@1", "mailType=1", "accountId=T9IMAP",
				"sendFrom=" + ME, "sendTo2=erin@localhost", "subject=Fw:T9 imap report", "content=fyi", "priority=3");
		assertEquals("/inboxmailquery.cmd?mailType=0", resp.getForwardedUrl());
		lastRequest.setServletPath("/inboxmailquery.cmd"); // the chain goes on in the same request
		// Running lastRequest again keeps the message that sendTransmit set, so message("message")
		// can read it after the chain's list command.
		assertEquals("/WEB-INF/jsp/mail/mail_list.jsp", run(lastRequest).getForwardedUrl());
		assertEquals("发送邮件成功!", message("message"));
		run(session, "mailfolderquery.cmd?mailType=0", "mailStatus="); // the list as the pages ask for it after an action
		assertEquals("0", lastRequest.getAttribute("otherNumber"));

		// A plain IMAP client logs in as the user startMailServer registered, to create the target
		// folder that the move needs.
		Store store = Session.getInstance(new java.util.Properties()).getStore("imap");
		store.connect("localhost", "superadmin", "111111");
		// HOLDS_MESSAGES lets the folder take the copied mail.
		store.getFolder("INBOX.T9Keep").create(Folder.HOLDS_MESSAGES);
		store.close();
		// mailType 5 sends the user to the custom folder list; the counts that follow, 1 in
		// INBOX.T9Keep and 0 in the inbox, show the mail was moved, not only copied.
		resp = run(session, "mailresource.cmd?method=copyToFolder", "primaryKey=INBOX@1", "folderFullName=INBOX.T9Keep", "mailType=5");
		assertEquals("/customfolderquery.cmd?mailType=5", resp.getForwardedUrl());
		run(session, "customfolderquery.cmd?mailType=5", "fullName=INBOX.T9Keep");
		assertEquals(1, ((Page) lastRequest.getAttribute("html.data")).getCount());
		run(session, "mailfolderquery.cmd?mailType=0");
		assertEquals(0, ((Page) lastRequest.getAttribute("html.data")).getCount());
	}

	/** A page with an inline picture beside its text, then an attached file: the file is the second attachment. */
	@Test
	public void attachmentAfterANestedPartIsDownloaded() throws Exception {
		useAccount("T9NEST", "2");
		MimeMessage m = new MimeMessage(Session.getInstance(new java.util.Properties()));
		m.setFrom("bob@t9.test");
		m.setRecipients(MimeMessage.RecipientType.TO, ME);
		m.setSubject("T9 nested");
		// The related part pairs an HTML body that refers to cid:logo with an inline logo that has
		// a file name; it is wrapped in the body part page, the first part of the mixed message.
		MimeMultipart related = new MimeMultipart("related");
		MimeBodyPart html = new MimeBodyPart();
		html.setText("<img src=cid:logo>", "UTF-8", "html");
		MimeBodyPart logo = new MimeBodyPart();
		logo.setText("logo bytes");
		logo.setFileName("logo.png");
		logo.setDisposition(MimeBodyPart.INLINE);
		related.addBodyPart(html);
		related.addBodyPart(logo);
		MimeBodyPart page = new MimeBodyPart();
		page.setContent(related);
		MimeBodyPart file = new MimeBodyPart();
		file.setText("attached text");
		file.setFileName("notes.txt");
		file.setDisposition(MimeBodyPart.ATTACHMENT);
		MimeMultipart mixed = new MimeMultipart();
		mixed.addBodyPart(page);
		mixed.addBodyPart(file);
		m.setContent(mixed);
		m.saveChanges();
		me.deliver(m);

		run(session, "mailfolderquery.cmd?mailType=0");
		// The resourceId is read from the list rather than written out.
		String id = (String) ((Map) ((Page) lastRequest.getAttribute("html.data")).getDatas().get(0)).get("resourceId");
		// fileId 1 must reach notes.txt: the inline logo inside the nested part is counted as
		// attachment 0, so counting goes into nested parts in order.
		MockHttpServletResponse resp = run(session, "mailresource.cmd?method=detailAttach", "resourceId=" + id, "fileId=1",
				"fileName=notes.txt");
		assertEquals("attached text", resp.getContentAsString());
	}
}
