/*
 * Models one mail message with its addressing, body, scheduling flags and two lists of attachment
 * links. The getters for sendCc, sendTo, subject, content and sendTime never return null or an
 * empty string; they substitute a single space instead. getStatSize builds on those getters to
 * estimate the mail's byte size from its text and its undeleted attachment contents. The
 * constructor gives both lists empty ArrayLists, which the add methods rely on.
 */
package net.privatra.bsp.mail.mail.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MailResource implements Serializable {
	private static final long serialVersionUID = 1L;
	private String resourceId;
	private String accountId;
	private String senderName;
	private String sendFrom;
	/**
	 * These text fields start as a single space, matching what their getters return for null or
	 * empty values.
	 */
	private String sendCc =" ";
	private String sendTo =" ";
	private String subject=" ";
	private String content=" ";
	private int size;
	private String mailType;
	private String priority;
	private String status;
	private String isReturnReceipt;
	private String sendTime =" ";
	/**
	 * Defaults to "0" with an empty schedule time; this class does not interpret either one.
	 */
	private String isSchedule="0";
	private String scheduleTime="";
	private int fileCount;
	private String description="";
	/**
	 * Two separate attachment lists. getStatSize counts both in the same way, and nothing here
	 * stops one entry appearing in both.
	 */
	private List attachmentRefList =null;
	private List attachmentRefList1 =null;
	
	public MailResource() {
		super();
		this.attachmentRefList = new ArrayList();
		this.attachmentRefList1 = new ArrayList();
	}
	
	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getSendFrom() {
		return sendFrom;
	}

	public void setSendFrom(String sendFrom) {
		this.sendFrom = sendFrom;
	}

	/**
	 * Comparing against an empty string is true only for empty input, so only null or "" becomes a
	 * space. Whitespace-only values are returned as they are.
	 */
	public String getSendCc() {
		if(sendCc==null||sendCc.equalsIgnoreCase(""))
			return " ";
		return sendCc;
	}

	public void setSendCc(String sendCc) {
		
		this.sendCc = sendCc;
	}

	public String getSendTo() {
		if(sendTo==null||sendTo.equalsIgnoreCase(""))
			return " ";		
		return sendTo;
	}

	public void setSendTo(String sendTo) {
		this.sendTo = sendTo;
	}

	public String getSubject() {
		if(subject==null||subject.equalsIgnoreCase(""))
			return " ";		
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		if(content==null||content.equalsIgnoreCase(""))
			return " ";
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getMailType() {
		return mailType;
	}

	public void setMailType(String mailType) {
		this.mailType = mailType;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsReturnReceipt() {
		return isReturnReceipt;
	}

	public void setIsReturnReceipt(String isReturnReceipt) {
		this.isReturnReceipt = isReturnReceipt;
	}
	public String getSendTime() {
		if(sendTime==null||sendTime.equalsIgnoreCase(""))
			return " ";
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		
		this.sendTime = sendTime;
	}
	public List getAttachmentRefList() {
		return attachmentRefList;
	}

	/**
	 * Accepts null. After that, addAttachmentRef throws NullPointerException, while getStatSize
	 * skips the list.
	 */
	public void setAttachmentRefList(List attachmentRefList) {
		this.attachmentRefList = attachmentRefList;
		
	}
	public void addAttachmentRef(MailAttachmentRef mailAttachmentRef) {
		
		this.getAttachmentRefList().add(mailAttachmentRef);
	}
	public void addAttachmentRef1(MailAttachmentRef mailAttachmentRef) {
		
		this.getAttachmentRefList1().add(mailAttachmentRef);
	}
	public int getFileCount() {
		return fileCount;
	}
	
	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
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

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Counts the bytes of senderName, sendFrom, sendCc, sendTo, subject and content in the
	 * platform default charset. It then adds the content length of each attachment in both lists
	 * whose isDelete is not "1", ignoring case. The padded getters never yield null, so an empty
	 * cc still adds one byte. Example with a one-byte charset: senderName "Bob" 3, sendFrom null
	 * 0, sendCc "" 1, sendTo "a@b" 3, subject null 1, content "Hi" 2, one live 10-byte attachment
	 * 10, and one marked "1" 0, giving 20. The stored size field plays no part.
	 */
	public int getStatSize(){
		int size=0;
		if(this.getSenderName()!=null)
		size+=this.getSenderName().getBytes().length;
		if(this.getSendFrom()!=null)
		size+=this.getSendFrom().getBytes().length;
		if(this.getSendCc()!=null)
		size+=this.getSendCc().getBytes().length;
		if(this.getSendTo()!=null)
		size+=this.getSendTo().getBytes().length;
		if(this.getSubject()!=null)
		size+=this.getSubject().getBytes().length;
		if(this.getContent()!=null)
		size+=this.getContent().getBytes().length;
		if(this.getAttachmentRefList()!=null)
		{
			for(int i=0; i<this.getAttachmentRefList().size(); i++)
			{
				MailAttachmentRef mailAttachmentRef = (MailAttachmentRef)this.getAttachmentRefList().get(i);
				// Every entry needs a non-null isDelete, and every undeleted entry needs a
				// non-null docContent, because both are read without a check. Entries loaded by
				// the JDBC DAO have no docContent until a caller sets it.
				if(!mailAttachmentRef.getIsDelete().equalsIgnoreCase("1"))
				 	if(mailAttachmentRef.getDocContent().getContent()!=null)
				 		size+=mailAttachmentRef.getDocContent().getContent().length;
			}
		}
		if(this.getAttachmentRefList1()!=null)
		{
			for(int i=0; i<this.getAttachmentRefList1().size(); i++)
			{
				MailAttachmentRef mailAttachmentRef = (MailAttachmentRef)this.getAttachmentRefList1().get(i);
				if(!mailAttachmentRef.getIsDelete().equalsIgnoreCase("1"))
				 	if(mailAttachmentRef.getDocContent().getContent()!=null)
				 		size+=mailAttachmentRef.getDocContent().getContent().length;
			}
		}
		return size;
	}
	/**
	 * Prints the raw fields, so null or empty text shows as stored rather than as the getters'
	 * space. The lists print through MailAttachmentRef.toString.
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(" [ resourceId="+resourceId);
		sb.append(", accountId="+accountId);
		sb.append(", senderName="+senderName);
		sb.append(", sendFrom="+sendFrom);
		sb.append(", sendCc="+sendCc);
		sb.append(", sendTo="+sendTo);
		sb.append(", subject="+subject);
		sb.append(", content="+content);
		sb.append(", size="+size);
		sb.append(", mailType="+mailType);
		sb.append(", priority="+priority);
		sb.append(", status="+status);
		sb.append(", isReturnReceipt="+isReturnReceipt);
		sb.append(", sendTime="+sendTime);
		sb.append(", isSchedule="+isSchedule);
		sb.append(", scheduleTime="+scheduleTime);
		sb.append(", fileCount="+fileCount);		
		sb.append(",attachmentRefList="+attachmentRefList);		
		sb.append(",attachmentRefList1="+attachmentRefList1);					
		sb.append("]");
		return sb.toString();
	}
	/**
	 * Returns a fixed version-control keyword string, independent of any instance.
	 */
	public static String getVERInfo(){
		return "$Date: 2006/04/04 00:38:47 $,$Author: devuser $,$Revision: 1.4 $";
	}
}
