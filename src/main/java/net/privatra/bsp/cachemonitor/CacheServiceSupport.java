/*
 * Builds CacheView rows for the cache monitor page from CacheMonitor statistics and the live
 * caches held by GetCacheManager. Every public method catches ExpiredCacheException and
 * RuntimeException, logs them, and returns an empty list or an empty CacheView instead of failing.
 * setManager stores the CacheManager in GetCacheManager's static field, which is shared with every
 * user of that class. tranf does the conversion and needs both the monitor info and the matching
 * Cache.
 */
package net.privatra.bsp.cachemonitor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.privatra.commons.cache.Cache;
import net.privatra.commons.cache.CacheManager;
import net.privatra.commons.cache.ExpiredCacheException;
import net.privatra.commons.cache.monitor.CacheInfo;
import net.privatra.commons.cache.monitor.CacheMonitor;
import net.privatra.util.domain.BaseService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CacheServiceSupport extends BaseService implements CacheService {

    private static Log log = LogFactory.getLog(CacheServiceSupport.class);
	
	private CacheMonitor monitor = null;
	
	/**
	 * This formatter is a shared static, and SimpleDateFormat is not thread-safe, so tranf formats
	 * only while holding a lock on it.
	 */
	public static SimpleDateFormat formator = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public CacheMonitor getMonitor() {
		return monitor;
	}
	public void setMonitor(CacheMonitor monitor) {
		this.monitor = monitor;
	}
	/**
	 * Writes to a static holder, so the last instance configured sets the manager for all callers
	 * of GetCacheManager.
	 */
	public void setManager(CacheManager manager){
		
		GetCacheManager.setManager(manager);
	}
	/**
	 * Only the monitor is checked here; GetCacheManager falls back to the cacheManager bean when
	 * no manager was set.
	 */
	protected void initService() {
		if(this.getMonitor()==null){
			
			throw new IllegalStateException("CacheServiceSupport配置出错，属性CacheMonitor不能为空");
		}
	}
	public List getAllCache(){
		
		try {
			CacheInfo[] infos = getMonitor().getAll();
			
			// Sized to the info count because each info becomes exactly one view; a null array
			// from the monitor throws NullPointerException, which the RuntimeException handler
			// turns into an empty list.
			List list = new ArrayList(infos.length);
			
			for(int i=0;i<infos.length;i++){
				
				CacheView view = this.tranf(infos[i]);
				
				list.add(view);
				
			}
			
			return list;
			
		} catch (ExpiredCacheException e) {
			
            log.error("CacheServiceSupport.getAllCache() 获取缓存列表出错："+e);
            
            System.out.println("----------出错了！！！！------getAllCache");
            
            e.printStackTrace();
            
            return new ArrayList();
            
        }catch (RuntimeException e) {
            
            log.error("CacheServiceSupport.getAllCache() 获取缓存列表出错："+e);
            
            e.printStackTrace();
            
            return new ArrayList();
        }
	}
	public List getGroupCache(String groupName) {
		try {
			CacheInfo[] infos = getMonitor().getGroup(groupName);
			
			List list = new ArrayList(infos.length);
			
			for(int i=0;i<infos.length;i++){
				
				CacheView view = this.tranf(infos[i]);
				
				list.add(view);
				
			}
			
			return list;
			
		} catch (ExpiredCacheException e) {
			
            log.error("CacheServiceSupport.getGroupCache() 获取缓存列表出错："+e);
            
            System.out.println("----------出错了！！！！------getAllCache");
            
            return new ArrayList();
            
        }catch (RuntimeException e) {
            
            log.error("CacheServiceSupport.getGroupCache() 获取缓存列表出错："+e);
            
            e.printStackTrace();
            
            return new ArrayList();
        }
	}
	
	public CacheView get(String groupName, String cacheName) {
		try {
			CacheInfo cacheinfo = this.getMonitor().getCacheInfo(groupName, cacheName);
			
			CacheView view = this.tranf(cacheinfo);
			
			return view;
			
		}catch(ExpiredCacheException e){
			System.out.println("----------出错了！！！！------get");
			return new CacheView();
		}catch(RuntimeException e){
			
			log.error("CacheServiceSupport.get(groupName, cacheName) 获取缓存:groupName="+groupName+",cacheName="+cacheName+"出错："+e);
			
			e.printStackTrace();
			
			return new CacheView();
		}
	}
	
	public CacheView clear(String groupName, String cacheName) {
		
		try {
			// Clears the live cache first, then re-reads the monitor info and returns the view
			// built from it; an unknown pair skips the clear, and a null info then yields an empty
			// view.
			Cache cache=GetCacheManager.getManager().getCache(groupName,cacheName);
			if(cache!=null){
				
				cache.clear();
			}
			
			CacheInfo cacheinfo = this.getMonitor().getCacheInfo(groupName, cacheName);
			
			CacheView view = this.tranf(cacheinfo);
			
			System.out.println("-----清空缓存:cache="+view);
			
			log.info("-----清空缓存:cache="+view);
			
			return view;
			
		}catch(ExpiredCacheException e){
			
			System.out.println("----------出错了！！！！------clear");
			
			return new CacheView();
			
		}catch(RuntimeException e){
			
			log.error("CacheServiceSupport.clear(groupName, cacheName) 清空缓存:groupName="+groupName+",cacheName="+cacheName+"出错："+e);
			
			e.printStackTrace();
			
			return new CacheView();
		}
	}
	
	/**
	 * Turns monitor info into display strings. A null info gives an empty view. Otherwise the
	 * create time is read as epoch milliseconds and formatted, counters become decimal strings,
	 * max size comes from the Cache's getSize and used size from its key count. If the manager has
	 * no cache for that pair, cache.getSize throws NullPointerException; the caller's
	 * RuntimeException handler then returns an empty view, or in getAllCache an empty list for the
	 * whole page.
	 */
	private CacheView tranf(CacheInfo cacheInfo) throws ExpiredCacheException {
		
		CacheView view=new CacheView();
		
		if(cacheInfo==null){
			
			return view;
			
		}else{
			
			Cache cache = GetCacheManager.getManager().getCache(cacheInfo.getGroupName(), cacheInfo.getCacheName());
			
			view.setCacheName(cacheInfo.getCacheName());
			view.setGroupName(cacheInfo.getGroupName());
			synchronized (formator) { view.setCreateTime(formator.format(new Date(cacheInfo.getCreateTime()))); }
			view.setClears(String.valueOf(cacheInfo.getClears()));
			view.setHits(String.valueOf(cacheInfo.getHits()));
			view.setMisses(String.valueOf(cacheInfo.getMisses()));
			view.setMaxSize(String.valueOf(cache.getSize()));
			view.setUsedSize(String.valueOf(cache.getKeys().length));
			view.setDescription("存放在："+cacheInfo.getGroupName()+" 缓存组中，并用来管理："+cacheInfo.getCacheName()+" 的缓存");
			
			return view;
		}
	}

}
