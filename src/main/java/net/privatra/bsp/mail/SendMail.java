/*
 * Sends a user's HTML mail with attachments over authenticated SMTP. When delivery fails, it
 * builds a notice and sends it back to the sender through a separate account read from
 * QuerySuperAccountMail. send connects with the account's credentials, assembles an SMTPMessage
 * from the MailResource and maps each kind of failure to an integer code. On a partial failure it
 * passes the built message and the SendFailedException to the private sendFailMail. Both
 * sendFailMail variants write an HTML report with getOriginalMessageContent, let getNewMessage
 * build the notice with the original attached, and log and swallow every exception. Each sending
 * method opens and closes its own Session and Transport.
 */
package net.privatra.bsp.mail;

import com.sun.mail.smtp.SMTPMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Address;
import javax.mail.AuthenticationFailedException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import net.privatra.bsp.mail.mail.cmd.DefMailConfigCmd;
import net.privatra.bsp.mail.mail.data.MailAccount;
import net.privatra.bsp.mail.mail.data.MailAttachmentRef;
import net.privatra.bsp.mail.mail.data.MailResource;
import net.privatra.util.StringUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SendMail {
	private static Log log = LogFactory.getLog(DefMailConfigCmd.class);

	/**
	 * Protocol name passed to Session.getTransport by all three sending methods, so each of them
	 * sends over SMTP.
	 */
	private static String protocol2 = "smtp";

	/**
	 * 将用户传递的信息发送出去。成功返回0，失败情况如下：1协议不可用，2认证失败，3部分地址发送失败，
	 * 4连接失败，5生成或发送邮件失败，6其他错误
	 * 
	 * @param mailAccount
	 * @param mailresource
	 * @return
	 * 
	 */
	public static int send(MailAccount mailAccount, MailResource mailresource) {
		// Only the host and auth=true are set. Because connect is given a null host below,
		// JavaMail takes the host from mail.smtp.host.
		Properties props1 = new Properties();
		props1.put("mail.smtp.host", mailAccount.getSmtpServer());
		props1.put("mail.smtp.auth", "true");
		Session session = Session.getInstance(props1, null);
		Transport transport = null;
		SMTPMessage message = null;
		int returnInfo = -1;
		try {
			// returnInfo tracks the current stage so that a plain MessagingException reports where
			// it failed. It is 4 while getting and connecting the transport and 5 once message
			// building starts. For example, a server that refuses the connection with a
			// MessagingException that is not an authentication failure returns 4.
			returnInfo = 4;
			// 产处理消息传输到某个邮件服务器的连接对象，这里是通过smtp协议传输
			transport = session.getTransport(protocol2);
			// 提供邮件传输的链接和用户名，密码 ，SMTPHOST为发件服务器
			transport.connect(null, mailAccount.getMailUserId(),
					mailAccount.getMailPassword());
			// 创建邮件，使用了新的SMTPMessage。
			returnInfo = 5;
			message = new SMTPMessage(session);
			// 设置Sendpartial设置为true，就可以使用部分收件人地址错误导致部分邮件发送
			// 只有有一个正确，就可以发送，有错误会产生异常，在下面捕捉，可以获得错误地址，继续发送邮件给剩下的人，同时给出错误信息
			message.setSendPartial(true);
			// The sender's display name is encoded in GBK, as are the subject and the HTML body
			// below.
			message.setFrom(new InternetAddress(mailAccount.getMailAddress(),
					mailAccount.getMailUserName(), "GBK"));
			if (!mailresource.getSendTo().equalsIgnoreCase("")) {
				String[] emailTo = StringUtils.split(mailresource.getSendTo(),
						";");
				for (int j = 0; j < emailTo.length; j++) {
					message.addRecipients(Message.RecipientType.TO, emailTo[j]);
				}
			}
			// CC follows the same rule as TO.
			if (!mailresource.getSendCc().equalsIgnoreCase("")) {
				String[] emailCc = StringUtils.split(mailresource.getSendCc(),
						";");
				for (int j = 0; j < emailCc.length; j++) {
					message.addRecipients(Message.RecipientType.CC, emailCc[j]);
				}
			}
			message.setSubject(mailresource.getSubject(), "GBK");

			// 发送方式常规，回执等，
			message.addHeader("X-Priority", mailresource.getPriority());
			// The read-receipt header is added only when the flag equals "1" (case ignored), and
			// it points back at the sender's own mail address.
			if (mailresource.getIsReturnReceipt().equalsIgnoreCase("1")) {
				message.addHeader("Disposition-Notification-To", mailAccount
						.getMailAddress());
			}

			// 附件处理
			Multipart mp = new MimeMultipart();
			// Part 0 carries the body, so the array holds attachCount + 1 parts. With two
			// attachments it has three parts, and indices 1 and 2 hold the files.
			int attachCount = mailresource.getAttachmentRefList().size();
			// 数组长度为附件数+1，第0个为正文，其余为附件
			MimeBodyPart[] bp = new MimeBodyPart[attachCount + 1];
			for (int i = 0; i < attachCount + 1; i++) {
				// 建立部分，相当于每个附件
				bp[i] = new MimeBodyPart();
			}
			bp[0].setDataHandler(new DataHandler(new ByteArrayDataSource(
					mailresource.getContent(), "text/html; charset=GBK")));
			mp.addBodyPart(bp[0]);
			// 产生附件
			// 获取到邮件中的附件列表
			List attachList = mailresource.getAttachmentRefList();
			for (int j = 0; j < attachCount; j++) {
				MailAttachmentRef attachMiddle = (MailAttachmentRef) attachList
						.get(j);
				// Attachment j goes into part j + 1 and uses its stored file type as the MIME
				// type.
				bp[j + 1]
						.setDataHandler(new DataHandler(
								new ByteArrayDataSource(attachMiddle
										.getDocContent().getContent(),
										attachMiddle.getDocContent()
												.getFileType())));
				// encodeWord turns a non-ASCII file name into an RFC 2047 encoded word so the name
				// can be carried in the header.
				bp[j + 1].setFileName(MimeUtility.encodeWord(attachMiddle
						.getDocContent().getFileName()));
				mp.addBodyPart(bp[j + 1]);
			}
			message.setContent(mp);
			message.setSentDate(new Date());
			// saveChanges updates derived headers before sending. The recipients are then read
			// back from the message, so both TO and CC receive it.
			message.saveChanges();
			// 通过transport对象发送邮件
			transport.sendMessage(message, message.getAllRecipients());
			// 0 is returned only when sendMessage completes; the finally block still closes the
			// transport.
			return 0;
		} catch (NoSuchProviderException e) {
			log.error("邮箱校验错误:", e);
			return 1;
		} catch (AuthenticationFailedException e) {
			log.error("邮箱校验错误:", e);
			return 2;
		} catch (SendFailedException e) {
			// With sendPartial set, this exception arrives after the valid addresses were tried.
			// The notice is sent only if at least one address was rejected as invalid, yet code 3
			// is returned either way.
			Address[] adr = e.getInvalidAddresses();
			if (adr != null) {
				// 存在错误地址时通知发件人
				int nNumber = e.getInvalidAddresses().length;
				if (nNumber > 0) {
					sendFailMail(mailAccount, message, e);
				}
			}
			log.error("邮箱校验错误:", e);
			return 3;
		} catch (MessagingException e) {
			log.error("邮箱校验错误:", e);
			return returnInfo;
		} catch (Exception e) {
			// Non-mail exceptions give 6, for instance an UnsupportedEncodingException from the
			// GBK-encoded sender name.
			log.error("邮箱校验错误:", e);
			return 6;
		} finally {
			// Errors on close are ignored, so they cannot replace the code already being returned.
			if (transport != null)
				try {
					transport.close();
				} catch (Exception ex2) {
				}
		}
	}

	/**
	 * Reports a failed scheduled send from the folder named folderTitle, with reason as free text.
	 * message may be null; the report then only says nothing was sent, and no copy is attached.
	 * Failures here are logged and never reported to the caller.
	 */
	public static void sendFailMail(MailAccount mailAccount, Message message,
			String folderTitle, String reason) {
		Transport transport = null;
		String strUserName = mailAccount.getMailUserName();
		// The notice goes to the account's user id, which is used as the recipient address, not to
		// its mail address.
		String strFromAddress = mailAccount.getMailUserId();
		try {
			StringBuffer sb = new StringBuffer("");
			sb.append("您从").append(folderTitle).append("定时发送的邮件：<br><br>");
			if (message != null) {
				sb.append(getOriginalMessageContent(message, strUserName));
			} else {
				sb.append("没有发送成功<br>");
			}
			sb.append("发送失败的原因是：").append(reason).append("<br><br>");
			QuerySuperAccountMail accountMail = new QuerySuperAccountMail();
			Properties props1 = new Properties();
			props1.put("mail.smtp.host", accountMail.getSuperMailHost());
			props1.put("mail.smtp.auth", "true");
			Session session = Session.getInstance(props1, null);
			// 产处理消息传输到某个邮件服务器的连接对象，这里是通过smtp协议传输
			transport = session.getTransport(protocol2);
			transport.connect(null, accountMail.getSuperAccountId(), accountMail
					.getSuperPws());
			MimeMessage renewmessage = new MimeMessage(session);
			String fromAddress = accountMail.getFrom();
			// A missing sender address becomes an empty string before it reaches the
			// InternetAddress constructor in getNewMessage.
			if (fromAddress == null) {
				fromAddress = "";
			}
			getNewMessage(sb, message, renewmessage, fromAddress,
					strFromAddress);
			transport
					.sendMessage(renewmessage, renewmessage.getAllRecipients());
		} catch (NoSuchProviderException e) {
			log.error("邮箱校验错误:", e);
		} catch (AuthenticationFailedException e) {
			log.error("邮箱校验错误:", e);
		} catch (SendFailedException e) {
			log.error("邮箱校验错误:", e);
		} catch (MessagingException e) {
			log.error("邮箱校验错误:", e);
		} catch (Exception e) {
			log.error("邮箱校验错误:", e);
		} finally {
			if (transport != null)
				try {
					transport.close();
				} catch (Exception ex2) {
				}
		}

	}

	/**
	 * Called from send with the message that partly failed. It counts invalid, delivered and
	 * undelivered valid addresses, treating a null array as zero.
	 */
	private static void sendFailMail(MailAccount mailAccount,
			Message message, SendFailedException sfe) {
		Transport transport = null;
		int nInvalidNumber = 0;
		int nValidSentNumber = 0;
		int nValidUnsentNumber = 0;
		if (sfe.getInvalidAddresses() != null) {
			nInvalidNumber = sfe.getInvalidAddresses().length;
		}
		if (sfe.getValidSentAddresses() != null) {
			nValidSentNumber = sfe.getValidSentAddresses().length;
		}
		if (sfe.getValidUnsentAddresses() != null) {
			nValidUnsentNumber = sfe.getValidUnsentAddresses().length;
		}
		String strUserName = mailAccount.getMailUserName();
		String strFromAddress = mailAccount.getMailUserId();
		try {
			StringBuffer sb = new StringBuffer("您发送的邮件：<br><br>");
			sb.append(getOriginalMessageContent(message, strUserName));
			sb.append("发送失败的原因是：某些收件人或抄送人地址有错误<br><br>");
			sb.append("其中: <br>");
			sb.append("错误的地址数为：").append(nInvalidNumber).append("<br>");
			// Addresses are listed only for the invalid group and the undelivered valid group;
			// delivered addresses are counted but not listed.
			if (nInvalidNumber > 0) {
				sb.append("错误地址如下：").append(
						getAddresses(sfe.getInvalidAddresses())).append("<br>");
			}
			sb.append("正确且送达的地址数为：").append(nValidSentNumber).append("<br>");
			sb.append("正确但未送达的地址数为：").append(nValidUnsentNumber).append("<br>");
			if (nValidUnsentNumber > 0) {
				sb.append("正确但未送达的地址如下： ").append(
						getAddresses(sfe.getValidUnsentAddresses())).append(
						"<br>");
			}
			// The notice is sent through a separate account with its own host and credentials, not
			// through the user's account.
			QuerySuperAccountMail accountMail = new QuerySuperAccountMail();
			Properties props1 = new Properties();
			props1.put("mail.smtp.host", accountMail.getSuperMailHost());
			props1.put("mail.smtp.auth", "true");
			Session session = Session.getInstance(props1, null);
			// 产处理消息传输到某个邮件服务器的连接对象，这里是通过smtp协议传输
			transport = session.getTransport(protocol2);
			transport.connect(null, accountMail.getSuperAccountId(), accountMail
					.getSuperPws());
			MimeMessage renewmessage = new MimeMessage(session);
			String fromAddress = accountMail.getFrom();
			if (fromAddress == null) {
				fromAddress = "";
			}
			getNewMessage(sb, message, renewmessage, fromAddress,
					strFromAddress);
			transport
					.sendMessage(renewmessage, renewmessage.getAllRecipients());
		} catch (NoSuchProviderException e) {
			log.error("邮箱校验错误:", e);
		} catch (AuthenticationFailedException e) {
			log.error("邮箱校验错误:", e);
		} catch (SendFailedException e) {
			log.error("邮箱校验错误:", e);
		} catch (MessagingException e) {
			log.error("邮箱校验错误:", e);
		} catch (Exception e) {
			log.error("邮箱校验错误:", e);
		} finally {
			if (transport != null)
				try {
					transport.close();
				} catch (Exception ex2) {
				}
		}

	}

	/**
	 * Builds the HTML header block quoted in the notice: sender display name, TO, CC, subject and
	 * send time. A recipient list is written out only when it has fewer than 20 entries, so 19
	 * addresses are listed while 20 are replaced by a short note. A missing TO or CC list adds no
	 * line.
	 */
	private static String getOriginalMessageContent(Message message,
			String strUserName) throws MessagingException {
		StringBuffer sb = new StringBuffer(
				"------------Original Message------------<br>");
		sb.append("  发件人：   ").append(strUserName).append("<br>");
		Address[] internetAddressTo = message
				.getRecipients(Message.RecipientType.TO);
		Address[] csInternetAddress = message
				.getRecipients(Message.RecipientType.CC);
		if (internetAddressTo != null) {
			if (internetAddressTo.length < 20) {
				sb.append("  收件人：   ").append(
						getAddresses(internetAddressTo)).append("<br>");
			}
			else {
				sb.append("  收件人：   ").append("收件人较多，此处略").append("<br>");
			}
		}
		if (csInternetAddress != null) {
			if (csInternetAddress.length < 20) {
				sb.append("  抄送人：   ").append(getAddresses(csInternetAddress))
						.append("<br>");
			}
			else {
				sb.append("  抄送人：   ").append("抄送人较多，此处略").append("<br>");
			}
		}
		sb.append("  主题：     ").append(message.getSubject()).append("<br>");
		sb.append("  发送时间： ").append(parseDate(message)).append("<br>");
		sb.append("------------Original Message------------<br><br>");
		sb.append("没有发送成功！原邮件副本见附件<br>");
		return sb.toString();
	}

	/**
	 * Fills renewmessage in place with the from address and a fixed display name, and one TO
	 * recipient unless the user id is empty. It also sets a prefixed copy of the original subject,
	 * priority 3 and a multipart body. Without an original message the body has one part;
	 * otherwise a second part holds the original.
	 */
	private static void getNewMessage(StringBuffer sb, Message message,
			MimeMessage renewmessage, String fromAddress,
			String strFromAddress)
			throws MessagingException, IOException {
		renewmessage.setFrom(new InternetAddress(fromAddress, "系统管理员", "GBK"));
		if (!strFromAddress.equalsIgnoreCase("")) {
			renewmessage.addRecipients(Message.RecipientType.TO, strFromAddress);
		}
		if (message == null) {
			renewmessage.setSubject("未送达：原邮件不存在", "GBK");
		}
		else {
			renewmessage.setSubject(new StringBuilder("未送达：").append(
					message.getSubject()).toString(), "GBK");
		}

		// 普通邮件
		renewmessage.addHeader("X-Priority", "3");

		// 附件
		Multipart mp = new MimeMultipart();
		// 第0个为正文，有原邮件时第1个为原邮件副本
		int nBodyPartNumber = 2;
		if (message == null) {
			nBodyPartNumber = 1;
		}
		MimeBodyPart[] bp = new MimeBodyPart[nBodyPartNumber];
		for (int i = 0; i < nBodyPartNumber; i++) {
			// 建立部分，相当于每个附件
			bp[i] = new MimeBodyPart();
		}

		// 内容主体
		bp[0].setDataHandler(new DataHandler(new ByteArrayDataSource(sb
				.toString(), "text/html; charset=GBK")));
		mp.addBodyPart(bp[0]);

		if (message != null) {
			// 原邮件副本
			ByteArrayOutputStream bao = new ByteArrayOutputStream();
			// The original is written out whole, headers and attachments included, so the
			// recipient can open it as an .eml file.
			message.writeTo(bao);
			bp[1].setDataHandler(new DataHandler(new ByteArrayDataSource(bao
					.toByteArray(), "message/rfc822; charset=GBK")));
			// String.valueOf makes a null subject yield the file name null.eml.
			bp[1].setFileName(MimeUtility.encodeWord(new StringBuilder(
					String.valueOf(message.getSubject())).append(".eml")
					.toString()));
			mp.addBodyPart(bp[1]);
		}

		renewmessage.setContent(mp);
		renewmessage.setSentDate(new Date());
		renewmessage.saveChanges();

	}

	/**
	 * 根据收件人，抄送人，密送人地址数据，获取相应的收件人地址
	 * 
	 * @param address
	 *            Address[]
	 * @return String
	 */
	private static String getAddresses(Address[] address) {
		if (address == null)
			return "";
		int nNumber = address.length;
		StringBuffer result = new StringBuffer("");
		InternetAddress addr;
		for (int i = 0; i < nNumber; i++) {
			addr = (InternetAddress) address[i];
			result.append(addr.getAddress()).append(";");
		}
		return result.toString();
	}

	/**
	 * 解析邮件sentDate
	 * 
	 * @param message
	 * @return
	 */
	private static String parseDate(Message message) throws MessagingException {
		// Prefers the message's sent date, formatted in the JVM's default locale. If it is absent,
		// the raw first Date header is used, and an empty string if neither exists.
		String sentDate = "";
		Date sDate = message.getSentDate();
		if (sDate != null) {
			sentDate = DateFormat.getDateTimeInstance().format(sDate);
		}

		if (sentDate.equals("")) {
			String sDates[] = message.getHeader("Date");
			if (sDates != null && sDates.length > 0) {
				sentDate = sDates[0];
			}
		}
		return sentDate;
	}

}
