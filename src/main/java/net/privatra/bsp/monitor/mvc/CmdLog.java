/*
 * Collects the timing, memory and identity details of one URL request, together with the
 * connections it opened, and writes them as bracketed tag lines to two commons-logging loggers.
 * Callers fill the fields through setters and register each ConnLog with addConnLogBean. log()
 * then emits a URL_START line, calls log() on every registered ConnLog in insertion order, and
 * finishes with a URL_END line plus a one-line summary. The summary totals connection durations
 * overall and, separately, for connections at read-committed isolation or stricter. All output
 * goes out at debug level, so nothing is written unless that level is enabled for the url_conn_sql
 * or url_conn logger.
 */
package net.privatra.bsp.monitor.mvc;

import java.io.Serializable;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CmdLog implements Serializable {
  /**
   * Receives the detailed per-URL, per-connection and per-SQL lines. ConnLog and SqlLog look up
   * the same logger name, so their lines interleave with these in one stream.
   */
  private static Log url_conn_sql = LogFactory.getLog("url_conn_sql");
  /**
   * Receives only the one-line per-URL summary built in logEnd.
   */
  private static Log url_conn = LogFactory.getLog("url_conn");

  /**
   * SimpleDateFormat is not thread-safe, and this instance is shared by every CmdLog, so all
   * formatting goes through formatTime, which locks on it. A single S prints milliseconds without
   * padding, so a time 7 ms past the second shows as ,7.
   */
  private static SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss,S");

  private static String formatTime(long time) {
	    synchronized (formatter) {
	      return formatter.format(new Date(time));
	    }
  }

  private void logStart() {
	    StringBuffer sb1 = new StringBuffer();
	    sb1.append("[URL_START]");
	    sb1.append("[URL=" + url + "]");
	    // SRV_ID is left out entirely when no server id was set. Other null fields print as the
	    // text null.
	    if(this.serverId != null) sb1.append("[SRV_ID=" + serverId + "]");	   
	    sb1.append("[FUNCTION_ID=" + functionId + "]");	    
	    sb1.append("[USER=" + username + "]");
	    sb1.append("[CLIENT_IP=" + ip + "]");
	    sb1.append("[THREAD=" + threadId + "]");
	    sb1.append("[TIME=" + formatTime(startTime)+ "]");
	    sb1.append("[MAX_MEMORY=" + start_max_memory + "]");
	    sb1.append("[FREE_MEMORY=" + start_free_memory + "]");
	    url_conn_sql.debug(sb1.toString());  	  
  }

  public void log() {
	  // The order matters for reading the log: the start line comes first, then each connection
	  // block with its SQL lines, then the end line and the summary.
	  logStart();
	  if(connLogBeanMap != null) {
		  // Keys are copied into a list so the loop walks the map by index in insertion order. A
		  // map set to null through setConnLogBeanMap is skipped.
		  List list = new ArrayList(connLogBeanMap.keySet());
		   for (int i = 0; i < list.size(); i++) {
		      ConnLog connLog = (ConnLog)connLogBeanMap.get(list.get(i));		     
		      connLog.log();
		   }
		  
	  }
	  logEnd();
  }

  private void logEnd() {
	    StringBuffer sb1 = new StringBuffer();
	    sb1.append("[URL_END]");
	    if(this.serverId != null) sb1.append("[SRV_ID=" + serverId + "]");	   	    
	    sb1.append("[TIME=" + formatTime(endTime)+ "]");
	    sb1.append("[MAX_MEMORY=" + end_max_memory + "]");
	    sb1.append("[FREE_MEMORY=" + end_free_memory + "]");
	    url_conn_sql.debug(sb1.toString());
	    
	  //打印url_conn
        long sumConnTime = 0; //ms
        long sumTransTime = 0; //ms
        int connTimes = 0;
        int transTimes = 0;
        if(connLogBeanMap != null) {
  		  List list = new ArrayList(connLogBeanMap.keySet());
          for (int i = 0; i < list.size(); i++) {
             ConnLog connlog = (ConnLog)connLogBeanMap.get(list.get(i));
             // Each connection's duration is its endTime minus its startTime, in milliseconds.
             // Both times must therefore be set on every ConnLog for the totals to be meaningful.
             long connTime = (connlog.getEndTime() - connlog.getStartTime());             
             sumConnTime += connTime;
             connTimes++;
             // Connection.TRANSACTION_READ_COMMITTED is 2. Connections at read committed,
             // repeatable read (4) or serializable (8) therefore count as transactional, while
             // none (0) and read uncommitted (1) do not. For example, connections of 40 ms at
             // level 2, 10 ms at level 0 and 25 ms at level 8 give CONN_TIME=75, CONN_TIMES=3,
             // CONN_TRANS_TIME=65 and CONN_TRANS_TIMES=2.
             if(connlog.getIsolationLevel() >= Connection.TRANSACTION_READ_COMMITTED) {
            	 sumTransTime += connTime;
            	 transTimes++;
             }
          }
        }
        StringBuffer sb2 = new StringBuffer();
        sb2.append("[URL]");
        if(this.serverId != null) sb2.append("[SRV_ID=" + serverId + "]");	    
        sb2.append("[URL=" + url + "]");
        // CUR_LOAD reports the currentthreads value supplied by the caller; nothing here measures
        // it.
        sb2.append("[CUR_LOAD=" + currentthreads + "]");	
        sb2.append("[FUNCTION_ID=" + functionId + "]");	    
        sb2.append("[USER=" + username + "]");
        sb2.append("[CLIENT_IP=" + ip + "]");
        sb2.append("[THREAD=" + threadId + "]");
        sb2.append("[TIME0=" + formatTime(startTime)+ "]");
        sb2.append("[TIME1=" + formatTime(endTime)+ "]");	  
        sb2.append("[CONN_TIME=" + sumConnTime + "]");
        sb2.append("[CONN_TIMES=" + connTimes + "]");
        sb2.append("[CONN_TRANS_TIME=" + sumTransTime + "]");
        sb2.append("[CONN_TRANS_TIMES=" + transTimes + "]");
        url_conn.debug(sb2.toString());
  }
  public void addConnLogBean(ConnLog connLog) {   
    // Entries are keyed by the connection's count as text. A second ConnLog with the same count
    // replaces the first but keeps the original position in the LinkedHashMap, so only one of them
    // is logged and totalled. This method requires the map to be non-null, unlike log().
    connLogBeanMap.put(Long.toString(connLog.getCount()), connLog); 
  }
  private static final long serialVersionUID = 1L;

  private String logId;
  private String beanId;
  private String method;

  private long startTime;

  private long endTime;

  private String beanClass;
  private String securityLogId;
  
  /**
   * Changed only through its setters and increaseConnNumber. The log methods never read it; it
   * appears only in the string renderings.
   */
  private int connNumber = 0;

  private int  runTime;

  private String url;
  private String functionId;
  private String username;
  private String ip;
  private String threadId;
  private long currentthreads;

  private long start_max_memory;


  private long start_free_memory;


  private long end_max_memory;

  private long end_free_memory;
  /**
   * LinkedHashMap keeps connections in registration order, which is the order log() prints them
   * in.
   */
  private Map connLogBeanMap = new LinkedHashMap();
  private String serverId;

  public int getRunTime() {
	return runTime;
  }

  public void setRunTime(int runTime) {
	this.runTime = runTime;
  }
  public int getConnNumber() {
	return connNumber;
  }

  public void setConnNumber(int connNumber) {
	this.connNumber = connNumber;
  }
  public void setConnNumber(String connNumber) {
		// Parses the text as a decimal int. Non-numeric or null input throws NumberFormatException
		// and leaves the current value unchanged.
		this.connNumber = Integer.parseInt(connNumber);
  }
  public void increaseConnNumber() {
		connNumber++;
	}
  public String getLogId() {
    return this.logId ==null?"":this.logId;
  }

  public void setLogId(String id) {
    this.logId = id;
  }

  public String getMethod() {
    return this.method ==null?"":this.method;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  /**
   * Unlike most string getters here, this returns null when unset. The log methods test for that
   * null to decide whether to print SRV_ID.
   */
  public String getServerId() {
	return this.serverId;
  }

  public void setServerId(String serverId) {
	this.serverId = serverId;
  }
  
  /*
   * Display the field values - useful for debugging purposes
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(" [ logId="+logId);
    sb.append(", beanid="+beanId);
    sb.append(", beanClass="+beanClass);
    sb.append(", method="+method);
    sb.append(", starttime="+startTime);
    sb.append(", endtime="+endTime);
    sb.append(", securityLogId="+ securityLogId);
    sb.append(", connNumber ="+ connNumber);
    sb.append(", functionId="+ functionId);
    sb.append(", ip="+ ip);
    sb.append(", url="+ url);
    sb.append(", start_max_memory="+ start_max_memory);
    sb.append(", start_free_memory="+ start_free_memory);
    sb.append(", end_max_memory="+ end_max_memory);
    sb.append(", end_free_memory="+ end_free_memory);
    sb.append(", username="+ username);
    sb.append(", threadId="+ threadId);
    sb.append(", currentthreads="+ currentthreads);
    sb.append(", runTime="+ runTime);
    // Prints the map through its own toString, which in turn calls each ConnLog's toString.
    sb.append(", connLogBeanMap ="+ connLogBeanMap);
    sb.append(", serverId ="+ serverId);

    sb.append("]");
    return(sb.toString());
  }

  /*
   * Display the field values of the CmdLog databean object - useful for debugging purposes
   */
  public  String toString(  CmdLog databean ) {
    // Reads the fields of the given bean, not of this one, through its getters. A null logId,
    // method, beanClass or securityLogId therefore shows as an empty string here but as null in
    // toString().
    StringBuffer sb = new StringBuffer();
    sb.append(" [ logId="+databean.getLogId());
    sb.append(", beanid="+databean.getBeanId());
    sb.append(", beanClass="+databean.getBeanClass());
    sb.append(", method="+databean.getMethod());
    sb.append(", starttime="+databean.getStartTime());
    sb.append(", endtime="+databean.getEndTime());
    sb.append(", securityLogId="+ databean.getSecurityLogId());
    sb.append(", connNumber="+ databean.getConnNumber());
    sb.append(", functionId="+ databean.getFunctionId());
    sb.append(", ip="+ databean.getIp());
    sb.append(", url="+ databean.getUrl());
    sb.append(", start_max_memory="+ databean.getStart_max_memory());
    sb.append(", start_free_memory="+ databean.getStart_free_memory());
    sb.append(", end_max_memory="+ databean.getEnd_max_memory());
    sb.append(", end_free_memory="+ databean.getEnd_free_memory());
    sb.append(", username="+ databean.getUsername());
    sb.append(", threadId="+ databean.getThreadId());
    sb.append(", currentthreads="+ databean.getCurrentthreads());
    sb.append(", runTime="+ databean.getRunTime());
    sb.append(", connLogBeanMap="+ databean.getConnLogBeanMap());
    sb.append(", serverId ="+ databean.getServerId());

    sb.append("]");
    return(sb.toString());
  }

  public static String getVERInfo() {
    return("$Date: 2006-1-6 $,$Author: jdoe $,$Revision: 1.0 $");
  }

  public String getBeanClass() {
	return this.beanClass ==null?"":this.beanClass;
  }

  public void setBeanClass(String beanClass) {
	this.beanClass = beanClass;
  }
  public String getBeanId() {
	return beanId;
  }

  public void setBeanId(String beanId) {
	this.beanId = beanId;
  }

  public long getEndTime() {
  		return endTime;
  	  }

  public long getStartTime() {
		return startTime;
	  }

  public void setEndTime(long endTime) {
  		this.endTime = endTime;
  	  }

  public void setStartTime(long startTime) {
		this.startTime = startTime;
	  }


  public String getSecurityLogId() {
	// Replaces a null id with an empty string and stores it. After the first call the field itself
	// is no longer null, which also changes what toString() prints.
	if (this.securityLogId == null) {
	   this.securityLogId = "";
	}
    return securityLogId;
  }

  public void setSecurityLogId(String securityLogId) {
    this.securityLogId = securityLogId;
  }



public Map getConnLogBeanMap() {
    return connLogBeanMap;
}

public void setConnLogBeanMap(Map connLogBeanMap) {
	this.connLogBeanMap = connLogBeanMap;
}


public String getFunctionId() {
	return functionId;
}

public void setFunctionId(String functionId) {
	this.functionId = functionId;
}

public String getIp() {
	return ip;
}

public void setIp(String ip) {
	this.ip = ip;
}

public String getUrl() {
	return url;
}

public void setUrl(String url) {
	this.url = url;
}

public long getEnd_free_memory() {
	return end_free_memory;
}

public void setEnd_free_memory(long end_free_memory) {
	this.end_free_memory = end_free_memory;
}

public long getEnd_max_memory() {
	return end_max_memory;
}

public void setEnd_max_memory(long end_max_memory) {
	this.end_max_memory = end_max_memory;
}

public long getStart_free_memory() {
	return start_free_memory;
}

public void setStart_free_memory(long start_free_memory) {
	this.start_free_memory = start_free_memory;
}

public long getStart_max_memory() {
	return start_max_memory;
}

public void setStart_max_memory(long start_max_memory) {
	this.start_max_memory = start_max_memory;
}

public String getThreadId() {
	return threadId;
}

public void setThreadId(String threadId) {
	this.threadId = threadId;
}

public String getUsername() {
	return username;
}

public void setUsername(String username) {
	this.username = username;
}

public long getCurrentthreads() {
	return currentthreads;
}

public void setCurrentthreads(long currentthreads) {
	this.currentthreads = currentthreads;
}


}
