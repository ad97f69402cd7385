/*
 * Serializable value object for one organisation structure version: its code, date, creating user,
 * end SCN and note. The instance method toString and the static toStruVersionString produce the
 * same bracketed text, one from the fields and one through the getters of a given bean.
 */
package net.privatra.bsp.organization.domain.support;

/**
 * 组织结构版本定义
 */
public final class StruVersion implements java.io.Serializable{


 
	private static final long serialVersionUID = 1L;
	private  String version;
	private  String versionDate;
	private  String versionUser;
	/**
	 * StruVersionImpl.insertStruVersion sets this to the current SCN value when the version is
	 * saved.
	 */
	private  int endScn;
	private  String versionNote;
	
	
	public StruVersion(){
	}
	
	public String  getVersion() {
	        return version;
	}
	public void setVersion(String  value) {
	        this.version = value;
	}
	
	public String getVersionDate() {
		        return versionDate;
	}
	public void setVersionDate(String  value) {
		        this.versionDate = value;
	}
	
	public String getVersionUser() {
	        return versionUser;
	}
	public void setVersionUser(String  value) {
	        this.versionUser = value;
	}
	
	public int getEndScn() {
	        return endScn;
	}
	public void setEndScn(int  value) {
	        this.endScn = value;
	}
	
	public String getVersionNote() {
	        return versionNote;
	}
	public void setVersionNote(String  value) {
	        this.versionNote = value;
	}
	
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(" [ version=" + this.version);
		sb.append(", versionDate=" + this.versionDate);
		sb.append(", versionUser=" + this.versionUser);
		sb.append(", endScn=" + this.endScn);
		sb.append(", versionNote=" + this.versionNote);
		sb.append("]");

		return sb.toString();
	}
	
	/**
	 * Same output as toString, built from the getters of the bean passed in; a null bean throws
	 * NullPointerException.
	 */
	public static String toStruVersionString(StruVersion databean){
		StringBuffer sb = new StringBuffer();
		sb.append(" [ version=" + databean.getVersion());
		sb.append(", versionDate=" + databean.getVersionDate());
		sb.append(", versionUser=" + databean.getVersionUser());
		sb.append(", endScn=" + databean.getEndScn());
		sb.append(", versionNote=" + databean.getVersionNote());
		sb.append("]");

		return sb.toString();
	}
	
	/**
	 * Returns a fixed revision-keyword string; it does not depend on any instance.
	 */
	public static String getVERInfo(){
		return "$Date: 2004/12/02 11:12:41 $,$Author: dev01 $,$Revision: 1.6 $";
	}
}
