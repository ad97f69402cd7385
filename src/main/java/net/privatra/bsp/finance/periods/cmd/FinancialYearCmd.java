/*
 * Handles the web actions for maintaining financial years. Each public action takes the servlet
 * request and a ViewHelper, calls the injected IFinancialYearService, puts the resulting
 * FinancialYearView into the helper and returns a key string naming the next page. The read
 * actions take the record id from the primaryKey request parameter, while insert and update read
 * the submitted view back from the helper. The service must be injected before any action runs,
 * and afterPropertiesSet checks this.
 */
package net.privatra.bsp.finance.periods.cmd;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.finance.periods.service.IFinancialYearService;
import net.privatra.bsp.finance.periods.view.FinancialYearView;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 财政年度维护的Command类.
 */
public class FinancialYearCmd extends MultiCommand{
    private static Log log = LogFactory.getLog(FinancialYearCmd.class);
    /**
     * Injected through setFinancialYearService; every action dereferences it, so it must be
     * non-null once setup is done.
     */
    private IFinancialYearService financialYearService = null;

    //用于插入时,通过viewHelper设置view对象(FinancialYearView)
    public String forinsert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // The blank form is prefilled by the service rather than built with new, so any defaults
        // the service chooses appear on the insert page.
        FinancialYearView vi = getFinancialYearService().getYearForInsert();
        viewHelper.setView(vi);
        return "FinancialYearView.forinsert";
    }

    //用于修改时,通过viewHelper设置view对象(FinancialYearView)
    public String forupdate(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Only the first primaryKey value is used; without that parameter getParameterValues
        // returns null and indexing it throws.
        String[] upId = req.getParameterValues("primaryKey");
        String id = upId[0];
        viewHelper.setView(getFinancialYearService().get(id));
        return "FinancialYearView.forupdate";
    }

    //用于显示(detail)时,通过viewHelper设置view对象(FinancialYearView)
    public String detail(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Same id lookup as forupdate: the first primaryKey value only, and the parameter must be
        // present.
        String[] upId = req.getParameterValues("primaryKey");
        String id = upId[0];
        viewHelper.setView(getFinancialYearService().get(id));
        return "FinancialYearView.detail";
    }

    //用于插入表单提交时,通过viewHelper获取view对象(FinancialYearView)
    public String insert(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // The submitted form must be held in the helper as a FinancialYearView, or the cast fails
        // with a ClassCastException.
        FinancialYearView viewin = (FinancialYearView) viewHelper.getView();
        // The object returned by insert, not the submitted one, goes to the detail page, so any
        // values set while storing it are shown.
        viewHelper.setView(getFinancialYearService().insert(viewin));
        return "FinancialYearView.detail";
    }

    //用于连续插入表单提交时,通过viewHelper获取view对象(FinancialYearView)
    public String insertContinue(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        FinancialYearView viewin = (FinancialYearView) viewHelper.getView();
        // The stored result is discarded and the form reopens with an empty view built with new,
        // not one from getYearForInsert, so the next year can be entered at once.
        getFinancialYearService().insert(viewin);
        FinancialYearView vi = new FinancialYearView();
        viewHelper.setView(vi);
        return "FinancialYearView.forinsert";
    }

    //用于修改表单提交到数据库时,通过viewHelper获取view对象(FinancialYearView)
    public String update(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        // Saves the edited view from the helper and shows whatever update returns on the detail
        // page.
        viewHelper.setView(getFinancialYearService().update((FinancialYearView) viewHelper.getView()));
        return "FinancialYearView.detail";
    }

    //用于删除时,按主键逐条删除
    public String delete(HttpServletRequest req, HttpServletResponse rep, IErrorHandler errorHandler, IMessageHandler messageHandler, ViewHelper viewHelper) {
        String[] delId = req.getParameterValues("primaryKey");
        // The null check lets a request with no primaryKey delete nothing and still return the
        // success key; with ids a and b the service is called twice, in request order.
        for (int i = 0; delId != null && i < delId.length; i++) {
            String id = delId[i];
            getFinancialYearService().delete(id);
        }
        return "FinancialYearViewChain.success";
    }

    /**
     * Calls the superclass check first, then fails setup with a RuntimeException if no service was
     * injected, so a misconfiguration shows up before any request arrives.
     */
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        if ( getFinancialYearService() == null) {
            throw new RuntimeException("PubFinYearViewCommand配置错误,属性PubFinYearService不能为空");
        }

    }

    public IFinancialYearService getFinancialYearService() {
        return financialYearService;
    }

    public void setFinancialYearService(IFinancialYearService financialYearService) {
        this.financialYearService = financialYearService;
    }
}
