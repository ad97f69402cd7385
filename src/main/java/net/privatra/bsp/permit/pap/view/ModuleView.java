/*
 * Display bean for a business module, with parent id and name, the stored leaf flag and a separate
 * boolean saying whether the node has children in the tree. String getters return empty for null.
 */
package net.privatra.bsp.permit.pap.view;

import java.io.Serializable;

/**
 * 业务模块显示类
 */
public class ModuleView implements Serializable {
	private String moduleId; // 模块编号
	private String moduleName; // 模块名称
	private String parentModuleId; // 上级模块编号
	private String parentModuleName; // 上级模块名称
	private String isLeaf; // 是否叶子模块 1是 0否
	/**
	 * Independent of isLeaf: that one is the 1/0 string flag, this one is a boolean set
	 * separately, so the two can differ.
	 */
	private boolean isTreeLeaf; // 在树中是否没有下级节点
	private int seq; // 排序

	public String getModuleId() {
		return moduleId == null ? "" : moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getModuleName() {
		return moduleName == null ? "" : moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getParentModuleId() {
		return parentModuleId == null ? "" : parentModuleId;
	}

	public void setParentModuleId(String parentModuleId) {
		this.parentModuleId = parentModuleId;
	}

	public String getParentModuleName() {
		return parentModuleName == null ? "" : parentModuleName;
	}

	public void setParentModuleName(String parentModuleName) {
		this.parentModuleName = parentModuleName;
	}

	public String getIsLeaf() {
		return isLeaf == null ? "" : isLeaf;
	}

	public void setIsLeaf(String isLeaf) {
		this.isLeaf = isLeaf;
	}

	/**
	 * JavaBeans introspection exposes this as property isTreeLeaf, since the getter uses get
	 * rather than is.
	 */
	public boolean getIsTreeLeaf() {
		return isTreeLeaf;
	}

	public void setIsTreeLeaf(boolean isTreeLeaf) {
		this.isTreeLeaf = isTreeLeaf;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}
}
