package net.privatra.bsp.organization.view;

/**
 * Serializable view of one event. String getters turn null into "". scn is an int and reads 0
 * until set.
 */
public class HrEventView
    implements java.io.Serializable
{


	
	/**
	 * hold the value of the field eventId
	 */
    private String eventId;

    /**
     * hold the value of the field struId
     */
    private String struId;
    
    /**
     * hold the value of the field scn
     */
    private int scn;
    
    /**
     * hold the value of the field eventType
     */
    private String eventType;
    
    /**
     * hold the value of the field eventTypeName
     */
    private String eventTypeName;
    /**
     * hold the value of the field eventDate
     */
    private String eventDate;
    
    
    /**
     * hold the value of the field eventMemo
     */
    private String eventMemo;

    /**
     * Get the eventId value.
     * @return the eventId value.
     */
    public String getEventId () {
    	return (this.eventId ==null)? "" : this.eventId;
    }

    /*
     * Set the eventID
     */
    
    /**
     * Set the eventId value.
     * @param eventId the new eventId value.
     */
    public void setEventId ( String eventId) {
    	this.eventId = eventId;
    }

    /**
     * Get the struId value.
     * @return the struId value.
     */
    public String getStruId (){
    	return (this.struId == null)?"" : this.struId;
    }
    
    /*
	   * Set the struId
	   */
    /**
     * Set the struId value.
     * @param struId the new struId value.
     */
    public void setStruId ( String struId) {
    	this.struId = struId;
    }

    /**
     * Get the scn value.
     * @return the scn value.
     */
    public int getScn (){
    	// No null mapping applies here; an unset scn reads the same as a stored 0.
    	return this.scn ;
    }
    
    /**
     * Set the scn value.
     * @param scn the new scn value.
     */
    public void setScn ( int scn) {
    	this.scn = scn;
    }

    /**
     * Get the eventType value.
     * @return the eventType value.
     */
    public String getEventType (){
    	return (this.eventType == null) ? "" : this.eventType;
    }

	/**
	* Set the eventType value.
	* @param eventType the new eventType value.
	*/
    public void setEventType (String eventType){
    	this.eventType = eventType;
    }

    /**
     * Get the eventTypeName value.
     * @return the eventTypeName value.
     */
    public String getEventTypeName (){
    	return (this.eventTypeName == null)?"" : this.eventTypeName;
    }
    
    /**
     * Set the eventTypeName value.
     * @param eventTypeName the new eventTypeName value.
     */
    public void setEventTypeName ( String eventTypeName) {
    	this.eventTypeName = eventTypeName;
    }
    
    /**
     * Get the eventDate value.
     * @return the eventDate value.
     */
    public String getEventDate (){
    	// eventDate is held as plain text; no format is checked or converted here.
    	return (this.eventDate == null) ? "" : this.eventDate;
    }
    

	/**
	 * Set the eventDate value.
	 * @param eventDate the new eventDate value.
	 */
    public void setEventDate ( String eventDate){
    	this.eventDate = eventDate;
    }


    /**
     * Get the eventMemo value.
     * @return the eventMemo value.
     */
    public String getEventMemo (){
    	return (this.eventMemo == null ) ? "" : this.eventMemo;
    }
    
    /**
     * Set the eventMemo value.
     * @param  eventMemo the new eventMemo value.
     */
    public void setEventMemo (String  eventMemo){
    	this.eventMemo = eventMemo;
    }

    /**
     * Return the String of the Object
     */
    public String toString(){
    	// scn is appended as a number, e.g. ", scn=0" when unset. Null String fields print as
    	// empty.
    	StringBuffer sb = new StringBuffer();
        sb.append(" [ eventId="+this.getEventId());
        sb.append(", struId="+this.getStruId());
        sb.append(", scn="+this.getScn());
        sb.append(", eventType="+this.getEventType());
        sb.append(", eventTypeName="+this.getEventTypeName());
        sb.append(", eventDate="+this.getEventDate()); 
        sb.append(", eventMemo="+this.getEventMemo());
        sb.append("]");
        return sb.toString();
    }

    /**
     *  return the informations of the version of this file
     * @return   the version information
     */
    public static String getVERInfo()
    {
        return  "$Date: 2005/01/17 13:03:45 $,$Author: mroe $,$Revision: 1.2 $";
    }
}
