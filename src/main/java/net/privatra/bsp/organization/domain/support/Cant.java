/*
 * Holds one administrative-area record: its code, names, note, in-use flag and child count, its
 * parent's code, and its country and type, each kept as a code and optionally as an object.
 * getCountry and getCantType return the object when one was set. Otherwise they resolve the code
 * through InnerBeanFactory's domains, and with no code they return an empty instance. CantImpl
 * reads superCode, countryCode and the type's typeId to validate inserts and updates.
 */
package net.privatra.bsp.organization.domain.support;

import java.io.Serializable;

import net.privatra.bsp.util.StringUtil;

public final class Cant implements Serializable {
	
	private String 		cantCode;
	private String 		cantName;
	private String 		shortName;
	private CantType 	cantType;
	private String 		cantTypeCode;
	/**
	 * Code of the parent area. When it equals countryCode, CantImpl treats the area as sitting
	 * directly under the country.
	 */
	private String 		superCode;
	private String 		countryCode;
	private Country 	country;
	private String 		cantNote;
	private String 		inUse;
	/**
	 * Stays 0 unless a caller sets it, as CantImpl.getDiectSubListWithIsLeaf does.
	 */
	private int childrenCount;
	
	public Cant() {
		
	}
	
	
	public String getCantCode() {
		return cantCode;
	}

	public void setCantCode(String code) {
		cantCode = code;
	}

	public String getCantName() {
		return cantName;
	}

	public void setCantName(String cantName) {
		this.cantName = cantName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getSuperCode() {
		return superCode;
	}

	public void setSuperCode(String superCode) {
		this.superCode = superCode;
	}

	public String getCantNote() {
		return cantNote;
	}

	public void setCantNote(String cantNote) {
		this.cantNote = cantNote;
	}

	/**
	 * The looked-up Country is not stored in the field, so every call without a set object repeats
	 * the lookup by countryCode.
	 */
	public Country getCountry() {
		if (country != null){
			return country;
		}else{
			if (!StringUtil.isEmptyString(countryCode)){
				return InnerBeanFactory.getCountryDomain().getCountry(countryCode);
			}else{
				return new Country();
			}
		}
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	/**
	 * An empty CantType has a null typeId, which makes Integer.parseInt throw
	 * NumberFormatException in CantImpl's type-ordering check.
	 */
	public CantType getCantType() {
		if (cantType != null)
			return cantType;
		else{
			if (!StringUtil.isEmptyString(cantTypeCode)){
				return InnerBeanFactory.getCantTypeDomain().getCantType(cantTypeCode);
			}else{
				return new CantType();
			}
		}
	}

	public void setCantType(CantType cantType) {
		this.cantType = cantType;
	}    
	
	public String getInUse() {
		return inUse;
	}

	public void setInUse(String inUse) {
		this.inUse = inUse;
	}

  public String getCantTypeCode() {
		return cantTypeCode;
	}

	public void setCantTypeCode(String cantTypeCode) {
		this.cantTypeCode = cantTypeCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	
	/**
	 * Prints the type and country codes rather than the resolved objects, so it triggers no
	 * lookups; childrenCount is not printed.
	 */
	public String toString(){
		StringBuffer sb =new StringBuffer();  
		sb.append(""+" [ cantCode="+cantCode);
		sb.append(", cantName="+cantName);		
		sb.append(", shortName="+shortName);
		sb.append(", cantType="+cantTypeCode);
		sb.append(", superCode="+superCode);
		sb.append(", country="+countryCode);
		sb.append(", cantNote="+cantNote);		
		sb.append(", inUse="+inUse);
		sb.append("]");
		return sb.toString();		             
	}	
	
	public static String getVERInfo(){
		return "$Date: 2005/04/27 07:50:44 $,$Author: devuser $,$Revision: 1.13 $";
	}

	/**
	 * @return Returns the childrenCount.
	 */
	public int getChildrenCount() {
		return childrenCount;
	}
	/**
	 * @param childrenCount The childrenCount to set.
	 */
	public void setChildrenCount(int childrenCount) {
		this.childrenCount = childrenCount;
	}
}
