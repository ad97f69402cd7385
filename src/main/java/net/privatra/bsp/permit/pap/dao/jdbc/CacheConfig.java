/*
 * Public static sizing values for the user and role caches.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

public class CacheConfig {

	/**
	 * 系统用户数量缓存大小
	 */
	public static int SYSTEM_USER_NUMBER =3000;
	/**
	 * 最大角色数量
	 */
	public static int SYSTEM_ROLE_NUMBER =2000;
}
