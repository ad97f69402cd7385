/*
 * Plain serializable holder for one parameter record, with a code, a name, a value and a note,
 * passed between the DAO and the view conversion code.
 */
package net.privatra.bsp.base.common.data;

import java.io.Serializable;

/**
 * 通用参数设置
 */
public class CommonParms implements Serializable {
    /**
     * 参数编码
     */
    private String parmsCode;
    /**
     * 参数名称
     */
    private String parmsName;
    /**
     * 参数值
     */
    private String parmsValue;
    /**
     * 备注
     */
    private String note;
    public String getParmsCode() {
        return parmsCode;
    }
    public void setParmsCode(String parmsCode) {
        this.parmsCode = parmsCode;
    }
    public String getParmsName() {
        return parmsName;
    }
    public void setParmsName(String parmsName) {
        this.parmsName = parmsName;
    }
    /**
     * Never returns null or empty: a null or "" value is overwritten with a single space in the
     * field itself, so later toString output also shows that space.
     */
    public String getParmsValue() {
    	if(parmsValue == null || parmsValue.equals(""))
    		parmsValue=" ";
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
    
    public String toString(){
        StringBuffer sb =  new StringBuffer();
        // Prints the raw fields, so a value that is still null prints as null unless getParmsValue
        // has already run.
        sb.append(" ["+" parmsCode=" +parmsCode);
        sb.append(", parmsName=" +parmsName);
        sb.append(", parmsValue=" +parmsValue);
        sb.append(", note=" +note);
      	sb.append("]");
        return sb.toString();
    }
    /**
    * 获取当前类的版本信息
    */
	public static String getVERInfo() {
		return "$Date: 2005/11/11 06:41:10 $,$Author: jdoe $,$Revision: 1.2 $";
	}
}
