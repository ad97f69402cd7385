/*
 * Serializable holder of sequence state: a key, an instance prefix and the current int value,
 * where -1 marks a sequence that has not started. isStart exposes that flag to ScnInfoImpl and
 * ScnImpl, which use it to decide whether to advance and record.
 */
package net.privatra.bsp.organization.domain.support;

import java.io.Serializable;

/**
 * 序号信息标志常用封装类
 */

public final class ScnInfo implements Serializable {
	/**
	 * @uml.property  name="key"
	 */
	private String key;

	/**
	 * @uml.property  name="instance"
	 */
	private String instance;

	/** SCN对应值 */
	/**
	 * @uml.property  name="value"
	 */
	private int value;

	/** 获取私有属性key的值 */
    public String getKey(){ return key; }

    /** 设置私有属性key的值 */
    public void setKey(String key){ this.key = key; }

    /** 获取私有属性instance的值 */
    public String getInstance(){ return instance; }

    /** 设置私有属性instance的值 */
    public void setInstance(String instance){ this.instance = instance; }

    /** 获取私有属性value的值 */
    public int getValue(){ return value; }

    /** 设置私有属性value的值 */
    public void setValue(int value){ this.value = value; }

    /**
     * Only exactly -1 means not started; the default 0 and any other negative value count as
     * started.
     */
    public boolean isStart(){
    	if(value == -1)
    		return false;
    	return true;
    }

	/* ToString()方法 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(" [ key="+key);
		sb.append(", instance="+instance);
		sb.append(", value="+value);
		sb.append("]");
		return sb.toString();
	}

	/** 静态toScnInfoString(ScnInfo)方法
	* @param databean The ScnInfo databean
	* @return 返回该Databean的信息
	*/                                  
	public static String toScnInfoString(ScnInfo databean){
		// Gives the same fields as toString, read through the getters; databean must be non-null.
		StringBuffer sb = new StringBuffer();
		sb.append(" [ key="+databean.getKey());
		sb.append(", instance="+databean.getInstance());
		sb.append(", value="+databean.getValue());
		sb.append("]");

		return sb.toString();
	}

	public static String getVERInfo(){
		return "$Date: 2004/12/02 11:12:41 $,$Author: devuser $,$Revision: 1.6 $";
	}
}
