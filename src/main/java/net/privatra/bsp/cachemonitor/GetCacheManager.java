/*
 * Holds one CacheManager in a static field; the field is either set explicitly or, on the first
 * read while unset, fetched from ComponentFactory as the bean named cacheManager.
 */
package net.privatra.bsp.cachemonitor;

import java.io.Serializable;

import net.privatra.commons.cache.CacheManager;
import net.privatra.waf.ComponentFactory;

public class GetCacheManager implements Serializable {

	private static final long serialVersionUID = 5708164173420908795L;
	private static CacheManager manager=null;
	
	public static CacheManager getManager() {
		
	   if(manager==null){
		   
		   manager = (CacheManager)ComponentFactory.getBean("cacheManager");
	   }
		return manager;
	}

	public static void setManager(CacheManager manager) {
		GetCacheManager.manager = manager;
	}
	
	
}
