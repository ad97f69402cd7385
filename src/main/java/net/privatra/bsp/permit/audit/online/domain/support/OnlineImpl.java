/*
 * Implements session tracking over two DAOs, one for current sessions and one for history, plus a
 * static in-memory map of sessions created in this JVM. createSession adds a session to both the
 * map and the live table. dropSession and logOutDropSession remove it from both, stamp a logoff
 * time and copy the record into history. isOnlineLine and the total count read only the map, while
 * per-user lists and deletes go to the tables.
 */
package net.privatra.bsp.permit.audit.online.domain.support;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.organization.domain.support.StruObjectFactory;
import net.privatra.bsp.permit.audit.online.dao.IOnlineDao;
import net.privatra.bsp.permit.audit.online.dao.IOnlineHistDao;
import net.privatra.bsp.permit.audit.online.data.Online;
import net.privatra.bsp.permit.audit.online.domain.IOnline;
import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.util.DateUtil;
import net.privatra.commons.dao.DataAccessException;
import net.privatra.util.Page;
import net.privatra.util.RowSelection;
import net.privatra.util.domain.BaseDomain;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OnlineImpl extends BaseDomain implements IOnline {
	
	private static Log log = LogFactory.getLog(OnlineImpl.class);
	
	/**
	 * Static, so every instance shares it; maps session id to Online, and
	 * Collections.synchronizedMap makes each single get, put or remove synchronized.
	 */
	private static Map sessionIdMap = Collections.synchronizedMap(new HashMap());
	
	private IOnlineHistDao onlineHistDao = null;

	private IOnlineDao onlineDao = null;
	
	/**
	 * Answers from memory only, so a session present only in the live table, for example after a
	 * restart, reports false.
	 */
	public boolean isOnlineLine(String sessionId){
		return sessionIdMap.containsKey(sessionId);		
	}
	/**
	 * Removes the map entry first, then works from the table row rather than the cached object;
	 * with no row nothing else happens. An exception from the history insert is swallowed after
	 * the live row is already deleted.
	 */
	public void dropSession(String sessionId){
		sessionIdMap.remove(sessionId);
		Online online = this.getOnlineDao().get(sessionId);
		if(online!=null){
				String logoffTime = DateUtil.getCurrentDateTime();
				online.setLogoffTime(logoffTime);
				getOnlineDao().delete(sessionId);
				try{
					getOnlineHistDao().insert(online);
				}catch(Exception e){}
			
		}
	}
	
	/**
	 * Unlike dropSession, the lookup goes through get, so a map entry is used before the table;
	 * with neither it returns without changes. The logoff time is set before the history insert so
	 * the history row carries it.
	 */
	public void logOutDropSession(String sessionId){
		Online online = this.get(sessionId);
		if(online==null)return;
		String logoffTime = DateUtil.getCurrentDateTime();
		online.setLogoffTime(logoffTime);
		sessionIdMap.remove(sessionId);
		getOnlineDao().delete(sessionId);
		try{
			getOnlineHistDao().insert(online);
		}catch(Exception e){}
	}
	
	/**
	 * Falls back to the live table when the map has no entry; a table hit is not put back into the
	 * map.
	 */
	public Online get(String sessionId){
		Online online = (Online)sessionIdMap.get(sessionId);
		if(online == null)
			online = this.getOnlineDao().get(sessionId);
		return online;
	}
	
	/**
	 * The map entry is added before the insert; a DataAccessException from the DAO is rethrown as
	 * an unchecked RuntimeException.
	 */
	public Online createSession(Online pubOnline){
		try{
			sessionIdMap.put(pubOnline.getSessionId(), pubOnline);
			return getOnlineDao().insert(pubOnline);
		}catch(DataAccessException e){
			throw new  RuntimeException("插入在线用户记录出错，可能原因是数据库出错。");
		}
	}
	
	public void dropOnlineHist(String sessionId){
		getOnlineHistDao().delete(sessionId);
	}
	
	public Online getOnlineHist(String sessionId){
		return getOnlineHistDao().get(sessionId);
	}

	/**
	 * Inserts only when no history row with the same session id exists, and returns the argument
	 * in both cases, not the stored row.
	 */
	public Online createOnlineHist(Online pubOnlineHist){
		if(getOnlineHistDao().get(pubOnlineHist.getSessionId())==null)
			getOnlineHistDao().insert(pubOnlineHist);
		return pubOnlineHist;
	}
	
	public List getOnlineHistSessionList(String userId){
		// The user id is upper-cased before lookup, unlike getOnlineSessionList; a null id throws
		// NullPointerException here.
		return getOnlineHistDao().getOnlineHistSessionList(userId.toUpperCase());
	}
	
	public List getOnlineSessionList(String userId){
		return this.getOnlineDao().getOnlineSessionList(userId);
	}
	
	/**
	 * Limits the query to the login corporation by writing its struPath into the caller's filters
	 * map, in place, as a one-element array.
	 */
	public Page getOnlineSession(RowSelection select, Map filters){ 
		BspInfo bspInfo = GetBspInfo.getBspInfo();
	    Stru stru = bspInfo.getLoginCorporation();	
		String path = stru.getStruPath();
		filters.put("struPath",new String[]{path});
		return getOnlineDao().getOnlineSession(select,filters);
	}
	public int getOnlineSessionNumber(String userId){
		List list = getOnlineSessionList(userId);
		return list.size();
	}
	
	public Page getOnlineHist(RowSelection select, Map filters){
		// An absent corporationId, or one whose first value is empty, falls back to the login
		// corporation; otherwise the id is resolved, and an unknown id throws. Either way the
		// chosen struPath goes into filters.
		String[]id = (String[])filters.get("corporationId");
		Stru stru = null;
		if(id==null || id[0].equals("")){
			BspInfo bspInfo = GetBspInfo.getBspInfo();
		    stru = bspInfo.getLoginCorporation();	
			String path = stru.getStruPath();
			filters.put("struPath",new String[]{path});
		}else{
			stru = StruObjectFactory.getStruByStruId(id[0]);
			if(stru==null){
				throw new RuntimeException("要查询的机构不存在！");
			}
			filters.put("struPath",new String[]{stru.getStruPath()});
		}
		//查询历史表数据
		return getOnlineHistDao().getOnlineHist(select,filters);
	}
	
	/**
	 * 
	 *根据传入两个日期值，删除两日期之间的在线历史记录表数据
	 */
	public void deleteBetween(String begindate, String enddate){
		getOnlineHistDao().deleteBetween(begindate, enddate);
	}	
	
	/**
	 * 注销指定用户的所有在线session
	 */	
	public Integer deleteOnlineSessionOfUser(String userId){
		// Each session is dropped individually so it moves into history, then the bulk delete
		// runs; the result is the count found beforehand, e.g. 3 sessions returns 3.
		List list = this.getOnlineSessionList(userId);
		for(int i=0 ;i<list.size();i++){
			Online onLine = (Online)list.get(i);
			this.dropSession(onLine.getSessionId());
		}
		this.getOnlineDao().deleteOnlineSessionOfUser(userId);
		return new Integer(list.size());
	}
	
	/**
	 * 得到用户最近的在线历史纪录
	 */
	public Online getLatestOnlineHistSession(String userId) {
		// A null or empty user id throws before any DAO call.
		if(userId==null || "".equals(userId))
			throw new RuntimeException( "缺少必要的用户定义，系统无法获取用户最近的在线历史纪录！");
		return this.getOnlineHistDao().getLatestOnlineHistSession(userId);
	}	
	/**
	 * 当前所有的用户在线数
	 * 
	 */
	public int getOnlineSessionNumber(){
		 // Counts only sessions entered through createSession in this JVM, not the table.
		 int sessionNumber = sessionIdMap.size();		
		return sessionNumber;		 		
	}
	
	public void deleteAllSession(){
	 
		// Clears only the live table; sessionIdMap keeps its entries.
		getOnlineDao().deleteAllSession();			 		
	}
	
	public IOnlineDao getOnlineDao() {
		return onlineDao;
	}
	public void setOnlineDao(IOnlineDao dao) {
		onlineDao = dao;
	}
	public IOnlineHistDao getOnlineHistDao() {
		return onlineHistDao;
	}
	public void setOnlineHistDao(IOnlineHistDao onlineHistDao) {
		this.onlineHistDao = onlineHistDao;
	}
	/**
	 * Fails at setup when either DAO was not injected.
	 */
	protected void initDomain() {
		
		if (getOnlineDao()==null){
			throw new RuntimeException("OnlineImpl配置错误,属性onlineDao不能为空!");
		}		
		if (getOnlineHistDao()==null){
			throw new RuntimeException("OnlineImpl配置错误,属性onlineHistDao不能为空!");
		}				
	}

}
