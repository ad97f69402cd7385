package net.privatra.bsp.organization.view;

/**
 * Serializable view of one parameter value held for one organ: organId, parmsName, parmsValue and
 * note. Every getter turns null into "".
 */
public class OrganParmsView
    implements java.io.Serializable
{


	
	/**
	 * hold the value of the field organId
	 */
    private String organId;

    /**
     * hold the value of the field parmsName 参数名称
     */
    private String parmsName;
    
    /**
     * hold the value of the field parmsValue 参数值
     */
    private String parmsValue;
    
    /**
     * hold the value of the field note  描述
     */
    private String note;
    

    /**
     * Get the organId value.
     * @return the organId value.
     */
    public String getOrganId () {
    	return (this.organId ==null)? "" : this.organId;
    }

    /**
     * Set the organId value.
     * @param organId the new organId value.
     */
    public void setOrganId ( String organId) {
    	this.organId = organId;
    }

    /**
     * Get the parmsName value.
     * @return the parmsName value.
     */
    public String getParmsName (){
    	return (this.parmsName == null)?"" : this.parmsName;
    }
    
    /*
	   * Set the parmsName
	   */
    /**
     * Set the parmsName value.
     * @param parmsName the new parmsName value.
     */
    public void setParmsName ( String parmsName) {
    	this.parmsName = parmsName;
    }

    /**
     * Get the parmsValue value.
     * @return the parmsValue value.
     */
    public String getParmsValue (){
    	// A missing value and an empty value both read as "" here.
    	return (this.parmsValue == null) ? "" : this.parmsValue;
    }

	/**
	* Set the parmsValue value.
	* @param parmsValue the new parmsValue value.
	*/
    public void setParmsValue (String parmsValue){
    	this.parmsValue = parmsValue;
    }

    
    /**
     * Get the note value.
     * @return the note value.
     */
    public String getNote (){
    	return (this.note == null ) ? "" : this.note;
    }
    
    /**
     * Set the note value.
     * @param  note the new note value.
     */
    public void setNote (String  note){
    	this.note = note;
    }

    /**
     * Return the String of the Object
     */
    public String toString(){
    	// Unset fields print as empty, not "null".
    	StringBuffer sb = new StringBuffer();
        sb.append(" [ organId="+this.getOrganId());
        sb.append(", parmsName="+this.getParmsName());
        sb.append(", parmsValue="+this.getParmsValue());
        sb.append(", note="+this.getNote());
        sb.append("]");
        return sb.toString();
    }

    /**
     * Return the String of the Object
     */
public static String toPubOrganParmsViewString(OrganParmsView organParmsView){
    // Same text as toString. A null argument throws NullPointerException.
    StringBuffer sb = new StringBuffer();
    sb.append(" [ organId="+organParmsView.getOrganId());
     sb.append(", parmsName="+organParmsView.getParmsName());
     sb.append(", parmsValue="+organParmsView.getParmsValue());
     sb.append(", note="+organParmsView.getNote());
    sb.append("]");
    return sb.toString();
}

    /**
     *  return the informations of the version of this file
     * @return   the version information
     */
    public static String getVERInfo()
    {
        return  "$Date: 2005/01/24 01:56:19 $,$Author: kpage $,$Revision: 1.1 $";
    }
}
