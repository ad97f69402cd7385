/*
 * Domain service for hr events that forwards deletes, reads, inserts and updates to an injected
 * IHrEventDao. Insert and create give each event a random 10-digit id, store it and then read it
 * back, so callers receive the stored form. create also fills in today's date and the structure's
 * id and scn, then passes the event to sendMessage. initDomain requires both the DAO and the event
 * type domain to be set.
 */
package net.privatra.bsp.organization.domain.support;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.organization.dao.IHrEventDao;
import net.privatra.bsp.organization.domain.IHrEvent;
import net.privatra.bsp.organization.domain.IHrEventType;
import net.privatra.bsp.util.DateUtil;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HrEventImpl extends BaseDomain implements IHrEvent,
        Serializable {
    private static Log log = LogFactory.getLog(HrEventImpl.class);

    private IHrEventDao hrEventDao = null;
    
    private IHrEventType hrEventTypeDomain =null;

    /**
     * @see net.privatra.bsp.organization.domain.IHrEvent#delete(java.lang.String)
     */
    public void delete(String eventId) {
        getHrEventDao().delete(eventId);
        
    }

    /**
     * @see net.privatra.bsp.organization.domain.IHrEvent#deleteAllEventsOfEventType(java.lang.String)
     */
    public void deleteAllEventsOfEventType(String hrEventType) {       
        getHrEventDao().deleteAllEventsOfEventType(hrEventType);        
    }

    /**
     * @see net.privatra.bsp.organization.domain.IHrEvent#deleteAllEventsOfStru(java.lang.String)
     */
    public void deleteAllEventsOfStru(String struId) {
        getHrEventDao().deleteAllEventsOfStru(struId);        
    }

    /**
     * @see net.privatra.bsp.organization.domain.IHrEvent#get(java.lang.String)
     */
    public HrEvent get(String eventId) {
        // build returns its argument unchanged, so this yields the DAO's object as-is, null
        // included.
        HrEvent event = getHrEventDao().get(eventId);
        return build(event);
    }

    /**
     * @see net.privatra.bsp.organization.domain.IHrEvent#getAllEventsOfStru(java.lang.String)
     */
    public List getAllEventsOfStru(String struId) {
        List list = getHrEventDao().getAllEventsOfStru(struId);
        // A null or empty result is passed through unchanged; otherwise each element is cast to
        // HrEvent and copied into a new list.
        if(list==null||list.size()==0)
            return list;
        else{
            List outList = new ArrayList();
            for(int i=0;i<list.size();i++){
                HrEvent event = (HrEvent)list.get(i);
                outList.add(build(event));
            }
            return outList;            
        }
    }

    /**
     * @see net.privatra.bsp.organization.domain.IHrEvent#insert(net.privatra.bsp.organization.domain.support.HrEvent)
     */
    public HrEvent insert(HrEvent HrEvent) {
        // Any id the caller set is replaced with a fresh random one before the insert.
        HrEvent.setEventId(getEventId());
        getHrEventDao().insert(HrEvent);        
        // The event is read back by its new id, so the result is the stored event, not the
        // argument.
        return get(HrEvent.getEventId());
    }

    /**
     * @see net.privatra.bsp.organization.domain.IHrEvent#update(net.privatra.bsp.organization.domain.support.HrEvent)
     */
    public HrEvent update(HrEvent HrEvent) {
      getHrEventDao().update(HrEvent);
      return get(HrEvent.getEventId());
    }

    private HrEvent build(HrEvent HrEvent){
        return HrEvent;
    }
    
    // 生成10位随机数字编号
    private String getEventId(){
        // Builds ten digits, each (int)(Math.random()*10) in 0..9; kept as a string, so leading
        // zeros stay, as in "0371945520".
        StringBuffer eventId = new StringBuffer();
        int key = 0;
        for (int i = 0; i < 10; i++) {
            key = (int)(Math.random() * 10);
            eventId.append(key);
        }

        return eventId.toString();
    }

    public IHrEventDao getHrEventDao() {
        return hrEventDao;
    }

    public void setHrEventDao(IHrEventDao dao) {
        this.hrEventDao = dao;
    }

    /* (non-Javadoc)
     * @see net.privatra.bsp.organization.domain.IHrEvent#sendMessage(net.privatra.bsp.organization.domain.support.HrEvent, net.privatra.bsp.organization.domain.support.Stru)
     */
    public void sendMessage(HrEvent hrEvent, Stru stru) {
        //空实现
        
    }

    /* (non-Javadoc)
     * @see net.privatra.bsp.organization.domain.IHrEvent#create(java.lang.String, java.lang.String, net.privatra.bsp.organization.domain.support.Stru)
     */
    public HrEvent create(String hrEventType, String hrEventMemo,Stru stru) {
        // Returns null and inserts nothing when the type id is null, empty or "0", or when stru is
        // null.
        if(hrEventType==null||hrEventType.equals("0")||hrEventType.equals("")||stru==null)
            return null;
        HrEvent hrEvent = new HrEvent();
        hrEvent.setEventId(getEventId());        
        hrEvent.setEventTypeId(hrEventType);
        hrEvent.setEventMemo(hrEventMemo);
        hrEvent.setEventDate(DateUtil.GetToday());
        hrEvent.setStruId(stru.getStruId());
        // The structure's id and scn are copied so the event points to that version of the
        // structure.
        hrEvent.setScn(stru.getScn());
        getHrEventDao().insert(hrEvent);
        // The event is read back after the insert, the same way insert does it.
        HrEvent event =  get(hrEvent.getEventId());
        //发信息
        sendMessage(event,stru);                
        return event;
    }

    public IHrEventType getHrEventTypeDomain() {
        return hrEventTypeDomain;
    }
    public void setHrEventTypeDomain(IHrEventType hrEventTypeDomain) {
        this.hrEventTypeDomain = hrEventTypeDomain;
    }

    /**
     * 检查必需的属性是否已配置
     */
    protected void initDomain(){
        // Fails with a RuntimeException when the DAO was not injected.
        if(this.getHrEventDao()==null){
            throw new RuntimeException("HrEventDomainImpl配置错误,属性HrEventDao不能为空");
        }
        // The event type domain must be injected as well, or initialization fails the same way.
        if(this.hrEventTypeDomain==null){
            throw new RuntimeException("HrEventDomainImpl配置错误,属性hrEventTypeDomain不能为空");
        }       
    }
}
