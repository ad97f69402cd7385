/*
 * Paged query command for security log entries. It fetches a page from the injected log service
 * using the request's criteria and row selection. It also publishes the known log types so the
 * page can offer them as choices. afterPropertiesSet rejects a missing service.
 */
package net.privatra.bsp.permit.audit.log.cmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.audit.log.proxy.LogTypes;
import net.privatra.bsp.permit.audit.log.service.ISecurityLogService;
import net.privatra.waf.mvc.QueryCommandSupport;
import net.privatra.waf.mvc.QueryHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class QuerySecurityLogCmd extends QueryCommandSupport {
  private static final long serialVersionUID = 3257007644366483510L;
  private static Log log = LogFactory.getLog(QuerySecurityLogCmd.class);
  private ISecurityLogService securityLogService = null;
  
  public String query(HttpServletRequest req, HttpServletResponse rep,
                      QueryHelper helper,Map localRequest)throws Exception{
	List list=this.logType();

	helper.setPage(getSecurityLogService().getAll(helper.getRowSelection(),
                                                  localRequest));
	
    // Exposed under logTypeCollection for the rendered view.
    req.setAttribute("logTypeCollection",list);
    return "query.query";
  }
  
  /**
   * Turns the log-type map into a list of small maps, one per entry; for example, key k with value
   * n becomes {logId=k, logName=n}. Order follows the map's key iteration.
   */
  private List logType(){
	  List list=new ArrayList();
	  
	  Map map=LogTypes.getLogTypes();
	  Set set = map.keySet();
	  
	  Iterator iterator = set.iterator();
	  while(iterator.hasNext()){
		  HashMap hashmap=new HashMap();
		  String logId = (String)iterator.next();
		  String logName = (String)map.get(logId);
		  hashmap.put("logId",logId);
		  hashmap.put("logName",logName);
		  list.add(hashmap);
	  } 
	  return list;
  }
  
  public ISecurityLogService getSecurityLogService() {
    return securityLogService;
  }
  public void setSecurityLogService(ISecurityLogService securityLogService) {
    this.securityLogService = securityLogService;
  }

@Override
public void afterPropertiesSet() throws Exception {
	super.afterPropertiesSet();
	// Runs after the parent's own checks, so its configuration errors surface first.
	if(getSecurityLogService()==null) {
		throw new RuntimeException("QuerySecurityLogCmd配置错误，属性securityLogService不能为空!");
	}
  }
}
