/*
 * Builds the unpaged grid of the login user's own data-resource references. Any other userId in
 * the request is replaced before the service call. The references are filtered by type and name
 * and optionally ordered by resource name or type name. Each row's isDefault and refId are then
 * rewritten into display text or HTML, and the list goes to the QueryHelper. The resource type
 * list, the effective userId and the login corporation's struId are put on the request for the
 * userselfdatarefquery view.
 */
package net.privatra.bsp.permit.pap.cmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.privatra.bsp.permit.context.GetBspInfo;
import net.privatra.bsp.permit.pap.service.IDataResourceTypeService;
import net.privatra.bsp.permit.pap.service.IUserDataReferenceService;
import net.privatra.bsp.permit.pap.view.UserDataReferenceView;
import net.privatra.waf.mvc.QueryCommandSupportNoPage;
import net.privatra.waf.mvc.QueryHelper;

public class UserSelfDataReferenceQueryCmd extends QueryCommandSupportNoPage {

    private IUserDataReferenceService userDataRefService = null;

    private IDataResourceTypeService dataResTypeService = null;

    public String query(HttpServletRequest req, HttpServletResponse resp,
            QueryHelper helper, Map map) throws Exception {

        String userId = req.getParameter("userId");
        String loginUserId = GetBspInfo.getBspInfo().getUserId();
        // Equality is exact and case-sensitive, so a differently cased id is replaced as well.
        if (userId == null || !userId.equals(loginUserId)) {
            // the menu item (one's own data permissions) shows only the login user
            userId = loginUserId;
        }

        String corporationId = GetBspInfo.getBspInfo().getLoginCorporation()
                .getStruId();

        String dataResType = req.getParameter("dataResType");

        String dataResourceName = req.getParameter("dataResourceName");

        // 排序用户设置的排序字段
        String sortName = (String) map.get("sortName");

        String sortType = (String) map.get("sortType");

        String update = req.getParameter("update");

        // Unlike the other filters, update is later the receiver of equalsIgnoreCase, so a null
        // here would throw; "false" selects read-only rendering.
        if (update == null) {
            update = "false";
        }
        // Empty strings stand for no filter and no sorting in the tests below.
        if (dataResType == null) {
            dataResType = "";
        }
        if (dataResourceName == null) {
            dataResourceName = "";
        }
        if (sortName == null) {
            sortName = "";
        }
        if (sortType == null) {
            sortType = "";
        }

        List dataResTypeList = getDataResTypeService().getAllType();

        req.setAttribute("dataResType", dataResTypeList);

        List viewList = getUserDataRefService().getAllOfUserId(userId);

        List temp = new ArrayList();

        // Keeps a row only if every active filter matches: an exact type match that ignores case,
        // and a case-sensitive substring test on the name, so "Dept" matches "SalesDept" but not
        // "salesdept".
        for (int i = 0; i < viewList.size(); i++) {

            UserDataReferenceView userDataReferenceView = (UserDataReferenceView) viewList
                    .get(i);

            boolean flag = true;

            if (!dataResType.equalsIgnoreCase("")) {
                if (!userDataReferenceView.getDataResType().equalsIgnoreCase(
                        dataResType)) {
                    flag = false;
                }
            }

            if (!dataResourceName.equalsIgnoreCase("")) {
                if (userDataReferenceView.getDataResourceName().indexOf(
                        dataResourceName) == -1) {
                    flag = false;
                }
            }

            if (flag) {
                temp.add(userDataReferenceView);
            }

        }

        // 根据用户设置的排序字段将temp重新排序
        Map treeMap = null;

        // Keys append refId to the sort field so equal names do not overwrite each other. String
        // ordering puts "B"+"10" before "B"+"9".
        if (sortName.equalsIgnoreCase("userDataReferenceView.dataResourceName")) {

            treeMap = new TreeMap();

            for (int j = 0; j < temp.size(); j++) {

                UserDataReferenceView userDataReferenceView = (UserDataReferenceView) temp
                        .get(j);

                treeMap.put(userDataReferenceView.getDataResourceName()
                        + userDataReferenceView.getRefId(),
                        userDataReferenceView);

            }

        } else if (sortName.equalsIgnoreCase("userDataReferenceView.typeName")) {

            treeMap = new TreeMap();

            for (int j = 0; j < temp.size(); j++) {

                UserDataReferenceView userDataReferenceView = (UserDataReferenceView) temp
                        .get(j);

                treeMap.put(
                        userDataReferenceView.getTypeName()
                                + userDataReferenceView.getRefId(),
                        userDataReferenceView);

            }

        }

        List temp1 = null;

        // DESC inserts each value at index 0, reversing key order, so a, b, c becomes c, b, a. An
        // unrecognized sortName keeps service order and ignores sortType.
        if (treeMap != null) {

            temp1 = new ArrayList();

            Iterator iterator = treeMap.keySet().iterator();

            while (iterator.hasNext()) {

                if (sortType.equalsIgnoreCase("DESC")) {

                    temp1.add(0, treeMap.get(iterator.next()));

                } else {

                    temp1.add(treeMap.get(iterator.next()));
                    
                }

            }

        } else {

            temp1 = temp;
            
        }

        // The view objects are changed in place; after this loop their isDefault and refId hold
        // markup or labels instead of stored codes.
        for (int i = 0; i < temp1.size(); i++) {

            UserDataReferenceView view = (UserDataReferenceView) temp1.get(i);

            // In edit mode exactly one option is selected: value 1 when isDefault is "1" ignoring
            // case, otherwise value 0. A null isDefault throws NullPointerException.
            if (update.equalsIgnoreCase("true")) {

                StringBuffer sb = new StringBuffer();

                sb
                        .append("<input type='text' style='width:100%'  value='");

                if (view.getIsDefault().equalsIgnoreCase("1")) {

                    sb.append("是");

                } else {

                    sb.append("否");

                }

                sb
                        .append("' onfocus='doTextFocusInGrid(this);' ><div style='overflow:hidden;width:100%;margin:1px;display:none'><select name='isDefault' id='isDefault' "
                                + "onblur='doSelBlurInGrid(this);' onchange='myIsDefault()' style='width:100%;margin-top:-3'>");

                sb.append("<option value='1'");

                if (view.getIsDefault().equalsIgnoreCase("1")) {

                    sb.append(" selected");

                }

                sb.append(">是</option>");

                sb.append("<option value='0'");

                if (!view.getIsDefault().equalsIgnoreCase("1")) {

                    sb.append(" selected");

                }

                sb.append(">否</option>");

                sb.append("</select></div>");

                view.setIsDefault(sb.toString());

            } else {

                // Any isDefault other than "1", including "0", is shown as 否.
                if (view.getIsDefault().equalsIgnoreCase("1")) {

                    view.setIsDefault("是");

                } else {

                    view.setIsDefault("否");

                }

            }

            // A refId of 7 becomes a hidden input with value='7' followed by the visible text 7,
            // so the page can post the id back.
            StringBuffer sb1 = new StringBuffer();

            sb1.append(
                    "<input type='hidden' name='refId' id='refId' value='")
                    .append(view.getRefId()).append("'>");

            sb1.append(view.getRefId());

            view.setRefId(sb1.toString());

        }

        helper.setDatas(temp1);

        req.setAttribute("userId", userId);

        req.setAttribute("corporationId", corporationId);

        return "query.userselfdatarefquery";
    }

    /**
     * Stops startup when the reference service is missing instead of failing on the first query.
     */
    public void afterPropertiesSet() throws Exception {

        super.afterPropertiesSet();

        if (getUserDataRefService() == null) {

            throw new RuntimeException(
                    "UserSelfDataReferenceQueryCommand配置错误:属性userDataReferenceService不能为空");

        }

    }

    public IUserDataReferenceService getUserDataRefService() {
        return userDataRefService;
    }

    public void setUserDataRefService(IUserDataReferenceService service) {
        this.userDataRefService = service;
    }

    public IDataResourceTypeService getDataResTypeService() {
        return dataResTypeService;
    }

    public void setDataResTypeService(IDataResourceTypeService dataResTypeService) {
        this.dataResTypeService = dataResTypeService;
    }

}
