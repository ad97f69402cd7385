package net.privatra.bsp.organization.domain.support;

import java.io.Serializable;

import net.privatra.bsp.util.DateUtil;
import net.privatra.bsp.util.StringUtil;

public class Organ implements Serializable {

	private String organId;

	private String organCode;

	private String organName;

	private String shortName;
	
	private String type;

	private OrganType organType;

	private String workplaceId;
	
	private Workplace workplace;
	
	/**
	 * A new organ starts at today's date. It ends at "99991231" until setLogScnInfo overwrites
	 * endDate with the scn date.
	 */
	private String beginDate = DateUtil.GetToday();

	private String endDate = "99991231";

	/**
	 * scn and inUse are written together by the set*ScnInfo methods. inUse is "1" after insert or
	 * update and "0" after delete.
	 */
	private int scn;
	
	private String inUse;
	

	/**
	 * @return Returns the organId.
	 */
	public String getOrganId() {
		return organId;
	}

	/**
	 * @param organId
	 *            The organId to set.
	 */
	public void setOrganId(String organId) {
		this.organId = organId;
	}

	/**
	 * @return Returns the organCode.
	 */
	public String getOrganCode() {
		return organCode;
	}

	/**
	 * @param organCode
	 *            The organCode to set.
	 */
	public void setOrganCode(String organCode) {
		this.organCode = organCode;
	}

	/**
	 * @return Returns the organName.
	 */
	public String getOrganName() {
		return organName;
	}

	/**
	 * @param organName
	 *            The organName to set.
	 */
	public void setOrganName(String organName) {
		this.organName = organName;
	}

	/**
	 * @return Returns the shortName.
	 */
	public String getShortName() {
		return shortName;
	}

	/**
	 * @param shortName
	 *            The shortName to set.
	 */
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	/**
	 * @return Returns the beginDate.
	 */
	public final String getBeginDate() {
		return beginDate;
	}

	/**
	 * @param beginDate
	 *            The beginDate to set.
	 */
	public final void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	/**
	 * @return Returns the endDate.
	 */
	public final String getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate
	 *            The endDate to set.
	 */
	public final void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * @return Returns the inUse.
	 */
	public final String getInUse() {
		return inUse;
	}

	/**
	 * @param inUse
	 *            The inUse to set.
	 */
	public final void setInUse(String inUse) {
		this.inUse = inUse;
	}

	public String toString() {

		StringBuffer sb = new StringBuffer();

		sb.append(" [ organId=" + organId);
		sb.append(", organCode=" + organCode);
		sb.append(", organName=" + organName);
		sb.append(", shortName=" + shortName);
		// Printing goes through getOrganType(), so it may trigger a lookup through
		// InnerBeanFactory. The workplace field prints only its id.
		sb.append(", organType=" + getOrganType());
		sb.append(", workplace=" + workplaceId);
		sb.append(", beginDate=" + beginDate);
		sb.append(", endDate=" + endDate);
		sb.append(", scn=" + scn);
		sb.append(", inUse=" + inUse);
		sb.append("]");

		return sb.toString();
	}

	/**
	 * to set some information of Insert action.
	 * 
	 * @param scn
	 */
	public final void setInsertScnInfo(Scn scn) {
		// A null scn leaves the object unchanged instead of failing. The other set*ScnInfo methods
		// do the same.
		if (scn == null) {
			return;
		}
		setInUse("1");
		setScn(scn.getScn());

	}

	/**
	 * to set some information of log action
	 * 
	 * @param scn
	 */
	public final void setLogScnInfo(Scn scn) {
		if (scn == null) {
			return;
		}
		// Only the end date changes here; scn and inUse keep their values.
		setEndDate(scn.getScnDate());

	}

	/**
	 * to set some information of Delete action
	 * 
	 * @param scn
	 */

	public final void setDeleteScnInfo(Scn scn) {

		if (scn == null) {
			return;
		}
		setScn(scn.getScn());

		setInUse("0");

	}

	/**
	 * to set some information of Update action
	 * 
	 * @param scn
	 */
	public final void setUpdateScnInfo(Scn scn) {

		if (scn == null) {
			return;
		}
		setScn(scn.getScn());
		setInUse("1");

	}

	/**
	 * @return Returns the scn.
	 */
	public final int getScn() {
		return scn;
	}

	/**
	 * @param scn
	 *            The scn to set.
	 */
	public final void setScn(int scn) {
		this.scn = scn;
	}

	/**
	 * @return Returns the organType.
	 */
	public OrganType getOrganType() {
		// An explicitly set organType wins. Otherwise the type code is looked up on every call,
		// with no caching, and the result is returned as is. With no type code, a blank OrganType
		// is returned.
		if(organType != null) return organType;
		if(!StringUtil.isEmptyString(type)){
			OrganType temp = InnerBeanFactory.getOrganTypeDomain().getOrganType(type);
			return temp;			
		}
		return new OrganType();
	}

	/**
	 * @param organType The organType to set.
	 */
	public void setOrganType(OrganType organType) {
		this.organType = organType;
	}

	/**
	 * @return Returns the type.
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type The type to set.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return Returns the workplace.
	 */
	public Workplace getWorkplace() {
		// Unlike getOrganType, a lookup that finds nothing also falls back to a blank Workplace,
		// so this getter never returns null.
		if(workplace != null) return workplace;
		if(! StringUtil.isEmptyString(workplaceId) ){
			Workplace temp = InnerBeanFactory.getWorkplaceDomain().getWorkplace(workplaceId);
			if(temp != null){
				return temp;
			}
		} 
		return new Workplace();
	}

	/**
	 * @param workplace The workplace to set.
	 */
	public void setWorkplace(Workplace workplace) {
		this.workplace = workplace;
	}

	/**
	 * @return Returns the workplaceId.
	 */
	public String getWorkplaceId() {
		return workplaceId;
	}

	/**
	 * @param workplaceId The workplaceId to set.
	 */
	public void setWorkplaceId(String workplaceId) {
		this.workplaceId = workplaceId;
	}

	/**
	 * 版本说明
	 * 
	 * @return
	 */
	public static String getVERInfo() {
		return "$Date: 2005/04/28 01:34:51 $,$Author: jdoe $,$Revision: 1.23 $";
	}

	/**
	 * Equality rests on organId alone. Two organs with the same id are equal whatever their other
	 * fields hold, and an organ without an id equals only itself. Returning 0 for a null id keeps
	 * hashCode consistent with equals.
	 */
	public int hashCode() {
		if (organId == null) {
			return 0;
		} else {
			return organId.hashCode();
		}
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		else if (o instanceof Organ) { 
			Organ anotherOrgan = (Organ) o;
			if (getOrganId() != null && anotherOrgan.getOrganId()!=null) {
				return organId.equals(anotherOrgan.getOrganId());
			}
			return false;
		} else {
			return false;
		}
	}

}
