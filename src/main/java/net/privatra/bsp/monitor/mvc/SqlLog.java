/*
 * Holds one executed SQL statement with the free memory recorded for it. It writes the statement
 * as a single SQL tag line at debug level to the url_conn_sql logger, where ConnLog places it
 * between its connection start and end lines.
 */
package net.privatra.bsp.monitor.mvc;

import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SqlLog  implements Serializable {

  private static final long serialVersionUID = 1L;
  private static Log url_conn_sql = LogFactory.getLog("url_conn_sql");

  private String logId;

  private String sql;

  private long free_memory;
  
  private String serverId;
  
  public String getServerId() {
	return serverId;
  }

  public void setServerId(String serverId) {
	this.serverId = serverId;
  }
  
  public void log() {
      StringBuffer sb = new StringBuffer();
      sb.append("[SQL]");
      // SRV_ID is printed only when a server id is set. A null sql prints as the text null.
      if(this.serverId != null) sb.append("[SRV_ID=" + serverId + "]");	   
      sb.append("[SQL=" + sql + "]");
      sb.append("[FREE_MEMORY=" + free_memory + "]");
      url_conn_sql.debug(sb.toString());
 } 

  public String getLogId() {
    return logId ;
  }

  public void setLogId(String logId) {
   this.logId = logId;
  }

  public String getSql() {
	return sql ;
  }

  public void setSql(String sql) {
   this.sql = sql;
  } 
  
  public long getFree_memory() {
		return free_memory ;
	}

  public void setFree_memory(long free_memory) {
	   this.free_memory = free_memory;
	}
  /*
   * Display the field values - useful for debugging purposes
   */
  public String toString() {
	  // Unlike log(), this includes logId and prints serverId whether or not it is set, showing
	  // null when it is unset.
	  StringBuffer sb = new StringBuffer();
	  sb.append("[logId="+getLogId());
	  sb.append(", sql="+getSql());
	  sb.append(", free_memory="+getFree_memory());
	  sb.append(", serverId="+getServerId());

	  sb.append("]");
	  return(sb.toString());
	}

}
