/*
 * Checked exception that carries only a message; callers must declare it or catch it.
 */
package net.privatra.commons.cache;

/**
 * 缓存已失效。
 */
public class ExpiredCacheException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExpiredCacheException(String message) {
		super(message);
	}
}
