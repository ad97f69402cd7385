/*
 * Represents one mail message: the account it belongs to, the sender, To and Cc recipients with
 * descriptive text, subject, body, size, type, priority, status, receipt and schedule flags, and
 * two lists of attachment entries. The constructor creates both lists empty, so the add methods
 * and setAddGridDetail can append at once. setAddGridDetail pre-fills those lists with blank
 * MailAttachmentRefView rows from count strings. When fields are null, the getters supply
 * defaults, such as "1" for status and "0" for the receipt flag.
 */
package net.privatra.bsp.mail.mail.view;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.privatra.web.taglib.util.IAddEditGrid;

public class MailResourceView implements Serializable, IAddEditGrid {

	private static final long serialVersionUID = 1L;

	/**
	 * Primary attachment entry list; setAddGridDetail fills it from a single count, or from the
	 * second of two counts.
	 */
	private List attachmentRefList = null;

	/**
	 * Second attachment entry list; in this class only the first of two counts in
	 * setAddGridDetail, and addAttachmentRef1, add to it.
	 */
	private List attachmentRefList1 = null;

	private String resourceId;

	private String accountId;

	private String senderName;

	private String sendFrom;

	private String sendCc1;

	private String sendCc1Desc;

	private String sendTo1;

	private String sendTo1Desc;

	private String sendCc2;

	private String sendTo2;

	private String subject;

	private String content;

	/**
	 * Display size text defaulting to "0K"; getSize returns it unchanged, so after a setter call
	 * with null it yields null.
	 */
	private String size = "0K";

	private String mailType;

	private String priority;

	private String status;

	private String isReturnReceipt;

	private String sendTime;
	
	/**
	 * The schedule and save flags are strings with defaults of "0", "1" and empty; their getters
	 * return them without null substitution.
	 */
	private String isSchedule = "0";
	
	private String isSave = "1";
	
	private String scheduleTime = "";
	
//	显示头像
	private String imageUrl;

	public MailResourceView() {
		attachmentRefList = new ArrayList();
		attachmentRefList1 = new ArrayList();
	}

