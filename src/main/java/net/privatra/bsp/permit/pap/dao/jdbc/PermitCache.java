/*
 * Keeps the permission caches as static fields, all created in declaration order the first time
 * the class is used. Most are a CacheImpl given a name and a number, either fixed or taken from
 * CacheConfig. Each of these is passed to the manager from GetCacheManager under a group name such
 * as BSP_PermitCache_User, and the field keeps what addCache returns. securityLevelCache is the
 * exception: it is a bare CacheImpl that is never handed to the manager.
 */
package net.privatra.bsp.permit.pap.dao.jdbc;

import net.privatra.bsp.cachemonitor.GetCacheManager;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.CacheImpl;

/**
 * 集中管理权限相关的缓存
 */
public class PermitCache {
	/** 临时数据区缓存 */
	public static Cache USER_DATAREF_CACHE = GetCacheManager.getManager()
			.addCache("BSP_PermitCache_UserDataRef",
					new CacheImpl("userDataRef", 10000));

	/** 临时数据区缓存 */
	public static Cache STRU_TYPE_REF_CACHE = GetCacheManager.getManager()
			.addCache("BSP_PermitCache_UserDataRef",
					new CacheImpl("struTypeRef", 10000));

	// 角色缓存
	public static  Cache ROLECACHE = GetCacheManager.getManager()
			.addCache("BSP_PermitCache_RoleResource",
					new CacheImpl("roles", CacheConfig.SYSTEM_ROLE_NUMBER));

	// 角色的资源操作权限Cache
	public static  Cache roleResourcesCache = GetCacheManager.getManager()
			.addCache("BSP_PermitCache_RoleResource",
					new CacheImpl("roleResources", 1000));

	// 缓存角色的对应的安全等级
	public static  Cache securityLevelCache = new CacheImpl("securityLevel",
			10);

	// 代理人缓存
	public static  Cache agentCache = GetCacheManager.getManager()
			.addCache("BSP_PermitCache_User",
					new CacheImpl("agent", CacheConfig.SYSTEM_USER_NUMBER));

	// 被代理人缓存
	public static  Cache agentedCache = GetCacheManager.getManager()
			.addCache("BSP_PermitCache_User",
					new CacheImpl("agented", CacheConfig.SYSTEM_USER_NUMBER));

	/**
	 * Sits in the User group beside agentCache and agentedCache and is sized by the same
	 * SYSTEM_USER_NUMBER constant.
	 */
	public static  Cache userAgentCache = GetCacheManager.getManager()
			.addCache(
					"BSP_PermitCache_User",
					new CacheImpl("userAgent",
							CacheConfig.SYSTEM_USER_NUMBER));

	// 数据资源定义类型缓存
	public static  Cache dataResTypeCache = GetCacheManager
			.getManager().addCache("BSP_PermitCache_UserDataRef",
					new CacheImpl("dataResType", 20));
	
	// 资源缓存
	public static  Cache resourcesCache = GetCacheManager
	.getManager().addCache("BSP_PermitCache_RoleResource",
			new CacheImpl("resources", 1000));

	// 角色权限缓存
	public static  Cache rolePrivsCache = GetCacheManager.getManager()
	.addCache("BSP_PermitCache_RoleResource",
			new CacheImpl("rolePrivs", CacheConfig.SYSTEM_ROLE_NUMBER));
	/**
	 * Also in the User group, but it takes a fixed 10000 rather than the user-number constant.
	 */
	public static  Cache userRoleCache = GetCacheManager.getManager()
	.addCache("BSP_PermitCache_User",
			new CacheImpl("userRole", 10000));
	/**
	 * This is a separate field from ROLECACHE, because Java names are case-sensitive. This one is
	 * named userRoleJdbcDao in the User group, while ROLECACHE is named roles in the RoleResource
	 * group.
	 */
	public static  Cache roleCache = GetCacheManager.getManager()
	.addCache("BSP_PermitCache_User",
			new CacheImpl("userRoleJdbcDao", 200));
	/**
	 * Named usersJdbc in the User group and sized, like the agent caches, by SYSTEM_USER_NUMBER.
	 */
	public static  Cache usersCache = GetCacheManager.getManager()
	.addCache("BSP_PermitCache_User",
			new CacheImpl("usersJdbc",
					CacheConfig.SYSTEM_USER_NUMBER));
	
	// 功能资源缓存
	public static  Cache funResourcesCache = GetCacheManager
	.getManager().addCache("BSP_PermitCache_RoleResource",
			new CacheImpl("funResourcesCache", 2000));
}
