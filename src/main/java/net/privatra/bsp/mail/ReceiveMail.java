/*
 * Receives mail from a POP3 inbox and turns each message into a MailResource holding sender,
 * recipients, subject, body text and attachments. Callers connect with connectMailServer, open the
 * folder, call receive for each message number, and finish with close. For each message, receive
 * first detects charsets into the headerCharset and bodyCharset fields, and processMessage and
 * processPart then read those fields to re-decode text, so an instance works on one message at a
 * time. Most failures are swallowed or reported as a status string or false rather than thrown.
 */
package net.privatra.bsp.mail;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Address;
import javax.mail.AuthenticationFailedException;
import javax.mail.BodyPart;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Header;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import net.privatra.bsp.base.doc.data.DocContent;
import net.privatra.bsp.mail.mail.data.MailAccount;
import net.privatra.bsp.mail.mail.data.MailAttachmentRef;
import net.privatra.bsp.mail.mail.data.MailResource;
import net.privatra.bsp.mail.mail.service.support.MailAccountServiceImpl;
import net.privatra.bsp.mail.mail.utils.MailUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.StreamUtils;

/**
 * 邮件接收服务类
 */
public class ReceiveMail {
	// 邮件默认编码
	private String defaultCharset = "gbk";

	// 邮件头编码
	private String headerCharset = "";

	// 邮件资源编码
	private String bodyCharset = "";

	private static Log log = LogFactory.getLog(ReceiveMail.class);

	/**
	 * When null, connectMailServer returns an error message instead of connecting.
	 */
	private MailAccount mailAccount = null;

	/**
	 * Kept across calls; connectMailServer reconnects only when it is null or disconnected.
	 */
	private Store store = null;

	/**
	 * Obtained by connectMailServer but opened only by openFolder or getNewMessageCount.
	 */
	private Folder folder = null;

	/**
	 * Stays -1 until openFolder succeeds and records the folder's message count.
	 */
	private int allMsgCount = -1;

	/**
	 * 默认构造函数
	 */
	public ReceiveMail() {
	}

	/**
	 * 构造函数
	 * 
	 * @param mailAccount 邮件帐号信息
	 */
	public ReceiveMail(MailAccount mailAccount) {
		this.mailAccount = mailAccount;
	}

	/**
	 * 获取邮件帐号
	 * 
	 * @return
	 */
	public MailAccount getMailAccount() {
		return this.mailAccount;
	}

	/**
	 * 设置邮件帐号
	 * 
	 * @param mailAccount 邮件帐号信息
	 */
	public void setMailAccount(MailAccount mailAccount) {
		this.mailAccount = mailAccount;
	}

	/**
	 * 连接邮件服务器
	 * 
	 * @return String
	 */
	public String connectMailServer() {
		// An empty string means success; any other return value is a user-facing failure message,
		// which getNewMessageCount checks for.
		if (mailAccount == null) {
			return "没有为该用户配置邮件账户！";
		}

		// An already open folder means a live connection, so nothing is redone.
		if (folder != null && folder.isOpen()) {
			return "";
		}

		Properties props = new Properties();
		String pop3Server = this.mailAccount.getPop3Server();
		String mailUserId = this.mailAccount.getMailUserId();
		String mailPassword = this.mailAccount.getMailPassword();

		props.put("mail.pop3.host", pop3Server);
		// A new session is built on each connect, with only the POP3 host configured.
		Session session = Session.getInstance(props);

		try {
			if (this.store == null || !this.store.isConnected()) {
				store = session.getStore("pop3");
				store.connect(pop3Server, mailUserId, mailPassword);
			}

			// getFolder does not open the folder; openFolder must be called before messages are
			// read.
			folder = store.getFolder("INBOX");
		} catch (NoSuchProviderException e) {
			// These two exception types are subclasses of MessagingException, so they must be
			// caught before it to get their own messages.
			return "由于邮件服务器错误接收邮件失败!";
		} catch (AuthenticationFailedException e) {
			return "由于用户名或密码错误接收邮件失败!";
		} catch (MessagingException e) {
			return "由于收件服务器POP3错误接收邮件失败!";
		} catch (Exception e) {
			return "由于不明错误接收邮件失败!";
		}

		return "";
	}

	/**
	 * 打开邮件夹
	 * 
	 * @return boolean
	 */
	public boolean openFolder() {
		// Read-write mode lets clearFolder set deletion flags that closeFolder(true) or
		// close(true) then expunge.
		return openFolder(Folder.READ_WRITE);
	}

