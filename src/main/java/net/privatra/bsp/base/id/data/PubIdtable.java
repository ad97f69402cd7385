/*
 * Holds one number-sequence record as a serializable bean: its key, current value, cache size,
 * length, optional prefix and suffix with their on/off flags, and a global flag with an
 * organization id. The flags are strings; the domain service treats "1" as on and, for the global
 * flag, "0" as off. Beyond plain getters and setters, only getOrganId and toString add behaviour.
 */
package net.privatra.bsp.base.id.data;

import java.io.Serializable;

/**
 * <p> Title: PubIdtable </p>
 * <p> Description: 对应PUB_IDTABLE表的一个记录 </p>
 */
public class PubIdtable implements Serializable
{
	private String id;				//号类型
	private int value;				//当前值
	private String name;			//号名称
	private int cacheSize;			//值域
	private String prefix;			//前缀
	private String suffix;			//后缀
	/**
	 * Compared against "1" by the domain validation; any other value, null included, counts as not
	 * applied, and the same holds for isPrefix.
	 */
	private String isSuffix;		//是否应用后缀标志
	private String isPrefix;		//是否应用前缀标志
	private int idLength;			//号长度
	/**
	 * The domain service reads "1" as global and "0" as organization-scoped; any other value skips
	 * both of its organization checks.
	 */
	private String isGlobal;		//是否为全局最大号表
	private String organId;			//只有此业务号码为非全局最大号时,组织内码字段部位空，其他情况都为空

	public static String getVERInfo()
    {
        return "$Date: 2005/06/05 08:30:40 $,$Author: devuser $,$Revision: 1.5 $";
    }

	public String getId()
	{
		return this.id;
	}
	public void setId(String id)
	{
		this.id = id;
	}

	public int getValue()
	{
		return this.value;
	}
	public void setValue(int value)
	{
		this.value = value;
	}

	public String getName()
	{
		return this.name;
	}
	public void setName(String name)
	{
		this.name = name;
	}

	public int getCacheSize()
	{
		return this.cacheSize;
	}
	public void setCacheSize(int cacheSize)
	{
		this.cacheSize = cacheSize;
	}

	public String getPrefix()
	{
		return this.prefix;
	}
	public void setPrefix(String prefix)
	{
		this.prefix = prefix;
	}

	public String getIsPrefix(){
		return this.isPrefix;
	}

	public void setIsPrefix(String isPrefix) {
		this.isPrefix = isPrefix;
	}

	public int getIdLength(){
		return this.idLength;
	}

	public void setIdLength(int idLength) {
		this.idLength = idLength;
	}

	public String getIsSuffix() {
		return isSuffix;
	}
	public void setIsSuffix(String isSuffix) {
		this.isSuffix = isSuffix;
	}
	public String getSuffix() {
		return suffix;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	/**
	 * @return the isGlobal
	 */
	public String getIsGlobal() {
		return isGlobal;
	}
	/**
	 * @param isGlobal the isGlobal to set
	 */
	public void setIsGlobal(String isGlobal) {
		this.isGlobal = isGlobal;
	}
	/**
	 * @return the organId, or an empty string if none is set
	 */
	public String getOrganId() {
		return organId==null?"":organId;
	}
	/**
	 * @param organId the organId to set
	 */
	public void setOrganId(String organId) {
		this.organId = organId;
	}

	public String toString(){
		// Reads the organId field directly rather than through getOrganId, so an unset
		// organization prints as null instead of an empty string.
		StringBuffer sb = new StringBuffer();
		sb.append(" [ id="+id);
		sb.append(", value="+value);
		sb.append(", name="+name);
		sb.append(", cacheSize="+cacheSize);
		sb.append(", prefix="+prefix);
		sb.append(", isPrefix="+isPrefix);
		sb.append(", idLength="+idLength);
		sb.append(", isSuffix="+isSuffix);
		sb.append(", suffix="+suffix);
		sb.append(", isGlobal="+isGlobal);
		sb.append(", organId="+organId);
		sb.append("]");
		return sb.toString();
	}
}
