/*
 * Holds one record linking a user id to a structure type and its name, a structure id, an organ
 * name and a root id, all as strings. Every accessor reads or writes its field directly with no
 * lookups, and equals and hashCode are not overridden, so records compare by identity.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;

public class StruTypeRef implements Serializable
{
	private String userId;
	
	private String struType;
	
	private String struTypeName;
	
	private String struId;
	
	private String organName;

	private String rootId;
	
	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getStruType()
	{
		return struType;
	}

	public void setStruType(String struType)
	{
		this.struType = struType;
	}

	public String getStruId()
	{
		return struId;
	}

	public void setStruId(String struId)
	{
		this.struId = struId;
	}

	public String getOrganName()
	{
		return organName;
	}

	public void setOrganName(String organName)
	{
		this.organName = organName;
	}


	/**
	 * Prints all six fields; the two read through getters return their raw fields, so nothing is
	 * loaded.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append(" [ userId=").append(userId);
		sb.append(", struType=").append(struType);
		sb.append(", struTypeName=").append(getStruTypeName());
		sb.append(", struId=").append(struId);
		sb.append(", organName=").append(organName);
		sb.append(", rootId=").append(getRootId());
		sb.append("]");
		return sb.toString();
	}

	public String getStruTypeName()
	{
		return struTypeName;
	}

	public void setStruTypeName(String struTypeName)
	{
		this.struTypeName = struTypeName;
	}


	public String getRootId() {
		return rootId;
	}

	
	public void setRootId(String rootId) {
		this.rootId = rootId;
	}

}
