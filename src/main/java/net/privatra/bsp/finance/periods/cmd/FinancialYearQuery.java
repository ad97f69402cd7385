/*
 * Lists every financial year without paging. query asks the injected IFinancialYearService for the
 * full list, stores it in the QueryHelper and returns the key of the no-page query page. The
 * request and map arguments are never read, so no filter is applied here, and afterPropertiesSet
 * rejects a missing service at setup time.
 */
package net.privatra.bsp.finance.periods.cmd;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.finance.periods.service.IFinancialYearService;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 财政年度维护的Query类.
 */
public final class FinancialYearQuery extends QueryCommandSupportNoPage {

    private IFinancialYearService financialYearService = null;
    private static Log log = LogFactory.getLog(FinancialYearQuery.class);

    public String query(HttpServletRequest req, HttpServletResponse resp, QueryHelper helper, Map map) throws Exception {
        // The list from the service, even an empty one, is handed to the helper unchanged.
        List list = getFinancialYearService().getAllFinancialYearList();
        helper.setDatas(list);
        return "query.querynopage";
    }

    /**
     * Keeps the superclass setup checks, then stops startup if the service was not injected.
     */
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        if ( getFinancialYearService() == null) {
            throw new RuntimeException("配置错误:属性financialYearService不能为空");
        }
    }

    public IFinancialYearService getFinancialYearService() {
        return financialYearService;
    }

    public void setFinancialYearService(IFinancialYearService financialYearService) {
        this.financialYearService = financialYearService;
    }
}
