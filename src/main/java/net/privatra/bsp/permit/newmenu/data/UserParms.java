/*
 * Serializable bean for one named parameter of a user: userId and parmsName together name the
 * entry and parmsValue holds its text. The domain interface for this bean takes that pair for
 * reads and deletes.
 */
package net.privatra.bsp.permit.newmenu.data;

import java.io.Serializable;

public class UserParms implements Serializable {
	/**
	 * A fixed stream version id, so serialized forms stay readable across recompiles as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String userId;
	private String parmsName;
	private String parmsValue;
	private String note;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getParmsName() {
		return parmsName;
	}

	public void setParmsName(String parmsName) {
		this.parmsName = parmsName;
	}

	public String getParmsValue() {
		return parmsValue;
	}

	public void setParmsValue(String parmsValue) {
		this.parmsValue = parmsValue;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(new StringBuilder(" [ userId=").append(this.userId).toString());
		sb.append(new StringBuilder(", parmsName=").append(this.parmsName).toString());
		sb.append(new StringBuilder(", parmsValue=").append(this.parmsValue).toString());
		sb.append(new StringBuilder(", note=").append(this.note).toString());
		sb.append("]");
		return sb.toString();
	}

	public static String getVERInfo() {
		return "$Date$,$Author$,$Revision$";
	}
}
