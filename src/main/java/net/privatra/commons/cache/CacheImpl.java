/*
 * Stores each value in an Item with its insertion time, inside an access-ordered LinkedHashMap
 * that evicts the least recently used entry once the size exceeds maxSize. Every change to the map
 * and every counter read holds the instance lock, so the hit, miss and clear counts stay
 * consistent with the map.
 */
package net.privatra.commons.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LRU缓存：超过最大容量时移除最久未访问的对象。记录命中、未命中、清空次数和创建时间。
 * 设置timeToLive（毫秒，默认0即永不过期）后，存放超过该时间的对象在get时抛出ExpiredObjectException。
 */
public class CacheImpl implements Cache {

	private final String name;

	private final int maxSize;

	private final long createTime = System.currentTimeMillis();

	private long timeToLive;

	private long hits;

	private long misses;

	private long clears;

	private final Map<Object, Item> map;

	public CacheImpl(String cacheName, int maxSize) {
		this.name = cacheName;
		this.maxSize = maxSize;
		// The true argument selects access order: each get or put moves the key to the newest end,
		// so the eldest entry is the least recently used one.
		this.map = new LinkedHashMap<Object, Item>(16, 0.75f, true) {
			private static final long serialVersionUID = 1L;

			protected boolean removeEldestEntry(Map.Entry<Object, Item> eldest) {
				// Checked after each put; with maxSize 2, adding a third key drops the least
				// recently used one. A maxSize of 0 or less leaves the map empty after every put.
				return size() > CacheImpl.this.maxSize;
			}
		};
	}

	public String getName() {
		return name;
	}

	public synchronized void setTimeToLive(long timeToLive) {
		this.timeToLive = timeToLive;
	}

	public synchronized Object get(Object key) throws ExpiredObjectException {
		Item entry = map.get(key);
		if (entry == null) {
			misses++;
			return null;
		}
		// Age counts from the last put, not the last get; e.g. with timeToLive 1000, an entry put
		// 1500 ms ago is removed and counted as a miss.
		if (timeToLive > 0 && System.currentTimeMillis() - entry.time > timeToLive) {
			map.remove(key);
			misses++;
			throw new ExpiredObjectException("缓存" + name + "中的对象已过期: " + key);
		}
		hits++;
		return entry.value;
	}

	/** 不存在时计为一次未命中。 */
	public synchronized boolean containsKey(Object key) {
		// Unlike get, this counts no hit, checks no expiry and leaves the access order unchanged,
		// so an expired entry still reports true.
		boolean found = map.containsKey(key);
		if (!found) {
			misses++;
		}
		return found;
	}

	public synchronized void put(Object key, Object value) {
		// Putting an existing key wraps the value in a new Item, which resets its age.
		map.put(key, new Item(value));
	}

	public synchronized Object remove(Object key) {
		Item entry = map.remove(key);
		return entry == null ? null : entry.value;
	}

	public synchronized void clear() {
		map.clear();
		clears++;
	}

	public synchronized Object[] getKeys() {
		return map.keySet().toArray();
	}

	/**
	 * Returns the configured capacity, not the number of entries; no lock is needed because
	 * maxSize is final.
	 */
	public int getSize() {
		return maxSize;
	}

	public long getCreateTime() {
		return createTime;
	}

	public synchronized long getHits() {
		return hits;
	}

	public synchronized long getMisses() {
		return misses;
	}

	public synchronized long getClears() {
		return clears;
	}

	private static class Item {
		final Object value;

		final long time = System.currentTimeMillis();

		Item(Object value) {
			this.value = value;
		}
	}
}
