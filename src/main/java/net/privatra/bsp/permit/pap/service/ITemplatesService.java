/*
 * Templates are handled as TemplateView, with CRUD and a full listing. A template can also be
 * applied to a corporation by id, and an array of function ids can be applied to a list of roles.
 */
package net.privatra.bsp.permit.pap.service;

import java.util.List;

import net.privatra.bsp.permit.pap.view.TemplateView;

public interface ITemplatesService {
	public void deleteTemplate(String templateId);
	
	public TemplateView getTemplateView(String templateId);
	
	public List getAllTemplates();
	
	public TemplateView insertTemplate(TemplateView template);
	
	public TemplateView updateTemplate(TemplateView template);
	
	/**
	 * 根据模板id,应用到企业下
	 * 
	 * @param templateId
	 * @param corporationId
	 */
	public void applyTemplate(String templateId,String corporationId);
	
	public void applyRoles(List roles, String[] functionIds);

}
