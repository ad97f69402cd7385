/*
 * Holds one node of a menu tree as a serializable bean. It links a menu id to a structure type,
 * points at its parent node through parentId, and keeps its place among siblings in seq. The
 * getters and setters only copy values; nothing is checked or derived here.
 */
package net.privatra.bsp.permit.newmenu.data;

import java.io.Serializable;

public class MenuStru implements Serializable {
	private String menuStruId;
	private String menuId;
	private String struTypeId;
	/**
	 * Flag kept as a String; this class imposes no set of allowed values on it.
	 */
	private String isSys;
	private String menuAlias;
	private String parentId;
	/**
	 * Sibling order; a bean whose seq was never set holds 0, since this is a primitive int, while
	 * the String fields start as null.
	 */
	private int seq;
	private String isLeaf;

	public String getMenuStruId() {
		return menuStruId;
	}

	public void setMenuStruId(String menuStruId) {
		this.menuStruId = menuStruId;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getStruTypeId() {
		return struTypeId;
	}

	public void setStruTypeId(String struTypeId) {
		this.struTypeId = struTypeId;
	}

	public String getIsSys() {
		return isSys;
	}

	public void setIsSys(String isSys) {
		this.isSys = isSys;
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

	/**
	 * Builds a one-line dump with a leading space, e.g. " [ menuStruId=7, menuId=null, ...,
	 * isLeaf=1]"; a null field prints as the text null.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(new StringBuilder(" [ menuStruId=").append(this.menuStruId).toString());
		sb.append(new StringBuilder(", menuId=").append(this.menuId).toString());
		sb.append(new StringBuilder(", struTypeId=").append(this.struTypeId).toString());
		sb.append(new StringBuilder(", isSys=").append(this.isSys).toString());
		sb.append(new StringBuilder(", menuAlias=").append(this.menuAlias).toString());
		sb.append(new StringBuilder(", parentId=").append(this.parentId).toString());
		sb.append(new StringBuilder(", seq=").append(this.seq).toString());
		sb.append(new StringBuilder(", isLeaf=").append(this.isLeaf).toString());
		sb.append("]");
		return sb.toString();
	}

	public static String getVERInfo() {
		return "$Date$,$Author$,$Revision$";
	}
}
