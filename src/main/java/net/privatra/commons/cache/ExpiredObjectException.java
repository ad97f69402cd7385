/*
 * Checked exception that CacheImpl.get throws after it has removed an entry older than its
 * timeToLive.
 */
package net.privatra.commons.cache;

/**
 * 缓存中的对象已过期。
 */
public class ExpiredObjectException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExpiredObjectException(String message) {
		super(message);
	}
}