	/**
	 * 打开邮件夹
	 * 
	 * @param permission 打开模式
	 * @return boolean
	 */
	public boolean openFolder(int permission) {
		// Requires a prior successful connectMailServer, which also assigned folder.
		if (store != null && store.isConnected()) {
			try {
				this.folder.open(permission);
				this.allMsgCount = this.folder.getMessageCount();
				return true;
			} catch (MessagingException e) {
				return false;
			}
		}

		return false;
	}

	/**
	 * 关闭邮件夹
	 * 
	 * @param bExpunge true:删除邮件 false：保存邮件
	 * @return boolean
	 */
	public boolean closeFolder(boolean bExpunge) {
		if (this.folder != null && this.folder.isOpen()) {
			try {
				// With true, messages flagged DELETED are removed from the server as the folder
				// closes.
				this.folder.close(bExpunge);
				return true;
			} catch (MessagingException e) {
				return false;
			}
		}

		return false;
	}

	/**
	 * 获取邮件大小
	 * 
	 * @param MsgNum 邮件索引号
	 * @return int
	 */
	public int getMessageSize(int MsgNum) {
		try {
			// Message numbers are 1-based in JavaMail; a MessagingException gives a size of 0.
			Message msg = this.folder.getMessage(MsgNum);
			return msg.getSize();
		} catch (MessagingException e) {
			return 0;
		}
	}

	/**
	 * 接收邮件
	 * 
	 * @param mailResource MailResource
	 * @param MsgNum int
	 */
	public void receive(MailResource mailResource, int MsgNum) {
		try {
			Message msg = this.folder.getMessage(MsgNum);

			// 解析邮件字符集
			parseMessageCharset(msg);

			// parseMessageCharset must run first because processMessage reads the charset fields
			// it sets; errors leave mailResource unchanged.
			processMessage(mailResource, msg);
		} catch (MessagingException e) {
		}
	}

	/**
	 * 处理邮件信息
	 * 
	 * @param mailResource MailResource
	 * @param msg Message
	 * @return MailResource
	 */
	public MailResource processMessage(MailResource mailResource, Message msg) {
		// Every field starts from a default (status "0", priority "3", receipt "0", empty
		// strings). Exceptions are swallowed before the setters below, so a message that fails
		// partway still stores whatever was read before the failure.
		List attachmentRefList = new ArrayList();
		if (getMailAccount() != null) {
			mailResource.setAccountId(getMailAccount().getAccountId()); // 账号ID
		}
		mailResource.setStatus("0"); // 邮件状态
		mailResource.setMailType("0"); // 邮件类型
		String senderName = ""; // 发件人姓名
		String sendFrom = ""; // 发件人邮箱
		String sendCc = ""; // 抄送地址
		String sendTo = ""; // 收件地址
		String subject = ""; // 主题
		String content = ""; // 内容
		int integer = 0; // 大小
		String priority = "3"; // 优先级
		String receipt = "0"; // 是否回执
		String sendTime = ""; // 发送时间
		String createDateStr = ""; // 建立时间

		Address[] address = (Address[]) null; // 地址集合
		Address address2 = null;
		Object contentObj = null; // 邮件内容
		StringBuffer bufferStr = new StringBuffer("");

		try {
			address = msg.getFrom(); // 获取发件人
			if (address != null && address.length > 0) {
				address2 = address[0];
				InternetAddress addr = (InternetAddress) address2;
				senderName = "";
				String[] fromInfo = msg.getHeader("from");
				// The sender's display name comes from the raw first From header decoded as GBK,
				// while the address comes from the parsed InternetAddress.
				senderName = MailUtil.decodeWord(fromInfo[0], "GBK");
				if (senderName == null)
					senderName = "";

				sendFrom = addr.getAddress();
			}

			address = null;
			// 获取收件地址
			address = msg.getRecipients(Message.RecipientType.TO);
			if (address != null && address.length > 0) {
				sendTo = parseAddress(address);
			}

			address = null;
			// 获取抄送地址
			address = msg.getRecipients(Message.RecipientType.CC);
			if (address != null && address.length > 0) {
				sendCc = parseAddress(address);
			}

			subject = msg.getSubject(); // 获取主题
			if (subject == null) {
				subject = "";
			}
			// 格式化主题信息
			if (this.headerCharset == null || "".equals(headerCharset)) {
				// The subject is re-decoded only when no encoded-word charset was found in the
				// headers. It then uses the body charset, or gbk by default in formatText, to
				// reinterpret the subject's characters as bytes.
				subject = formatText(subject, this.bodyCharset);
			}
			integer = msg.getSize(); // 获取大小

			// parseDate substitutes the current time when the message has no sent date.
			sendTime = parseDate(msg.getSentDate(), "yyyyMMdd HH:mm:ss");
			// 获取建立时间
			if (sendTime.equals("")) {
				createDateStr = "";
				String[] crtDate = msg.getHeader("Date");
				if (crtDate != null && crtDate.length > 0) {
					createDateStr = crtDate[0];
				}

				sendTime = createDateStr;
			}

			// 获取邮件优先级
			String[] priorityStr = msg.getHeader("X-Priority");
			if (priorityStr != null && priorityStr.length > 0) {
				priority = priorityStr[0];
			}
			// Normalises the raw X-Priority value to "1", "3" or "5".
			priority = parsePriority(priority);

			// 获取回执标识
			String[] receiptInfo = msg.getHeader("Disposition-Notification-To");
			// The header's presence alone marks a read receipt as requested, whatever its value.
			if (receiptInfo != null) {
				receipt = "1";
			} else {
				receipt = "0";
			}

			// 获取邮件内容
			contentObj = ((MimeMessage) msg).getContent();

			// Only a multipart root goes through processMultipart; any other message is handled as
			// one part.
			if (contentObj instanceof Multipart) {
				processMultipart((Multipart) contentObj, attachmentRefList, bufferStr);
			} else {
				processPart(msg, attachmentRefList, bufferStr);
			}

			if (bufferStr == null) {
				bufferStr = new StringBuffer("");
			}

		} catch (MessagingException e) {
		} catch (IOException e1) {
		}

		// These setters run after the catch blocks, so partial results are always written back.
		mailResource.setContent(bufferStr.toString());
		mailResource.setSenderName(senderName);
		mailResource.setSendFrom(sendFrom);
		mailResource.setSendCc(sendCc);
		mailResource.setSendTo(sendTo);
		mailResource.setSubject(subject);
		mailResource.setSize(integer);
		mailResource.setPriority(priority);
		mailResource.setIsReturnReceipt(receipt);
		mailResource.setSendTime(sendTime);

		// The attachment list is set only when non-empty, so a list already on mailResource is
		// otherwise kept.
		if (attachmentRefList != null && attachmentRefList.size() > 0) {
			mailResource.setAttachmentRefList(attachmentRefList);
		}

		return mailResource;
	}

