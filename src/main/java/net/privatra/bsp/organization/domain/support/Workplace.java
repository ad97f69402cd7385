/*
 * Serializable value object for a workplace: code, names, contact details, postal and English
 * addresses, and morning and afternoon start and end times. The region can be held two ways, as a
 * Cant object or as its code. getCant returns the object when one is set. Otherwise it looks the
 * region up by code through InnerBeanFactory on each call, without storing the result. toString
 * prints the code only and never triggers that lookup.
 */
package net.privatra.bsp.organization.domain.support;

import net.privatra.bsp.util.StringUtil;

/**
 * 工作地点定义
 */
public final class Workplace implements java.io.Serializable{

	public Workplace(){		
	}
	
	
	
	private  String workplaceId;
	private  String workplaceCode;
	private  String workplaceName;
	private  String shortName;
	/**
	 * Key used by getCant to look up the region when no Cant object has been set.
	 */
	private  String cantCode;	
	
	/**
	 * When set, this object is returned by getCant as is, even if cantCode names a different
	 * region.
	 */
	private  Cant cant;
	private  String linkman;
	private  String tel;
	private  String fax;
	private  String email;
	private  String www;
	private  String postCode;
	private  String postAddress;
	private  String englishAddress;
	
	/**
	 * Times are kept as plain strings; no format or ordering between start and end is enforced
	 * here.
	 */
	private  String amStartTime;
	private  String amEndTime;
	private  String pmStartTime;
	private  String pmEndTime;
	
	public String  getWorkplaceId() {
	        return workplaceId;
	}
	public void setWorkplaceId(String  value) {
	        this.workplaceId = value;
	}
	
	public String getWorkplaceCode() {
	        return workplaceCode;
	}
	public void setWorkplaceCode(String  value) {
	        this.workplaceCode = value;
	}
	
	public String getWorkplaceName() {
	        return workplaceName;
	}
	public void setWorkplaceName(String  value) {
	        this.workplaceName = value;
	}
	
	public String getShortName() {
	        return shortName;
	}
	public void setShortName(String  value) {
	        this.shortName = value;
	}
	
	/**
	 * A set Cant object wins; otherwise a non-empty code is looked up again on every call, and
	 * with neither the result is null.
	 */
	public Cant getCant() {
		if(cant != null){
			return cant;
		}
		if(!StringUtil.isEmptyString(cantCode)){
			return InnerBeanFactory.getCantDomain().getCant(cantCode);
		}else{
			return null;
		}
	}
	/**
	 * Does not touch cantCode, so the object and the code can disagree.
	 */
	public void setCant(Cant value) {
	        this.cant = value;
	}
	public String getCantCode() {
		return cantCode;
	}
	public void setCantCode(String cantCode) {
		this.cantCode = cantCode;
	}
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(" [ workplaceId=" + this.workplaceId);
		sb.append(", workplaceCode=" + this.workplaceCode);
		sb.append(", workplaceName=" + this.workplaceName);
		sb.append(", shortName=" + this.shortName);
		// Prints cantCode under the label "cant" and not the Cant object, so toString never calls
		// the region lookup.
		sb.append(", cant=" + this.cantCode);
		sb.append(", linkman=" + this.linkman);
		sb.append(", tel=" + this.tel);
		sb.append(", fax=" + this.fax);
		sb.append(", email=" + this.email);
		sb.append(", www=" + this.www);
		sb.append(", postCode=" + this.postCode);
		sb.append(", postAddress=" + this.postAddress);
		sb.append(", englishAddress=" + this.englishAddress);
		
		sb.append(", amStartTime=" + this.amStartTime);
		sb.append(", amEndTime=" + this.amEndTime);
		sb.append(", pmStartTime=" + this.pmStartTime);
		sb.append(", pmEndTime=" + this.pmEndTime);
		
		sb.append("]");

		return sb.toString();
	}
	/**
	 * Returns a fixed revision-keyword string that does not depend on any instance.
	 */
	public static String getVERInfo(){
		return "$Date: 2005/04/26 09:24:14 $,$Author: dev02 $,$Revision: 1.15 $";
	}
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
