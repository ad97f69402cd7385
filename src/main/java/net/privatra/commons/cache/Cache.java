package net.privatra.commons.cache;

/**
 * 命名的、有容量上限的缓存。
 */
public interface Cache {

	String getName();

	/**
	 * @return 缓存的对象，不存在时为null
	 * @throws ExpiredObjectException 对象已超过缓存的存活时间（已从缓存中移除），调用者应重新加载
	 */
	Object get(Object key) throws ExpiredObjectException;

	boolean containsKey(Object key);

	void put(Object key, Object value);

	/** @return 被移除的对象，不存在时为null */
	Object remove(Object key);

	void clear();

	Object[] getKeys();

	/** @return 最大容量 */
	int getSize();
}
