/*
 * Holds a serializable snapshot of one active connection or request: a counter, a URL, a command
 * name, start and current timestamps, and user, employee and resource labels, each read and
 * written through plain accessors. Some string getters turn null into an empty string, so callers
 * can print or compare those values without null checks. Two string renderings show a subset of
 * the fields for debugging.
 */
package net.privatra.bsp.monitor.mvc;

import java.io.Serializable;

public class ActiveConn  implements Serializable {
    private long count;
    private String url;
    private String commandName;
    private long startTime;
    private long currentTime;
    private String userId;
    private String employeeName;
    private String resourceAlias;
 
    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

	  public String getCommandName() {
	    // Null is reported as an empty string, whereas getUrl returns null unchanged.
	    return commandName==null?"":commandName;
	  }
	
	  public void setCommandName(String commandName) {
	    this.commandName = commandName;
	  }
	
	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long starttime) {
		this.startTime = starttime;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

    /*
     * Display the field values - useful for debugging purposes
    */
    public String toString() {
      // Only count, url, command name and the two times are printed. currentTime appears under the
      // label endTime, and a null url prints as the text null.
      StringBuffer sb = new StringBuffer();
      sb.append(" [ count="+getCount());
      sb.append(", url="+getUrl());      
      sb.append(", commandName="+getCommandName());
      sb.append(", startTime="+getStartTime());
      sb.append(", endTime="+getCurrentTime());
      sb.append("]");
      return(sb.toString());
    }

    /*
     * Display the field values of the ActiveConn databean object - useful for debugging purposes 
     @param    databean  ActiveConn
     */
    public static String toActiveConnString( ActiveConn databean ) {
      // Builds the same fields and output shape as toString, with lowercase starttime and endtime
      // labels. A null databean makes the first getter call throw NullPointerException.
      StringBuffer sb = new StringBuffer();
      sb.append(" [ count="+databean.getCount());
      sb.append(", url="+databean.getUrl());       
      sb.append(", commandName="+databean.getCommandName());
      sb.append(", starttime="+databean.getStartTime());
      sb.append(", endtime="+databean.getCurrentTime());
      sb.append("]");
      return(sb.toString());
    }
	
	public String getEmployeeName() {
        return employeeName==null?"":employeeName;
    }

    public String getResourceAlias() {
        return resourceAlias==null?"":resourceAlias;
    }

	public String getUserId() {
        return userId==null?"":userId;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public void setResourceAlias(String resourceAlias) {
        this.resourceAlias = resourceAlias;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
