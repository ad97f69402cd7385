/*
 * Paged query command for common-help definitions: it passes the helper's row selection and the
 * query parameter map to IPubComhelpService and returns the resulting page through the QueryHelper
 * before naming the result view.
 */
package net.privatra.help.comhelp.action;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.help.comhelp.service.IPubComhelpService;
import net.privatra.waf.mvc.QueryCommandSupportWithInit;
import net.privatra.waf.mvc.QueryHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PubComhelpQueryPageInitAction extends QueryCommandSupportWithInit {
  private static Log log = LogFactory.getLog(PubComhelpQueryPageInitAction.class);
  private IPubComhelpService pubComhelpService = null;
  
  
  public String query(HttpServletRequest req, HttpServletResponse rep, QueryHelper helper,
      Map map) throws Exception {
    helper.setPage(getPubComhelpService().getAllPubComhelp(helper.getRowSelection(), map));
    return "speQuery.queryPageInit";
  }
  
  public IPubComhelpService getPubComhelpService(){
    // There is no lookup fallback: the service must be injected through the setter, otherwise this
    // returns null.
    return pubComhelpService;
  }
  
  public void setPubComhelpService(IPubComhelpService  service){
    pubComhelpService = service;
  }
}
