/*
 * Immutable value object: the constructor takes the group name, cache name, creation time and
 * three counters, and a snapshot does not change with later activity in the cache.
 */
package net.privatra.commons.cache.monitor;

/**
 * 某一时刻缓存的统计快照。
 */
public class CacheInfo {

	private final String groupName;

	private final String cacheName;

	private final long createTime;

	private final long hits;

	private final long misses;

	private final long clears;

	public CacheInfo(String groupName, String cacheName, long createTime, long hits, long misses, long clears) {
		this.groupName = groupName;
		this.cacheName = cacheName;
		this.createTime = createTime;
		this.hits = hits;
		this.misses = misses;
		this.clears = clears;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getCacheName() {
		return cacheName;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getHits() {
		return hits;
	}

	public long getMisses() {
		return misses;
	}

	public long getClears() {
		return clears;
	}
}
