/*
 * Parameter records are loaded by parameter code, deleted by key id, and paged through a
 * RowSelection with a condition map that yields a Page.
 */
package net.privatra.bsp.organization.service;

import java.util.Map;

import net.privatra.bsp.organization.view.OrganParmsTView;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;

public interface IOrganParmsTService {
	public abstract void deleteOrganParmsT(String keyId);

	public abstract OrganParmsTView getOrganParmsTView(String parmCode);

	public abstract Page getAllOrganParmsT(RowSelection rowSelection,
			Map conditions);

	public abstract OrganParmsTView insertOrganParmsT(
			OrganParmsTView organParmsT);

	public abstract OrganParmsTView updateOrganParmsT(
			OrganParmsTView organParmsT);

	/**
	 * This pages data for a single parameter code, using the same RowSelection and conditions form
	 * as getAllOrganParmsT.
	 */
	public abstract Page getAllDataRes(RowSelection rs, Map conds,
			String parmCode);
}
