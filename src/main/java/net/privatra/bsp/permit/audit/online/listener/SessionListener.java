/*
 * Reacts to the end of an HTTP session by removing it from SessionPool and dropping its online
 * record, which moves that record into history. Nothing is recorded when a session is created.
 */
package net.privatra.bsp.permit.audit.online.listener;

import java.io.Serializable;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import net.privatra.bsp.permit.audit.online.service.IOnlineService;
import net.privatra.bsp.permit.authentication.providers.SessionIdKey;
import net.privatra.bsp.permit.pep.context.SessionPool;
import net.privatra.waf.ComponentFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SessionListener implements Serializable,
        HttpSessionListener{

    private static Log log = LogFactory.getLog(SessionListener.class);

    private static IOnlineService getOnlineService(){
		IOnlineService onlineService = (IOnlineService)ComponentFactory.getBean("onlineService");
	    return onlineService;
	}

	public void sessionCreated(HttpSessionEvent event){
	}

	public void sessionDestroyed(HttpSessionEvent event){

			HttpSession session = event.getSession() ;
            // The record is looked up by the id stored under SessionIdKey.SESSIONIDKEY, not by
            // HttpSession.getId(); without that attribute only the pool entry is removed.
            String sessionId = (String)session.getAttribute(SessionIdKey.SESSIONIDKEY);
            // Any exception from the pool or the service is swallowed, so it does not reach the
            // container.
            try {
				SessionPool.remove(session);
				if(sessionId!=null){
					   getOnlineService().dropSession(sessionId);
				}

	        }catch (Exception e) {
			}

	}
}
