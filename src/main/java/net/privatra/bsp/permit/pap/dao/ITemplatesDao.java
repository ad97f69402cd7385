/*
 * Declares create, read, update and delete of Template records by string id, plus a full listing.
 */
package net.privatra.bsp.permit.pap.dao;

import java.util.List;

import net.privatra.bsp.permit.pap.data.Template;

public interface ITemplatesDao 
{	
	public abstract void delete(String id);
	
	public abstract Template get(String id);

	public abstract Template insert(Template template);
	
	public abstract Template update(Template template);
	
	public abstract List getAllTemplates();
}
