package net.privatra.bsp.organization.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.service.IStruVersionService;
import net.privatra.bsp.organization.view.StruVersionView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Title: BSP</p>
 * <p>Description: StruVersionViewCommand</p>
 */
public final class StruVersionCmd extends MultiCommand {
  
  /**
   *日志定义.
   */
  private static Log log = LogFactory.getLog(StruVersionCmd.class);
  /**
   * Set through the setter. afterPropertiesSet refuses to continue while this is still null.
   */
  private IStruVersionService struVersionService = null;
  
  /**
   * 跳转至新增
   * @param req HttpServletRequest
   * @param rep HttpServletResponse
   * @param errorHandler IErrorHandler
   * @param messageHandler IMessageHandler
   * @param viewHelper ViewHelper
   * @return String
   */
  public String forinsert(HttpServletRequest req, HttpServletResponse rep,
      IErrorHandler errorHandler, IMessageHandler messageHandler,
      ViewHelper viewHelper) {
    // Replaces whatever view the helper holds with an empty one, so the insert form starts blank.
    StruVersionView vi = new StruVersionView();
    viewHelper.setView(vi);
    return "struversionView.forinsert";
  }
  /**
   * 跳转至页面修改
   * @param req HttpServletRequest
   * @param rep HttpServletResponse
   * @param errorHandler IErrorHandler
   * @param messageHandler IMessageHandler
   * @param viewHelper ViewHelper
   * @return String
   */
  public String forupdate(HttpServletRequest req, HttpServletResponse rep,
      IErrorHandler errorHandler, IMessageHandler messageHandler,
      ViewHelper viewHelper) {
    // Expects at least one primaryKey value and uses only the first; any further values are
    // ignored.
    String[] upVersion = req.getParameterValues("primaryKey");
    String version = upVersion[0];
    viewHelper.setView(getStruVersionService().getStruVersionView(version));
    return "struversionView.forupdate";
  }
  /**
   * 细节
   * @param req HttpServletRequest
   * @param rep HttpServletResponse
   * @param errorHandler IErrorHandler
   * @param messageHandler IMessageHandler
   * @param viewHelper ViewHelper
   * @return String
   */
  public String detail(HttpServletRequest req, HttpServletResponse rep,
      IErrorHandler errorHandler, IMessageHandler messageHandler,
      ViewHelper viewHelper) {
    // Same lookup as forupdate, with only the first primaryKey used; only the returned page name
    // differs.
    String[] upVersion = req.getParameterValues("primaryKey");
    String version = upVersion[0];
    viewHelper.setView(getStruVersionService().getStruVersionView(version));
    return "struversionView.detail";
  }
  /**
   * 添加并返回detail
   * @param req HttpServletRequest
   * @param rep HttpServletResponse
   * @param errorHandler IErrorHandler
   * @param messageHandler IMessageHandler
   * @param viewHelper ViewHelper
   * @return String
   */
  public String insert(HttpServletRequest req, HttpServletResponse rep,
      IErrorHandler errorHandler, IMessageHandler messageHandler,
      ViewHelper viewHelper) {
    // The submitted form arrives as the view the helper already holds. The cast requires that view
    // to be a StruVersionView.
    StruVersionView viewin = (StruVersionView) viewHelper.getView();
    // Shows the object the service returns rather than the submitted one, so values the service
    // fills in appear on the detail page.
    viewHelper.setView(getStruVersionService().insertStruVersion(viewin));
    return "struversionView.detail";
  }
  /**
   * 添加并继续添加
   * @param req HttpServletRequest
   * @param rep HttpServletResponse
   * @param errorHandler IErrorHandler
   * @param messageHandler IMessageHandler
   * @param viewHelper ViewHelper
   * @return String
   */
  public String insertContinue(HttpServletRequest req, HttpServletResponse rep,
      IErrorHandler errorHandler, IMessageHandler messageHandler,
      ViewHelper viewHelper) {
    StruVersionView viewin = (StruVersionView) viewHelper.getView();
    // The returned record is discarded. The helper then gets a blank view, so the form reopens
    // empty for the next entry.
    getStruVersionService().insertStruVersion(viewin);
    StruVersionView vi = new StruVersionView();
    viewHelper.setView(vi);
    return "struversionView.forinsert";
  }
  /**
   * 修改并返回detail
   * @param req HttpServletRequest
   * @param rep HttpServletResponse
   * @param errorHandler IErrorHandler
   * @param messageHandler IMessageHandler
   * @param viewHelper ViewHelper
   * @return String
   */
  public String update(HttpServletRequest req, HttpServletResponse rep,
      IErrorHandler errorHandler, IMessageHandler messageHandler,
      ViewHelper viewHelper) {
    // Like insert, the detail page shows the object the service returns, not the submitted view.
    viewHelper.setView(getStruVersionService().updateStruVersion((
        StruVersionView) viewHelper.getView()));
    return "struversionView.detail";
  }
  /**
   * 删除
   * @param req HttpServletRequest
   * @param rep HttpServletResponse
   * @param errorHandler IErrorHandler
   * @param messageHandler IMessageHandler
   * @param viewHelper ViewHelper
   * @return String
   */
  public String delete(HttpServletRequest req, HttpServletResponse rep,
      IErrorHandler errorHandler, IMessageHandler messageHandler,
      ViewHelper viewHelper) {
    // Deletes every primaryKey value, one service call each. With no primaryKey the loop runs zero
    // times and success is still returned.
    String[] delId = req.getParameterValues("primaryKey");
    for (int i = 0; delId != null && i < delId.length; i++) {
      String version = delId[i];
      getStruVersionService().deleteStruVersion(version);
    }
    return "struversionViewChain.success";
  }
  /**
   * 查寻
   * @param req HttpServletRequest
   * @param rep HttpServletResponse
   * @param errorHandler IErrorHandler
   * @param messageHandler IMessageHandler
   * @param viewHelper ViewHelper
   * @return String
   */
  public String query(HttpServletRequest req, HttpServletResponse rep,
      IErrorHandler errorHandler, IMessageHandler messageHandler,
      ViewHelper viewHelper) {
    // Does no lookup of its own and returns the same result name as delete.
    return "struversionViewChain.success";
  }
  /**
   * 配置文件检查是否有错
   * @throws Exception
   */
  public void afterPropertiesSet() throws Exception {
    // Runs the parent's checks first. It then fails at configuration time if the service was not
    // injected, instead of failing on the first request.
    super.afterPropertiesSet();
    if (getStruVersionService() == null) {
      throw new RuntimeException("StruVersionViewCommand配置错误,属性StruVersionService不能为空");
    }
  }
  public IStruVersionService getStruVersionService() {
    return struVersionService;
  }
  public void setStruVersionService(IStruVersionService service) {
    struVersionService = service;
  }
}
