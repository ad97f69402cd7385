package net.privatra.bsp.permit.pap.domain;

/**
 * Brings LDAP data into bsp, either in full or for one user named by userName.
 */
public interface ILdapUser {

	/**
	 * 获取ldap信息到bsp
	 * <p>获取ldap信息到bsp</P>
	 * @return void
	 */
	public void syschronizeLdap();
	/**
	 * 同步某用户
	 * <p>同步某用户</P>
	 * @param userName
	 * @return void
	 */
	public void synchronizeUser(String userName);

}
