package net.privatra.bsp.organization.view;

/**
 * Serializable view of an event type. sys is display text derived from isSys; only setIsSys
 * updates it, and it has no setter of its own.
 */
public class HrEventTypeView
    implements java.io.Serializable
{



	
	/**
	 * hold the value of the field eventType
	 */
    private String eventType;

    /**
     * hold the value of the field organType
     */
    private String  organType;
    
    /**
     * hold the value of the field typeName
     */
    private String typeName;
    
    /**
     * hold the value of the field isSys
     */
    private String isSys;
    
    /**
     * display text of isSys
     */
    private String sys;
    

    /**
     * Get the eventType value.
     * @return the eventType value.
     */
    public String getEventType () {
    	return (this.eventType ==null)? "" : this.eventType;
    }

    /**
     * Set the eventType value.
     * @param eventType the new eventType value.
     */
    public void setEventType ( String eventType) {
    	this.eventType = eventType;
    }

    /**
     * Get the organType value.
     * @return the organType value.
     */
    public String getOrganType (){
    	return (this.organType == null)?"" : this.organType;
    }
    
    /*
	   * Set the organType
	   */
    /**
     * Set the organType value.
     * @param organType the new organType value.
     */
    public void setOrganType ( String organType) {
    	this.organType = organType;
    }

    /**
     * Get the typeName value.
     * @return the typeName value.
     */
    public String getTypeName (){
    	return (this.typeName == null)?"" : this.typeName;
    }
    
    /**
     * Set the typeName value.
     * @param typeName the new typeName value.
     */
    public void setTypeName ( String typeName) {
    	this.typeName = typeName;
    }
    
    /**
     * Get the isSys value.
     * @return the isSys value.
     */
    public String getIsSys (){
    	return (this.isSys == null)?"" : this.isSys;
    }

	/**
	* Set the isSys value and its display text.
	* @param isSys the new isSys value.
	*/
    public void setIsSys (String isSys){
    	this.isSys = isSys;
    	// Exact, case-sensitive match on "1". Null, "0", " 1" or any other value all get the
    	// second text.
    	if("1".equals(this.isSys)){
    		this.sys = "是";
    	}else{
    		this.sys = "否";
    	}
    }
    
    /**
     * Return the String of the Object
     */
    public String toString(){
    	// sys is left out; only the raw isSys value is printed.
    	StringBuffer sb = new StringBuffer();
        sb.append(" [ eventType="+this.getEventType());
        sb.append(", organType="+this.getOrganType());
        sb.append(", typeName="+this.getTypeName());
        sb.append(", isSys="+this.getIsSys());
        sb.append("]");
        return sb.toString();
    }

    /**
     *  return the informations of the version of this file
     * @return   the version information
     */
    public static String getVERInfo()
    {
        return  "$Date: 2005/01/16 13:53:47 $,$Author: mroe $,$Revision: 1.1 $";
    }
    
    
    /**
     * Returns null until setIsSys has been called, because sys has no initial value.
     */
    public String getSys() {
		return sys;
	}
}
