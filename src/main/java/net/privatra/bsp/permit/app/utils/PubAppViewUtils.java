/*
 * Two-way mapping between stored application-system records (PubApp) and their view objects
 * (PubAppView), one at a time or over a list. Going to a view also looks up the owning
 * organisation's name by corporationId, while going back copies only the stored fields. Both
 * single-object mappers wrap any failure in BaseRuntimeException.
 */
package net.privatra.bsp.permit.app.utils;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.domain.support.StruObjectFactory;
import net.privatra.bsp.permit.app.data.PubApp;
import net.privatra.bsp.permit.app.view.PubAppView;
import net.privatra.commons.exception.BaseRuntimeException;

public class PubAppViewUtils {
	/**
	 * 从BO对象集得到VO对象集
	 * @param datas 泛型为PubApp
	 * @return  泛型为PubAppView
	 */
    public static List getPubAppListView(List datas){
        if(datas == null){
            return null;
        }
        // Preserves input order, and the list is presized to the input length; null elements map
        // to null views.
        List viewDatas = new ArrayList(datas.size());
        for(int i = 0; i < datas.size(); i++){
        	viewDatas.add( getPubAppView((PubApp)datas.get(i)) );
        }
        return viewDatas;
    }
    
	/**
	 * 从VO对象集得到BO对象集
	 * @param datas 泛型为PubAppView
	 * @return  泛型为  PubApp
	 */
    public static List getPubAppList(List datas){
        if(datas == null){
            return null;
        }
        List polyRegionViewDatas = new ArrayList(datas.size());
        for(int i = 0; i < datas.size(); i++){
        	// Each element must be a PubAppView, or the cast fails.
        	polyRegionViewDatas.add( getPubApp((PubAppView)datas.get(i)) );
        }
        return polyRegionViewDatas;
    }    
    
	/**
	 * 从BO对象得到VO对象
	 * @param pubApp 数据库BO对象
	 * @return  VO对象
	 */
    public static PubAppView getPubAppView(PubApp pubApp){
        if(pubApp == null){
            return null;
        }
        PubAppView pubAppView = new PubAppView();
        try{
        	pubAppView.setAppId( pubApp.getAppId() );
            pubAppView.setAppName( pubApp.getAppName() );
            pubAppView.setCorporationId( pubApp.getCorporationId() );
            pubAppView.setIp( pubApp.getIp() );
            pubAppView.setPort( pubApp.getPort() );
            pubAppView.setContext( pubApp.getContext() );
            pubAppView.setNote( pubApp.getNote() );
            pubAppView.setTp( pubApp.getTp());
            pubAppView.setDomainname(pubApp.getDomainname());
            // Looked up for every record converted, so mapping a list of n records makes n
            // lookups.
            String corporationName = StruObjectFactory.getOrganNameByOrganId(pubApp.getCorporationId());
            if ( corporationName != null ) {
            	pubAppView.setCorporationName(corporationName);
            } else {
            	// A missing organisation yields a fixed text meaning the owning legal entity no
            	// longer exists, rather than leaving the name empty.
            	pubAppView.setCorporationName("所属法人已经不存在");
            }
        }catch(Exception e){
            throw new BaseRuntimeException("由PubApp得到PubAppView出错",e);
        }
        return pubAppView;
    }
    
	/**
	 * 从VO对象得到BO对象
	 * @param pubAppView VO对象
	 * @return  数据库对象PubApp
	 */
    public static PubApp getPubApp(PubAppView pubAppView){
    	// The derived corporation name is not carried over; only the nine stored fields are
    	// copied, so a changed name on the view has no effect here.
    	PubApp pubApp = new PubApp();
        try{
        	pubApp.setAppId( pubAppView.getAppId() );
        	pubApp.setAppName( pubAppView.getAppName() );
        	pubApp.setCorporationId( pubAppView.getCorporationId() );
        	pubApp.setIp( pubAppView.getIp() );
        	pubApp.setPort( pubAppView.getPort() );
        	pubApp.setContext( pubAppView.getContext() );
        	pubApp.setNote( pubAppView.getNote() );
        	pubApp.setTp(pubAppView.getTp());
        	pubApp.setDomainname(pubAppView.getDomainname());
        }catch(Exception e){
            throw new BaseRuntimeException("由PubAppView得到PubApp出错",e);
        }
        return pubApp;
    }  
}
