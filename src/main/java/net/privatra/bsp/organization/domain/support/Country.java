/*
 * Serializable record of a country's code, names and in-use flag. countryCode is the key of
 * CountryImpl's cache, and Cant uses it as superCode for areas directly under a country.
 */
package net.privatra.bsp.organization.domain.support;

import java.io.Serializable;

public final class Country implements Serializable {
	
	private String 	countryCode;
	private String 	countryName;
	private String 	shortName;
	private String 	inUse;
	
	public Country() {
		
	}
	
	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String code) {
		countryCode = code;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getInUse() {
		return inUse;
	}

	public void setInUse(String inUse) {
		this.inUse = inUse;
	}

	public String toString(){
		StringBuffer sb =new StringBuffer();  
		sb.append(""+" [ countryCode="+countryCode);
		sb.append(", countryName="+countryName);		
		sb.append(", shortName="+shortName);
		sb.append(", inUse="+inUse);
		sb.append("]");
		return sb.toString();		             
	}	
	
	/**
	 * Builds the same text as toString, but reads through the getters of the given bean. A null
	 * argument throws NullPointerException.
	 */
	public static String toPubCountryString(Country databean){
		StringBuffer sb =new StringBuffer();  
		sb.append(""+" [ countryCode="+databean.getCountryCode());
		sb.append(", countryName="+databean.getCountryName());		
		sb.append(", shortName="+databean.getShortName());
		sb.append(", inUse="+databean.getInUse());
		sb.append("]");
		return sb.toString();		             
	}
	/**
	 * Returns a constant string and reads no fields.
	 */
	public static String getVERInfo(){
		return "$Date: 2004/12/02 11:12:41 $,$Author: devuser $,$Revision: 1.6 $";
	}
}
