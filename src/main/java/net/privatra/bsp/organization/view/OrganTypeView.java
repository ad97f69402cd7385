package net.privatra.bsp.organization.view;

/**
 * Serializable view of an organ type with an optional parent type. Every getter turns null into
 * "", and inUse starts as "1".
 */
public final class OrganTypeView
    implements java.io.Serializable
{




	
	/**
	 * hold the value of the field organType
	 */
    private String organType;

    /**
     * hold the value of the field typeName
     */
    private String typeName;
    
    /**
     * hold the value of the field parentType
     */
    private String parentType;
    
    /**
     * hold the value of the field inUse
     */
    private String inUse = "1";

    /**
     * Get the organType value.
     * @return the organType value.
     */
    public String getOrganType () {
    	return (this.organType ==null) ? "" : organType;
    }
    
    /*
     * Set the organ type
     */
    
    /**
     * Set the organType value.
     * @param type the new organType value.
     */
    public void setOrganType ( String type) {
    	this.organType = type;
    }

    /**
     * Get the typeName value.
     * @return the typeName value.
     */
    public String getTypeName (){
    	return (this.typeName == null) ? "" :  typeName;
    }
    
    /*
	   * Set the Type Name
	   */
    /**
     * Set the typeName value.
     * @param name the new typeName value.
     */
    public void setTypeName ( String name) {
    	this.typeName = name;
    }

    /**
     * Get the parentType value.
     * @return the parentType value.
     */
    public String getParentType (){
    	// A type with no parent reads "" here, the same as one whose parent was set to "".
    	return (this.parentType == null) ? "" : parentType;
    }
    
    /*
	   * Set the Parent Type
	   */
    /**
     * Set the parentType value.
     * @param type the new parentType value.
     */
    public void setParentType ( String type){
    	this.parentType = type;
    }

    /**
     * Get the inUse value.
     * @return the value.
     */
    public String getInUse (){
    	// After setInUse(null) this returns "", not the "1" the field starts with.
    	return (this.inUse == null) ? "" : inUse;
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
    public String toString (){
    	StringBuffer sb = new StringBuffer();
        sb.append(" [ organ_type="+this.getOrganType());
        sb.append(", type_name="+this.getTypeName());
        sb.append(", parent_type="+this.getParentType());
        sb.append(", in_use="+this.getInUse());
        sb.append("]");
   	return sb.toString();
    }

    /**
     * Return the String of the Object
     */
	public static String toOrganTypeViewString (OrganTypeView theoOrganType){
    	// Same text as toString. A null argument throws NullPointerException.
    	StringBuffer sb = new StringBuffer();
        sb.append(" [ organ_type="+theoOrganType.getOrganType());
        sb.append(", type_name="+theoOrganType.getTypeName());
        sb.append(", parent_type="+theoOrganType.getParentType());
        sb.append(", in_use="+theoOrganType.getInUse());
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
