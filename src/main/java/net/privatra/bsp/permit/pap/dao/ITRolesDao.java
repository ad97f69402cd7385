/*
 * Declares TRole storage: create, read, update and delete by id, and deletion of all troles of a
 * template. It also lists all troles or a template's troles, optionally filtered by a search Map
 * and paged.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;
import java.util.Map;

import net.privatra.bsp.permit.pap.data.TRole;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public interface ITRolesDao 
{	
	public abstract void delete(String id);

	public abstract void deleteByTemplateId(String templateId);
	
	public abstract TRole get(String id);

	public abstract TRole insert(TRole templateRole);
	
	public abstract TRole update(TRole templateRole);
	
	public abstract List getAllTroles();
	
	public abstract List getAllTrolesOfTemplate(String templateId);

	public abstract List getAllTrolesOfTemplate(String templateId, Map searchMap);

	/**
	 * The paged form adds a RowSelection and returns a Page instead of a List.
	 */
	public abstract Page getAllTrolesOfTemplatePage(String templateId, RowSelection rs, Map searchMap);
}
