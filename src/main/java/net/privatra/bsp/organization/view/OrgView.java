package net.privatra.bsp.organization.view;

/**
 * Serializable view of one node in the organization structure. It joins the structure fields
 * (struId, parentId, struLevel, struPath, orders) with the organ's own fields. Getters differ on
 * null: the stru fields, corpStruId, shortName and principalId return "". isLeaf, parentId, the
 * organ fields, workplaceId and both image sources return null.
 */
public class OrgView
    implements java.io.Serializable
{
	/**
	 * hold the value of the field struId
	 */
    private String struId;

    /**
     * hold the value of the field organId
     */
    private String organId;
    
    /**
     * hold the value of the field struType
     */
    private String struType;
    
    /**
     * hold the value of the field parentId
     */
    private String parentId;
    
    /**
     * hold the value of the field principalId
     */
    private String principalId;
    
    /**
     * hold the value of the field corpStruId
     */
    private String corpStruId;
    
    /**
     * hold the value of the field struLevel
     */
    private int struLevel;
    
    /**
     * hold the value of the field struPath
     */
    private String struPath;

    /**
     * hold the value of the field struOrder
     */
    private int struOrder;

    /**
     * hold the value of the field globalOrder
     */
    private int globalOrder;

    /**
     * hold the value of the field isLeaf
     */
    private String isLeaf;

	/**
	* hold the value of the field organCode
	*/
	private String organCode;

	/**
	* hold the value of the field organName
	*/
	private String organName;

	/**
     * hold the value of the field shortName
     */
    private String shortName;

	/**
	* hold the value of the field organAlias
	*/
	private String organAlias;

	/**
	* hold the value of the field organType
	*/
	private String organType;

	/**
	* hold the value of the field workplaceId
	*/
	private String workplaceId;

	/**
	* hold the value of the field perImgSrc
	*/
	private String perImgSrc;

	/**
	* hold the value of the field nodeImgSrc
	*/
	private String nodeImgSrc;

    /**
     * Get the struId value.
     * @return the struId value.
     */
    public String getStruId (){
    	return (this.struId == null)?"" : struId;
    }
    
    /*
	   * Set the struId
	   */
    /**
     * Set the struId value.
     * @param id the new struId value.
     */
    public void setStruId ( String id) {
    	this.struId = id;
    }
    
    /**
     * Get the struType value.
     * @return the struType value.
     */
    public String getStruType (){
    	return (this.struType == null)?"" : struType;
    }
    
    /*
	   * Set the struTpye
	   */
    /**
     * Set the struType value.
     * @param type the new struType value.
     */
    public void setStruType ( String type) {
    	this.struType = type;
    }

    /**
     * Get the corpStruId value.
     * @return the corpStruId value.
     */
    public String getCorpStruId (){
    	return (this.corpStruId == null)?"" : corpStruId;
    }
    
    /**
     * Set the corpStruId value.
     * @param id the new corpStruId value.
     */
    public void setCorpStruId ( String id) {
    	this.corpStruId = id;
    }
    
    /**
     * Get the struLevel value.
     * @return the struLevel value.
     */

    public int getStruLevel(){
      // struLevel, struOrder and globalOrder read 0 until set; the setters enforce no range.
      return struLevel;
    }
    /**
     * Set the struLevel value.
     * @param level the new struLevel value.
     **/
    public void setStruLevel(int level){
      struLevel=level;
    }

    /**
     * Get the struPath value.
     * @return the struPath value.
     */
    public String getStruPath (){
    	return (this.struPath == null)?"" : struPath;
    }

    /**
     * Set the struPath value.
     * @param path the new struPath value.
     */
    public void setStruPath ( String path){
    	this.struPath = path;
    }
    
    /**
     * Get the struOrder value.
     * @return the struOrder value.
     */
    public int getStruOrder (){
    	return struOrder;
    }
    
    /**
     * Set the struOrder value.
     * @param order the new struOrder value.
     */
    public void setStruOrder ( int order) {
    	this.struOrder = order;
    }
    
    /**
     * Get the globalOrder value.
     * @return the globalOrder value.
     */
    public int getGlobalOrder (){
    		return globalOrder;
    }
    /**
     * Set the globalOrder value.
     * @param order the new globalOrder value.
     */
    public void setGlobalOrder ( int order){
    		this.globalOrder = order;
    }
    
    /**
     * Get the isLeaf value.
     * @return the isLeaf value.
     */
    public String getIsLeaf(){
      // isLeaf is a String here, not a boolean as in CantView, and is returned as null when unset.
      return isLeaf;
    }
    
    /**
     * Set the isLeaf value.
     * @param string the isLeaf value.
     */
    public void setIsLeaf(String string){
    		isLeaf=string;
    }
   /**
    * Get the shortName value.
    * @return the shortName value.
    */
   public String getShortName (){
   	return (this.shortName == null)?"" : shortName;
   }
   
   /**
    * Set the shortName value.
     * @param s the shortName value.
    */
  public void setShortName ( String s){
  	this.shortName = s;
  }
  
    
    /**
     * Return the String of the Object
     */
    public String toString(){
    	// Fields whose getters keep null print as "null" here, e.g. ", Organ_code=null".
    	// workplaceId is printed under the label cant_code. nodeImgSrc is not included.
    	StringBuffer sb = new StringBuffer();
        sb.append(" [ stru_id="+this.getStruId());
        sb.append(", organ_id="+this.getOrganId());
        sb.append(", stru_type="+this.getStruType());
        sb.append(", parent__id="+this.getParentId());
        sb.append(", corp_stru_id="+this.getCorpStruId());
		sb.append(", principalid="+this.getPrincipalId());
        sb.append(", stru_level="+this.getStruLevel());
        sb.append(", stru_path="+this.getStruPath());
        sb.append(", stru_order="+this.getStruOrder());
        sb.append(", global_order="+this.getGlobalOrder());
		sb.append(", is_leaf="+this.getIsLeaf());
        sb.append(", Organ_code="+this.getOrganCode());
        sb.append(", Organ_name="+ this.getOrganName());
        sb.append(", short_name="+this.getShortName());
        sb.append(", Organ_alias="+this.getOrganAlias());
        sb.append(", Organ_type="+this.getOrganType());
        sb.append(", cant_code="+this.getWorkplaceId());
        sb.append(", perImgSrc="+this.getPerImgSrc());
        sb.append("]");

        return sb.toString();
    }

    /**
     * Return the String of the Object
     */
public static String toOrgViewString(OrgView org){
    // Output differs from toString: the organ id and parent id labels are spelled differently, and
    // workplaceId and perImgSrc are left out. A null argument throws NullPointerException.
    StringBuffer sb = new StringBuffer();
     sb.append(" [ stru_id="+org.getStruId());
     sb.append(", Organ_id="+org.getOrganId());
     sb.append(", stru_type="+org.getStruType());
     sb.append(", parent_stru_id="+org.getParentId());
    sb.append(", corp_stru_id="+org.getCorpStruId());
	sb.append(", principalid="+org.getPrincipalId());
    sb.append(", stru_level="+org.getStruLevel());
    sb.append(", stru_path="+org.getStruPath());
    sb.append(", stru_order="+org.getStruOrder());
    sb.append(", global_order="+org.getGlobalOrder());
	sb.append(", is_leaf="+org.getIsLeaf());
    sb.append(", Organ_code="+org.getOrganCode());
    sb.append(", Organ_name="+ org.getOrganName());
    sb.append(", short_name="+org.getShortName());
    sb.append(", Organ_alias="+org.getOrganAlias());
    sb.append(", Organ_type="+org.getOrganType());

    sb.append("]");
    return sb.toString();
}

/**
 *  return the informations of the version of this file
 * @return   the version information
 */
public static String getVERInfo()
{
   return  "$Date: 2004/12/02 11:13:40 $,$Author: jdoe $,$Revision: 1.5 $";
}



/**
 * @return Returns the parentId.
 */
public String getParentId() {
	// Returns null, not "", when no parent is set, so a comparison with "" does not match an unset
	// parent.
	return parentId;
}
/**
 * @param parentId The parentId to set.
 */
public void setParentId(String parentId) {
	this.parentId = parentId;
}
/**
 * @return Returns the principalId.
 */
public String getPrincipalId() {
	// Unlike the other organ-level getters below, this turns null into "".
	return principalId==null?"":principalId;
}
/**
 * @param principalId The principalId to set.
 */
public void setPrincipalId(String principalId) {
	this.principalId = principalId;
}

/**
 * @return Returns the organAlias.
 */
public String getOrganAlias() {
	return organAlias;
}
/**
 * @return Returns the organCode.
 */
public String getOrganCode() {
	return organCode;
}
/**
 * @return Returns the organId.
 */
public String getOrganId() {
	return organId;
}
/**
 * @return Returns the organName.
 */
public String getOrganName() {
	return organName;
}
/**
 * @return Returns the organType.
 */
public String getOrganType() {
	return organType;
}
/**
 * @return Returns the workplaceId.
 */
public String getWorkplaceId() {
	return workplaceId;
}
/**
 * @param organAlias The organAlias to set.
 */
public void setOrganAlias(String organAlias) {
	this.organAlias = organAlias;
}
/**
 * @param organCode The organCode to set.
 */
public void setOrganCode(String organCode) {
	this.organCode = organCode;
}
/**
 * @param organId The organId to set.
 */
public void setOrganId(String organId) {
	this.organId = organId;
}
/**
 * @param organName The organName to set.
 */
public void setOrganName(String organName) {
	this.organName = organName;
}
/**
 * @param organType The organType to set.
 */
public void setOrganType(String organType) {
	this.organType = organType;
}
/**
 * @param workplaceId The workplaceId to set.
 */
public void setWorkplaceId(String workplaceId) {
	this.workplaceId = workplaceId;
}
/**
 * @return Returns the nodeImgSrc.
 */
public String getNodeImgSrc() {
	return nodeImgSrc;
}
/**
 * @param nodeImgSrc The nodeImgSrc to set.
 */
public void setNodeImgSrc(String nodeImgSrc) {
	this.nodeImgSrc = nodeImgSrc;
}
/**
 * @return Returns the perImgSrc.
 */
public String getPerImgSrc() {
	return perImgSrc;
}
/**
 * @param perImgSrc The perImgSrc to set.
 */
public void setPerImgSrc(String perImgSrc) {
	this.perImgSrc = perImgSrc;
}
}
