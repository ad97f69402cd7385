/*
 * Serializable bean that pairs a category id with its user id and a display name. The instance
 * toString and the static toMailAddressCategoryString format the same three fields into one
 * bracketed line.
 */
package net.privatra.bsp.mail.address.data;

import java.io.Serializable;

public class MailAddressCategory
	implements Serializable{
	
	/**
	 * Unlike MailAddress, these fields start as null, so unset values print as null in both text
	 * forms.
	 */
	private String categoryId;
	private String userId;
	private String categoryName;
	
	public MailAddressCategory()
	{
		
	}

	public String getCategoryId()
	{
		return categoryId;
	}

	public void setCategoryId(String categoryId)
	{
		this.categoryId = categoryId;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getCategoryName()
	{
		return categoryName;
	}

	public void setCategoryName(String categoryName)
	{
		this.categoryName = categoryName;
	}


	public String toString(){
			StringBuffer sb = new StringBuffer();
			sb.append(" [ categoryId=").append(categoryId);
			sb.append(", userId=").append(userId);
			sb.append(", categoryName=").append(categoryName);
			sb.append("]");
			return sb.toString();
		}
	/**
	 * Reads through the getters and matches the toString output. A null argument throws
	 * NullPointerException.
	 */
	public static String toMailAddressCategoryString(MailAddressCategory databean){
		StringBuffer sb = new StringBuffer();
		sb.append(" [ categoryId=").append(databean.getCategoryId());
		sb.append(", userId=").append(databean.getUserId());
	   	sb.append(", categoryName=").append(databean.getCategoryName());
	       sb.append("]");
		return sb.toString();
	}
	
	public static String getVERInfo(){
		return "$Date: 2005/09/26 02:11:30 $,$Author: devuser $,$Revision: 1.1 $";
	}

}
