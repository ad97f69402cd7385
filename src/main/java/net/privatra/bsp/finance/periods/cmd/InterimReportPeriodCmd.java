/*
 * Handles the web actions for maintaining interim report periods, in the same shape as the
 * financial year command. Each action calls the injected IInterimReportPeriodService, places an
 * InterimReportPeriodView in the ViewHelper and returns a key naming the next page. Edit and
 * detail load one record by the first primaryKey request parameter, insert and update take the
 * submitted view from the helper, and delete removes each listed id. afterPropertiesSet requires
 * the service to be injected before use.
 */
package net.privatra.bsp.finance.periods.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.finance.periods.service.IInterimReportPeriodService;
import net.privatra.bsp.finance.periods.view.InterimReportPeriodView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 会计期间维护的Command类.
 */
public class InterimReportPeriodCmd extends MultiCommand{
    private static Log log = LogFactory.getLog(InterimReportPeriodCmd.class);
    /**
     * Set through setInterimReportPeriodService; all actions except forinsert depend on it being
     * non-null.
     */
    private IInterimReportPeriodService interimReportPeriodService = null;

    //用于插入时,通过viewHelper设置view对象(InterimReportPeriodView)
    public String forinsert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // The insert form starts from a plain new view with no service call, so it carries only
        // the view's own defaults.
        InterimReportPeriodView vi = new InterimReportPeriodView();
        viewHelper.setView(vi);
        return "InterimReportPeriodView.forinsert";
    }

    //用于修改时,通过viewHelper设置view对象(InterimReportPeriodView)
    public String forupdate(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Uses only the first primaryKey value; when the parameter is absent the array is null and
        // indexing it throws.
        String[] upId = req.getParameterValues("primaryKey");
        String id = upId[0];
        viewHelper.setView(getInterimReportPeriodService().get(id));
        return "InterimReportPeriodView.forupdate";
    }

    //用于显示(detail)时,通过viewHelper设置view对象(InterimReportPeriodView)
    public String detail(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Same lookup as forupdate, but the loaded record goes to the read-only detail page.
        String[] upId = req.getParameterValues("primaryKey");
        String id = upId[0];
        viewHelper.setView(getInterimReportPeriodService().get(id));
        return "InterimReportPeriodView.detail";
    }

    //用于插入表单提交时,通过viewHelper获取view对象(InterimReportPeriodView)
    public String insert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // The helper must hold an InterimReportPeriodView here, or the cast fails.
        InterimReportPeriodView viewin = (InterimReportPeriodView) viewHelper.getView();
        // Shows the object returned by insert, so values filled in while storing appear on the
        // detail page.
        viewHelper.setView(getInterimReportPeriodService().insert(viewin));
        return "InterimReportPeriodView.detail";
    }

    //用于连续插入表单提交时,通过viewHelper获取view对象(InterimReportPeriodView)
    public String insertContinue(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        InterimReportPeriodView viewin = (InterimReportPeriodView) viewHelper.getView();
        // The insert result is ignored, and a fresh empty view replaces the submitted one so the
        // form reopens blank for the next entry.
        getInterimReportPeriodService().insert(viewin);
        InterimReportPeriodView vi = new InterimReportPeriodView();
        viewHelper.setView(vi);
        return "InterimReportPeriodView.forinsert";
    }

    //用于修改表单提交到数据库时,通过viewHelper获取view对象(InterimReportPeriodView)
    public String update(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // The edited view is cast, saved, and the returned object becomes the detail view.
        viewHelper.setView(getInterimReportPeriodService().update((InterimReportPeriodView) viewHelper.getView()));
        return "InterimReportPeriodView.detail";
    }

    //用于删除时,按主键逐条删除
    public String delete(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        String[] delId = req.getParameterValues("primaryKey");
        // The null guard makes a request without primaryKey a no-op that still returns the success
        // key; each id, duplicates included, gets its own delete call in order.
        for (int i = 0; delId != null && i < delId.length; i++) {
            String id = delId[i];
            getInterimReportPeriodService().delete(id);
        }
        return "InterimReportPeriodView.success";
    }

    /**
     * Runs the superclass setup first, then throws a RuntimeException if the service is missing,
     * so no action can reach a null service.
     */
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        if ( getInterimReportPeriodService() == null) {
            throw new RuntimeException("PubFinMperiodViewCommand配置错误,属性PubFinMperiodService不能为空");
        }

    }

    /**
     * Every action reaches the service through this getter rather than through the field directly.
     */
    public IInterimReportPeriodService getInterimReportPeriodService() {
        return interimReportPeriodService;
    }

    public void setInterimReportPeriodService(IInterimReportPeriodService interimReportPeriodService) {
        this.interimReportPeriodService = interimReportPeriodService;
    }
}
