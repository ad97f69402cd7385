/*
 * Registers six caches under the shared group name BSP_Organization with the manager from
 * GetCacheManager.getManager(), one each for cant, country, organ, organType, stru and workspace
 * entries. The registrations run once, when this class is first loaded, and the results sit in
 * public static fields any class can reach.
 */
package net.privatra.bsp.organization.dao.jdbc;

import net.privatra.bsp.cachemonitor.GetCacheManager;
import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.CacheImpl;

public class OrganizationCache {
	/**
	 * Each CacheImpl gets its own name and a numeric argument; the field holds whatever addCache
	 * returns.
	 */
	public static Cache cantCache =GetCacheManager.getManager().addCache("BSP_Organization",new CacheImpl("cant", 3000));
	public static Cache countryCache = GetCacheManager.getManager().addCache("BSP_Organization", new CacheImpl("country", 20));
	public static Cache organCache = GetCacheManager.getManager().addCache("BSP_Organization", new CacheImpl("organ", 10000));
	public static Cache organTypeCache = GetCacheManager.getManager().addCache("BSP_Organization", new CacheImpl("organType", 50));
	public static Cache struCache = GetCacheManager.getManager().addCache("BSP_Organization", new CacheImpl("stru", 10000));
	public static Cache workspaceCache = GetCacheManager.getManager().addCache("BSP_Organization", new CacheImpl("workspace", 100));

	
}
