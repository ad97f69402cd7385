/*
 * Serializable bean for one business module in a parent/child tree, holding its parent's id and
 * name alongside its own, with a leaf flag, sort order and child count. equals and hashCode use
 * moduleId only.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;

/**
 * 业务模块
 */
public class Module implements Serializable {
	private String moduleId; // 模块编号
	private String moduleName; // 模块名称
	private String parentModuleId; // 上级模块编号，顶层模块为自身编号
	private String parentModuleName; // 上级模块名称
	private String isLeaf; // 是否叶子模块 1是 0否
	private int seq; // 同级排序
	/**
	 * Stored count of child nodes; nothing in this class keeps it in step with the tree.
	 */
	private int childrenCount; // 下级节点数

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getParentModuleId() {
		return parentModuleId;
	}

	public void setParentModuleId(String parentModuleId) {
		this.parentModuleId = parentModuleId;
	}

	public String getParentModuleName() {
		return parentModuleName;
	}

	public void setParentModuleName(String parentModuleName) {
		this.parentModuleName = parentModuleName;
	}

	public String getIsLeaf() {
		return isLeaf;
	}

	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getChildrenCount() {
		return childrenCount;
	}

	public void setChildrenCount(int childrenCount) {
		this.childrenCount = childrenCount;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// A module with no id equals only itself; otherwise two modules with the same id are equal
		// even if their names or parents differ.
		if (!(obj instanceof Module) || moduleId == null) {
			return false;
		}
		return moduleId.equals(((Module) obj).moduleId);
	}

	public int hashCode() {
		// Every id-less module hashes to 0, consistent with equals.
		return moduleId == null ? 0 : moduleId.hashCode();
	}
}
