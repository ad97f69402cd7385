/*
 * Serializable view-side copy of a PubIdtable record, plus an organName that the record converter
 * leaves unset. The getters for id, name, prefix, isPrefix and organId turn null into an empty
 * string, so those never return null. The suffix, isSuffix, isGlobal and organName getters return
 * the field as stored. The int fields value, cacheSize and idLength stay 0 until set.
 */
package net.privatra.bsp.base.id.view;

import java.io.Serializable;

public class PubIdtableView implements Serializable {
   private String id;
   private int value;
   private String name;
   private int cacheSize;
   private String prefix;
   private String isPrefix;
   private int idLength;
   private String suffix;
   private String isSuffix;
   private String isGlobal;
   private String organId;
   /**
    * PubIdtableViewUtils never fills this, so it stays null unless set directly.
    */
   private String organName;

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

    public String getId()
    {
		return id == null ? "" : id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    public String getName()
    {
		return name == null ? "" : name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public int getCacheSize()
    {
        return cacheSize;
    }

    public void setCacheSize(int cacheSize)
    {
        this.cacheSize = cacheSize;
    }

    public String getPrefix()
    {
		return prefix == null ? "" : prefix;
    }

    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    public String getIsPrefix()
    {
		return isPrefix == null ? "" : isPrefix;
    }

    public void setIsPrefix(String isPrefix)
    {
        this.isPrefix = isPrefix;
    }

    public int getIdLength()
    {
        return idLength;
    }

    public void setIdLength(int idLength)
    {
        this.idLength = idLength;
    }

    /**
     * Builds the text through the getters, so a null id, name, prefix, isPrefix or organId prints
     * as empty text, while a null isGlobal prints as null. suffix, isSuffix and organName are not
     * printed.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(" [ id=").append(getId());
        sb.append(", value=").append(getValue());
        sb.append(", name=").append(getName());
        sb.append(", cacheSize=").append(getCacheSize());
        sb.append(", prefix=").append(getPrefix());
        sb.append(", isPrefix=").append(getIsPrefix());
        sb.append(", idLength=").append(getIdLength());
		sb.append(", isGlobal=").append(getIsGlobal());
	    sb.append(", organId=").append(getOrganId());
        sb.append("]");
        return sb.toString();
    }

    /**
     * Returns a fixed version-control keyword string and reads no instance state.
     */
    public static String getVERInfo()
    {
        return "$Date: 2005/06/05 08:31:18 $,$Author: devuser $,$Revision: 1.5 $";
    }
	public String getIsGlobal() {
		return isGlobal;
	}
	public void setIsGlobal(String isGlobal) {
		this.isGlobal = isGlobal;
	}

	public String getOrganId() {
		return organId==null?"":organId;
	}

	/**
	 * Stores the argument as given, null included; only getOrganId substitutes an empty string.
	 */
	public void setOrganId(String string) {
		organId = string;
	}
	public String getOrganName() {
		return organName;
	}
	public void setOrganName(String organName) {
		this.organName = organName;
	}
}
