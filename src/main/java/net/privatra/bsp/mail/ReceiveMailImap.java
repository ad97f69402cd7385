/*
 * Walks a mail message's MIME tree, collecting plain or HTML body text into a caller's buffer and
 * adding one metadata entry per attachment (name, base type, empty content) to a caller's list.
 * processPart recurses through multiparts and sends each leaf to a text, stream or
 * embedded-message handler. The headerCharset and bodyCharset fields are shared state:
 * parseMessageCharset, parseBodyCharset or the setters fill them, and later text and subject
 * decoding reads them, so they should be set before processPart runs. Every MessagingException and
 * IOException is swallowed, so a part that fails is silently skipped.
 */
package net.privatra.bsp.mail;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.BodyPart;
import javax.mail.Header;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import net.privatra.bsp.base.doc.data.DocContent;
import net.privatra.bsp.mail.mail.data.MailAttachmentRef;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReceiveMailImap {

	/**
	 * Fallback charset used by formatText when neither a header nor a body charset is known.
	 */
	private String defaultCharset = "gbk";

	/**
	 * Charset of the first encoded-word found in the subject or address headers; empty means none
	 * found yet.
	 */
	private String headerCharset = "";

	/**
	 * Charset from the first body part whose content type names one; empty means none found yet.
	 */
	private String bodyCharset = "";

	private static Log log = LogFactory.getLog(ReceiveMailImap.class);

	/**
	 * 解析邮件
	 * 
	 * @param part
	 * @param attachmentRefList
	 * @param bufferStr
	 */
	public void processPart(Part part, List attachmentRefList,
			StringBuffer bufferStr) {
		try {

			formatPartHeader(part);// 美化邮件头

			String disposition = null;

			// A failing getDisposition leaves disposition null, so the part is then treated as
			// body text.
			try {
				disposition = part.getDisposition();
			} catch (MessagingException e) {
			}

			if (part.isMimeType("multipart/*")) {// 复合类型

				Object objContent = part.getContent();
				Multipart multipart = (Multipart) objContent;
				int m = multipart.getCount();

				// Each child gets the same list and buffer, so attachments from nested multiparts
				// all land in one flat list.
				for (int j = 0; j < m; j++) {
					Part bodyPart = multipart.getBodyPart(j);
					processPart(bodyPart, attachmentRefList, bufferStr);
				}
				return;

			} else if (part.isMimeType("text/html")
					|| part.isMimeType("text/plain")) {
				if (disposition != null && !"".equals(disposition)) { // 附件
					// "attachment" matches in any letter case but "inline" only exactly; text
					// parts with any other non-empty disposition are stored neither as body nor as
					// attachment.
					if (disposition != null
							&& (disposition.equalsIgnoreCase("attachment") || disposition
									.equals("inline"))) {
						processTextPart(part, attachmentRefList);
					}
				} else {// 邮件内容
					processTextPart(part, bufferStr);
				}
			} else {
				// Leaves that are neither multipart nor text are kept only when their content is a
				// stream or an embedded message; any other content is dropped.
				Object objContent = part.getContent();
				if (objContent instanceof java.io.InputStream
						) {
					processInputStreamPart(part, attachmentRefList);
				}else if( objContent instanceof javax.mail.internet.MimeMessage ){
					processMimeMessagePart(part, attachmentRefList);
				}
			}

		} catch (MessagingException e) {
		} catch (IOException e) {
		}

	}
	
	
	/**
	 * 处理邮件正文
	 * @param part
	 * @param bufferStr
	 */
	public void processTextPart(Part part, StringBuffer bufferStr) {
		try {
			if (part == null) {
				return;
			}

			/* 内容类型为text/plain，文本类型 */

			bufferStr = bufferStr.delete(0, bufferStr.length());

			// The buffer was just emptied, so when a message has several text body parts only the
			// last one processed remains in it.
			String content = part.getContent() + "";

			/* 美化邮件正文显示 */
			if (bodyCharset == null || "".equals(bodyCharset)) {
				// With no body charset, the text is re-read using the header charset, or gbk when
				// that is also empty.
				content = formatText(content, headerCharset);
			} else {

				// A US-ASCII body is re-read as GBK; any other named body charset leaves the
				// content exactly as getContent returned it.
				if (bodyCharset.equals("US-ASCII")) {
					content = new String(content.getBytes("ISO-8859-1"), "GBK");
				}
			}
			bufferStr.append(content);

		} catch (MessagingException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * 解析邮件附件
	 * 
	 * @param part
	 * @param attachmentRefList
	 */
	public void processTextPart(Part part, List attachmentRefList) {
		try {
			if (part == null) {
				return;
			}

			String fileName = part.getFileName();

			// Names containing "gb" in any case are decoded as MIME encoded-words; others have
			// their chars taken as ISO-8859-1 bytes and re-read as gb2312. A null or blank name
			// gets a fixed default.
			if (fileName != null && !fileName.trim().equals("")) {
				if (fileName.toLowerCase().indexOf("gb") != -1) {
					fileName = javax.mail.internet.MimeUtility
							.decodeText(fileName);
				} else {
					fileName = new String(fileName.getBytes("ISO-8859-1"),
							"gb2312");
				}
			} else {
				fileName = "附件";
			}

			String contentType = part.getDataHandler().getContentType();

			if (contentType != null) {
				// Only the base type before the first ";" is kept, e.g. "text/plain; charset=gbk"
				// becomes "text/plain".
				String[] contentTypeArr = contentType.split(";");

				if (contentTypeArr != null) {
					contentType = contentTypeArr[0];
				}
			}

			DocContent doc = new DocContent();
			doc.setFileName(parseFileName(fileName));
			doc.setFileType(contentType);
			// Only name and type are recorded; the stored content is always an empty byte array.
			doc.setContent(new byte[0]);
			

			MailAttachmentRef mailAttachment = new MailAttachmentRef();
			mailAttachment.setDocContent(doc);
			// The id is the list size before adding, so on an initially empty list entries get ids
			// 0, 1, 2 in arrival order.
			mailAttachment.setFileId(String.valueOf(attachmentRefList.size()));
			
			attachmentRefList.add(mailAttachment);

		} catch (MessagingException e) {
		} catch (IOException e) {
		}
	}
	
	
	/**
	 * 解析对象
	 * @param part
	 * @param attachmentRefList
	 */
	public void processInputStreamPart(Part part, List attachmentRefList) {
		try {
			if (part == null) {
				return;
			}

			// Same name decoding, type trimming and entry building as the attachment branch of
			// processTextPart, applied to parts whose content is a raw stream.
			String fileName = part.getFileName();

			if (fileName != null && !fileName.trim().equals("")) {
				if (fileName.toLowerCase().indexOf("gb") != -1) {
					fileName = javax.mail.internet.MimeUtility
							.decodeText(fileName);
				} else {
					fileName = new String(fileName.getBytes("ISO-8859-1"),
							"gb2312");
				}
			} else {
				fileName = "附件";
			}

			String contentType = part.getDataHandler().getContentType();

			if (contentType != null) {
				String[] contentTypeArr = contentType.split(";");

				if (contentTypeArr != null) {
					contentType = contentTypeArr[0];
				}
			}

			DocContent doc = new DocContent();
			doc.setFileName(parseFileName(fileName));
			doc.setFileType(contentType);
			doc.setContent(new byte[0]);
			

			MailAttachmentRef mailAttachment = new MailAttachmentRef();
			mailAttachment.setDocContent(doc);
			mailAttachment.setFileId(String.valueOf(attachmentRefList.size()));
			
			attachmentRefList.add(mailAttachment);

		} catch (MessagingException e) {
		} catch (IOException e) {
		}
	}

	
	/**
	 * 系统对象
	 * @param part
	 * @param attachmentRefList
	 */
	public void processMimeMessagePart(Part part, List attachmentRefList) {
		try {
			if (part == null) {
				return;
			}

			String fileName = part.getFileName();

			if (fileName != null && !fileName.trim().equals("")) {
				if (fileName.toLowerCase().indexOf("gb") != -1) {
					fileName = javax.mail.internet.MimeUtility
							.decodeText(fileName);
				} else {
					fileName = new String(fileName.getBytes("ISO-8859-1"),
							"gb2312");
				}
			} else {

				// With no file name, the embedded message's charsets are parsed first; this
				// overwrites the instance's headerCharset and bodyCharset, which later parts of
				// the outer message then use.
				parseMessageCharset((Message) part.getContent());

				MimeMessage mimeMessage = (MimeMessage) part.getContent();
				String subject = mimeMessage.getSubject();

				// The subject is re-read with the body charset only when no header charset was
				// found.
				if (headerCharset == null || "".equals(headerCharset)) {
					subject = formatText(subject, bodyCharset);
				}

				// Delivery reports get a .txt name and embedded messages a .eml name built from
				// the subject, with fixed fallbacks when the subject is blank.
				if (part.isMimeType("message/delivery-status")) {// 处理邮件摘要
					if (subject != null && !subject.trim().equals("")) {
						fileName = subject + ".txt";
					} else {
						fileName = "details.txt";
					}
				} else if (part.isMimeType("message/rfc822")) {
					if (subject != null && !subject.trim().equals("")) {
						fileName = subject + ".eml";
					} else {
						fileName = "unkown.eml";
					}
				} else {
					fileName = "附件";
				}
			}

			String contentType = part.getDataHandler().getContentType();

			if (contentType != null) {
				String[] contentTypeArr = contentType.split(";");

				if (contentTypeArr != null) {
					contentType = contentTypeArr[0];
				}
			}

			DocContent doc = new DocContent();
			doc.setFileName(parseFileName(fileName));
			doc.setFileType(contentType);
			doc.setContent(new byte[0]);
			

			MailAttachmentRef mailAttachment = new MailAttachmentRef();
			mailAttachment.setDocContent(doc);
			mailAttachment.setFileId(String.valueOf(attachmentRefList.size()));

			attachmentRefList.add(mailAttachment);

		} catch (MessagingException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * 美化邮件头
	 * 
	 * @param part
	 */
	public void formatPartHeader(Part part) {
		try {
			// 名称中含引号的头视为上一个头的续行，将其值拼接到上一个头
			Enumeration enums = part.getAllHeaders();

			String name = "";
			String value = "";
			Header preHeader = null;

			while (enums.hasMoreElements()) {

				Header header = (Header) enums.nextElement();
				name = header.getName();
				// preHeader moves on to the current header even after a merge, so in a run of
				// quoted-name headers each is appended to the header just before it; setHeader
				// replaces all values of that header name.
				if (preHeader != null && name != null && name.indexOf("\"") != -1) {
					value = header.getValue();
					part.setHeader(preHeader.getName(), preHeader.getValue()
							+ value);
				}
				preHeader = header;
			}

		} catch (MessagingException e) {
		}
	}

	/**
	 * 去除文件中的非法字符
	 * 
	 * @param fileName
	 * @return
	 */
	public String parseFileName(String fileName) {

		// A null name yields an empty string rather than an exception.
		if (fileName == null) {
			return "";
		}

		// Removes backslash, colon, asterisk, question mark, double quote, angle brackets, slash
		// and vertical bar; for example "a/b:c?.txt" becomes "abc.txt".
		String regx = "\\\\|:|\\*|\\?|\"|<|>|/|\\|";

		return fileName.replaceAll(regx, "");
	}

	/**
	 * 将包含中文的字符串转换为 ISO-8859-1 编码， 再由格式将字串转换为正常的中文
	 * 
	 * @param text
	 * @param format
	 * @return
	 */
	public String formatText(String text, String format) {

		if (format == null || "".equals(format)) {
			format = defaultCharset;
		}

		if (text == null) {
			return "";
		}

		try {
			// Each char is turned back into one byte via ISO-8859-1 and the bytes are decoded with
			// the given charset; an unknown charset name yields an empty string.
			String str = new String(text.getBytes("ISO-8859-1"), format);
			return str;
		} catch (UnsupportedEncodingException e) {
			return "";
		}

	}

	/**
	 * 解析出邮件编码
	 * 
	 * @param message
	 */
	public void parseMessageCharset(Message message) {

		// Matches an encoded-word of the form "=?charset?B?text?=" or with Q, group 1 being the
		// charset.
		Pattern pattern = Pattern.compile("=\\?(.+)\\?(B|Q)\\?(.+)\\?=",
				Pattern.DOTALL);
		String[] headerArr = { "Subject", "From", "To", "Cc", "Delivered-To" };
		Matcher matcher;
		String headerInfo;

		try {
			if (message == null) {
				return;
			}

			MimeMessage mimeMessage = (MimeMessage) message;

			// Only the first matching header line sets headerCharset; if none matches, the field
			// keeps its earlier value.
			Enumeration enums = mimeMessage.getMatchingHeaderLines(headerArr);
			while (enums.hasMoreElements()) {
				headerInfo = enums.nextElement() + "";
				matcher = pattern.matcher(headerInfo);

				if (matcher.find()) {
					headerCharset = matcher.group(1);
					break;
				}
			}

			Object contentObj = message.getContent();
			if (contentObj instanceof Multipart) {
				Multipart multipart = (Multipart) contentObj;

				// Body parts are searched in order and the search stops at the first one that
				// yields a charset.
				for (int i = 0; i < multipart.getCount(); i++) {

					this.parseBodyCharset(multipart.getBodyPart(i));

					if (!"".equals(bodyCharset)) {
						break;
					}
				}
			} else {
				// A single-part message takes its charset straight from its own content type,
				// empty if none is named.
				String contentType = message.getContentType();
				bodyCharset = this.getCharset(contentType);
			}

		} catch (MessagingException e) {
		} catch (IOException e) {
		}

	}

	/**
	 * 解析出正文编码
	 * 
	 * @param part
	 */
	public void parseBodyCharset(BodyPart part) {

		String contentType = "";

		try {
			contentType = part.getContentType();

			// The part's own charset wins; only when it has none and is multipart are its children
			// searched depth-first.
			bodyCharset = this.getCharset(contentType);
			if ("".equals(bodyCharset)) {
				if (part.isMimeType("multipart/*")) {
					Multipart multipart = (Multipart) part.getContent();
					for (int i = 0; i < multipart.getCount(); i++) {

						this.parseBodyCharset(multipart.getBodyPart(i));

						if (!"".equals(bodyCharset)) {
							break;
						}
					}
				}
			}

		} catch (MessagingException e) {
		} catch (IOException e) {
		}
	}

	/**
	 * 将contentType 转化为charset
	 * 
	 * @param contentType
	 * @return
	 */
	public String getCharset(String contentType) {
		String charset = "";

		if (contentType == null) {
			return "";
		}

		// For "text/html; charset=\"UTF-8\"" the second segment contains "charset"; its text after
		// "=" is trimmed and stripped of quotes, semicolons and spaces, giving UTF-8.
		String[] arr1 = contentType.split(";");
		String[] arr2;

		for (int i = 0; i < arr1.length; i++) {
			if (arr1[i].toLowerCase().indexOf("charset") != -1) {
				arr2 = arr1[i].split("=");
				charset = arr2[1].trim();
				charset = charset.replaceAll("\"|;| ", "");

				break;
			}
		}

		return charset;

	}

	public String getBodyCharset() {
		return bodyCharset;
	}

	public void setBodyCharset(String bodyCharset) {
		this.bodyCharset = bodyCharset;
	}

	public String getHeaderCharset() {
		return headerCharset;
	}

	public void setHeaderCharset(String headerCharset) {
		this.headerCharset = headerCharset;
	}

}
