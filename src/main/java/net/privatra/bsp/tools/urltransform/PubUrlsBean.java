/*
 * Mutable bean for one URL row, holding its id, name, resource id, function id and note; every
 * field starts as null, and each getter returns its field unchanged.
 */
package net.privatra.bsp.tools.urltransform;

/**
 * PUB_URLS 表的一行（资源的一个 URL）。
 */
public class PubUrlsBean {
	private String urlId = null;
	private String urlName = null;
	private String resourceId = null;
	private String functionId = null;
	private String urlNote = null;

	public String getUrlId() {
		return urlId;
	}

	public void setUrlId(String urlId) {
		this.urlId = urlId;
	}

	public String getUrlName() {
		return urlName;
	}

	public void setUrlName(String urlName) {
		this.urlName = urlName;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	public String getUrlNote() {
		return urlNote;
	}
}
