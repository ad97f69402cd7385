/*
 * Serializable bean for one hr event type, holding the event type code, organ type, display name
 * and system flag, with getters, setters and a toString that prints all four fields.
 */
package net.privatra.bsp.organization.domain.support;

import java.io.Serializable;

public class HrEventType implements Serializable {

	private String eventType;
	private String organType;
	private String typeName;
	private String isSys;

	/**
	 * The no-argument constructor leaves every field null; HrEvent.getEventType returns such an
	 * empty instance when it has no type to resolve.
	 */
	public HrEventType() {
		super();
	}

	public String getEventType() {
		return eventType;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getOrganType() {
		return organType;
	}
	public void setOrganType(String organType) {
		this.organType = organType;
	}

	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getIsSys() {
		return isSys;
	}
	public void setIsSys(String isSys) {
		this.isSys = isSys;
	}

	/**
	 * display attributes of the instance
	 */
	public String toString() {
		// Fields print in declaration order, and unset ones show as null.
		StringBuffer sb = new StringBuffer();
		sb.append(" [ eventType=").append(eventType);
		sb.append(", organType=").append(organType);
		sb.append(", typeName=").append(typeName);
		sb.append(", isSys=").append(isSys);
		sb.append("]");

		return sb.toString();
	}
	
	public static String getVERInfo() {
		return "$Date: 2005/04/27 07:41:43 $,$Author: devuser $,$Revision: 1.2 $";
	}

}
