/*
 * CRUD by id for conflict role sets, carried as ConflictRoleSetView. Two corporation-wide
 * listings, of the sets and of all roles, take no corporation argument.
 */
package net.privatra.bsp.permit.pap.service;

import java.util.List;

import net.privatra.bsp.permit.pap.view.ConflictRoleSetView;

public interface IConflictRoleSetService {

	public void delete(String id);

	public ConflictRoleSetView get(String id);

	public ConflictRoleSetView insert(ConflictRoleSetView view);

	public ConflictRoleSetView update(ConflictRoleSetView view);
	
	public List getConflictRoleSetOfCorporation();
	
	public List getAllRolesOfCorporation();

}
