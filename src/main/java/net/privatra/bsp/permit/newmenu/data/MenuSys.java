/*
 * Serializable bean for one entry of a menu tree under a menu type: typeId groups entries,
 * parentId links each entry to its parent and seq orders siblings. Unlike the other beans here, it
 * defines identity, so instances compare by menuSysId alone.
 */
package net.privatra.bsp.permit.newmenu.data;

import java.io.Serializable;

public class MenuSys implements Serializable {
	private String menuSysId;
	private String menuId;
	private String typeId;
	private String menuAlias;
	private String parentId;
	/**
	 * Defaults to 0 when never set.
	 */
	private int seq;
	private String isLeaf;

	public String getMenuSysId() {
		return menuSysId;
	}

	public void setMenuSysId(String menuSysId) {
		this.menuSysId = menuSysId;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getMenuAlias() {
		return menuAlias;
	}

	public void setMenuAlias(String menuAlias) {
		this.menuAlias = menuAlias;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(new StringBuilder(" [ menuSysId=").append(this.menuSysId).toString());
		sb.append(new StringBuilder(", menuId=").append(this.menuId).toString());
		sb.append(new StringBuilder(", typeId=").append(this.typeId).toString());
		sb.append(new StringBuilder(", menuAlias=").append(this.menuAlias).toString());
		sb.append(new StringBuilder(", parentId=").append(this.parentId).toString());
		sb.append(new StringBuilder(", seq=").append(this.seq).toString());
		sb.append(new StringBuilder(", isLeaf=").append(this.isLeaf).toString());
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Equality looks only at menuSysId, so two copies of the same entry with different seq or
	 * parentId still match, e.g. in List.contains or a Set.
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (!(obj instanceof MenuSys))
			return false;
		return ((MenuSys) obj).getMenuSysId().equals(this.menuSysId);
	}

	public int hashCode() {
		// Uses the same single field as equals, so equal objects share a hash; a null id maps to
		// 0.
		return this.menuSysId == null ? 0 : this.menuSysId.hashCode();
	}

	/**
	 * Static and fixed, so it can be read without an instance.
	 */
	public static String getVERInfo() {
		return "$Date$,$Author$,$Revision$";
	}
}
