/*
 * Serializable form of one parameter record for the web layer, with the same four fields as
 * CommonParms; each getter returns "" in place of null while the field itself stays null.
 */
package net.privatra.bsp.base.common.view;

import java.io.Serializable;

/**
 * 通用参数设置 helper 数据
 * parmsCode
 * parmsName
 * parmsValue
 * note 
 * 
 */
public class CommonParmsView implements Serializable {
	private String parmsCode;
	private String parmsName;
	private String parmsValue;
	private String note;

    public String getParmsCode() {
        // Because of this, getCommonParms copies "" rather than null into the data object, whose
        // value getter then reports " " for the value field.
        return (parmsCode == null)?"":parmsCode;
    }
    
    public void setParmsCode(String parmsCode) {
        this.parmsCode = parmsCode;
    }

    public String getParmsName() {
        return (parmsName == null)?"":parmsName;
    }
    
    public void setParmsName(String parmsName) {
        this.parmsName = parmsName;
    }

    public String getParmsValue() {
        return (parmsValue == null)?"":parmsValue;
    }
    
    public void setParmsValue(String parmsValue) {
        this.parmsValue = parmsValue;
    }

    public String getNote() {
        return (note == null)?"":note;
    }
    
    public void setNote(String note) {
        this.note = note;
    }
    
    
     public String toString(){
         StringBuffer sb =  new StringBuffer();
         // Uses the getters, so unset fields print as empty rather than as null.
         sb.append(" ["+" parmsCode=" +getParmsCode());
         sb.append(", parmsName=" +getParmsName());
         sb.append(", parmsValue=" +getParmsValue());
         sb.append(", note=" +getNote());
	 sb.append("]");
         return sb.toString();
     }
    /**
    * 获取当前类的版本信息
    */
	public static String getVERInfo() {
		return "$Date: 2005/09/26 07:52:52 $,$Author: asmith $,$Revision: 1.1 $";
	}
}