	/**
	 * 解析Part的名称头，内容
	 * 
	 * @param part Part
	 * @param attachmentRefList List
	 * @param bufferStr StringBuffer
	 */
	public void processPart(Part part, List attachmentRefList, StringBuffer bufferStr) {
		try {
			// 邮件头的格式化
			formatPartHeader(part);

			// A disposition that cannot be read counts as null. Parts with no disposition, and
			// inline text parts without a file name, are treated as body content; anything else
			// marked attachment or inline is treated as an attachment.
			String disp = null;
			try {
				disp = part.getDisposition();
			} catch (MessagingException e) {
			}

			// 非附件时处理
			if (disp == null || "".equals(disp) || (disp.equalsIgnoreCase(Part.INLINE) && part.getFileName() == null && (part.isMimeType("text/html") || part.isMimeType("text/plain")))) {
				// 邮件内容多样组合时
				if (part.isMimeType("multipart/*")) {
					// 获取邮件内容
					Multipart multipart = (Multipart) part.getContent();
					// Nested multiparts recurse. Text parts become the body, and other parts go
					// back through processPart so that attachments inside are collected.
					int partCount = multipart.getCount();
					for (int i = 0; i < partCount; i++) {
						BodyPart bodyPart = multipart.getBodyPart(i);
						if (bodyPart.isMimeType("multipart/*")) {
							processPart(bodyPart, attachmentRefList, bufferStr);
						} else {
							if (bodyPart.isMimeType("text/html") || bodyPart.isMimeType("text/plain")) {
								// The buffer is cleared before each text part, so the last text
								// part wins. For example, a text/plain part followed by a
								// text/html part leaves only the HTML.
								bufferStr = bufferStr.delete(0, bufferStr.length());
								String partCont = String.valueOf(bodyPart.getContent());
								// 格式化邮件内容
								if (this.bodyCharset == null || "".equals(this.bodyCharset)) {
									// When no body charset was found, body text is re-decoded with
									// the header charset, and gbk is used if that is empty too.
									partCont = formatText(partCont, this.headerCharset);
								}
								bufferStr.append(partCont);
							} else {
								processPart(bodyPart, attachmentRefList, bufferStr);
							}
						}
					}

					// 邮件为HTML或纯文本时
				} else {
					if (part.isMimeType("text/html") || part.isMimeType("text/plain")) {
						// As above, earlier text in the shared buffer is discarded.
						bufferStr = bufferStr.delete(0, bufferStr.length());
						String partCont = String.valueOf(part.getContent());
						// 格式化邮件内容
						if (bodyCharset == null || "".equals(bodyCharset)) {
							partCont = formatText(partCont, this.headerCharset);
						} else if (bodyCharset.equals("US-ASCII")) {
							// A body declared US-ASCII has its characters reinterpreted as GBK
							// bytes.
							partCont = new String(partCont.getBytes("ISO-8859-1"), "GBK");
						}
						bufferStr.append(partCont);
					}
				}

			} else if (disp != null && (disp.equals(Part.ATTACHMENT) || disp.equals(Part.INLINE))) { // 附件时处理
				String fileName = part.getFileName();
				if (fileName != null) {
					// Names containing "gb" in any case are decoded as MIME encoded words; other
					// names have their characters reinterpreted as gb2312 bytes.
					if (fileName.toLowerCase().indexOf("gb") != -1) {
						fileName = MimeUtility.decodeText(fileName);
					} else {
						fileName = new String(fileName.getBytes("ISO-8859-1"), "gb2312");
					}
				}

				// 获取附件内容
				byte buffer[] = (byte[]) null;

				InputStream is = part.getInputStream();
				// 如果当前输入流不支持mark和reset操作，则将该输入流包装成支持这两个操作的类型
				BufferedInputStream bIs = new BufferedInputStream(is);

				// The whole attachment is read into memory as one byte array.
				buffer = StreamUtils.copyToByteArray(bIs);

				MailAttachmentRef emailAttach = new MailAttachmentRef();

				DocContent doc = new DocContent();
				// parseFileName removes path and wildcard characters and turns a null name into an
				// empty string.
				doc.setFileName(parseFileName(fileName));

				String contentType = part.getDataHandler().getContentType();
				if (contentType != null) {
					// Keeps only the media type, so "image/png; name=a.png" becomes "image/png".
					String[] contArray = contentType.split(";");
					if (contArray != null) {
						contentType = contArray[0];
					}
					doc.setFileType(contentType);
				}

				doc.setContent(buffer);
				emailAttach.setDocContent(doc);

				// Collected into the caller's list, which processMessage attaches to the
				// MailResource.
				attachmentRefList.add(emailAttach);
			}
		} catch (MessagingException e) {
		} catch (IOException e) {
		}

	}

