/*
 * Groups what a folder view shows: a Page of results, an operation status text, the mailbox used
 * size and size value, and an unread count, with zero, empty or null defaults.
 */
package net.privatra.bsp.mail.mail.data;

import net.privatra.util.Page;

public class MailFolder {
	private Page page =null;
	private String optStatus="";
	private int mailBoxUsedSize=0;
	/**
	 * Held as a float while the used size is an int; nothing here converts between them.
	 */
	private float mailBoxSizeB=0;
	private int notReadMailNum=0;
	public String getOptStatus() {
		return optStatus;
	}
	public Page getPage() {
		return page;
	}
	public void setOptStatus(String string) {
		optStatus = string;
	}
	public void setPage(Page page) {
		this.page = page;
	}
	public float getMailBoxSizeB() {
		return mailBoxSizeB;
	}
	public int getMailBoxUsedSize() {
		return mailBoxUsedSize;
	}
	public void setMailBoxSizeB(float f) {
		mailBoxSizeB = f;
	}
	public void setMailBoxUsedSize(int i) {
		mailBoxUsedSize = i;
	}
	public int getNotReadMailNum() {
		return notReadMailNum;
	}
	public void setNotReadMailNum(int notReadMailNum) {
		this.notReadMailNum = notReadMailNum;
	}

}
