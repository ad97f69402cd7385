/*
 * Serializable view of a menu item placed in a system menu of a given type, combining its
 * placement (id, parent, order, alias) with the item's text, link and application. String getters
 * return an empty string for null, while setters keep null as given. It has the same shape as
 * MenuStruView, but it is keyed by menuSysId and typeId and has no parent alias.
 */
package net.privatra.bsp.permit.newmenu.view;

import java.io.Serializable;

/**
 * 系统菜单显示类
 */
public class MenuSysView implements Serializable {
	private String menuSysId; // 系统菜单编号
	private String menuId; // 菜单项编号
	private String typeId; // 菜单类型ID
	private String menuAlias; // 菜单别名
	private String parentId; // 上级编号
	/**
	 * An int, so an unset order reads as 0 rather than empty.
	 */
	private int seq; // 排序
	/**
	 * isLeaf is a string flag here, unlike the boolean leaf in MenuView.
	 */
	private String isLeaf; // 是否叶子
	private String text; // 显示名称
	private String title; // 提示
	private String type; // 类型
	private String value; // 链接地址
	private String target; // 目标窗口
	private String options; // 其他选项
	private String functionId; // 功能编号
	private String appId; // 应用编号
	private String appName; // 应用名称

	public String getMenuSysId() {
		// Because null reads as "", an unset id and an empty one look the same to callers.
		return menuSysId == null ? "" : menuSysId;
	}

	public void setMenuSysId(String menuSysId) {
		this.menuSysId = menuSysId;
	}

	public String getMenuId() {
		return menuId == null ? "" : menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getTypeId() {
		return typeId == null ? "" : typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getMenuAlias() {
		return menuAlias == null ? "" : menuAlias;
	}

	public void setMenuAlias(String menuAlias) {
		this.menuAlias = menuAlias;
	}

	public String getParentId() {
		return parentId == null ? "" : parentId;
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
		return isLeaf == null ? "" : isLeaf;
	}

	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	public String getText() {
		return text == null ? "" : text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTitle() {
		return title == null ? "" : title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type == null ? "" : type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value == null ? "" : value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTarget() {
		return target == null ? "" : target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getOptions() {
		return options == null ? "" : options;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	public String getFunctionId() {
		return functionId == null ? "" : functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	public String getAppId() {
		return appId == null ? "" : appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName == null ? "" : appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
