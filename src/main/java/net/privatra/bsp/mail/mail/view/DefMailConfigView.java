/*
 * Holds mail-server defaults as plain strings: POP3, SMTP and IMAP host names, a server type, size
 * limits for attachments, messages and mailboxes, and a check flag. Each field is set on its own
 * through its setter, with no validation and no rule linking fields. Most getters turn an unset
 * (null) field into an empty string, so callers can print or compare without null checks.
 */
package net.privatra.bsp.mail.mail.view;

public class DefMailConfigView {

	private String pop3Server;

	private String smtpServer;

	private String attachmentSize;

	private String mailSize;

	private String mailboxSize;

	private String isCheckFirst;
    
    private String imapServer;
    
    private String serverType;
    
    public DefMailConfigView() {
    }

    public String getServerType(){
        return serverType==null?"":serverType;
    }
    
    public void setServerType(String serverType){
        this.serverType = serverType;
    }
	public String getAttachmentSize() {
		return attachmentSize == null ? "" : attachmentSize;
	}

	public void setAttachmentSize(String attachmentSize) {
		this.attachmentSize = attachmentSize;
	}

	public String getMailboxSize() {
		return mailboxSize == null ? "" : mailboxSize;
	}

	public void setMailboxSize(String mailboxSize) {
		this.mailboxSize = mailboxSize;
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

    public String getImapServer() {
        return imapServer==null?"":imapServer;
    }

    
    public void setImapServer(String imapServer) {
        this.imapServer = imapServer;
    }

	/**
	 * Unlike the server and size getters above, this getter and getIsCheckFirst return the stored
	 * value unchanged, so they yield null until a setter has run.
	 */
	public String getMailSize() {
		return mailSize;
	}

	public void setMailSize(String mailSize) {
		this.mailSize = mailSize;
	}

	public String getIsCheckFirst() {
		return isCheckFirst;
	}

	public void setIsCheckFirst(String isCheckFirst) {
		this.isCheckFirst = isCheckFirst;
	}

	/**
	 * Builds a one-line bracketed summary through the getters, so the fields whose getters default
	 * print as empty text, while mailSize and isCheckFirst print as the word null when unset.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ pop3Server=").append(getPop3Server());
		sb.append(", smtpServer=").append(getSmtpServer());
		sb.append(", attachmentSize=").append(getAttachmentSize());
		sb.append(", mailSize=").append(getMailSize());
		sb.append(", mailboxSize=").append(getMailboxSize());
		sb.append(", isCheckFirst=").append(getIsCheckFirst());
        sb.append(",imapServer=").append(getImapServer());
		sb.append("]");
		return sb.toString();
	}
}
