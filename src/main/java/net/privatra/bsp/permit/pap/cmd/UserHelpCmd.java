/*
 * Serves an organization selection tree through a MultiCommand. Its getStruUserRoot and
 * getStruUserNode actions each fill the request attribute user_tree with HashMap nodes and return
 * a view name. Each node's OBJECTID has the form id,X, where the trailing letter is S, N or U.
 * Nodes also carry a name, TYPE, isLeaf, RadioData and an icon path from getImagePath, chosen by
 * the first digit of the organ type. getStruUserNode builds children with
 * getDepartmentDirectMembers and, when Constants.noChildrenSub is set, checks each flagged child
 * with hasDepartmentDirectMembers1.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.organization.domain.support.Stru;
import net.privatra.bsp.organization.service.IStruService;
import net.privatra.bsp.organization.view.StruView;
import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.service.IUserService;
import net.privatra.bsp.permit.pap.view.UserView;
import net.privatra.bsp.util.Constants;
import net.privatra.util.IErrorHandler;
import net.privatra.util.IMessageHandler;
import net.privatra.waf.mvc.MultiCommand;
import net.privatra.waf.mvc.ViewHelper;
import net.privatra.web.taglib.util.Global;
import net.privatra.web.taglib.util.skin.SkinUtils;

public class UserHelpCmd extends MultiCommand {

    private IStruService struService = null;

    private IUserService userService = null;

    public IUserService getUserService() {

        return userService;

    }

    public void setUserService(IUserService userService) {

        this.userService = userService;

    }

    public IStruService getStruService() {

        return struService;

    }

    public void setStruService(IStruService struService) {

        this.struService = struService;

    }

    /**
     * Both services are used unconditionally by the tree actions, so either one missing stops
     * startup.
     */
    public void afterPropertiesSet() throws Exception {

        super.afterPropertiesSet();

        if (getUserService() == null) {

            throw new RuntimeException("UserHelpCmd配置错误,属性userService不能为空!");

        }

        if (getStruService() == null) {

            throw new RuntimeException("UserHelpCmd配置错误,属性struService不能为空!");
        }

    }

    /**
     * Builds the single root node from the session's access root id and returns it with the login
     * corporation's id and name.
     */
    public String getStruUserRoot(HttpServletRequest req,
            HttpServletResponse rep, IErrorHandler errorHandler,
            IMessageHandler messageHandler, ViewHelper viewHelper) {

        Stru loginCorporationStru = GetBspInfo.getBspInfo()
                .getLoginCorporation();

        String corporationId = loginCorporationStru.getStruId();

        String corporationName = loginCorporationStru.getOrgan().getOrganName();

        String corporationOrganId = loginCorporationStru.getOrgan()
                .getOrganId();

        String rootId = GetBspInfo.getBspInfo().getAccessRootId();

        // 根据rootId获得根节点信息
        StruView rootView = struService.get(rootId);

        // An access root id unknown to the structure service aborts the request with a
        // RuntimeException.
        if (rootView == null) {

            throw new RuntimeException("该组织在系统中不存在！");

        }

        List list = new ArrayList();

        HashMap map = new HashMap();

        // organType：1 公司 2 部门 6 岗位 8 人员
        // 本公司的公司或部门节点标记为S，其他标记为N
        if ((rootView.getOrganType().startsWith("1") || rootView.getOrganType()
                .startsWith("2"))
                && corporationOrganId.equals(rootView.getCorporationId())) {

            // The root is compared against the login corporation's organ id, not its struId. A
            // type-2 root belonging to another corporation therefore becomes "rootId,N".
            map.put("OBJECTID", rootId + ",S");

        } else {

            map.put("OBJECTID", rootId + ",N");

        }

        map.put("OBJECTNAME", rootView.getOrganName());

        map.put("TYPE", "stru");

        map.put("isLeaf", rootView.getIsLeaf());

        map.put("RadioData", rootView.getOrganId());

        // The root always gets the corporation icon, whatever its actual organ type.
        map.put("perImgSrc", getImagePath(req, "1"));

        list.add(map);

        req.setAttribute("user_tree", list);

        req.setAttribute("corporationId", corporationId);

        req.setAttribute("corporationName", corporationName);

        return "UserView.selectstruruseroot";

    }

    public String getStruUserNode(HttpServletRequest req,
            HttpServletResponse rep, IErrorHandler errorHandler,
            IMessageHandler messageHandler, ViewHelper viewHelper) {

        // The clicked node's id is passed on unchanged to getDepartmentDirectMembers and sent back
        // as refreshId.
        String rootId = req.getParameter("OBJECTID");

        List list = getDepartmentDirectMembers(req, rootId);

        // Only nodes with a non-null isLeaf are checked; a node for which
        // hasDepartmentDirectMembers1 is false gets isLeaf null.
        if (Constants.noChildrenSub) {

            for (int i = 0; i < list.size(); i++) {

                HashMap map = (HashMap) list.get(i);

                if (map.get("isLeaf") != null) {

                    String struIdSU = (String) map.get("OBJECTID");

                    int struIdLength = struIdSU.length();

                    // Drops the two-character ",X" suffix, so "1001,S" yields "1001"; an OBJECTID
                    // shorter than two characters throws StringIndexOutOfBoundsException.
                    String struId = struIdSU.substring(0, struIdLength - 2);

                    if (!hasDepartmentDirectMembers1(struId)) {

                        map.put("isLeaf", null);

                    }

                }

            }

        }

        for (int i = 0; i < list.size(); i++) {

            HashMap map = (HashMap) list.get(i);

            String struIdSU = (String) map.get("OBJECTID");

            int struIdLength = struIdSU.length();

            String struId = struIdSU.substring(0, struIdLength - 2);

            // The last character is the node marker; "1001,S" gives "S".
            String struIdTemp = struIdSU.substring(struIdLength - 1,
                    struIdLength);

            // Every node not marked U gets isLeaf "1" and RadioData from struService.get, which
            // throws NullPointerException if the id is not found.
            if (!struIdTemp.equals("U")) {

                map.put("isLeaf", "1");

                map.put("RadioData", struService.get(struId).getOrganId());

            }

        }

        req.setAttribute("user_tree", list);

        req.setAttribute("refreshId", rootId);

        return "UserView.selectstrurusernode";

    }

    /**
     * Returns true immediately only when both underling checks, with "8" and with "6", are true.
     * Otherwise the answer is whether users exist: hasDirectUsersOfCorporation for the login
     * corporation's own struId, and hasUsersOfDepartment for any other id.
     */
    public boolean hasDepartmentDirectMembers1(String struId) {

        // 当前登陆的公司
        String corporationId = GetBspInfo.getBspInfo().getLoginCorporation()
                .getStruId();
        // 表示部门是否有非人员、非岗位的下级机构
        boolean hasStru = false;

        hasStru = struService.hasDirectUnderlingExceptOrganTypeOfSameCorporation(
                struId, "8");

        boolean hasStru1 = false;

        hasStru1 = struService.hasDirectUnderlingExceptOrganTypeOfSameCorporation(
                struId, "6");

        if (hasStru && hasStru1)

            return true;

        boolean hasUsers = false;

        if (struId.equals(corporationId)) {

            hasUsers = userService.hasDirectUsersOfCorporation(corporationId);

        } else {

            hasUsers = userService.hasUsersOfDepartment(struId);

        }

        return hasUsers;

    }

    /**
     * Turns the direct underlings returned for type "8" into node maps, each marked ",S", TYPE
     * stru and isLeaf "1", with an icon chosen by its organ type.
     */
    public List getDepartmentDirectMembers(HttpServletRequest req,
            String struId) {

        GetBspInfo.getBspInfo().getLoginCorporation().getStruId();

        // 取得直接下级机构，结果中不包含人员
        List struList = struService.getDirectUnderlingExceptOrganType(struId,
                "8");

        List userList = new ArrayList();

        List outList = new ArrayList();

        // A null or empty underling list yields an empty node list.
        if (struList != null && struList.size() != 0) {

            for (int i = 0; i < struList.size(); i++) {

                StruView stru = (StruView) struList.get(i);

                // 跳过岗位
                if (!stru.getOrganType().startsWith("6")) {

                    HashMap map = new HashMap();

                    map.put("OBJECTID", stru.getStruId() + "," + "S");

                    map.put("OBJECTNAME", stru.getOrganName());

                    map.put("TYPE", "stru");

                    map.put("isLeaf", "1");

                    map.put("perImgSrc", getImagePath(req, stru.getOrganType()));

                    outList.add(map);

                }

            }

        }

        if (userList != null && userList.size() != 0) {

            for (int i = 0; i < userList.size(); i++) {

                UserView user = (UserView) userList.get(i);

                HashMap map = new HashMap();

                map.put("OBJECTID", user.getUserId() + "," + "U");

                map.put("OBJECTNAME", user.getUserName());

                map.put("TYPE", "user");

                map.put("perImgSrc", getImagePath(req, "8"));

                outList.add(map);

            }

        } else {

            return outList;

        }

        return outList;
    }

    /**
     * Only the first character of type matters, parsed as a digit: "21" picks the department
     * image. A non-digit throws NumberFormatException, an empty string throws
     * StringIndexOutOfBoundsException, and digits other than 1, 2, 6 and 8 use the other image.
     */
    public final String getImagePath(HttpServletRequest req, String type) {

        String file = null;

        String rootType = type.substring(0, 1);

        int value = Integer.parseInt(rootType);

        switch (value) {

        case 1:
            file = Global.getString("web.taglib.seltree.corp_img");
            break;

        case 2:
            file = Global.getString("web.taglib.seltree.dept_img");
            break;

        case 6:
            file = Global.getString("web.taglib.seltree.post_img");
            break;

        case 8:
            file = Global.getString("web.taglib.seltree.emp_img");
            break;

        default:
            file = Global.getString("web.taglib.seltree.other_img");
            break;

        }

        // The configured file name is resolved against the request's skin by SkinUtils.
        return SkinUtils.getImage(req, file);

    }

}
