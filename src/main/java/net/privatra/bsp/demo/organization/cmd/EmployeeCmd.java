/*
 * Handles web requests for organization members of a custom structure type. Each action passes its
 * work to the injected IStruService and returns a view key for the framework to render. support
 * reports whether an organType belongs to this handler. The action methods read request parameters
 * or the view held by ViewHelper, call the service, and put the result back into ViewHelper. They
 * set the REFRESHID request attribute to the structure ID the page should refresh. employeeService
 * must be injected before use, and afterPropertiesSet enforces this after the superclass checks.
 */
package net.privatra.bsp.demo.organization.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.demo.organization.data.SupportType;
import net.privatra.bsp.demo.organization.view.EmployeeView;
import net.privatra.bsp.organization.cmd.StruCmd;
import net.privatra.bsp.organization.service.IStruService;
import net.privatra.bsp.organization.view.StruView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EmployeeCmd extends StruCmd {
  private static Log log = LogFactory.getLog(EmployeeCmd.class);

  /**数字化交互平台 - 组织结构 服务对象StruService*/
  private IStruService employeeService = null;

  /**
   * 是否支持处理该对象 如果是支持该对象 则由这个类来完成业务逻辑的处理
   * @param organType String定制的组织类类型
   * @return int 1代表是支持 0表示不支持
   */
  public int support(String organType) {
    // Null or empty types are never supported; otherwise the answer depends only on the
    // SupportType.SUPPORTTYPE prefix, so that prefix followed by any suffix returns 1.
    if (organType==null || organType.equals("")) {
      return 0;
    }
    if (organType.startsWith(SupportType.SUPPORTTYPE)) {
      return 1;
    }
    else {
      return 0;
    }
  }

   /**
   * 转入增加下级组织机构成员页面 ＦｏｒＩｎｓｅｒｔ
   */
  public String forinsert(HttpServletRequest req, HttpServletResponse rep,
                          IErrorHandler errorHandler,
                          IMessageHandler messageHandler, ViewHelper viewHelper) {
    String parentId = req.getParameter("primaryKey");
    String organType = req.getParameter("organType");
    // The service builds initial data before the parent ID is checked, so initData may receive a
    // null or empty parentId.
    EmployeeView vi = (EmployeeView)employeeService.initData(organType, parentId);
    if(parentId!=null && !parentId.equals("")){
        vi.setParentStruId(parentId);
    }
    else{
      throw new RuntimeException("没有选择要添加记录的上级成员");
    }
    viewHelper.setView(vi);
    return "employeeView.forinsert";
  }

  /**
   * 转入更新组织机构成员页面 ＦｏｒＵｐｄａｔｅ
   *
   */
  public String forupdate(HttpServletRequest req, HttpServletResponse rep,
                          IErrorHandler errorHandler,
                          IMessageHandler messageHandler, ViewHelper viewHelper) {
    // Requires at least one primaryKey value; only the first one is used.
    String[] parent = req.getParameterValues("primaryKey");
    String struId = parent[0];
    viewHelper.setView(employeeService.get(struId));
    return "employeeView.forupdate";
  }


  /**
   * 转入组织机构成员记录细节页面
   *
   */
  public String detail(HttpServletRequest req, HttpServletResponse rep,
                       IErrorHandler errorHandler,
                       IMessageHandler messageHandler, ViewHelper viewHelper) {
    String[] parent = req.getParameterValues("primaryKey");
    String struId = parent[0];
    viewHelper.setView(employeeService.get(struId));
    return "employeeView.detail";
  }

  /**
   * 增加下级组织机构成员
   * 逻辑处理保存记录
   */
  public String insert(HttpServletRequest req, HttpServletResponse rep,
                       IErrorHandler errorHandler,
                       IMessageHandler messageHandler, ViewHelper viewHelper) {
    //取得从jsp页面传过来的view
    EmployeeView viewin = (EmployeeView)viewHelper.getView();
    StruView create = employeeService.create(viewin.getParentStruId(), viewin);
    // The parent is refreshed so the new member appears under it.
    req.setAttribute("REFRESHID", viewin.getParentStruId());
    viewHelper.setView(create);
    return "employeeView.detail";

  }

  /**
   * 增加下级组织机构成员(继续增加)
   *
   */
  public String insertContinue(HttpServletRequest req, HttpServletResponse rep,
                               IErrorHandler errorHandler,
                               IMessageHandler messageHandler, ViewHelper viewHelper) {
    EmployeeView viewin = (EmployeeView)viewHelper.getView();
    // The created record is not shown; control goes back to the insert form through
    // forInsertProxy.
    employeeService.create(viewin.getParentStruId(), viewin);
    return forInsertProxy(req, rep, errorHandler, messageHandler, viewHelper);
  }


  /**
   * 更新一个组织结构成员
   *
   */
  public String update(HttpServletRequest req, HttpServletResponse rep,
                       IErrorHandler errorHandler,
                       IMessageHandler messageHandler, ViewHelper viewHelper) {
    EmployeeView view = (EmployeeView)viewHelper.getView();
    viewHelper.setView(employeeService.update(view));

    if ("1".equals(view.getStruId())) { //如果是顶层结构，保持显示更新后的记录
      req.setAttribute("REFRESHID", view.getStruId());
    }
    else {
      // For any other member the parent structure is refreshed, found by asking the service for
      // the parent of the updated ID.
      req.setAttribute("REFRESHID", employeeService.getParent(view.getStruId()).getStruId());
    }
    return "employeeView.detail";
  }

  /**
   * 删除一个组织机构记录
   *
   */
  public String delete(HttpServletRequest req, HttpServletResponse rep,
                       IErrorHandler errorHandler,
                       IMessageHandler messageHandler, ViewHelper viewHelper) {
    String hrEventType = req.getParameter("hrEventType");
    String hrEventMemo = req.getParameter("hrEventMemo");
    String delId = req.getParameter("primaryKey");
    // Loaded before deleting so that an unknown ID is rejected and the record's structure type is
    // still available afterwards to pick the result page.
    StruView stru = employeeService.get(delId);
    if (stru == null) {
      throw new RuntimeException("缺少必要的运行参数，操作无法继续");
    }
    viewHelper.setView(employeeService.delete(delId, hrEventType, hrEventMemo));
    req.setAttribute("REFRESHID", employeeService.getParent(delId).getStruId());
    // Type "00" returns the main structure detail page; every other type returns the sub-detail
    // page.
    if(stru.getStruType().equals("00")){
      return "struView.detail";
    }
    else {
      return "struView.subDetail";
    }
  }


  /**
   * 检查配置属性
   */
  public void afterPropertiesSet() throws Exception {
    // The superclass checks run first, so their configuration errors are reported before a missing
    // employeeService.
    super.afterPropertiesSet();
    if (employeeService == null) {
      throw new RuntimeException("EmployeeCommand配置错误,属性employeeService不能为空");
    }
  }


  public IStruService getEmployeeService() {
    return employeeService;
  }

  public void setEmployeeService(IStruService employeeService) {
    this.employeeService = employeeService;
  }

}