	public String getResourceId() {
		return resourceId == null ? "" : resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getAccountId() {
		return accountId == null ? "" : accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getSenderName() {
		return senderName == null ? "" : senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getSendFrom() {
		return sendFrom == null ? "" : sendFrom;
	}

	public void setSendFrom(String sendFrom) {
		this.sendFrom = sendFrom;
	}

	public String getSendCc1() {
		return sendCc1 == null ? "" : sendCc1;
	}

	public void setSendCc1(String sendCc1) {
		this.sendCc1 = sendCc1;
	}

	public String getSendCc2() {
		return sendCc2 == null ? "" : sendCc2;
	}

	public void setSendCc2(String sendCc2) {
		this.sendCc2 = sendCc2;
	}

	public String getSendTo1() {
		return sendTo1 == null ? "" : sendTo1;
	}

	public void setSendTo1(String sendTo1) {
		this.sendTo1 = sendTo1;
	}

	/**
	 * Only this recipient getter trims surrounding whitespace, so a stored value of " a@b " comes
	 * back as "a@b" while the raw field keeps the spaces.
	 */
	public String getSendTo2() {
		return sendTo2 == null ? "" : sendTo2.trim();
	}

	public void setSendTo2(String sendTo2) {
		this.sendTo2 = sendTo2;
	}

	public String getSubject() {
		return subject == null ? "" : subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content == null ? "" : content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getMailType() {
		return mailType == null ? "" : mailType;
	}

	public void setMailType(String mailType) {
		this.mailType = mailType;
	}

	public String getPriority() {
		return priority == null ? "" : priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	/**
	 * An unset status reads as "1" rather than empty, just as getIsReturnReceipt defaults to "0".
	 */
	public String getStatus() {
		return status == null ? "1" : status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsReturnReceipt() {
		return isReturnReceipt == null ? "0" : isReturnReceipt;
	}

	public void setIsReturnReceipt(String isReturnReceipt) {
		this.isReturnReceipt = isReturnReceipt;
	}

	public String getSendTime() {
		return sendTime == null ? "" : sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	

	/**
	 * @return 返回 imageUrl。
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * @param imageUrl 要设置的 imageUrl。
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Appends blank attachment rows according to count strings. Null args do nothing. One element
	 * adds that many rows to attachmentRefList. Two elements add args[0] rows to
	 * attachmentRefList1 and args[1] rows to attachmentRefList. Any other length changes nothing.
	 * For {"2","3"}, list1 gains 2 rows and the main list 3. Non-numeric text makes
	 * Integer.parseInt throw NumberFormatException, and zero or negative counts add nothing.
	 */
	public void setAddGridDetail(String[] args) {
		if (args == null) {
			return;
		}
		if (args.length == 1) {
			// Requires the list to be non-null; after setAttachmentRefList(null), the add call
			// would throw NullPointerException.
			int itemNum0 = Integer.parseInt(args[0]);
			for (int i = 0; i < itemNum0; i++) {
				attachmentRefList.add(new MailAttachmentRefView());
			}

		}
		if (args.length == 2) {
			int itemNum0 = Integer.parseInt(args[0]);
			for (int j = 0; j < itemNum0; j++) {
				attachmentRefList1.add(new MailAttachmentRefView());
			}

			// The second count is parsed only after the first batch is added, so a bad args[1]
			// leaves the rows from args[0] in attachmentRefList1.
			int itemNum1 = Integer.parseInt(args[1]);
			for (int i = 0; i < itemNum1; i++) {
				attachmentRefList.add(new MailAttachmentRefView());
			}
			return;
		}
	}

	public void addAttachmentRef(MailAttachmentRefView mailAttachmentRefView) {
		this.attachmentRefList.add(mailAttachmentRefView);
	}

	public void addAttachmentRef1(MailAttachmentRefView mailAttachmentRefView) {
		this.attachmentRefList1.add(mailAttachmentRefView);
	}

	public String getSendCc1Desc() {
		return sendCc1Desc;
	}

	public void setSendCc1Desc(String sendCc1Desc) {
		this.sendCc1Desc = sendCc1Desc;
	}

	public String getSendTo1Desc() {
		return sendTo1Desc;
	}

	public void setSendTo1Desc(String sendTo1Desc) {
		this.sendTo1Desc = sendTo1Desc;
	}

	/**
	 * Returns the field's own list reference, so callers that add or remove entries change this
	 * object.
	 */
	public List getAttachmentRefList() {
		return attachmentRefList;
	}

	public void setAttachmentRefList(List attachmentRefList) {
		this.attachmentRefList = attachmentRefList;
	}

	public List getAttachmentRefList1() {
		return attachmentRefList1;
	}

	public void setAttachmentRefList1(List attachmentRefList1) {
		this.attachmentRefList1 = attachmentRefList1;
	}

    
    public String getIsSchedule() {
        return isSchedule;
    }

    
    public void setIsSchedule(String isSchedule) {
        this.isSchedule = isSchedule;
    }

    
    public String getScheduleTime() {
        return scheduleTime;
    }

    
    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public String getIsSave() {
        return isSave;
    }

    public void setIsSave(String isSave) {
        this.isSave = isSave;
    }
    
    
	/**
	 * Summarises every field through the getters; the attachment lists print via List.toString,
	 * which calls toString on each MailAttachmentRefView.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ resourceId=").append(getResourceId());
		sb.append(", accountId=").append(getAccountId());
		sb.append(", senderName=").append(getSenderName());
		sb.append(", sendFrom=").append(getSendFrom());
		sb.append(", sendCc1=").append(getSendCc1());
		sb.append(", sendCc1Desc=").append(getSendCc1Desc());
		sb.append(", sendTo1=").append(getSendTo1());
		sb.append(", sendTo1Desc=").append(getSendTo1Desc());
		sb.append(", sendCc2=").append(getSendCc2());
		sb.append(", sendTo2=").append(getSendTo2());
		sb.append(", subject=").append(getSubject());
		sb.append(", content=").append(getContent());
		sb.append(", size=").append(getSize());
		sb.append(", mailType=").append(getMailType());
		sb.append(", priority=").append(getPriority());
		sb.append(", status=").append(getStatus());
		sb.append(", isReturnReceipt=").append(getIsReturnReceipt());
		sb.append(", sendTime=").append(getSendTime());
		sb.append(", isSchedule=").append(getIsSchedule());
		sb.append(", scheduleTime=").append(getScheduleTime());
		sb.append(", isSave=").append(getIsSave());
		sb.append(", imageUrl=").append(getImageUrl());
		sb.append(", attachmentRefList=").append(getAttachmentRefList());
		sb.append(", attachmentRefList1=").append(getAttachmentRefList1());
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Constant identification string built from literal pieces; it involves no instance state.
	 */
	public static String getVERInfo() {
        return "$" + "Date: 2005/09/26 02:12:07 $,$" + "Author: devuser2 $,$"
                + "Revision: 1.1 $";
    }
}
