/*
 * Answers a non-paged list query for the personnel event types of one organization type. query
 * requires the organType request parameter, loads every type for it from the injected service and
 * hands the list to the QueryHelper. organType is also stored as a request attribute, and
 * afterPropertiesSet rejects a configuration without the service.
 */
package net.privatra.bsp.organization.cmd;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.service.IHrEventTypeService;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

/**
 * <p>Title: 查询人事事件类型命令类</p>
 *
 * <p>Description: 查询人事事件类型命令类</p>
 */
public final class HrEventTypeQuery extends QueryCommandSupportNoPage {
    private IHrEventTypeService hrEventTypeService = null;

    public String query(HttpServletRequest req, HttpServletResponse resp,
                        QueryHelper helper, Map map) throws Exception {
        String organType = req.getParameter("organType");

        // A null or empty organType stops the query with an exception before the service is
        // touched.
        if (organType == null || organType.equals("")) {
            throw new RuntimeException("查询人事事件类型时缺少必要的参数，操作无法继续.");
        }

        //查询出该机构类型的所有人事事件类型
        List list = hrEventTypeService.getAllHrEventTypeOfOrganType(organType);

      //在request中放入organType，以便其他命令如modify/insert/delete等可以使用
        req.setAttribute("organType", organType);


        //获取列表查询后的所有查询结果。
        helper.setDatas(list);
        return "query.queryforhelp";
    }

    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();

        if (getHrEventTypeService() == null) {
            throw new RuntimeException(
                    "CustomerQueryCommand配置错误:属性hrEventTypeService不能为空");
        }
    }

    public IHrEventTypeService getHrEventTypeService() {
        return hrEventTypeService;
    }

    public void setHrEventTypeService(IHrEventTypeService hrEventTypeService) {
        this.hrEventTypeService = hrEventTypeService;
    }
}
