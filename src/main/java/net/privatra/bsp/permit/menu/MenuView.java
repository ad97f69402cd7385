/*
 * Mutable bean carrying one menu node for display, with a numeric id and parent link, labels, link
 * target and icon, and no behaviour of its own.
 */
package net.privatra.bsp.permit.menu;

/**
 * 菜单显示类
 */
public class MenuView {
	/**
	 * id and parent are ints, so an unset value reads as 0 rather than null.
	 */
	private int id; // 菜单编号
	private int parent; // 上级菜单编号
	private String parentText; // 上级菜单名称
	private String text; // 显示名称
	private String title; // 提示
	private String type; // 类型
	/**
	 * function holds the link, while functionId holds the function's own number; the two are set
	 * separately.
	 */
	private String function; // 链接
	private String functionId; // 功能编号
	private String target; // 目标窗口
	private String options; // 其他选项
	/**
	 * leaf is a primitive flag, while isTreeLeaf is a string whose null, per its note, marks a
	 * leaf; nothing here keeps the two in step.
	 */
	private boolean leaf; // 是否叶子
	private String isTreeLeaf; // 树节点是否可展开，null为叶子
	private String perImgSrc; // 图标

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParent() {
		return parent;
	}

	public void setParent(int parent) {
		this.parent = parent;
	}

	public String getParentText() {
		return parentText;
	}

	public void setParentText(String parentText) {
		this.parentText = parentText;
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

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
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

	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public String getIsTreeLeaf() {
		return isTreeLeaf;
	}

	public void setIsTreeLeaf(String isTreeLeaf) {
		this.isTreeLeaf = isTreeLeaf;
	}

	public String getPerImgSrc() {
		return perImgSrc;
	}

	public void setPerImgSrc(String perImgSrc) {
		this.perImgSrc = perImgSrc;
	}
}
