/*
 * Describes one URL entry tied to a resource id and a function id, with its own id, name and note.
 * Accessors read and write the fields directly, and equals and hashCode are not overridden, so
 * entries compare by identity.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;

public class Urls implements Serializable
{
	private String urlId;
	private String urlName;
	private String resourceId;
	private String functionId;
	private String urlNote;
	
	public String getFunctionId()
	{
		return functionId;
	}
	
	public void setFunctionId(String functionId)
	{
		this.functionId = functionId;
	}
	
	public String getResourceId()
	{
		return resourceId;
	}
	
	public void setResourceId(String resourceId)
	{
		this.resourceId = resourceId;
	}
	
	public String getUrlId()
	{
		return urlId;
	}
	
	public void setUrlId(String urlId)
	{
		this.urlId = urlId;
	}
	
	public String getUrlName()
	{
		return urlName;
	}
	
	public void setUrlName(String urlName)
	{
		this.urlName = urlName;
	}
	
	public String getUrlNote()
	{
		return urlNote;
	}
	
	public void setUrlNote(String urlNote)
	{
		this.urlNote = urlNote;
	}
	
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(" [ urlId=").append(urlId);
        sb.append(", urlName=").append(urlName);
        sb.append(", resourceId=").append(resourceId);
        sb.append(", functionId=").append(functionId);
        sb.append(", urlNote=").append(urlNote);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Returns a fixed string and reads no instance state.
     */
    public static String getVERInfo()
    {
            return "$Date$,$Author$,$Revision$";
    }

}