	/**
	 * 邮件内容多样组合时
	 * 
	 * @param mp Multipart
	 * @param attachmentRefList List
	 * @param bufferStr StringBuffer
	 * @throws IOException
	 */
	public void processMultipart(Multipart mp, List attachmentRefList, StringBuffer bufferStr) throws IOException {
		// Walks the top-level parts. Delivery-status reports and embedded messages without a name
		// get fixed file names before being handled by processPart.
		if (mp == null) {
			return;
		}

		try {
			int p = mp.getCount();
			for (int i = 0; i < p; i++) {
				Part part = mp.getBodyPart(i);
				if (part.isMimeType("message/delivery-status")) {
					part.setFileName("details.txt");
				}

				if (part.isMimeType("message/rfc822")) {
					if (part.getFileName() == null) {
						part.setFileName("unkown.eml");
					}
				}

				processPart(part, attachmentRefList, bufferStr);
			}
		} catch (MessagingException e) {
		}
	}

	/**
	 * 格式化邮件头
	 * 
	 * @param part Part
	 */
	public void formatPartHeader(Part part) {
		try {
			// Walks the headers while remembering the previous one. When a header's name contains
			// a double quote, its value is appended to the previous header's value, which is set
			// back on the part; for example, a header X: a followed by a quoted-name header with
			// value b leaves X as ab.
			Enumeration enzz = part.getAllHeaders();
			String headName = "";
			String headValue = "";
			Header header = null;
			Header tmpHeader = null;
			while (enzz.hasMoreElements()) {
				header = (Header) enzz.nextElement();
				headName = header.getName();
				if (tmpHeader != null) {
					if ((headName != null) && (headName.indexOf("\"") != -1)) {
						headValue = header.getValue();
						part.setHeader(tmpHeader.getName(), tmpHeader.getValue() + headValue);
					}
				}
				// Tracks the previous header for the next iteration.
				tmpHeader = header;
			}
		} catch (MessagingException e) {
		}
	}

