/*
 * Display bean for a resource type's id and name; both getters return an empty string where the
 * field is null, and setters keep null as given.
 */
package net.privatra.bsp.permit.pap.view;

import java.io.Serializable;

/**
 * 资源类型显示类
 */
public class ResTypeView implements Serializable {
	private String resTypeId; // 资源类型编号
	private String resTypeName; // 资源类型名称

	public String getResTypeId() {
		return resTypeId == null ? "" : resTypeId;
	}

	public void setResTypeId(String resTypeId) {
		this.resTypeId = resTypeId;
	}

	public String getResTypeName() {
		return resTypeName == null ? "" : resTypeName;
	}

	public void setResTypeName(String resTypeName) {
		this.resTypeName = resTypeName;
	}
}
