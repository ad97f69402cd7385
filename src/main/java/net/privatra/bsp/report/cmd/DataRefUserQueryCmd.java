/*
 * Serves two request actions that each return a view key. forquery only returns the query-page
 * key. query runs a user statistic and fills request attributes for the result view. The statistic
 * service is injected through the setter and checked for null in afterPropertiesSet; query calls
 * it without a null check of its own.
 */
package net.privatra.bsp.report.cmd;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.report.service.IDataRefUserQueryService;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DataRefUserQueryCmd extends MultiCommand {

    private static Log log = LogFactory.getLog(DataRefUserQueryCmd.class);

    /**
     * 服务
     */
    private IDataRefUserQueryService dataRefUserQueryService = null;

    public DataRefUserQueryCmd() {
        super();
    }

    public String forquery(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler,
            ViewHelper viewHelper) {
    	
    	return "datarefuser.forquery";
    }

    public String query(HttpServletRequest req, HttpServletResponse rep,
            IErrorHandler errorHandler, IMessageHandler messageHandler,
            ViewHelper viewHelper) {
        
        // The ids and types reach the service as raw request strings, while the names are only
        // echoed back for display.
        String dataResourceIds = req.getParameter("dataResourceIds");
        String dataResTypes = req.getParameter("dataResTypes");
        String dataResourceNames = req.getParameter("dataResourceNames");
        
        List result = getDataRefUserQueryService().getUserStat(dataResourceIds, dataResTypes);
        req.setAttribute("dataResourceNames", dataResourceNames);
        req.setAttribute("result", result);        
        
        // tabMan and tabDate stamp the report with the current user id and with today's date as
        // eight digits in yyyyMMdd form.
        req.setAttribute("tabMan", GetBspInfo.getBspInfo().getUserId());
        req.setAttribute("tabDate", new SimpleDateFormat("yyyyMMdd").format(new Date()));        
        
        return "datarefuser.query";
    }

    public void afterPropertiesSet() throws Exception {

        super.afterPropertiesSet();

        // Throws a RuntimeException naming the property when no service was injected.
        if (getDataRefUserQueryService() == null)
            throw new RuntimeException(
                    "DataRefUserQueryCmd配置错误,属性dataRefUserQueryService不能为空!");

    }

    public IDataRefUserQueryService getDataRefUserQueryService() {
        return dataRefUserQueryService;
    }

    public void setDataRefUserQueryService(
            IDataRefUserQueryService dataRefUserQueryService) {
        this.dataRefUserQueryService = dataRefUserQueryService;
    }

}
