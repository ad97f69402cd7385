/*
 * Serializable bean for one system menu item, keyed by menuId and carrying its label, link, target
 * and the ids of its function and application.
 */
package net.privatra.bsp.permit.newmenu.data;

import java.io.Serializable;

/**
 * 系统菜单项
 */
public class MenuSysItem implements Serializable {
	/**
	 * All fields are strings with no defaults, so unset getters return null, unlike the menu view
	 * classes, which turn null into an empty string.
	 */
	private String menuId; // 菜单项编号
	private String text; // 显示名称
	private String title; // 提示
	private String type; // 类型
	/**
	 * The link is stored as value, whereas MenuView calls it function.
	 */
	private String value; // 链接地址
	private String target; // 目标窗口
	private String options; // 其他选项
	private String functionId; // 功能编号
	private String appId; // 应用编号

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

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
