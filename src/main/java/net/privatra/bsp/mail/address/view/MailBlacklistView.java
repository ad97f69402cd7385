/*
 * Carries one blocked-sender record: its id, owning user id, a name and an email address. Every
 * getter maps null to an empty string, so toString and the static formatter never print "null" for
 * a field. There are no lists or computed values; all state is the four strings filled by their
 * setters.
 */
package net.privatra.bsp.mail.address.view;

import java.io.Serializable;

public class MailBlacklistView implements Serializable{
    /**
     * The fields start null, and since getters report null as "", an unset value and an empty
     * value look the same to callers.
     */
    private String blacklistId;
    private String userId;      //所属用户ID
    private String blacklistName;
    private String blacklistEmail;  //邮箱地址
    
    public MailBlacklistView() {
    }
    public String getBlacklistId() {
        return (blacklistId == null) ? "" : blacklistId;
    }
    public void setBlacklistId(String blacklistId) {
        this.blacklistId = blacklistId;
    }
    
    public String getUserId() {
        return (userId == null) ? "" : userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    public String getBlacklistName() {
        return (blacklistName == null) ? "" : blacklistName;
    }
    public void setBlacklistName(String blacklistName) {
        this.blacklistName = blacklistName;
    }
    
    public String getBlacklistEmail() {
        return (blacklistEmail == null) ? "" : blacklistEmail;
    }
    public void setBlacklistEmail(String blacklistEmail) {
        this.blacklistEmail = blacklistEmail;
    }

// 系统调用方法开始

    /**
     * 打印VO
     */
    public String toString() {
        // With only the email set to "E", this gives " [ blacklistId=, userId=, blacklistName=,
        // blacklistEmail=E]".
        StringBuffer buf = new StringBuffer();
        
        buf.append(" [ blacklistId=").append(getBlacklistId());
        buf.append(", userId=").append(getUserId());
        buf.append(", blacklistName=").append(getBlacklistName());
        buf.append(", blacklistEmail=").append(getBlacklistEmail());
        buf.append("]");
        return buf.toString();
    }
    
    /**
     * Gives the same text as toString for the passed bean; a null bean throws
     * NullPointerException.
     */
    public static String toMailBlacklistViewString(MailBlacklistView bean){
        StringBuffer buf = new StringBuffer();
        
        buf.append(" [ blacklistId=").append(bean.getBlacklistId());
        buf.append(", userId=").append(bean.getUserId());
        buf.append(", blacklistName=").append(bean.getBlacklistName());
        buf.append(", blacklistEmail=").append(bean.getBlacklistEmail());
        buf.append("]");
        return buf.toString();   
    }

    /**
     * 版本信息
     */
    public static String getVERInfo() {
        // Returns a fixed string and reads no instance state.
        return "$Date: 2005/09/26 02:11:30 $,$Author: jdoe $,$Revision: 1.1 $";
    }
// 系统调用方法结束
}
