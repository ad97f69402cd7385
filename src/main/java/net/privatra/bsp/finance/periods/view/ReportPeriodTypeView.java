/*
 * Holds one report period type as three strings: a type code, its name and an in-use flag.
 */
package net.privatra.bsp.finance.periods.view;

import java.io.Serializable;

public class ReportPeriodTypeView implements Serializable {
	private String ptype;
	private String typeName;
	private String inUse;

	
	public String getPtype() {
		return ptype == null ? "" : ptype;
	}
	
	public void setPtype(String ptype) {
		this.ptype = ptype;
	}
	
	public String getTypeName() {
		return typeName == null ? "" : typeName;
	}
	
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	public String getInUse() {
		// Unlike the other getters, an unset flag reads as "1" instead of "", so a type with no
		// flag set reports the same value as one set to "1".
		return inUse == null ? "1" : inUse;
	}
	
	public void setInUse(String inUse) {
		this.inUse = inUse;
	}
	
	/**
	 * Prints the raw fields, so unset ones show as "null" here even though the getters return ""
	 * or "1".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append(" [ ptype=").append(ptype);
		sb.append(", typeName=").append(typeName);
		sb.append(", inUse=").append(inUse);
		sb.append("]");
		return sb.toString();
	}
	public static String getVERInfo() {
	 		return "$Date: 2005/01/31 10:20:39 $,$Author: jdoe $,$Revision: 1.1 $";
	 	}
}
