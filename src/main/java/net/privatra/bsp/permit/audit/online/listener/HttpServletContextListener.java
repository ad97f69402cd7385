/*
 * Handles web application start and stop. On start it clears leftover session records and loads
 * the license into the static BSPRegInfo fields. It also checks the licensed root name against the
 * organization tree and sets the session servlet's concurrent-session limit. On stop it clears
 * session records, stops the security log thread and empties every cache in the cache service.
 */
package net.privatra.bsp.permit.audit.online.listener;

import java.util.Date;
import java.util.List;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import net.privatra.bsp.cachemonitor.CacheService;
import net.privatra.bsp.cachemonitor.CacheView;
import net.privatra.bsp.organization.domain.IStru;
import net.privatra.bsp.organization.domain.IStruType;
import net.privatra.bsp.permit.audit.online.service.IOnlineService;
import net.privatra.bsp.permit.pep.ui.SessionCreatingServlet;
import net.privatra.bsp.util.SecurityLogThread;
import net.privatra.bsp.util.cryto.BSPRegInfo;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HttpServletContextListener implements ServletContextListener {

    private static Log log = LogFactory.getLog(HttpServletContextListener.class);

   	private static IOnlineService getOnlineService(){
   		IOnlineService onlineService = (IOnlineService)ComponentFactory.getBean("onlineService");
   	    return onlineService;
   	}

   	/**
   	 * Separate try blocks mean a failure while clearing sessions still lets the thread stop and
   	 * the caches clear; errors are only logged.
   	 */
   	public void contextDestroyed(ServletContextEvent event) {

		//清除所有SESSION
		try {
			getOnlineService().deleteAllSession();

		} catch (Exception e) {
			log.error("", e);
		}
		
		try {
			//应用程序停止时停止系统日志监视线程
			SecurityLogThread.getInstance().terminate();
			//中止应用缓存刷新程序
			CacheService cacheService=(CacheService)ComponentFactory.getBean("bspCacheService");
			List cachelist=cacheService.getAllCache();
			for (int i=0;i<cachelist.size();i++){
				CacheView view=(CacheView)cachelist.get(i);
				cacheService.clear(view.getGroupName(),view.getCacheName());
			}
		} catch (Exception e) {
			log.error("", e);
		}

    }

    public void contextInitialized(ServletContextEvent event) {

		SessionCreatingServlet sessionServlet = (SessionCreatingServlet)ComponentFactory.getBean("sessionServlet");

		try{
			// Removes session rows left from a previous run; a failure is logged and startup goes
			// on.
			getOnlineService().deleteAllSession();

		} catch (Exception e){
			log.error("", e);
		}

		CryptoUtil cryptoUtil = new CryptoUtil();
		RegInfo info = (RegInfo)cryptoUtil.loadRegInfo();
		// With a null license, BSPRegInfo keeps whatever values it already held.
		tranformToBSPRegInfo(info);
		// A non-empty licensed root name is compared case-insensitively with the name of the root
		// of structure type "00"; a mismatch resets isPassed, which tranformToBSPRegInfo had just
		// set to true.
		if(BSPRegInfo.rootName!=null && !BSPRegInfo.rootName.equalsIgnoreCase("")){
			String rootId = ((IStruType)ComponentFactory.getBean("struTypeDomain")).getStruType("00").getRootId().trim();
			String rootName = ((IStru)ComponentFactory.getBean("struDomain")).getNameByStruId(
					rootId).trim();
			if(! BSPRegInfo.rootName.equalsIgnoreCase(rootName)){
				BSPRegInfo.isPassed = false;
			}
		}         
		sessionServlet.setControlCurrentSession(true);   
		// With a loaded license this is the online user number, which toRegInfo never reads, so it
		// stays at RegInfo's default of 100000.
		sessionServlet.setSessionNumberLimit(BSPRegInfo.sessionNumberLimit);
	}

	private void tranformToBSPRegInfo(RegInfo info){
		if(info!=null){
			BSPRegInfo.isPassed = true;
			BSPRegInfo.rootName = info.getStruRootText();
			BSPRegInfo.userNumberLimit = info.getSystemUserNumber();
			BSPRegInfo.sessionNumberLimit = info.getOnlineUserNumber();
			BSPRegInfo.expirationTime = new Date(info.getExpirationTime());
			BSPRegInfo.function = info.getFunction();

		}
	}
}
