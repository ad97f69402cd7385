/*
 * Serializable holder for one parameter record of seven string fields. The setters store values as
 * given, and the getters never return null: each getter substitutes an empty string for an unset
 * field. The two formatting methods build the same bracketed text through those getters, so unset
 * fields print as empty rather than as "null".
 */
package net.privatra.bsp.sys.parms.view;

import java.io.Serializable;

/**
 * <p>类的名称（英文）：ParmsView</p>
 */
public class ParmsView implements Serializable {
	/**
	 * Every field may hold null; only the getters mask it.
	 */
	private String pkId;
	private String key;
	private String value;
	private String struId;
	private String note;
	private String isSys;
	private String inUse;
	
	/**<p>函数名称：getPkId</p>
	 * <p>功能说明：主键</p>
	 * <p>返回：主键</p>
	 */
	public String getPkId() {
		// Example: after setPkId(null), getPkId() returns "", so callers comparing with equals
		// need no null check.
		return pkId==null ? "" : pkId;
	}
	
	/**<p>函数名称：setPkId</p>
	 * <p>功能说明：主键</p>
	 * <p>参数说明：</p>
	 * <p>@param pkId 主键</p>
	 */
	public void setPkId(String pkId) {
		this.pkId = pkId;
	}
	
	/**<p>函数名称：getKey</p>
	 * <p>功能说明：KEY</p>
	 * <p>返回：KEY</p>
	 */
	public String getKey() {
		return key==null ? "" : key;
	}
	
	/**<p>函数名称：setKey</p>
	 * <p>功能说明：KEY</p>
	 * <p>参数说明：</p>
	 * <p>@param key KEY</p>
	 */
	public void setKey(String key) {
		this.key = key;
	}
	
	/**<p>函数名称：getValue</p>
	 * <p>功能说明：VALUE</p>
	 * <p>返回：VALUE</p>
	 */
	public String getValue() {
		return value==null ? "" : value;
	}
	
	/**<p>函数名称：setValue</p>
	 * <p>功能说明：VALUE</p>
	 * <p>参数说明：</p>
	 * <p>@param value VALUE</p>
	 */
	public void setValue(String value) {
		this.value = value;
	}
	
	/**<p>函数名称：getStruId</p>
	 * <p>功能说明：对应的STRU_TABLE的结构ID</p>
	 * <p>返回：对应的STRU_TABLE的结构ID</p>
	 */
	public String getStruId() {
		return struId==null ? "" : struId;
	}
	
	/**<p>函数名称：setStruId</p>
	 * <p>功能说明：对应的STRU_TABLE的结构ID</p>
	 * <p>参数说明：</p>
	 * <p>@param struId 对应的STRU_TABLE的结构ID</p>
	 */
	public void setStruId(String struId) {
		this.struId = struId;
	}
	
	/**<p>函数名称：getNote</p>
	 * <p>功能说明：NOTE</p>
	 * <p>返回：NOTE</p>
	 */
	public String getNote() {
		return note==null ? "" : note;
	}
	
	/**<p>函数名称：setNote</p>
	 * <p>功能说明：NOTE</p>
	 * <p>参数说明：</p>
	 * <p>@param note NOTE</p>
	 */
	public void setNote(String note) {
		this.note = note;
	}
	
	/**<p>函数名称：getIsSys</p>
	 * <p>功能说明：IS_SYS</p>
	 * <p>返回：IS_SYS</p>
	 */
	public String getIsSys() {
		return isSys==null ? "" : isSys;
	}
	
	/**<p>函数名称：setIsSys</p>
	 * <p>功能说明：IS_SYS</p>
	 * <p>参数说明：</p>
	 * <p>@param isSys IS_SYS</p>
	 */
	public void setIsSys(String isSys) {
		this.isSys = isSys;
	}
	
	/**<p>函数名称：getInUse</p>
	 * <p>功能说明：IN_USE</p>
	 * <p>返回：IN_USE</p>
	 */
	public String getInUse() {
		return inUse==null ? "" : inUse;
	}
	
	/**<p>函数名称：setInUse</p>
	 * <p>功能说明：IN_USE</p>
	 * <p>参数说明：</p>
	 * <p>@param inUse IN_USE</p>
	 */
	public void setInUse(String inUse) {
		this.inUse = inUse;
	}

    /**
     * With only pkId "1" and key "a" set, this produces " [ pk_id=1, key=a, value=, stru_id=,
     * note=, is_sys=, in_use=]". The leading space and the column-style labels are part of the
     * output.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append((" [ pk_id=" + getPkId()));
        sb.append((", key=" + getKey()));
        sb.append((", value=" + getValue()));
        sb.append((", stru_id=" + getStruId()));
        sb.append((", note=" + getNote()));
        sb.append((", is_sys=" + getIsSys()));
        sb.append((", in_use=" + getInUse()));
        sb.append("]");
        return sb.toString();
    }

    /**
     * Static twin of toString for a given instance, with identical output. A null argument throws
     * NullPointerException at the first getter call.
     */
    public static String toParmsViewString(ParmsView vo) {
        StringBuffer sb = new StringBuffer();
        sb.append((" [ pk_id=" + vo.getPkId()));

        sb.append((", key=" + vo.getKey()));

        sb.append((", value=" + vo.getValue()));

        sb.append((", stru_id=" + vo.getStruId()));

        sb.append((", note=" + vo.getNote()));

        sb.append((", is_sys=" + vo.getIsSys()));

        sb.append((", in_use=" + vo.getInUse()));

        sb.append("]");
        return sb.toString();
    }
    
    /**
     * Returns a fixed version-control keyword string and reads no instance state.
     */
    public static String getVERInfo() {
		String verInfo = "$Date: 2004/11/04 06:11:15 $,$Author: devuser $,$Revision: 1.1 $";
		return verInfo;
	}
}
