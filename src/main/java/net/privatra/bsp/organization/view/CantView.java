package net.privatra.bsp.organization.view;

/**
 * Serializable view of one cant record. Every String getter except getPerImgSrc turns a null field
 * into "", so callers and toString see "" for unset values. Renaming or retyping a field changes
 * the serialized form.
 */
public final class CantView 
    implements java.io.Serializable
{




	/**
	 * hold the value of the field cantCode
	 */
    private String cantCode;

    /**
     * hold the value of the field cantName
     */
    private String cantName;
    
    /**
     * hold the value of the field shortName
     */
    private String shortName;
    
    /**
     * hold the value of the field cantType
     */
    private String cantType;
    
    /**
     * hold the value of the field superCode
     */
    private String superCode;
    
    /**
     * hold the value of the field countryCode
     */
    private String countryCode;

    /**
     * hold the value of the field cantNote
     */
    private String cantNote;
    
    /**
     * hold the value of the field inUse
     */
    private String inUse = "1";
    
    /**
     * hold if this node is leaf node.
     */
    
    private boolean isLeaf = false;

    /**
     *hold the organ's Image
     */
    private String perImgSrc;

    /**
     * Get the cantCode value.
     * @return the cantCode value.
     */
    public String getCantCode () {
    	// Null becomes "" here, so a code set to "" and a code never set read the same.
    	return (this.cantCode ==null)? "" : cantCode;
    }
    
    /*
     * Set the Cant code
     */
    
    /**
     * Set the cantCode value.
     * @param s the new cantCode value.
     */
    public void setCantCode ( String s) {
    	this.cantCode = s;
    }
    
    /**
     * Get the cantName value.
     * @return the cantName value.
     */
    public String getCantName (){
    	return (this.cantName == null)?"" : cantName;
    }
    
    /*
	   * Set the Cant Name
	   */
    /**
     * Set the CantName value.
     * @param s the new cantName value.
     */
    public void setCantName ( String s) {
    	this.cantName = s;
    }
    
    /**
     * Get the ShortName value.
     * @return the ShortName value.
     */
    public String getShortName (){
    	return (this.shortName == null)?"" : shortName;
    }
    
    /*
	   * Set the Short Name
	   */
    /**
     * Set the ShortName value.
     * @param s the new ShortName value.
     */
    public void setShortName ( String s){
    	this.shortName = s;
    }
    
    /**
     * Get the CantType value.
     * @return the CantType value.
     */
    public String getCantType (){
    	return (this.cantType == null)?"" : cantType;
    }
    
    /*
	   * Set the Cant Type
	   */
    /**
     * Set the CantType value.
     * @param s the new CantType value.
     */
    public void setCantType ( String s) {
    	this.cantType = s;
    }
    
    /**
     * Get the SuperCode value.
     * @return the SuperCode value.
     */
    public String getSuperCode (){
    	return (this.superCode == null)?"" : superCode;
    }
    
    /*
	   * Set the super code
	   */
    /**
     * Set the SuperCode value.
     * @param s the new SuperCode value.
     */
    public void setSuperCode ( String s){
    	this.superCode = s;
    }
    
    /**
     * Get the CountryCode value.
     * @return the CountryCode value.
     */
    public String getCountryCode (){
    	return (this.countryCode == null)?"" : countryCode;
    }
    
    /*
	   * Set the Country Code
	   */
    /**
     * Set the CountryCode value.
     * @param s the new CountryCode value.
     */
    public void setCountryCode ( String s) {
    	this.countryCode= s;
    }
    
    /**
     * Get the CantNote value.
     * @return the value.
     */
    public String getCantNote (){
   	return (this.cantNote == null)?"" : cantNote;
   }
   
    /**
     * Set the CantNote value.
     * @param s the new value.
     */
   public void setCantNote(String s){
   	this.cantNote = s;
   }
   
   /**
    * Get the inUse value.
    * @return the value.
    */
   public String getInUse (){
   	// inUse starts as "1", but after setInUse(null) this returns "", not "1".
   	return (this.inUse == null)?"" : inUse;
   }
   
   /**
    * Set the inUse value.
    * @param s the new value.
    */
  public void setInUse ( String s) {
  	this.inUse = s;
  }

    /**
     * Set the Image
     * @param string The image
     */
    public void setPerImgSrc(String string) {
        perImgSrc = string;
    }

    /**
    * Get the Image
    * @return The image
    */
   public String getPerImgSrc() {
   		// Unlike the other String getters here, this returns null when no image was set.
   		return perImgSrc;
   }

  /**
   * Return the String of the Object
   */
  public String toString(){
  	// Values are read through the getters, so unset fields print as empty, e.g. " [ cant_code=,
  	// cant_name=, ...". isLeaf and perImgSrc are not included.
  	StringBuffer sb = new StringBuffer();
    sb.append(" [ cant_code="+this.getCantCode());
    sb.append(", cant_name="+this.getCantName());
   	sb.append(", short_name="+this.getShortName());
   	sb.append(", cant_type="+this.getCantType());
   	sb.append(", super_code="+this.getSuperCode());
   	sb.append(", country_code="+this.getCountryCode());
   	sb.append(", cant_note="+this.getCantNote());
   	sb.append(", in_use="+this.getInUse());
   	sb.append("]");

   	return sb.toString();
  }

  /**
  * Return the String of the Object
  */
	public static String toCantViewString(CantView theCantView){
   // Gives the same text as toString for the given view. A null argument throws
   // NullPointerException at the first getter call.
   StringBuffer sb = new StringBuffer();
    sb.append(" [ cant_code="+theCantView.getCantCode());
    sb.append(", cant_name="+theCantView.getCantName());
   	sb.append(", short_name="+theCantView.getShortName());
   	sb.append(", cant_type="+theCantView.getCantType());
   	sb.append(", super_code="+theCantView.getSuperCode());
   	sb.append(", country_code="+theCantView.getCountryCode());
   	sb.append(", cant_note="+theCantView.getCantNote());
   	sb.append(", in_use="+theCantView.getInUse());
   	sb.append("]");
   	return sb.toString();
}

/**
 *  return the informations of the version of this file
 * @return   the version information
 */
public static String getVERInfo()
{
   // Returned as a fixed literal; nothing in this class reads or parses it.
   return  "$Date: 2004/12/02 11:13:40 $,$Author: jdoe $,$Revision: 1.8 $";
}

/**
 * @return Returns the isLeaf.
 */
public boolean getIsLeaf() {
    // False until setIsLeaf is called.
    return isLeaf;
}
/**
 * @param isLeaf The isLeaf to set.
 */
public void setIsLeaf(boolean isLeaf) {
    this.isLeaf = isLeaf;
}
}
