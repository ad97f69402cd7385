/*
 * Carries one attachment link from a mail resource to a file, plus the loaded document content and
 * a deletion mark that is used when sizing a mail.
 */
package net.privatra.bsp.mail.mail.data;

import java.io.Serializable;

import net.privatra.bsp.base.doc.data.DocContent;

public class MailAttachmentRef implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String id;
	private String resourceId;
	private String fileId;
	/**
	 * Not stored by the JDBC DAO, which maps only id, resourceId and fileId; callers must set it
	 * before MailResource.getStatSize reads it.
	 */
	private DocContent docContent;
	/**
	 * Starts empty rather than null, so getStatSize can call equalsIgnoreCase on it. A value of
	 * "1" excludes the attachment from that size.
	 */
	private String isDelete="";
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getResourceId() {
		return resourceId;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	public String getFileId() {
		return fileId;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public DocContent getDocContent() {
		return docContent;
	}
	public void setDocContent(DocContent docContent) {
		this.docContent = docContent;
	}
	public String getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}
	/**
	 * Leaves docContent out of the text.
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(" [ id="+id );
		sb.append(", resourceId="+resourceId );
		sb.append(", fileId="+fileId);		
		sb.append(", isDelete="+isDelete);		
		sb.append("]" );
		return sb.toString();
	}
	public static String getVERInfo(){
		return "$Date: 2006/03/23 07:24:07 $,$Author: devuser $,$Revision: 1.2 $";
	}
	
}
