package net.privatra.bsp.organization.domain.support;

import java.io.Serializable;

/**
 * <pre>
 * 组织结构类型
 * &lt;/pre&gt;
 */
public final class StruType implements Serializable {
	/**
	 * 系统缺省的结构类型
	 */
	public static String DEFAULT_STRU_TYPE = "00";

	private String struType;

	private String typeName;

	private String rootId;

	private String isDefault;

	private String note;

	private String inUse;

	private String isApplyRule; // 规则是否启用

	private String isMatrix; // 是否决成矩阵

	private String isKeepRecord; // 是否保留记录数据

	/**
	 * Gets the struType attribute of the StruType object
	 * 
	 * @return The struType value
	 */
	public String getStruType() {
		return struType;
	}

	public void setStruType(String struType) {
		this.struType = struType;
	}

	/**
	 * Gets the typeName attribute of the StruType object
	 * 
	 * @return The typeName value
	 */
	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Gets the rootId attribute of the StruType object
	 * 
	 * @return The rootId value
	 */
	public String getRootId() {
		return rootId;
	}

	/**
	 * Sets the rootId attribute of the StruType object
	 * 
	 * @param rootId
	 *            The new rootId value
	 */
	public void setRootId(String rootId) {
		this.rootId = rootId;
	}

	/**
	 * "1" means true and any other value means false. A null field throws NullPointerException
	 * because equals is called on it.
	 */
	public boolean isDefault() {
		if (isDefault.equals("1"))
			return true;
		else
			return false;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		// Stored as text. Only "1" makes isDefault() return true, and the field must be set before
		// isDefault() is called.
		this.isDefault = isDefault;
	}

	/**
	 * Gets the note attribute of the StruType object
	 * 
	 * @return The note value
	 */
	public String getNote() {
		return note;
	}

	/**
	 * Sets the note attribute of the StruType object
	 * 
	 * @param note
	 *            The new note value
	 */
	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * Gets the inUse attribute of the StruType object
	 * 
	 * @return The inUse value
	 */
	public String getInUse() {
		return inUse;
	}

	/**
	 * Sets the inUse attribute of the StruType object
	 * 
	 * @param inUse
	 *            The new inUse value
	 */
	public void setInUse(String inUse) {
		this.inUse = inUse;
	}

	/**
	 * Prints every field, including those still null.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ struType=" + struType);
		sb.append(", typeName=" + typeName);
		sb.append(", rootId=" + rootId);
		sb.append(", isDefault=" + isDefault);
		sb.append(", note=" + note);
		sb.append(", inUse=" + inUse);
		sb.append(", isApplyRule=" + this.getIsApplyRule());
		sb.append(",isMatrix=" + this.getIsMatrix());
		sb.append(",isKeepRecord=" + this.getIsKeepRecord());
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Gets the verInfo attribute of the StruType object
	 * 
	 * @return The verInfo value
	 */
	public static String getVERInfo() {
		return "$Date: 2005/03/30 03:22:15 $,$Author: devuser2 $,$Revision: 1.8 $";
	}

	/**
	 * @return Returns the default_stru_type.
	 */
	public static String getDEFAULT_STRU_TYPE() {
		return DEFAULT_STRU_TYPE;
	}

	/**
	 * @param default_stru_type
	 *            The default_stru_type to set.
	 */
	public static void setDEFAULT_STRU_TYPE(String default_stru_type) {
		// Changes a static value shared by every StruType and caller in the class loader, with no
		// synchronisation.
		DEFAULT_STRU_TYPE = default_stru_type;
	}

	/**
	 * StruRuleImpl treats null, "" or "0" as rules switched off and any other value as switched
	 * on.
	 */
	public String getIsApplyRule() {
		return isApplyRule;
	}

	public void setIsApplyRule(String isApplyRule) {
		this.isApplyRule = isApplyRule;
	}

	public String getIsMatrix() {
		return isMatrix;
	}

	public void setIsMatrix(String isMatrix) {
		this.isMatrix = isMatrix;
	}

	/**
	 * @return the isKeepRecord
	 */
	public String getIsKeepRecord() {
		return isKeepRecord;
	}

	/**
	 * @param isKeepRecord
	 *            the isKeepRecord to set
	 */
	public void setIsKeepRecord(String isKeepRecord) {
		this.isKeepRecord = isKeepRecord;
	}

}
