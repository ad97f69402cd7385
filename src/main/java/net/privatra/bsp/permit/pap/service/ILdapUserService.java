/*
 * Synchronizes users with an LDAP directory; synchronizeUser takes a method string.
 */
package net.privatra.bsp.permit.pap.service;

public interface ILdapUserService {
	
	public void synchronizeUser(String method);
	
	public void synchronizeLdap();
}
