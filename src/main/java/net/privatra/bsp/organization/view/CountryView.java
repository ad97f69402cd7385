package net.privatra.bsp.organization.view;

/**
 * Serializable view of one country record. Every getter turns null into "", and inUse starts as
 * "1".
 */
public final class CountryView 
    implements java.io.Serializable
{
    /**
     * hold the value of the field countryCode
     */
    private String countryCode;

    /**
     * hold the value of the field countryName
     */
    private String countryName;
    
    /**
     * hold the value of the field shortName
     */
    private String shortName;

    /**
     * hold the value of the field inUse
     */
    private String inUse = "1";

    /**
     * Get the countryCode value.
     * @return the countryCode value.
     */
    public String getCountryCode () {
    	// A code never set and a code set to "" both read as "" here.
    	return (this.countryCode ==null)? "" : countryCode;
    }

    /*
     * Set the Country code
     */
    /**
     * Set the countryCode value.
     * @param code the new countryCode value.
     */
    public void setCountryCode ( String code) {
    	this.countryCode = code;
    }

    /**
     * Get the countryName value.
     * @return the countryName value.
     */
    public String getCountryName (){
    	return (this.countryName == null)?"" : countryName;
    }

    /*
	 * Set the Country Name
	 */
    /**
     * Set the countryName value.
     * @param name the new countryName value.
     */
    public void setCountryName ( String name){
    	this.countryName = name;
    }
    
    /**
     * Get the shortName value.
     * @return the shortName value.
     */
    public String getShortName (){
    	return (this.shortName == null)?"" : shortName;
    }

    /*
	 * Set the Short Name
	 */
    /**
     * Set the shortName value.
     * @param name the new shortName value.
     */
    public void setShortName ( String name){
    	this.shortName = name;
    }

    /**
     * Get the inUse value.
     * @return the value.
     */
    public String getInUse (){
    	// After setInUse(null) this returns "", not the "1" the field starts with.
    	return (this.inUse== null)?"" : inUse;
    }

    /*
	 * Set the inUse
	 */
    /**
     * Set the inUse value.
     * @param use the new value.
     */
    public void setInUse ( String use) {
    	this.inUse = use;
    }

    /**
     * Return the String of the Object
     */
    public String toString(){
    	// Unset fields print as empty text, not "null", because the getters are used.
    	StringBuffer sb = new StringBuffer();
        sb.append(" [ countryCode="+this.getCountryCode());
        sb.append(", countryName="+this.getCountryName());
        sb.append(", shortName="+this.getShortName());
        sb.append(", inUse="+this.getInUse());
        sb.append("]");

        return sb.toString();
    }

    /**
     * Return the String of the Object
     */
	public static String toCountryViewString(CountryView theCountryView){
    	// Same output as toString. A null argument throws NullPointerException.
    	StringBuffer sb = new StringBuffer();
        sb.append(" [ countryCode="+theCountryView.getCountryCode());
        sb.append(", countryName="+theCountryView.getCountryName());
        sb.append(", shortName="+theCountryView.getShortName());
        sb.append(", inUse="+theCountryView.getInUse());
        sb.append("]");
        return sb.toString();
    }

    /**
     *  return the informations of the version of this file
     * @return   the version information
     */
    public static String getVERInfo()
    {
        return  "$Date: 2004/12/02 11:13:40 $,$Author: jdoe $,$Revision: 1.7 $";
    }
}
