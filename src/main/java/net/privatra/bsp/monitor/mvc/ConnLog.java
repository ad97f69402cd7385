/*
 * Records one database connection used during a request: its open and close times, its isolation
 * level, and the SQL statements run on it, each held as a SqlLog. addSqlLogBean appends statements
 * in order. log() writes a CONN_START line, then each statement's own SQL line, then a CONN_END
 * line, all at debug level to the url_conn_sql logger that CmdLog also uses. CmdLog keys these
 * objects by count and sums their durations.
 */
package net.privatra.bsp.monitor.mvc;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConnLog  implements Serializable  {
  private static Log url_conn_sql = LogFactory.getLog("url_conn_sql");  
  /**
   * Shared by all ConnLog instances and not thread-safe, so each use below is synchronized on it.
   * It is a separate object from CmdLog's formatter, so the two are locked independently.
   */
  private static SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss,S");
  private void logStart() {    
        StringBuffer sb = new StringBuffer();
        sb.append("[CONN_START]");
        // SRV_ID appears only when a server id was set.
        if(this.serverId != null) sb.append("[SRV_ID=" + serverId + "]");	   
        synchronized (formatter) { sb.append("[TIME=" + formatter.format(new Date(startTime))+ "]"); }
        sb.append("[ISOLATION=" + isolationLevel + "]");
        url_conn_sql.debug(sb.toString());
  }  
  public void log(){
      //打印conn begin
	  logStart();
	  //打印sql
	  if(sqlLogBeanList != null) {   
	     for (int i = 0; i < sqlLogBeanList.size(); i++) {
	       SqlLog sqlLog = (SqlLog)sqlLogBeanList.get(i);
	       sqlLog.log();
	     }
	  }
	  //打印conn end
      logEnd();
 } 
  
  private void logEnd() {
      StringBuffer sb = new StringBuffer();
      sb.append("[CONN_END]");      
      if(this.serverId != null) sb.append("[SRV_ID=" + serverId + "]");	   
      synchronized (formatter) { sb.append("[TIME=" + formatter.format(new Date(endTime))+ "]"); }
      url_conn_sql.debug(sb.toString());
  }
  
  public void addSqlLogBean(SqlLog sqlLog) {   
	if(sqlLogBeanList == null) {   
	    // Created lazily on the first statement, so a connection without SQL keeps a null list.
	    sqlLogBeanList = new ArrayList();
	}	
	sqlLogBeanList.add(sqlLog); 
  }
  
  /**
   * Used as the map key in CmdLog.addConnLogBean, where connections that share a count replace one
   * another.
   */
  private long count;
  
  public long getCount() {
	return count;
  }
  public void setCount(long count) {
	this.count = count;
  }
  public List getSqlLogBeanList() {
	return sqlLogBeanList;
  }
  public void setSqlLogBeanList(List sqlLogBeanList) {
	this.sqlLogBeanList = sqlLogBeanList;
  }
  private static final long serialVersionUID = 1L;

  private String logId;

  private long startTime;

  private long endTime;

  private String cmdLogId;

  private String securityLogId;
  
  /**
   * Holds a java.sql.Connection isolation constant. CmdLog treats 2 (read committed) and above as
   * a transaction.
   */
  private int isolationLevel;
  
  private List sqlLogBeanList;
  private String serverId;
  
  public String getServerId() {
	return serverId;
  }

  public void setServerId(String serverId) {
	this.serverId = serverId;
  }


  public String getLogId() {
    return logId ;
  }

  public void setLogId(String logId) {
   this.logId = logId;
  }

  public String getSecurityLogId() {
	return (this.securityLogId ==null?"":this.securityLogId);
  }

  public void setSecurityLogId(String securityLogId) {
	this.securityLogId = securityLogId;
  }

  /*
   * Display the field values - useful for debugging purposes
   */
  public String toString() {
	  StringBuffer sb = new StringBuffer();
	  sb.append(" [ logId="+getLogId());
	  sb.append(", startTime="+getStartTime());
	  sb.append(", endTime="+getEndTime());
	  sb.append(", cmdLogId="+getCmdLogId());
	  sb.append(", securityLogId="+getSecurityLogId());
	  sb.append(", isolationLevel="+getIsolationLevel());
	  sb.append(", sqlLogBeanList="+getSqlLogBeanList());

	  sb.append("]");
	  return(sb.toString());
	}

  public static String getVERInfo() {
    return("$Date: 2006/01/09 09:10:41 $,$Author: rroe $,$Revision: 1.0 $");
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

  public String getCmdLogId() {
	return (this.cmdLogId==null?"":this.cmdLogId);
  }

  public void setCmdLogId(String cmdLogId) {
    this.cmdLogId = cmdLogId;
  }

  public int getIsolationLevel() {
	return isolationLevel;
  }

  public void setIsolationLevel(int isolationLevel) {
	this.isolationLevel = isolationLevel;
  }

 }
