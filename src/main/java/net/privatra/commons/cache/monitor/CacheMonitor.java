/*
 * Turns registered caches into CacheInfo snapshots: getAll walks every group in registration
 * order, getGroup covers one group, and getCacheInfo one cache, each built through info.
 * cacheManager must be set before any of these calls.
 */
package net.privatra.commons.cache.monitor;

import java.util.ArrayList;
import java.util.List;

import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.CacheImpl;
import net.privatra.commons.cache.CacheManager;

/**
 * 提供CacheManager中登记的缓存的统计信息（属性cacheManager由Spring注入）。
 */
public class CacheMonitor {

	private CacheManager cacheManager;

	public void setCacheManager(CacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}

	public CacheInfo[] getAll() {
		List<CacheInfo> list = new ArrayList<CacheInfo>();
		String[] groups = cacheManager.getGroupNames();
		for (int i = 0; i < groups.length; i++) {
			addInfos(list, groups[i]);
		}
		return list.toArray(new CacheInfo[list.size()]);
	}

	/**
	 * An unknown group gives an empty array, because getCaches returns an empty one.
	 */
	public CacheInfo[] getGroup(String group) {
		List<CacheInfo> list = new ArrayList<CacheInfo>();
		addInfos(list, group);
		return list.toArray(new CacheInfo[list.size()]);
	}

	/** @return 统计快照，缓存不存在时为null */
	public CacheInfo getCacheInfo(String group, String name) {
		Cache cache = cacheManager.getCache(group, name);
		return cache == null ? null : info(group, cache);
	}

	private void addInfos(List<CacheInfo> list, String group) {
		Cache[] caches = cacheManager.getCaches(group);
		for (int i = 0; i < caches.length; i++) {
			list.add(info(group, caches[i]));
		}
	}

	private static CacheInfo info(String group, Cache cache) {
		// Each registered cache must be a CacheImpl, since only that class keeps statistics; any
		// other Cache implementation causes a ClassCastException here.
		CacheImpl c = (CacheImpl) cache;
		// Each counter getter takes the cache lock on its own, so a snapshot taken during
		// concurrent use can mix counts from slightly different moments.
		return new CacheInfo(group, c.getName(), c.getCreateTime(), c.getHits(), c.getMisses(), c.getClears());
	}
}
