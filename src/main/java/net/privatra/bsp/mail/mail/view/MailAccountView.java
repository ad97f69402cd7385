/*
 * Carries one mail account's settings: the account and owning user ids, POP3, IMAP and SMTP hosts,
 * login name and password, address, display name, server type, status flags and auto-receive
 * options. It is Serializable with a fixed version id. Getters replace null with a default, mostly
 * the empty string, and toString builds a log-friendly summary that hides the password.
 */
package net.privatra.bsp.mail.mail.view;

import java.io.Serializable;

public class MailAccountView implements Serializable {

	/**
	 * Fixed serial version; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String accountId;

	private String userId;

	private String pop3Server;

	private String imapServer;

	private String smtpServer;

	private String mailUserId; // 帐号

	private String mailPassword; // 密码

	private String mailAddress; // 邮箱地址

	private String mailUserName; // 姓名

	/**
	 * Stored as a string flag; both the initializer and getIsAutoReceive fall back to "0", so a
	 * new object and one whose field was set to null read the same.
	 */
	private String isAutoReceive = "0";

	/**
	 * Defaults to 15 when no setter runs; as a primitive int it cannot be null, and it is returned
	 * unchanged with no range check.
	 */
	private int interval = 15;

	private String status;

	private String inUse;
    
	private String serverType;
	
	public MailAccountView() {
	}

	public String getAccountId() {
		return accountId == null ? "" : accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getUserId() {
		return userId == null ? "" : userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPop3Server() {
		return pop3Server == null ? "" : pop3Server;
	}

	public void setPop3Server(String pop3Server) {
		this.pop3Server = pop3Server;
	}

	public String getSmtpServer() {
		return smtpServer == null ? "" : smtpServer;
	}

	public void setSmtpServer(String smtpServer) {
		this.smtpServer = smtpServer;
	}

	public String getMailUserId() {
		return mailUserId == null ? "" : mailUserId;
	}

	public void setMailUserId(String mailUserId) {
		this.mailUserId = mailUserId;
	}

	/**
	 * Returns the stored password in clear, or an empty string when unset; only toString masks it.
	 */
	public String getMailPassword() {
		return mailPassword == null ? "" : mailPassword;
	}

	public void setMailPassword(String mailPassword) {
		this.mailPassword = mailPassword;
	}

	public String getMailUserName() {
		return mailUserName == null ? "" : mailUserName;
	}

	public void setMailUserName(String mailUserName) {
		this.mailUserName = mailUserName;
	}

	public String getIsAutoReceive() {
		return isAutoReceive == null ? "0" : isAutoReceive;
	}

	public void setIsAutoReceive(String isAutoReceive) {
		this.isAutoReceive = isAutoReceive;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public String getStatus() {
		return status == null ? "" : status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getInUse() {
		return inUse == null ? "" : inUse;
	}

	public void setInUse(String inUse) {
		this.inUse = inUse;
	}

	public String getMailAddress() {
		return mailAddress == null ? "" : mailAddress;
	}

	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

    
    public String getImapServer() {
        return imapServer==null?"":imapServer;
    }

    
    public void setImapServer(String imapServer) {
        this.imapServer = imapServer;
    }

    
    public String getServerType() {
        return serverType==null?"":serverType;
    }

    
    public void setServerType(String serverType) {
        this.serverType = serverType;
    }

    
    /**
     * Appends fields through their getters, so nulls print as their defaults; the password slot is
     * a fixed run of asterisks, so logging this object does not show the stored password.
     */
    public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ accountId=").append(getAccountId());
		sb.append(", userId=").append(getUserId());
		sb.append(", pop3Server=").append(getPop3Server());
		sb.append(", smtpServer=").append(getSmtpServer());
		sb.append(", mailUserId=").append(getMailUserId());
		sb.append(", mailPassword=").append("******");
		sb.append(", mailUserName=").append(getMailUserName());
		sb.append(", mailAddress=").append(getMailAddress());
		sb.append(", isAutoReceive=").append(getIsAutoReceive());
		sb.append(", interval=").append(getInterval());
		sb.append(", status=").append(getStatus());
		sb.append(", inUse=").append(getInUse());
        sb.append(",imapServer=").append(getImapServer());
        sb.append(",serverType=").append(getServerType());
		sb.append("]");
		return sb.toString();
	}

    /**
     * Returns a constant identification string assembled from literal pieces; it reads no instance
     * state and needs no object.
     */
    public static String getVERInfo() {
        return "$" + "Date: 2006/01/04 05:51:20 $,$"
                + "Author: devuser1 $,$" + "Revision: 1.2 $";
    }
}
