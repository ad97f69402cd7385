/*
 * Lists cache views, either all of them or per group, and reads or clears one cache by group and
 * name.
 */
package net.privatra.bsp.cachemonitor;

import java.util.List;

public interface CacheService {

	public List getAllCache();
	
	public List getGroupCache(String groupName);
	
	public CacheView get(String groupName,String cacheName);
	
	public CacheView clear(String groupName,String cacheName);
	
}
