/*
 * Paged query command that loads application-system records through the injected service and hands
 * the resulting page to the query helper before returning a view key.
 */
package net.privatra.bsp.permit.app.query;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.app.service.IPubAppService;
import net.privatra.waf.mvc.QueryCommandSupportWithInit;
import net.privatra.waf.mvc.QueryHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PubAppQueryPageInitCmd extends QueryCommandSupportWithInit {
  private static Log log = LogFactory.getLog(PubAppQueryPageInitCmd.class);
  private IPubAppService pubAppService = null;

  public String query(HttpServletRequest req,
                      HttpServletResponse rep,
                      QueryHelper helper,Map localRequest) throws Exception {
      // localRequest serves as the criteria map and the helper's row selection picks the page; the
      // page's data are the PubAppView objects built by the service.
      helper.setPage(getPubAppService().getAllPubApp(helper.getRowSelection(),localRequest));
    return "speQuery.queryPageInit";
  }
  public IPubAppService getPubAppService() {
    return pubAppService;
  }
  public void setPubAppService(IPubAppService pubAppService) {
    this.pubAppService = pubAppService;
  }
}
