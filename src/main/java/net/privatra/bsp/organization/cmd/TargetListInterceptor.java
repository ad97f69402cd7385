/*
 * Fills the organ type options for a page. It reads the structure type from the current request
 * and the parent organ type from the session, then asks the rule service for the allowed target
 * types. The resulting list is stored as the request attribute "organTypeOptions". The rule
 * service must be injected through the setter before intercepter runs.
 */
package net.privatra.bsp.organization.cmd;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.privatra.bsp.organization.service.IStruRuleService;
import net.privatra.waf.interceptor.IInterceptor;
import net.privatra.waf.mvc.ServletCommandContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class TargetListInterceptor implements IInterceptor {
  public static Log log = LogFactory.getLog(TargetListInterceptor.class);
  
  private IStruRuleService struRuleService = null;

  public String intercepter() {
    HttpServletRequest request = ServletCommandContext.getRequest();
    String struType = request.getParameter( "STRU_TYPE" );
    // A missing or empty STRU_TYPE falls back to "00", so a request without the parameter calls
    // getTargetList(srcId, "00").
    if ( struType == null || struType.equals("") ) {
      struType = "00";
    }
    // The source type comes from the session rather than the request, and is passed to the service
    // as is, null included.
    String srcId = (String)request.getSession().getAttribute( "PARENT_ORGAN_TYPE" );
    List list = struRuleService.getTargetList( srcId , struType );
    request.setAttribute( "organTypeOptions" , list );

    return null;
  }

  public IStruRuleService getStruRuleService() {
    return struRuleService;
  }

  public void setStruRuleService(IStruRuleService service) {
    struRuleService = service;
  }
}
