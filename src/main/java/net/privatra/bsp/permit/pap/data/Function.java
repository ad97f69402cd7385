/*
 * Serializable bean for one function item within a module, with its resources and resource types
 * loaded on demand. The two list getters fetch by functionId the first time they are read while
 * the list is still null, then keep the result, so calling a setter first overrides the lookup.
 * equals and hashCode rest on functionId alone.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;
import java.util.List;

import net.privatra.bsp.permit.PermitFactory;
import net.privatra.bsp.permit.pap.domain.IResType;
import net.privatra.waf.ComponentFactory;

/**
 * 功能项
 */
public class Function implements Serializable {
	private String functionId; // 功能编号
	private String functionCode; // 功能代码
	private String functionName; // 功能名称
	private String moduleId; // 所属模块编号
	private String moduleName; // 所属模块名称
	private String isSys; // 是否系统功能 1是 0否
	private int seq; // 同模块内排序
	/**
	 * Set from outside; it is not computed from resourceList in this class.
	 */
	private int childrenCount; // 资源数
	private List resourceList; // 功能下的资源(Resource)
	private List resTypeList; // 功能下的资源类型(ResType)

	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	public String getFunctionCode() {
		return functionCode;
	}

	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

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

	public String getIsSys() {
		return isSys;
	}

	public void setIsSys(String isSys) {
		this.isSys = isSys;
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

	/**
	 * @return 功能下的资源，未设置时按功能编号取出
	 */
	public List getResourceList() {
		// With no functionId nothing is fetched and null comes back; if the lookup itself returns
		// null the field stays null and the next call asks again.
		if (resourceList == null && functionId != null) {
			resourceList = PermitFactory.getResourceDomain().getResourcesOfFunction(functionId);
		}
		return resourceList;
	}

	public void setResourceList(List resourceList) {
		this.resourceList = resourceList;
	}

	/**
	 * @return 功能下资源的类型，未设置时按功能编号取出
	 */
	public List getResTypeList() {
		if (resTypeList == null && functionId != null) {
			// Same lazy pattern as getResourceList, but the resource-type component is looked up
			// by the bean name resTypeDomain on each load.
			resTypeList = ((IResType) ComponentFactory.getBean("resTypeDomain")).getResTypeList(functionId);
		}
		return resTypeList;
	}

	public void setResTypeList(List resTypeList) {
		this.resTypeList = resTypeList;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// An object without a functionId equals only itself, so unsaved instances never collapse
		// together in a set.
		if (!(obj instanceof Function) || functionId == null) {
			return false;
		}
		return functionId.equals(((Function) obj).functionId);
	}

	public int hashCode() {
		// Matches equals: two functions with id F1 share F1's hash, and all id-less ones hash to
		// 0.
		return functionId == null ? 0 : functionId.hashCode();
	}
}
