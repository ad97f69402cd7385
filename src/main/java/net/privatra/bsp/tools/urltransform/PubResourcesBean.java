/*
 * Holds one PUB_RESOURCES row, as filled by UrlTransform.getPubResourcesList from result columns 1
 * to 8 in field order. Every field is a String, so numeric or flag columns keep their text form.
 * transformUrls reads only resourceId, urlNames and functionId from it.
 */
package net.privatra.bsp.tools.urltransform;

public class PubResourcesBean {

	private String resourceId = null;

	private String resourceName = null;

	private String resourceAlias = null;

	/**
	 * May hold several URLs separated by semicolons; transformUrls makes one PUB_URLS row per
	 * part. When null, the resource gets no URL rows.
	 */
	private String urlNames = null;

	private String securityLevel = null;

	private String functionId = null;

	private String isDefault = null;

	private String isAudit = null;

	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	public String getIsAudit() {
		return isAudit;
	}

	public void setIsAudit(String isAudit) {
		this.isAudit = isAudit;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getResourceAlias() {
		return resourceAlias;
	}

	public void setResourceAlias(String resourceAlias) {
		this.resourceAlias = resourceAlias;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getSecurityLevel() {
		return securityLevel;
	}

	public void setSecurityLevel(String securityLevel) {
		this.securityLevel = securityLevel;
	}

	public String getUrlNames() {
		return urlNames;
	}

	public void setUrlNames(String urlNames) {
		this.urlNames = urlNames;
	}

	/**
	 * Null fields show as the word null, and the trailing newline keeps one bean per line when
	 * many are printed together.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" resourceId=").append(resourceId);
		sb.append(" resourceName=").append(resourceName);
		sb.append(" resourceAlias=").append(resourceAlias);
		sb.append(" urlNames=").append(urlNames);
		sb.append(" securityLevel=").append(securityLevel);
		sb.append(" functionId=").append(functionId);
		sb.append(" isDefault=").append(isDefault);
		sb.append(" isAudit=").append(isAudit);
		sb.append("\n");
		return sb.toString();
	}
}
