/*
 * Binds a user id to a structure type, a structure id and its name, and a root id, plus a delete
 * flag. Most getters report null as "", but struTypeName and rootId are returned as stored.
 */
package net.privatra.bsp.permit.pap.view;

import java.io.Serializable;

/**
 * 这是描述资源访问团体的javabean。
 * 
 *  
 */
public class StruTypeRefView implements Serializable {
	private String userId; // 资源访问用户body主键

	private String struType; // 用户所绑定的标引类型
	private String struTypeName; // 用户所绑定的标引类型

	private String struId; // 用户所绑定的标引Id
	private String organName; // 用户所绑定的标引名称

	private String rootId; // 用户的根标引

	/**
	 * Has no initial value, and the getter turns null into "".
	 */
	private String isDelete; // 是否删除
	

	public String getUserId() {
		return userId == null ? "" : userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getStruType() {
		return struType == null ? "" : struType;
	}

	public void setStruType(String struType) {
		this.struType = struType;
	}

	public String getStruId() {
		return struId == null ? "" : struId;
	}

	public void setStruId(String struId) {
		this.struId = struId;
	}

	public String getOrganName() {
		return organName == null ? "" : organName;
	}

	public void setOrganName(String organName) {
		this.organName = organName;
	}


	/**
	 * struTypeName and rootId can print as "null" because their getters do not replace null.
	 * isDelete is not included.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ userId=" + getUserId());
		sb.append(", struType=" + getStruType());
		sb.append(", struTypeName=" + getStruTypeName());
		sb.append(", struId=" + getStruId());
		sb.append(", organName=" + getOrganName());
		sb.append(", rootId=" + getRootId());
		sb.append("]");
		return sb.toString();

	}

	public String getIsDelete() {
		return isDelete == null ? "" : isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public String getStruTypeName() {
		return struTypeName;
	}

	public void setStruTypeName(String struTypeName) {
		this.struTypeName = struTypeName;
	}

	public String getRootId() {
		return rootId;
	}

	public void setRootId(String rootId) {
		this.rootId = rootId;
	}
}