	/**
	 * 解析文件名
	 * 
	 * @param fileName String
	 * @return String
	 */
	public String parseFileName(String fileName) {
		if (fileName == null)
			return "";

		// Matches \ : * ? " < > / and |, so "a/b?.txt" becomes "ab.txt".
		String regx = "\\\\|:|\\*|\\?|\"|<|>|/|\\|";

		return fileName.replaceAll(regx, "");
	}

	/**
	 * 格式化文本信息
	 * 
	 * @param text String
	 * @param format String
	 * @return String
	 */
	public String formatText(String text, String format) {
		// An empty or null charset falls back to defaultCharset, which is gbk.
		if (format == null || "".equals(format)) {
			format = defaultCharset;
		}

		if (text == null) {
			return "";
		}

		try {
			// ISO-8859-1 maps characters 0-255 one-to-one to bytes, which recovers the raw bytes
			// for decoding in the target charset. For example, the characters "Ã©" give bytes C3
			// A9, which decode in UTF-8 to "é". An unknown charset name gives an empty string.
			return new String(text.getBytes("ISO-8859-1"), format);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * 解析邮件信息,得到字符集
	 * 
	 * @param msg Message
	 */
	public void parseMessageCharset(Message msg) {
		// Matches a MIME encoded word such as =?charset?B?...?=; group 1 is taken as the header
		// charset.
		Pattern p = Pattern.compile("=\\?(.+)\\?(B|Q)\\?(.+)\\?=", Pattern.DOTALL);
		String charsetStrArr[] = { "Subject", "From", "To", "Cc", "Delivered-To" };

		try {
			if (msg == null) {
				return;
			}

			// Reset for every message so a previous message's charsets do not carry over.
			headerCharset = "";
			bodyCharset = "";

			MimeMessage Msg = (MimeMessage) msg;
			// Returns whole "Name: value" lines for the listed headers; the first line with an
			// encoded word decides headerCharset.
			Enumeration em = Msg.getMatchingHeaderLines(charsetStrArr);
			while (em.hasMoreElements()) {

				String strCharset = em.nextElement() + "";

				Matcher m = p.matcher(strCharset);
				if (m.find()) {
					headerCharset = m.group(1);
					break;
				}
			}

			Object contentObj = msg.getContent();

			// For multipart mail the first part whose charset is found, searching nested parts
			// too, sets bodyCharset. Otherwise it comes from the message's own Content-Type.
			if (contentObj instanceof Multipart) {
				Multipart mp = (Multipart) contentObj;
				BodyPart part = null;

				int p1 = mp.getCount();

				for (int i = 0; i < p1; i++) {
					part = mp.getBodyPart(i);

					parseBodyCharset(part);

					if (!"".equals(bodyCharset)) {
						return;
					}
				}

			} else {

				String contentType = msg.getContentType();

				bodyCharset = getCharset(contentType);
			}

		} catch (MessagingException e) {
		} catch (IOException e1) {
		}
	}

	/**
	 * 解析邮件信息,得到字符集
	 * 
	 * @param part BodyPart
	 */
	public void parseBodyCharset(BodyPart part) {
		// Overwrites bodyCharset from this part's Content-Type, and descends into a multipart only
		// when the part itself names no charset.
		String contentType = "";

		try {
			contentType = part.getContentType();

			bodyCharset = getCharset(contentType);

			if ("".equals(bodyCharset) && part.isMimeType("multipart/*")) {
				// 获取邮件内容
				Multipart multipart = (Multipart) part.getContent();

				int partCount = multipart.getCount();

				for (int i = 0; i < partCount; i++) {
					BodyPart bodyPart = multipart.getBodyPart(i);

					parseBodyCharset(bodyPart);

					if (!"".equals(bodyCharset)) {
						return;
					}
				}

			}

		} catch (MessagingException e) {
		} catch (IOException e1) {
		}
	}

	/**
	 * 获取字符集
	 * 
	 * @param contentType String
	 * @return String
	 */
	public String getCharset(String contentType) {
		if (contentType == null) {
			return "";
		}

		// The first ";"-separated segment containing "charset" in any case supplies the value
		// after "="; quotes, semicolons and spaces are then removed. For example, text/plain;
		// charset="UTF-8" gives UTF-8, and no charset segment gives "".
		String contentArr[] = contentType.split(";");
		for (int i = 0; i < contentArr.length; i++) {
			if (contentArr[i].toLowerCase().indexOf("charset") != -1) {
				String temp1[] = contentArr[i].split("=");

				String Charset = temp1[1].trim();

				Charset = Charset.replaceAll("\"|;| ", "");

				return Charset;
			}
		}

		return "";
	}

	/**
	 * 解析优先级
	 * 
	 * @param priority String
	 * @return String
	 */
	public String parsePriority(String priority) {
		if (priority == null) {
			return "3";
		}
		// Checks "1" before "5", so "1 (Highest)" gives "1", "5 (Lowest)" gives "5", and any other
		// value, such as "2", gives "3".
		if (priority.indexOf("1") != -1) {
			return "1"; // 高
		}
		if (priority.indexOf("5") != -1) {
			return "5"; // 低
		}

		return "3"; // 普通
	}

	/**
	 * 解析收件地址
	 * 
	 * @param add[] Address
	 * @return String
	 */
	public String parseAddress(Address add[]) {
		if (add == null || add.length == 0) {
			return "";
		}

		String str = ((InternetAddress) add[0]).getAddress() + "";
		for (int i = 1; i < add.length; i++) {
			str = str + ";" + ((InternetAddress) add[i]).getAddress();
		}

		return str;
	}

	/**
	 * 统一时间格式
	 * 
	 * @param format String
	 * @param date Date
	 * @return String
	 */
	public String parseDate(Date date, String format) {
		// A null date becomes the current time, so the result is never empty.
		if (date == null) {
			date = new Date();
		}

		if (format == null) {
			format = "yyyyMMdd HH:mm:ss";
		}

		SimpleDateFormat mydateformat = new SimpleDateFormat(format);

		String dateTemp = mydateformat.format(date);

		return dateTemp;
	}

	/**
	 * 清空对应序号的邮件
	 * 
	 * @param mailNo 邮件序号
	 * @return boolean
	 */
	public boolean clearFolder(int mailNo) {
		// Only flags the message; it is removed from the server when the folder is closed with
		// expunge, which needs the folder opened read-write.
		try {
			if (this.folder == null) {
				return false;
			}

			Message msg = this.folder.getMessage(mailNo);

			if (msg == null) {
				return false;
			}

			msg.setFlag(Flags.Flag.DELETED, true);

			return true;
		} catch (MessagingException e) {
			return false;
		}
	}

	/**
	 * 
	 * 关闭资源 连接
	 * 
	 * @param b boolean
	 * @return boolean
	 */
	public boolean close(boolean b) {
		// Without a store there is nothing to release, which counts as success.
		try {
			if (this.store == null) {
				return true;
			}

			if (this.folder == null) {
				MailAccountServiceImpl.storeClose(store);
				return true;
			}

			if (this.folder.isOpen()) {
				// The flag decides whether messages marked deleted are expunged as the folder
				// closes.
				this.folder.close(b);
			}
			MailAccountServiceImpl.storeClose(store);

			return true;
		} catch (MessagingException e) {
			return false;
		}
	}

	/**
	 * Returns -1 until openFolder has succeeded.
	 */
	public int getAllMsgCount() {

		return this.allMsgCount;
	}

	/**
	 * Connects and opens the folder read-only when needed, then returns the folder's total message
	 * count. Any connect, open or count failure gives 0, and the folder stays open afterwards.
	 */
	public int getNewMessageCount() {
		String connectStatus = connectMailServer();
		if (!connectStatus.equals("")) { // 说明连接有问题
			return 0;
		}

		if (!this.folder.isOpen()) {
			openFolder(Folder.READ_ONLY);
		}
		if (!this.folder.isOpen()) {
			return 0;
		}
		int msgCnt = 0;
		try {
			msgCnt = this.folder.getMessageCount();
		} catch (MessagingException e) {

			return msgCnt;
		}

		return msgCnt;
	}

	/**
	 * @return the bodyCharset
	 */
	public String getBodyCharset() {
		// Set for each message by parseMessageCharset, which overwrites any value set through the
		// setter on the next receive.
		return bodyCharset;
	}

	/**
	 * @param bodyCharset the bodyCharset to set
	 */
	public void setBodyCharset(String bodyCharset) {
		this.bodyCharset = bodyCharset;
	}

	/**
	 * @return the headerCharset
	 */
	public String getHeaderCharset() {
		return headerCharset;
	}

	/**
	 * @param headerCharset the headerCharset to set
	 */
	public void setHeaderCharset(String headerCharset) {
		this.headerCharset = headerCharset;
	}

}
