/*
 * View-level contract for user data references. It covers CRUD by refId, listing by user account
 * and bulk insert from a List. It also handles batch updates of default flags, passed as string
 * arrays together with ids and a type.
 */
package net.privatra.bsp.permit.pap.service;

import java.util.List;

import net.privatra.bsp.permit.pap.view.UserDataReferenceView;

public interface IUserDataReferenceService {
	public void delete(String refId);

	public UserDataReferenceView get(String refId);

	public UserDataReferenceView insert(UserDataReferenceView userDataView);

	public UserDataReferenceView update(UserDataReferenceView userDataView);

	public List getAllOfUserId(String userAccount);

	public void insert(List useDatarefList);

	public void updateIsDefaults(String[] IsDefaults, String[] IDs, String Type);
}
