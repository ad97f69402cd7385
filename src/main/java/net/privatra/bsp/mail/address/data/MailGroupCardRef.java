/*
 * Serializable bean that links a group id to a card id under its own id, and also carries a card
 * name and email. Both text forms read the email through getCardEmail, so they show its
 * substitution rather than the raw field.
 */
package net.privatra.bsp.mail.address.data;

import java.io.Serializable;

public class MailGroupCardRef
	implements Serializable{
	
	private String id;
	private String groupId;
	private String cardId;
	
	/**
	 * These two fields are set through setCardName and setCardEmail, whose parameter names differ
	 * from the field names.
	 */
	private String cardName;
	private String cardEmail;
	
	public MailGroupCardRef()
	{
		
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getGroupId()
	{
		return groupId;
	}

	public void setGroupId(String groupId)
	{
		this.groupId = groupId;
	}

	public String getCardId()
	{
		return cardId;
	}

	public void setCardId(String cardId)
	{
		this.cardId = cardId;
	}





	/**
	 * Starts with " [ id=" while toMailGroupCardRefString starts with "[ id=" with no space, so
	 * the two strings differ by one leading character.
	 */
	public String toString(){
			StringBuffer sb = new StringBuffer();
			sb.append(" [ id=").append(id);
			sb.append(", groupId=").append(groupId);
			sb.append(", cardId=").append(cardId);
			sb.append(", cardName=").append(getCardName());
			sb.append(", cardEmail=").append(getCardEmail());
			sb.append("]");
			return sb.toString();
		}
	public static String toMailGroupCardRefString(MailGroupCardRef databean){
		StringBuffer sb = new StringBuffer();
		sb.append("[ id=").append(databean.getId());
		sb.append(", groupId=").append(databean.getGroupId());
	   	sb.append(", cardId=").append(databean.getCardId());
	   	sb.append(", cardName=").append(databean.getCardName());
	   	sb.append(", cardEmail=").append(databean.getCardEmail());
	       sb.append("]");
		return sb.toString();
	}
	
	public static String getVERInfo(){
		return "$Date: 2005/09/26 02:11:30 $,$Author: devuser $,$Revision: 1.1 $";
	}

	/**
	 * A null or empty email comes back as a single space: after setCardEmail(""), getCardEmail()
	 * gives " ". Any other value, including text that is only whitespace, comes back unchanged, so
	 * callers cannot tell an unset email from one set to a space.
	 */
	public String getCardEmail()
	{
		if(cardEmail==null||cardEmail.equals("")) {
			return " ";
		}
		return cardEmail;
	}

	public String getCardName()
	{
		return cardName;
	}

	public void setCardEmail(String email)
	{
		cardEmail = email;
	}

	public void setCardName(String name)
	{
		cardName = name;
	}
}
