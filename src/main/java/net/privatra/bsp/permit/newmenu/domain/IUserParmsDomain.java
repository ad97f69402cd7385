/*
 * Contract for storing user parameters, where reads and deletes address one record by the userId
 * and parmsName pair.
 */
package net.privatra.bsp.permit.newmenu.domain;

import net.privatra.bsp.permit.newmenu.data.UserParms;

public abstract interface IUserParmsDomain {
	public abstract void deleteUserParms(String userId, String parmsName);

	public abstract UserParms getUserParms(String userId, String parmsName);

	public abstract UserParms insertUserParms(UserParms userParms);

	public abstract UserParms updateUserParms(UserParms userParms);
}
