/*
 * Answers a non-paged list query for the personnel events of one organization structure. query
 * reads the struId request parameter, asks the injected event service for every event of that
 * structure and hands the list to the QueryHelper before naming the shared list view.
 * afterPropertiesSet refuses to start the command without the service, so query can rely on it
 * being set.
 */
package net.privatra.bsp.organization.cmd;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.service.IHrEventService;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

/**
 * <p>Title: 查询人员事件命令类</p>
 *
 * <p>Description:查询人员事件命令类 </p>
 */
public  final class HrEventQuery extends QueryCommandSupportNoPage {
    private IHrEventService hrEventService = null;

    public String query(HttpServletRequest req, HttpServletResponse resp,
                        QueryHelper helper, Map map) throws Exception {
        // A missing or empty struId stops the query with an exception before any service call is
        // made.
        String struId = req.getParameter("struId");

        if (struId == null || struId.equals("")) {
            throw new RuntimeException("查询机构人事事件时缺少必要的参数，操作无法继续.");
        }

        //查询出该机构的所有人事事件
        List list = hrEventService.getAllEventsOfStru(struId);

        //获取列表查询后的所有查询结果。
        helper.setDatas(list);
        return "query.queryforhelp";
    }

    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();

        if (hrEventService == null) {
            throw new RuntimeException(
                    "CustomerQueryCommand配置错误:属性hrEventService不能为空");
        }
    }

    public IHrEventService getHrEventService() {
        return hrEventService;
    }

    public void setHrEventService(IHrEventService hrEventService) {
        this.hrEventService = hrEventService;
    }
}
