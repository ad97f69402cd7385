/*
 * Serializable bean for one issued sequence record: an id string, the int value, a date stamp, a
 * user and a type, with bracketed text forms for logging. ScnImpl.getScn fills the id, value and
 * date; user and type stay null unless a caller sets them.
 */
package net.privatra.bsp.organization.domain.support;

import java.io.Serializable;

/**
 * 序列缓存记录常用封装类
 */

public final class Scn implements Serializable {
	/** 序列缓存记录的唯一标识 */
	/**
	 * @uml.property  name="scnId"
	 */
	private String scnId;

	/**
	 * 序列缓存记录的当前结束值
	 * @uml.property  name="scn"
	 */
	private int scn;

	/** 当前序列生成日期时间标志 */
	/**
	 * @uml.property  name="scnDate"
	 */
	private String scnDate;

	/** 操作用户 */
	/**
	 * @uml.property  name="scnUser"
	 */
	private String scnUser;

	/** 编号类型 */
	/**
	 * @uml.property  name="scnType"
	 */
	private String scnType;

	/** 获取私有属性scnId的值 */
    public String getScnId(){ return scnId; }

    /** 设置私有属性scnId的值 */
    public void setScnId(String scnId){ this.scnId = scnId; }

    /** 获取私有属性scn的值 */
    public int getScn(){ return scn; }

    /** 设置私有属性scn的值 */
    public void setScn(int scn){ this.scn = scn; }

    /** 获取私有属性scnDate的值 */
    public String getScnDate(){ return scnDate; }

    /** 设置私有属性scnDate的值 */
    public void setScnDate(String scnDate){ this.scnDate = scnDate; }

    /** 获取私有属性scnUser的值 */
    public String getScnUser(){ return scnUser; }

    /** 设置私有属性scnUser的值 */
    public void setScnUser(String scnUser){ this.scnUser = scnUser; }

    /** 获取私有属性scnType的值 */
    public String getScnType(){ return scnType; }

    /** 设置私有属性scnType的值 */
    public void setScnType(String scnType){ this.scnType = scnType; }

	/* ToString()方法 */
	public String toString(){
		// Fields print in declaration order. Null strings print as null, and the int scn prints as
		// a number, which is 0 when never set.
		StringBuffer sb = new StringBuffer();
		sb.append(" [ scnId="+scnId);
		sb.append(", scn="+scn);
		sb.append(", scnDate="+scnDate);
		sb.append(", scnUser="+scnUser);
		sb.append(", scnType="+scnType);
		sb.append("]");
		return sb.toString();
	}

	/** 静态toScnString(Scn)方法
	* @param databean The Scn databean
	* @return 返回该Databean的信息
	*/                                  
	public static String toScnString(Scn databean){
		// Gives the same output as toString, read through the getters; databean must be non-null.
		StringBuffer sb = new StringBuffer();
		sb.append(" [ scnId="+databean.getScnId());
		sb.append(", scn="+databean.getScn());
		sb.append(", scnDate="+databean.getScnDate());
		sb.append(", scnUser="+databean.getScnUser());
		sb.append(", scnType="+databean.getScnType());
		sb.append("]");

		return sb.toString();
	}

	public static String getVERInfo(){
		// Returns a constant version-control keyword string that no field affects.
		return "$Date: 2004/12/02 11:12:41 $,$Author: devuser $,$Revision: 1.6 $";
	}
}
