/*
 * Serializable bean for one blacklist entry, holding its own id, a user id, a name and an email
 * address, all strings set and read through plain accessors. The instance toString and the static
 * toMailBlacklistString produce the same bracketed text, leading space included.
 */
package net.privatra.bsp.mail.address.data;

import java.io.Serializable;

public class MailBlacklist
	implements Serializable{
	
	/**
	 * No field is initialised, so each one stays null until set and prints as null.
	 */
	private String blacklistId;
	private String userId;
	private String blacklistName;
	private String blacklistEmail;
	
	public MailBlacklist()
	{
		
	}

	public String getBlacklistId()
	{
		return blacklistId;
	}

	public void setBlacklistId(String blacklistId)
	{
		this.blacklistId = blacklistId;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getBlacklistName()
	{
		return blacklistName;
	}

	public void setBlacklistName(String blacklistName)
	{
		this.blacklistName = blacklistName;
	}

	public String getBlacklistEmail()
	{
		return blacklistEmail;
	}

	public void setBlacklistEmail(String blacklistEmail)
	{
		this.blacklistEmail = blacklistEmail;
	}




	/**
	 * The field order here, id, user, name, email, is the same as in the static form, so both
	 * strings match for the same bean.
	 */
	public String toString(){
			StringBuffer sb = new StringBuffer();
			sb.append(" [ blacklistId=").append(blacklistId);
			sb.append(", userId=").append(userId);
			sb.append(", blacklistName=").append(blacklistName);
			sb.append(", blacklistEmail=").append(blacklistEmail);
			sb.append("]");
			return sb.toString();
		}
	/**
	 * Static form of toString that goes through the getters. Passing null throws
	 * NullPointerException before anything is returned.
	 */
	public static String toMailBlacklistString(MailBlacklist databean){
		StringBuffer sb = new StringBuffer();
		sb.append(" [ blacklistId=").append(databean.getBlacklistId());
		sb.append(", userId=").append(databean.getUserId());
	   	sb.append(", blacklistName=").append(databean.getBlacklistName());
	   	sb.append(", blacklistEmail=").append(databean.getBlacklistEmail());
	       sb.append("]");
		return sb.toString();
	}
	
	public static String getVERInfo(){
		return "$Date: 2005/09/26 02:11:30 $,$Author: devuser $,$Revision: 1.1 $";
	}
}
