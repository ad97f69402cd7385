/*
 * Holds one resource's data as a serializable bean that also implements IDelete. Most string
 * getters turn a null field into an empty string, while isDefault and isAudit read as "0" when
 * unset. equals and hashCode both key on resourceId when it is set and fall back to object
 * identity otherwise, so a view without an id only matches itself. gethashCode produces a random
 * digit string and has no link to hashCode.
 */
package net.privatra.bsp.permit.pap.view;

import java.io.Serializable;

import net.privatra.web.taglib.util.IDelete;

/**
 * 这是描述资源的javabean。
 */
public class ResourcesView implements Serializable, IDelete {
	private String resourceId; // 资源ID
	private String resourceName; // 资源名称
	private String resourceAlias; // 资源别名
	private String urlNames; // 此资源对应的url
	private String securityLevel; // 安全级别
	private String resTypeId; // 资源类型ID
	private String resTypeName; // 资源类型

	private String functionId; // 资源关联的功能项
	private String functionName; // 资源关联的功能项名

	/**
	 * Starts as "0", and its getter returns the field as it stands, so it reads "0" until
	 * setIsDelete is called; setting null makes getIsDelete return null.
	 */
	private String isDelete = "0"; // 是否需要删除

	private String isDefault; // 是否是默认功能1为是，0为否

	private String isAudit; // 是否是审计资源1为是，0为否

	/**
	 * A primitive field, so it is 0 until set; toString leaves it out.
	 */
	private int seq;

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getResourceId() {
		return resourceId == null ? "" : resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName == null ? "" : resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceAlias() {
		return resourceAlias == null ? "" : resourceAlias;
	}

	public void setResourceAlias(String resourceAlias) {
		this.resourceAlias = resourceAlias;
	}

	public String getUrlNames() {
		return urlNames == null ? "" : urlNames;
	}

	public void setUrlNames(String urlNames) {
		this.urlNames = urlNames;
	}

	public String getSecurityLevel() {
		return securityLevel == null ? "" : securityLevel;
	}

	public void setSecurityLevel(String securityLevel) {
		this.securityLevel = securityLevel;
	}

	public String getFunctionId() {
		return functionId == null ? "" : functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	/**
	 * Unlike the id and name getters, a null flag reads as "0" rather than "".
	 */
	public String getIsDefault() {
		return isDefault == null ? "0" : isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getIsAudit() {
		return isAudit == null ? "0" : isAudit;
	}

	public void setIsAudit(String isAudit) {
		this.isAudit = isAudit;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" [ resourceId=" + getResourceId());
		sb.append(", resourceName=" + getResourceName());
		// resTypeId and resTypeName are read from the fields, not through null-safe getters, so
		// they print as "null" when unset; functionName and seq are not printed.
		sb.append(", resTypeId=" + resTypeId);
		sb.append(", resTypeName=" + resTypeName);
		sb.append(", resourceAlias=" + getResourceAlias());
		sb.append(", urlNames=" + getUrlNames());
		sb.append(", securityLevel=" + getSecurityLevel());
		sb.append(", functionId=" + getFunctionId());
		sb.append(", isDefault=" + getIsDefault());
		sb.append(", isAudit=" + getIsAudit());
		sb.append(", isDelete=" + getIsDelete());
		sb.append("]");
		return sb.toString();
	}

	/**
	 * 有资源ID时按ID计算，否则使用对象标识的哈希值
	 */
	public int hashCode() {
		// This matches equals: two views with the same non-null id get the same hash, and a view
		// with no id hashes by identity.
		if (resourceId != null) {
			return resourceId.hashCode();
		} else {
			return System.identityHashCode(this);
		}
	}

	/**
	 * Builds 20 random decimal digits, each from Math.random()*10 cut down to 0..9, so two calls
	 * almost never return the same string.
	 */
	public String gethashCode() {
		StringBuffer hashCode = new StringBuffer();
		for (int i = 0; i < 20; i++) {
			int key = ((int) (Math.random() * 10));
			hashCode.append(key);
		}
		return hashCode.toString();
	}

	/**
	 * 两个资源相等
	 */
	public boolean equals(Object resourceView) {
		if (resourceView == null) {
			return false;
		} else if (this == resourceView) {
			return true;
		} else if (resourceView instanceof ResourcesView) {
			ResourcesView anotherResourceView = (ResourcesView) resourceView;
			// The other view is read through getResourceId, which turns null into "", so that half
			// of the check always passes. A null id there is compared as "", and a null id on this
			// side always gives false.
			if (this.resourceId != null
					&& anotherResourceView.getResourceId() != null) {
				return this.resourceId.equals(anotherResourceView
						.getResourceId());
			}
			return false;
		} else {
			return false;
		}
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public String getFunctionName() {
		return functionName;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public String getResTypeId() {
		return resTypeId;
	}

	public void setResTypeId(String resTypeId) {
		this.resTypeId = resTypeId;
	}

	public String getResTypeName() {
		return resTypeName;
	}

	public void setResTypeName(String resTypeName) {
		this.resTypeName = resTypeName;
	}
}
