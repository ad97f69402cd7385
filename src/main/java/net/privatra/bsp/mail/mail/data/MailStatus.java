/*
 * Holds mailbox statistics for one mail type: total and unread message counts, a total size and a
 * percent value, each defaulting to zero. The setters store values unchanged, and toString prints
 * all five.
 */
package net.privatra.bsp.mail.mail.data;

import java.io.Serializable;

public class MailStatus implements Serializable {
	private int totalNum =0;
	private int unReadNum=0;	
	private int totalSize=0;
	/**
	 * Stored as given; nothing here computes it from totalSize or limits it to a range.
	 */
	private float percent=0;
	private int mailType=0;
	public int getMailType() {
		return mailType;
	}
	public float getPercent() {
		return percent;
	}
	public int getTotalNum() {
		return totalNum;
	}
	public int getTotalSize() {
		return totalSize;
	}
	public int getUnReadNum() {
		return unReadNum;
	}
	public void setMailType(int i) {
		mailType = i;
	}
	public void setPercent(float f) {
		percent = f;
	}
	public void setTotalNum(int i) {
		totalNum = i;
	}
	public void setTotalSize(int i) {
		totalSize = i;
	}
	public void setUnReadNum(int i) {
		unReadNum = i;
	}
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(" [ totalNum="+totalNum);
		sb.append(", unReadNum="+unReadNum);		
		sb.append(", totalSize="+totalSize);
		sb.append(", percent="+percent);
		sb.append(", mailType="+mailType);
		sb.append("]");
		return sb.toString();
	}
}
