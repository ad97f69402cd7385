/*
 * Serializable bean naming a menu type, with a string flag for whether it is the current one;
 * unset fields read as null.
 */
package net.privatra.bsp.permit.newmenu.data;

import java.io.Serializable;

/**
 * 菜单类型
 */
public class MenuType implements Serializable {
	private String typeId; // 菜单类型ID
	private String typeName; // 菜单类型名称
	private String isCurrent; // 是否当前菜单

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getIsCurrent() {
		return isCurrent;
	}

	public void setIsCurrent(String isCurrent) {
		this.isCurrent = isCurrent;
	}
}
