/*
 * Display bean for a function item, carrying its module, a display name for the system flag, a
 * resource flag and lists of resource and resource-type views. String getters return an empty
 * string for null; the lists come back as stored. equals and hashCode use functionId only.
 */
package net.privatra.bsp.permit.pap.view;

import java.io.Serializable;
import java.util.List;

/**
 * 功能项显示类
 */
public class FunctionView implements Serializable {
	private String functionId; // 功能编号
	private String functionCode; // 功能代码
	private String functionName; // 功能名称
	private String moduleId; // 所属模块编号
	private String moduleName; // 所属模块名称
	private String isSys; // 是否系统功能 1是 0否
	private String isSysName; // 是否系统功能的显示名
	/**
	 * Set from outside rather than computed from resourceList, so the two may be filled
	 * independently.
	 */
	private boolean hasResource; // 是否有资源
	private List resourceList; // 资源(ResourcesView)
	private List resTypeList; // 资源类型(ResTypeView)
	private int seq; // 排序

	public String getFunctionId() {
		return functionId == null ? "" : functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	public String getFunctionCode() {
		return functionCode == null ? "" : functionCode;
	}

	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	public String getFunctionName() {
		return functionName == null ? "" : functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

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

	public String getIsSys() {
		return isSys == null ? "" : isSys;
	}

	public void setIsSys(String isSys) {
		this.isSys = isSys;
	}

	public String getIsSysName() {
		return isSysName == null ? "" : isSysName;
	}

	public void setIsSysName(String isSysName) {
		this.isSysName = isSysName;
	}

	/**
	 * Named get rather than is; JavaBeans introspection still reads it as property hasResource.
	 */
	public boolean getHasResource() {
		return hasResource;
	}

	public void setHasResource(boolean hasResource) {
		this.hasResource = hasResource;
	}

	public List getResourceList() {
		return resourceList;
	}

	public void setResourceList(List resourceList) {
		this.resourceList = resourceList;
	}

	public List getResTypeList() {
		return resTypeList;
	}

	public void setResTypeList(List resTypeList) {
		this.resTypeList = resTypeList;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Compares the raw field, not getFunctionId, so a null id stays null here and never equals
		// another view, whereas the getter would show it as empty.
		if (!(obj instanceof FunctionView) || functionId == null) {
			return false;
		}
		return functionId.equals(((FunctionView) obj).functionId);
	}

	public int hashCode() {
		// Two views with id F1 hash alike; id-less ones hash to 0.
		return functionId == null ? 0 : functionId.hashCode();
	}
}
