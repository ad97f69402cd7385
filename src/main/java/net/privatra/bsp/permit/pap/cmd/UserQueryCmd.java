/*
 * Lists the users of the structure named by the struId parameter without paging. It resolves that
 * structure's corporation and asks the user service for users matching the criteria in the query
 * map. The result, both ids and the full role list are placed on the request for the query view.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.domain.support.StruObjectFactory;
import net.privatra.bsp.permit.pap.service.IUserService;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserQueryCmd extends QueryCommandSupportNoPage {

    private static Log log = LogFactory.getLog(UserQueryCmd.class);

    private IUserService userService = null;

    public String query(HttpServletRequest req, HttpServletResponse resp,
            QueryHelper helper, Map map) throws Exception {

        String struId = req.getParameter("struId");

        String isFirstQuery = req.getParameter("isFirstQuery");

        // On a first query the four search criteria are nulled in the map before getAll reads it,
        // so earlier criteria do not carry over.
        if (isFirstQuery != null && isFirstQuery.equals("1")) {

            map.put("searchUserId", null);

            map.put("userName", null);

            map.put("selectDepartmentId", null);

            map.put("roleId", null);

        }

        // The corporation comes from struId, not from the login session, so the listing follows
        // whatever structure the request names.
        String corporationId = StruObjectFactory.getCorporation(struId)
                .getStruId();

        List list = getUserService().getAll(map, corporationId, struId);

        helper.setDatas(list);

        req.setAttribute("corporationId", corporationId);

        req.setAttribute("struId", struId);

        List allRoleList = getUserService().getAllRoleList();

        req.setAttribute("allRoleList", allRoleList);

        return "query.query";

    }

    public IUserService getUserService() {

        return userService;

    }

    public void setUserService(IUserService userService) {

        this.userService = userService;

    }

}
