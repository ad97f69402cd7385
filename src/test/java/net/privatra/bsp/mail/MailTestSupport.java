package net.privatra.bsp.mail;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.mail.internet.MimeMessage;
import javax.servlet.Filter;

import net.privatra.bsp.mail.mail.dao.IMailAccountDao;
import net.privatra.bsp.mail.mail.data.MailAccount;
import net.privatra.bsp.test.BspTestSupport;
import net.privatra.waf.CommandServlet;
import net.privatra.waf.ComponentFactory;
import net.privatra.waf.mvc.Message;
import net.privatra.waf.mvc.MessageHandler;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPart;
import org.springframework.mock.web.MockServletConfig;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * The mail jobs behind the licence check, with a GreenMail server on localhost's standard ports (SMTP 25,
 * POP3 110, IMAP 143), where the seeded mail account of SUPERADMIN (superadmin@localhost) points.
 * Each test works in a mail account of its own (useAccount), so that its mail rows are its own.
 */
public abstract class MailTestSupport extends BspTestSupport {
	protected static final String ME = "superadmin@localhost";
	protected static final ServerSetup SMTP = new ServerSetup(25, "127.0.0.1", "smtp");
	protected static GreenMail greenMail;
	protected static GreenMailUser me;
	protected static MockHttpSession session;
	private static CommandServlet servlet;

	/**
	 * Starts the mail server. The ports are fixed by the program's mail code: while another test run on this
	 * machine holds them, this waits for them (each test class stops its server at its end).
	 */
	@BeforeClass
	public static void startMailServer() throws Exception {
		// The wait for the ports is capped at 600000 ms = 10 minutes, after which the last failure
		// is rethrown.
		long end = System.currentTimeMillis() + 600000;
		while (greenMail == null) {
			// A fresh server each attempt, because the one whose start failed is stopped.
			GreenMail g = new GreenMail(new ServerSetup[] { SMTP, new ServerSetup(110, "127.0.0.1", "pop3"),
					new ServerSetup(143, "127.0.0.1", "imap") });
			try {
				g.start();
				greenMail = g;
			} catch (IllegalStateException e) {
				g.stop();
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				// The ports are retried every 3 s.
				Thread.sleep(3000);
			}
		}
		// me is kept for deliver(), which puts mail straight into this mailbox.
		me = greenMail.setUser(ME, "superadmin", "111111");
		greenMail.setUser("postmaster@localhost", "postmaster", "postmaster");
		// The servlet is static, so it is created and initialised once per JVM and shared by all
		// subclasses.
		if (servlet == null) {
			servlet = new CommandServlet();
			servlet.init(new MockServletConfig(servletContext, "command"));
		}
		session = login(ADMIN, ADMIN_PASSWORD);
	}

	@AfterClass
	public static void stopMailServer() {
		if (greenMail != null) {
			greenMail.stop();
			greenMail = null;
		}
	}

	@Before
	public void emptyMailServer() throws Exception {
		// This purge makes received() count only the current test's mail. Removing the attribute
		// stops an account set by useAccount from carrying into the next test.
		greenMail.purgeEmailFromAllMailboxes();
		session.removeAttribute("MailAccount");
	}

	/** Makes the session work in the seeded account under another ACCOUNT_ID ("1" POP3, "2" IMAP). */
	protected static MailAccount useAccount(String accountId, String serverType) {
		// The seeded account is read afresh each time, so one test's id and type changes start
		// from the seeded values.
		MailAccount a = ((IMailAccountDao) ComponentFactory.getBean("mailAccountDao")).getMailAccount(ADMIN);
		a.setAccountId(accountId);
		a.setServerType(serverType);
		session.setAttribute("MailAccount", a);
		return a;
	}

	/** A stored mail of the account: type 0 inbox, 1 outbox, 2 sent, 3 draft, 4 garbage; status 0 unread. */
	protected static void mail(String id, String accountId, String type, String status, String subject, String from,
			int size) {
		// Each row is sent by from to ME, not scheduled, with no read receipt and priority "3".
		// SEND_TIME is fixed.
		jdbc.update("INSERT INTO PUB_MAIL_RESOURCE (RESOURCE_ID, ACCOUNT_ID, SENDER_NAME, SEND_FROM, SEND_TO, SEND_CC,"
				+ " SUBJECT, CONTENT, MAIL_SIZE, MAIL_TYPE, PRIORITY, STATUS, IS_RETURN_RECEIPT, SEND_TIME, IS_SCHEDULE,"
				+ " SCHEDULE_TIME, DESCRIPTION) VALUES (?,?,'Bob',?,?,'',?,'hello',?,?,'3',?,'0','20240105 10:00:00','0','','')",
				id, accountId, from, ME, subject, size, type, status);
	}

	/** Puts a text mail into SUPERADMIN's mailbox on the server. */
	protected static void deliver(String from, String subject) throws Exception {
		me.deliver(GreenMailUtil.createTextEmail(ME, from, subject, "body of " + subject, SMTP));
	}

	protected static MimeMessage[] received() {
		return greenMail.getReceivedMessages();
	}

	/** "name=value" fields: the defaults, the given ones replacing those of the same name. */
	protected static String[] fields(String[] defaults, String... more) {
		// A LinkedHashMap keeps first-insertion order, and a replaced name keeps its place. For
		// example, {"a=1","b=2"} with {"b=3","c=4"} gives {"a=1","b=3","c=4"}.
		Map all = new LinkedHashMap();
		for (String[] list : new String[][] { defaults, more }) {
			for (int i = 0; i < list.length; i++) {
				// The name ends at the first '=', so values may contain '='. An entry with no '='
				// throws StringIndexOutOfBoundsException.
				all.put(list[i].substring(0, list[i].indexOf('=')), list[i]);
			}
		}
		return (String[]) all.values().toArray(new String[all.size()]);
	}

	/** The text of a message the last command left (null when there is none). */
	protected static String message(String key) {
		// This expects the last request to carry "jframe.message"; without it, a
		// NullPointerException is thrown here.
		Message m = (Message) ((MessageHandler) lastRequest.getAttribute("jframe.message")).getMessages().get(key);
		return m == null ? null : m.getText();
	}

	protected static int count(String sql, Object... args) {
		return jdbc.queryForObject(sql, Integer.class, args);
	}

	/** Posts a multipart form with one file field, as the compose page does. */
	protected static MockHttpServletResponse upload(String url, String field, String fileName, byte[] data,
			String... params) throws Exception {
		MockHttpServletRequest req = request(session, url);
		req.setContentType("multipart/form-data; boundary=formpart");
		MockPart part = new MockPart(field, fileName, data);
		part.getHeaders().set("Content-Type", "text/plain");
		req.addPart(part);
		for (int i = 0; i < params.length; i++) {
			int eq = params[i].indexOf('=');
			// The split is at the first '=', so a value containing '=' stays whole.
			req.addParameter(params[i].substring(0, eq), params[i].substring(eq + 1));
		}
		// Set so that message() and the tests' view() read this request.
		lastRequest = req;
		MockHttpServletResponse resp = new MockHttpServletResponse();
		// This goes through the permission filter before the servlet, as a posted form would.
		new MockFilterChain(servlet, (Filter) ComponentFactory.getBean("permissionFilter")).doFilter(req, resp);
		return resp;
	}
}
