/*
 * Serializable bean describing a menu structure type: its id, a display name and the struId it
 * belongs to, with plain accessors and a one-line toString for logging.
 */
package net.privatra.bsp.permit.newmenu.data;

import java.io.Serializable;

public class MenuStruType implements Serializable {
	private String struTypeId;
	private String struTypeName;
	private String struId;

	public String getStruTypeId() {
		return struTypeId;
	}

	public void setStruTypeId(String struTypeId) {
		this.struTypeId = struTypeId;
	}

	public String getStruTypeName() {
		return struTypeName;
	}

	public void setStruTypeName(String struTypeName) {
		this.struTypeName = struTypeName;
	}

	public String getStruId() {
		return struId;
	}

	public void setStruId(String struId) {
		this.struId = struId;
	}

	/**
	 * Output reads like " [ struTypeId=x, struTypeName=y, struId=null]", with null fields showing
	 * as the word null.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(new StringBuilder(" [ struTypeId=").append(this.struTypeId).toString());
		sb.append(new StringBuilder(", struTypeName=").append(this.struTypeName).toString());
		sb.append(new StringBuilder(", struId=").append(this.struId).toString());
		sb.append("]");
		return sb.toString();
	}

	public static String getVERInfo() {
		return "$Date$,$Author$,$Revision$";
	}
}
