/*
 * Organ parameters are identified by an organ id together with a parameter name. getOrganParmsList
 * returns every parameter for a single organ.
 */
package net.privatra.bsp.organization.service;

import java.util.List;

import net.privatra.bsp.organization.view.OrganParmsView;

public interface IOrganParmsService {

	public abstract void deleteOrganParms(String organId, String parmName);

	public abstract OrganParmsView getOrganParmsView(String organId,
			String parmName);

	public abstract OrganParmsView insertOrganParms(OrganParmsView organParms);

	public abstract OrganParmsView updateOrganParms(OrganParmsView organParms);

	public abstract List getOrganParmsList(String organId);

}
