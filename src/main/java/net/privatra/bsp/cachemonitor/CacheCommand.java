/*
 * Web command that lists caches, shows one cache's details and clears caches, all through an
 * injected CacheService. A cache is addressed by a primaryKey of the form group@name. clear and
 * clearGroup redisplay the full list by calling query afterwards. afterPropertiesSet refuses to
 * run without a service.
 */
package net.privatra.bsp.cachemonitor;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

public class CacheCommand extends MultiCommand {

	private CacheService cacheService = null;
	
	public String detail(HttpServletRequest request,
			HttpServletResponse response, IErrorHandler error,
			IMessageHandler message, ViewHelper helper) {

		String	primaryKey=request.getParameter("primaryKey");
		// Splits group@name: for example, "users@byId" gives group "users" and cache "byId". A key
		// without '@' makes tmp[1] throw ArrayIndexOutOfBoundsException, a missing parameter
		// throws NullPointerException, and any parts after a second '@' are ignored.
		String[] tmp=primaryKey.split("@");
		String groupName = tmp[0];
		String cacheName = tmp[1];
		
		CacheView view = getCacheService().get(groupName, cacheName);

		helper.setView(view);
		return "cacheView.detail";
	}

	public String clear(HttpServletRequest request,
			HttpServletResponse response, IErrorHandler error,
			IMessageHandler message, ViewHelper helper) {

		String[] primaryKey=request.getParameterValues("primaryKey");

		// Each selected key is cleared in turn; with no selection the array is null, the loop is
		// skipped and the list is simply redisplayed.
		for(int i=0;primaryKey!=null&&i<primaryKey.length;i++){
			
			String[] tmp=primaryKey[i].split("@");
			String groupName = tmp[0];
			String cacheName = tmp[1];
			getCacheService().clear(groupName, cacheName);	
		}
		
		return this.query(request, response, error, message, helper);
	}

	public String clearGroup(HttpServletRequest request,
			HttpServletResponse response, IErrorHandler error,
			IMessageHandler message, ViewHelper helper) {

		String groupName=request.getParameter("groupName");
		
		List cachelist=getCacheService().getGroupCache(groupName);
		
		// Clears every cache the service reports for the group; with CacheServiceSupport, an
		// unknown group or a lookup error yields an empty list, so nothing is cleared.
		for(int i=0;i<cachelist.size();i++){
			
			CacheView cache=(CacheView)cachelist.get(i);
			
			this.getCacheService().clear(groupName, cache.getCacheName());
			
		}
		
		return this.query(request, response, error, message, helper);
		
	}
	
	
	public String query(HttpServletRequest request,
			HttpServletResponse response, IErrorHandler error,
			IMessageHandler message, ViewHelper helper) {

		List list = getCacheService().getAllCache();
		
		request.setAttribute("flexgrid.data",list);

		return "cacheView.query";
	}

	public CacheService getCacheService() {
		return cacheService;
	}

	public void setCacheService(CacheService cacheService) {
		this.cacheService = cacheService;
	}
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		
		if(this.getCacheService()==null){
			throw new IllegalStateException("属性cacheService不能为空");
		}
		
	}
	
}
