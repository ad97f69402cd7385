/*
 * Holds one workplace's data as a serializable bean: its identifiers, contact details, addresses
 * and morning and afternoon working hours. The getters for workplaceId, workplaceCode,
 * workplaceName, shortName and cantCode turn null into an empty string. All other getters return
 * the stored value unchanged, so they can return null. Both toString and the static
 * toPubWorkplaceViewString read every listed field through its getter, so they build the same
 * bracketed text.
 */
package net.privatra.bsp.organization.view;

import java.io.Serializable;

public final class WorkplaceView implements Serializable {
    private String workplaceId ;
    private String workplaceCode ;
    private String workplaceName ;
    private String shortName ;
    private String cantCode ;
    private String cantName;
    
   
	private String linkman ;
	private String tel ;
	private String fax ;
	private String email ;
	private String www ;
	private String postCode ;
	private String postAddress ;
	private String englishAddress ;
	/**
	 * Working hours default to 08:00–12:00 and 13:00–17:00 as "HH:mm:ss" strings. The setters
	 * store any string without checking its format.
	 */
	private String amStartTime ="08:00:00";
	private String amEndTime ="12:00:00";
	private String pmStartTime ="13:00:00";
	private String pmEndTime ="17:00:00";
	
    /**
     * @return Returns the cantName.
     */
    public String getCantName() {
        // Returns null while unset, unlike getCantCode, which substitutes an empty string.
        return cantName;
    }
    /**
     * @param cantName The cantName to set.
     */
    public void setCantName(String cantName) {
        this.cantName = cantName;
    }
    public String getWorkplaceId() {
        // Null becomes "", so callers and both text builders never see null here, and an unset id
        // cannot be told apart from an empty one.
        return (null == workplaceId ? "" : workplaceId) ; 
    }   
    public void setWorkplaceId(String workplaceId ) {
        this.workplaceId = workplaceId ;
    }
    
    public String getWorkplaceCode() {
        return (null == workplaceCode ? "" : workplaceCode) ; 
    }
   
    public void setWorkplaceCode(String workplaceCode ) {
        this.workplaceCode = workplaceCode ;
    }
   
    public String getWorkplaceName() {
        return (null == workplaceName ? "" : workplaceName) ; 
    }
    public void setWorkplaceName(String workplaceName ) {
        this.workplaceName = workplaceName ;
    }
    
    public String getShortName() {
        return (null == shortName ? "" : shortName) ; 
    }
   
    public void setShortName(String shortName ) {
        this.shortName = shortName ;
    }
    
    public String getCantCode() {
        return (null == cantCode ? "" : cantCode) ; 
    }
    
  
    public void setCantCode(String cantCode ) {
        this.cantCode = cantCode ;
    }
   
	/**
	 * Appends each getter's result in turn. The fields with null substitution print as empty,
	 * while the contact fields print "null" through string concatenation; a fresh object gives " [
	 * workplaceId=, … linkman=null, … amStartTime=08:00:00, …]".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ workplaceId=" + getWorkplaceId() );
		sb.append(", workplaceCode=" + getWorkplaceCode());
		sb.append(", workplaceName=" + getWorkplaceName());
		sb.append(", shortName=" + getShortName());
		sb.append(", cantCode=" + getCantCode());
		sb.append(", linkman=" + getLinkman() );
		sb.append(", tel=" + getTel());
		sb.append(", fax=" + getFax());
		sb.append(", email=" + getEmail());	
		sb.append(", www=" + getWww());	
		sb.append(", postCode=" + getPostCode());	
		sb.append(", postAddress=" + getPostAddress());	
		sb.append(", englishAddress=" + getEnglishAddress());	
		sb.append(", amStartTime=" + getAmStartTime());	
		sb.append(", amEndTime=" + getAmEndTime());	
		sb.append(", pmStartTime=" + getPmStartTime());	
		sb.append(", pmEndTime=" + getPmEndTime());	
		sb.append("]");
		return sb.toString();

	}
    
    
    /**
     * For a non-null v this gives the same text as v.toString(). A null v throws
     * NullPointerException at the first getter call.
     */
    public static String toPubWorkplaceViewString(WorkplaceView v) {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ workplaceId=" + v.getWorkplaceId() );
		sb.append(", workplaceCode=" + v.getWorkplaceCode());
		sb.append(", workplaceName=" + v.getWorkplaceName());
		sb.append(", shortName=" + v.getShortName());
		sb.append(", cantCode=" + v.getCantCode());
		sb.append(", linkman=" + v.getLinkman() );
		sb.append(", tel=" + v.getTel());
		sb.append(", fax=" + v.getFax());
		sb.append(", email=" + v.getEmail());	
		sb.append(", www=" + v.getWww());	
		sb.append(", postCode=" + v.getPostCode());	
		sb.append(", postAddress=" + v.getPostAddress());	
		sb.append(", englishAddress=" + v.getEnglishAddress());	
		sb.append(", amStartTime=" + v.getAmStartTime());	
		sb.append(", amEndTime=" + v.getAmEndTime());	
		sb.append(", pmStartTime=" + v.getPmStartTime());	
		sb.append(", pmEndTime=" + v.getPmEndTime());	
		sb.append("]");
		return sb.toString();

	}
    
	
	public static String getVERInfo() {
        return "$Date: 2005/03/21 14:21:36 $,$Author: devuser $,$Revision: 1.11 $";
    }
	/**
	 * Unlike the identifier getters, these accessors apply no null substitution.
	 */
	public String getAmEndTime() {
		return amEndTime;
	}

	public String getAmStartTime() {
		return amStartTime;
	}
	public String getEmail() {
		return email;
	}
	
	public String getEnglishAddress() {
		return englishAddress;
	}
	public String getFax() {
		return fax;
	}
	public String getLinkman() {
		return linkman;
	}
	public String getPmEndTime() {
		return pmEndTime;
	}
	public String getPmStartTime() {
		return pmStartTime;
	}
	public String getPostAddress() {
		return postAddress;
	}
	public String getPostCode() {
		return postCode;
	}
	public String getTel() {
		return tel;
	}
	public String getWww() {
		return www;
	}
	public void setAmEndTime(String value) {
		this.amEndTime = value;
	}
	public void setAmStartTime(String value) {
		this.amStartTime = value;
	}
	public void setEmail(String value) {
		this.email = value;
	}
	
	public void setEnglishAddress(String value) {
		this.englishAddress = value;
	}
	public void setFax(String value) {
		this.fax = value;
	}
	public void setLinkman(String value) {
		this.linkman = value;
	}
	public void setPmEndTime(String value) {
		this.pmEndTime = value;
	}
	public void setPmStartTime(String value) {
		this.pmStartTime = value;
	}
	public void setPostAddress(String value) {
		this.postAddress = value;
	}
	public void setPostCode(String value) {
		this.postCode = value;
	}
	public void setTel(String value) {
		this.tel = value;
	}
	public void setWww(String value) {
		this.www = value;
	}
    
   
}
