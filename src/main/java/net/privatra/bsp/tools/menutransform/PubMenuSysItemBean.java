/*
 * Plain mutable bean with one String property per column of a menu item row. Every field starts as
 * null and no getter substitutes a default, so a caller reading a column that was never set gets
 * null and must handle it.
 */
package net.privatra.bsp.tools.menutransform;

/**
 * PUB_MENU_SYSITEM 表的一行（新菜单的菜单项）。
 */
public class PubMenuSysItemBean {
	private String menuId = null;
	private String text = null;
	private String title = null;
	private String type = null;
	private String value = null;
	private String target = null;
	private String options = null;
	private String functionId = null;

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getOptions() {
		return options;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}
}
