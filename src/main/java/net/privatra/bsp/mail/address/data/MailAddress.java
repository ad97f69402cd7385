/*
 * Holds one address-book entry as a serializable bean. Its string fields are an id, a name, an
 * email, a type and a category id, and it also carries a raw list of group-card references.
 * toString and the static toMailAddressString build the same bracketed text from these values.
 */
package net.privatra.bsp.mail.address.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MailAddress
	implements Serializable{
	
	/**
	 * Every string field starts as an empty string rather than null, so an unset value prints as
	 * nothing after its "=" instead of the word null.
	 */
	private String addressId = "";
	private String addressName = "";
	private String addressEmail = "";
	private String addressType = "";
	private String categoryId = "";
	/**
	 * This is a raw List with no element type. The setter replaces the reference outright, so the
	 * list can become null or hold any objects a caller puts in.
	 */
	private List mailGroupCardRefList = new ArrayList();
	
	public MailAddress()
	{
		
	}
	
	public String getAddressId()
	{
		return addressId;
	}

	public void setAddressId(String addressId)
	{
		this.addressId = addressId;
	}
	
	public String getAddressName()
	{
		return addressName;
	}

	public void setAddressName(String addressName)
	{
		this.addressName = addressName;
	}
	
	
	public String getAddressEmail()
	{
		return addressEmail;
	}

	public void setAddressEmail(String addressEmail)
	{
		this.addressEmail = addressEmail;
	}

	public String getAddressType()
	{
		return addressType;
	}

	public void setAddressType(String addressType)
	{
		this.addressType = addressType;
	}

	public String getCategoryId()
	{
		return categoryId;
	}

	public void setCategoryId(String categoryId)
	{
		this.categoryId = categoryId;
	}


	/**
	 * Appends the list through its getter, which relies on the list's own toString, so a null list
	 * prints as null. The output begins with a space, for example " [ addressId=7, addressName=,
	 * ... ]".
	 */
	public String toString(){
			StringBuffer sb = new StringBuffer();
			sb.append(" [ addressId=").append(addressId);
			sb.append(", addressName=").append(addressName);
			sb.append(", addressEmail=").append(addressEmail);
			sb.append(", addressType=").append(addressType);
			sb.append(", categoryId=").append(categoryId);
			sb.append(", mailGroupCardRefList=").append(getMailGroupCardRefList());
			sb.append("]");
			return sb.toString();
		}
	/**
	 * Static twin of toString that reads every value through the getters and gives the same text.
	 * A null databean throws NullPointerException at the first getter.
	 */
	public static String toMailAddressString(MailAddress databean){
		StringBuffer sb = new StringBuffer();
		sb.append(" [ addressId=").append(databean.getAddressId());
		sb.append(", addressName=").append(databean.getAddressName());
	   	sb.append(", addressEmail=").append(databean.getAddressEmail());
	       sb.append(", addressType=").append(databean.getAddressType());
	       sb.append(", categoryId=").append(databean.getCategoryId());
	       sb.append(", mailGroupCardRefList=").append(databean.getMailGroupCardRefList());
	       sb.append("]");
		return sb.toString();
	}
	
	public static String getVERInfo(){
		return "$Date: 2005/09/26 02:11:30 $,$Author: devuser $,$Revision: 1.1 $";
	}

	public List getMailGroupCardRefList()
	{
		return mailGroupCardRefList;
	}

	/**
	 * Keeps the caller's list object itself, so later changes made through either reference show
	 * up in this bean.
	 */
	public void setMailGroupCardRefList(List list)
	{
		mailGroupCardRefList = list;
	}

}
