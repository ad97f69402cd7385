/*
 * Multi-action command for single security log entries. Each action method fills the view helper
 * or request attributes and returns the key of the view to show. Entries are addressed by the
 * primaryKey and logTime request parameters together, and deletion works on a range given by
 * fromDay and toDay. All data access goes through the injected log service, whose presence
 * afterPropertiesSet checks.
 */
package net.privatra.bsp.permit.audit.log.cmd;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.audit.log.service.ISecurityLogService;
import net.privatra.bsp.permit.audit.log.view.SecurityLogView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SecurityLogCmd extends MultiCommand {
  private static final long serialVersionUID = 3257002155331630902L;
  private static Log log = LogFactory.getLog(SecurityLogCmd.class);
  private ISecurityLogService securityLogService=null;
 
  public String forinsert(HttpServletRequest req,HttpServletResponse rep,
                          IErrorHandler errorHandler,
                          IMessageHandler messageHandler,
                          ViewHelper viewHelper) {
      // Starts the insert form from an empty view.
      SecurityLogView vi=new SecurityLogView();
      viewHelper.setView(vi);
      return "securityLogView.forinsert";
  }
  public String forupdate(HttpServletRequest req,HttpServletResponse rep,
                          IErrorHandler errorHandler,
                          IMessageHandler messageHandler,
                          ViewHelper viewHelper) {
    String logId = req.getParameter("primaryKey");
    String logTime = req.getParameter("logTime");
    // The lookup takes both the id and the log time; forupdate and detail differ only in the view
    // key they return.
    viewHelper.setView(getSecurityLogService().get(logId,logTime));
    return "securityLogView.forupdate";
  }

  public String detail(HttpServletRequest req,HttpServletResponse rep,
                       IErrorHandler errorHandler,
                       IMessageHandler messageHandler,
                       ViewHelper viewHelper) {
	String logId = req.getParameter("primaryKey");
    String logTime = req.getParameter("logTime");
    viewHelper.setView(getSecurityLogService().get(logId,logTime));
    return "securityLogView.detail";
  }

  
  public String insert(HttpServletRequest req,HttpServletResponse rep,
                       IErrorHandler errorHandler,
                       IMessageHandler messageHandler,
                       ViewHelper viewHelper) {
      SecurityLogView viewin=(SecurityLogView)viewHelper.getView();
      // Shows the view the service returns rather than the submitted one.
      viewHelper.setView(getSecurityLogService().insert(viewin));
      return "securityLogView.detail";
  }
  public String insertContinue(HttpServletRequest req,HttpServletResponse rep,
                               IErrorHandler errorHandler,
                               IMessageHandler messageHandler,
                               ViewHelper viewHelper) {
    SecurityLogView viewin = (SecurityLogView) viewHelper.getView();
    // The saved result is discarded and the form is reset to an empty view so another entry can be
    // entered.
    getSecurityLogService().insert(viewin);
    SecurityLogView vi = new SecurityLogView();
    viewHelper.setView(vi);
    return "securityLogView.forinsert";
  }

  public String delete(HttpServletRequest req,HttpServletResponse rep,
		               IErrorHandler errorHandler,
		               IMessageHandler messageHandler,
		               ViewHelper viewHelper) {
    String fromDay = req.getParameter("fromDay");
    String toDay = req.getParameter("toDay");
    // String comparison is lexicographic, so it follows calendar order only when both values share
    // one zero-padded, most-significant-first layout; equal values are accepted.
    if (fromDay.compareTo(toDay) <= 0) {
      getSecurityLogService().dropLogs(fromDay, toDay);
	}
	else
	{
		// A reversed range aborts before any log is dropped.
		throw new RuntimeException("指定的开始日期不能晚于结束日期");
	}
	return "securityLogViewChain.success";
  }

  public String forDelete(HttpServletRequest req,HttpServletResponse rep,
			                     IErrorHandler errorHandler,
			                     IMessageHandler messageHandler,
			                     ViewHelper viewHelper) {
	return "securityLogView.forDelete";
  }

  public String querySessionTerminal(HttpServletRequest req, HttpServletResponse rep,
		                             IErrorHandler errorHandler,
		                             IMessageHandler messageHandler,
		                             ViewHelper viewHelper) {
	  String sessionId = req.getParameter("sessionId");
	  List list = getSecurityLogService().getSessionTerminal(sessionId);
	  // The terminal list goes under flexgrid.data, and the session id is echoed back for the
	  // page.
	  req.setAttribute("flexgrid.data", list);
	  req.setAttribute("sessionId", sessionId);
	  return "securityLogView.querySessionTerminal";
  }
  
  @Override
  public void afterPropertiesSet() throws Exception 
  {
	  // Parent checks run first; a missing service then fails with a RuntimeException.
	  super.afterPropertiesSet();
	  if(getSecurityLogService() == null) 
	  {
	      throw new RuntimeException("SecurityLogCmd配置错误,属性securityLogService不能为空!");
	  }
  }
  
  public ISecurityLogService getSecurityLogService() {
	return securityLogService;
  }
  public void setSecurityLogService(ISecurityLogService securityLogService) {
	this.securityLogService = securityLogService;
  }
}
