/*
 * Links a user to a data resource, with flags for default and in-use, the structure the user is
 * bound to, and a delete flag. Most getters report null as "", inUse reads as "1" when unset, and
 * isDelete starts as "0". toString prints every field except dataResourceNameUp, and the static
 * formatter prints a shorter form.
 */
package net.privatra.bsp.permit.pap.view;

import java.io.Serializable;

import net.privatra.web.taglib.util.IDelete;

/**
 * 这是描述资源访问团体的javabean。
 * 
 */
public class UserDataReferenceView implements Serializable, IDelete {
	private String refId; // 资源访问用户body主键
	private String userId; // 资源访问用户body主键
	private String dataResourceId; // 资源body主键
	private String dataResourceName; // 资源的名字
	/**
	 * Reached only through its own getter and setter, and printed by neither string form.
	 */
	private String dataResourceNameUp ;
	private String dataResType;   //用于Data用前台显示
	private String typeName;    //显示资源类型
	
	private String isDefault; // 是否是用户默认的
	private String inUse; // 是否可以使用此资源

	private String struId; // 用户所绑定的标引Id
	private String struType; // 用户所绑定的标引类型

	/**
	 * Starts as "0", and the getter returns it as stored, so it can only become null through
	 * setIsDelete.
	 */
	private String isDelete = "0"; // 是否删除

	public String getRefId() {
		return refId == null ? "" : refId;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public String getUserId() {
		return userId == null ? "" : userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDataResType() {
		return dataResType == null ? "" : dataResType;
	}

	public void setDataResType(String dataResType) {
		this.dataResType = dataResType;
	}

	public String getIsDefault() {
		return isDefault == null ? "" : isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * An unset flag reads as "1", unlike isDefault, which reads as "".
	 */
	public String getInUse() {
		return inUse == null ? "1" : inUse;
	}

	public void setInUse(String inUse) {
		this.inUse = inUse;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ refId=" + getRefId());
		sb.append(", userId=" + getUserId());
		sb.append(", dataResourceId=" + getDataResourceId());
		sb.append(", dataResourceName=" + getDataResourceName());
		sb.append(", dataResType=" + getDataResType());
		sb.append(", typeName=" + getTypeName());
		sb.append(", isDefault=" + getIsDefault());
		sb.append(", inUse=" + getInUse());
		sb.append(", struId=" + getStruId());
		sb.append(", struType=" + getStruType());
		sb.append(", isDelete=" + getIsDelete());
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Prints dataResourceId under the label resValue and leaves out the name, typeName, struId and
	 * struType. A null view throws NullPointerException.
	 */
	public static String toUserDatarefViewString(UserDataReferenceView view) {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ refId=" + view.getRefId());
		sb.append(", userId=" + view.getUserId());
		sb.append(", resValue=" + view.getDataResourceId());
		sb.append(", dataResType=" + view.getDataResType());
		sb.append(", isDefault=" + view.getIsDefault());
		sb.append(", inUse=" + view.getInUse());
		sb.append(", isDelete=" + view.getIsDelete());
		sb.append("]");
		return sb.toString();
	}

	public String getDataResourceId() {
		return dataResourceId == null ? "" : dataResourceId;
	}

	public String getDataResourceName() {
		return dataResourceName == null ? "" : dataResourceName;
	}

	public void setDataResourceId(String dataResourceId) {
		this.dataResourceId = dataResourceId;
	}

   public void setDataResourceName(String dataResourceName) {
		this.dataResourceName = dataResourceName;
	}

	/**
	 * Returned as stored, so toString prints "null" when it is unset.
	 */
	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public String getIsDelete() {
		return isDelete;
	}
	public String getStruId() {
		return struId == null ? "" : struId;
	}
	public String getStruType() {
		return struType == null ? "" : struType;
	}
	public void setStruId(String struId) {
		this.struId = struId;
	}
	public void setStruType(String struType) {
		this.struType = struType;
	}

    public String getDataResourceNameUp() {
        return dataResourceNameUp;
    }
    public void setDataResourceNameUp(String dataResourceNameUp) {
        this.dataResourceNameUp = dataResourceNameUp;
    }
}
