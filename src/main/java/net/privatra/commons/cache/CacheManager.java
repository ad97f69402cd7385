/*
 * Registry of caches in two LinkedHashMap levels, group name then cache name, so listings keep
 * registration order. Every method locks the manager, and the listing methods return new arrays
 * that later registrations do not change.
 */
package net.privatra.commons.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 缓存注册表（Spring bean "cacheManager"），缓存按组名和缓存名登记。
 */
public class CacheManager {

	private final Map<String, Map<String, Cache>> groups = new LinkedHashMap<String, Map<String, Cache>>();

	/**
	 * 登记缓存。同组中已有同名缓存时返回已登记的缓存，否则登记并返回cache。
	 */
	public synchronized Cache addCache(String group, Cache cache) {
		Map<String, Cache> caches = groups.get(group);
		if (caches == null) {
			caches = new LinkedHashMap<String, Cache>();
			groups.put(group, caches);
		}
		// The first registration wins: a later cache with the same group and name is not stored,
		// and the caller must use the returned instance instead of its own.
		Cache registered = caches.get(cache.getName());
		if (registered != null) {
			return registered;
		}
		caches.put(cache.getName(), cache);
		return cache;
	}

	/** @return 登记的缓存，没有时为null */
	public synchronized Cache getCache(String group, String name) {
		Map<String, Cache> caches = groups.get(group);
		return caches == null ? null : caches.get(name);
	}

	public synchronized String[] getGroupNames() {
		return groups.keySet().toArray(new String[0]);
	}

	/** @return 组中的缓存，未知组为空数组 */
	public synchronized Cache[] getCaches(String group) {
		Map<String, Cache> caches = groups.get(group);
		return caches == null ? new Cache[0] : caches.values().toArray(new Cache[0]);
	}
}
