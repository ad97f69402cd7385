/*
 * Paged query command that lists all certificate users. query passes the helper's row selection
 * and the request's parameter map to ICertUserService and stores the resulting page back on the
 * helper for the view.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.pap.service.ICertUserService;
import net.privatra.waf.mvc.QueryCommandSupportWithInit;
import net.privatra.waf.mvc.QueryHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 证书用户的分页查询列表
 */
public class CertUserQueryPageInitCmd extends QueryCommandSupportWithInit {

    private static final long serialVersionUID = 1L;

    private static Log log = LogFactory.getLog(CertUserQueryPageInitCmd.class);


	/**
	 * certUserService
	 */
	private ICertUserService certUserService = null;

    /**
     * 方法描述 分页查询所有证书用户
     *
     * @param req        HttpServletRequest
     * @param rep        HttpServletResponse
     * @param helper     QueryHelper
     * @param map        Map
     * @return String 信息
     */
    public String query(HttpServletRequest req, HttpServletResponse rep,
            QueryHelper helper, Map map) throws Exception {
        // The row selection decides which slice is fetched, and the map is handed through to the
        // service unchanged.
        helper.setPage(getCertUserService().getAllCertUser(helper.getRowSelection(), map));
        // The same forward is returned for every query, whether or not rows were found.
        return "speQuery.queryPageInit";
    }

    public ICertUserService getCertUserService() {
        return certUserService;
    }
    
    /**
     * This class does not check that the service was set.
     */
    public void setCertUserService(ICertUserService service) {
        certUserService = service;
    }
}
