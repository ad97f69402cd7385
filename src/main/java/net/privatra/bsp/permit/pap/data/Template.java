/*
 * Serializable bean holding a template's id and name, both null until set; it defines no equals or
 * hashCode, so instances compare by identity.
 */
package net.privatra.bsp.permit.pap.data;

import java.io.Serializable;

/**
 * 模板
 */
public class Template implements Serializable {
	private String templateId; // 模板编号
	private String templateName; // 模板名称

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
}
