/*
 * Serializable holder of a template's id and name for display; both getters turn a null field into
 * an empty string, so callers never get null back.
 */
package net.privatra.bsp.permit.pap.view;

import java.io.Serializable;

/**
 * 模板显示类
 */
public class TemplateView implements Serializable {
	private String templateId; // 模板编号
	private String templateName; // 模板名称

	public String getTemplateId() {
		return templateId == null ? "" : templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getTemplateName() {
		return templateName == null ? "" : templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
}
