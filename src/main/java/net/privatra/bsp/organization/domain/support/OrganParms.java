/*
 * Serializable data holder for one organization parameter: the owning organ id, the parameter
 * name, its value and a note, with two string forms for display.
 */
package net.privatra.bsp.organization.domain.support;

import java.io.Serializable;

/**
 * 机构参数信息实体
 */
public class OrganParms implements Serializable {

	/**
	 * OrganParmsImpl passes this id together with parmsName to the DAO to get or delete a single
	 * parameter.
	 */
	private String organId; //机构编号
	private String parmsName; //参数名称
	private String parmsValue; //参数值
	private String note; //注释

	/**
	 * Attribute organId
	 *
	 * @return organId
	 */
	public String getOrganId() {
		return organId;
	}

	/**
	 * <p>在setOrganId之前加入自己需要的处理</p>
	 */
	public void setOrganId(String organId) {
		this.organId = organId;
	}

	/**
	 * Attribute parmsName
	 *
	 * @return parmsName
	 */
	public String getParmsName() {
		return parmsName;
	}

	/**
	 * <p>在setParmsName之前加入自己需要的处理</p>
	 */
	public void setParmsName(String parmsName) {
		this.parmsName = parmsName;
	}

	/**
	 * Attribute parmsValue
	 *
	 * @return parmsValue
	 */
	public String getParmsValue() {
		return parmsValue;
	}

	/**
	 * <p>在setParmsValue之前加入自己需要的处理</p>
	 */
	public void setParmsValue(String parmsValue) {
		this.parmsValue = parmsValue;
	}

	/**
	 * Attribute note
	 *
	 * @return note
	 */
	public String getNote() {
		return note;
	}

	/**
	 * <p>在setNote之前加入自己需要的处理</p>
	 */
	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Lists all four fields in a bracketed text; null fields appear as "null".
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(" [ organId=").append(organId);
		sb.append(", parmsName=").append(parmsName);
		sb.append(", parmsValue=").append(parmsValue);
		sb.append(", note=").append(note);
		sb.append("]");

		return sb.toString();
	}

	/**
	 * Gives the same text as toString, but reads the given bean through its getters, so a null
	 * argument throws NullPointerException.
	 */
	public static String toPubOrganParmsString(OrganParms databean) {
		StringBuffer sb = new StringBuffer();

		sb.append(" [ organId=").append(databean.getOrganId());
		sb.append(", parmsName=").append(databean.getParmsName());
		sb.append(", parmsValue=").append(databean.getParmsValue());
		sb.append(", note=").append(databean.getNote());
		sb.append("]");

		return sb.toString();
	}

	public static String getVERInfo() {
		return "$Date: 2005/04/27 07:43:24 $,$Author: devuser $,$Revision: 1.3 $";
	}

} //end of class OrganParms
