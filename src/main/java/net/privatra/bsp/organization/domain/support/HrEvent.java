/*
 * Serializable record of one event on a structure, holding the event id, the structure id and scn,
 * an event type given either as an object or as an id, a date and a memo. getEventType resolves
 * the type in order: the set object first, then a lookup of the id through InnerBeanFactory's
 * event type domain, and otherwise a new empty HrEventType.
 */
package net.privatra.bsp.organization.domain.support;

import java.io.Serializable;

import net.privatra.bsp.util.StringUtil;

public class HrEvent implements Serializable {
	
	private String eventId;
	private String struId;
	private int scn;
	
	/**
	 * The type id is stored apart from eventType, so an event loaded with only the id can still
	 * resolve its type through getEventType.
	 */
	private String eventTypeId;
	
	private HrEventType eventType;
	
	private String eventDate;
	private String eventMemo;

	public String getEventId() {
		return eventId;
	}
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	
	public String getStruId() {
		return struId;
	}
	public void setStruId(String struId) {
		this.struId = struId;
	}
	
	public int getScn() {
		return scn;
	}
	public void setScn(int scn) {
		this.scn = scn;
	}
	
	
	/**
	 * The looked-up type is not stored back into eventType, so every call without a set object
	 * repeats the lookup.
	 */
	public HrEventType getEventType() {
		if(null != eventType)
			return eventType;
		else if(!StringUtil.isEmptyString(eventTypeId))
			return InnerBeanFactory.getHrEventTypeDomain().get(eventTypeId);
		return new HrEventType();
	}
	public void setEventType(HrEventType hrEventType) {
		this.eventType = hrEventType;		
	}
	
	public String getEventDate() {
		return eventDate;
	}
	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}
	
	public String getEventMemo() {
		return eventMemo;
	}
	public void setEventMemo(String eventMemo) {
		this.eventMemo = eventMemo;
	}

	/**
	 * display attributes of the instance
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ eventId=").append(eventId);
		sb.append(", struId=").append(struId);
		sb.append(", scn=").append(scn);
		// Reads the field rather than getEventType, so an event with only eventTypeId set prints
		// eventType=null.
		sb.append(", eventType=").append(eventType);
		sb.append(", eventDate=").append(eventDate);
		sb.append(", eventMemo=").append(eventMemo);
		sb.append("]");

		return sb.toString();
	}
	
	public static String getVERInfo() {
		return "$Date: 2005/04/27 07:41:09 $,$Author: devuser $,$Revision: 1.4 $";
	}
	public String getEventTypeId() {
		return eventTypeId;
	}
	/**
	 * The parameter orgEventType is stored as the type id.
	 */
	public void setEventTypeId(String orgEventType) {
		this.eventTypeId = orgEventType;
	}

}
