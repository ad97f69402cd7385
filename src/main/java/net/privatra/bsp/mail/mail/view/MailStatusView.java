/*
 * Holds per-folder mail statistics for display: total, unread and new message counts, a total-size
 * text, a percent text, a mail type, and the folder's short and full names. Every field starts at
 * 0 or the empty string, and the setters store values as given. The counts therefore arrive
 * already computed, and size and percent arrive already formatted as text.
 */
package net.privatra.bsp.mail.mail.view;

import java.io.Serializable;

public class MailStatusView implements Serializable {

    private static final long serialVersionUID = 1L;

    private int totalNum = 0;
    
    private int unReadNum = 0;
    
    private int newNum = 0;
    
    private String totalSize = "";
    
    private String percent = "";
    
    private String mailType = "";
    
    private String folderName = "";
    
    private String folderFullName = "";
    
    public MailStatusView() {
    }
    
    
    public String getFolderFullName() {
        return folderFullName;
    }

    
    public void setFolderFullName(String folderFullName) {
        this.folderFullName = folderFullName;
    }


    public String getFolderName() {
        return folderName;
    }

    
    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getMailType() {
        return mailType;
    }

    public String getPercent() {
        return percent;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    /**
     * Setters accept null, after which the matching getter returns null instead of the
     * empty-string starting value.
     */
    public void setMailType(String i) {
        mailType = i;
    }

    public void setPercent(String f) {
        percent = f;
    }

    public void setTotalNum(int i) {
        totalNum = i;
    }

    public void setTotalSize(String i) {
        totalSize = i;
    }

    public void setUnReadNum(int i) {
        unReadNum = i;
    }

    public int getNewNum() {
        return newNum;
    }

    public void setNewNum(int newNum) {
        this.newNum = newNum;
    }

    /**
     * Reads the fields directly rather than through the getters, which makes no difference here
     * because these getters add no defaults.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(" [ totalNum=").append(totalNum);
        sb.append(", unReadNum=").append(unReadNum);
        sb.append(", totalSize=").append(totalSize);
        sb.append(", percent=").append(percent);
        sb.append(", mailType=").append(mailType);
        sb.append("]");
        return sb.toString();
    }
}
