/*
 * Serializable view of a menu item placed under an organisation type. It joins the placement
 * fields (id, parent, order, alias) with the item's own text, link and application name. Every
 * string getter returns an empty string in place of null, so display code can use the values
 * directly. The setters store exactly what they receive, including null.
 */
package net.privatra.bsp.permit.newmenu.view;

import java.io.Serializable;

/**
 * 机构菜单显示类
 */
public class MenuStruView implements Serializable {
	private String menuStruId; // 机构菜单编号
	private String menuId; // 菜单项编号
	/**
	 * struTypeId ties the entry to an organisation type; MenuSysView has typeId, a menu type, in
	 * its place.
	 */
	private String struTypeId; // 组织类型
	private String isSys; // 是否系统菜单
	private String menuAlias; // 菜单别名
	private String parentId; // 上级编号
	/**
	 * An int, so an unset order reads as 0, while the string fields read as empty instead.
	 */
	private int seq; // 排序
	/**
	 * isLeaf is kept as a string rather than a boolean and reads as empty when unset.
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
	private String parentMenuAlias; // 上级菜单别名

	public String getMenuStruId() {
		// Null comes back as "", so a caller cannot tell an unset id from one set to empty.
		return menuStruId == null ? "" : menuStruId;
	}

	public void setMenuStruId(String menuStruId) {
		this.menuStruId = menuStruId;
	}

	public String getMenuId() {
		return menuId == null ? "" : menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getStruTypeId() {
		return struTypeId == null ? "" : struTypeId;
	}

	public void setStruTypeId(String struTypeId) {
		this.struTypeId = struTypeId;
	}

	public String getIsSys() {
		return isSys == null ? "" : isSys;
	}

	public void setIsSys(String isSys) {
		this.isSys = isSys;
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

	public String getParentMenuAlias() {
		return parentMenuAlias == null ? "" : parentMenuAlias;
	}

	public void setParentMenuAlias(String parentMenuAlias) {
		this.parentMenuAlias = parentMenuAlias;
	}
}
