/*
 * Resolves names for the sent, draft and trash folders, and the configured server id, from
 * properties read through MailPropertiesTool. Each Server getter reads its key. When the value is
 * null, empty or the text "null", it falls back to the matching Title getter, which in turn falls
 * back to a fixed default folder name. The fields are overwritten on every call, so they only hold
 * the last value read and never act as a cache.
 */
package net.privatra.bsp.mail;

public class TitleServerMapMail {
	private String sendServer = "";
	private String sendTitle = "";
	private String draftServer = "";
	private String draftTitle = "";
	private String trashServer = "";
	private String trashTitle = "";
	private String serverId = "";

	
	/**
	 * 获取草稿箱的类型
	 * 
	 * @return
	 */
	public String getDraftServer() {
		draftServer = MailPropertiesTool.getProperty("draft.server");
		// With draft.server unset and draft.title set to "Drafts", this returns "Drafts". A value
		// made only of spaces is not treated as empty here and is returned as is.
		if (draftServer == null || "".equals(draftServer)
				|| draftServer.trim().equals("null")){
			return getDraftTitle();
		}
		else{
			return draftServer;
		}
	}

	public String getDraftTitle() {
		draftTitle = MailPropertiesTool.getProperty("draft.title");
		if (draftTitle == null || "".equals(draftTitle)
				|| draftTitle.trim().equals("null")){
			return "草稿箱";
		}
		else{
			return draftTitle;
		}
	}

	/**
	 * 获取发件箱的类型
	 * 
	 * @return
	 */
	public String getSendServer() {
		sendServer = MailPropertiesTool.getProperty("send.server");
		if (sendServer == null || "".equals(sendServer)
				|| sendServer.trim().equals("null")){
			return getSendTitle();
		}
		else{
			return sendServer;
		}
	}

	public String getSendTitle() {
		sendTitle = MailPropertiesTool.getProperty("send.title");
		if (sendTitle == null || "".equals(sendTitle)
				|| sendTitle.trim().equals("null")){
			return "已发送邮件";
		}
		else{
			return sendTitle;
		}
	}

	/**
	 * 获取垃圾箱的类型
	 * 
	 * @return
	 */
	public String getTrashServer() {
		trashServer = MailPropertiesTool.getProperty("trash.server");
		if (trashServer == null || "".equals(trashServer)
				|| trashServer.trim().equals("null")){
			return getTrashTitle();
		}
		else{
			return trashServer;
		}
	}

	public String getTrashTitle() {
		trashTitle = MailPropertiesTool.getProperty("trash.title");
		if (trashTitle == null || "".equals(trashTitle)
				|| trashTitle.trim().equals("null")){
			return "垃圾箱";
		}
		else{
			return trashTitle;
		}
	}
	
	/**
	 * 获取配置中的ServerId
	 * @return
	 */
	public String getServerId() {
		// Unlike the folder getters, this has no default: a missing or blank serverId throws
		// RuntimeException, and the value is returned untrimmed.
		serverId = MailPropertiesTool.getProperty("serverId");
		if (serverId == null || 
			serverId.trim().equals(""))
			throw new RuntimeException("您还没有在mail.properties中配置您所使用的服务器种类，请您按照要求去配置！");
		return serverId;
	}	

}
