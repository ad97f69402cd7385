/*
 * Collects security, command and connection log records from other threads and writes them in
 * batches from one background daemon thread. Callers get the shared instance through getInstance,
 * and the first add call starts the thread. On each pass, run copies each list under that list's
 * lock and clears it. It then inserts the copy after the lock is released and sleeps writeTime
 * milliseconds. terminate stops the loop and clears the shared instance, so the next getInstance
 * builds a new thread.
 */
package net.privatra.bsp.util;

import java.util.ArrayList;
import java.util.List;

import net.privatra.bsp.monitor.mvc.CmdLog;
import net.privatra.bsp.monitor.mvc.ConnLog;
import net.privatra.bsp.permit.audit.log.utils.SecurityLogViewUtils;
import net.privatra.bsp.permit.audit.log.view.SecurityLogView;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SecurityLogThread extends Thread {
	
	private static Log log=LogFactory.getLog(SecurityLogThread.class);
	
	private static SecurityLogThread logThread=null;
	
	private List securityLogList;
	private List cmdLogList;
	private List connLogList;
	
	//是否进行审计.
	private boolean isAudit=Constants.isAudit;
	
	//审计日志写入时间5000毫秒
	private int writeTime=5000;
	
	/**
	 * Checked at the top of each pass, so after terminate the loop ends once the current sleep
	 * finishes.
	 */
	private boolean exit=false;
	
	public SecurityLogThread(){
		super();
		securityLogList=new ArrayList();
		cmdLogList=new ArrayList();
		connLogList=new ArrayList();
	}
	
	
	public void run(){
		
		while (! exit){
			try{
			    if(securityLogList.size()>0){			    
			    	List tempList=new ArrayList();
			    	
			    	// Copying and clearing under the lock keeps add calls from waiting on the
			    	// database insert. The copied records have already left the buffer, so if the
			    	// insert throws, that batch is not retried.
			    	synchronized(securityLogList){
		    		    tempList.addAll(securityLogList);
		    		    securityLogList.clear();
			    	}
			    	
		    		logSecurityLog(tempList);
			    }
			    
			    if(cmdLogList.size()>0){
			    	List tempList=new ArrayList();
			    	
			    	synchronized(cmdLogList){
			    		tempList.addAll(cmdLogList);
			    		cmdLogList.clear();
			    	}
			    	logCmdLog(tempList);
			    }
			    
			    if(connLogList.size()>0){
			    	List tempList=new ArrayList();
			    	
			    	synchronized(connLogList){
			    		tempList.addAll(connLogList);
			    		connLogList.clear();
			    	}
			    	logConnLog(tempList);
			    }
			    
			    Thread.sleep(writeTime);
			    
			   
			}catch (Exception e){
				log.error("插入系统监控日志出错！",e);
			}
		}
	
	}
	
	public void terminate(){
		exit=true;
		logThread=null;
	}
	
	public void logSecurityLog(List list){
		// Security views are converted by SecurityLogViewUtils first, while command and connection
		// records go to LogInserter unchanged.
		List forInsertList=SecurityLogViewUtils.getPubSecurityLogList(list);
		LogInserter.insertSercurityLog(forInsertList);
	}
	
	public void logCmdLog(List list){		
		LogInserter.insertCmdLog(list);
	}
	
	public void logConnLog(List list)  {		
		LogInserter.insertConnLog(list);
	}
	
	/**
	 * Synchronized so that two first add calls at the same moment cannot both call start, which
	 * throws on a thread that has already started. A thread past the NEW state is never started
	 * again.
	 */
	private synchronized void ensureStarted(){
		if (getState()==Thread.State.NEW)
			start();
	}
	
	public void addSecurityLog(SecurityLogView logview){
		ensureStarted();
		
		synchronized(securityLogList){
		    securityLogList.add(logview);
		}
	}
	
	public void addCommandDataBean(CmdLog cmdlog){
		ensureStarted();
		
		synchronized(cmdLogList){
			cmdLogList.add(cmdlog);
		}
	}
	
	public void addConndataBean(ConnLog connLog){
		ensureStarted();
		
		synchronized(connLogList){
			connLogList.add(connLog);
		}
		
	}
	
	/**
	 * 设置监控数据插入时间. 利用线程的休眠来实现延时保存
	 * @param time
	 */
	public void setWriteTime(int time){
		// A positive value sets the interval and zero restores 5000 ms. A negative value leaves
		// the interval as it is but sets isAudit to false until resetIsAudit is called.
		if(time>0){
		  this.writeTime=time;
		}else if(time==0){
			writeTime=5000;
		}else{
			isAudit=false;
		}
	}
	
	public int getWriteTime(){
		return writeTime;
	}
	
	public boolean isAudit(){
		return isAudit;
	}
	
	public void resetIsAudit(){
		isAudit=Constants.isAudit;
	}
	
	public static SecurityLogThread getInstance(){
		if(logThread==null){			
			logThread=new SecurityLogThread();
			logThread.setDaemon(true);
		}
		return logThread;
	}
	
	

}
