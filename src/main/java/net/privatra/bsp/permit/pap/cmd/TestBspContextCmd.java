/*
 * Shows the logged-in user's session data on a test page. out reads the BspInfo stored in the
 * session under UserLoginInfo, exposes it as the request attribute bspInfo, calls the injected
 * test service, and returns out.success. The service is set through a setter, and
 * afterPropertiesSet rejects a null one.
 */
package net.privatra.bsp.permit.pap.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.privatra.bsp.permit.context.BspInfo;
import net.privatra.bsp.permit.pap.service.ITestBspInfoService;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

public class TestBspContextCmd extends MultiCommand{
private static final long serialVersionUID = 3690198758771995705L;
private ITestBspInfoService bspInfoService = null;                
public TestBspContextCmd() {
   
  }

  public String out(HttpServletRequest req, HttpServletResponse rep,
                    IErrorHandler errorHandler,
                    IMessageHandler messageHandler, ViewHelper viewHelper) {
      HttpSession session = req.getSession();
      // getSession() creates a session if none exists. With no UserLoginInfo attribute, bspInfo is
      // null and the next line throws a NullPointerException.
      BspInfo bspInfo = (BspInfo) session.getAttribute("UserLoginInfo");
      bspInfo.getUserId();
      bspInfo.getUserName();
      req.setAttribute("bspInfo",bspInfo);
      getBspInfoService().test();
      return "out.success";
  }
public ITestBspInfoService getBspInfoService() {
    return bspInfoService;
}

public void setBspInfoService(ITestBspInfoService bspInfoService) {
    this.bspInfoService = bspInfoService;
}

public void afterPropertiesSet() throws Exception {
    super.afterPropertiesSet();
    if(getBspInfoService()==null)
    {
        throw new RuntimeException("TestBspContextCmd配置错误，属性bspInofService不能为空!");
    }
    
}
}
