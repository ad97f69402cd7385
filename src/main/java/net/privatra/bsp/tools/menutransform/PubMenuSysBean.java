/*
 * Holds one menu entry: string ids for the entry, its menu and its type, plus an alias, a parent
 * id, an integer sequence and a leaf flag. The class has only getters and setters, plus a toString
 * for printing.
 */
package net.privatra.bsp.tools.menutransform;

public class PubMenuSysBean {
	private String menuSysId = null;
	private String menuId = null;
	private String typeId = null;
	private String menuAlias = null;
	/**
	 * parentId starts as "-1" rather than null, so an entry that is never given a parent still has
	 * a non-null value.
	 */
	private String parentId = "-1";
	/**
	 * seq is an int and defaults to 0 when unset.
	 */
	private int seq;
	private String isLeaf = null;

	public String getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	public String getMenuAlias() {
		return menuAlias;
	}

	public void setMenuAlias(String menuAlias) {
		this.menuAlias = menuAlias;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getMenuSysId() {
		return menuSysId;
	}

	public void setMenuSysId(String menuSysId) {
		this.menuSysId = menuSysId;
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

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	
	/**
	 * Every pair starts with a space and the text ends in a newline, so a list of beans prints one
	 * entry per line.
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(" menuSysId=").append(menuSysId);
		sb.append(" menuId=").append(menuId);
		sb.append(" typeId=").append(typeId);
		sb.append(" menuAlias=").append(menuAlias);	
		sb.append(" parentId=").append(parentId);
		sb.append(" seq=").append(seq);
		sb.append(" isLeaf=").append(isLeaf);
		sb.append("\n");
		return sb.toString();
	}

}
