/*
 * Holds one mail account's settings: the owning user, POP3, IMAP and SMTP hosts, login
 * credentials, address, auto-receive flag, polling interval, status flags and server type. Apart
 * from getServerType and toString, every accessor just reads or writes its field.
 */
package net.privatra.bsp.mail.mail.data;

import java.io.Serializable;

public class MailAccount implements Serializable {
	private String accountId;
	private String userId;
	private String pop3Server;
	private String smtpServer;
	private String mailUserId;
	private String mailPassword;
	private String mailUserName;
	private String mailAddress;
	/**
	 * Kept as a String, as are status and inUse; this class checks none of their values.
	 */
	private String isAutoReceive;
	/**
	 * Defaults to 0 when never set, since it is a primitive.
	 */
	private int interval;
	private String status;	
	private String inUse;
	private String imapServer;
	private String serverType; 
	
	public String getImapServer() {
		return imapServer;
	}
	public void setImapServer(String imapServer) {
		this.imapServer = imapServer;
	}
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getPop3Server() {
		return pop3Server;
	}
	public void setPop3Server(String pop3Server) {
		this.pop3Server = pop3Server;
	}
	public String getSmtpServer() {
		return smtpServer;
	}
	public void setSmtpServer(String smtpServer) {
		this.smtpServer = smtpServer;
	}
	public String getMailUserId() {
		return mailUserId;
	}
	public void setMailUserId(String mailUserId) {
		this.mailUserId = mailUserId;
	}
	public String getMailPassword() {
		return mailPassword;
	}
	public void setMailPassword(String mailPassword) {
		this.mailPassword = mailPassword;
	}
	public String getMailUserName() {
		return mailUserName;
	}
	public void setMailUserName(String mailUserName) {
		this.mailUserName = mailUserName;
	}
	public String getIsAutoReceive() {
		return isAutoReceive;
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
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getInUse() {
		return inUse;
	}
	public void setInUse(String inUse) {
		this.inUse = inUse;
	}
	public String getMailAddress() {
		return mailAddress;
	}
	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}
	
	/**
	 * Prints every field but masks the password. A null password prints as null, and any other
	 * value, even an empty one, prints as six asterisks, so logging an account does not show it.
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(" [ accountId="+accountId );
		sb.append(", userId="+userId);
		sb.append(", pop3Server="+pop3Server);
		sb.append(", smtpServer="+smtpServer );
		sb.append(", mailUserId="+mailUserId );
		sb.append(", mailPassword="+(mailPassword==null?null:"******"));
		sb.append(", mailUserName="+mailUserName );
		sb.append(", isAutoReceive="+isAutoReceive);
		sb.append(", mailAddress="+mailAddress );
		sb.append(", interval="+interval  );
		sb.append(", status="+status );
		sb.append(", inUse="+inUse );
		sb.append(",imapServer="+imapServer);
		sb.append(",serverType="+serverType);
		sb.append("]" );
		return sb.toString();
	}
	/**
	 * Returns a fixed string of version-control keywords and depends on no instance state.
	 */
	public static String getVERInfo(){
		return "$Date: 2006/01/04 12:50:02 $,$Author: mailadmin $,$Revision: 1.3 $";
	}
	/**
	 * Returns an empty string instead of null, so callers can compare the result without a null
	 * check. toString still prints the raw field, which may show null.
	 */
	public String getServerType() {
		return serverType==null?"":serverType;
	}
	public void setServerType(String serverType) {
		this.serverType = serverType;
	}
}
